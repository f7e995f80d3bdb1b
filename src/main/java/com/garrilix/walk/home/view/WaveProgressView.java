/*
 * Draws a liquid fill whose level is progress/max of the view height, topped by two sine waves
 * that slide sideways at different speeds. onSizeChanged builds one sine period spanning the
 * width, the clip shape and the two speeds. Each onDraw rotates that period by each wave's offset,
 * paints one vertical line per column from the wave down to the bottom, advances the offsets and
 * asks for another frame while amplitude is positive. startWave runs an animator that repeatedly
 * sweeps progress upward and calls a listener on each repeat; cancelWave pauses it.
 */
package com.garrilix.walk.home.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;

import com.garrilix.walk.R;

/**
 * 水波进度条
 */
public class WaveProgressView extends View {
    /**
     * 最大进度
     */
    private int max;
    /**
     * 进度
     */
    private int progress;
    /**
     * 第一条波纹的位移
     */
    private int frontOffset;
    /**
     * 第二条波纹的位移
     */
    private int backOffset;
    /**
     * 第一条波纹的位移速度
     */
    private int frontSpeed;
    /**
     * 第二条波纹的位移速度
     */
    private int backSpeed;
    /**
     * 波纹振幅
     */
    private float amplitude;
    /**
     * 进度条View 宽度
     */
    private int width;
    /**
     * 进度条View 高度
     */
    private int height;
    /**
     * 正弦路径
     */
    private float[] waveHeights;
    /**
     * 第一条波浪每个x点对应的y值
     */
    private float[] frontWave;
    /**
     * 第二条波浪每个x点对应的y值
     */
    private float[] backWave;
    /**
     * 波浪颜色
     */
    private int waveColor;
    /**
     * 默认波浪颜色
     */
    private final int defaultColor = Color.parseColor("#a1ccf2");
    /**
     * 包裹波浪的形状，底边为弧线
     */
    private Path wavePath;
    /**
     * 波浪画笔，可设置两个波浪不同颜色
     */
    private Paint frontPaint, backPaint;

    protected Context context;

    /**
     * Set by cancelWave and cleared by startWave; while it is set, animator updates no longer
     * change progress.
     */
    private boolean paused;

    private ValueAnimator animator;

    /**
     * Runs on every repeat of the animator, that is, each time progress wraps back to 3.
     */
    private Runnable replaceListener;

    public WaveProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private int dpToPx(Context context, float value) {
        // The cast truncates, so for example 4 dp at density 2.75 gives 11 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    private void init(Context context, AttributeSet attrs) {
        //初始化构造参数
        this.context = context;

        //初始化配置参数
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.WaveProgressView);
        waveColor = typedArray.getColor(R.styleable.WaveProgressView_wave_color, defaultColor);
        max = typedArray.getInt(R.styleable.WaveProgressView_wave_max, 100);
        // The default amplitude of 15 is in raw pixels, not dp; max defaults to 100.
        amplitude = typedArray.getDimension(R.styleable.WaveProgressView_wave_height, 15);

        //初始化画笔
        wavePath = new Path();
        frontPaint = new Paint();
        frontPaint.setStyle(Paint.Style.FILL);
        frontPaint.setColor(waveColor);
        frontPaint.setAntiAlias(false);
        backPaint = new Paint();
        backPaint.setStyle(Paint.Style.FILL);
        backPaint.setColor(waveColor);
        backPaint.setAntiAlias(false);
        setProgress(typedArray.getInt(R.styleable.WaveProgressView_wave_progress, 0));
        typedArray.recycle();
    }

    private void initAnimator() {

        // Progress sweeps from 3 to 100 linearly over 3.5 seconds and restarts forever; each
        // frame's value is truncated to an int.
        animator = ValueAnimator.ofFloat(3, 100);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(3500);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                if (!paused) {
                    setProgress((int) value);
                }
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                if (replaceListener != null) {
                    replaceListener.run();
                }
            }
        });
    }

    public int getMax() {
        return max;
    }

    public int getProgress() {
        return progress;
    }

    /**
     * 重置波浪的绘制位置，以达到移动效果
     */
    private void shiftWaves() {
        // Rotates waveHeights left by each offset: with width 4 and offset 1, frontWave becomes
        // [h1, h2, h3, h0]. Offsets must lie within 0..length, and the resets in onDraw keep them
        // there.
        System.arraycopy(waveHeights, frontOffset, frontWave, 0, waveHeights.length - frontOffset);
        System.arraycopy(waveHeights, 0, frontWave, waveHeights.length - frontOffset, frontOffset);
        System.arraycopy(waveHeights, backOffset, backWave, 0, waveHeights.length - backOffset);
        System.arraycopy(waveHeights, 0, backWave, waveHeights.length - backOffset, backOffset);
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //只在包裹形状之内绘制
        canvas.save();
        canvas.clipPath(wavePath);
        shiftWaves();
        //计算当前Progress对应的Y坐标
        float currentY = height - (((float) progress) / max) * height;
        //绘制第一条水波纹
        for (int x = 0; x < width; x++) {
            // Example: height 200, progress 25 and max 100 give currentY 150. Wave values run from
            // -2A to 0, so the surface lies between y 150 and 150+2A, and each column is filled
            // from there to the bottom.
            canvas.drawLine(x, (currentY - frontWave[x]), x, height, frontPaint);
        }
        //绘制第二条水波纹
        for (int x = 0; x < width; x++) {
            // The back wave is drawn after the front one, so where the two overlap the back paint
            // covers the front.
            canvas.drawLine(x, (currentY - backWave[x]), x, height, backPaint);
        }
        canvas.restore();
        //调整波纹偏移量
        frontOffset += frontSpeed;
        backOffset += backSpeed;
        // frontOffset resets when it reaches width, while backOffset resets only when it passes
        // width; an offset equal to width gives the unshifted wave. Example: width 100, offset 98,
        // speed 4 gives 102, which resets to 0.
        if (frontOffset >= width) {
            frontOffset = 0;
        }
        if (backOffset > width) {
            backOffset = 0;
        }
        //设置了波纹振幅时持续重绘
        if (amplitude > 0) {
            // Each frame schedules the next, so the waves keep moving without outside calls; with
            // amplitude 0 the surface is flat and is drawn only when something else invalidates.
            postInvalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.width = w;
        this.height = h;
        // Arrays are sized to the width in pixels, with one entry per drawn column.
        waveHeights = new float[w];
        frontWave = new float[w];
        backWave = new float[w];
        //计算一个周期铺满宽度的正弦波
        float step = (float) (Math.PI * 2 / w);
        for (int x = 0; x < width; x++) {
            // A*sin(x*step) - A ranges from -2A to 0 and covers one full period across the width.
            waveHeights[x] = (float) (amplitude * Math.sin(x * step) - amplitude);
        }
        // 绘制底边为弧线的形状，把波浪超出该形状的部分裁掉
        wavePath.reset();
        wavePath.moveTo(0, 0);
        wavePath.lineTo(width, 0);
        wavePath.lineTo(width, height - 15);
        // With the control point at height+15, the curve's lowest point lands exactly at height in
        // the middle, since 0.25(h-15) + 0.5(h+15) + 0.25(h-15) = h, while the corners sit at
        // h-15; both values are raw pixels.
        wavePath.quadTo(width / 2f, height + 15, 0, height - 15);
        wavePath.close();

        //这里设置两条波浪移动的速度
        frontSpeed = dpToPx(context, 4) * width / dpToPx(context, 330);
        backSpeed = dpToPx(context, 6) * width / dpToPx(context, 330);
    }

    public void setAnimatorReplaceListener(Runnable replaceListener) {
        this.replaceListener = replaceListener;
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    @SuppressLint("DefaultLocale")
    public void setProgress(int progress) {
        this.progress = progress;
        // postInvalidate also works off the UI thread; setMax and the color setters use invalidate
        // and so must be called on it.
        postInvalidate();
    }

    public void setWaveColor(int color) {
        frontPaint.setColor(color);
        backPaint.setColor(color);
        invalidate();
    }

    public void startWave() {
        // A new animator is built on every call, the one before is cancelled, and the pause flag is
        // cleared before it starts.
        if (animator != null) {
            animator.cancel();
        }
        initAnimator();
        paused = false;
        animator.start();
    }

    public void setWaveColors(int frontColor, int backgroundColor) {
        frontPaint.setColor(frontColor);
        backPaint.setColor(backgroundColor);
        invalidate();
    }

    public void cancelWave() {
        // Progress stays at its last value; startWave clears the flag and builds a fresh animator.
        paused = true;
        if (animator != null) {
            animator.cancel();
        }
    }

    public boolean isWaving() {
        // True only between startWave and cancelWave while the animator is running.
        return !paused && animator != null && animator.isRunning();
    }
}

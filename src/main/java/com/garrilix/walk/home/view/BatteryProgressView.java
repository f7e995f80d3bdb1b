/*
 * Draws a rounded bar whose filled part is progress divided by max: orientation 0 fills from the
 * left, and any other value fills from the bottom. onMeasure records viewWidth and viewHeight, and
 * onSizeChanged turns them into the clip path. onDraw then paints the background, followed by the
 * filled part in one solid colour or a cached gradient. startAnimation runs a looping animator
 * that feeds values 1 to 100 into setProgress over each 3-second cycle, until stopAnimation, reset
 * or detaching ends it.
 */
package com.garrilix.walk.home.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.garrilix.walk.R;

public class BatteryProgressView extends View {
    /**
     * Corner radius for both rounded rects and the clip path; 0 turns clipping off in onDraw.
     */
    private float roundRadius;

    private int backgroundColor;
    private int progressColor;

    private Paint paint;
    private RectF drawRect;

    /**
     * Colours the cached gradient was last built with; onDraw rebuilds it only when these differ
     * from startColor and endColor. Both start at 0, so gradient colours of 0 and 0 never build
     * one, and plain progressColor is drawn.
     */
    private int lastStartColor;
    private int lastEndColor;
    private int startColor;
    private int endColor;
    private int orientation;

    private float progress;
    /**
     * Upper bound for progress; setProgress clamps to it and onDraw divides by it.
     */
    private float max = 100;
    /**
     * Set only in onMeasure; every drawing size is taken from these, not from getWidth and
     * getHeight.
     */
    private int viewWidth, viewHeight;
    private LinearGradient gradient;
    /**
     * Created once, with its rotation picked from orientation and the size at that first build;
     * later size changes do not move it.
     */
    private Matrix gradientMatrix;
    /**
     * Turned on by setGradientColors; no member here turns it off.
     */
    private boolean gradientEnabled;

    public BatteryProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    //判断动画是否正在执行
    private boolean animating;

    public BatteryProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BatteryProgressView);
        // Defaults: opaque green progress, transparent background, horizontal fill, square
        // corners.
        progressColor = typedArray.getColor(R.styleable.BatteryProgressView_bpvProgressColor, 0xFF00FF00);
        backgroundColor = typedArray.getColor(R.styleable.BatteryProgressView_bpvBackgroundColor, 0);
        orientation = typedArray.getInt(R.styleable.BatteryProgressView_bpvOrientation, 0);
        roundRadius = typedArray.getDimension(R.styleable.BatteryProgressView_bpvRoundRadius, 0f);
        typedArray.recycle();

        initPaints();
    }

    /**
     * roundPath is created here because onSizeChanged resets it and can run before any draw.
     */
    private void initPaints() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        drawRect = new RectF();
        roundPath = new Path();
    }

    private ValueAnimator progressAnimator;

    /**
     * Updates that arrive after stopAnimation has cleared animating are dropped, so a late frame
     * cannot overwrite a progress set afterwards.
     */
    private void handleAnimationValue(ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        if (animating) {
            setProgress(value);
        }
    }

    /**
     * A new animator is built on every start: linear 1 to 100 over 3000 ms, repeating forever, so
     * the bar keeps refilling until cancelled.
     */
    private void setupAnimator() {
        progressAnimator = ValueAnimator.ofFloat(1, 100);
        progressAnimator.setInterpolator(new LinearInterpolator());
        progressAnimator.setDuration(3000);
        progressAnimator.setRepeatCount(ValueAnimator.INFINITE);
        progressAnimator.addUpdateListener(animation -> handleAnimationValue(animation));
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Keeps everything drawn afterwards inside the rounded outline built in onSizeChanged.
        if (roundRadius > 0) {
            canvas.clipPath(roundPath);
        }

        try {
            drawRect.set(0, 0, viewWidth, viewHeight);
            paint.setShader(null);
            paint.setColor(backgroundColor);
            canvas.drawRoundRect(drawRect, roundRadius, roundRadius, paint);

            // Example: progress 40 with max 100 gives 0.4. A horizontal bar 300 wide fills x 0 to
            // 120, and a vertical bar 200 high fills y 120 to 200, the bottom 40 percent.
            float progressPercent = progress / max;

            if (orientation == 0) {
                drawRect.set(0, 0, viewWidth * progressPercent, viewHeight);
            } else {
                drawRect.set(0, viewHeight - viewHeight * progressPercent, viewWidth, viewHeight);
            }

            // At zero the rect has no size and is painted transparent.
            if (progressPercent != 0) {
                if (gradientEnabled) {
                    // Rebuilding only on a colour change avoids a new shader on every frame while
                    // the animator keeps invalidating.
                    if (startColor != lastStartColor || endColor != lastEndColor) {
                        lastStartColor = startColor;
                        lastEndColor = endColor;
                        // The gradient runs down the first two thirds of the height in integer
                        // pixels (height 100 gives 0 to 66), and MIRROR repeats it back and forth
                        // beyond that.
                        gradient = new LinearGradient(0, 0, 0, viewHeight * 2 / 3, startColor, endColor, Shader.TileMode.MIRROR);
                        if (gradientMatrix == null) {
                            gradientMatrix = new Matrix();
                            if (orientation == 0) {
                                // A 180 degree turn reverses the vertical gradient for the
                                // horizontal bar; 90 degrees turns it sideways for the vertical
                                // bar.
                                gradientMatrix.setRotate(180, viewWidth / 2, viewHeight / 2);
                            } else {
                                gradientMatrix.setRotate(90, viewWidth / 2, viewHeight / 2);
                            }
                        }
                        gradient.setLocalMatrix(gradientMatrix);
                    }
                    paint.setColor(progressColor);
                    paint.setShader(gradient);
                } else {
                    paint.setShader(null);
                    paint.setColor(progressColor);
                }
            } else {
                paint.setShader(null);
                paint.setColor(Color.TRANSPARENT);
            }
            canvas.drawRoundRect(drawRect, roundRadius, roundRadius, paint);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // AT_MOST and EXACTLY both take the full offered size, so wrap_content fills the parent;
        // UNSPECIFIED gives 0.
        switch (widthMode) {
            case MeasureSpec.AT_MOST:
            case MeasureSpec.EXACTLY:
                viewWidth = widthSize;
                break;
            case MeasureSpec.UNSPECIFIED:
                viewWidth = 0;
                break;
        }
        switch (heightMode) {
            case MeasureSpec.AT_MOST:
            case MeasureSpec.EXACTLY:
                viewHeight = heightSize;
                break;
            case MeasureSpec.UNSPECIFIED:
                viewHeight = 0;
                break;
        }
        setMeasuredDimension(viewWidth, viewHeight);
    }

    private Path roundPath;

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Uses the sizes stored by onMeasure rather than w and h.
        drawRect.set(0, 0, viewWidth, viewHeight);
        roundPath.reset();
        roundPath.addRoundRect(drawRect, roundRadius, roundRadius, Path.Direction.CW);
    }

    /**
     * Does not re-clamp the current progress; a smaller max takes effect on the next setProgress.
     */
    public synchronized void setMax(float max) {
        if (max < 0)
            throw new IllegalArgumentException("value can not be negative");
        this.max = max;
    }

    /**
     * Clamps to max and uses postInvalidate, so it can be called from the animator or another
     * thread; negative values are rejected.
     */
    public synchronized void setProgress(float progress) {
        if (progress < 0)
            throw new IllegalArgumentException("value can not be negative");
        this.progress = Math.min(progress, max);
        postInvalidate();
    }

    /**
     * Takes effect on the next draw; no invalidate is requested here.
     */
    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
    }

    /**
     * Ignored while already animating; otherwise a fresh animator starts again from 1.
     */
    public void startAnimation() {
        if (animating) return;
        setupAnimator();
        animating = true;
        progressAnimator.start();
    }

    /**
     * Stops the loop and shows a full bar; the 100 is clamped to max.
     */
    public void reset() {
        stopAnimation();
        setProgress(100);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The next charging update starts the animation again.
        stopAnimation();
    }

    /**
     * Enables the gradient for all later draws; onDraw notices the new colours by comparing them
     * with the last built pair.
     */
    public void setGradientColors(int startColor, int endColor) {
        gradientEnabled = true;
        this.startColor = startColor;
        this.endColor = endColor;
    }

    /**
     * The flag is cleared first, so any update the animator still delivers is ignored by
     * handleAnimationValue.
     */
    public void stopAnimation() {
        animating = false;
        if (progressAnimator != null) {
            progressAnimator.cancel();
        }
    }

}

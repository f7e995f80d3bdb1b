/*
 * Draws a single line of characters in which each changed character flips upward when new text is
 * set. setTextAnimated splits the previous and the new text into one-character strings.
 * animateFlip then drives two shared Y offsets, which onDraw reads on every frame to slide old
 * characters up and out while new ones rise from below. Each character gets a fixed slot, normal
 * or wide, separated by charGap, and the row is centered horizontally. onMeasure widens the view
 * when the row does not fit, and subclasses can draw around each slot through the before and after
 * hooks.
 */
package com.ralrolio.common_business.redenveloprain.view

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatTextView
import unnamed.DensityUtils

/**
 * 可使用 setAnimationEnd 设置动画结束回调
 * 可使用 setCharGap 设置字间距 单位px
 * 可使用 setDigitColor setDotColor 分别设置数字和点的颜色
 */
open class FlipTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : AppCompatTextView(context, attrs, defStyleAttr) {

    /**
     * 文字水平居中比例
     */
    private val centerRatio = 0.5f
    /**
     * Only one flip runs at a time; setTextAnimated ignores text while this is running, and
     * detaching cancels and drops it.
     */
    private var animator: Animator? = null
    /**
     * Called with true when a flip finishes; reset to a no-op on detach.
     */
    private var animationEndListener: (Boolean) -> Unit = {}
    private var charGap = DensityUtils.dp2px(7).toFloat()
    private var newChars = arrayOf<String>()
    private var oldChars = arrayOf<String>()
    /**
     * The two offsets move together: during a flip newCharOffset runs from the view height down to
     * 0, and oldCharOffset runs from 0 down to minus the height.
     */
    private var newCharOffset = 0f //新字符的 Y 轴偏移量
    private var oldCharOffset = 0f //旧字符的 Y 轴偏移量
    private var textBounds = Rect()
    private var charRect = Rect()
    /**
     * Slot widths in px. wideCharWidth falls back in onDraw to the measured width of a sample
     * glyph when it is not positive. normalCharWidth stays 0 unless set, so until then every glyph
     * with a positive width gets a wide slot.
     */
    private var wideCharWidth = 0f
    private var normalCharWidth = 0f
    @ColorInt
    private var dotColor = currentTextColor
    @ColorInt
    private var digitColor = currentTextColor

    fun setAnimationEnd(listener: (Boolean) -> Unit) {
        animationEndListener = listener
    }

    fun setCharGap(gap: Float) {
        charGap = gap
    }

    /**
     * 单独设置数字颜色 默认会使用textView的颜色
     */
    fun setDigitColor(@ColorInt color: Int) {
        this.digitColor = color
    }

    fun setDotColor(@ColorInt color: Int) {
        this.dotColor = color
    }

    private fun getMaxMoveHeight() = height.toFloat()

    private fun getNewString(): String {
        if (newChars.isEmpty()) return "";
        val sb = StringBuilder();
        for (str in newChars) {
            sb.append(str);
        }
        return sb.toString()
    }

    private fun getOldString(): String {
        if (oldChars.isEmpty()) return "";
        val sb = StringBuilder();
        for (str in oldChars) {
            sb.append(str);
        }
        return sb.toString()
    }

    init {
        dotColor = paint.color
        digitColor = paint.color
        this.paint.style = Paint.Style.FILL
        this.paint.isAntiAlias = true
    }

    /**
     * 设置自定义的单个数字/点的宽度 单位px
     */
    fun setCharWidths(wideWidth: Float, normalWidth: Float) {
        this.wideCharWidth = wideWidth
        this.normalCharWidth = normalWidth
    }

    fun setTextAnimated(text: CharSequence, duration: Long) {
        // A call made during a running flip is dropped, not queued.
        val isRunning = animator?.isRunning == true
        if (isRunning) {
            return
        }

        // The characters shown so far become the old row, so each call flips from the previous
        // call's text.
        val oldString = getNewString();
        if (TextUtils.isEmpty(text)) {
            newChars = arrayOf<String>()
        } else {
            newChars = Array(text.length) { i ->
                text[i].toString()
            }
        }

        if (TextUtils.isEmpty(oldString)) {
            oldChars = arrayOf<String>()
        } else {
            oldChars = Array(oldString.length) { i ->
                oldString[i].toString()
            }
        }

        // A duration of zero or less skips the flip: the new text shows alone.
        if (duration > 0) {
            animateFlip(duration)
        } else {
            // Making both rows equal sends every slot down the unchanged branch in onDraw, where
            // it is drawn once at the baseline.
            oldChars = newChars
            setText(text)
        }

    }

    private fun animateFlip(duration: Long) {
        val maxMoveHeight = getMaxMoveHeight()
        newCharOffset = maxMoveHeight
        oldCharOffset = 0f

        // For a 60 px tall view, a frame value of 45 puts the new character 45 px below the
        // baseline and the old one 15 px above it, so both scroll up by the same amount.
        animator = ValueAnimator.ofFloat(maxMoveHeight, 0f).apply {
            addUpdateListener { animation ->
                val v = animation.animatedValue as Float
                newCharOffset = v
                oldCharOffset = v - maxMoveHeight
                invalidate()
            }
            this.duration = duration
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {

                }

                override fun onAnimationEnd(animation: Animator) {
                    // Also reached after a cancel, because Animator calls onAnimationEnd after
                    // onAnimationCancel.
                    animationEndListener.invoke(true)
                }

                override fun onAnimationCancel(animation: Animator) {

                }

                override fun onAnimationRepeat(animation: Animator) {

                }

            })
            start();
        }

    }

    private fun getStartX(): Float {
        // Centers the row, e.g. a width of 300 and a total of 200 give a startX of 50.
        return (width - getTotalTextWidth()) * centerRatio
    }

    /**
     * Uses only the new characters. Each one adds the wide width if its glyph is wider than
     * normalCharWidth, else the normal width, plus one gap between neighbors: slots of 20 and 30
     * with a gap of 7 give 57.
     */
    private fun getTotalTextWidth(): Float {
        var total = 0f
        for (c in newChars) {
            val charWidth = paint.measureText(c)
            total += if (charWidth > normalCharWidth) {
                wideCharWidth;
            } else {
                normalCharWidth;
            }
        }
        return total + (newChars.size - 1) * charGap
    }


    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The listener removes itself on detach and is added again by the next onAttachedToWindow.
        addOnAttachStateChangeListener(object : OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
            }

            override fun onViewDetachedFromWindow(v: View) {
                // Added again on the next attach.
                v.removeOnAttachStateChangeListener(this)
                // Cleared before cancel, so the end callback that cancel fires reaches the no-op
                // instead of the caller's listener.
                animationEndListener = {}
                if (animator?.isRunning == true) {
                    animator?.cancel()
                }
                animator = null
            }
        })
    }

    /**
     * 子类可重写此方法在每个字符绘制前添加自定义绘制逻辑
     * @param index 当前字符索引
     * @param newChar 新字符
     * @param oldChar 旧字符
     * @param canvas 画布
     * @param rect 当前字符绘制矩形区域
     */
    open fun onBeforeDrawChar(index: Int, newChar: String, oldChar: String, canvas: Canvas, rect: Rect) {}

    /**
     * 子类可重写此方法在每个字符绘制后添加自定义绘制逻辑
     * @param index 当前字符索引
     * @param newChar 新字符
     * @param oldChar 旧字符
     * @param canvas 画布
     * @param rect 当前字符绘制矩形区域
     */
    open fun onAfterDrawChar(index: Int, newChar: String, oldChar: String, canvas: Canvas, rect: Rect) {}

    override fun onDraw(canvas: Canvas?) {
        if (canvas == null) return
        if (wideCharWidth <= 0) {
            wideCharWidth = paint.measureText("十")
        }
        val startX = getStartX()
        val singleLineHeight = paint.fontMetrics.bottom - paint.fontMetrics.top
        // Centers the font's line box vertically: a height of 100 with top -40 and bottom 10 gives
        // a line height of 50 and a baseline of 50 + 25 - 10 = 65.
        val baseY = singleLineHeight + ((height - singleLineHeight) / 2) - paint.fontMetrics.bottom
        paint.textAlign = Paint.Align.CENTER
        var x = startX
        newChars.forEachIndexed { index, newChar ->
            val oldChar = oldChars.getOrNull(index)
            paint.getTextBounds(newChar, 0, newChar.length, textBounds)

            // A slot is wide if either the new or the old character is wide, so a flip between a
            // narrow and a wide glyph keeps room for both.
            var realWidth: Float = when {
                paint.measureText(newChar) > normalCharWidth -> wideCharWidth
                paint.measureText(oldChar ?: "") > normalCharWidth -> wideCharWidth
                else -> normalCharWidth
            }
            charRect = charRect.apply {
                set(x.toInt(), 0, (x + realWidth).toInt(), height)
            }

            onBeforeDrawChar(index, newChar, oldChar ?: "", canvas, charRect)

            paint.color = if (newChar == ".") dotColor else digitColor
            paint.color = if (oldChar == ".") dotColor else digitColor
            // Equal characters are drawn once without offset, so only differing positions flip.
            // When the new text is longer, the missing old character is drawn as an empty string
            // above the rising new one.
            when (newChar) {
                oldChar -> {
                    canvas.drawText(newChar, x + (realWidth * centerRatio), baseY, paint)
                }
                else -> {
                    canvas.drawText(oldChar ?: "", x + (realWidth * centerRatio), baseY + oldCharOffset, paint)
                    // The color is set again for the new character, since the old one may be a dot
                    // and the new one a digit, or the reverse.
                    paint.color = if (newChar == ".") dotColor else digitColor
                    canvas.drawText(newChar, x + (realWidth * centerRatio), baseY + newCharOffset, paint)
                }
            }
            onAfterDrawChar(index, newChar, oldChar ?: "", canvas, charRect)

            // Advancing by the slot width plus the gap matches the sum used by getTotalTextWidth
            // when no old character widens a slot.
            x += realWidth + charGap
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val width = measuredWidth
        val textWidth = getTotalTextWidth().toInt()
        // Only ever grows the width; the height from the TextView measure is kept.
        if (textWidth > width) {
            setMeasuredDimension(textWidth, measuredHeight)
        }
    }
}

/*
 * Draws one sector per string in the prize array, in alternating colours, and spins the whole view
 * so that a chosen slot stops at the top. onDraw lays the sectors out clockwise from the top,
 * which is the numbering startRotate relies on when it turns a slot number into an end angle.
 * startRotate reports the start, every frame and the end to the single listener set on the view.
 */
package com.garrilix.common.widget.wheelsurfview

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.animation.DecelerateInterpolator
import com.garrilix.common.R

/** A lottery wheel of eight slots (1 at the top, clockwise) that spins to the drawn slot under its top pointer. */
class WheelSurfView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private val deses: Array<String> = resources.getStringArray(R.array.answer_wheel_prizes)
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textAlign = Paint.Align.CENTER }
    private var listener: RotateListener? = null

    fun setRotateListener(listener: RotateListener) {
        this.listener = listener
    }

    /** Spins three turns and stops with slot [position] under the pointer. */
    fun startRotate(position: Int) {
        val sector = 360f / deses.size
        // With eight prizes the sector is 45 degrees, so slot 3 gives 1080 - 90 = 990. That is 270
        // modulo 360, which brings the third sector to the top.
        val target = 360f * 3 - (position - 1) * sector
        listener?.rotateBefore(null)
        // Starting from the angle modulo 360 keeps the numbers bounded: after stopping at 990, the
        // next spin starts from 270 and runs up to its new target.
        ValueAnimator.ofFloat(rotation % 360, target).apply {
            duration = 1500
            interpolator = DecelerateInterpolator()
            addUpdateListener {
                rotation = it.animatedValue as Float
                listener?.rotating(it)
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // getOrNull gives a null prize for a slot outside 1 to the array size.
                    listener?.rotateEnd(position, deses.getOrNull(position - 1))
                }
            })
        }.start()
    }

    override fun onDraw(canvas: Canvas) {
        val sector = 360f / deses.size
        val r = minOf(width, height) / 2f
        paint.textSize = r / 7
        deses.forEachIndexed { i, des ->
            paint.color = if (i % 2 == 0) Color.parseColor("#FFD54F") else Color.parseColor("#FFF3E0")
            canvas.drawArc(width / 2f - r, height / 2f - r, width / 2f + r, height / 2f + r, -90 - sector / 2 + i * sector, sector, true, paint)
            canvas.save()
            // Each label is drawn upright at the top and then turned with the canvas into sector
            // i; restore undoes the turn before the next sector is drawn.
            canvas.rotate(i * sector, width / 2f, height / 2f)
            paint.color = Color.parseColor("#8A5A1F")
            canvas.drawText(des, width / 2f, height / 2f - r * 0.6f, paint)
            canvas.restore()
        }
    }
}

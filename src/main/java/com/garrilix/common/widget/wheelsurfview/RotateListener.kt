/*
 * Callbacks a WheelSurfView makes in order: rotateBefore once with a null view, rotating on every
 * frame, then rotateEnd with the slot and its prize.
 */
package com.garrilix.common.widget.wheelsurfview

import android.animation.ValueAnimator
import android.widget.ImageView

/** What a lottery wheel tells its page: before, during and at the end of a spin (the slot and its prize). */
interface RotateListener {
    fun rotateBefore(view: ImageView?)

    fun rotating(valueAnimator: ValueAnimator?)

    fun rotateEnd(position: Int, des: String?)
}

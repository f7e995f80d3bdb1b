/*
 * Clips the image to a rounded-rect outline worked out from the view's width and height.
 */
package com.garrilix.common.widget

import android.content.Context
import android.graphics.Outline
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import androidx.appcompat.widget.AppCompatImageView

/** An image view with rounded corners: a radius of a quarter of its smaller side. */
class RoundedImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatImageView(context, attrs) {
    init {
        outlineProvider = object : ViewOutlineProvider() {
            // The radius is a quarter of the smaller side: at 200 x 120 px it is 120 / 4 = 30 px.
            override fun getOutline(view: View, outline: Outline) =
                outline.setRoundRect(0, 0, view.width, view.height, minOf(view.width, view.height) / 4f)
        }
        // Without clipToOutline the outline would only shape the shadow. With it, drawing is cut
        // to the rounded corners.
        clipToOutline = true
    }
}

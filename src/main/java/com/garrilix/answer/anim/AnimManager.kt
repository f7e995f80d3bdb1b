/*
 * Builds a manager from its Builder. On each startAnim, it adds a coloured oval to the window's
 * decor view, centres it on the start view, and animates it to the centre of the end view. Flying
 * icons are kept in a list that both the end listener and stopAnim remove from, so each icon is
 * taken off the page only once.
 */
package com.garrilix.answer.anim

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import unnamed.DensityUtils

/**
 * Flies a small icon over the page from a start view to an end view (energy, a coin, a red
 * packet), telling its listener when it starts and ends. Each startAnim flies one more icon.
 */
class AnimManager private constructor(private val builder: Builder) {

    enum class AnimModule { SMALL }

    interface AnimListener {
        fun onAnimStart(manager: AnimManager)

        fun onAnimEnd(manager: AnimManager)
    }

    /**
     * The icons still on the page; whoever removes an icon from this list is the one who removes
     * its view.
     */
    private val flying = ArrayList<View>()

    fun startAnim() {
        // If the activity, start view or end view is missing, the method returns before anything
        // is added and no listener is called.
        val activity = builder.activity ?: return
        val start = builder.startView ?: return
        val end = builder.endView ?: return
        val layer = activity.window.decorView as ViewGroup
        // The icon is a square of 20 dp for SMALL, otherwise 32 dp, converted to pixels.
        val size = DensityUtils.dp2px(if (builder.module == AnimModule.SMALL) 20 else 32)
        val icon = ImageView(activity).apply {
            setImageDrawable(GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                setColor(Color.parseColor(if (builder.image == "red") "#F0393A" else if (builder.image.isEmpty()) "#FFC107" else "#4CAF50"))
            })
        }
        // Window coordinates match the decor view's own, because the decor view fills the window.
        val from = IntArray(2).also { start.getLocationInWindow(it) }
        val to = IntArray(2).also { end.getLocationInWindow(it) }
        layer.addView(icon, FrameLayout.LayoutParams(size, size))
        flying.add(icon)
        // Centring on the start view: for a view at x 40 that is 100 px wide and an icon of 60 px,
        // x is 40 + (100 - 60) / 2 = 60.
        icon.x = from[0] + (start.width - size) / 2f
        icon.y = from[1] + (start.height - size) / 2f
        builder.listener?.onAnimStart(this)
        icon.animate().x(to[0] + (end.width - size) / 2f).y(to[1] + (end.height - size) / 2f).setDuration(builder.duration)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    icon.animate().setListener(null)
                    // remove returns false only if the icon has already left the list, which keeps
                    // its view from being removed twice.
                    if (flying.remove(icon)) layer.removeView(icon)
                    builder.listener?.onAnimEnd(this@AnimManager)
                }
            }).start()
    }

    /** Takes the icons still flying off the page. */
    fun stopAnim() {
        // The loop iterates over a copy because it removes from flying. The listener is cleared
        // before cancel, so onAnimationEnd, and with it onAnimEnd, does not run for stopped icons.
        for (icon in ArrayList(flying)) {
            flying.remove(icon)
            icon.animate().setListener(null).cancel()
            (icon.parent as? ViewGroup)?.removeView(icon)
        }
    }

    class Builder {
        internal var activity: Activity? = null
        /**
         * The defaults are a 600 ms flight, the SMALL size and the empty image, which picks the
         * coin colour.
         */
        internal var duration = 600L
        internal var module = AnimModule.SMALL
        internal var startView: View? = null
        internal var endView: View? = null
        internal var listener: AnimListener? = null
        internal var image = ""

        fun setActivity(activity: Activity) = apply { this.activity = activity }

        fun setDuration(duration: Long) = apply { this.duration = duration }

        fun setAnimModule(module: AnimModule) = apply { this.module = module }

        fun setStartView(view: View) = apply { startView = view }

        fun setEndView(view: View) = apply { endView = view }

        fun setAnimListener(listener: AnimListener) = apply { this.listener = listener }

        /** The icon: "red" a red packet, "" a coin, anything else energy. */
        fun setAnimImage(image: String) = apply { this.image = image }

        fun build() = AnimManager(this)
    }
}

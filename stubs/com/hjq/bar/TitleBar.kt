// Stand-in for TitleBar (com.hjq.bar), which no registry serves: a bar with a back button on the
// left and the title (android:text / app:title) in the middle.
package com.hjq.bar

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView

class TitleBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    /** The back button. */
    val leftView: TextView = TextView(context).apply {
        text = "返回"
        gravity = Gravity.CENTER
        setPadding(24, 0, 24, 0)
    }

    val titleView: TextView = TextView(context).apply {
        gravity = Gravity.CENTER
        text = attrs?.getAttributeValue("http://schemas.android.com/apk/res-auto", "title")
    }

    init {
        addView(titleView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.CENTER))
        addView(leftView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.START))
    }

    /**
     * Only the back button reports to the listener here; TitleBar also reports clicks on its title
     * and its right view.
     */
    fun setOnTitleBarListener(listener: OnTitleBarListener) {
        leftView.setOnClickListener { listener.onLeftClick(this) }
    }
}

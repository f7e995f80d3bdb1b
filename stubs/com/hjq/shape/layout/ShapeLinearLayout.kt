// Stand-in for ShapeView (com.hjq.shape), which no registry serves: the plain LinearLayout; its shape
// attributes in layouts are not read (layouts give a background colour instead).
package com.hjq.shape.layout

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

open class ShapeLinearLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs)

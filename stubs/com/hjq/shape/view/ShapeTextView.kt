// Stand-in for ShapeView (com.hjq.shape), which no registry serves: the plain TextView; its shape
// attributes in layouts are not read (layouts give a background colour instead).
package com.hjq.shape.view

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

open class ShapeTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : TextView(context, attrs)

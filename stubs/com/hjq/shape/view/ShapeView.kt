// Stand-in for ShapeView (com.hjq.shape), which no registry serves: the plain View; its shape
// attributes in layouts are not read (layouts give a background colour instead).
package com.hjq.shape.view

import android.content.Context
import android.util.AttributeSet
import android.view.View

open class ShapeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs)

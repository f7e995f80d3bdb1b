// Stand-in for ShapeView (com.hjq.shape), which no registry serves: the plain ConstraintLayout; its shape
// attributes in layouts are not read (layouts give a background colour instead).
package com.hjq.shape.layout

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout

open class ShapeConstraintLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ConstraintLayout(context, attrs)

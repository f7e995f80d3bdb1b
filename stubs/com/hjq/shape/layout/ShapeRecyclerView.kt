// Stand-in for ShapeView (com.hjq.shape), which no registry serves: the plain RecyclerView; its shape
// attributes in layouts are not read (layouts give a background colour instead).
package com.hjq.shape.layout

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

open class ShapeRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : RecyclerView(context, attrs)

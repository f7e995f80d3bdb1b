/*
 * Makes a platform Switch measure exactly as wide as switchMinWidth. After normal measuring, it
 * writes that width by reflection into the private field that Switch uses for its track width,
 * then overrides the measured width to match. If the field or class cannot be reached, the error
 * is printed and the default measurement stays.
 */
package com.garrilix.walk.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.widget.Switch

@SuppressLint("UseSwitchCompatOrMaterialCode")
class SmallTrackSwitch(context: Context, attrs: AttributeSet?) : Switch(context, attrs) {
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        try {
            val clz = Class.forName(Switch::class.java.name)
            val widthField = clz.getDeclaredField("mSwitchWidth")
            widthField.isAccessible = true
            val width = switchMinWidth
            // Writing the private field keeps the track drawing in step with the narrower measured
            // width set on the next line.
            widthField[this] = width
            setMeasuredDimension(width, measuredHeight)
        } catch (e: ClassNotFoundException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
        }
    }

}

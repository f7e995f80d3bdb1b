/*
 * Holds one guide flag from the backend; is_guide is 0 until set.
 */
package com.garrilix.common.bean

/** Whether the user has seen a guide (1) or not (0). */
class GuideBean {
    @get:JvmName("getIs_guide")
    var is_guide = 0
}

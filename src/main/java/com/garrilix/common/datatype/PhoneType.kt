/*
 * Six phone setting kinds, each tagged with a fixed integer id from 0 to 5.
 */
package com.garrilix.common.datatype

enum class PhoneType(val id: Int) {
        SCREEN_BRIGHTNESS(0), SCREEN_EXTINCTION(1), VOICE(2), TOUCH_SCREEN_FEEDBACK(3), WIFI(
                4
        ),
        BLUETOOTH(5)

}

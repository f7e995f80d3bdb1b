/*
 * success is fixed at construction; msg starts empty and is set afterwards.
 */
package com.garrilix.common.event

/** A one-key login finished. */
class LoginEvent(val success: Boolean) {
    var msg: String = ""
}

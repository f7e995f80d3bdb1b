// Part of the backend stand-in (see Backend.kt): a quiz lottery wheel's slot.
package backend

/** A wheel slot: 2 speeds energy up, 4/6/8 give [energy] (doubled after a video), 7 a red packet, 3/5 nothing. */
class WheelPrize(val pos: Int, val energy: Int, val weight: Int)

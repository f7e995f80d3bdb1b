// Part of the backend stand-in (see Backend.kt): an Alipay order for a pay-to-draw draw.
package backend

/** An Alipay order for a pay-to-draw draw. */
class LotteryOrder(val uid: String) {
    var paid = false
    var used = false
}

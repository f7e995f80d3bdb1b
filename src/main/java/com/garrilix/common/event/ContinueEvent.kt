/*
 * One immutable event under many names. Because the aliases are the same class, a listener
 * subscribed under any alias receives every ContinueEvent posted.
 */
package com.garrilix.common.event

/**
 * Posted when a reward video has been watched to the end: the ad request's [type] and the [code]
 * (scene or position) it was asked with. The code waits for it under several names.
 */
class ContinueEvent(val type: Int, val code: Int) {
    /**
     * adPosition and position both return code, so all three always agree.
     */
    val adPosition: Int
        get() = code

    val position: Int
        get() = code
}

typealias EventMessage = ContinueEvent

typealias AwardEvent = ContinueEvent

typealias AdEvent = ContinueEvent

typealias WatchVideoEvent = ContinueEvent

typealias TaskDoneEvent = ContinueEvent

typealias UserWalletWithdrawEvent = ContinueEvent

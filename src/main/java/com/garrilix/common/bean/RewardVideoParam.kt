/*
 * Gathers a reward video's settings in mutable fields; taskId and did stay null until they are
 * set.
 */
package com.garrilix.common.bean

/** A reward video's parameters: its ad type and position, and the task and did it rewards. */
class RewardVideoParam {
    var type = 0
    var position = 0
    var taskId: String? = null
    var did: String? = null
}

/*
 * Result wraps the ticker's Broadcast lines in a list that may be null.
 */
package com.garrilix.common.bean.qcjb

/** The broadcast ticker of recent withdrawals. */
class AnswerRollingBean {
    /** One line of the ticker: who withdrew how much. */
    class Broadcast(val nickname: String?, val money: String?)

    class Result(val broadcastList: List<Broadcast>?)
}

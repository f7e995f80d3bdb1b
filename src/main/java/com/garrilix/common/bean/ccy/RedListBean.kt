/*
 * Wraps today's red packets as a list of AnswerRedBean that may be null.
 */
package com.garrilix.common.bean.ccy

class RedListBean {
    var list: List<AnswerRedBean>? = null
}

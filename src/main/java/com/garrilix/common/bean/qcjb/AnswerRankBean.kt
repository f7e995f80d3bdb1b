/*
 * Holds the ranked players as Item rows, with the player's own rank and pass count beside them.
 */
package com.garrilix.common.bean.qcjb

/** The quiz ranking: the first three by levels passed, and the player's own place. */
class AnswerRankBean(val list: List<Item>?, val my_rank: Int, val my_pass: Int) {
    class Item(val nickname: String?, val head_img: String?, val pass_num: Int)
}

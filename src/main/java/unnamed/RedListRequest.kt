/*
 * Posts the token to quiz/red_list; the packets come back as a RedListBean.
 */
package unnamed

import com.garrilix.common.bean.ccy.RedListBean

/** Today's red packets to open. */
class RedListRequest(callback: RequestCallback<RedListBean>) : QuizRequest<RedListBean>("quiz/red_list", RedListBean::class.java, callback) {
    fun execute(token: String?) = post("token" to token)
}

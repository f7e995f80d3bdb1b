/*
 * Posts the token and the packet index to quiz/open_red through QuizRequest; the opened packet
 * comes back as a RedPackageBean.
 */
package unnamed

import com.garrilix.common.bean.ccy.RedPackageBean

/** Opens today's red packet [count] (its index). */
class OpenRedRequest(callback: RequestCallback<RedPackageBean>) : QuizRequest<RedPackageBean>("quiz/open_red", RedPackageBean::class.java, callback) {
    fun execute(token: String?, count: String?) = post("token" to token, "count" to count)
}

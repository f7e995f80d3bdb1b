/*
 * Posts the token and the number of passed levels to quiz/pass_red; the answer arrives on the
 * callback as a RedPackageBean.
 */
package unnamed

import com.garrilix.common.bean.ccy.RedPackageBean

/** Claims the red packets of [count] levels passed. */
class PassRedRequest(callback: RequestCallback<RedPackageBean>) : QuizRequest<RedPackageBean>("quiz/pass_red", RedPackageBean::class.java, callback) {
    fun execute(token: String?, count: String?) = post("token" to token, "count" to count)
}

/*
 * Sits between a flow and WxBindPresenter: it starts WeChat's auth, hands the returned code on,
 * and passes the presenter's bind results to a WxBindListener while tracking state.
 */
package unnamed

import android.app.Activity
import com.garrilix.common.bean.tx.WechatBean
import com.garrilix.walk.home.presenter.WxBindPresenter

/**
 * Binds the user's WeChat account during a flow: [login] sends WeChat's auth request for a
 * position; the code WeChat answers (BindWXEvent) goes to [bindCode], which binds it through
 * WxBindPresenter. [state] is 1 while a bind is under way, 0 otherwise.
 */
class WechatAuthHelper(activity: Activity, private val listener: WxBindListener) : BindCallback {
    private val presenter = WxBindPresenter(activity, this)

    var state = 0
        private set

    fun login(position: String) {
        // Set before the request goes out, so a flow can tell that a bind is pending while WeChat
        // is open.
        state = 1
        presenter.sendAuthRequest(position)
    }

    /**
     * Leaves state unchanged; only login sets it to 1, and only the bind results set it back to 0.
     */
    fun bindCode(code: String) = presenter.getAccessToken(code)

    override fun onBindSuccess(wechatBean: WechatBean?) {
        state = 0
        listener.onWxBound(wechatBean)
    }

    override fun onBindError(errMessage: String?) {
        state = 0
        listener.onWxBindFail(errMessage)
    }
}

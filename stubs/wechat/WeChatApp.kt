// Stand-in for the WeChat app on this device (a sign-in service). The WeChat SDK sends its auth
// requests to com.tencent.mm; the host hands each such intent here. The user always agrees: the
// answer, for the app's .wxapi.WXEntryActivity, carries a one-time code that the backend
// stand-in's OAuth (/sns/...) exchanges for this install's WeChat user.
package wechat

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import unnamed.SpHelper
import java.util.UUID

object WeChatApp {
    const val PACKAGE = "com.tencent.mm"

    /** The answer to an auth request the SDK sent, or null when [request] is none. */
    fun answer(context: Context, request: Intent): Intent? {
        val req = SendAuth.Req(request.extras ?: return null)
        if (req.scope.isNullOrEmpty()) return null
        var userId = SpHelper.getString("KEY_WECHAT_STANDIN_USER", null)
        if (userId == null) {
            userId = UUID.randomUUID().toString().filter { it.isLetterOrDigit() }.take(16)
            SpHelper.putString("KEY_WECHAT_STANDIN_USER", userId)
        }
        val resp = SendAuth.Resp()
        resp.errCode = BaseResp.ErrCode.ERR_OK
        resp.code = "wx:$userId:" + UUID.randomUUID()
        resp.state = req.state
        val bundle = Bundle()
        resp.toBundle(bundle)
        return Intent().setClassName(context.packageName, context.packageName + ".wxapi.WXEntryActivity").putExtras(bundle)
    }
}

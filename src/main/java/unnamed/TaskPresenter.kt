package unnamed

import android.app.Activity
import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.garrilix.cddn.signin.SignInHelper
import com.garrilix.common.bean.GoldBean
import com.garrilix.common.bean.walk.HomeSignTask
import com.garrilix.common.bean.walk.MainHeaderTaskBean
import com.garrilix.common.network.RequestHelper
import com.garrilix.common.network.RequestParams
import com.garrilix.common.utils.ToastUtils
import com.garrilix.walk.dialog.SimpleCenterDialog
import com.lxj.xpopup.XPopup

/** The home header's task actions; a reward's outcome goes to [callback]. */
class TaskPresenter(private val context: Context, private val callback: RewardCallback) {

    /** Opens a header task's red packet: the backend pays it and starts the task's cooldown. */
    fun openRedPacket(task: MainHeaderTaskBean?) = RequestHelper().call(
        "coin/task", RequestParams.params("task_id" to (task?.task_id ?: "")), GoldBean::class.java,
        ResultCallbacks<GoldBean>(onSuccess = { gold ->
            ToastUtils.showShort("领取成功，获得${gold?.gold}金币")
            callback.onRewardSuccess(gold ?: GoldBean(), "")
        }, onFailed = { ToastUtils.showShort(it.errMsg); callback.onRewardError(it.errMsg) })
    )

    /** Opens the sign-in task popup on the user's sign-in week. */
    fun signIn(task: HomeSignTask?) = SignInHelper.getInstance().start(context as FragmentActivity, true, null)

    /** Tells the header red packets' rules. */
    fun onHelpClick() {
        XPopup.Builder(context).asCustom(SimpleCenterDialog(context as Activity, "红包规则",
            "红包冷却结束后即可领取，每个红包每日可领取的次数有限，领到的金币可兑换现金提现。", "我知道了") {}).show()
    }
}

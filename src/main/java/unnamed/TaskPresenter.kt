/*
 * Runs the home header's task actions from the context it is given. That context must be a
 * FragmentActivity for the red packet and the sign-in, and an Activity for the rules popup.
 */
package unnamed

import android.app.Activity
import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.garrilix.cddn.signin.SignInHelper
import com.garrilix.common.bean.GoldBean
import com.garrilix.common.bean.walk.HomeSignTask
import com.garrilix.common.bean.walk.MainHeaderTaskBean
import com.garrilix.walk.dialog.SimpleCenterDialog
import com.garrilix.walk.home.presenter.HomeRandomTxHelper
import com.lxj.xpopup.XPopup

/** The home header's task actions; a reward's outcome goes to [callback]. */
class TaskPresenter(private val context: Context, private val callback: RewardCallback) {

    /**
     * A header task's cash red packet: the random withdrawal, on the home page that hosts the
     * header; a payout counts as the reward.
     */
    fun openRedPacket(task: MainHeaderTaskBean?) {
        val activity = context as FragmentActivity
        // The first attached fragment that is a HomeView becomes the host; null is passed when
        // there is none.
        val host = activity.supportFragmentManager.fragments.firstOrNull { it is HomeView }
        // Only a dialog result of 2 reaches the callback, and it arrives as an empty GoldBean with
        // an empty message.
        HomeRandomTxHelper.getInstance().showRandomTxDialog(activity, host, task) { if (it == 2) callback.onRewardSuccess(GoldBean(), "") }
    }

    /** Opens the sign-in task popup on the user's sign-in week. */
    fun signIn(task: HomeSignTask?) = SignInHelper.getInstance().start(context as FragmentActivity, true, null)

    /** Tells the header red packets' rules. */
    fun onHelpClick() {
        // The empty trailing lambda gives the dialog's button no extra action.
        XPopup.Builder(context).asCustom(SimpleCenterDialog(context as Activity, "红包规则",
            "红包冷却结束后即可领取，每个红包每日可领取的次数有限，领到的金币可兑换现金提现。", "我知道了") {}).show()
    }
}

package unnamed

import android.os.Bundle
import android.view.View
import com.garrilix.common.bean.GoldBean
import com.garrilix.common.bean.RtaIsTargetBean
import com.garrilix.common.bean.walk.HomeSignTask
import com.garrilix.common.bean.walk.HomeTask
import com.garrilix.common.bean.walk.HomeWithdrawMoneyInfo
import com.garrilix.common.bean.walk.MainHeaderTaskBean
import com.garrilix.common.bean.walk.WithdrawResult

/**
 * The home host (HomeActivity's home page), as both home pages reach it. Each page calls the
 * methods it knows; the host handles them all.
 */
interface HomeView {
    fun onFloatingWidgetClick()

    fun updateGold(gold: String?)

    fun showGoldDialog(gold: String?, isSign: Boolean)

    fun onHeaderTask(task: MainHeaderTaskBean?)

    fun onToolImageClick()

    fun onMainAction()

    fun onMoreData()

    fun onFloatClick()

    fun onThousandsPassClick()

    fun onFloatStop()

    fun onLoadComplete()

    fun onGoldReceived(gold: String?)

    fun onTaskClick(task: MainHeaderTaskBean?)

    fun onWithdrawInfo(info: HomeWithdrawMoneyInfo)

    fun onRefreshRequested()
}

/** A home page's answers from its models. */
interface HomeStepCallback {
    fun onError(errMsg: String)

    fun onGoldResult(goldBean: GoldBean, msg: String)

    fun onSignTask(signTask: HomeSignTask?)
}

/** A home page's life as its host drives it. */
interface HomeLifecycle {
    fun onCreate(savedInstanceState: Bundle?)

    fun onUserVisible()

    fun getRootView(): View?

    fun destroy()

    fun onLoadComplete()

    fun onTaskClick(data: MainHeaderTaskBean)

    fun resetRefreshFlag()
}

/** A home task row was opened. */
interface TaskClickListener {
    fun openTask(taskDetail: HomeTask.DataBean.ListBean?)
}

/** The answer of the RTA target check. */
interface RtaListener {
    fun onRtaTarget(result: RtaIsTargetBean?)

    fun onRtaError(errMsg: String)
}

/** The answer of a payment-withdrawal request. */
interface WithdrawListener {
    fun onWithdrawResult(result: WithdrawResult?)

    fun onRequestError(errMsg: String)

    fun onWithdrawError(errMsg: String)
}

/** A time the backend answered, and the request type it came with. */
interface TimeCallback<T> {
    fun onTime(time: T, type: Int)
}

/** The outcome of a header task's reward. */
interface RewardCallback {
    fun onRewardSuccess(goldBean: GoldBean, msg: String)

    fun onRewardError(errMsg: String)
}

/** A page or popup that loads its data again on request ([onRefresh], [onReload]), or forgets it. */
interface Refreshable {
    fun onReload()

    fun onClear()

    fun onRefresh()
}

/** The outcome of a sign task's claim. */
fun interface SignCallback {
    fun onSignResult(success: Boolean, msg: String)
}

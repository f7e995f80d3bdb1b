package unnamed

import com.garrilix.common.bean.walk.HomeWithdrawMoneyInfo
import com.garrilix.common.bean.walk.MainHeaderTaskBean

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

/*
 * Creates HomeNetSpeedPresenter in onCreateView and returns its header view as the fragment's
 * view, then drives it through resume, pause and destroy. While resumed it listens to the step
 * counter and reports the active network's downstream bandwidth; on pause the listener and the
 * presenter's flow timer stop. EventBus task clicks and refresh events, plus the HomeView
 * callbacks, either claim gold, open another screen or reload through loadPageData(2). The
 * EventBus registration and the random-withdraw launchers last from onCreate to onDestroy.
 */
package com.garrilix.walk.home.fragment

import android.content.Context
import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.garrilix.common.bean.GoldBean
import com.garrilix.common.bean.walk.EventTaskClick
import com.garrilix.common.bean.walk.GoldUpdateEvent
import com.garrilix.common.bean.walk.HomeTask
import com.garrilix.common.bean.walk.HomeWithdrawMoneyInfo
import com.garrilix.common.bean.walk.MainHeaderTaskBean
import com.garrilix.common.bean.walk.RefreshHomeEvent
import com.garrilix.common.helper.ToastHelper
import com.garrilix.walk.dialog.HomeFloatDialog
import com.garrilix.walk.home.activity.WallpaperListActivity
import com.garrilix.walk.home.model.CoinTaskModel
import com.garrilix.walk.home.model.TaskListModel
import com.garrilix.walk.home.presenter.HomeNetSpeedPresenter
import com.garrilix.walk.home.presenter.HomeRandomTxHelper
import com.garrilix.walk.utils.GoldDialogUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.HomeView
import unnamed.PageOwner
import unnamed.SpHelper
import unnamed.TaskClickListener

/**
 * The old home page, HomeActivity's home tab when the config asks for it: it builds the page's
 * presenter (which builds the page), reports the device's step counter and network speed to it,
 * and answers the page as its host.
 */
class HomeStepFragment : Fragment(), HomeView, PageOwner, SensorEventListener, TaskClickListener {

    private var presenter: HomeNetSpeedPresenter? = null

    /**
     * Looked up on each use; requireContext throws when the fragment is detached, and this is read
     * only in onResume and onPause.
     */
    private val sensors: SensorManager
        get() = requireContext().getSystemService(Context.SENSOR_SERVICE) as SensorManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
        // Undone by unregisterEvents in onDestroy, together with the EventBus registration.
        HomeRandomTxHelper.getInstance().registerLaunchers(requireActivity(), this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val presenter = HomeNetSpeedPresenter(requireActivity(), this, this)
        this.presenter = presenter
        presenter.onSaveState(savedInstanceState)
        return presenter.headerView
    }

    /** Back on the page: the step counter is listened to, and the network's speed reported. */
    override fun onResume() {
        super.onResume()
        presenter?.resumeView()
        // A device without a step counter gets null here, and no listener is registered.
        sensors.getDefaultSensor(Sensor.TYPE_STEP_COUNTER)?.let { sensors.registerListener(this, it, SensorManager.SENSOR_DELAY_NORMAL) }
        val connectivity = requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // No active network, or no capabilities for it, skips the report. Otherwise the value is
        // sent as a string such as 5000Kbps.
        connectivity.getNetworkCapabilities(connectivity.activeNetwork)?.let { presenter?.onSpeedTest("${it.linkDownstreamBandwidthKbps}Kbps") }
    }

    override fun onPause() {
        presenter?.pauseView()
        // The flow timer stops on every pause, along with the sensor listener below.
        presenter?.stopFlowTimer()
        sensors.unregisterListener(this)
        super.onPause()
    }

    override fun onDestroyView() {
        presenter?.onDestroy()
        super.onDestroyView()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        HomeRandomTxHelper.getInstance().unregisterEvents()
        super.onDestroy()
    }

    /** The step counter's count (steps since the device started) goes to the backend. */
    override fun onSensorChanged(event: SensorEvent) {
        // values[0] is a float, and toInt truncates it: 1234.0 becomes 1234.
        presenter?.loadFlowCount(event.values[0].toInt())
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}

    /** A task button: a done task's gold is claimed; any other task is reported, then the page reloads. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTaskButtonClick(event: EventTaskClick) {
        val task = event.task ?: return
        // Status 1 claims the reward through the presenter; every other status goes to
        // TaskListModel.report, with this fragment as its host.
        if (task.status == 1) presenter?.receiveTaskReward(task.task_id) else TaskListModel(this).report(task)
    }

    /** The red-packet withdrawal's success popup closed: the page reloads with the new balance. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshHomeEvent(event: RefreshHomeEvent) {
        // Both the refresh flag and the home-main position must match; events for other pages are
        // ignored.
        if (event.refresh && event.position == RefreshHomeEvent.POSITION_HOME_MAIN) onRefreshRequested()
    }

    /**
     * Opening a task here only reloads the page; the task detail is not used.
     */
    override fun openTask(taskDetail: HomeTask.DataBean.ListBean?) = onRefreshRequested()

    override fun showGoldDialog(gold: String?, isSign: Boolean) {
        // No dialog is shown when the fragment is detached and has no activity.
        GoldDialogUtils.show(activity ?: return, "恭喜获得${gold}金币")
    }

    override fun onGoldReceived(gold: String?) = showGoldDialog(gold, false)

    /** Granted gold: the stored gold follows the backend, the header rereads it, the user is told. */
    override fun onGoldResult(bean: GoldBean?, from: String?) {
        // A null bean changes nothing. Otherwise the gold is stored before GoldUpdateEvent goes
        // out, so listeners that read KEY_USER_GOLD see the new value.
        if (bean == null) return
        SpHelper.putString("KEY_USER_GOLD", bean.user_gold)
        EventBus.getDefault().post(GoldUpdateEvent())
        showGoldDialog(bean.gold, false)
        onRefreshRequested()
    }

    override fun onError(msg: String?) = ToastHelper.show(msg)

    /** The page's gold result: the dialog (the stored gold follows in onGoldResult). */
    override fun updateGold(gold: String?) = onGoldReceived(gold)

    override fun onTaskClick(task: MainHeaderTaskBean?) {}

    /** A header task: the cash-daily one opens its random withdrawal; a red packet is claimed while ready. */
    override fun onHeaderTask(task: MainHeaderTaskBean?) {
        // Any other non-null task asks CoinTaskModel for its coin reward, and a null task does
        // nothing. The random withdrawal's callback reloads only when it passes 2.
        if (task?.type == "zfblxj") HomeRandomTxHelper.getInstance().showRandomTxDialog(activity, this, task) { if (it == 2) onRefreshRequested() }
        else if (task != null) CoinTaskModel(this).request(task.task_id)
    }

    /** The floating icon: the float task list. */
    override fun onFloatingWidgetClick() {
        HomeFloatDialog().show(childFragmentManager, "HomeFloatDialog")
    }

    override fun onFloatClick() {}

    /** The tool row: the wallpaper list. */
    override fun onToolImageClick() = onFloatStop()

    override fun onMainAction() {}

    override fun onMoreData() {}

    override fun onThousandsPassClick() {}

    /** The tool row: the wallpaper list. */
    override fun onFloatStop() {
        startActivity(Intent(requireContext(), WallpaperListActivity::class.java))
    }

    override fun onLoadComplete() {}

    override fun onWithdrawInfo(info: HomeWithdrawMoneyInfo) {}

    override fun onRefreshRequested() {
        // Always passes 2; the page's reloads go through here.
        presenter?.loadPageData(2)
    }
}

/*
 * Builds the tab bar from the config's tab list and shows one fragment per tab, creating each on
 * first selection and switching by hide and show, so pages that are left keep their state. A
 * TabConfigEvent asks for the config again and rebuilds the bar. The guide chain's RTA event runs
 * a payout through the view model, and the result is shown before GuideHomeHelper is told to go
 * on. The companion's loadState is set in newPage and read in onResume.
 */
package com.garrilix.walk.home.activity

import android.os.Bundle
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.garrilix.answer.mvvm.ui.fragment.AnswerHomeFragment
import com.garrilix.cddn.signin.SignInHelper
import com.garrilix.common.bean.AppConfigBean
import com.garrilix.common.bean.TargetWithdrawResultBean
import com.garrilix.common.bean.walk.TabConfigEvent
import com.garrilix.common.event.ZfbRtaEvent
import com.garrilix.common.network.RequestHelper
import com.garrilix.sdkc.ui.fragment.ToolMainFragment
import com.garrilix.walk.R
import com.garrilix.walk.dialog.NewWithdrawSuccessDialog
import com.garrilix.walk.guide.GuideHomeHelper
import com.garrilix.walk.home.fragment.HomeMeFragment
import com.garrilix.walk.home.fragment.HomeStepFragment
import com.garrilix.walk.home.fragment.NewHomeStepFragment
import com.garrilix.walk.home.model.HomeRtaWithdrawViewModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AppConfigHolder
import unnamed.ResultCallbacks

/**
 * The tabbed home: its pages above, the tab bar below. The config's tab list says which tabs
 * show, in order; a TabConfigEvent asks the backend for it again.
 */
class HomeActivity : AppCompatActivity() {

    /**
     * Every page made so far, by tab key; pages that are left stay here, hidden, and are never
     * removed.
     */
    private val pages = LinkedHashMap<String, Fragment>()
    private var current: String? = null

    /** The 1-yuan RTA payout the guide chain asks for (ZfbRtaEvent). */
    private val rtaViewModel by lazy { HomeRtaWithdrawViewModel() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)
        EventBus.getDefault().register(this)
        // The sign-in flow asks for the phone permission through this page.
        SignInHelper.getInstance().registerPermissionLaunchers(this, null)
        buildTabBar()
        rtaViewModel.targetWithdrawResult.observe(this) { onRtaWithdrawResult(it) }
    }

    override fun onResume() {
        super.onResume()
        // A home page that failed to load loads again when the user comes back.
        if (loadState == 0) {
            // Set to 1 before the refresh, so the next resume does not ask again while it stays 1.
            // If the home tab holds the old page or none, the cast gives null and nothing reloads.
            loadState = 1
            (pages[TAB_HOME] as? NewHomeStepFragment)?.onRefreshRequested()
        }
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        GuideHomeHelper.getInstance(this).release()
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTabConfigEvent(event: TabConfigEvent) {
        // A failure changes nothing. A null body keeps the old config but still rebuilds the bar.
        RequestHelper().requestAppConfig(ResultCallbacks<AppConfigBean>(onSuccess = {
            if (it != null) AppConfigHolder.set(it)
            buildTabBar()
        }, onFailed = {}))
    }

    /** The guide chain's RTA step, when the home page has not run it: the target is paid at once. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onZfbRtaEvent(event: ZfbRtaEvent) = rtaViewModel.requestTargetWithdrawResult()

    /** A payout is shown, then the guide chain goes on; a refused one goes on at once. */
    private fun onRtaWithdrawResult(result: TargetWithdrawResultBean?) {
        // Defined once, so each path advances the guide exactly once: at once on null, or when the
        // dialog closes.
        val proceed = { GuideHomeHelper.getInstance(this).proceedToNextDialog() }
        if (result == null) return proceed()
        AppConfigHolder.config.rta_is_tx = true
        // A missing amount shows as 0.00.
        NewWithdrawSuccessDialog.show(this, result.money ?: "0.00", 4, 0) { proceed() }
    }

    /** The tabs the config names, each a title in the bar; the current tab stays if still there. */
    private fun buildTabBar() {
        // Example: tabs [me, x, home] give [me, home]; a null list, or one with no known key,
        // gives [home], so first() below always has an element.
        val keys = AppConfigHolder.config.tabs?.filter { TABS.containsKey(it) }.orEmpty().ifEmpty { listOf(TAB_HOME) }
        val bar = findViewById<LinearLayout>(R.id.homeTabs)
        bar.removeAllViews()
        for (key in keys) {
            // Width 0 and weight 1 split the bar evenly among the tabs; the tag carries the key
            // that select compares.
            bar.addView(TextView(this).apply {
                text = TABS.getValue(key)
                gravity = Gravity.CENTER
                tag = key
                setOnClickListener { select(key) }
            }, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f))
        }
        // Keeps the current tab when the new list still has it, else takes the first.
        select(current?.takeIf { it in keys } ?: keys.first())
    }

    /** Shows the page of tab [key], making it the first time, and tells both pages of the change. */
    private fun select(key: String) {
        val bar = findViewById<LinearLayout>(R.id.homeTabs)
        // Recoloring runs before the early return, so a rebuilt bar gets its colors even when the
        // tab stays the same.
        for (i in 0 until bar.childCount) {
            (bar.getChildAt(i) as TextView).setTextColor(if (bar.getChildAt(i).tag == key) 0xFFFF7A1A.toInt() else 0xFF666666.toInt())
        }
        if (key == current) return
        val transaction = supportFragmentManager.beginTransaction()
        pages[current]?.let {
            transaction.hide(it)
            (it as? NewHomeStepFragment)?.onTabUnselected()
        }
        val page = pages.getOrPut(key) { newPage(key).also { transaction.add(R.id.homeContent, it, key) } }
        // commitNow applies the hide, add and show before onTabSelected runs, so the page is
        // already shown when it is told.
        transaction.show(page).commitNow()
        (page as? NewHomeStepFragment)?.onTabSelected()
        current = key
    }

    /**
     * Any key besides tool, answer and me gets a home page; only the new home page sets loadState
     * to 1.
     */
    private fun newPage(key: String): Fragment = when (key) {
        TAB_TOOL -> ToolMainFragment()
        "answer" -> AnswerHomeFragment()
        TAB_ME -> HomeMeFragment()
        else -> if (AppConfigHolder.config.old_home) HomeStepFragment() else {
            loadState = 1
            NewHomeStepFragment()
        }
    }

    companion object {
        const val TAB_HOME = "home"
        const val TAB_TOOL = "tool"
        const val TAB_ME = "me"

        /** Every tab the app has, by config key, with its title. */
        private val TABS = linkedMapOf(TAB_HOME to "首页", TAB_TOOL to "工具", "answer" to "答题", TAB_ME to "我的")

        /** The home page's load state; 0 means it has not loaded. */
        @JvmField
        var loadState = 0

        /** Non-zero while a refresh of the old home page is pending. */
        @JvmField
        var pendingRefresh = 0
    }
}

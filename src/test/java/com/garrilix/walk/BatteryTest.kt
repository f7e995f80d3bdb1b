package com.garrilix.walk

import android.app.Activity
import android.content.Intent
import android.os.BatteryManager
import android.view.View
import android.widget.TextView
import com.garrilix.common.bean.GoldBean
import com.garrilix.common.bean.walk.EventTaskClick
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity
import com.garrilix.sdkc.ui.fragment.ToolMainFragment
import com.garrilix.walk.dialog.ChargeRewardHintDialog
import com.garrilix.walk.gold.model.NewHomeBatteryModel
import com.garrilix.walk.home.view.BatteryView
import com.garrilix.walk.home.view.HomeBatteryView
import com.garrilix.walk.home.view.WaveProgressView
import com.lxj.xpopup.XPopup
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import unnamed.GoldListener

/** The battery card, the gauge, the battery tool and the charge reward, with the device's battery. */
@RunWith(RobolectricTestRunner::class)
class BatteryTest : AppTest() {

    private val app get() = RuntimeEnvironment.getApplication()

    /** The system's battery broadcast: [level] percent, a charger plugged in or not. */
    private fun battery(level: Int, charger: Boolean, temperature: Int = 300) {
        app.sendStickyBroadcast(
            Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_PLUGGED, if (charger) BatteryManager.BATTERY_PLUGGED_AC else 0)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, temperature)
        )
        AppDriver.settle()
    }

    private fun plainActivity() = AppDriver.start(Intent(app, Activity::class.java))

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun Activity.art(id: Int) = shadowOf(findViewById<View>(id).background).createdFromResId

    private val tasks = ArrayList<String>()

    @Subscribe
    fun onTaskClick(event: EventTaskClick) {
        tasks.add(event.type)
    }

    @Test
    fun theCardShowsTheBatteryAndPostsItsButtons() {
        NewHomeBatteryModel.chargeRewardLiveData.value = null
        battery(15, charger = false)
        val activity = plainActivity()
        val card = BatteryView(activity, null)
        activity.setContentView(card)
        AppDriver.settle()
        assertEquals("15%", activity.text(R.id.battery_percentage_tv))
        assertEquals("一键省电", activity.text(R.id.chargeTextTv))
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.unchargeLay).visibility)
        assertEquals(R.mipmap.button_lingqu_se_b, activity.art(R.id.unchargeLay))
        EventBus.getDefault().register(this)
        activity.findViewById<View>(R.id.chargeTextTv).performClick()
        activity.findViewById<View>(R.id.unchargeView).performClick()
        EventBus.getDefault().unregister(this)
        assertEquals(listOf("yjsd", "power_reward_btn"), tasks)

        battery(16, charger = true)
        card.updateBatteryUI(0)
        AppDriver.settle()
        assertEquals("16%", activity.text(R.id.battery_percentage_tv))
        assertEquals("充电赚金币中...", activity.text(R.id.chargeTextTv))
        assertFalse(activity.findViewById<View>(R.id.chargeTextTv).isEnabled)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.chargeLay).visibility)
        assertEquals(View.INVISIBLE, activity.findViewById<View>(R.id.unchargeLay).visibility)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.charging_run).visibility)
    }

    @Test
    fun theGaugeShowsTheLevelAndWavesWhileCharging() {
        battery(12, charger = false)
        val activity = plainActivity()
        val gauge = HomeBatteryView(activity, null)
        activity.setContentView(gauge)
        AppDriver.settle()
        val wave = activity.findViewById<WaveProgressView>(R.id.batteryProgressView)
        assertEquals("12", activity.text(R.id.batteryLevelTv))
        assertEquals("可用电量", activity.text(R.id.batteryStatusHintTv))
        assertEquals(12, wave.progress)
        assertFalse(wave.isWaving)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.batteryBottomIv).visibility)

        battery(13, charger = true)
        gauge.updateBatteryView()
        assertEquals("13", activity.text(R.id.batteryLevelTv))
        assertEquals("正在充电", activity.text(R.id.batteryStatusHintTv))
        assertTrue(wave.isWaving)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.batteryBottomAnimationView).visibility)
        assertEquals(View.INVISIBLE, activity.findViewById<View>(R.id.batteryBottomIv).visibility)
    }

    @Test
    fun theBatteryToolShowsTheBatteryAndFollowsTheCharger() {
        shadowOf(app.getSystemService(BatteryManager::class.java))
            .setIntProperty(BatteryManager.BATTERY_PROPERTY_CHARGE_COUNTER, 2_000_000)
        battery(40, charger = false, temperature = 312)
        BaseReplaceFragmentActivity.startFragment(ToolMainFragment(), app)
        val tool = AppDriver.start(shadowOf(app).nextStartedActivity)
        AppDriver.settle(100)
        assertEquals("40%", tool.text(R.id.tvBattery))
        assertEquals("电量百分比", tool.text(R.id.tvChargeState))
        assertEquals(View.GONE, tool.findViewById<View>(R.id.ivSd).visibility)
        val rows = AppDriver.texts(tool.findViewById(R.id.rvData)).filter { it.startsWith("tvValue") }
        assertEquals(listOf("tvValue: 未充电", "tvValue: 08小时", "tvValue: 5000mAh", "tvValue: 31.2℃"), rows)

        battery(41, charger = true, temperature = 335)
        AppDriver.settle(100)
        assertEquals("41%", tool.text(R.id.tvBattery))
        assertEquals("充电中", tool.text(R.id.tvChargeState))
        assertEquals(View.VISIBLE, tool.findViewById<View>(R.id.ivSd).visibility)
        assertTrue("tvValue: 正在充电" in AppDriver.texts(tool.findViewById(R.id.rvData)))
        assertTrue("tvValue: 33.5℃" in AppDriver.texts(tool.findViewById(R.id.rvData)))
    }

    @Test
    fun theRewardHintShowsAndItsButtonConfirms() {
        battery(60, charger = true)
        val activity = plainActivity()
        var confirmed = false
        XPopup.Builder(activity).asCustom(ChargeRewardHintDialog(activity) { confirmed = true }).show()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue("-: 充电赚金币" in AppDriver.texts(dialog.window!!.decorView))
        dialog.findViewById<View>(R.id.ok_btn).performClick()
        assertTrue(confirmed)
        assertFalse(dialog.isShowing)
    }

    /** A model whose granted gold lands in [got]. */
    private fun model(got: MutableList<GoldBean>) = NewHomeBatteryModel(object : GoldListener {
        override fun onGoldResult(bean: GoldBean?, from: String?) {
            got.add(bean!!)
        }
    })

    /** Sends [request] and waits for its answer. */
    private fun answer(request: () -> Unit) = NewHomeBatteryModel.chargeRewardLiveData.run {
        value = null
        request()
        AppDriver.settle { value != null }
        value!!
    }

    @Test
    fun chargingEarnsGoldThatTheRewardCollects() {
        login()
        battery(50, charger = true)
        val got = ArrayList<GoldBean>()
        val model = model(got)
        assertEquals(1, answer { model.requestChangeStatus("1") }.action_type)
        signedInUser()!!.charge.since -= 3 * 60_000 // three minutes on the charger, the app in front

        val bean = answer { model.requestReward("1", "1") }
        assertEquals(60, bean.reward_gold)
        assertEquals("60", bean.has_reward_gold)
        assertEquals(940, bean.remain_reward_gold)
        assertEquals("60", got.single().gold)
        assertEquals(60, signedInUser()!!.gold)

        battery(50, charger = false)
        val card = plainActivity()
        card.setContentView(BatteryView(card, null))
        assertEquals(R.mipmap.button_lingqu_se_reward_b, card.art(R.id.unchargeLay))
    }

    @Test
    fun oneShareAtATimeAndNothingOffTheCharger() {
        login()
        battery(50, charger = true)
        val got = ArrayList<GoldBean>()
        val model = model(got)
        answer { model.requestChangeStatus("2") }
        signedInUser()!!.charge.since -= 3 * 60_000 // three minutes on the charger, the app behind

        assertEquals(10, answer { model.requestReward("2", "0") }.reward_gold)
        battery(50, charger = false)
        assertEquals(20, answer { model.requestChangeStatus("2") }.can_reward_gold)
        signedInUser()!!.charge.since -= 3 * 60_000
        assertEquals(20, answer { model.requestReward("2", "1") }.reward_gold)
        assertEquals(0, answer { model.requestReward("2", "1") }.reward_gold)
        assertEquals(listOf("10", "20"), got.map { it.gold })
        assertEquals(30, signedInUser()!!.gold)
    }
}

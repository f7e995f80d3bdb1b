/*
 * Feeds the battery state through sticky ACTION_BATTERY_CHANGED broadcasts and checks the home
 * header's gauge and the tool tab. The charge-gold test also moves the Backend's charge record
 * back in time and waits on NewHomeStepPresenter.chargeRewardLiveData for each reward. Every
 * broadcast ends in settle, so receivers have run before any assertion.
 */
package com.garrilix.walk

import android.app.Activity
import android.content.Intent
import android.os.BatteryManager
import android.view.View
import android.widget.TextView
import com.garrilix.walk.home.presenter.NewHomeStepPresenter
import com.garrilix.walk.home.view.WaveProgressView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The battery on the home header's gauge and the tool tab (its header and card), and the charging gold the card collects. */
@RunWith(RobolectricTestRunner::class)
class BatteryTest : AppTest() {

    private val app get() = RuntimeEnvironment.getApplication()

    /** The system's battery broadcast: [level] percent, a charger plugged in or not. */
    private fun battery(level: Int, charger: Boolean, temperature: Int = 300) {
        // Sticky, so a page opened after this call still receives the last state at once. The
        // scale is 100, so level is the percent, and temperature is in tenths of a degree: 312
        // shows as 31.2℃.
        app.sendStickyBroadcast(
            Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_PLUGGED, if (charger) BatteryManager.BATTERY_PLUGGED_AC else 0)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, temperature)
        )
        AppDriver.settle()
    }

    /** Logs in and opens the tool tab. */
    private fun openToolTab(): Activity {
        val home = openHome()
        // The tab is found by its view tag inside homeTabs.
        home.findViewById<View>(R.id.homeTabs)!!.findViewWithTag<View>("tool").performClick()
        AppDriver.settle()
        return home
    }

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * The resource id the background drawable was created from, compared with mipmap ids.
     */
    private fun Activity.art(id: Int) = shadowOf(findViewById<View>(id).background).createdFromResId

    private fun Activity.visibility(id: Int) = findViewById<View>(id).visibility

    @Test
    fun theToolTabsHeaderAndCardFollowTheBatteryAndTheCharger() {
        // The expected 13333mAh equals this counter of 2,000,000 µAh divided by 0.15 (for 15%) and
        // by 1000, rounded down.
        shadowOf(app.getSystemService(BatteryManager::class.java))
            .setIntProperty(BatteryManager.BATTERY_PROPERTY_CHARGE_COUNTER, 2_000_000)
        battery(15, charger = false, temperature = 312)
        val tool = openToolTab()
        assertEquals(listOf("15%", "电量百分比"), listOf(tool.text(R.id.tvBattery), tool.text(R.id.tvChargeState)))
        assertEquals(View.GONE, tool.visibility(R.id.ivSd))
        val rows = AppDriver.texts(tool.findViewById(R.id.rvData)).filter { it.startsWith("tvValue") }
        assertEquals(listOf("tvValue: 未充电", "tvValue: 03小时", "tvValue: 13333mAh", "tvValue: 31.2℃"), rows)
        assertEquals("15%", tool.text(R.id.battery_percentage_tv))
        // Off the charger the one-tap button is shown and clickable; charging later disables it.
        assertTrue(tool.findViewById<View>(R.id.chargeTextTv).isShown && tool.findViewById<View>(R.id.chargeTextTv).isEnabled)
        assertEquals("一键省电", tool.text(R.id.chargeTextTv))
        assertEquals(View.VISIBLE, tool.visibility(R.id.unchargeLay))

        // One broadcast at 16% with the charger switches the header, rows and card to charging.
        battery(16, charger = true, temperature = 335)
        assertEquals(listOf("16%", "充电中"), listOf(tool.text(R.id.tvBattery), tool.text(R.id.tvChargeState)))
        assertEquals(View.VISIBLE, tool.visibility(R.id.ivSd))
        assertTrue(AppDriver.texts(tool.findViewById(R.id.rvData)).containsAll(listOf("tvValue: 正在充电", "tvValue: 33.5℃")))
        assertEquals(listOf("16%", "充电赚金币中..."), listOf(tool.text(R.id.battery_percentage_tv), tool.text(R.id.chargeTextTv)))
        assertFalse(tool.findViewById<View>(R.id.chargeTextTv).isEnabled)
        // While charging, the idle layout turns INVISIBLE rather than GONE, and the running
        // animation shows.
        assertEquals(listOf(View.VISIBLE, View.INVISIBLE, View.VISIBLE), listOf(R.id.chargeLay, R.id.unchargeLay, R.id.charging_run).map { tool.visibility(it) })
    }

    @Test
    fun chargingEarnsGoldThatTheCardCollectsAShareOrAllOfAndNothingMoreOffTheCharger() {
        battery(50, charger = false)
        val tool = openToolTab()
        // Nothing earned yet: the idle box says how to earn, and its button closes the hint.
        tool.findViewById<View>(R.id.unchargeView).performClick()
        AppDriver.settle()
        assertTrue(dialogTexts().contains("-: 插上充电器，充电越久，金币越多"))
        // The hint's ok_btn closes it; the idle box keeps its plain art.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.ok_btn).performClick()
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        assertEquals(R.mipmap.button_lingqu_se_b, tool.art(R.id.unchargeLay))

        battery(50, charger = true)
        // since turns non-zero once the Backend records that charging began.
        AppDriver.settle { signedInUser()!!.charge.since > 0 }
        signedInUser()!!.charge.since -= 3 * 60_000 // three minutes on the charger, the app in front
        battery(50, charger = false)
        // Unplugging makes the app ask for the reward; the wait ends when the LiveData has gold to
        // collect.
        AppDriver.settle { (NewHomeStepPresenter.chargeRewardLiveData.value?.can_reward_gold ?: 0) > 0 }

        // One-tap saving takes one share; the idle box then takes the rest, which off the charger grows no more.
        tool.findViewById<View>(R.id.chargeTextTv).performClick()
        // A reward_gold of 20 is the share the one-tap button paid.
        AppDriver.settle { NewHomeStepPresenter.chargeRewardLiveData.value?.reward_gold == 20 }
        assertEquals(20, signedInUser()!!.gold)
        // A new broadcast refreshes the card, whose idle box then shows the reward art.
        battery(49, charger = false)
        assertEquals(R.mipmap.button_lingqu_se_reward_b, tool.art(R.id.unchargeLay))
        // Three more minutes off the charger must add nothing: the final 60 is the 20 already paid
        // plus the 40 left.
        signedInUser()!!.charge.since -= 3 * 60_000
        tool.findViewById<View>(R.id.unchargeView).performClick()
        // Waits for any rise above 20, then checks for exactly 60.
        AppDriver.settle { signedInUser()!!.gold > 20 }
        assertEquals(60, signedInUser()!!.gold)
    }

    @Test
    fun theHomeHeadersGaugeShowsTheLevelAndTheChargingAnimation() {
        battery(12, charger = false)
        val home = openHome()
        val wave = home.findViewById<WaveProgressView>(R.id.batteryProgressView)
        assertEquals(listOf("12", "可用电量"), listOf(home.text(R.id.batteryLevelTv), home.text(R.id.batteryStatusHintTv)))
        assertEquals(12, wave.progress)
        // Off the charger the wave stands still and the static bottom image shows.
        assertFalse(wave.isWaving)
        assertEquals(View.VISIBLE, home.visibility(R.id.batteryBottomIv))

        battery(13, charger = true)
        // The header's charging text is waited for, not assumed to be there after battery's own
        // settle.
        AppDriver.settle { home.text(R.id.batteryStatusHintTv) == "正在充电" }
        assertEquals(listOf("13", "正在充电"), listOf(home.text(R.id.batteryLevelTv), home.text(R.id.batteryStatusHintTv)))
        // Charging swaps the static image, now INVISIBLE, for the animation view.
        assertEquals(listOf(View.VISIBLE, View.INVISIBLE), listOf(R.id.batteryBottomAnimationView, R.id.batteryBottomIv).map { home.visibility(it) })
    }
}

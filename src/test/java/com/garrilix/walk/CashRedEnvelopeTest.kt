/*
 * Each test opens the group from the home header's chb_img button through an intermediate
 * activity, sometimes after adding a past withdrawal to the Backend's store, and waits for the
 * helper's ad row. The tests cover the message list with ad removal, the rules dialog's countdown
 * before a payout, and the avatar marquee's loop.
 */
package com.garrilix.walk

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import backend.Withdrawal
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The cash red-envelope group, opened from the home header as a user does. */
@RunWith(RobolectricTestRunner::class)
class CashRedEnvelopeTest : AppTest() {

    /** Opens the group once the signed-in user has [withdrawn] (yuan) before, waiting for its messages. */
    private fun openGroup(withdrawn: Double? = null): Activity {
        val home = openHome()
        // Added after home opened and before the group loads, so its messages include it: 0.3
        // reads 我刚提现了0.30元.
        withdrawn?.let { signedInUser()!!.withdrawals.add(Withdrawal(it, "alipay", "withdraw:test")) }
        home.click(R.id.chb_img)
        // Two hops: home starts one activity, and that one starts the group.
        val group = AppDriver.next(AppDriver.next(home))
        AppDriver.settle { group.texts().any { it.endsWith("红包小助手") } }
        return group
    }

    @Test
    fun theGroupShowsWithdrawalsAndAnAdRowThatCanBeRemoved() {
        val group = openGroup(withdrawn = 0.3)
        assertTrue(group.texts().contains("content: 我刚提现了0.30元"))
        group.click(R.id.removeButton)
        AppDriver.settle()
        assertFalse(group.texts().any { it.endsWith("红包小助手") })
        assertTrue(group.texts().contains("content: 我刚提现了0.30元"))
    }

    @Test
    fun theWithdrawalWaitsForTheRulesThenPaysTheBalanceOut() {
        val group = openGroup()
        // Set before the click, so the payout is exactly this 1.5.
        signedInUser()!!.balance = 1.5
        group.click(R.id.btnWithdraw)
        val rules = ShadowDialog.getLatestDialog().window!!.decorView
        val ok = rules.findViewById<TextView>(R.id.okBtn)
        ok.performClick()
        // A click while the label still counts down does nothing, so it stays at 3.
        assertEquals("我已经知晓(3)", ok.text)

        // The rule page finishes loading (the host has no web engine to load it).
        val web = rules.findViewById<ViewGroup>(R.id.ruleWebView).getChildAt(0) as WebView
        // The load-finished callback is called by hand through the shadow's client, and that
        // starts the countdown.
        shadowOf(web).webViewClient.onPageFinished(web, web.url)
        // 1.5 s of looper time takes the label from 3 to 2.
        AppDriver.settle(1500)
        assertEquals("我已经知晓(2)", ok.text)
        AppDriver.settle { ok.text == "我已经知晓" }
        assertTrue(signedInUser()!!.withdrawals.isEmpty())
        ok.performClick()

        // Waits for both the store's record and the result dialog's text.
        AppDriver.settle { signedInUser()!!.withdrawals.isNotEmpty() && dialogTexts().contains("withdrawTips: 1.50元已打款至支付宝") }
        // 1.50 paid out of 1.50 leaves 0, within 0.001.
        assertEquals(0.0, signedInUser()!!.balance, 0.001)
        val result = ShadowDialog.getLatestDialog()
        result.findViewById<View>(R.id.withdrawOk).performClick()
        AppDriver.settle { group.texts().contains("content: 我刚提现了1.50元") }
        assertFalse(result.isShowing)
    }

    @Test
    fun theAvatarMarqueeRunsRoundBeforeAnyTouch() {
        val group = openGroup(withdrawn = 0.5)
        val pager = group.findViewById<ViewPager2>(R.id.marquee_pager)
        // Pages: a copy of the last member, the members, a copy of the first. It starts on the last
        // member, runs to the copy after 3 s and jumps back to the first member.
        val last = pager.adapter!!.itemCount - 1
        // With itemCount n, last is n-1, the copy of the first member; the pager starts one before
        // it, on the last member.
        AppDriver.settle { pager.currentItem == last - 1 }
        val selected = ArrayList<Int>()
        // Registered after that start, so only the later moves are recorded.
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                selected.add(position)
            }
        })
        // 4.5 s covers the 3 s step and the jump: the copy at last is selected first, then 1, the
        // first member.
        AppDriver.settle(4500) { selected.size >= 2 }
        assertEquals(listOf(last, 1), selected.take(2))
    }
}

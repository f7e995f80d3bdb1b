/*
 * Each test logs in, writes the user's balance straight into the Backend's store, opens the page
 * by route, binds a card number, clicks withdraw, and checks both the page and the store. One test
 * covers a payout of 1.00, the other a refusal when the balance is below that amount.
 */
package com.garrilix.walk

import android.app.Activity
import android.widget.EditText
import com.garrilix.common.utils.RouteUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The ATM withdrawal page, opened by its route as the wallet's withdraw button does. */
@RunWith(RobolectricTestRunner::class)
class AtmWithdrawTest : AppTest() {

    private fun openWithBalance(balance: Double): Activity {
        AppDriver.next(login())
        // Set before the page opens, so the page loads this balance.
        signedInUser()!!.balance = balance
        RouteUtils.navigate("/b_walk_feed/AtmWithDrawActivity")
        // RouteUtils starts the page from the application, so its intent is taken from the
        // application's shadow.
        val page = AppDriver.start(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
        page.findViewById<EditText>(R.id.etAccount)!!.setText("6222020200112233445")
        page.click(R.id.tvBindAccount)
        AppDriver.settle { page.shows("tvMessage: 收款账户已绑定") }
        return page
    }

    private fun Activity.shows(text: String) = AppDriver.texts(window.decorView).contains(text)

    @Test
    fun aBoundAccountIsPaidAndTheBalanceDrops() {
        val page = openWithBalance(3.0)
        assertTrue(page.shows("tvBalance: 余额：3.00元"))

        page.click(R.id.tvWithdraw)
        // 3.00 less the 1.00 withdrawn gives the 2.00 waited for.
        AppDriver.settle { page.shows("tvBalance: 余额：2.00元") }

        // The page's texts are the assertion's message, so a failure shows what the page showed
        // instead.
        assertTrue(AppDriver.texts(page.window.decorView).toString(), page.shows("tvMessage: 1.00元已打款至银行卡"))
        assertEquals("bank", signedInUser()!!.withdrawals.single().account)
    }

    @Test
    fun aWithdrawalAboveTheBalanceShowsTheServersRefusalAndChangesNothing() {
        val page = openWithBalance(0.5)

        page.click(R.id.tvWithdraw)
        AppDriver.settle { page.shows("tvMessage: 余额不足，当前余额0.50元") }

        assertTrue(AppDriver.texts(page.window.decorView).toString(), page.shows("tvMessage: 余额不足，当前余额0.50元"))
        assertEquals(0.5, signedInUser()!!.balance, 0.0)
        assertTrue(signedInUser()!!.withdrawals.isEmpty())
        assertTrue(page.findViewById<android.view.View>(R.id.tvWithdraw)!!.isEnabled)
    }
}

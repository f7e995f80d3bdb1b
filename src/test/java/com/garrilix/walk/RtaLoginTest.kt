/*
 * Runs the Alipay login with the store marking everyone as an RTA target before any test starts,
 * so the login pays 1 yuan and then goes home. The second test turns targeting off only for its
 * own login and restores it in finally, so the other test still finds it on whichever runs first.
 */
package com.garrilix.walk

import com.garrilix.walk.home.activity.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** The app starts with a config that makes the user an RTA target: Alipay login pays 1 yuan. */
@RunWith(RobolectricTestRunner::class)
class RtaLoginTest : AppTest() {

    companion object {
        @JvmStatic
        @BeforeClass
        fun targetEveryone() {
            backend.store.rtaTarget = true
        }
    }

    @Test
    fun alipayLoginPaysTheTargetAndGoesHome() {
        val login = login()

        // A paid target sees the payout toast instead of the plain login one.
        assertEquals("支付宝成功打款1.00元", ShadowToast.getTextOfLatestToast())
        val user = signedInUser()!!
        assertTrue(user.rtaPaid)
        assertEquals(1.0, user.withdrawals.single().money, 0.0)
        assertEquals(HomeActivity::class.java, AppDriver.next(login).javaClass)
    }

    @Test
    fun aRefusedPayoutStillGoesHome() {
        // The store refuses the payout during this login; finally restores the flag even if login
        // throws.
        val login = try {
            login { backend.store.rtaTarget = false }
        } finally {
            backend.store.rtaTarget = true
        }
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast())
        assertTrue(signedInUser()!!.withdrawals.isEmpty())
        assertEquals(HomeActivity::class.java, AppDriver.next(login).javaClass)
    }
}

package com.garrilix.walk

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** The walk task's popup on the home page. */
@RunWith(RobolectricTestRunner::class)
class FinishTaskTest : AppTest() {

    @Test
    fun theWalkTasksPopupClaimsItsReward() {
        val home = openHome()
        val list = home.findViewById<RecyclerView>(R.id.recycler_view)!!
        val walk = (0 until list.childCount).map { list.getChildAt(it) }.first { it.findViewById<TextView>(R.id.row_title)?.text == "走满3000步" }
        walk.findViewById<TextView>(R.id.row_action).performClick()
        AppDriver.settle { dialogTexts().contains("finish_task_title: 任务已完成，快领取奖励吧") }
        val popup = ShadowDialog.getLatestDialog()
        assertEquals(0, signedInUser()!!.gold)

        popup.findViewById<TextView>(R.id.finish_task_confirm).performClick()
        AppDriver.settle { signedInUser()!!.gold == 200 && dialogTexts().any { it.contains("恭喜获得200金币") } }
        assertFalse(popup.isShowing)
        assertTrue(home.texts().contains("subtitleTextView: 200"))
    }
}

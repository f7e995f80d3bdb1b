/*
 * A pass-through activity: it reads the type extra, launches the matching page and finishes
 * whatever the type was. An unknown or missing type (default 0) opens nothing and just closes.
 */
package com.garrilix.walk.home.activity

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.garrilix.common.utils.RouteUtils
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity
import com.garrilix.sdkc.ui.fragment.ToolMainFragment
import com.garrilix.walk.plays.activity.CashRedEnvelopeActivity

/**
 * The in-app splash a home header button passes through: it opens the page of its [EXTRA_TYPE]
 * (10 the coin withdrawal, 3 the cash red-envelope group, 4 the charge card) and closes.
 */
class InnerSplashActivityNew : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        when (intent.getIntExtra(EXTRA_TYPE, 0)) {
            10 -> RouteUtils.navigate("/b_walk_feed/AtmWithDrawActivity")
            3 -> startActivity(Intent(this, CashRedEnvelopeActivity::class.java))
            4 -> BaseReplaceFragmentActivity.startFragment(ToolMainFragment(), this)
        }
        // finish runs after the launch, so the next page is already on its way and this splash
        // never stays behind it.
        finish()
    }

    companion object {
        const val EXTRA_TYPE = "EXTRA_TYPE"
    }
}

/*
 * Shows one RedHomeFragment in the R.id.content container of the activity_fragment layout, passing
 * the launching intent's extras as its arguments.
 */
package com.garrilix.walk.redenveloprain.activity

import android.os.Bundle
import com.garrilix.common.base.BaseFragmentActivity
import com.garrilix.walk.R
import com.garrilix.walk.redenveloprain.fragment.RedHomeFragment

class RedHomeActivity : BaseFragmentActivity() {
    private var fragment: RedHomeFragment? = null
    private fun initFragment() {
        if (fragment == null) {
            fragment = RedHomeFragment()
        }
        if (intent != null) {
            fragment?.arguments = intent.extras
        }
        showFragment(fragment, R.id.content)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fragment)
        // Runs after setContentView so the R.id.content container exists when the fragment is
        // shown.
        initFragment()
    }

}

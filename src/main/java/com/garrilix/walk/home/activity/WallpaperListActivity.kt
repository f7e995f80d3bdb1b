/*
 * Shows a WallpaperListFragment in R.id.content, passing the launching intent's extras to it as
 * arguments.
 */
package com.garrilix.walk.home.activity

import android.os.Bundle
import com.garrilix.common.base.BaseFragmentActivity
import com.garrilix.walk.R
import com.garrilix.walk.home.fragment.WallpaperListFragment

class WallpaperListActivity : BaseFragmentActivity() {

    private var wallpaperFragment: WallpaperListFragment? = null

    private fun setupFragment() {
        // The fragment is created only once per activity instance; its arguments are then set from
        // the intent before showFragment runs.
        if (wallpaperFragment == null) {
            wallpaperFragment = WallpaperListFragment()
        }
        if (intent != null) {
            wallpaperFragment?.arguments = intent.extras
        }
        showFragment(wallpaperFragment, R.id.content)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fragment)
        setupFragment()
    }
}

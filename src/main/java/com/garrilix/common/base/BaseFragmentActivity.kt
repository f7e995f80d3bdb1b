/*
 * Replaces whatever fragment sits in a container with the given one.
 */
package com.garrilix.common.base

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

/** An activity that shows a fragment in one of its views. */
open class BaseFragmentActivity : AppCompatActivity() {

    fun showFragment(fragment: Fragment?, containerId: Int) {
        // A null fragment returns before commit, so the container is left unchanged.
        supportFragmentManager.beginTransaction().replace(containerId, fragment ?: return).commit()
    }
}

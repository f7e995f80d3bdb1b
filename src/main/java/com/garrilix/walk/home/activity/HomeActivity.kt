package com.garrilix.walk.home.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.garrilix.walk.R

/** The tabbed home: its pages above, the tab bar below. */
class HomeActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)
    }

    companion object {
        /** The home page's load state; 0 means it has not loaded. */
        @JvmField
        var loadState = 0

        /** Non-zero while a refresh of the old home page is pending. */
        @JvmField
        var pendingRefresh = 0
    }
}

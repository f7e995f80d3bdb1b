/*
 * Starts the page for a route path from the application context. The AtmWithDraw path gets its
 * fragment, with the bundle as arguments, hosted through BaseReplaceFragmentActivity. Other paths
 * are looked up in a fixed map, and an unknown one is only logged. RouteHelper and RouteUtils are
 * aliases of Router.
 */
package com.garrilix.common.utils

import android.content.Intent
import android.os.Bundle
import com.garrilix.answer.mvvm.ui.activity.NewWithDrawDataActivity
import com.garrilix.common.app.AppConfig
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity
import com.garrilix.walk.auth.activity.MessageAuthActivity
import com.garrilix.walk.home.activity.LoginActivity
import com.garrilix.walk.home.fragment.AtmWithDrawFragment
import unnamed.Logger

/** Opens the page of one of the app's route paths, with its extras (the routes ARouter would hold). */
object Router {

    private val activities = mapOf(
        "/b_walk_feed/LoginActivity" to LoginActivity::class.java,
        "/b_walk_feed/MessageAuthActivity" to MessageAuthActivity::class.java,
        "/b_walk_feed/NewWithDrawDataActivity" to NewWithDrawDataActivity::class.java
    )

    @JvmStatic
    @JvmOverloads
    fun navigate(path: String, bundle: Bundle? = null) {
        val context = AppConfig.appContext
        // Checked before the map lookup, because the map holds no entry for this path.
        if (path == "/b_walk_feed/AtmWithDrawActivity") {
            BaseReplaceFragmentActivity.startFragment(AtmWithDrawFragment().apply { arguments = bundle }, context)
            return
        }
        // For an unknown path the method returns right after logging, so nothing starts and
        // nothing is thrown.
        val page = activities[path] ?: return Logger.e("Router", "no route: $path")
        // NEW_TASK is needed because the context is the application context, not an activity;
        // startActivity refuses such a start without it.
        val intent = Intent(context, page).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        if (bundle != null) intent.putExtras(bundle)
        context.startActivity(intent)
    }
}

typealias RouteHelper = Router
typealias RouteUtils = Router

/*
 * Wraps Robolectric so tests move through the app as a user would. Every ActivityController it
 * creates is kept in started, in start order, which lets recreate, leaveAndReturn, settle and
 * finishAll find the activity later. Each action ends in settle, which pumps the main looper until
 * the app has answered.
 */
package com.garrilix.walk

import android.app.Activity
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import unnamed.AppConfigHolder
import wechat.WeChatApp
import java.time.Duration

/** Drives the app as the system would: launches activities from intents, lets the main thread run. */
object AppDriver {

    /**
     * Filled by start and emptied by finishAll, which AppTest runs after every test so no activity
     * outlives it.
     */
    private val started = ArrayList<ActivityController<Activity>>()

    /** Destroys every activity started since the last call, as the system does on leaving the app. */
    fun finishAll() {
        // Newest first; runCatching keeps one failing teardown from skipping the others.
        started.reversed().forEach { runCatching { it.pause().stop().destroy() } }
        started.clear()
    }

    /**
     * Resolves the manifest's MAIN/LAUNCHER activity and starts it, once the app has its config;
     * the WeChat stand-in is installed on the device.
     */
    fun launch(): Activity {
        val app = RuntimeEnvironment.getApplication()
        val weChat = PackageInfo()
        weChat.packageName = WeChatApp.PACKAGE
        weChat.applicationInfo = ApplicationInfo().apply { packageName = WeChatApp.PACKAGE }
        // Installing a package named WeChatApp.PACKAGE makes the package manager find it when the
        // app looks WeChat up.
        shadowOf(app.packageManager).installPackage(weChat)
        // Waits up to settle's ten seconds for new_money_text; the launch goes ahead even if it
        // never arrives.
        settle { AppConfigHolder.config.userData.new_money_text != null }
        return start(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
    }

    /** Starts the activity an intent names, through its whole start-up. */
    @Suppress("UNCHECKED_CAST")
    fun start(intent: Intent): Activity {
        // The intent must name a component: an implicit intent fails at the !!.
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        val controller: ActivityController<Activity> = Robolectric.buildActivity(cls, intent)
        started.add(controller)
        controller.setup()
        settle()
        return controller.get()
    }

    /** Starts the activity that [from] asked for last; a request to WeChat goes to its stand-in. */
    fun next(from: Activity): Activity {
        // nextStartedActivity removes the intent from the queue; the !! fails when nothing was
        // started.
        val intent = shadowOf(from).nextStartedActivity!!
        // The intent WeChatApp.answer returns is started in place of the WeChat request.
        if (intent.component?.packageName == WeChatApp.PACKAGE) return start(WeChatApp.answer(from, intent)!!)
        return start(intent)
    }

    /**
     * Runs the main thread, its clock going as fast as the real one, until [condition] holds
     * (answers from the network arrive on it); an activity that finished is then destroyed, as the
     * system does.
     */
    fun settle(millis: Long = 0, condition: () -> Boolean = { true }) {
        val looper = shadowOf(Looper.getMainLooper())
        val end = System.currentTimeMillis() + 10_000
        // Looper time first advances by millis, so settle(1500) runs tasks posted up to 1.5 s
        // ahead.
        looper.idleFor(Duration.ofMillis(millis))
        // Each round sleeps 20 ms of real time and moves the looper 20 ms, letting background
        // threads post their results. After ten real seconds it gives up without failing.
        while (!condition() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            looper.idleFor(Duration.ofMillis(20))
        }
        looper.idle()
        started.filter { it.get().isFinishing && !it.get().isDestroyed }.forEach { it.pause().stop().destroy() }
    }

    /** The visible texts of a view tree, each with its view id's name. */
    fun texts(root: View): List<String> {
        val out = ArrayList<String>()
        fun walk(v: View) {
            if (v.visibility != View.VISIBLE) return
            if (v is TextView && v.text.isNotEmpty()) {
                // A view without an id, or whose id has no resource name, is labeled "-".
                val id = if (v.id > 0) runCatching { v.resources.getResourceEntryName(v.id) }.getOrNull() else null
                out.add("${id ?: "-"}: ${v.text}")
            }
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(root)
        return out
    }

    /** The device turns: [activity] is recreated from its saved state; the new one. */
    fun recreate(activity: Activity): Activity {
        val controller = started.first { it.get() === activity }
        controller.recreate()
        settle()
        return controller.get()
    }

    /** The user leaves [activity] (it stops) and comes back to it. */
    fun leaveAndReturn(activity: Activity) {
        started.first { it.get() === activity }.pause().stop().restart().start().resume()
        settle()
    }
}

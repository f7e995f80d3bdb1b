/*
 * Hosts a single fragment, rebuilt from a class name and an argument bundle passed in the intent.
 * startFragment packs these, and onCreate creates the fragment through the fragment factory and
 * puts it in the content view. Back is handled by a callback: it finishes the activity, or, while
 * a fragment has set interception, sets backPressed to true for that fragment to observe.
 */
package com.garrilix.mvvm.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData

/**
 * An activity that shows one fragment, named with its arguments in the intent. A fragment may
 * take Back for itself (setInterceptBackPressed), and then hears it through backPressedLiveData.
 */
open class BaseReplaceFragmentActivity : AppCompatActivity() {

    private var interceptBackPressed = false
    private val backPressed = MutableLiveData<Boolean>()

    /** Posted true when the activity finishes. */
    val finishLiveData = MutableLiveData<Boolean>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After recreation the fragment manager restores the fragment itself, so adding it again
        // here would give two.
        if (savedInstanceState == null) {
            // Throws when the class name extra is missing; the class needs a constructor that the
            // fragment factory can call.
            val fragment = supportFragmentManager.fragmentFactory.instantiate(classLoader, intent.getStringExtra(EXTRA_FRAGMENT)!!)
            fragment.arguments = intent.getBundleExtra(EXTRA_ARGS)
            // commitNow puts the fragment in place before onCreate returns.
            supportFragmentManager.beginTransaction().replace(android.R.id.content, fragment).commitNow()
        }
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (interceptBackPressed) {
                    backPressed.value = true
                } else {
                    finish()
                }
            }
        })
    }

    fun setInterceptBackPressed(intercept: Boolean) {
        interceptBackPressed = intercept
    }

    fun isInterceptBackPressed() = interceptBackPressed

    fun backPressedLiveData(): MutableLiveData<Boolean> = backPressed

    override fun finish() {
        // Set before super.finish, so observers hear of it before the activity goes.
        finishLiveData.value = true
        super.finish()
    }

    companion object {
        private const val EXTRA_FRAGMENT = "fragment"
        private const val EXTRA_ARGS = "args"

        /** Opens [fragment] (its class and arguments) in a new page over [context]. */
        @JvmStatic
        fun startFragment(fragment: Fragment, context: Context?) {
            // Only the class name and arguments travel, and the new activity creates its own
            // instance; a null context does nothing.
            val context = context ?: return
            val intent = Intent(context, BaseReplaceFragmentActivity::class.java)
                .putExtra(EXTRA_FRAGMENT, fragment.javaClass.name)
                .putExtra(EXTRA_ARGS, fragment.arguments)
            // A context that is not an activity can only start an activity in a new task.
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}

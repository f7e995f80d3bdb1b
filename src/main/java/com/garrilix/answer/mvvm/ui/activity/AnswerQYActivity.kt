/*
 * Hosts the idiom quiz fragment directly in the window's content view, with no layout of its own.
 */
package com.garrilix.answer.mvvm.ui.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.garrilix.answer.fragment.AnswerIdiomNewFragment

/** The limited-time challenge's page: the idiom quiz, whose levels count for the challenge while it runs. */
class AnswerQYActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = "限时挑战"
        // Adds the fragment only on a fresh start, because after recreation the fragment manager
        // restores the old one and adding again would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(android.R.id.content, AnswerIdiomNewFragment()).commitNow()
        }
    }
}

package com.garrilix.answer.mvvm.ui.activity

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity

/** The limited-time challenge's page. */
class AnswerQYActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = "限时挑战"
        setContentView(TextView(this).apply { text = "限时挑战" })
    }
}

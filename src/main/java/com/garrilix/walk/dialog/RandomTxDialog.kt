package com.garrilix.walk.dialog

import android.annotation.SuppressLint
import android.app.Activity

/** The random-withdraw guide popup: 1 goes to the withdrawal, 0 closes. */
@SuppressLint("ViewConstructor")
class RandomTxDialog(activity: Activity, callback: (Int) -> Unit) :
    SimpleCenterDialog(activity, "现金天天领", "每天都能领现金，可立即提现", "去提现", callback)

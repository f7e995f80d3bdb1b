package com.garrilix.walk.home.view.binder

/** The ATM withdrawal row (old home page). */
class ATMTaskBinder : AtmTaskBinder()

package com.garrilix.walk.home.view.binder

/** A gap between sections (old home page). */
class MeDividerBinder : DividerBinder()

package com.garrilix.walk.home.view.binder

/** A task row (of the old home and the "me" page). */
class TaskBinder(position: Int, style: Int) : ListTaskBinder(position, style)

/*
 * Holds app-wide events in one EventViewModel, reached through the top-level eventViewModel.
 */
package com.garrilix.common.app

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.callback.livedata.event.EventLiveData

/** App-wide events the pages hear. */
class EventViewModel : BaseViewModel() {
    /** True when a user has signed in. */
    val loginEvent = EventLiveData<Boolean>()
}

/**
 * Built on first read, then the same object for the rest of the process.
 */
val eventViewModel: EventViewModel by lazy { EventViewModel() }

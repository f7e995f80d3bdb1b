// Stand-in for JetpackMvvm (me.hgj.jetpackmvvm), which no registry serves: the members this app calls.
package me.hgj.jetpackmvvm.callback.livedata.event

import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/** A LiveData of events, observed for as long as a fragment's view lives. */
class EventLiveData<T> : MutableLiveData<T>() {
    /**
     * Replays the last value to new observers; JetpackMvvm's EventLiveData does not.
     */
    fun observeInFragment(fragment: Fragment, observer: Observer<in T>) {
        observe(fragment.viewLifecycleOwner, observer)
    }
}

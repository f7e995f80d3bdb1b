package unnamed

import androidx.lifecycle.MutableLiveData

/** Signals between pages: set true when a page's exit asks for an ad. */
object GlobalLiveData {
    val showAdLiveData = MutableLiveData<Boolean>()
}

package unnamed

import com.garrilix.common.network.RequestHelper

/** Verifies the user's phone with a YiDun one-tap token pair. */
class EventTracker(private val callback: RequestCallback<Any>) {
    fun report(appKey: String, token: String, accessToken: String) = RequestHelper().verifyPhoneRequest(appKey, token, accessToken, callback.relay())
}

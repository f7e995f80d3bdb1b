/*
 * Forwards a user id and the carrier token pair to RequestHelper's phone check; the bean and
 * status, or the error, reach the callback through relay.
 */
package unnamed

import com.garrilix.common.network.RequestHelper

/** Verifies the user's phone with a YiDun one-tap token pair. */
class PhoneVerifyRequest(private val callback: RequestCallback<Any>) {
    fun verify(userId: String, token: String, accessToken: String) = RequestHelper().verifyPhoneRequest(userId, token, accessToken, callback.relay())
}

/*
 * When the reward is verified, the listener hears the status, and the event bus carries the
 * request's ad type and code.
 */
package unnamed

import com.garrilix.common.event.ContinueEvent
import org.greenrobot.eventbus.EventBus

/**
 * Hears how a reward video of [request] went. A video watched to the end is posted as
 * ContinueEvent(type, code), which the page that asked for it waits for.
 */
class RewardAdCallback(private val request: RewardAdRequest) {

    fun onRewardVerify() {
        request.callback?.onAdStatus("onRewardVerify")
        // Posted even when no listener is set, because the page that is waiting listens on the
        // event bus, not through the listener.
        EventBus.getDefault().post(ContinueEvent(request.adType, request.code))
    }
}

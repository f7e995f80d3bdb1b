/*
 * Shows a centred popup for a limited-time activity, with a scrolling broadcast ticker and buttons
 * for info, play and close. onCreate binds the click handler, attaches an animation to
 * animationView and requests the rolling list. The reply rebuilds the flipper. onShow reveals the
 * activity icon, waiting delayMillis first when the activity is enabled in AppConfig. Button taps
 * are throttled by ClickUtils and then forwarded to the LimitedActivityListener passed in by the
 * caller.
 */
package com.garrilix.answer.mvvm.ui.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import com.garrilix.answer.R
import com.garrilix.answer.databinding.DialogLimitedTimeActivityBinding
import com.garrilix.answer.databinding.ItemRollingInfoDialogBinding
import com.garrilix.answer.mvvm.ui.dialog.base.BaseCenterPopupView
import com.garrilix.common.app.AppConfig
import com.garrilix.common.bean.qcjb.AnswerRollingBean
import com.garrilix.common.utils.ClickUtils
import me.hgj.jetpackmvvm.ext.util.layoutInflater
import me.hgj.jetpackmvvm.ext.view.gone
import me.hgj.jetpackmvvm.ext.view.visible
import unnamed.Analytics
import unnamed.QdRequest
import unnamed.ResultCallbacks

@SuppressLint("ViewConstructor")
class LimitedActivityDialog(
            mActivity: Activity,
            private val listener: LimitedActivityListener) : BaseCenterPopupView(mActivity) {

    private var binding: DialogLimitedTimeActivityBinding? = null
    private var flipAnimation: Animation? = null

    /**
     * The delay in milliseconds before the activity icon appears when the activity is enabled.
     */
    private val delayMillis = 3000L

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_limited_time_activity
    }

    override fun onShow() {
        super.onShow()
        if (AppConfig.instance.isActivityEnabled()) {
            // The delayed reveal is queued on the root view and runs only if the binding still
            // exists.
            binding?.root?.postDelayed({
                binding?.activityIcon?.visible()
            }, delayMillis)
        } else {
            binding?.activityIcon?.visible()
        }
    }

    override fun onCreate() {
        super.onCreate()

        binding = DataBindingUtil.bind(popupImplView)

        binding?.apply {
            clickHandler = ClickHandler()
        }

        // The animation is only assigned to the view here; it is never started explicitly in this
        // class.
        flipAnimation = AnimationUtils.loadAnimation(context, R.anim.dialog_double_btn_anim)
        binding?.animationView?.animation = flipAnimation

        requestRollingList()
    }

    private fun requestRollingList() {
        // On success the list is shown; on failure null is passed, which hides the flipper.
        QdRequest().fetchRollingInfo(ResultCallbacks<AnswerRollingBean.Result>({ result ->
            populateFlipper(result)
        }, {
            populateFlipper(null)
        }))
    }

    private fun populateFlipper(result: AnswerRollingBean.Result?) {
        if (result == null) {
            binding?.flipper?.gone()
            return
        }
        binding?.flipper?.apply {
            // Old entries are removed and flipping stops before the rebuild, so repeated results
            // do not stack items.
            removeAllViews()
            if (isFlipping) {
                stopFlipping()
            }
            // An empty list leaves the flipper visible but blank and stopped. A null list gets
            // past this check, and the loop below runs zero times.
            if (result.broadcastList?.isEmpty() == true) {
                return
            }
            val inflater = context.layoutInflater ?: return
            for (i in 0 until (result.broadcastList?.size ?: 0)) {
                // Each broadcast entry is wrapped in its own full-width vertical container, so one
                // entry is shown per flip.
                val ll = LinearLayout(context)
                ll.orientation = LinearLayout.VERTICAL
                val lp = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams
                        .MATCH_PARENT,
                    LinearLayout.LayoutParams
                        .WRAP_CONTENT
                )
                val itemView =
                    ItemRollingInfoDialogBinding
                        .inflate(inflater)
                itemView.item = result.broadcastList?.get(i)
                ll.addView(itemView.root, lp)
                addView(ll)
            }
            startFlipping()
        }
    }

    inner class ClickHandler {

        fun onInfoClick() {
            // Taps rejected by ClickUtils.isClickAllowed() are ignored.
            if (!ClickUtils.isClickAllowed()) {
                return
            }
            listener.onInfoClick()
        }

        /**
         * Play logs the analytics event and notifies the listener before dismissing. Close
         * dismisses first and then notifies.
         */
        fun onPlayClick() {
            if (!ClickUtils.isClickAllowed()) {
                return
            }
            Analytics.getInstance().onEvent(AppConfig.instance, "qycg_play_click")
            listener.onPlayClick()
            dismiss()
        }

        fun onCloseClick() {
            if (!ClickUtils.isClickAllowed()) {
                return
            }
            dismiss()
            listener.onCloseClick()
        }

    }

    /**
     * Implemented by the caller to receive the popup's button actions after throttling.
     */
    interface LimitedActivityListener {
        fun onInfoClick()

        fun onPlayClick()

        fun onCloseClick()
    }
}

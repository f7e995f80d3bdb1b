/*
 * Runs a full-screen dialog for the red-envelope rain sign-in, with its layout chosen by mode.
 * Modes 1 and 2 show the sign layout with the stored avatar and ask the view model for a result.
 * Any other mode saves the current rain task, loads sign info, shows a remaining-money figure and
 * a bottom ad. Observers on the view model count the sign-in gold up with an accelerating
 * animation, and a true rainStart closes the dialog and opens the falling-envelope screen. show
 * displays the companion's stored instance, so mode must be set on that same object before it is
 * shown.
 */
package com.ralrolio.common_business.redenveloprain.fragment

import android.animation.ValueAnimator
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.util.Log
import android.view.animation.AccelerateInterpolator
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import com.ralrolio.common_business.R
import com.ralrolio.common_business.base.BaseDialogFragmentNew
import com.ralrolio.common_business.databinding.FragmentRedEnvelopRainSignBinding
import com.garrilix.ad.msdk.presenter.ExpressAdPresenter
import com.garrilix.common.app.AppConfig
import com.garrilix.common.bean.qcjb.BottomADParam
import com.garrilix.common.event.AdPosition
import com.garrilix.common.event.CloseRedEnvelopEvent
import com.garrilix.common.utils.ClickUtils
import com.garrilix.common.utils.TextFormatUtils
import com.garrilix.jxjb.redenveloprain.viewmodel.RedEnvelopRainSignViewModel
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity
import me.hgj.jetpackmvvm.ext.view.gone
import org.greenrobot.eventbus.EventBus
import unnamed.ImageLoader
import unnamed.SpHelper
import unnamed.StatusBarUtils
import unnamed.TaskManager
import unnamed.clickWithTrigger

class RedEnvelopRainSignFragment : BaseDialogFragmentNew<RedEnvelopRainSignViewModel, FragmentRedEnvelopRainSignBinding>() {
    companion object {
        private var tag = "WithdrawFragment"
        /**
         * Holds the object most recently built by createInstance; show displays this object rather
         * than the receiver.
         */
        private var instance: RedEnvelopRainSignFragment? = null

        /**
         * Each call replaces the stored instance, so a later show targets the newest dialog.
         */
        fun createInstance(): RedEnvelopRainSignFragment {
            instance = RedEnvelopRainSignFragment()
            return instance!!
        }
    }

    private var mode: Int = 0
    private var timer: CountDownTimer? = null
    private var handler: Handler? = null
    private var animator: ValueAnimator? = null
    override fun isFullScreen(): Boolean { return true }
    /**
     * Sets mode on the receiver but shows instance, so callers should call it on the object
     * createInstance returned. A null manager skips the show.
     */
    fun show(mode:Int, fragmentManager: FragmentManager?) {
        this.mode = mode
        Log.e("666666","show-manager:"+fragmentManager)
        fragmentManager?.let { manager -> instance?.show(manager, Companion.tag) }
    }
    override fun initView(savedInstanceState: Bundle?) {
        // Read once and used by both branches, each loading it into a different avatar view.
        val avatarUrl = SpHelper.getString("bind_avatar", "")
        activity?.let {
            StatusBarUtils.setTransparent(it)
            StatusBarUtils.setLightMode(it)
        }

        // The ensure button asks the view model to load an ad at the rain position; in the default
        // mode its label is replaced below.
        mDatabind.ensureTv.clickWithTrigger {
            mViewModel.loadAd(requireActivity(), AdPosition.redEnvelopRain)
        }
        mDatabind.closeIv.clickWithTrigger {
            // The close event is posted before dismissing, so subscribers hear of the close while
            // the dialog is still being torn down.
            EventBus.getDefault().post(CloseRedEnvelopEvent())
            dismissDialog()
        }

        when (mode) {
            1, 2 -> {
                // The handler exists only in modes 1 and 2; in other modes it stays null, so the
                // later postDelayed and removeCallbacksAndMessages calls on it are skipped.
                handler = Handler()
                ImageLoader.load(context, avatarUrl, mDatabind.avatarIv)
                mDatabind.signLayout.isVisible = true
                mDatabind.resultLayout.isVisible = false
                mViewModel.loadResult(mode.toString())
            }
            else -> {
                TaskManager.saveTask(TaskManager.currentRainTask())
                mDatabind.closeIv.isVisible = true
                mViewModel.loadSignInfo()
                val randomMoney = SpHelper.getString("random_money", "0") ?: "0"
                if (randomMoney.contains(".")) {
                    val amount = randomMoney.toFloatOrNull() ?: 0f
                    // Shows 100 minus the stored amount as money: "12.5" gives 87.50, "99.30" gives
                    // 0.70, and an unparsable value gives 100.00.
                    mDatabind.randomMoneyTv.text = TextFormatUtils.formatMoney((100 - amount).toString())
                } else {
                    // Integer branch: "30" shows 70, and an unparsable value shows 100.
                    val amount = randomMoney.toIntOrNull() ?: 0
                    mDatabind.randomMoneyTv.text = (100 - amount).toString()
                }
                ImageLoader.load(context, avatarUrl, mDatabind.resultAvatarIv)
                mDatabind.resultLayout.isVisible = true
                mDatabind.signLayout.isVisible = false
                mDatabind.ensureTv.text = "去抢红包"
                // Fills adContainer through showBottomAd with a non-dialog ad parameter.
                showBottomAd(
                    mDatabind.adContainer,
                    BottomADParam(false, "红包雨抢红包底部", "")
                )
            }
        }
    }

    override fun createObserver() {
        // Every emission sets the guide flag and saves the sign task before the amount checks,
        // even when the amount is then skipped.
        mViewModel.signInfo.observe(this) {
            SpHelper.put("is_red_sign_in_guide", true)
            TaskManager.saveTask(TaskManager.currentSignTask())
            if (it?.uGold.toString().length == 0) {
                return@observe
            }
            // A value whose text has a dot, such as 3.5, animates as Float with two decimals; 12
            // animates as Int with none.
            if (it?.uGold.toString().contains(".")) {
                animateMoney(
                    mDatabind.moneyTv,
                    it?.uGold?.toFloat() ?: 0f,
                    2000
                )
            } else {
                animateMoney(
                    mDatabind.moneyTv,
                    it?.uGold?.toInt() ?: 0,
                    2000
                )
            }

        }
        mViewModel.rainStart.observe(this) {
            // Emissions count only when ClickUtils.isClickAllowed() returns true, so repeats close
            // together do not open the falling screen twice.
            if (!ClickUtils.isClickAllowed()) {
                return@observe
            }
            if (it) {
                dismissDialog()
                // The dialog is dismissed first, then the rain screen opens as a fragment hosted
                // in BaseReplaceFragmentActivity.
                BaseReplaceFragmentActivity.startFragment(
                    RedEnvelopRainFragment(),
                    activity
                )
            }
        }
    }

    private fun showSignDialog() {
        // Goes through the overridden dismiss, which also clears pending handler callbacks.
        dismiss(Any())
        val dialogFragment = createInstance()
        // Mode 0 sends the new dialog into the default branch of initView; without an activity the
        // show is skipped.
        dialogFragment.show(0,activity?.supportFragmentManager)
    }


    private fun animateMoney(numberTV: TextView, number: Number, duration: Long) {
        // Kept in a field so updateMoneyText and onDestroyView can cancel it; each call replaces
        // the previous animator.
        animator = ValueAnimator.ofFloat(0f, number.toFloat()).setDuration(duration)
        // Two decimals for Float amounts, none otherwise
        val format = "%1$01." + (if (number is Float) 2 else 0) + "f"
        animator?.interpolator = AccelerateInterpolator()
        animator?.addUpdateListener { updateMoneyText(numberTV, format, number, it) }
        animator?.start()
    }

    private fun updateMoneyText(
        numberTV: TextView,
        format: String,
        number: Number,
        animation: ValueAnimator
    ) {
        // animatedValue is a Float from ofFloat, so both format variants accept it.
        numberTV.text = String.format(format, animation.animatedValue)
        // When the animated text matches number in the same format, the count stops and the sign
        // dialog reopens after 500 ms: an Int 12 reaches "12", a Float 0.5 reaches "0.50".
        if (String.format(format, number.toFloat()) == numberTV.text.toString()) {
            animator?.cancel()
            handler?.postDelayed({
                showSignDialog()
            }, 500)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        timer?.cancel()
        timer = null
        animator?.cancel()
        animator?.addUpdateListener(null)
    }

    override fun dismiss(useTransparent: Any?) {
        super.dismiss(useTransparent)
        // Removes any pending delayed reopen, so a dismissed dialog does not open another one.
        handler?.removeCallbacksAndMessages(null)
    }
    fun showBottomAd(frm: FrameLayout?, param: BottomADParam) {
        // When ads are hidden the container is gone and no presenter is touched.
        if (AppConfig.isHideAd()) {
            frm?.gone()
            return
        }
        val expressAdPresenter = ExpressAdPresenter.getInstance(activity)
        // The presenter is configured with the parameter's dialog flag, module type and did before
        // it is shown into frm.
        expressAdPresenter.setAdParams(param.isDialog, param.module_type, param.did)
        expressAdPresenter.show(activity, frm)
    }
    override fun layoutId(): Int {
        return R.layout.fragment_red_envelop_rain_sign
    }
}

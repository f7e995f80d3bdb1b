/*
 * Hosts the video page in a full-screen Dialog and relays its actions to HomePresenter. A circle
 * tap goes through the click aspect to onCircleClick, which asks the presenter for the reward.
 * showRewardDialog then sends submitDpReward(false), or submitDpReward(true) only once the reward
 * video reports success. page holds at most one open page at a time.
 */
package com.garrilix.walk.home.view

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.garrilix.ad.msdk.presenter.RewardSingleNewPresenter
import com.garrilix.common.bean.qcjb.DailyTaskResultBean
import com.garrilix.common.bean.walk.DpRewardData
import com.garrilix.common.event.AdPosition
import com.garrilix.common.utils.ClickUtils
import com.garrilix.common.utils.ToastUtils
import com.garrilix.walk.R
import com.garrilix.walk.dialog.SimpleCenterDialog
import com.garrilix.walk.home.presenter.HomePresenter
import com.lxj.xpopup.XPopup
import org.aspectj.lang.JoinPoint
import unnamed.ClickAspect
import unnamed.JoinPointFactory
import unnamed.Refreshable

/**
 * The home video page: the videos' place (the content SDK's feed, which is not part of this app)
 * and the reward circle. Tapping the circle fetches the reward on offer; its dialog claims it as it
 * is, or doubled after a reward video.
 */
class DpRewardView(private val context: Context, private val presenter: HomePresenter) : View.OnClickListener {

    private var callback: Refreshable? = null
    /**
     * Null until showView runs, and again after release.
     */
    private var page: Dialog? = null

    fun setCallback(callback: Refreshable) {
        this.callback = callback
    }

    /** The page's views are built when it opens, so a saved state holds nothing to restore. */
    fun initView(bundle: Bundle?) {}

    fun showView(activity: FragmentActivity) {
        // Dismissing the old page fires its dismiss listener, so presenter.onDestroy runs before
        // the replacement page is shown.
        page?.dismiss()
        page = Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen).apply {
            setContentView(R.layout.dp_reward_view)
            findViewById<View>(R.id.dp_reward_circle).setOnClickListener(this@DpRewardView)
            findViewById<View>(R.id.dp_reward_close).setOnClickListener { dismiss() }
            // Closing the page ends the presenter's life; the next visit builds a new one.
            setOnDismissListener { presenter.onDestroy() }
            show()
        }
    }

    /**
     * The constructor's context must be a FragmentActivity here, or the cast throws
     * ClassCastException.
     */
    fun showVideoPage() = showView(context as FragmentActivity)

    override fun onClick(v: View) {
        val joinPoint = JoinPointFactory.makeJoinPoint(onClickStaticPart, this, this, v)
        ClickAspect.aspectOf().aroundClick(CircleClickClosure(arrayOf(this, v, joinPoint)).linkClosureAndJoinPoint(69648))
    }

    fun showRewardDialog(gold: String?) {
        val activity = page?.ownerActivity ?: context as Activity
        // Choice 1 plays the reward video first; any other choice submits the plain reward at
        // once. A null gold prints as null in the message.
        XPopup.Builder(activity).asCustom(SimpleCenterDialog(activity, "视频奖励", "恭喜获得${gold}金币", "看视频翻倍领取") { choice ->
            if (choice == 1) {
                // The doubled claim is sent only from success(); if that is never called, nothing
                // is submitted for this choice.
                RewardSingleNewPresenter.get(activity).show(activity, AdPosition.DOUBLE_REWARD, object : RewardSingleNewPresenter.SuccessCallback {
                    override fun success() = presenter.submitDpReward(true)
                })
            } else {
                presenter.submitDpReward(false)
            }
        }).show()
    }

    fun onFetchSuccess(data: DpRewardData?, event: String) {
        ToastUtils.showShort("领取成功，获得${data?.gold}金币")
        callback?.onClear()
    }

    fun onFetchFail(msg: String) {
        ToastUtils.showShort(msg)
        resetView()
    }

    fun showWithdrawTip(result: DailyTaskResultBean.Result) {
        // Returns quietly when xjdrwtx is null. Otherwise it shows need_num minus finish_num: for
        // example, need 5 and finished 3 shows 2.
        val task = result.xjdrwtx ?: return
        ToastUtils.showShort("再完成${task.need_num - task.finish_num}次即可提现")
    }

    /** The page shows no loading state, so there is nothing to clear. */
    fun resetView() {}

    fun release() {
        // Dismissing runs the dismiss listener, so release also ends the presenter.
        page?.dismiss()
        page = null
    }

    companion object {
        private val onClickStaticPart = JoinPointFactory("DpRewardView.kt", DpRewardView::class.java).run {
            makeStaticPart("method-execution", makeMethodSignature("1", "onClick", "com.garrilix.walk.home.view.DpRewardView", "android.view.View", "v", "", "void"), 0)
        }

        /** The circle's tap: the reward on offer is fetched. */
        @JvmStatic
        fun onCircleClick(view: DpRewardView, v: View, joinPoint: JoinPoint?) {
            // When isClickAllowed returns false, the tap is dropped and no request is made.
            if (ClickUtils.isClickAllowed()) view.presenter.loadRewardGold()
        }
    }
}

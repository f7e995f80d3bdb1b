/*
 * Runs the home-page onboarding chain as one helper per activity, with a separate limited-activity
 * dialog and random-withdrawal dialog. start() either shows the new-user red-packet dialog after a
 * delay or goes straight to proceedToNextDialog(). Claiming the red packet leads through a direct
 * request or a rewarded video to loadNewUserRedPacket(), which stores the result for
 * showRedPacketFragment(). Each step ends by calling proceedToNextDialog(), which posts EventBus
 * events for the rta dialog or the next flow. Per-instance flags stop each dialog from showing
 * twice. The rta flags live in the companion, so they outlast release().
 */
package com.garrilix.walk.guide

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log

import androidx.activity.result.ActivityResultLauncher
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity

import com.garrilix.ad.msdk.helper.ADHelper
import com.garrilix.ad.msdk.presenter.RewardSingleNewPresenter
import com.garrilix.ad.msdk.presenter.RewardXrhlSinglePresenter
import com.garrilix.answer.mvvm.ui.activity.AnswerQYActivity
import com.garrilix.answer.mvvm.ui.activity.WebActivity
import com.garrilix.answer.mvvm.ui.dialog.LimitedActivityDialog
import com.garrilix.common.app.AppConfig
import com.garrilix.common.bean.AppConfigBean
import com.garrilix.common.bean.qcjb.SignupActivityBean
import com.garrilix.common.bean.walk.AppUpdateEvent
import com.garrilix.common.bean.walk.RedPacketBean
import com.garrilix.common.event.AdPosition
import com.garrilix.common.event.GoldEvent
import com.garrilix.common.event.GoldSource
import com.garrilix.common.event.ProceedEvent
import com.garrilix.common.event.ShowGuideEvent
import com.garrilix.common.event.ShowGuideOtherEvent
import com.garrilix.common.event.ZfbRtaEvent
import com.garrilix.common.helper.ToastHelper
import com.garrilix.common.utils.SingletonHolder
import com.garrilix.common.utils.ScreenUtils
import com.garrilix.walk.dialog.RandomTxDialog
import com.garrilix.walk.dialog.RedPacketDialogFragment
import com.garrilix.walk.dialogk.KNewUserRedPacketDialog
import com.garrilix.walk.home.model.NewUserRedPacketRequest
import com.garrilix.walk.home.model.SignupRequest
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.enums.PopupAnimation

import org.greenrobot.eventbus.EventBus

import unnamed.ActivityUtils
import unnamed.AdUtils
import unnamed.Analytics
import unnamed.AppConfigHolder
import unnamed.ConfigHolder
import unnamed.DensityUtils
import unnamed.Logger
import unnamed.RequestCallback
import unnamed.SpHelper

/**
 * 主页引导
 */
class GuideHomeHelper private constructor(activity: Activity?) {
    /**
     * Set to null by release(). showNewUserDialog, showLimitedActivityDialog, showRandomTxDialog
     * and showRedPacketFragment check ActivityUtils.isAlive before they use activity!!.
     */
    var activity: Activity? = activity
        private set
    private val tag = "GuideHomeHelper"
    /**
     * Uses the main looper, so the delayed new-user dialog runs on the UI thread. release()
     * removes its pending callbacks.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Tracked per instance. After release() drops the helper, a new instance starts with this flag
     * false again.
     */
    private var started = false  // 确保引导流程只执行一次

    // 新人红包弹窗
    private var newUserDialogShown = false

    private var randomTxDialogShown = false // 确保随机提现弹窗只展示一次
    /**
     * Filled only by a successful loadNewUserRedPacket() and read by showRedPacketFragment().
     * While it is still null, the double-reward GoldEvent falls back to "0".
     */
    private var redPacketBean: RedPacketBean? = null

    // 限时活动弹窗
    private var limitedDialogShown = false

    /**
     * Fields in this companion belong to the class, not the instance. The rta state therefore
     * survives release() and carries over to the next helper.
     */
    companion object : SingletonHolder<GuideHomeHelper, Activity?>(::GuideHomeHelper) {
        fun isGuideShown(): Boolean {
            return guideShown
        }

        // ========== zfbRta渠道 ==========
        private var rtaDialogShown = false
        // 标记 rta 弹窗之后待进入的下一流程
        private var rtaFollowUpPending = false
        /**
         * Lets callers set or reset the flag that proceedToNextDialog() checks before it posts
         * ZfbRtaEvent.
         */
        fun setRtaDialogShown(shown: Boolean) {
            rtaDialogShown = shown
        }

        /**
         * True when the home page runs the rta step itself: the chain then proceeds without
         * asking for it again.
         */
        fun setRtaPending(pending: Boolean) {
            // proceedToNextDialog() also sets this to true when it posts ZfbRtaEvent. Its next
            // call consumes the flag by clearing it and posting ProceedEvent.
            rtaFollowUpPending = pending
        }

        /**
         * 首页引导是否尚未展示
         */
        fun shouldShowGuide(): Boolean {
            // The key defaults to false, so this is true on a fresh install. Both the play button
            // and the close button of the limited-activity dialog store it as true.
            return !SpHelper.getBoolean("KEY_WALK_HOME_SHOW_GUIDE", false)
        }

        private var guideShown = false
    }


    /**
     * 新人红包弹窗
     */
    private fun showNewUserDialog(userData: AppConfigBean.UserDataBean) {
        // The flag is set before the dialog is built, so a repeated call cannot stack a second
        // dialog.
        if (!ActivityUtils.isAlive(activity) || newUserDialogShown) return
        newUserDialogShown = true
        Logger.d("NewUserToAds ", "---显示新人红包弹窗---")
        val builder = createBuilder(activity!!)
        builder.maxWidth(ScreenUtils.getScreenWidth(activity!!))
        // A callback value of 1 claims the reward; any other value closes. Only the close path
        // moves the chain on at once. The claim path continues through loadNewUserRedPacket's
        // error branch or the later red-packet fragment.
        val view = KNewUserRedPacketDialog(activity!!, userData) { i ->
            if (i == 1) {
                // 领取红包
                showNewUserRewardAd(userData)
            } else {
                Logger.d("NewUserToAds ", "---关闭新人红包弹窗---")
                // 关闭红包弹窗
                if (AppConfigHolder.config.nuser_double_red_packet == 0) {
                    // 未开启新人红包翻倍
                    EventBus.getDefault().post(AppUpdateEvent(true, ""))
                }
                // 下一流程（rta、进入首页）
                proceedToNextDialog()
            }
        }
        builder.asCustom(view)
        view.show()
        // The red packet is marked as seen as soon as it is displayed, not when it is claimed. A
        // later start() therefore skips it, and isNew is zeroed in the in-memory config to match.
        SpHelper.putBoolean("KEY_NEW_USER_RED", true)
        AppConfigHolder.config.setNewConfig(false)
        AppConfigHolder.config.userData?.isNew = 0
    }

    /**
     * 请求新人红包奖励，成功后展示金币动画
     */
    private fun loadNewUserRedPacket() {
        NewUserRedPacketRequest(object : RequestCallback<RedPacketBean> {
            override fun onSuccess(result: RedPacketBean?, showSuccess: Int) {
                // A null result returns without storing, posting or calling proceedToNextDialog().
                if (result == null) return
                SpHelper.putBoolean("KEY_NEW_USER_RED", true)
                Logger.e(tag, "did = " + result.did + " gold = " + result.hongbao_gold)
                // 新人金币动画
                redPacketBean = result
                Log.e("666666", "rewardGold-展示金币动画-111")
                EventBus.getDefault().post(GoldEvent(true, result.hongbao_gold
                        ?: "0", GoldSource.NEWER_RED))
            }

            // On failure the chain moves on, so the user is not left waiting on the home page.
            override fun onError(errMsg: String, errCode: Int) {
                Logger.e(tag, "errMsg = $errMsg")
                // 下一流程（rta、进入首页）
                proceedToNextDialog()
            }
        }).execute(ConfigHolder.getInstance().getBaseUrl())
    }

    /**
     * 显示新人的奖励（直接发奖或激励视频）
     *
     * @param userData
     */
    private fun showNewUserRewardAd(userData: AppConfigBean.UserDataBean) {
        // When nuser_ad_switch is false, the reward is requested directly. Otherwise a rewarded
        // video runs first, and the reward is requested only from its success callback.
        if (!userData.nuser_ad_switch) {
            // 直接发奖
            loadNewUserRedPacket()
        } else {
            Logger.d("NewUserToAds ", "---显示新人红包弹窗，激励视频---")
            // 激励视频
            if (!AdUtils.isNewRewardEnabled()) {
                RewardXrhlSinglePresenter.get(activity!!).let {
                    it.preload(true)
                    it.show(activity!!, AdPosition.NEW_USER_RED, object : RewardXrhlSinglePresenter.SuccessCallback {
                        override fun success() {
                            loadNewUserRedPacket()
                        }
                    })
                }
            } else {
                RewardSingleNewPresenter.get(activity!!).let {
                    it.preload(true)
                    it.show(activity!!, AdPosition.NEW_USER_RED, object : RewardSingleNewPresenter.SuccessCallback {
                        override fun success() {
                            loadNewUserRedPacket()
                        }
                    })
                }
            }

        }
    }


    /**
     * 限时红包入口
     */
    fun showLimitedActivityDialog(launcher: ActivityResultLauncher<Intent>?) {
        // Shown at most once per helper instance.
        if (!ActivityUtils.isAlive(activity) || limitedDialogShown) return
        limitedDialogShown = true
        val builder = createBuilder(activity!!)
        builder.maxHeight(0)
        builder.maxWidth(ScreenUtils.getScreenWidth(activity!!))
        val listener: LimitedActivityDialog.LimitedActivityListener = object : LimitedActivityDialog.LimitedActivityListener {
            override fun onInfoClick() {
                val link = AppConfigHolder.config?.ctivity_rules_link
                // A null or empty rules link shows a toast instead of opening WebActivity.
                if (!TextUtils.isEmpty(link)) {
                    val intent = Intent(activity!!, WebActivity::class.java)
                    val b = bundleOf(
                            "web_url" to link,  // 网页的 url
                            "web_titlebar_bg_is_alpha" to true
                    )
                    intent.putExtras(b)
                    activity!!.startActivity(intent)
                } else {
                    ToastHelper.showToast("暂无链接")
                }
            }

            override fun onPlayClick() {
                // 点击立即参与
                SpHelper.putBoolean("KEY_WALK_HOME_SHOW_GUIDE", true)
                SignupRequest(object : RequestCallback<SignupActivityBean.Result?> {
                    override fun onSuccess(result: SignupActivityBean.Result?, showSuccess: Int) {
                        // Signup counts as failed only when result is null or bm_is_success is
                        // exactly "0". Any other value counts as success.
                        if (result == null || result.bm_is_success == "0") {
                            ToastHelper.showToast("报名失败!")
                            return
                        }
                        AppConfigHolder.config?.userData?.bmCgStatus = 2
                        // If launcher is null, AnswerQYActivity is not opened, but the guide is
                        // still marked done.
                        launcher?.launch(Intent(activity, AnswerQYActivity::class.java))
                        // 标记引导完成
                        GuideMainUtils.markDone(true)
                    }

                    override fun onError(errMsg: String, errCode: Int) {
                        ToastHelper.showToast("报名失败!")
                    }
                }).execute()
            }

            override fun onCloseClick() {
                // 点击关闭
                SpHelper.putBoolean("KEY_WALK_HOME_SHOW_GUIDE", true)
                // On first launch this posts ShowGuideEvent; otherwise it posts
                // ShowGuideOtherEvent.
                if (GuideMainUtils.isFirstLaunch()) {
                    EventBus.getDefault().post(ShowGuideEvent(true))
                } else {
                    EventBus.getDefault().post(ShowGuideOtherEvent(true))
                }
            }
        }
        val view: BasePopupView = LimitedActivityDialog(activity!!, listener)
        builder.asCustom(view)
        view.show()
    }

    fun start() {
        if (started) return
        started = true

        // GuideMainUtils is reset once, before either branch, at the start of each instance's
        // chain.
        GuideMainUtils.reset()
        // Example: userData.isNew = 1 with KEY_NEW_USER_RED unset shows the dialog. Once
        // showNewUserDialog stores the key, a later helper takes the else branch.
        if (AppConfigHolder.config.userData != null && AppConfigHolder.config.userData.getIsNew() != 0 && !SpHelper.getBoolean("KEY_NEW_USER_RED", false)) {
            // 新人才需要看新人的领取流程
            Analytics.getInstance().onEvent(AppConfig.ANALYTICS_GROUP, "count_show_new_user_red")
            // 延迟展示新人红包弹窗
            handler.postDelayed({ showNewUserDialog(AppConfigHolder.config.userData) }, 400)
        } else {
            proceedToNextDialog()
        }
    }

    /**
     * 进入下一流程（rta 弹窗或后续流程）
     */
    fun proceedToNextDialog() {
        // Example with zfb_rta_switch on and rta_is_tx off: the first call sets both flags and
        // posts ZfbRtaEvent. The second call finds the pending flag, clears it and posts
        // ProceedEvent. The third call falls to the else branch and posts ProceedEvent.
        val config = AppConfigHolder.config
        if (rtaFollowUpPending) {
            // rta 弹窗之后，直接进入后续流程
            rtaFollowUpPending = false
            EventBus.getDefault().post(ProceedEvent(true, true))
        } else if (!rtaDialogShown && !config.isRta_is_tx && config.isZfb_rta_switch) {
            // rta 弹窗仅展示一次
            rtaDialogShown = true
            rtaFollowUpPending = true
            EventBus.getDefault().post(ZfbRtaEvent())
        } else {
            EventBus.getDefault().post(ProceedEvent(true, true))
        }
    }


    /**
     * Shared dialog settings: neither the back key nor a touch outside dismisses the dialog.
     * isDestroyOnDismiss(false) keeps the popup view after it is dismissed.
     */
    private fun createBuilder(activity: Activity): XPopup.Builder {
        val builder = XPopup.Builder(activity)
        builder.popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
        builder.isDestroyOnDismiss(false)
        builder.dismissOnBackPressed(false)
        builder.hasShadowBg(true)
        builder.isRequestFocus(false)
        builder.autoFocusEditText(false)
        builder.dismissOnTouchOutside(false)
        return builder
    }

    /**
     * ###############  随机提现  #############
     */
    fun showRandomTxDialog(callback: (Int) -> Unit) {
        // Shown once per instance. The stored count grows by one each time it is shown, across
        // helpers.
        if (!ActivityUtils.isAlive(activity) || randomTxDialogShown) return
        randomTxDialogShown = true
        SpHelper.putInt("SHOW_RANDOM_TX_DIALOG_COUNT",
                SpHelper.getInt("SHOW_RANDOM_TX_DIALOG_COUNT", 0) + 1)
        val builder = createBuilder(activity!!)
        // The width is the screen width minus 56dp, which leaves side margins.
        builder.maxWidth(ScreenUtils.getScreenWidth(activity!!) - DensityUtils.dp2px(56))
        val view: BasePopupView = RandomTxDialog(activity!!, callback)
        builder.asCustom(view)
        view.show()
    }

    /** The home page is gone: nothing more is shown on it, and the next page gets a helper of its own. */
    fun release() {
        // Pending posts are removed before activity is cleared, so the delayed new-user dialog
        // cannot fire afterwards.
        handler.removeCallbacksAndMessages(null)
        activity = null
        clearInstance()
    }

    /**
     * 显示红包弹窗Fragment
     */
    fun showRedPacketFragment() {
        if (!ActivityUtils.isAlive(activity)) {
            return
        }
        Logger.d("NewUserToAds ", "---新用户获得奖励，红包弹窗---")
        val dialog: RedPacketDialogFragment = RedPacketDialogFragment.newInstance()
        // The activity must be a FragmentActivity for this cast to work. redPacketBean may still
        // be null here.
        dialog.showDialog((activity!! as FragmentActivity).supportFragmentManager, "RedPacketDialog", redPacketBean)
        dialog.setOnChoiceListener { i ->
            if (i == 1) {
                Log.e("666666", "领过新人翻倍-展示金币动画-111")
                EventBus.getDefault().post(GoldEvent(true, redPacketBean?.hongbao_gold
                        ?: "0", GoldSource.NEWER_DOUBLE_RED))
            } else {
                // 关闭红包弹窗
                val gbfbhbCqpSwitch = AppConfigHolder.config?.ad_cddn_list?.gbfbhb_cqp_switch ?: 1
                if (gbfbhbCqpSwitch == 1) {
                    // 插屏广告
                    ADHelper.show(activity, 24004,
                            onClose = { proceedToNextDialog() }, onFail = { proceedToNextDialog() }
                    )
                } else {
                    // 下一流程（rta、进入首页）
                    proceedToNextDialog()
                }
            }
        }
    }
}

/*
 * Shows a full-screen, non-cancelable DialogFragment base for withdrawal screens that inflates a
 * data-binding layout and creates a fragment-scoped view model. It turns the view model's LiveData
 * signals into UI steps: a pay-binding popup, a verify dialog or captcha, a phone-permission
 * request, or a reward ad. onViewCreated creates mViewModel first and then calls initView,
 * createObserver and initData in that order, so overrides of those three can use mViewModel and
 * must call super where they rely on the base wiring. An EventBus subscription, registered in
 * initView and removed in onDestroyView, restarts the withdrawal when an event with code 999
 * arrives. On the first resume, network-state observation starts after lazyLoadTime milliseconds
 * and forwards later changes to onNetworkStateChanged.
 */
package com.common.withdraw.dialog

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.text.Html
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import com.common.withdraw.tixian.WithdrawBaseViewModel
import com.garrilix.ad.msdk.presenter.BestInterFullRewardAdPresenter
import com.garrilix.common.dialog.VerifyDialog
import com.garrilix.common.event.EventMessage
import com.lxj.xpopup.XPopup
import me.hgj.jetpackmvvm.ext.getVmClazz
import me.hgj.jetpackmvvm.network.manager.NetState
import me.hgj.jetpackmvvm.network.manager.NetworkStateManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.DismissListener
import unnamed.RewardAdCallback
import unnamed.RewardAdRequest

/**
 * 基础弹窗Fragment - MVVM架构
 * 监听各种提现状态，使用ViewModel处理数据
 */
abstract class BaseWithdrawDialogFragment<VM : WithdrawBaseViewModel, DB : ViewDataBinding> : DialogFragment() {

    // 是否是第一次加载
    private var needsLazyLoad = true

    /**
     * Set in onViewCreated before any init hook runs; reading it earlier, for example from
     * onCreateView, throws because the lateinit is still unset.
     */
    lateinit var mViewModel: VM

    /**
     * Assigned in onCreateView, so it already exists when onViewCreated and the init hooks run.
     */
    lateinit var mDatabind: DB

    // Dialog的Gravity
    private var gravity: Int = Gravity.CENTER

    // 权限请求
    private var permissionLauncher: ActivityResultLauncher<Array<String>>? = null
    /**
     * Both dismiss() and onDismiss(result) notify this listener, so it hears about either way of
     * closing.
     */
    private var dismissListener: DismissListener? = null
    /**
     * Created on the first showRewardAd call and reused for later ads from this dialog.
     */
    private var adPresenter: BestInterFullRewardAdPresenter? = null
    private var result: Any? = null

    // 是否阻塞自动关闭
    private val dismissBlocked = false

    /**
     * A Handler built with no argument uses the Looper of the thread that constructs the fragment;
     * the delayed network observation is posted through it.
     */
    private val handler = Handler()

    // 布局layout必须传入
    abstract fun layoutId(): Int

    /**
     * Overrides must call super, because this registers the event subscriber, hands the view model
     * the activity, and registers the launcher that requestPhonePermission later uses.
     */
    open fun initView(savedInstanceState: Bundle?) {
        registerEventBus()
        mViewModel.attachActivity(requireActivity())
        registerPermissionLauncher()
    }

    open fun initData() {
        //如果实现了该方法这初始化一些数据
    }

    /**
     * 是否阻塞自动关闭
     */
    open fun isDismissBlocked(): Boolean {
        return dismissBlocked
    }

    /**
     * 布局初始化完成之后，延迟开始监听网络状态
     * 支持重写网络状态变化的行为[onNetworkStateChanged]
     */
    private fun onVisible() {
        // Proceeds only while the lifecycle reports STARTED and the lazy load has not happened
        // yet; once observeNetworkState clears needsLazyLoad, later resumes post nothing.
        if (lifecycle.currentState != Lifecycle.State.STARTED || !needsLazyLoad) {
            return
        }
        // onDestroy drops this task if it is still pending, and observeNetworkState checks
        // isUnavailable again because the fragment may have detached during the delay.
        handler.postDelayed({
            observeNetworkState()
        }, lazyLoadTime())
    }

    /**
     * 页面第一次加载完成，延迟时间毫秒
     */
    open fun lazyLoadTime(): Long = 300

    /**
     * 监听网络状态
     */
    open fun onNetworkStateChanged(netState: NetState) {
    }

    /**
     * 创建Observer
     */
    open fun createObserver() {
        Log.e("devuser", "base-createObserver")
        // The emitted pay type goes straight to the bind popup, where 2 leads to bindZfb and any
        // other value to bindWechat.
        mViewModel.getPayTypeLiveData().observe(this) {
            Log.e("devuser", "base-收到事件")
            showPayBindDialog(it)
        }
        // For a big withdrawal the captcha starts only when the user taps the verify button in
        // that dialog; closing the dialog leaves the flow stopped.
        mViewModel.getVerifyCaptchaLiveData().observe(this) {
            val withdrawInfo = mViewModel.withdrawInfo
            // 如果有大额验证内容，先显示验证弹窗
            if (withdrawInfo != null && withdrawInfo.isBig()) {
                showVerifyDialog(mViewModel.withdrawInfo?.bigVerifyContent!!)
            } else {
                // 否则直接启动验证
                mViewModel.startYiDunCaptcha()
            }
        }
        // The permission step always ends in verifyPhoneWithYiDun, either at once or after the
        // system permission prompt returns.
        mViewModel.getVerifyPhoneLiveData().observe(this) {
            requestPhonePermission()
        }
        mViewModel.getUnlockLiveData().observe(this) {
        }
        mViewModel.getVideoLiveData().observe(this) {
            showRewardAd(requireActivity(), 999)
        }
        mViewModel.getWithdrawResultLiveData().observe(this) {
            Log.e("devuser", "successDialogType:${mViewModel.getWithdrawSource()}")
            mViewModel.getWithdrawSource()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 设置Dialog样式，确保能正确显示
        setStyle(STYLE_NO_TITLE, com.common.withdraw.R.style.DialogFragmentStyle)
    }

    /**
     * Window setup can run here because DialogFragment has already created the dialog before
     * onCreateView; it is skipped if either the window or the activity is missing.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // 设置Dialog窗口属性，确保能正确显示
        dialog?.window?.let { window ->
            // 确保Fragment的View可以覆盖整个屏幕
            activity?.let {
                // With both cancel flags off, neither the back key nor an outside tap closes the
                // dialog; it closes only through dismiss or onDismiss(result).
                dialog?.setCanceledOnTouchOutside(false)
                dialog?.setCancelable(false)
                val layoutParams = window.attributes
                layoutParams.gravity = gravity
                // requestFeature has to run before the window gets its content view, which
                // DialogFragment sets only after onCreateView returns.
                window.requestFeature(Window.FEATURE_NO_TITLE)
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
                window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                window.decorView.setBackgroundColor(Color.TRANSPARENT)

                //dim为透明度，0-1，0为完全透明，1为完全不透明
                window.setDimAmount(0.82F)

                // 设置Fragment为全屏宽度
                window.setLayout(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT
                )

                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
                layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT

                // Writing the attributes back applies the changed gravity and the full-screen size
                // to the window.
                window.attributes = layoutParams
            }
        }

        // 使用DataBinding inflate视图
        mDatabind = DataBindingUtil.inflate(inflater, layoutId(), container, false)
        // Binding expressions in the layout that read LiveData then update with this fragment's
        // lifecycle.
        mDatabind.lifecycleOwner = this

        return mDatabind.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reset so that a recreated view repeats the delayed network observation on its next
        // resume.
        needsLazyLoad = true
        mViewModel = createViewModel()
        initView(savedInstanceState)
        createObserver()
        initData()
    }

    override fun onResume() {
        super.onResume()
        onVisible()
    }

    override fun onDismiss(dialog: DialogInterface) {
        // When blocked, the base class's dismissal handling, which removes the fragment, is
        // skipped.
        if (isDismissBlocked()) {
            return // 阻塞时不关闭对话框
        }
        super.onDismiss(dialog)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // 注销事件总线
        EventBus.getDefault().unregister(this)
        // Runs after the EventBus unregister, so no 999 event can reach the view model once it has
        // been cleared.
        mViewModel.clear()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops a pending observeNetworkState post if the fragment is destroyed before
        // lazyLoadTime elapses.
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * 注册事件总线
     */
    private fun registerEventBus() {
        // EventBus rejects registering the same subscriber twice; the check keeps a repeated
        // initView call from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    /**
     * 事件总线接收方法
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onContinueEvent(event: EventMessage?) {
        // A null event or any other code is ignored; withdraw type 0 resumes the plain withdrawal,
        // 1 the select-type withdrawal, and any other type does nothing. Both paths pass the view
        // model's current withdrawInfo.
        if (event?.code == 999) {// 继续执行提现操作
            val withdrawType = mViewModel.getWithdrawType()
            when (withdrawType) {
                0 -> {
                    mViewModel.startWithdraw(mViewModel.withdrawInfo)
                }

                1 -> {
                    mViewModel.startSelectTypeWithdraw(mViewModel.withdrawInfo)
                }
            }
        }
    }

    /**
     * 创建ViewModel
     */
    private fun createViewModel(): VM {
        // ViewModelProvider(this) scopes the model to this fragment, so it is kept across
        // configuration changes and cleared when the fragment is finally destroyed.
        return ViewModelProvider(this).get(getVmClazz<Class<VM>>(this))
    }

    /**
     * 注册权限请求
     */
    private fun registerPermissionLauncher() {
        // The callback ignores which permissions were granted and calls verifyPhoneWithYiDun in
        // every case.
        permissionLauncher = registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) { _ ->
            mViewModel.verifyPhoneWithYiDun()
        }
    }

    /**
     * 请求电话权限
     */
    private fun requestPhonePermission() {
        activity?.let { activity ->
            val permissions = mutableListOf<String>()
            // Only READ_PHONE_STATE is checked, so the list holds zero or one entry; with zero,
            // verification starts without a prompt.
            if (ContextCompat.checkSelfPermission(
                    activity, Manifest.permission.READ_PHONE_STATE
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                permissions.add(Manifest.permission.READ_PHONE_STATE)
            }
            if (permissions.size == 0) {
                mViewModel.verifyPhoneWithYiDun()
            } else {
                // The safe call means nothing happens if initView's super call was skipped and the
                // launcher was never registered.
                permissionLauncher?.launch(permissions.toTypedArray())
            }
        }
    }

    /**
     * 显示验证弹窗
     */
    open fun showVerifyDialog(verifyContent: String) {
        // An outside tap cancels this dialog; the close icon only dismisses it, while the verify
        // button dismisses it and starts the captcha.
        val verifyDialog = VerifyDialog(activity, true)
        verifyDialog.setCanceledOnTouchOutside(true)
        val view =
            View.inflate(activity, com.common.withdraw.R.layout.dialog_withdraw_verify, null)
        val tv_msg = view.findViewById<TextView>(com.common.withdraw.R.id.tv_msg)!!
        val verify_btn = view.findViewById<TextView>(com.common.withdraw.R.id.verify_btn)!!
        val closeIv = view.findViewById<ImageView>(com.common.withdraw.R.id.closeIv)!!

        // verifyContent is rendered as HTML markup, not plain text.
        tv_msg.setText(
            Html.fromHtml(verifyContent)
        )
        verify_btn.setOnClickListener {
            verifyDialog.dismiss()
            mViewModel.startYiDunCaptcha()
        }
        closeIv.setOnClickListener {
            verifyDialog.dismiss()
        }
        verifyDialog.setView(view)
        if (!verifyDialog.isShowing) {
            verifyDialog.show()
        }
    }


    /**
     * 显示绑定支付方式弹窗
     */
    private fun showPayBindDialog(payType: Int) {
        // Does nothing when the fragment has no activity.
        activity?.let { activity ->
            // 创建弹窗并绑定数据
            XPopup.Builder(activity).asCustom(
                PayBindDialog(activity, payType, { payPosition ->
                    if (payPosition == 2) {
                        mViewModel.bindZfb()
                    } else {
                        mViewModel.bindWechat()
                    }
                })
            ).show()
        }
    }

    /**
     * 显示激励视频广告
     * 使用传入的 Activity 和广告位
     */
    fun showRewardAd(activity: Activity, adSceneId: Int) {
        if (adPresenter == null) {
            adPresenter = BestInterFullRewardAdPresenter.getInstance(activity)
        }
        // 使用传入的 Activity 创建广告请求
        val adRequest = RewardAdRequest(activity, 5000)
        adRequest.setParams(adSceneId, "", "")
        adRequest.setListener(null)
        adPresenter?.showAd(activity, adRequest.build(), RewardAdCallback(adRequest))
    }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            // Queues a removal of this instance before super.show queues the add; an exception
            // from either step is printed instead of thrown, so a failed show just leaves the
            // dialog hidden.
            manager.beginTransaction().remove(this).commit()
            super.show(manager, tag)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 记录结果并关闭弹窗
     */
    open fun onDismiss(result: Any? = null) {
        // The result is stored before the listener runs. dismissAllowingStateLoss does not go
        // through dismiss(), so the listener fires once on this path, and it also works after
        // state is saved, where a plain dismiss would throw.
        this.result = result
        notifyDismissListener()
        try {
            dismissAllowingStateLoss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun setDismissListener(dismissListener: DismissListener) {
        this.dismissListener = dismissListener
    }

    private fun notifyDismissListener() {
        dismissListener?.onDismiss()
    }

    override fun dismiss() {
        // The listener runs before the base dismissal starts removing the fragment.
        notifyDismissListener()
        super.dismiss()
    }

    open fun isUnavailable(): Boolean {
        // The delayed network observation uses this to avoid touching a fragment whose activity is
        // gone or that is no longer added.
        return activity == null || activity?.isFinishing == true || activity?.isDestroyed == true || !isAdded || isDetached
    }

    private fun observeNetworkState() {
        if (isUnavailable()) return
        // Any state delivered while needsLazyLoad is still true, such as one sent during this
        // registration call, is dropped; the flag is cleared only after registration returns, so
        // only later changes reach onNetworkStateChanged.
        NetworkStateManager.instance.mNetworkStateCallback.observeInFragment(this, {
            //关键代码，防止出现写了onNetworkStateChanged逻辑，还是会直接回调一次该方法
            if (!needsLazyLoad) {
                onNetworkStateChanged(it)
            }
        })
        needsLazyLoad = false
    }
}

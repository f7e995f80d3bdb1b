/*
 * Connects a withdrawal view model to a page. initView registers the page on EventBus and gives
 * the view model the activity. createObserver turns each of the view model's four LiveData
 * requests into a UI step, and the code-999 event resumes the flow. Registration lasts from
 * initView until onDestroyView, which also clears the view model, so the two calls must stay
 * paired.
 */
package com.common.withdraw.tixian

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.databinding.ViewDataBinding
import com.common.withdraw.dialog.PayBindDialog
import com.garrilix.ad.msdk.presenter.BestInterFullRewardAdPresenter
import com.garrilix.common.event.EventMessage
import com.garrilix.mvvm.base.BaseDbFragment
import com.lxj.xpopup.XPopup
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.RewardAdCallback
import unnamed.RewardAdRequest

/**
 * A page that withdraws through its view model [VM], as BaseWithdrawDialogFragment does for a
 * dialog: it attaches the view model to the activity and answers its requests (the bind prompt,
 * the captcha, the phone check after asking for READ_PHONE_STATE, the reward video, whose code-999
 * end continues the withdrawal). Subclasses that override initView or createObserver call super.
 */
abstract class WithdrawBaseFragment<VM : WithdrawBaseViewModel, DB : ViewDataBinding> : BaseDbFragment<VM, DB>() {

    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the fragment starts. The callback runs the phone check whatever the user answers, so
     * a denied permission still reaches verifyPhoneWithYiDun.
     */
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { mViewModel.verifyPhoneWithYiDun() }

    override fun initView(savedInstanceState: Bundle?) {
        // Registration comes first so the page is already subscribed before any request can lead
        // to the reward video and its code-999 event.
        EventBus.getDefault().register(this)
        mViewModel.attachActivity(requireActivity())
    }

    override fun createObserver() {
        mViewModel.getPayTypeLiveData().observe(viewLifecycleOwner) { payType ->
            XPopup.Builder(requireActivity()).asCustom(PayBindDialog(requireActivity(), payType, {
                // The dialog reports the chosen pay type: 2 calls bindZfb, and any other value
                // calls bindWechat.
                if (it == 2) mViewModel.bindZfb() else mViewModel.bindWechat()
            })).show()
        }
        mViewModel.getVerifyCaptchaLiveData().observe(viewLifecycleOwner) { mViewModel.startYiDunCaptcha() }
        mViewModel.getVerifyPhoneLiveData().observe(viewLifecycleOwner) {
            val permission = Manifest.permission.READ_PHONE_STATE
            // If READ_PHONE_STATE is already granted, the check runs at once; otherwise it waits
            // for the launcher's answer.
            if (ContextCompat.checkSelfPermission(requireContext(), permission) == PackageManager.PERMISSION_GRANTED) {
                mViewModel.verifyPhoneWithYiDun()
            } else {
                permissionLauncher.launch(arrayOf(permission))
            }
        }
        mViewModel.getVideoLiveData().observe(viewLifecycleOwner) {
            val request = RewardAdRequest(requireActivity(), 5000)
            // setParams puts 999 on the request, which is the same code that onContinueEvent
            // answers to.
            request.setParams(999, "", "")
            BestInterFullRewardAdPresenter.getInstance(requireActivity()).showAd(requireActivity(), request.build(), RewardAdCallback(request))
        }
    }

    /** The reward video of the withdrawal was watched: the withdrawal goes on. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onContinueEvent(event: EventMessage?) {
        // Every EventMessage on the bus reaches this method, so null events and other codes return
        // here.
        if (event?.code != 999) return
        // Type 0 resumes the plain withdrawal and any other type resumes the pay-type one, both
        // using the withdrawInfo the view model kept.
        if (mViewModel.getWithdrawType() == 0) {
            mViewModel.startWithdraw(mViewModel.withdrawInfo)
        } else {
            mViewModel.startSelectTypeWithdraw(mViewModel.withdrawInfo)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Without this unregister, the next initView on a new view would register the same page
        // again, which EventBus rejects by throwing.
        EventBus.getDefault().unregister(this)
        mViewModel.clear()
    }
}

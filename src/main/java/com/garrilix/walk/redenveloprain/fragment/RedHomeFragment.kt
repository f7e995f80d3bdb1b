/*
 * Binds RedHomeViewModel's redHomeInfo to the page's texts and stores its money and pay type in
 * SpHelper. onResume asks for fresh info, and both buttons act on the view model or on that info.
 */
package com.garrilix.walk.redenveloprain.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.garrilix.common.event.AdPosition
import com.garrilix.walk.R
import com.garrilix.walk.redenveloprain.viewmodel.RedHomeViewModel
import com.ralrolio.common_business.redenveloprain.fragment.RedEnvelopRainSignFragment
import unnamed.SpHelper
import unnamed.clickWithTrigger

/**
 * The red-envelope rain's home: the pot toward 100 yuan and the rounds left, reloaded whenever it
 * shows. A reward video claims 2 more rounds; start opens the rain's sign-in dialog, which signs in
 * first (with the user's account) or goes straight to the rain.
 */
class RedHomeFragment : Fragment(R.layout.fragment_red_home) {

    private lateinit var viewModel: RedHomeViewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The view model is scoped to this fragment, so its info survives a recreated view but is
        // not shared with the activity.
        viewModel = ViewModelProvider(this)[RedHomeViewModel::class.java]
        val claim = view.findViewById<TextView>(R.id.redHomeClaimTv)
        // Observed with the view's owner, so each new view gets its own observer. A null value is
        // skipped.
        viewModel.redHomeInfo.observe(viewLifecycleOwner) { info ->
            info ?: return@observe
            SpHelper.put("random_money", info.money)
            SpHelper.put("red_sign_withdraw_type", info.pay_type)
            view.findViewById<TextView>(R.id.redHomeMoneyTv).text = "已攒${info.money}元 / ${info.target}元"
            view.findViewById<TextView>(R.id.redHomeChancesTv).text = "剩余${info.chances}次机会"
            claim.text = "看视频领取2次机会（今日剩${info.claim_num}次）"
            // The claim line hides once claim_num reaches 0. With 2 left it shows "今日剩2次".
            claim.visibility = if (info.claim_num > 0) View.VISIBLE else View.GONE
        }
        claim.clickWithTrigger { viewModel.showRewardAd(requireActivity(), AdPosition.红包雨) }
        view.findViewById<View>(R.id.redHomeStartTv).clickWithTrigger {
            // Start does nothing until the first info has arrived.
            val info = viewModel.redHomeInfo.value ?: return@clickWithTrigger
            RedEnvelopRainSignFragment.createInstance().show(if (info.signed) 0 else info.pay_type, requireActivity().supportFragmentManager)
        }
    }

    override fun onResume() {
        super.onResume()
        // Requested on every resume, so coming back to the page refreshes the pot, the rounds and
        // the claims.
        viewModel.requestRedHome()
    }
}

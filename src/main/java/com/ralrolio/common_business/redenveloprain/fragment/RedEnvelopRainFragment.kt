/*
 * Plays rain rounds and leads into the exchange and withdrawal popups. Each round from the view
 * model drops its packets at staggered times over the round's first half and counts taps in hits.
 * A round ends when the countdown finishes, or when close is pressed while it runs, and the caught
 * indices are submitted. The result, exchange and error LiveData then drive a chain of XPopup
 * popups, and the choices made in them start another round, show a reward video, withdraw or
 * finish the activity. A null round finishes the activity.
 */
package com.ralrolio.common_business.redenveloprain.fragment

import android.os.Bundle
import android.os.CountDownTimer
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import com.garrilix.common.bean.RedRainResultBean
import com.garrilix.common.bean.RequestFailModel
import com.garrilix.common.bean.RedRainRoundBean
import com.garrilix.common.bean.walk.WithdrawResult
import com.garrilix.common.event.AdPosition
import com.garrilix.common.helper.ToastHelper
import com.garrilix.common.utils.ScreenUtils
import com.garrilix.mvvm.base.BaseDbFragment
import com.garrilix.walk.dialogk.KNewTxSuccessDialog
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.ralrolio.common_business.R
import com.ralrolio.common_business.databinding.FragmentRedEnvelopRainBinding
import com.ralrolio.common_business.redenveloprain.dialog.RedFallResultAdDialog
import com.ralrolio.common_business.redenveloprain.dialog.RedFallResultAdWithdrawDialog
import com.ralrolio.common_business.redenveloprain.dialog.RedFallResultCoinDialog
import com.ralrolio.common_business.redenveloprain.dialog.RedFallResultCoinDiffDialog
import com.ralrolio.common_business.redenveloprain.dialog.RedFallResultCoinDiffFirstDialog
import com.ralrolio.common_business.redenveloprain.dialog.RedFallResultCoinFinishDialog
import com.ralrolio.common_business.redenveloprain.dialog.RedFallResultContinueDialog
import com.ralrolio.common_business.redenveloprain.dialog.RedFallResultMoneyDiffDialog
import com.ralrolio.common_business.redenveloprain.dialog.RedWithdrawDialog
import com.ralrolio.common_business.redenveloprain.viewmodel.RedEnvelopRainViewModel
import com.ralrolio.common_business.redenveloprain.viewmodel.showRainRewardAd
import kotlin.random.Random
import unnamed.SpHelper

/**
 * The falling rain. The backend deals a round: its packets fall one after another while the time
 * runs, and a tap catches one ("+coins" where it was, the count flips up). At the end, or on close,
 * the packets caught are sent; the result popup for the pot's stage exchanges the coins, then leads
 * to the next round (or a reward video for more chances) or, once the pot is full, its withdrawal.
 */
class RedEnvelopRainFragment : BaseDbFragment<RedEnvelopRainViewModel, FragmentRedEnvelopRainBinding>() {

    /** The page's clicks, as its layout binds them. */
    fun interface ClickHandler {
        fun onCloseClick()
    }

    /**
     * Indices into the round's packets list, in tap order; cleared at the start of each round.
     */
    private val hits = ArrayList<Int>()
    /**
     * Non-null only while a round runs; the close button and drop use it to tell a running round
     * from an ended one.
     */
    private var timer: CountDownTimer? = null

    override fun layoutId() = R.layout.fragment_red_envelop_rain

    override fun initView(savedInstanceState: Bundle?) {
        // While a round runs, close submits it instead of leaving the page.
        mDatabind.setFragment { if (timer != null) endRound() else mActivity.finish() }
        mViewModel.startRain()
    }

    override fun createObserver() {
        mViewModel.round.observe(viewLifecycleOwner) { if (it == null) mActivity.finish() else rain(it) }
        mViewModel.result.observe(viewLifecycleOwner) { showResult(it) }
        mViewModel.exchanged.observe(viewLifecycleOwner) { e ->
            if (e.finished) {
                show(RedFallResultAdWithdrawDialog(mActivity) { _, state ->
                    if (state == 1 || state == -1) showRainRewardAd(mActivity, AdPosition.redEnvelopRain) { confirmWithdraw(e.total) } else mActivity.finish()
                })
            } else {
                show(RedFallResultMoneyDiffDialog(mActivity, e.total ?: "", e.money ?: "", e.diff ?: "", true) {
                    show(RedFallResultContinueDialog(mActivity, e.diff ?: "", true) { if (it == 1) nextRound() else mActivity.finish() })
                })
            }
        }
        mViewModel.errorLiveData.observe(viewLifecycleOwner) {
            when (it) {
                is WithdrawResult -> show(KNewTxSuccessDialog(mActivity, it) { mActivity.finish() })
                is RequestFailModel -> ToastHelper.show(it.errMsg)
            }
        }
    }

    private fun rain(round: RedRainRoundBean) {
        hits.clear()
        val count = mDatabind.countTv
        // Each time a flip ends, the count is set again from hits with no animation.
        count.setAnimationEnd { count.setTextAnimated(hits.size.toString(), 0) }
        count.setTextAnimated("0", 0)
        val packets = round.packets.orEmpty()
        val millis = round.seconds * 1000L
        // Packet i starts at (millis/2)·i/size and falls for millis/2, so every packet has landed
        // before the timer ends. For 10 s and 20 packets they start every 250 ms up to 4750 ms,
        // and each falls for 5000 ms. With no packets the loop never runs and the division is
        // never reached.
        packets.forEachIndexed { i, coins -> mDatabind.container.postDelayed({ drop(i, coins, millis / 2) }, millis / 2 * i / packets.size) }
        timer = object : CountDownTimer(millis, 1000) {
            override fun onTick(left: Long) {
                // Rounds the seconds up: 9999 ms left shows 10s, and 999 ms shows 1s.
                mDatabind.timeTv.text = "${left / 1000 + 1}s"
            }

            override fun onFinish() = endRound()
        }.start()
    }

    /** Packet [index] falls across the field for [fall] ms, unless caught. */
    private fun drop(index: Int, coins: Long, fall: Long) {
        // Drops posted before the round ended still fire; this return keeps any packet from
        // appearing after the round.
        if (timer == null) return
        val field = mDatabind.container
        val size = ScreenUtils.dpToPx(mActivity, 56f)
        val packet = ImageView(mActivity)
        packet.setImageResource(R.mipmap.red_rain_packet)
        packet.tag = index
        // maxOf keeps the bound at least 1, as nextInt needs a positive bound; a field narrower
        // than a packet, or not yet measured, puts every packet at x 0.
        packet.x = Random.nextInt(maxOf(1, field.width - size)).toFloat()
        field.addView(packet, FrameLayout.LayoutParams(size, size))
        // Falls by the field's height from the top, then removes itself from the field.
        packet.animate().translationY(field.height.toFloat()).setDuration(fall).setInterpolator(LinearInterpolator()).withEndAction { field.removeView(packet) }
        packet.setOnClickListener {
            // Only the index is recorded; the coins are shown but not submitted.
            hits.add(index)
            field.removeView(packet)
            packet.animate().cancel()
            // The packet's corner and its centre place the coins text where the packet was caught.
            field.showResultAnimation(packet.x.toInt(), packet.y.toInt(), packet.x.toInt() + size / 2, packet.y.toInt() + size / 2, coins.toString(), true)
            mDatabind.countTv.setTextAnimated(hits.size.toString(), 300)
        }
    }

    private fun endRound() {
        timer?.cancel()
        timer = null
        // toList sends a copy, so the next round's hits.clear cannot change what was submitted.
        mViewModel.submit(hits.toList())
    }

    /** The popup for the pot's stage; each exchanges the coins won. */
    private fun showResult(r: RedRainResultBean) {
        val exchange = { mViewModel.exchange() }
        show(when (r.stage) {
            "finish" -> RedFallResultCoinFinishDialog(mActivity, r.count, exchange)
            "first" -> {
                val exchangeable = r.coins >= 100
                // Under 100 coins the popup gets the shortfall: 70 coins gives 30, while 120 coins
                // gives 120 along with the exchangeable mark.
                RedFallResultCoinDiffFirstDialog(mActivity, r.count, (if (exchangeable) r.coins else 100 - r.coins).toString(), r.money ?: "", exchangeable, exchange)
            }
            "near" -> RedFallResultCoinDiffDialog(mActivity, r.count, r.diff_coin.toString(), exchange)
            else -> RedFallResultCoinDialog(mActivity, r.coin.toInt(), "${r.money}元", exchange)
        })
    }

    /** Another round while chances are left; else a reward video for more, claimed on the rain's home. */
    private fun nextRound() {
        // With chances left the next round starts at once; the return only ends the function.
        if ((mViewModel.result.value?.chances ?: 0) > 0) return mViewModel.startRain()
        show(RedFallResultAdDialog(mActivity) { _, state ->
            if (state == 1 || state == -1) showRainRewardAd(mActivity, AdPosition.红包雨) {}
            // Runs straight after the choice, whether or not a video was asked for.
            mActivity.finish()
        })
    }

    /** The full pot's withdrawal to the account the user signed in with (1 WeChat, 2 Alipay). */
    private fun confirmWithdraw(money: String?) {
        // Without a stored choice the withdrawal goes to 2.
        val payType = SpHelper.getInt("red_sign_withdraw_type", 2)
        show(RedWithdrawDialog(mActivity, payType) {
            if (it == 1) {
                // The view model gets the activity before the withdrawal starts.
                mViewModel.attachActivity(mActivity)
                mViewModel.startWithdraw(money ?: "", "", "red", "0", payType.toString())
            } else {
                mActivity.finish()
            }
        })
    }

    private fun show(popup: BasePopupView) = XPopup.Builder(mActivity).asCustom(popup).show()

    override fun onDestroyView() {
        // Cancelled first, so onFinish cannot call endRound after the view is gone.
        timer?.cancel()
        timer = null
        super.onDestroyView()
    }
}

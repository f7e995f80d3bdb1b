/*
 * Shows the gold that a draw won and reports how the dialog closed. setData must come before the
 * view is built, since onCreateView reads the fields once to fill the title, the amount and the
 * double button. Both buttons end in close, which marks the gold as taken before dismissing.
 * onDismiss then passes the position and that mark to the dismiss callback, so any other way out
 * reports false.
 */
package com.ralrolio.common_business.ninelottery.dialog.gold

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.garrilix.common.bean.GoldBean
import com.garrilix.common.helper.ToastHelper
import com.ralrolio.common_business.R
import unnamed.GoldListener
import unnamed.clickWithTrigger

/**
 * The gold a draw won: "+N金币", a button that doubles it (behind an ad, through
 * GoldDialogAdHelper) and one that takes it as it is. The dismiss callback hears whether the user
 * took the gold by a button (not by backing out).
 */
class NineLotteryGoldDialogFragment : BaseNineLotteryDialogFragment() {

    private var gold: String? = null
    private var position = 0
    private var doubled = false
    private var title = ""
    private var did = ""
    /**
     * Set only by close; it stays false when the dialog is dismissed by back or by a touch
     * outside.
     */
    private var gotGold = false
    private var dismissCallback: ((position: Int, isGetGold: Boolean) -> Unit)? = null

    /** The [gold] won, the page [position] it is reported for, whether it is [doubled] already, the dialog's [title] and [did]. */
    fun setData(gold: String?, position: Int, doubled: Boolean, title: String, did: String) {
        this.gold = gold
        this.position = position
        this.doubled = doubled
        this.title = title
        this.did = did
    }

    fun setDismissCallback(callback: (position: Int, isGetGold: Boolean) -> Unit) {
        dismissCallback = callback
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_nine_lottery_gold, container, false).apply {
            findViewById<TextView>(R.id.goldTitleTv).text = title
            findViewById<TextView>(R.id.goldTv).text = "+${gold}金币"
            val doubleTv = findViewById<View>(R.id.doubleTv)
            // Already doubled: the double button is hidden and only the take button is left.
            doubleTv.visibility = if (doubled) View.GONE else View.VISIBLE
            doubleTv.clickWithTrigger {
                GoldDialogAdHelper.clickDoubleBtn(this@NineLotteryGoldDialogFragment, did, object : GoldListener {
                    override fun onSuccess(bean: GoldBean?, from: String?) {
                        ToastHelper.show("恭喜获得${bean?.gold}金币")
                        close()
                    }

                    // A failed or refused double does nothing: the dialog stays open and the take
                    // button still works.
                    override fun onFail(msg: String?) {}

                    // onGoldResult and onError route to onSuccess and onFail, so both success
                    // paths toast the granted gold and close.
                    override fun onGoldResult(bean: GoldBean?, from: String?) = onSuccess(bean, from)

                    override fun onError(msg: String?) = onFail(msg)
                })
            }
            findViewById<View>(R.id.takeTv).clickWithTrigger {
                // The ad call comes first, then close, so the callback reports the gold taken
                // whatever the ad does.
                GoldDialogAdHelper.showNotClickDoubleBtnAd(this@NineLotteryGoldDialogFragment)
                close()
            }
        }

    private fun close() {
        gotGold = true
        // dismissAllowingStateLoss dismisses even after the host has saved its state, where a
        // plain dismiss would throw.
        dismissAllowingStateLoss()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissCallback?.invoke(position, gotGold)
    }

    companion object {
        fun newInstance() = NineLotteryGoldDialogFragment()
    }
}

/*
 * Builds its view in code on the plain dialog layout, filling the title, the gold amount from the
 * bean given to showDialog, and the double-claim button. The confirm button sends the double-claim
 * request. Both the request's answer and a tap on close pass through choose, which dismisses first
 * and then reports the choice. Use showDialog rather than show alone, since the bean is read when
 * the view is created.
 */
package com.garrilix.walk.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.garrilix.common.bean.walk.RedPacketBean
import com.garrilix.common.helper.ToastHelper
import com.garrilix.walk.R
import com.garrilix.walk.home.model.NewUserRedPacketRequest
import unnamed.ConfigHolder
import unnamed.RequestCallback

/**
 * The new-user red packet, doubled by a choice: 1 when the double was claimed, 0 when the user
 * closes or the claim is refused (the user is told why).
 */
class RedPacketDialogFragment : DialogFragment() {

    /**
     * Not kept in the fragment's arguments, so a fragment recreated by the system has null here
     * and shows 0.
     */
    private var redPacket: RedPacketBean? = null
    private var choiceListener: ((Int) -> Unit)? = null

    fun setOnChoiceListener(listener: (Int) -> Unit) {
        choiceListener = listener
    }

    fun showDialog(manager: FragmentManager, tag: String, bean: RedPacketBean?) {
        redPacket = bean
        show(manager, tag)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_simple, container, false)
        view.findViewById<TextView>(R.id.dialog_title).text = "新人红包"
        // A null bean or a null hongbao_gold shows 0.
        view.findViewById<TextView>(R.id.dialog_message).text = "+${redPacket?.hongbao_gold ?: "0"}金币"
        view.findViewById<TextView>(R.id.dialog_confirm).apply {
            text = "翻倍领取"
            setOnClickListener { claimDouble() }
        }
        view.findViewById<View>(R.id.dialog_close).setOnClickListener { choose(0) }
        return view
    }

    private fun claimDouble() = NewUserRedPacketRequest(object : RequestCallback<RedPacketBean> {
        // Any success counts as the double being claimed, even when result is null.
        override fun onSuccess(result: RedPacketBean?, code: Int) = choose(1)

        override fun onError(errMsg: String, code: Int) {
            ToastHelper.show(errMsg)
            choose(0)
        }
    }, true).execute(ConfigHolder.getInstance().getBaseUrl())

    private fun choose(choice: Int) {
        dismiss()
        choiceListener?.invoke(choice)
    }

    companion object {
        fun newInstance() = RedPacketDialogFragment()
    }
}

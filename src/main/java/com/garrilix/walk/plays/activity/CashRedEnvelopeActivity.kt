/*
 * onCreate registers one binder per message bean on a single MultiTypeAdapter and then loads the
 * messages. loadMessages maps them into those beans and hands the non-ad members to the marquee.
 * The withdraw button opens the rule dialog with withdraw as its callback. withdraw reads the
 * balance, sends it through EnvelopeWithdrawCallback (a missing balance goes as "0"), shows the
 * result in a QueueDialogFragment and loads the messages again.
 */
package com.garrilix.walk.plays.activity

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.garrilix.common.bean.BalanceBean
import com.garrilix.common.bean.walk.EnvelopeWithdrawResultBean
import com.garrilix.common.bean.walk.HongBaoMessage3Bean
import com.garrilix.common.bean.walk.HongBaoMessage4Bean
import com.garrilix.common.helper.ToastHelper
import com.garrilix.common.network.RequestHelper
import com.garrilix.common.network.RequestParams
import com.garrilix.walk.R
import com.garrilix.walk.dialog.CashRedRuleDialog
import com.garrilix.walk.dialog.QueueDialogFragment
import com.garrilix.walk.plays.view.bider.ChatADLeftViewBinder
import com.garrilix.walk.plays.view.bider.ChatLuckyTextLeftViewBinder
import com.garrilix.walk.widget.ImageMarqueeView
import com.google.gson.reflect.TypeToken
import com.lxj.xpopup.XPopup
import me.drakeet.multitype.MultiTypeAdapter
import unnamed.ConfigHolder
import unnamed.EnvelopeWithdrawCallback
import unnamed.ResultCallbacks
import unnamed.ResultListener

/**
 * The cash red-envelope group: its members' messages, with ads among them, as the backend
 * answers them, their avatars running in the marquee above; its button withdraws the balance to
 * Alipay once the withdrawal rules were read.
 */
class CashRedEnvelopeActivity : AppCompatActivity() {

    /** One message: "ad" for an ad's place, else a member's text. */
    private class Message(val kind: String?, val touxiang: String?, val nickname: String?, val content: String?)

    private val adapter = MultiTypeAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = "现金红包群"
        setContentView(R.layout.activity_cash_red_envelope)
        /**
         * Both bean classes are registered before any items are set, so every item has a binder:
         * HongBaoMessage3Bean for text and HongBaoMessage4Bean for ads.
         */
        adapter.register(HongBaoMessage3Bean::class.java, ChatLuckyTextLeftViewBinder())
        adapter.register(HongBaoMessage4Bean::class.java, ChatADLeftViewBinder())
        findViewById<RecyclerView>(R.id.rvMessages).adapter = adapter
        findViewById<View>(R.id.btnWithdraw).setOnClickListener {
            XPopup.Builder(this).asCustom(CashRedRuleDialog(this, ConfigHolder.getInstance().getBaseUrl() + "hongbao/rule") { withdraw() }).show()
        }
        loadMessages()
    }

    private fun loadMessages() {
        // The anonymous TypeToken keeps the List<Message> element type at run time for parsing. On
        // failure nothing changes and the old list stays.
        RequestHelper().call("hongbao/messages", RequestParams.commonParams(), object : TypeToken<List<Message>>() {}.type,
            ResultCallbacks<List<Message>>(onSuccess = { messages ->
                adapter.items = messages.orEmpty().mapTo(ArrayList<Any>()) {
                    // Any kind other than "ad", null included, becomes a text message. An ad keeps
                    // the avatar and nickname and drops the content.
                    if (it.kind == "ad") HongBaoMessage4Bean(it.touxiang, it.nickname) else HongBaoMessage3Bean(it.touxiang, it.nickname, it.content)
                }
                adapter.notifyDataSetChanged()
                showAvatars(messages.orEmpty().filter { it.kind != "ad" })
            }, onFailed = {}))
    }

    /** The marquee's pages: each member's avatar, with the last before the first and the first after the last. */
    private fun showAvatars(members: List<Message>) {
        // With no members there is nothing to page through, and the modulo below would divide by
        // zero.
        if (members.isEmpty()) return
        val marquee = findViewById<ImageMarqueeView>(R.id.marqueeView)
        marquee.setViewLifecycleObserver(object : ImageMarqueeView.ViewLifecycleObserver {
            override fun onViewLifecycleEvent(position: Int, fragmentContentLayout: FrameLayout, source: LifecycleOwner, event: Lifecycle.Event) {
                // A page is filled once, on its first start. When it starts again it already has a
                // child and keeps it.
                if (event != Lifecycle.Event.ON_START || fragmentContentLayout.childCount > 0) return
                val image = ImageView(this@CashRedEnvelopeActivity)
                image.setImageResource(R.drawable.bg_red_packet)
                // Position 0 is the extra page before the first. With 3 members it maps to (0 - 1
                // + 3) % 3 = 2, the last member. Positions 1 to 3 map to members 0 to 2, and
                // position 4 maps to (4 - 1 + 3) % 3 = 0, the first again. The red packet image
                // shows until Glide sets the avatar.
                Glide.with(image).load(members[(position - 1 + members.size) % members.size].touxiang).placeholder(R.drawable.bg_red_packet).into(image)
                fragmentContentLayout.addView(image)
            }
        })
        // Two pages more than there are members, for the copies at each end, so 3 members give 5
        // pages.
        marquee.setupPager(this, members.size + 2)
    }

    /** The whole balance goes to Alipay; the result shows full screen and the group hears of it. */
    private fun withdraw() = RequestHelper().balance(ResultCallbacks<BalanceBean>(onSuccess = { balance ->
        EnvelopeWithdrawCallback(object : ResultListener {
            override fun onResult(success: Boolean, result: Any?) {
                val fragment = QueueDialogFragment.create()
                fragment.configure(object : QueueDialogFragment.DialogCallback {
                    override val layout = R.layout.dialog_envelope_withdraw

                    override fun onDialogCreated(dialog: Dialog, contentView: View) {
                        contentView.findViewById<TextView>(R.id.withdrawTips).text = (result as EnvelopeWithdrawResultBean).withdraw_tips2
                        contentView.findViewById<View>(R.id.withdrawOk).setOnClickListener { fragment.dismissDialog(false) }
                    }
                }, 0)
                fragment.show(supportFragmentManager, "QueueDialogFragment")
                // The reload replaces the adapter's items and sets up the marquee again from the
                // new members.
                loadMessages()
            }

            // An error only toasts its message. No dialog shows and nothing reloads.
            override fun onError(msg: String) = ToastHelper.show(msg)
        }).withdraw(balance?.money ?: "0", "hongbao", "", "0", "2")
    }, onFailed = { ToastHelper.show(it.errMsg) }))
}

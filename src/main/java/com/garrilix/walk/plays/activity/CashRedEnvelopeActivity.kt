package com.garrilix.walk.plays.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.garrilix.common.bean.walk.HongBaoMessage3Bean
import com.garrilix.common.bean.walk.HongBaoMessage4Bean
import com.garrilix.common.network.RequestHelper
import com.garrilix.common.network.RequestParams
import com.garrilix.walk.R
import com.garrilix.walk.plays.view.bider.ChatADLeftViewBinder
import com.garrilix.walk.plays.view.bider.ChatLuckyTextLeftViewBinder
import com.google.gson.reflect.TypeToken
import me.drakeet.multitype.MultiTypeAdapter
import unnamed.ResultCallbacks

/**
 * The cash red-envelope group: its members' messages, with ads among them, as the backend
 * answers them.
 */
class CashRedEnvelopeActivity : AppCompatActivity() {

    /** One message: "ad" for an ad's place, else a member's text. */
    private class Message(val kind: String?, val touxiang: String?, val nickname: String?, val content: String?)

    private val adapter = MultiTypeAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = "现金红包群"
        setContentView(R.layout.activity_cash_red_envelope)
        adapter.register(HongBaoMessage3Bean::class.java, ChatLuckyTextLeftViewBinder())
        adapter.register(HongBaoMessage4Bean::class.java, ChatADLeftViewBinder())
        findViewById<RecyclerView>(R.id.rvMessages).adapter = adapter
        RequestHelper().call("hongbao/messages", RequestParams.commonParams(), object : TypeToken<List<Message>>() {}.type,
            ResultCallbacks<List<Message>>(onSuccess = { messages ->
                adapter.items = messages.orEmpty().mapTo(ArrayList<Any>()) {
                    if (it.kind == "ad") HongBaoMessage4Bean(it.touxiang, it.nickname) else HongBaoMessage3Bean(it.touxiang, it.nickname, it.content)
                }
                adapter.notifyDataSetChanged()
            }, onFailed = {}))
    }
}

/*
 * Hands the page to HomeMePresenter: its view is built and refreshed in onCreateView and torn down
 * in onDestroyView, while the fragment stays registered on EventBus from onCreate to onDestroy.
 * Header clicks come back through MeHost. The WeChat click starts a login tagged with this page's
 * position, the BindWXEvent that carries that position finishes the bind, and a bound account is
 * announced as SynWeChatEvent(true).
 */
package com.garrilix.walk.home.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.garrilix.common.bean.tx.WechatBean
import com.garrilix.common.bean.walk.BindWXEvent
import com.garrilix.common.bean.walk.SynWeChatEvent
import com.garrilix.common.bean.GoldBean
import com.garrilix.common.helper.ToastHelper
import com.garrilix.walk.home.presenter.HomeMePresenter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.MeHost
import unnamed.PageOwner
import unnamed.WechatAuthHelper
import unnamed.WxBindListener

/**
 * The "me" page, HomeActivity's "me" tab: it builds the page's presenter (which builds the page),
 * loads it, and answers its header: settings, and syncing the user's WeChat.
 */
class HomeMeFragment : Fragment(), MeHost, PageOwner, WxBindListener {

    private var presenter: HomeMePresenter? = null
    private var wechat: WechatAuthHelper? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val presenter = HomeMePresenter(requireActivity(), this, this)
        this.presenter = presenter
        // The saved state reaches the presenter before the first refresh, refresh type 1.
        presenter.onSaveState(savedInstanceState)
        presenter.onRefresh(1)
        return presenter.view
    }

    /** Leaving the page: a WeChat sync since it loaded reloads it. */
    override fun onStop() {
        presenter?.onStop()
        super.onStop()
    }

    override fun onDestroyView() {
        presenter?.onHide()
        presenter?.onDestroy()
        super.onDestroyView()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onSettingClick() {
        presenter?.openSettings()
    }

    /** Binds the user's WeChat: WeChat is asked, and its answer comes back as a BindWXEvent. */
    override fun onWechatClick() {
        // Each click makes a new helper, and only the latest one receives the code.
        wechat = WechatAuthHelper(requireActivity(), this).apply { login(POSITION) }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBindWxEvent(event: BindWXEvent) {
        // Events for other positions are ignored, so a WeChat login started elsewhere does not
        // bind here. With no login started, wechat is null and the event is dropped.
        if (event.position == POSITION) wechat?.bindCode(event.code)
    }

    override fun onWxBound(bean: WechatBean?) {
        // Posting the event is all this does; the page is not reloaded here.
        EventBus.getDefault().post(SynWeChatEvent(true))
    }

    override fun onWxBindFail(errorMsg: String?) = ToastHelper.show(errorMsg)

    /** No gold comes to this page: its presenter's profile request, the only one that grants some, is made by nothing. */
    override fun onGoldResult(bean: GoldBean?, from: String?) {}

    override fun onError(msg: String?) = ToastHelper.show(msg)

    private companion object {
        const val POSITION = "HomeMeFragment"
    }
}

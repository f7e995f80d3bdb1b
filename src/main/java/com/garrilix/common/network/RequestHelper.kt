package com.garrilix.common.network

import com.garrilix.common.bean.AppConfigBean
import com.garrilix.common.bean.QuoteBean
import com.garrilix.common.bean.TargetWithdrawResultBean
import com.garrilix.common.bean.UserSessionBean
import com.garrilix.common.bean.WallpaperBean
import com.garrilix.common.bean.WallpaperListModel
import com.garrilix.common.bean.tx.WechatBean
import com.zzxy.httplibrary.HttpClient
import com.zzxy.httplibrary.QdResponse
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import retrofit2.Call
import unnamed.QdRequest

/** The typed backend requests; each answers once through its callback, on the main thread. */
class RequestHelper : QdRequest() {

    /** A request's outcome: the answer's bean, or why it failed. */
    interface ResultListener : RequestCallback<Any?>

    private val api: ApiService
        get() = HttpClient.getInstance().create(ApiService::class.java)

    private val headers: Map<String, String>
        get() = RequestParams.buildHeaders(true, false)

    @Suppress("UNCHECKED_CAST")
    private fun <T> send(call: Call<QdResponse<T>>, callback: RequestCallback<T>) =
        enqueueCall(call as Call<QdResponse<Any?>>, callback)

    /** The app config. */
    fun requestAppConfig(callback: RequestCallback<AppConfigBean>) =
        send(api.appConfig(headers, RequestParams.commonParams()), callback)

    /** Signs in with an Alipay auth code. */
    fun loginByAlipay(authCode: String, callback: RequestCallback<UserSessionBean>) =
        send(api.loginAlipay(headers, RequestParams.params("auth_code" to authCode)), callback)

    /** Binds a WeChat account to the user of [token], or signs in as it. */
    fun bindWechat(token: String?, bean: WechatBean?, callback: RequestCallback<UserSessionBean>) {
        val params = RequestParams.params(
            "openid" to bean?.openid, "unionid" to bean?.unionid,
            "nickname" to bean?.nickname, "headimgurl" to bean?.headimgurl
        )
        send(api.bindWechat(RequestParams.buildHeaders(false, false) + ("token" to (token ?: "")), params), callback)
    }

    /** The 1-yuan payout after an Alipay login. */
    fun requestLoginWithdrawResult(callback: RequestCallback<TargetWithdrawResultBean>) =
        send(api.loginWithdraw(headers, RequestParams.commonParams()), callback)

    /** The 1-yuan payout of an RTA target user on the home page. */
    fun requestTargetWithdrawResult(callback: RequestCallback<TargetWithdrawResultBean>) =
        send(api.targetWithdraw(headers, RequestParams.commonParams()), callback)

    /** The keywords the wallpapers are found by. */
    fun requestWallpaperNames(callback: RequestCallback<List<String>>) =
        send(api.wallpaperNames(headers, RequestParams.commonParams()), callback)

    /** Page [page] (from 1) of the wallpapers for [keyword] (all when empty). */
    fun requestWallpaperList(keyword: String?, page: Int, callback: RequestCallback<WallpaperListModel.Result>) =
        send(api.wallpaperList(headers, RequestParams.params("keyword" to keyword, "page" to page)), callback)

    /** The ids of the wallpapers the user has downloaded. */
    fun requestDownloadedWallpapers(callback: RequestCallback<List<String>>) =
        send(api.downloadedWallpapers(headers, RequestParams.commonParams()), callback)

    /** Records that the user downloaded wallpaper [id]. */
    fun saveDownloadedWallpaper(id: String, callback: RequestCallback<Any>) =
        send(api.saveDownloadedWallpaper(headers, RequestParams.params("id" to id)), callback)

    /** Quotes to show one of. */
    fun quote(callback: RequestCallback<QuoteBean.Result>) =
        send(api.quote(headers, RequestParams.commonParams()), callback)

    /** The next wallpaper of the wallpaper tool. */
    fun wallpaper(callback: RequestCallback<WallpaperBean.Result>) =
        send(api.wallpaper(headers, RequestParams.commonParams()), callback)

    companion object {
        @JvmStatic
        fun of(viewModel: BaseViewModel) = RequestHelper()
    }
}

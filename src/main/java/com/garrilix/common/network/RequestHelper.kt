package com.garrilix.common.network

import com.garrilix.common.bean.AppConfigBean
import com.garrilix.common.bean.TargetWithdrawResultBean
import com.garrilix.common.bean.UserSessionBean
import com.garrilix.common.bean.tx.WechatBean
import com.garrilix.walk.gold.model.ChargeRewardBean
import com.zzxy.httplibrary.HttpClient
import com.zzxy.httplibrary.QdResponse
import com.google.gson.Gson
import com.google.gson.JsonElement
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import retrofit2.Call
import java.lang.reflect.Type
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

    /**
     * Posts [params] to the endpoint at [path] and reads the answer's result as [type]; the
     * home models and request classes go through here.
     */
    fun <T> call(path: String, params: Map<String, String>, type: Type, callback: RequestCallback<T>) {
        val call = api.post(path, headers, params)
        send(call, object : RequestCallback<JsonElement> {
            override fun onSuccess(childBean: JsonElement?, status: Int, msg: String?) =
                callback.onSuccess(childBean?.let { gson.fromJson<T>(it, type) }, status, msg)

            override fun onFailed(isRespObj: Boolean, status: Int, errMsg: String) =
                callback.onFailed(isRespObj, status, errMsg)
        })
    }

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

    /**
     * The charge reward: collects the gold charging earned (all of it when [isRewardAll] is "1",
     * one share when "0"); [status] is "1" with the app in front, "2" behind it.
     */
    fun requestChargeReward(status: String, isRewardAll: String, charging: Boolean, callback: RequestCallback<ChargeRewardBean>) =
        send(api.chargeReward(headers, RequestParams.params("status" to status, "is_reward_all" to isRewardAll, "charging" to if (charging) "1" else "0")), callback)

    /** Tells the charge reward whether a charger is plugged in and the app is in front ([status] "1") or not. */
    fun requestChargeStatus(status: String, charging: Boolean, callback: RequestCallback<ChargeRewardBean>) =
        send(api.chargeStatus(headers, RequestParams.params("status" to status, "charging" to if (charging) "1" else "0")), callback)

    companion object {
        private val gson = Gson()

        @JvmStatic
        fun of(viewModel: BaseViewModel) = RequestHelper()
    }
}

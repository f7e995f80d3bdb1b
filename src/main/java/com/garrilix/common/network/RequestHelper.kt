/*
 * The typed methods build a form through RequestParams, attach the shared headers, create the
 * ApiService call and pass it to send, which hands it to the inherited enqueueCall with the
 * callback. Endpoints without a typed method go through call(), which posts to any path, receives
 * the payload as JsonElement and converts it with the shared Gson into the caller's Type.
 * ResponseCallback users are wrapped by answer, which toasts a refusal, or for the float list by a
 * wrapper that reports null on failure. No state is kept between requests, because api and headers
 * are recomputed on every access.
 */
package com.garrilix.common.network

import com.garrilix.common.bean.AppConfigBean
import com.garrilix.common.bean.QuoteBean
import com.garrilix.common.bean.RandomTxResultBean
import com.garrilix.common.bean.TargetWithdrawResultBean
import com.garrilix.common.bean.UserSessionBean
import com.garrilix.common.bean.BalanceBean
import com.garrilix.common.bean.BaseRequestModel
import com.garrilix.common.bean.HomeFloatItemBean
import com.garrilix.common.bean.YiDunVerifyBean
import com.garrilix.common.bean.YiDunVerifyErrorBean
import com.garrilix.common.bean.qcjb.SignupActivityBean
import com.garrilix.common.bean.walk.HomeWithdrawMoneyInfo
import com.garrilix.common.bean.walk.UserInfo
import com.garrilix.common.bean.walk.WithdrawResult
import com.garrilix.common.bean.WallpaperBean
import com.garrilix.common.bean.WallpaperListModel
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
import unnamed.ResponseCallback
import unnamed.ResultCallbacks
import com.garrilix.common.bean.RedHomeInfoBean
import com.garrilix.common.helper.ToastHelper

/** The typed backend requests; each answers once through its callback, on the main thread. */
class RequestHelper : QdRequest() {

    /** A request's outcome: the answer's bean, or why it failed. */
    interface ResultListener : RequestCallback<Any?>

    /**
     * A getter, so HttpClient.getInstance().create runs on every access; this class stores no
     * service instance between requests.
     */
    private val api: ApiService
        get() = HttpClient.getInstance().create(ApiService::class.java)

    /**
     * Rebuilt on each access with buildHeaders(true, false). bindWechat builds its own map with
     * (false, false) instead.
     */
    private val headers: Map<String, String>
        get() = RequestParams.buildHeaders(true, false)

    /**
     * The unchecked cast lets any typed Call reach enqueueCall as Call<QdResponse<Any?>>. Generics
     * are erased, so the cast itself never fails; it relies on each caller pairing an endpoint
     * with a callback of the same bean type.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> send(call: Call<QdResponse<T>>, callback: RequestCallback<T>) =
        enqueueCall(call as Call<QdResponse<Any?>>, callback)

    /**
     * Posts [params] to the endpoint at [path] and reads the answer's result as [type]; the
     * home models and request classes go through here.
     */
    fun <T> call(path: String, params: Map<String, String>, type: Type, callback: RequestCallback<T>) {
        // The path is resolved by Retrofit like any declared endpoint; for example, "red/home"
        // with the common params and the shared headers.
        val call = api.post(path, headers, params)
        // The inner callback is typed JsonElement because post answers QdResponse<JsonElement>; it
        // converts the payload before passing it on, so the caller never sees JSON.
        send(call, object : RequestCallback<JsonElement> {
            // A null payload stays null and reaches the caller as onSuccess(null, status, msg).
            // Otherwise Gson reads it as type; for example, RandomTxResultBean::class.java yields
            // a RandomTxResultBean. A payload that doesn't fit makes fromJson throw
            // JsonSyntaxException before the caller's callback runs.
            override fun onSuccess(childBean: JsonElement?, status: Int, msg: String?) =
                callback.onSuccess(childBean?.let { gson.fromJson<T>(it, type) }, status, msg)

            // Failures pass through unchanged, with isRespObj and status kept, so call() adds no
            // failure handling of its own.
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
        // All four values come through safe calls, so a null bean gives null for each instead of
        // throwing here.
        val params = RequestParams.params(
            "openid" to bean?.openid, "unionid" to bean?.unionid,
            "nickname" to bean?.nickname, "headimgurl" to bean?.headimgurl
        )
        // Kotlin's map plus pair returns a new map in which this "token" entry replaces any
        // existing one; a null token is sent as an empty string.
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
    /** Binds the Alipay account of an auth code to the signed-in user. */
    fun bindAlipay(authCode: String, callback: RequestCallback<Any>) =
        send(api.bindAlipay(headers, RequestParams.params("auth_code" to authCode)), callback)

    /** A withdrawal of [money] to [payType] (1 WeChat, 2 Alipay, 3 the bank account); [prepay] "1" only checks it. */
    fun withdraw(withdrawId: String?, money: String?, prepay: String?, type: String?, payType: String?, callback: RequestCallback<WithdrawResult>) =
        send(api.withdraw(headers, withdrawParams("withdraw_id" to withdrawId, money, prepay, type, payType)), callback)

    /** The same withdrawal of a nine-grid lottery prize. */
    fun withdrawForNineLottery(withdrawId: String?, money: String?, prepay: String?, type: String?, payType: String?, callback: RequestCallback<WithdrawResult>) =
        send(api.withdrawForNineLottery(headers, withdrawParams("withdraw_id" to withdrawId, money, prepay, type, payType)), callback)

    /** The same withdrawal of a task's reward. */
    fun withdrawForTaskType(taskId: String?, money: String?, prepay: String?, type: String?, payType: String?, callback: RequestCallback<WithdrawResult>) =
        send(api.withdrawForTaskType(headers, withdrawParams("task_id" to taskId, money, prepay, type, payType)), callback)

    /**
     * The id pair comes first with its own key: withdraw_id for the plain, nine-lottery and random
     * withdrawals, task_id for the task one. For example, withdrawForTaskType("t1", "0.3", "1",
     * "2", "2") gives task_id=t1, money=0.3, prepay=1, type=2, pay_type=2. The parameters are
     * taken by name, so requestRandomTx's different argument order still maps correctly.
     */
    private fun withdrawParams(id: Pair<String, String?>, money: String?, prepay: String?, type: String?, payType: String?) =
        RequestParams.params(id, "money" to money, "prepay" to prepay, "type" to type, "pay_type" to payType)

    /** Checks a NetEase captcha validate for [captchaId]. */
    fun verifyCaptchaRequest(uid: String?, validate: String?, captchaId: String?, callback: RequestCallback<YiDunVerifyBean>) =
        send(api.verifyCaptcha(headers, RequestParams.params("uid" to uid, "validate" to validate, "captcha_id" to captchaId)), callback)

    /** Reports a captcha that gave no validate. */
    fun reportYiDunCaptchaError(callback: RequestCallback<YiDunVerifyErrorBean>) =
        send(api.reportCaptchaError(headers, RequestParams.commonParams()), callback)

    /** Whether the user has passed the captcha (or needs none). */
    fun captchaState(callback: RequestCallback<YiDunVerifyBean>) =
        send(api.captchaState(headers, RequestParams.commonParams()), callback)

    /** Verifies the user's phone with a YiDun one-tap token pair. */
    fun verifyPhoneRequest(uid: String?, token: String?, accessToken: String?, callback: RequestCallback<Any>) =
        send(api.verifyPhone(headers, RequestParams.params("uid" to uid, "token" to token, "access_token" to accessToken)), callback)

    /** Sends a verification code by SMS to [phone]. */
    fun sendSmsCode(phone: String?, callback: RequestCallback<Any>) =
        send(api.sendSmsCode(headers, RequestParams.params("phone" to phone)), callback)

    /** Verifies [phone] as the user's with the SMS [code]. */
    fun verifySmsCode(phone: String?, code: String?, callback: RequestCallback<Any>) =
        send(api.verifySmsCode(headers, RequestParams.params("phone" to phone, "code" to code)), callback)

    /** The home red-packet withdrawal. */
    fun withdrawInfo(callback: RequestCallback<HomeWithdrawMoneyInfo>) =
        send(api.withdrawInfo(headers, RequestParams.commonParams()), callback)

    /** Exchanges [gold] for money paid to [phone]. */
    fun exchangeGold(uid: String?, gold: String?, phone: String?, callback: RequestCallback<WithdrawResult>) =
        send(api.exchangeGold(headers, RequestParams.params("uid" to uid, "gold" to gold, "phone" to phone)), callback)

    /** Reports a typed request ([type]) to the server. */
    fun requestType(type: String?, callback: RequestCallback<BaseRequestModel>) =
        send(api.requestType(headers, RequestParams.params("type" to type)), callback)

    /** Binds the bank account the ATM withdrawal pays to. */
    fun bindAccount(deviceId: String?, account: String?, callback: RequestCallback<Any>) =
        send(api.bindAccount(headers, RequestParams.params("device_id" to deviceId, "account" to account)), callback)

    /** Checks the user's identity and card. */
    fun verifyIdentity(realName: String?, bankName: String?, bankCard: String?, idCard: String?, mobile: String?, callback: RequestCallback<UserInfo>) =
        send(api.verifyIdentity(headers, RequestParams.params("real_name" to realName, "bank_name" to bankName, "bank_card" to bankCard, "id_card" to idCard, "mobile" to mobile)), callback)

    /** Unlocks the user's withdrawals with the account id and the phone's [code]. */
    fun unlock(code: String?, account: String?, listener: ResultListener) =
        send(api.unlock(headers, RequestParams.params("code" to code, "account" to account)), listener)

    /** Signs the user up for the limited-time activity. */
    fun signup(callback: RequestCallback<SignupActivityBean.Result>) =
        send(api.signup(headers, RequestParams.commonParams()), callback)

    /** The user's balance. */
    fun balance(callback: RequestCallback<BalanceBean>) =
        send(api.balance(headers, RequestParams.commonParams()), callback)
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

    /** The cash-daily random withdrawal of the offer [withdrawId] to [payType]; [prepay] "1" only checks it. */
    fun requestRandomTx(type: String?, money: String?, withdrawId: String?, payType: String?, prepay: String?, callback: RequestCallback<RandomTxResultBean>) =
        call("withdraw/random", withdrawParams("withdraw_id" to withdrawId, money, prepay, type, payType), RandomTxResultBean::class.java, callback)
    /** The red-envelope rain's home: chances, pot, sign-in and claims left. */
    fun getRedHome(callback: ResponseCallback<RedHomeInfoBean>) =
        call("red/home", RequestParams.commonParams(), RedHomeInfoBean::class.java, answer(callback))

    /** Claims the rain's 2 chances a watched reward video earns. */
    fun postRedHomeTask(callback: ResponseCallback<Any?>) =
        call("red/home/task", RequestParams.commonParams(), Any::class.java, answer(callback))

    /** The home float task list; null when it could not be had. */
    fun getHomeFloatList(callback: ResponseCallback<HomeFloatItemBean.Result>) = call(
        "home/float_list", RequestParams.commonParams(), HomeFloatItemBean.Result::class.java,
        ResultCallbacks<HomeFloatItemBean.Result>(onSuccess = { callback.onResponse(it) }, onFailed = { callback.onResponse(null) })
    )

    /** A [callback] told of a success; a refusal is shown as a toast. */
    @Suppress("UNCHECKED_CAST")
    private fun <T> answer(callback: ResponseCallback<T>) =
        ResultCallbacks<T>(onSuccess = { callback.onResponse(it as T) }, onFailed = { ToastHelper.show(it.errMsg) })

    /**
     * Holds the state shared by all instances; everything else is per call.
     */
    companion object {
        // One Gson serves every instance; Gson is thread-safe, so callbacks running at the same
        // time can share it.
        private val gson = Gson()

        // @JvmStatic lets Java call RequestHelper.of directly; every call returns a new instance,
        // which ApiClient.request hands out.
        @JvmStatic
        fun of(viewModel: BaseViewModel) = RequestHelper()
    }
}

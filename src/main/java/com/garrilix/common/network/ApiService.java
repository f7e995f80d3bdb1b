/*
 * Declares the backend calls as Retrofit service methods; no request logic lives here. Each method
 * only describes a POST: Retrofit form-encodes the params map into the body, adds the headers map,
 * and returns an unsent Call that RequestHelper hands to enqueueCall. The typed endpoints name the
 * bean the payload is read into, which must match the RequestCallback type RequestHelper pairs
 * with them. The path-taking post leaves conversion to RequestHelper.call. Every method takes the
 * same two maps, so the caller decides each header and field.
 */
package com.garrilix.common.network;

import com.garrilix.common.bean.AppConfigBean;
import com.garrilix.common.bean.QuoteBean;
import com.garrilix.common.bean.TargetWithdrawResultBean;
import com.garrilix.common.bean.UserSessionBean;
import com.google.gson.JsonElement;
import com.garrilix.walk.gold.model.ChargeRewardBean;
import com.garrilix.common.bean.BalanceBean;
import com.garrilix.common.bean.BaseRequestModel;
import com.garrilix.common.bean.YiDunVerifyBean;
import com.garrilix.common.bean.YiDunVerifyErrorBean;
import com.garrilix.common.bean.qcjb.SignupActivityBean;
import com.garrilix.common.bean.walk.HomeWithdrawMoneyInfo;
import com.garrilix.common.bean.walk.UserInfo;
import com.garrilix.common.bean.walk.WithdrawResult;
import com.garrilix.common.bean.WallpaperBean;
import com.garrilix.common.bean.WallpaperListModel;
import com.zzxy.httplibrary.QdResponse;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * The backend endpoints. Those QdRequest calls post their params as a form to the path of their
 * name; the typed ones below serve RequestHelper.
 */
public interface ApiService {
    /**
     * Sent by requestAppConfig with the common params only. As with every method here, Retrofit
     * throws IllegalArgumentException if either map holds a null key or value. A returned Call
     * runs once, so a retry needs clone().
     */
    @FormUrlEncoded
    @POST("config")
    Call<QdResponse<AppConfigBean>> appConfig(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    /**
     * Carries the auth code as auth_code and answers with the same UserSessionBean that bindWechat
     * gets, so both paths yield one session shape.
     */
    @FormUrlEncoded
    @POST("login/alipay")
    Call<QdResponse<UserSessionBean>> loginAlipay(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    /**
     * The path is login/wechat. RequestHelper.bindWechat sends it four profile fields and its own
     * header map with a token entry added, unlike the shared headers the other calls use.
     */
    @FormUrlEncoded
    @POST("login/wechat")
    Call<QdResponse<UserSessionBean>> bindWechat(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    /**
     * Both this and rta/withdraw take the common params only and answer TargetWithdrawResultBean;
     * only their paths differ.
     */
    @FormUrlEncoded
    @POST("login/withdraw")
    Call<QdResponse<TargetWithdrawResultBean>> loginWithdraw(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("rta/withdraw")
    Call<QdResponse<TargetWithdrawResultBean>> targetWithdraw(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    /**
     * From here to submitFiveFields every endpoint has one shape: the path equals the method name,
     * and the answer is a raw QdResponse with no type argument. The payload's type is declared
     * nowhere, and the compiler checks nothing about it. RequestHelper calls none of them, so any
     * caller must know the payload shape itself.
     */
    @FormUrlEncoded
    @POST("fetchById")
    Call<QdResponse> fetchById(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("fetchByKeyB")
    Call<QdResponse> fetchByKeyB(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("fetchByNameB")
    Call<QdResponse> fetchByNameB(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("fetchByPairB")
    Call<QdResponse> fetchByPairB(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("fetchByPairRaw")
    Call<QdResponse> fetchByPairRaw(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("fetchByUserKey")
    Call<QdResponse> fetchByUserKey(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("fetchByUserToken")
    Call<QdResponse> fetchByUserToken(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("fetchConfig")
    Call<QdResponse> fetchConfig(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("fetchDefaultAA")
    Call<QdResponse> fetchDefaultAA(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("fetchDefaultAAX")
    Call<QdResponse> fetchDefaultAAX(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("fetchDefaultAB")
    Call<QdResponse> fetchDefaultAB(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("fetchDefaultC")
    Call<QdResponse> fetchDefaultC(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("fetchDefaultF")
    Call<QdResponse> fetchDefaultF(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("fetchDefaultJ")
    Call<QdResponse> fetchDefaultJ(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("fetchDefaultK")
    Call<QdResponse> fetchDefaultK(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("fetchDefaultL")
    Call<QdResponse> fetchDefaultL(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("fetchDefaultList")
    Call<QdResponse> fetchDefaultList(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("fetchDefaultM")
    Call<QdResponse> fetchDefaultM(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("fetchDefaultO")
    Call<QdResponse> fetchDefaultO(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("fetchDefaultR")
    Call<QdResponse> fetchDefaultR(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("fetchDefaultT")
    Call<QdResponse> fetchDefaultT(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("fetchDefaultU")
    Call<QdResponse> fetchDefaultU(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("fetchDefaultX")
    Call<QdResponse> fetchDefaultX(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("fetchDefaultY")
    Call<QdResponse> fetchDefaultY(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("fetchDefaultZ")
    Call<QdResponse> fetchDefaultZ(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("fetchPageByIndex")
    Call<QdResponse> fetchPageByIndex(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("fetchTripleB")
    Call<QdResponse> fetchTripleB(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("fetchUserDefault")
    Call<QdResponse> fetchUserDefault(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("fetchUserDefaultB")
    Call<QdResponse> fetchUserDefaultB(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("fetchUserDefaultC")
    Call<QdResponse> fetchUserDefaultC(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("fetchUserProfile")
    Call<QdResponse> fetchUserProfile(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("fetchUserProfileAlt")
    Call<QdResponse> fetchUserProfileAlt(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    /**
     * getAllItems, getByKey and getListPaged declare no paging or key fields of their own; any
     * such values travel in the params map.
     */
    @FormUrlEncoded
    @POST("getAllItems")
    Call<QdResponse> getAllItems(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getByKey")
    Call<QdResponse> getByKey(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getListPaged")
    Call<QdResponse> getListPaged(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    /**
     * The three postDefaultLog paths differ only by suffix, and Retrofit sends each to its own
     * literal path, so each needs its own method.
     */
    @FormUrlEncoded
    @POST("postDefaultLog")
    Call<QdResponse> postDefaultLog(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("postDefaultLog2")
    Call<QdResponse> postDefaultLog2(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("postDefaultLog3")
    Call<QdResponse> postDefaultLog3(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("postFields")
    Call<QdResponse> postFields(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("postFiveLog")
    Call<QdResponse> postFiveLog(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("postFormData")
    Call<QdResponse> postFormData(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("postFourFieldsLog")
    Call<QdResponse> postFourFieldsLog(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("postPairLog")
    Call<QdResponse> postPairLog(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("queryByName")
    Call<QdResponse> queryByName(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("queryStrings")
    Call<QdResponse> queryStrings(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("submitFiveAlt")
    Call<QdResponse> submitFiveAlt(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("submitFiveFields")
    Call<QdResponse> submitFiveFields(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    /** Any endpoint by its path; the caller reads the answer into its own bean. */
    @FormUrlEncoded
    @POST
    Call<QdResponse<JsonElement>> post(@Url String path, @HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);
    /**
     * requestChargeReward sends status, is_reward_all and charging, with charging as "1" or "0".
     * battery/status answers the same ChargeRewardBean, so one bean reads both replies.
     */
    @FormUrlEncoded
    @POST("battery/reward")
    Call<QdResponse<ChargeRewardBean>> chargeReward(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    /**
     * The same fields as the reward call minus is_reward_all, so only the state is reported.
     */
    @FormUrlEncoded
    @POST("battery/status")
    Call<QdResponse<ChargeRewardBean>> chargeStatus(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);
    /**
     * The payload is declared Object, so no specific bean is parsed, and only the outcome matters.
     * verifyPhone, the SMS pair, bindAccount, unlock and saveDownloadedWallpaper work the same
     * way.
     */
    @FormUrlEncoded
    @POST("account/alipay")
    Call<QdResponse<Object>> bindAlipay(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    /**
     * withdraw, withdraw/nine_lottery and withdraw/task get their fields from
     * RequestHelper.withdrawParams and all answer WithdrawResult; they differ only in path and id
     * key.
     */
    @FormUrlEncoded
    @POST("withdraw")
    Call<QdResponse<WithdrawResult>> withdraw(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    /**
     * Keyed by withdraw_id like the plain withdrawal, so only the path sets it apart.
     */
    @FormUrlEncoded
    @POST("withdraw/nine_lottery")
    Call<QdResponse<WithdrawResult>> withdrawForNineLottery(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    /**
     * The only withdrawal keyed by task_id instead of withdraw_id.
     */
    @FormUrlEncoded
    @POST("withdraw/task")
    Call<QdResponse<WithdrawResult>> withdrawForTaskType(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    /**
     * verifyCaptcha and captchaState both answer YiDunVerifyBean, so a verify result and a state
     * query are read the same way; captcha/error has its own bean.
     */
    @FormUrlEncoded
    @POST("captcha/verify")
    Call<QdResponse<YiDunVerifyBean>> verifyCaptcha(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    /**
     * Sent with the common params only, so the report carries no detail of what failed.
     */
    @FormUrlEncoded
    @POST("captcha/error")
    Call<QdResponse<YiDunVerifyErrorBean>> reportCaptchaError(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("captcha/state")
    Call<QdResponse<YiDunVerifyBean>> captchaState(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    /**
     * verifyPhoneRequest sends uid, token and access_token here and gets only an outcome back.
     */
    @FormUrlEncoded
    @POST("phone/verify")
    Call<QdResponse<Object>> verifyPhone(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    /**
     * First of a two-step pair: this posts the phone, and sms/verify posts the same phone with the
     * code received, so both calls must carry the same number.
     */
    @FormUrlEncoded
    @POST("sms/send")
    Call<QdResponse<Object>> sendSmsCode(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("sms/verify")
    Call<QdResponse<Object>> verifySmsCode(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    /**
     * Common params only; the answer is the home's HomeWithdrawMoneyInfo.
     */
    @FormUrlEncoded
    @POST("withdraw/info")
    Call<QdResponse<HomeWithdrawMoneyInfo>> withdrawInfo(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    /**
     * Answers WithdrawResult like a withdrawal, which is the bean WithdrawResultEvent carries once
     * an exchange finishes.
     */
    @FormUrlEncoded
    @POST("gold/exchange")
    Call<QdResponse<WithdrawResult>> exchangeGold(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    /**
     * Takes a single type field and answers BaseRequestModel.
     */
    @FormUrlEncoded
    @POST("request/type")
    Call<QdResponse<BaseRequestModel>> requestType(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    /**
     * device_id and account come from RequestHelper.bindAccount, and only the outcome returns.
     */
    @FormUrlEncoded
    @POST("account/bind")
    Call<QdResponse<Object>> bindAccount(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    /**
     * The only call that answers UserInfo; it sends all five identity fields in one form.
     */
    @FormUrlEncoded
    @POST("identity/verify")
    Call<QdResponse<UserInfo>> verifyIdentity(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    /**
     * RequestHelper.unlock passes a ResultListener, a RequestCallback of Any?, which fits this
     * Object payload.
     */
    @FormUrlEncoded
    @POST("unlock")
    Call<QdResponse<Object>> unlock(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    /**
     * Common params only, and the result is SignupActivityBean.Result.
     */
    @FormUrlEncoded
    @POST("signup")
    Call<QdResponse<SignupActivityBean.Result>> signup(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    /**
     * Common params only; the answer is read as BalanceBean.
     */
    @FormUrlEncoded
    @POST("balance")
    Call<QdResponse<BalanceBean>> balance(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);
    /**
     * wallpaper/names and wallpaper/downloads both answer a bare list of strings instead of a
     * bean.
     */
    @FormUrlEncoded
    @POST("wallpaper/names")
    Call<QdResponse<List<String>>> wallpaperNames(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    /**
     * The only wallpaper call with paging: keyword and page travel as form fields.
     */
    @FormUrlEncoded
    @POST("wallpaper/list")
    Call<QdResponse<WallpaperListModel.Result>> wallpaperList(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("wallpaper/downloads")
    Call<QdResponse<List<String>>> downloadedWallpapers(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    /**
     * Records one download by its id field; the Object payload is not read as a bean.
     */
    @FormUrlEncoded
    @POST("wallpaper/download")
    Call<QdResponse<Object>> saveDownloadedWallpaper(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    /**
     * quote and wallpaper both take the common params and answer a nested Result type.
     */
    @FormUrlEncoded
    @POST("quote")
    Call<QdResponse<QuoteBean.Result>> quote(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("wallpaper")
    Call<QdResponse<WallpaperBean.Result>> wallpaper(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);
}

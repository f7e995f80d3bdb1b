/*
 * Runs the WeChat account-binding flow in four steps. sendAuthRequest asks the installed WeChat
 * client for an authorization, and getAccessToken trades the returned code for an openid and
 * access token. fetchUserInfo then loads the profile for that pair, and bindAccount sends the
 * profile with the stored login token through BindRequest. Each HTTP step is an asynchronous
 * OkHttp call whose result is handed to ThreadUtils.runOnUiThread before the next step starts, so
 * the chain advances one callback at a time. Outcomes reach the caller through the shared
 * BindCallback, and the Activity held in context gates the toasts and the success path.
 */
package com.garrilix.walk.home.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.garrilix.common.app.AppConfig;
import com.garrilix.common.bean.tx.WechatBean;
import com.garrilix.common.utils.ToastUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BindCallback;
import unnamed.BindRequest;
import unnamed.ConfigHolder;
import unnamed.RequestCallback;
import unnamed.SpHelper;
import unnamed.ThreadUtils;
import unnamed.UiRunnable;

public class WxBindPresenter {

    private String tag = "BindWxPresenter";

    /**
     * Nullable; every use checks it, so a presenter built without one still runs the flow but
     * reports nothing.
     */
    private BindCallback callback;

    /**
     * Stays null until the first sendAuthRequest, which creates and registers it.
     */
    private IWXAPI wxApi;
    /**
     * Cast to Activity in isActivityDead, so callers pass an Activity here.
     */
    private Context context;

    public WxBindPresenter(Context context, BindCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * Creates the API handle with signature checking off (the false argument) and registers the
     * same app id with it.
     */
    private void registerWxApi() {
        wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID", false);
        wxApi.registerApp("YOUR_WX_APP_ID");
    }

    /**
     * Second HTTP step: fetches the profile for the openid and token from getAccessToken, asking
     * for zh_CN text, then hands the parsed WechatBean to bindAccount.
     */
    private void fetchUserInfo(String openId, String accessToken) {
        OkHttpClient httpClient = buildHttpClient();
        String url = ConfigHolder.getInstance().getWxApiUrl() + "/sns/userinfo";
        String weChatUrl = "?lang=zh_CN&access_token=" + accessToken + "&openid=" + openId;
        Request request = new Request.Builder().url(url + weChatUrl).get().build();
        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure here only shows a toast; the callback is not told, so the
                // caller sees neither success nor error.
                ThreadUtils.runOnUiThread(new UiRunnable() {
                    @Override
                    public void run() {
                        if (isActivityDead()) {
                            return;
                        }
                        ToastUtils.showToast("网络连接失败，请重试...");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read to a string on OkHttp's callback thread, before the hop,
                // because string() consumes and closes the body.
                String responseStr = response.body().string();
                ThreadUtils.runOnUiThread(new UiRunnable() {
                    @Override
                    public void run() {
                        Log.d(tag, "responseStr getThirdPartBindInfo =" + responseStr);
                        // Gson returns a bean for any well-formed JSON object, so the openid check
                        // below is the only thing separating a profile from an error reply.
                        WechatBean wechatBean = new Gson().fromJson(responseStr, WechatBean.class);
                        // An error answer carries no openid.
                        if (wechatBean == null || TextUtils.isEmpty(wechatBean.getOpenid())) return; //此处意味着出问题了,不走下面的逻辑
                        bindAccount(wechatBean);
                    }
                });
            }
        });
    }

    /**
     * True when there is no context or the Activity is finishing or already destroyed; callers
     * then skip their UI work.
     */
    private boolean isActivityDead() {
        return context == null || ((Activity) context).isFinishing() || ((Activity) context).isDestroyed();
    }

    /**
     * A new client is built for every request, so no connection pool is shared between the steps;
     * the interceptor adds JSON and keep-alive headers to each outgoing request.
     */
    private OkHttpClient buildHttpClient() {
        return new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        // Accept-Encoding is left to OkHttp, which then unzips the body itself.
                        return chain.proceed(chain.request().newBuilder().addHeader("Content-Type", "application/json;charset=UTF-8")
                                .addHeader("Connection", "keep-alive")
                                .addHeader("Accept", ":application/json").build());
                    }
                }).build();
    }

    /**
     * Last step: sends the profile together with the login token from ConfigHolder;
     * RequestCallback reports either a failure or a success carrying a code.
     */
    private void bindAccount(WechatBean wechatBean) {
        new BindRequest(new RequestCallback() {
            @Override
            public void onFail(int code, String msg) {
                if (callback != null) {
                    callback.onBindError("绑定失败，请稍后再试！");
                }
            }

            @Override
            public void onSuccess(int code, String msg) {
                // Only code 200 counts as bound; any other code on the success path is reported as
                // an error, just as onFail is.
                if (code == 200) {
                    // If the Activity is gone the method stops here, so neither the callback nor
                    // the cached avatar and nickname are updated.
                    if (isActivityDead()) return;
                    ToastUtils.showSuccess("绑定成功！");
                    if (callback != null) {
                        callback.onBindSuccess(wechatBean);
                    }
                    // Only a non-empty avatar URL or nickname overwrites the value in
                    // ConfigHolder; empty ones leave the old values.
                    if (wechatBean != null) {
                        if (!TextUtils.isEmpty(wechatBean.getHeadimgurl())) {
                            ConfigHolder.getInstance().setHeadImgUrl(wechatBean.getHeadimgurl());
                        }
                        if (!TextUtils.isEmpty(wechatBean.getNickname())) {
                            ConfigHolder.getInstance().setNickname(wechatBean.getNickname());
                        }
                    }
                } else {
                    if (callback != null) {
                        callback.onBindError("绑定失败，请稍后再试！");
                    }
                }
            }
        }).bind(ConfigHolder.getInstance().getToken(), wechatBean);
    }

    /**
     * First step: asks the WeChat client for user-info scope; the authorization code it yields is
     * what getAccessToken takes.
     */
    public void sendAuthRequest(String bindId) {
        SendAuth.Req request = new SendAuth.Req();
        request.scope = "snsapi_userinfo";
        // The state carries bindId behind a fixed prefix, e.g. bindId 42 gives wechat_sdk_bind_42,
        // and it comes back with the authorization reply.
        request.state = "wechat_sdk_bind_" + bindId;
        if (wxApi == null) {
            registerWxApi();
        }
        wxApi.sendReq(request);
        // Set after sendReq returns, marking in AppConfig that an authorization reply is awaited;
        // nothing here clears it.
        AppConfig.instance.setWxAuthPending(true);
    }

    /**
     * Exchanges the authorization code for an openid and access token with the authorization_code
     * grant, then chains into fetchUserInfo.
     */
    public void getAccessToken(String code) {
        OkHttpClient httpClient = buildHttpClient();
        String appId = "YOUR_WX_APP_ID";
        String appSecret = "YOUR_WX_APP_SECRET";
        String url = ConfigHolder.getInstance().getWxApiUrl() + "/sns/oauth2/access_token";
        String weChatUrl = "?appid=" + appId + "&secret=" + appSecret + "&code=" + code + "&grant_type=authorization_code";
        Request request = new Request.Builder().url(url + weChatUrl).get().build();
        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("TAG", "网络连接失败，请重试...");
                ThreadUtils.runOnUiThread(new UiRunnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            // Unlike fetchUserInfo, a network failure here reaches the callback as
                            // a bind error.
                            callback.onBindError("网络连接失败，请重试...");
                        }
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseStr = response.body().string();
                ThreadUtils.runOnUiThread(new UiRunnable() {
                    @Override
                    public void run() {
                        // the response carries the access token, so it is not logged
                        Log.d(tag, "responseStr getWeiXinInfo received");
                        try {
                            JSONObject weChatObject = new JSONObject(responseStr);
                            // getString throws JSONException when a key is absent, so a reply
                            // without openid or access_token falls to the catch and reports a bind
                            // error.
                            String openId = weChatObject.getString("openid");
                            String accessToken = weChatObject.getString("access_token");
                            // The profile request starts before the openid is saved; the save
                            // stores only a non-empty id and does not wait for the request.
                            fetchUserInfo(openId, accessToken);
                            if (!TextUtils.isEmpty(openId)) {
                                SpHelper.putString("KEY_WX_OPEN_ID", openId);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            if (callback != null) {
                                callback.onBindError("绑定失败，请稍后再试！");
                            }
                        }
                    }
                });
            }
        });
    }
}

/*
 * Sends many HTTP endpoint requests and reports each result through one callback interface. Each
 * public method builds a String-to-String parameter map with a RequestParams helper and headers
 * with RequestParams.buildHeaders. It then gets a Retrofit Call from either ApiService or
 * ApiServiceAlt, created through HttpClient's singleton, and passes that call to enqueueCall.
 * enqueueCall stores the call and its RequestCallback in the shared pendingCalls map, then
 * enqueues it. When Retrofit reports back, the entry is removed and the outcome becomes at most
 * one onSuccess or onFailed. Some methods read the current user id from ConfigHolder at call time,
 * and some write their parameters to the debug log first.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.garrilix.common.R;
import com.garrilix.common.app.AppConfig;
import com.garrilix.common.network.ApiService;
import com.garrilix.common.network.RequestParams;
import com.zzxy.httplibrary.HttpClient;
import com.zzxy.httplibrary.QdResponse;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The only state is pendingCalls, so each instance tracks only the calls it enqueued itself; every
 * public request method follows the same build-params, build-headers, create-call, enqueueCall
 * sequence.
 */
public class QdRequest {

    /**
     * Result contract for every request here. onSuccess gets the payload chosen in enqueueCall,
     * plus the body's status and msg. onFailed's isRespObj is true only when a parsed body
     * reported failure; it is false for transport errors and for unsuccessful or bodiless
     * responses.
     */
    public interface RequestCallback<T> {
        void onSuccess(T childBean, int status, String msg);

        /**
         * status is -1 for a transport failure, the HTTP code for an unsuccessful or empty
         * response, and the body's own status when the body itself reports failure.
         */
        void onFailed(boolean isRespObj, int status, String errMsg);
    }

    /**
     * Maps each in-flight call to the callback that should hear its outcome; an entry lives from
     * enqueueCall until the first Retrofit callback for that call takes it out. Access is
     * synchronized on the map itself because puts come from the caller's thread while removals run
     * inside Retrofit's callbacks.
     */
    private Map<Call<QdResponse>, RequestCallback> pendingCalls = new HashMap<>();

    /**
     * Removes and returns the callback for a finished call, or null if none is registered; since
     * remove both reads and deletes under the lock, a second lookup for the same call gets null,
     * so no callback is notified twice for one call.
     */
    private RequestCallback removePendingCall(Call<QdResponse> call) {
        synchronized (pendingCalls) {
            return pendingCalls.remove(call);
        }
    }

    /**
     * Paged list request: nick and the int id go to pagedListParams together with the user id,
     * which is read from ConfigHolder each time this runs, not cached.
     */
    public void getListPaged(String nick, int id, @NonNull RequestCallback callback) {
        // Every method here that adds the ConfigHolder user id also passes false as the first
        // header flag, so keep the two together when adding a similar request.
        Map<String, String> params = RequestParams.pagedListParams(nick, id, ConfigHolder.getInstance().getUserId());
        // The second buildHeaders flag is false in every method of this class; only the first flag
        // varies per endpoint, so copy it from the matching method when editing.
        Call<QdResponse> call = HttpClient.getInstance().create(ApiService.class).getListPaged(RequestParams.buildHeaders(false, false), params);
        // Nothing blocks here: the method returns as soon as the call is queued, and the caller
        // hears back only through the callback.
        enqueueCall(call, callback);
    }

    /**
     * keyParams pairs the key with the current user id; fetchByNameB and fetchByUserToken build
     * the same map shape but send it to different endpoints.
     */
    public void getByKey(String key, @NonNull RequestCallback callback) {
        Map<String, String> params = RequestParams.keyParams(key, ConfigHolder.getInstance().getUserId());
        Call<QdResponse> call = HttpClient.getInstance().create(ApiService.class).getByKey(RequestParams.buildHeaders(false, false), params);
        enqueueCall(call, callback);
    }

    /**
     * Takes no caller input: commonParams supplies the entire map, and this request goes through
     * ApiService with true as the first header flag.
     */
    public void getAllItems(@NonNull RequestCallback callback) {
        Map<String, String> params = RequestParams.commonParams();
        Call<QdResponse> call = HttpClient.getInstance().create(ApiService.class).getAllItems(RequestParams.buildHeaders(true, false), params);
        enqueueCall(call, callback);
    }
    /**
     * The five caller strings go to formParams in the order given; postFormDataAlt builds the
     * identical map but sends it to the postFields endpoint instead of postFormData.
     */
    public void postFormData(String key, String content, String type, String moreJSON, String pString1, @NonNull RequestCallback callback) {
        Map<String, String> params = RequestParams.formParams(key, content, type, moreJSON, pString1);
        Call<QdResponse> call = HttpClient.getInstance().create(ApiService.class).postFormData(RequestParams.buildHeaders(false, false), params);
        // Writes the whole map, keys and values as Map.toString renders them, to the debug log
        // before the call is queued.
        Logger.d("BBZRequest", "postData:" + params.toString());
        enqueueCall(call, callback);
    }

    /**
     * Every ApiServiceAlt request in this class passes true as the first header flag, while
     * ApiService requests use both values; queryPairAlt reuses this same pairParams builder.
     */
    public void getByPair(String token, String strCon, @NonNull RequestCallback callback) {
        Map<String, String> params = RequestParams.pairParams(token, strCon);
        Call<QdResponse> call = HttpClient.getInstance().create(ApiServiceAlt.class).getByPair(RequestParams.buildHeaders(true, false), params);
        enqueueCall(call, callback);
    }

    /**
     * Only the name goes into the map; unlike getByKey, no user id is added.
     */
    public void queryByName(String name, @NonNull RequestCallback callback) {
        Map<String, String> params = RequestParams.nameParams(name);
        Call<QdResponse> call = HttpClient.getInstance().create(ApiService.class).queryByName(RequestParams.buildHeaders(false, false), params);
        enqueueCall(call, callback);
    }

    /**
     * someval is passed first and token second to rawPairParams; keep that order, since the
     * builder receives the values positionally.
     */
    public void fetchByPairRaw(String someval, String token, @NonNull RequestCallback callback) {
        Map<String, String> params = RequestParams.rawPairParams(someval, token);
        Call<QdResponse> call = HttpClient.getInstance().create(ApiService.class).fetchByPairRaw(RequestParams.buildHeaders(true, false), params);
        enqueueCall(call, callback);
    }

    /**
     * Same shape as queryPairAlt, but built with altPairParams rather than pairParams and sent to
     * the Alt service's submitPairAlt endpoint.
     */
    public void submitPairAlt(String param, String token, @NonNull RequestCallback callback) {
        Map<String, String> params = RequestParams.altPairParams(param, token);
        Call<QdResponse> call = HttpClient.getInstance().create(ApiServiceAlt.class).submitPairAlt(RequestParams.buildHeaders(true, false), params);
        enqueueCall(call, callback);
    }

    /**
     * Shares pairParams with getByPair, so both endpoints receive the same two-value map; here
     * param fills the slot that getByPair gives its token.
     */
    public void queryPairAlt(String param, String token, @NonNull RequestCallback callback) {
        Map<String, String> params = RequestParams.pairParams(param, token);
        Call<QdResponse> call = HttpClient.getInstance().create(ApiServiceAlt.class).queryPairAlt(RequestParams.buildHeaders(true, false), params);
        enqueueCall(call, callback);
    }

    /**
     * A no-argument request through ApiService with true as the first flag, the same combination
     * getAllItems uses.
     */
    public void fetchDefaultList(@NonNull RequestCallback callback) {
        Map<String, String> params = RequestParams.commonParams();
        Call<QdResponse> call = HttpClient.getInstance().create(ApiService.class).fetchDefaultList(RequestParams.buildHeaders(true, false), params);
        enqueueCall(call, callback);
    }

    /**
     * Five values go positionally to fiveFieldParams; submitFiveAlt also takes five but builds
     * them with altFiveFieldParams and calls a different endpoint.
     */
    public void submitFiveFields(String p1, String p2, String p3, String p4, String p5, @NonNull RequestCallback callback) {
        Map<String, String> params = RequestParams.fiveFieldParams(p1, p2, p3, p4, p5);
        Call<QdResponse> call = HttpClient.getInstance().create(ApiService.class).submitFiveFields(RequestParams.buildHeaders(true, false), params);
        enqueueCall(call, callback);
    }

    /**
     * Unlike getByKey, altKeyParams receives only the key, with no user id, and the call goes
     * through ApiServiceAlt.
     */
    public void fetchByKeyAlt(String key, @NonNull RequestCallback callback) {
        Map<String, String> params = RequestParams.altKeyParams(key);
        Call<QdResponse> call = HttpClient.getInstance().create(ApiServiceAlt.class).fetchByKeyAlt(RequestParams.buildHeaders(true, false), params);
        enqueueCall(call, callback);
    }

    /**
     * One of many no-argument requests built from commonParams; they differ only in service
     * interface, endpoint method and the first header flag, and all ApiServiceAlt ones pass true.
     */
    public void fetchDefaultAlt(@NonNull RequestCallback callback) {
        Map<String, String> params = RequestParams.commonParams();
        Call<QdResponse> call = HttpClient.getInstance().create(ApiServiceAlt.class).fetchDefaultAlt(RequestParams.buildHeaders(true, false), params);
        enqueueCall(call, callback);
    }

    /**
     * userKeyParams takes the user id first and the keyword second, the reverse of keyParams'
     * argument order, so don't swap them when copying code between the two.
     */
    public void fetchByUserKey(String keyword, @NonNull RequestCallback callback) {
        Map<String, String> params = RequestParams.userKeyParams(ConfigHolder.getInstance().getUserId(), keyword);
        Call<QdResponse> call = HttpClient.getInstance().create(ApiService.class).fetchByUserKey(RequestParams.buildHeaders(false, false), params);
        enqueueCall(call, callback);
    }

    /**
     * Same map as postFormData, but the endpoint is postFields, which postFourFields also uses
     * with a four-value map.
     */
    public void postFormDataAlt(String key, String content,
                                String type, String moreJSON, String pString1, @NonNull RequestCallback callback) {
        Map<String, String> params = RequestParams.formParams(key, content, type, moreJSON, pString1);

        Call<QdResponse> call = HttpClient.getInstance().create(ApiService.class).postFields(RequestParams.buildHeaders(false, false), params);
        // String concatenation calls the map's toString, so this logs the same text as the
        // explicit toString call in postFormData.
        Logger.d("BBZRequest", "postData:" + params);
        enqueueCall(call, callback);
    }

    /**
     * No caller input; commonParams and the Alt service with true as the first flag.
     */
    public void fetchDefaultB(@NonNull RequestCallback callback) {
        Map<String, String> params = RequestParams.commonParams();
        Call<QdResponse> call = HttpClient.getInstance().create(ApiServiceAlt.class).fetchDefaultB(RequestParams.buildHeaders(true, false), params);
        enqueueCall(call, callback);
    }

    /**
     * Three positional values go to tripleParams; submitTripleAlt, fetchTripleAlt and fetchTripleB
     * each use their own three-value builder instead.
     */
    public void submitTriple(String param1, String param2, String param3, @NonNull RequestCallback callback) {
        Map<String, String> params = RequestParams.tripleParams(param1, param2, param3);
        Call<QdResponse> call = HttpClient.getInstance().create(ApiServiceAlt.class).submitTriple(RequestParams.buildHeaders(true, false), params);
        enqueueCall(call, callback);
    }

    /**
     * The name goes into keyParams' key slot together with the user id, so this sends exactly the
     * map getByKey would send for that key, only to fetchByNameB.
     */
    public void fetchByNameB(String name, @NonNull RequestCallback callback) {
        Map<String, String> params = RequestParams.keyParams(name, ConfigHolder.getInstance().getUserId());
        Call<QdResponse> call = HttpClient.getInstance().create(ApiService.class).fetchByNameB(RequestParams.buildHeaders(false, false), params);
        enqueueCall(call, callback);
    }

    /**
     * fetchDefaultC, J, K, L, O, Y and Z all go through ApiService with false as the first flag;
     * fetchDefaultF, M, R, T, X, AB and AAX go through ApiService with true.
     */
    public void fetchDefaultC(@NonNull RequestCallback callback) {
        Map<String, String> params = RequestParams.commonParams();
        Call<QdResponse> call = HttpClient.getInstance().create(ApiService.class).fetchDefaultC(RequestParams.buildHeaders(false, false), params);
        enqueueCall(call, callback);
    }

    /**
     * Uses commonParams, not userParams, so unlike fetchUserProfile no user id goes into the map.
     */
    public void fetchUserDefault(@NonNull RequestCallback callback) {
        Map<String, String> params = RequestParams.commonParams();
        Call<QdResponse> call = HttpClient.getInstance().create(ApiService.class).fetchUserDefault(RequestParams.buildHeaders(false, false), params);
        enqueueCall(call, callback);
    }


    /**
     * Built by altTripleParams rather than tripleParams, though it also goes through ApiServiceAlt
     * with the first flag true.
     */
    public void submitTripleAlt(String param1, String param2, String param3, @NonNull RequestCallback callback) {
        Map<String, String> params = RequestParams.altTripleParams(param1, param2, param3);
        Call<QdResponse> call = HttpClient.getInstance().create(ApiServiceAlt.class).submitTripleAlt(RequestParams.buildHeaders(true, false), params);
        enqueueCall(call, callback);
    }

    /**
     * Like the other commonParams requests but also logs the map first; postDefaultLog2 and
     * postDefaultLog3 follow the same steps for their own endpoints.
     */
    public void postDefaultLog(@NonNull RequestCallback callback) {
        Map<String, String> params = RequestParams.commonParams();
        Call<QdResponse> call = HttpClient.getInstance().create(ApiService.class).postDefaultLog(RequestParams.buildHeaders(false, false), params);
        Logger.d("BBZRequest", "postData:" + params.toString());
        enqueueCall(call, callback);
    }


    /**
     * stringPairParams is shared with fetchByPairB, so both endpoints get the same two-value map
     * shape.
     */
    public void queryStrings(String val1, String val2, @NonNull RequestCallback callback) {
        Map<String, String> params = RequestParams.stringPairParams(val1, val2);
        Call<QdResponse> call = HttpClient.getInstance().create(ApiService.class).queryStrings(RequestParams.buildHeaders(false, false), params);
        enqueueCall(call, callback);
    }

    /**
     * No-argument request through ApiServiceAlt; the map and headers match fetchDefaultE's.
     */
    public void fetchDefaultD(@NonNull RequestCallback callback) {
        Map<String, String> params = RequestParams.commonParams();
        Call<QdResponse> call = HttpClient.getInstance().create(ApiServiceAlt.class).fetchDefaultD(RequestParams.buildHeaders(true, false), params);
        enqueueCall(call, callback);
    }

    public void fetchDefaultE(@NonNull RequestCallback callback) {
        Map<String, String> params = RequestParams.commonParams();
        Call<QdResponse> call = HttpClient.getInstance().create(ApiServiceAlt.class).fetchDefaultE(RequestParams.buildHeaders(true, false), params);
        enqueueCall(call, callback);
    }

    /**
     * idParams builds the whole map from this single value; the call uses ApiService with true as
     * the first flag.
     */
    public void fetchById(final String param, @NonNull RequestCallback callback) {
        Map<String, String> params = RequestParams.idParams(param);
        Call<QdResponse> call = HttpClient.getInstance().create(ApiService.class).fetchById(RequestParams.buildHeaders(true, false), params);
        enqueueCall(call, callback);
    }

    /**
     * No-argument request; same map and headers as fetchDefaultM and fetchDefaultR, only the
     * endpoint differs.
     */
    public void fetchDefaultF(@NonNull RequestCallback callback) {
        Map<String, String> params = RequestParams.commonParams();
        Call<QdResponse> call = HttpClient.getInstance().create(ApiService.class).fetchDefaultF(RequestParams.buildHeaders(true, false), params);
        enqueueCall(call, callback);
    }

    /**
     * userParams takes only the user id; fetchUserProfileAlt, fetchUserDefaultB, fetchUserDefaultC
     * and fetchDefaultU build that same map for their own endpoints.
     */
    public void fetchUserProfile(@NonNull RequestCallback callback) {
        Map<String, String> params = RequestParams.userParams(ConfigHolder.getInstance().getUserId());
        Call<QdResponse> call = HttpClient.getInstance().create(ApiService.class).fetchUserProfile(RequestParams.buildHeaders(false, false), params);
        enqueueCall(call, callback);
    }

    /**
     * tokenParams builds the map from the one value; fetchByTokenB uses tokenBParams for its own
     * Alt endpoint.
     */
    public void fetchByTokenAlt(final String param, @NonNull RequestCallback callback) {
        Map<String, String> params = RequestParams.tokenParams(param);
        Call<QdResponse> call = HttpClient.getInstance().create(ApiServiceAlt.class).fetchByTokenAlt(RequestParams.buildHeaders(true, false), params);
        enqueueCall(call, callback);
    }

    public void fetchDefaultG(@NonNull RequestCallback callback) {
        Map<String, String> params = RequestParams.commonParams();
        Call<QdResponse> call = HttpClient.getInstance().create(ApiServiceAlt.class).fetchDefaultG(RequestParams.buildHeaders(true, false), params);
        enqueueCall(call, callback);
    }

    /**
     * fourFieldParams is sent to postFields, the same endpoint postFormDataAlt uses with a
     * five-value map, so that endpoint receives two parameter shapes from this class.
     */
    public void postFourFields(String param1, String param2, String param3, String param4, @NonNull RequestCallback callback) {
        Map<String, String> params = RequestParams.fourFieldParams(param1, param2, param3, param4);
        Call<QdResponse> call = HttpClient.getInstance().create(ApiService.class).postFields(RequestParams.buildHeaders(false, false), params);
        // Logs the full map through concatenation before queueing.
        Logger.d("BBZRequest", "postData:" + params);
        enqueueCall(call, callback);
    }

    public void fetchDefaultH(@NonNull RequestCallback callback) {
        Map<String, String> params = RequestParams.commonParams();
        Call<QdResponse> call = HttpClient.getInstance().create(ApiServiceAlt.class).fetchDefaultH(RequestParams.buildHeaders(true, false), params);
        enqueueCall(call, callback);
    }

    public void fetchDefaultI(@NonNull RequestCallback callback) {
        Map<String, String> params = RequestParams.commonParams();
        Call<QdResponse> call = HttpClient.getInstance().create(ApiServiceAlt.class).fetchDefaultI(RequestParams.buildHeaders(true, false), params);
        enqueueCall(call, callback);
    }

    /**
     * The only request built with configParams; it takes no caller input and uses ApiService with
     * true as the first flag.
     */
    public void fetchConfig(@NonNull RequestCallback callback) {
        Map<String, String> params = RequestParams.configParams();
        Call<QdResponse> call = HttpClient.getInstance().create(ApiService.class).fetchConfig(RequestParams.buildHeaders(true, false), params);
        enqueueCall(call, callback);
    }

    public void fetchDefaultJ(@NonNull RequestCallback callback) {
        Map<String, String> params = RequestParams.commonParams();
        Call<QdResponse> call = HttpClient.getInstance().create(ApiService.class).fetchDefaultJ(RequestParams.buildHeaders(false, false), params);
        enqueueCall(call, callback);
    }

    /**
     * Built by fourFieldLogParams, not fourFieldParams, and sent to its own endpoint rather than
     * postFields.
     */
    public void postFourFieldsLog(String param1, String param2, String param3, String param4, @NonNull RequestCallback callback) {
        Map<String, String> params = RequestParams.fourFieldLogParams(param1, param2, param3, param4);
        Call<QdResponse> call = HttpClient.getInstance().create(ApiService.class).postFourFieldsLog(RequestParams.buildHeaders(false, false), params);
        Logger.d("BBZRequest", "postData:" + params.toString());
        enqueueCall(call, callback);
    }

    public void fetchDefaultK(@NonNull RequestCallback callback) {
        Map<String, String> params = RequestParams.commonParams();
        Call<QdResponse> call = HttpClient.getInstance().create(ApiService.class).fetchDefaultK(RequestParams.buildHeaders(false, false), params);
        enqueueCall(call, callback);
    }

    public void fetchDefaultL(@NonNull RequestCallback callback) {
        Map<String, String> params = RequestParams.commonParams();
        Call<QdResponse> call = HttpClient.getInstance().create(ApiService.class).fetchDefaultL(RequestParams.buildHeaders(false, false), params);
        enqueueCall(call, callback);
    }

    public void fetchDefaultM(@NonNull RequestCallback callback) {
        Map<String, String> params = RequestParams.commonParams();
        Call<QdResponse> call = HttpClient.getInstance().create(ApiService.class).fetchDefaultM(RequestParams.buildHeaders(true, false), params);
        enqueueCall(call, callback);
    }

    /**
     * Same stringPairParams map as queryStrings, sent to fetchByPairB instead.
     */
    public void fetchByPairB(String param1, String param2, @NonNull RequestCallback callback) {
        Map<String, String> params = RequestParams.stringPairParams(param1, param2);
        Call<QdResponse> call = HttpClient.getInstance().create(ApiService.class).fetchByPairB(RequestParams.buildHeaders(false, false), params);
        enqueueCall(call, callback);
    }

    /**
     * Logs the commonParams map before queueing, like postDefaultLog and postDefaultLog3.
     */
    public void postDefaultLog2(@NonNull RequestCallback callback) {
        Map<String, String> params = RequestParams.commonParams();
        Call<QdResponse> call = HttpClient.getInstance().create(ApiService.class).postDefaultLog2(RequestParams.buildHeaders(false, false), params);
        Logger.d("BBZRequest", "postData:" + params.toString());
        enqueueCall(call, callback);
    }

    public void fetchDefaultN(@NonNull RequestCallback callback) {
        Map<String, String> params = RequestParams.commonParams();
        Call<QdResponse> call = HttpClient.getInstance().create(ApiServiceAlt.class).fetchDefaultN(RequestParams.buildHeaders(true, false), params);
        enqueueCall(call, callback);
    }

    /**
     * codeParams builds the map from the single value; fetchByCodeB uses codeBParams for a
     * separate Alt endpoint.
     */
    public void fetchByCodeAlt(final String param, @NonNull RequestCallback callback) {
        Map<String, String> params = RequestParams.codeParams(param);
        Call<QdResponse> call = HttpClient.getInstance().create(ApiServiceAlt.class).fetchByCodeAlt(RequestParams.buildHeaders(true, false), params);
        enqueueCall(call, callback);
    }

    /**
     * fetchTripleParams receives the three values in the order given.
     */
    public void fetchTripleAlt(String param1, String param2, String param3, @NonNull RequestCallback callback) {
        Map<String, String> params = RequestParams.fetchTripleParams(param1, param2, param3);
        Call<QdResponse> call = HttpClient.getInstance().create(ApiServiceAlt.class).fetchTripleAlt(RequestParams.buildHeaders(true, false), params);
        enqueueCall(call, callback);
    }

    public void fetchDefaultO(@NonNull RequestCallback callback) {
        Map<String, String> params = RequestParams.commonParams();
        Call<QdResponse> call = HttpClient.getInstance().create(ApiService.class).fetchDefaultO(RequestParams.buildHeaders(false, false), params);
        enqueueCall(call, callback);
    }

    public void fetchDefaultP(@NonNull RequestCallback callback) {
        Map<String, String> params = RequestParams.commonParams();
        Call<QdResponse> call = HttpClient.getInstance().create(ApiServiceAlt.class).fetchDefaultP(RequestParams.buildHeaders(true, false), params);
        enqueueCall(call, callback);
    }

    /**
     * pairBParams builds the map; submitPairC follows the same steps with pairCParams.
     */
    public void submitPairB(String param1, String param2, @NonNull RequestCallback callback) {
        Map<String, String> params = RequestParams.pairBParams(param1, param2);
        Call<QdResponse> call = HttpClient.getInstance().create(ApiServiceAlt.class).submitPairB(RequestParams.buildHeaders(true, false), params);
        enqueueCall(call, callback);
    }

    public void fetchDefaultQ(@NonNull RequestCallback callback) {
        Map<String, String> params = RequestParams.commonParams();
        Call<QdResponse> call = HttpClient.getInstance().create(ApiServiceAlt.class).fetchDefaultQ(RequestParams.buildHeaders(true, false), params);
        enqueueCall(call, callback);
    }

    public void fetchDefaultR(@NonNull RequestCallback callback) {
        Map<String, String> params = RequestParams.commonParams();
        Call<QdResponse> call = HttpClient.getInstance().create(ApiService.class).fetchDefaultR(RequestParams.buildHeaders(true, false), params);
        enqueueCall(call, callback);
    }

    /**
     * No caller input; the request goes through ApiServiceAlt with commonParams.
     */
    public void fetchRollingInfo(@NonNull RequestCallback callback) {
        Map<String, String> params = RequestParams.commonParams();
        // The raw Call cast lets the endpoint's return value be assigned to Call<QdResponse>
        // without a compile-time type check; enqueueCall then reads its body as QdResponse like
        // any other.
        Call<QdResponse> call = (Call) HttpClient.getInstance().create(ApiServiceAlt.class).fetchRollingInfo(RequestParams.buildHeaders(true, false), params);
        enqueueCall(call, callback);
    }

    /**
     * Same userParams map and false flag as fetchUserProfile, sent to a different ApiService
     * endpoint.
     */
    public void fetchUserProfileAlt(@NonNull RequestCallback callback) {
        Map<String, String> params = RequestParams.userParams(ConfigHolder.getInstance().getUserId());
        Call<QdResponse> call = HttpClient.getInstance().create(ApiService.class).fetchUserProfileAlt(RequestParams.buildHeaders(false, false), params);
        enqueueCall(call, callback);
    }

    public void fetchDefaultT(@NonNull RequestCallback callback) {
        Map<String, String> params = RequestParams.commonParams();
        Call<QdResponse> call = HttpClient.getInstance().create(ApiService.class).fetchDefaultT(RequestParams.buildHeaders(true, false), params);
        enqueueCall(call, callback);
    }

    /**
     * Registers the callback before enqueueing, so the entry already exists when Retrofit reports
     * back. With the two steps reversed, a quick reply could find no entry, and its result would
     * be dropped without any callback.
     */
    protected void enqueueCall(Call<QdResponse> call, RequestCallback callback) {
        synchronized (pendingCalls) {
            pendingCalls.put(call, callback);
        }
        // enqueue returns at once; the anonymous Callback below runs later with the call's
        // outcome.
        call.enqueue(new Callback<QdResponse>() {
            @Override
            public void onFailure(Call<QdResponse> call, Throwable t) {
                // Takes the entry out first so the map no longer holds this call, whatever happens
                // next.
                RequestCallback callback = removePendingCall(call);
                Logger.e("QdRequest", "onFailure: " + t.getLocalizedMessage());
                // A missing entry means no registered listener for this call, so the failure is
                // only logged.
                if (callback == null)
                    return;

                // Every transport failure maps to isRespObj false, status -1 and the app's
                // network_error string, so the Throwable's own message reaches only the log, never
                // the caller.
                callback.onFailed(false, -1, AppConfig.appContext.getString(R.string.network_error));
            }

            @Override
            public void onResponse(Call<QdResponse> call, Response<QdResponse> response) {
                RequestCallback callback = removePendingCall(call);
                // As in onFailure, an absent entry ends handling without notifying anyone.
                if (callback == null)
                    return;

                // An unsuccessful HTTP code or an empty body counts as failure before the body is
                // inspected; for example, a 500 response becomes onFailed(false, 500,
                // response.message()).
                if (!response.isSuccessful() || response.body() == null) {
                    callback.onFailed(false, response.code(), response.message());
                } else {
                    QdResponse baseResponse = response.body();
                    // A 2xx response with a body can still fail here: if the body's isSuccess is
                    // false, the caller gets onFailed, not onSuccess.
                    if (baseResponse.isSuccess()) {
                        // The payload is result when it is non-null, otherwise data, which may
                        // itself be null; for example, a body with result null and data set hands
                        // data to onSuccess along with the body's status and msg.
                        callback.onSuccess(baseResponse.getResult() == null ? baseResponse.getData() : baseResponse.getResult(), baseResponse.getStatus(), baseResponse.getMsg());
                    } else {
                        // Error text falls back in order: the body's msg if non-empty, else
                        // result's toString, else the empty string. For example, empty msg and
                        // null result give onFailed(true, status, "").
                        callback.onFailed(true, baseResponse.getStatus(), !TextUtils.isEmpty(baseResponse.getMsg()) ? baseResponse.getMsg()
                                : (baseResponse.getResult() != null ? baseResponse.getResult().toString() : ""));
                    }
                }
            }
        });
    }

    /**
     * Sends the userParams map to fetchUserDefaultC; the flag and builder match
     * fetchUserDefaultB's.
     */
    public void fetchUserDefaultC(@NonNull RequestCallback callback) {
        Map<String, String> params = RequestParams.userParams(ConfigHolder.getInstance().getUserId());
        Call<QdResponse> call = HttpClient.getInstance().create(ApiService.class).fetchUserDefaultC(RequestParams.buildHeaders(false, false), params);
        enqueueCall(call, callback);
    }

    /**
     * altFiveFieldParams receives the five values positionally; unlike submitFiveFields, this call
     * goes through ApiService.
     */
    public void submitFiveAlt(String param1, String param2, String param3, String param4, String param5, @NonNull RequestCallback callback) {
        Map<String, String> params = RequestParams.altFiveFieldParams(param1, param2, param3, param4, param5);
        Call<QdResponse> call = HttpClient.getInstance().create(ApiService.class).submitFiveAlt(RequestParams.buildHeaders(true, false), params);
        enqueueCall(call, callback);
    }

    /**
     * All five go to formParams in the order given, so param1 fills the slot postFormData gives
     * its key, this method's key fills the content slot, and pass fills the last slot.
     */
    public void postFiveLog(String param1, String key, String content, String name, String pass, @NonNull RequestCallback callback) {
        Map<String, String> params = RequestParams.formParams(param1, key, content, name, pass);
        Call<QdResponse> call = HttpClient.getInstance().create(ApiService.class).postFiveLog(RequestParams.buildHeaders(false, false), params);
        // Only the map's key set is logged here, so parameter values do not reach the log, unlike
        // the other logging methods, which print the whole map.
        Logger.d("BBZRequest", "postData:" + params.keySet());
        enqueueCall(call, callback);
    }

    /**
     * Builds the same keyParams map as getByKey, with the user id read at call time.
     */
    public void fetchByUserToken(String param, @NonNull RequestCallback callback) {
        Map<String, String> params = RequestParams.keyParams(param, ConfigHolder.getInstance().getUserId());
        Call<QdResponse> call = HttpClient.getInstance().create(ApiService.class).fetchByUserToken(RequestParams.buildHeaders(false, false), params);
        enqueueCall(call, callback);
    }

    /**
     * Logs the commonParams map before queueing, the third method in the postDefaultLog group.
     */
    public void postDefaultLog3(@NonNull RequestCallback callback) {
        Map<String, String> params = RequestParams.commonParams();
        Call<QdResponse> call = HttpClient.getInstance().create(ApiService.class).postDefaultLog3(RequestParams.buildHeaders(false, false), params);
        Logger.d("BBZRequest", "postData:" + params.toString());
        enqueueCall(call, callback);
    }

    /**
     * Uses userParams with the current user id, though its name matches the no-argument
     * commonParams group.
     */
    public void fetchDefaultU(@NonNull RequestCallback callback) {
        Map<String, String> params = RequestParams.userParams(ConfigHolder.getInstance().getUserId());
        Call<QdResponse> call = HttpClient.getInstance().create(ApiService.class).fetchDefaultU(RequestParams.buildHeaders(false, false), params);
        enqueueCall(call, callback);
    }

    /**
     * No-argument request through ApiServiceAlt with commonParams.
     */
    public void fetchDefaultV(@NonNull RequestCallback callback) {
        Map<String, String> params = RequestParams.commonParams();
        Call<QdResponse> call = HttpClient.getInstance().create(ApiServiceAlt.class).fetchDefaultV(RequestParams.buildHeaders(true, false), params);
        enqueueCall(call, callback);
    }

    /**
     * codeBParams builds the map from the single value for the Alt service.
     */
    public void fetchByCodeB(final String param, @NonNull RequestCallback callback) {
        Map<String, String> params = RequestParams.codeBParams(param);
        Call<QdResponse> call = HttpClient.getInstance().create(ApiServiceAlt.class).fetchByCodeB(RequestParams.buildHeaders(true, false), params);
        enqueueCall(call, callback);
    }

    public void fetchDefaultW(@NonNull RequestCallback callback) {
        Map<String, String> params = RequestParams.commonParams();
        Call<QdResponse> call = HttpClient.getInstance().create(ApiServiceAlt.class).fetchDefaultW(RequestParams.buildHeaders(true, false), params);
        enqueueCall(call, callback);
    }

    /**
     * keyBParams takes only the value, with no user id, and the request uses ApiService with true
     * as the first flag.
     */
    public void fetchByKeyB(String param, @NonNull RequestCallback callback) {
        Map<String, String> params = RequestParams.keyBParams(param);
        Call<QdResponse> call = HttpClient.getInstance().create(ApiService.class).fetchByKeyB(RequestParams.buildHeaders(true, false), params);
        enqueueCall(call, callback);
    }

    /**
     * val arrives as an int, but the map holds only strings, so pageIndexParams must produce its
     * string form.
     */
    public void fetchPageByIndex(String param, int val, @NonNull RequestCallback callback) {
        Map<String, String> params = RequestParams.pageIndexParams(param, val);
        Call<QdResponse> call = HttpClient.getInstance().create(ApiService.class).fetchPageByIndex(RequestParams.buildHeaders(true, false), params);
        enqueueCall(call, callback);
    }

    /**
     * pairCParams builds the two-value map for the Alt endpoint submitPairC.
     */
    public void submitPairC(String param1, String param2, @NonNull RequestCallback callback) {
        Map<String, String> params = RequestParams.pairCParams(param1, param2);
        Call<QdResponse> call = HttpClient.getInstance().create(ApiServiceAlt.class).submitPairC(RequestParams.buildHeaders(true, false), params);
        enqueueCall(call, callback);
    }

    public void fetchUserDefaultB(@NonNull RequestCallback callback) {
        Map<String, String> params = RequestParams.userParams(ConfigHolder.getInstance().getUserId());
        Call<QdResponse> call = HttpClient.getInstance().create(ApiService.class).fetchUserDefaultB(RequestParams.buildHeaders(false, false), params);
        enqueueCall(call, callback);
    }

    /**
     * tokenBParams builds the map from one value; compare fetchByTokenAlt, which uses tokenParams.
     */
    public void fetchByTokenB(String param, @NonNull RequestCallback callback) {
        Map<String, String> params = RequestParams.tokenBParams(param);
        Call<QdResponse> call = HttpClient.getInstance().create(ApiServiceAlt.class).fetchByTokenB(RequestParams.buildHeaders(true, false), params);
        enqueueCall(call, callback);
    }

    /**
     * pairLogParams builds the map, and the full map is logged before the call is queued.
     */
    public void postPairLog(String param1, String param2, @NonNull RequestCallback callback) {
        Map<String, String> params = RequestParams.pairLogParams(param1, param2);
        Call<QdResponse> call = HttpClient.getInstance().create(ApiService.class).postPairLog(RequestParams.buildHeaders(false, false), params);
        Logger.d("BBZRequest", "postData:" + params.toString());
        enqueueCall(call, callback);
    }

    public void fetchDefaultX(@NonNull RequestCallback callback) {
        Map<String, String> params = RequestParams.commonParams();
        Call<QdResponse> call = HttpClient.getInstance().create(ApiService.class).fetchDefaultX(RequestParams.buildHeaders(true, false), params);
        enqueueCall(call, callback);
    }

    public void fetchDefaultY(@NonNull RequestCallback callback) {
        Map<String, String> params = RequestParams.commonParams();
        Call<QdResponse> call = HttpClient.getInstance().create(ApiService.class).fetchDefaultY(RequestParams.buildHeaders(false, false), params);
        enqueueCall(call, callback);
    }

    /**
     * No-argument request; same map and flag as fetchDefaultY, only the endpoint differs.
     */
    public void fetchDefaultZ(@NonNull RequestCallback callback) {
        Map<String, String> params = RequestParams.commonParams();
        Call<QdResponse> call = HttpClient.getInstance().create(ApiService.class).fetchDefaultZ(RequestParams.buildHeaders(false, false), params);
        enqueueCall(call, callback);
    }

    public void fetchDefaultAAX(@NonNull RequestCallback callback) {
        Map<String, String> params = RequestParams.commonParams();
        Call<QdResponse> call = HttpClient.getInstance().create(ApiService.class).fetchDefaultAAX(RequestParams.buildHeaders(true, false), params);
        enqueueCall(call, callback);
    }

    /**
     * The largest request here: seven positional values go to sevenFieldParams in the order given.
     */
    public void submitSevenFields(String param1, String param2, String param3, String param4, String param5, String param6, String param7, @NonNull RequestCallback callback) {
        Map<String, String> params = RequestParams.sevenFieldParams(param1, param2, param3, param4, param5, param6, param7);
        Call<QdResponse> call = HttpClient.getInstance().create(ApiServiceAlt.class).submitSevenFields(RequestParams.buildHeaders(true, false), params);
        enqueueCall(call, callback);
    }

    /**
     * The only method that uses basicParams instead of commonParams for its map.
     */
    public void fetchDefaultAA(@NonNull RequestCallback callback) {
        Map<String, String> params = RequestParams.basicParams();
        Call<QdResponse> call = HttpClient.getInstance().create(ApiService.class).fetchDefaultAA(RequestParams.buildHeaders(false, false), params);
        enqueueCall(call, callback);
    }

    public void fetchDefaultAB(@NonNull RequestCallback callback) {
        Map<String, String> params = RequestParams.commonParams();
        Call<QdResponse> call = HttpClient.getInstance().create(ApiService.class).fetchDefaultAB(RequestParams.buildHeaders(true, false), params);
        enqueueCall(call, callback);
    }

    /**
     * tripleBParams builds the map; unlike submitTriple, this call goes through ApiService.
     */
    public void fetchTripleB(String param1, String param2, String param3, @NonNull RequestCallback callback) {
        Map<String, String> params = RequestParams.tripleBParams(param1, param2, param3);
        Call<QdResponse> call = HttpClient.getInstance().create(ApiService.class).fetchTripleB(RequestParams.buildHeaders(true, false), params);
        enqueueCall(call, callback);
    }

}

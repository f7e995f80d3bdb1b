/*
 * Declares Retrofit calls only: each method returns a Call that sends nothing until it is executed
 * or enqueued, and a Call runs once. Every method takes its headers and its form fields as maps on
 * each call, so the caller supplies any token or shared field every time. All but fetchRollingInfo
 * answer a raw QdResponse, whose data the caller reads untyped.
 */
package unnamed;

import com.garrilix.common.bean.qcjb.AnswerRollingBean;
import com.zzxy.httplibrary.QdResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

/** The backend endpoints QdRequest calls on its second service; each posts its params as a form to the path of its name. */
public interface ApiServiceAlt {
    /**
     * Retrofit rejects a null map, or a null key or value in either map, with an
     * IllegalArgumentException, so callers must drop absent fields before they pass the maps.
     */
    @FormUrlEncoded
    @POST("fetchByCodeAlt")
    Call<QdResponse> fetchByCodeAlt(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("fetchByCodeB")
    Call<QdResponse> fetchByCodeB(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    /**
     * The path has no leading slash, so it resolves under the path of the base URL of the Retrofit
     * instance that created this service.
     */
    @FormUrlEncoded
    @POST("fetchByKeyAlt")
    Call<QdResponse> fetchByKeyAlt(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("fetchByTokenAlt")
    Call<QdResponse> fetchByTokenAlt(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("fetchByTokenB")
    Call<QdResponse> fetchByTokenB(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("fetchDefaultAlt")
    Call<QdResponse> fetchDefaultAlt(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("fetchDefaultB")
    Call<QdResponse> fetchDefaultB(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("fetchDefaultD")
    Call<QdResponse> fetchDefaultD(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    /**
     * Calling execute() on a returned Call blocks the calling thread, so on Android it must run
     * off the main thread; enqueue() delivers the answer through a callback instead.
     */
    @FormUrlEncoded
    @POST("fetchDefaultE")
    Call<QdResponse> fetchDefaultE(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("fetchDefaultG")
    Call<QdResponse> fetchDefaultG(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("fetchDefaultH")
    Call<QdResponse> fetchDefaultH(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("fetchDefaultI")
    Call<QdResponse> fetchDefaultI(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("fetchDefaultN")
    Call<QdResponse> fetchDefaultN(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("fetchDefaultP")
    Call<QdResponse> fetchDefaultP(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("fetchDefaultQ")
    Call<QdResponse> fetchDefaultQ(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    /**
     * The only typed answer: the converter reads the body into QdResponse of
     * AnswerRollingBean.Result, so its data reaches the caller already in that shape.
     */
    @FormUrlEncoded
    @POST("fetchRollingInfo")
    Call<QdResponse<AnswerRollingBean.Result>> fetchRollingInfo(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("fetchDefaultV")
    Call<QdResponse> fetchDefaultV(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("fetchDefaultW")
    Call<QdResponse> fetchDefaultW(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("fetchTripleAlt")
    Call<QdResponse> fetchTripleAlt(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getByPair")
    Call<QdResponse> getByPair(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("queryPairAlt")
    Call<QdResponse> queryPairAlt(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("submitPairAlt")
    Call<QdResponse> submitPairAlt(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("submitPairB")
    Call<QdResponse> submitPairB(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("submitPairC")
    Call<QdResponse> submitPairC(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("submitSevenFields")
    Call<QdResponse> submitSevenFields(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("submitTriple")
    Call<QdResponse> submitTriple(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    /**
     * A Call that has already run can be cloned to send the same request again.
     */
    @FormUrlEncoded
    @POST("submitTripleAlt")
    Call<QdResponse> submitTripleAlt(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);
}

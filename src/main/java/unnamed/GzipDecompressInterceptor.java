/*
 * Adds an Accept-Encoding: gzip header to each request. When a valid response comes back marked as
 * gzip, its body is replaced with the decompressed UTF-8 text under the original media type.
 */
package unnamed;

import android.text.TextUtils;

import com.zzxy.httplibrary.HttpClient;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class GzipDecompressInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder().header("Accept-Encoding", "gzip");
        Response response = chain.proceed(builder.build());
        if (HttpClient.isValid(response)) {
            if (response.body() != null) {
                // The header is compared case-insensitively. A missing header gives null, which
                // equalsIgnoreCase treats as not gzip.
                boolean isGzip= "gzip".equalsIgnoreCase(response.header("Content-Encoding"));
                if (isGzip) {
                    // bytes() reads the whole body into memory and consumes it, so the response
                    // must be rebuilt with a new body.
                    String responseData = CharsetUtils.ungzipToString(response.body().bytes(), "UTF-8");
                    if (!TextUtils.isEmpty(responseData)) {
                        MediaType mediaType = response.body().contentType();
                        ResponseBody responseBody = ResponseBody.create(mediaType, responseData);
                        // Content-Encoding is dropped because the new body is already plain text
                        // and must not be decompressed again.
                        response = response.newBuilder().body(responseBody).removeHeader("Content-Encoding").build();
                    }
                }
            }
        }
        return response;
    }
}

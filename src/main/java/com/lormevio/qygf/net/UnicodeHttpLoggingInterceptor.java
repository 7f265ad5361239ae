/*
 * OkHttp interceptor that logs each request body and response body through CpLog, first turning
 * backslash-u escapes with four hex digits into the characters they encode. intercept copies the
 * request body into a buffer, passes the request down the chain, and reads the whole response body
 * into a string. It then returns a rebuilt response that carries that string, so later consumers
 * can still read it. Any throwable is rethrown unchanged through sneakyThrow.
 */
package com.lormevio.qygf.net;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import okio.Buffer;

import util.CpLog;

public class UnicodeHttpLoggingInterceptor implements Interceptor {
    private static final String TAG = "UnicodeHttpLogging";
    private final HttpLoggingInterceptor loggingInterceptor;

    public UnicodeHttpLoggingInterceptor() {
        this.loggingInterceptor = new HttpLoggingInterceptor();
        this.loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
    }

    /**
     * 将 Unicode 编码转换为汉字
     */
    public String decodeUnicode(String str) {
        // Walks the string once and copies chars. For example, the six chars backslash, u, 0, 0,
        // 4, 1 become a single A. If fewer than four chars follow the u, the i + 5 < length bound
        // fails and the backslash is copied as is.
        StringBuilder sb = new StringBuilder();
        int i = 0;
        while (i < str.length()) {
            char ch = str.charAt(i);
            if (ch == '\\') {
                if (i + 5 < str.length() && str.charAt(i + 1) == 'u' && str.substring(i + 2, i + 6).matches("[0-9a-fA-F]{4}")) {
                    int start = i + 2;
                    int end = start + 4;
                    String hex = str.substring(start, end);
                    // Exactly four hex digits are read; a backslash without them is kept as it is. A
                    // character outside the BMP arrives as two escaped surrogates, and the two
                    // chars together rebuild it.
                    int code = Integer.parseInt(hex, 16);
                    sb.append((char) code);
                    i = end;
                    continue;
                }
            }
            sb.append(ch);
            i++;
        }
        return sb.toString();
    }

    @Override
    public Response intercept(Chain chain) {
        try {
            // 打印请求日志（截取出来并自己发日志）
            Buffer buffer = new Buffer();
            Request request = chain.request();
            if (request.body() != null) {
                request.body().writeTo(buffer);
            }
            // With no request body the buffer stays empty, so the log line is just the "Request: "
            // prefix.
            String body = buffer.readUtf8();
            // 自定义日志打印，解码Unicode
            CpLog.log("Request: " + decodeUnicode(body));

            // 继续执行请求
            Response response = chain.proceed(request);

            // 打印响应日志
            ResponseBody responseBody = response.body();
            // string() holds the entire body in memory before anything is passed on.
            String responseBodyString = responseBody.string();
            // 自定义日志打印，解码Unicode

            CpLog.log("Response: " + decodeUnicode(responseBodyString));

            // 重新构建响应对象，因为原始响应体只能读取一次
            ResponseBody newResponseBody = ResponseBody.create(responseBody.contentType(), responseBodyString);
            return response.newBuilder().body(newResponseBody).build();
        } catch (Throwable e) {
            // Rethrowing without wrapping lets an IOException from proceed reach OkHttp as an
            // IOException, even though intercept declares no checked exceptions.
            throw sneakyThrow(e);
        }
    }

    // Rethrows any throwable, checked ones included, without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked, so T is inferred as RuntimeException at the call site and the
        // compiler does not require checked types to be declared.
        throw (T) thrown;
    }

}

/*
 * Builds Retrofit services for HttpService on top of one OkHttpClient created when the class
 * loads. getHttpService picks a base URL through PropertyUtils and passes it to createApi, which
 * adds Gson conversion and the RxJava 2 adapter on the shared client. If TLS setup fails during
 * initialization, the shared client stays null and each service falls back to a default
 * OkHttpClient.
 */
package com.elreto.ui.pay.http;

import com.elreto.base.error.ABLELogUtils;
import com.elreto.property.PropertyUtils;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitHelper {
    private static OkHttpClient mOkHttpClient;

    /**
     * 30 * 1000 gives 30,000, which is 30 seconds when read as milliseconds, the same span as the
     * connect timeout set below.
     */
    public static final long DEFAULT_TIMEOUT = 30 * 1000;


    static {
        // Runs once at class load, so the shared client is settled before any getHttpService or
        // createApi call.
        initOkHttpClient();
    }

    /**
     * The base URL comes from PropertyUtils (with the setting applied): only "0" selects the
     * production host, and any other value selects the sandbox.
     */
    public static HttpService getHttpService(String strType) {
        return createApi(HttpService.class, PropertyUtils.getPayUrl(strType));
    }


    /**
     * A new Retrofit instance is built on every call, so each returned service is bound to one
     * base URL; only the OkHttp client is reused.
     */
    public static <T> T createApi(Class<T> clazz, String baseUrl) {
        Retrofit retrofit = new Retrofit.Builder()
                //设置使用Gson解析(记得加入依赖)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                //设置服务器路径
                .baseUrl(baseUrl)
                .client(mOkHttpClient != null ? mOkHttpClient : new OkHttpClient())
                .build();
        // Logs the chosen base URL at error level each time a service is created.
        ABLELogUtils.e("m_tag_","請求url:"+baseUrl);
        return retrofit.create(clazz);
    }

    private static void initOkHttpClient() {
        // The null check before and inside the lock means that once a client exists, a later call
        // builds nothing.
        if (mOkHttpClient == null) {
            synchronized (RetrofitHelper.class) {
                if (mOkHttpClient == null) {
                    try {
                        // 添加Log拦截器
                        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
                        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
                        // Failed connections are not retried automatically, so they reach the
                        // subscriber as errors; connecting may take up to 30 s, and each read or
                        // write up to 20 s.
                        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                                //错误重连
                                .retryOnConnectionFailure(false)
                                .addInterceptor(loggingInterceptor)
                                //设置请求超时
                                .connectTimeout(30, TimeUnit.SECONDS)
                                .writeTimeout(20, TimeUnit.SECONDS)
                                .readTimeout(20, TimeUnit.SECONDS);

                        // Use the platform's default trust managers
                        final SSLContext sslContext = SSLContext.getInstance("SSL");
                        // Null key and trust managers make the context use the platform defaults;
                        // if this throws, the build step below is skipped.
                        sslContext.init(null, null, new SecureRandom());
                        sslContext.getSocketFactory();

                        // Reached only when the SSL steps succeed; otherwise mOkHttpClient stays
                        // null and createApi uses a plain client with library-default settings.
                        mOkHttpClient = builder.build();


                    } catch (NoSuchAlgorithmException  | KeyManagementException e) {
                        e.printStackTrace();
                    }

                }

            }

        }
    }
}

/*
 * Declares the payment endpoints as a Retrofit interface whose calls return RxJava Observables: a
 * form-encoded token request, a JSON order creation and a GET order query. Instances come from
 * RetrofitHelper, which supplies the base URL and Gson conversion, and no request is sent until
 * the returned Observable is subscribed.
 */
package com.elreto.ui.pay.http;

import com.elreto.ui.pay.OrderInfoBean;
import com.elreto.ui.pay.PaymeBean;
import com.elreto.ui.pay.QueryOrderBean;
import com.elreto.ui.pay.TokenBean;

import io.reactivex.Observable;

import java.util.Map;
import java.util.SortedMap;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * Only getToken carries fixed headers; the other two calls take every header from the caller's
 * map.
 */
public interface HttpService {

    /**
     * 获取token
     *
     * @return token
     */
    @POST("oauth2/token")
    @Headers({"Api-Version:0.12", "Accept:application/json"})
    @FormUrlEncoded
    Observable<TokenBean> getToken(@FieldMap SortedMap<String, Object> params);


    /**
     * 获取orderinfo
     *
     * @return orderinfo
     */
    @POST("payments/paymentrequests")
    Observable<OrderInfoBean> postBodyOrder(@HeaderMap Map<String,String> headerMap,
                                            @Body PaymeBean jsonObject);

    /**
     * 获取qureyorder
     *
     * @return qureyorder
     */
    @GET
    Observable<QueryOrderBean> getQueryOrder(@Url String url,@HeaderMap Map<String,String> headerMap);

}

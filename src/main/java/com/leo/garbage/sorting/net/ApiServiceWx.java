package com.leo.garbage.sorting.net;

import com.leo.garbage.sorting.bean.WxAccessToken;
import com.leo.garbage.sorting.bean.WxUserInfo;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * access_token接口调用凭证
 */

public interface ApiServiceWx {
    //获取token https://api.weixin.qq.com/sns/oauth2/access_token?appid=APPID&secret=SECRET&code=CODE&grant_type=authorization_code

    @GET("sns/oauth2/access_token")
    Observable<WxAccessToken> getAccessToken(@QueryMap Map<String, Object> map);

    //获取用户信息_openId https://api.weixin.qq.com/sns/userinfo?access_token=ACCESS_TOKEN&openid=OPENID

    @GET("sns/userinfo")
    Observable<WxUserInfo>getUserInfo(@QueryMap Map<String, Object> map);

}

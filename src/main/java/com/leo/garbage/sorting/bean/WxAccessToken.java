/*
 * Keeps access_token and openid, named exactly like their response keys, with getters only.
 */
package com.leo.garbage.sorting.bean;

/**
 * 微信 sns/oauth2/access_token 返回
 */
public class WxAccessToken {

    String access_token;
    String openid;

    public String getAccess_token() {
        return access_token;
    }

    public String getOpenid() {
        return openid;
    }
}

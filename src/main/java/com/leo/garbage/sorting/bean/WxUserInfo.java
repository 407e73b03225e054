/*
 * Holds the WeChat openid, unionid, nickname, sex code and avatar URL. Being Serializable, an
 * instance can be passed as an Intent or Bundle extra.
 */
package com.leo.garbage.sorting.bean;

import java.io.Serializable;

/**
 * 微信 sns/userinfo 返回
 */
public class WxUserInfo implements Serializable {

    String openid;
    String unionid;
    String nickname;
    int sex;
    String headimgurl;

    public String getOpenid() {
        return openid;
    }

    public String getUnionid() {
        return unionid;
    }

    public String getNickname() {
        return nickname;
    }

    public int getSex() {
        return sex;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }
}

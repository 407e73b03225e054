/*
 * Fixed addresses of the server's web pages, plus a helper that appends the current user's uid and
 * token to one of them as query parameters.
 */
package com.leo.garbage.sorting.net;

import com.leo.garbage.sorting.bean.UserInfoBean;
import com.leo.garbage.sorting.manager.UserManager;

/**
 * These constants are absolute URLs, not paths relative to the Retrofit base URL, and they are not
 * called through ApiService.
 */
public class ApiWeb {

    public static final String AGREEMENT = "http://www.garbage-sort.example/wap/agreement.html";

    public static final String ABOUT_APP = "http://www.garbage-sort.example/wap/about.html";

    public static final String USER_HELP = "http://www.garbage-sort.example/wap/help.html";

    public static final String QCODE_EXPLAIN = "http://www.garbage-sort.example/wap/explain.html";

    public static final String CLASS_INDEX = "http://www.garbage-sort.example/wap/index.html";

    public static final String MESSAGE_DETAIL = "http://www.garbage-sort.example/wap/mall/noticeDetails.html";

    public static final String SHOP_WEB = "http://www.garbage-sort.example/wap/mall/index.html";

    public static final String MY_ADDRESS = "http://www.garbage-sort.example/wap/mall/myAddress.html";

    public static final String MY_ORDER = "http://www.garbage-sort.example/wap/mall/myOrder.html";

    public static final String MY_COLLECTION = "http://www.garbage-sort.example/wap/mall/myCollection.html";

    public static final String HISTORY = "http://www.garbage-sort.example/wap/mall/historical.html";

    /**
     * Expects a logged-in user whose bean has data, and a url with no query string yet, since it
     * always appends starting with ?. For a user with id 7 and token abc, the result is url +
     * "?uid=7&token=abc".
     */
    public static String getUrlByToken(String url) {
        UserInfoBean userBean = UserManager.getInstance().getUser();
        return url + "?uid=" + userBean.getData().getId() + "&token=" + userBean.getData().getToken();
    }


}

/*
 * Process-wide holder of the current user: the UserInfoBean is cached in memory and stored as JSON
 * through SharePreferenceUtils under the key save_user, so it outlasts the in-memory copy.
 * saveUser writes both copies, getUser fills the memory copy from storage on first use, and logOut
 * clears both. isUserLogin and the three user-type checks all go through getUser, so they also
 * trigger that lazy load.
 */
package com.leo.garbage.sorting.manager;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.leo.garbage.sorting.bean.UserInfoBean;
import com.leo.sys.utils.GsonUtil;
import com.leo.sys.utils.SharePreferenceUtils;

public class UserManager {
    static UserManager userManager;

    /**
     * In-memory copy; null means either not loaded yet or logged out, and getUser tells the two
     * apart by reading storage.
     */
    UserInfoBean userBean;

    private static final String SAVE_KEY = "save_user";

    /**
     * Creates the single instance on first call; the second null check inside the lock stops two
     * threads that both passed the first check from each creating one.
     */
    public static UserManager getInstance() {
        if (userManager == null) {
            synchronized (UserManager.class) {
                if (userManager == null) {
                    userManager = new UserManager();
                }
            }
        }
        return userManager;
    }

    /**
     * The memory copy is set before persisting, so getUser sees the new user at once; the stored
     * JSON is a snapshot taken now, so later changes to the same bean are only written if saveUser
     * is called again.
     */
    public void saveUser(@NonNull UserInfoBean userBean) {
        this.userBean = userBean;
        String json = GsonUtil.beanToJson(userBean);
        SharePreferenceUtils.save(SAVE_KEY, json);
    }

    /**
     * On a cache miss, an empty or missing stored string means no user and returns null without
     * caching anything, so each later call rereads storage until a user is saved.
     */
    public UserInfoBean getUser() {
        if (userBean == null) {
            String str = SharePreferenceUtils.getString(SAVE_KEY);
            if (TextUtils.isEmpty(str)) return null;
            userBean = GsonUtil.JsonToBean(str, UserInfoBean.class);
        }
        return userBean;
    }

    /**
     * Stores an empty string instead of removing the key; getUser treats an empty string as logged
     * out.
     */
    public void logOut() {
        userBean = null;
        SharePreferenceUtils.save(SAVE_KEY, "");
    }

    public boolean isUserLogin() {
        return getUser() != null;
    }

    /**
     * The userType codes checked here are 1 owner, 0 person and 2 unit; any other value makes all
     * three checks return false.
     */
    public boolean isOwner() {
        return getUser() != null && getUser().getData().getUserType() == 1;
    }

    public boolean isPerson() {
        return getUser() != null && getUser().getData().getUserType() == 0;
    }

    public boolean isUnit() {
        return getUser() != null && getUser().getData().getUserType() == 2;
    }
}

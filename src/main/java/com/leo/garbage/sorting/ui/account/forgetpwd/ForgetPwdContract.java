/*
 * Declares the contract for the forgot- and change-password screen. The presenter's three actions
 * take no arguments, and the view offers getters for the phone, code and both passwords plus one
 * success callback per action.
 */
package com.leo.garbage.sorting.ui.account.forgetpwd;

import com.leo.garbage.sorting.mvp.BasePresenter;
import com.leo.garbage.sorting.mvp.BaseView;

public class ForgetPwdContract {
    interface View extends BaseView {

        String getPhone();

        String getCode();

        String getOldPwd();

        String getNewPwd();

        void sendCodeSuccess();

        void forgetSuccess();

        void alterSuccess();
    }

    interface Presenter extends BasePresenter<View> {

        void sendCode();

        void forgetPwd();

        void alterPwd();
    }
}

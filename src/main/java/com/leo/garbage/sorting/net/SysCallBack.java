/*
 * Adapts RxJava observer callbacks for API calls whose result extends BaseBean into two outcomes
 * for subclasses. A response with code "0" goes to onSuccess, while transport errors and every
 * other non-token code go to onFail. Each subscription's Disposable is appended to a caller-owned
 * list so the owner can dispose them all later. Codes "100" and "101" instead log the user out and
 * post a TokenInvalidEvent on the default EventBus.
 */
package com.leo.garbage.sorting.net;

import com.leo.garbage.sorting.bean.BaseBean;
import com.leo.garbage.sorting.manager.TokenInvalidEvent;
import com.leo.garbage.sorting.manager.UserManager;
import com.leo.sys.net.CallBack;
import com.leo.sys.utils.ExceptionUtil;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.HttpException;

/**
 * 全局 - 请求回调封装
 *
 */
public abstract class SysCallBack<T extends BaseBean> implements CallBack<T> {

  //=================================================================
  //                       constant definitions
  //=================================================================
  //请求成功的code
  public static final String SUCCESS_CODE = "0";
  //token失效的
  public static final String TOKEN_INVALID_CODE = "100";
  public static final String TOKEN_INVALID_CODE_NEW = "101";
  //=================================================================
  //                       member variables
  //=================================================================
  List<Disposable> mDisposables;
  //=================================================================
  //                       member functions
  //=================================================================

  public SysCallBack(List<Disposable> list) {
    // The list is shared with the caller and owned by it; null is allowed and only skips
    // registration in onSubscribe.
    mDisposables = list;

  }

  /**
   * 成功时调用
   *
   * @param t 结果实体
   */
  protected abstract void onSuccess(T t);

  /**
   * 失败时调用（业务层面）
   *
   * @param errorCode 错误码
   * @param msg       错误信息
   */
  protected abstract void onFail(String errorCode, String msg);

  @Override
  public void onSubscribe(@NonNull Disposable d) {
    if (mDisposables != null) {
      mDisposables.add(d);
    }
  }


  @Override
  public void onError(Throwable e) {
    // Both Retrofit HttpException types carry the HTTP status, which becomes the error code as a
    // string; a 404 response calls onFail("404", "网络错误").
    if (e instanceof HttpException) {
      onFail(((HttpException) e).code() + "", "网络错误");
    } else if (e instanceof com.jakewharton.retrofit2.adapter.rxjava2.HttpException) {
      onFail(((com.jakewharton.retrofit2.adapter.rxjava2.HttpException) e).code() + "", "网络错误");

    } else {
      // Other throwables are classified by ExceptionUtil into one of its constants, each mapped to
      // a fixed message; an unrecognised code still reaches onFail with the unknown-error text.
      int errorCode = ExceptionUtil.getExceptionCode(e);
      String msg;
      if (errorCode == ExceptionUtil.SERVER_ERROR) {
        msg = "服务器错误";
      } else if (errorCode == ExceptionUtil.PARSE_ERROR) {
        msg = "解析错误";

      } else if (errorCode == ExceptionUtil.CONNECT_ERROR) {
        msg = "网络连接错误";

      } else if (errorCode == ExceptionUtil.TIMEOUT_ERROR) {
        msg = "网络连接超时";

      } else {
        msg = "未知错误";
      }

      onFail(errorCode + "", msg);
    }

  }

  /**
   * 请求成功回调
   */
  @Override
  public void onNext(T t) {
    // Only the exact string "0" counts as success; the body arrives here even when the server
    // reports a business failure.
    if (t.getCode().equals(SUCCESS_CODE)) {//请求响应成功
      onSuccess(t);
    } else if (t.getCode().equals(TOKEN_INVALID_CODE) || t.getCode()
        .equals(TOKEN_INVALID_CODE_NEW)) {//token过期
      //清除用户登录信息
      UserManager.getInstance().logOut();
      //发送消息登出
      TokenInvalidEvent event = new TokenInvalidEvent(t.getMsg());
      // In the token case neither onSuccess nor onFail is called, so subclasses get no callback;
      // EventBus subscribers handle the expiry.
      EventBus.getDefault().post(event);
    } else {//其它异常
      onFail(t.getCode(), t.getMsg());
    }
  }

  /**
   * Nothing to do here because every outcome is already delivered from onNext or onError.
   */
  @Override
  public void onComplete() {

  }

}

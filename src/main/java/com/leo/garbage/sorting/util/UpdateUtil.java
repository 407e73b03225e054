/*
 * Checks the server for a newer app version and drives the upgrade. checkIsUpdate posts the
 * platform and current version, and a response with code "0" builds an UpdateDialog. Confirming
 * asks for storage permissions, switches the dialog to its progress bar and downloads the APK into
 * the public Downloads directory, then launches the installer. The context is cast to BaseActivity
 * and to Activity, so it must be both. The latest subscription is kept in disposable so that
 * onDestory can cancel the running request or download.
 */
package com.leo.garbage.sorting.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import com.jph.takephoto.uitl.TConstant;
import com.leo.garbage.sorting.base.BaseActivity;
import com.leo.garbage.sorting.bean.DownLoadBean;
import com.leo.garbage.sorting.bean.UpdateBean;
import com.leo.garbage.sorting.net.NetUtils;
import com.leo.garbage.sorting.ui.dialog.UpdateDialog;
import com.leo.garbage.sorting.ui.index.IndexActivity;
import com.leo.sys.base.AppContext;
import com.leo.sys.net.loadInterceptor.ProgressListener;
import com.leo.sys.utils.AppUtils;
import com.leo.sys.utils.IntentUtils;
import com.leo.sys.utils.LogUtil;
import com.leo.sys.utils.SharePreferenceUtils;
import com.leo.sys.utils.ToastUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * @describe APP检查更新的工具类
 */

public class UpdateUtil {
    /** 上次点取消弹框的时间 */
    public static final String LAST_TIME = "last_time";
    /** 上下文信息 */
    Context context;
    /** 判断是否显示检测的框 */
    boolean isShowDialog = false;
    /** 升级的dialog的UI界面 */
    UpdateDialog upgradeDialog;
    /** 下载该app的地址信息 */
    String url;
    /** 下载的当前进度 */
    int downloadCount;
    /** 下载完成之后APP存放的位置 */
    private File outputFile;
    /** 检查更新请求或下载的订阅 */
    Disposable disposable;

    public UpdateUtil(Context context) {
        this.context = context;
    }

    /**
     * 无参数检查更新的方法 无声的检查下
     */
    public void checkIsUpdate() {
        checkIsUpdate(false);
    }

    /**
     * 带参数检查更新的方法 bool 主动点击检测还是无声的检测
     */
    public void checkIsUpdate(boolean bool) {
        // Once an earlier check has built a dialog, that dialog is shown again without a new
        // request, so later calls reuse the first response.
        if (upgradeDialog != null) {
            upgradeDialog.showDialog();
            return;
        }
        // Stored so that onNext knows whether to report "already up to date". A silent check shows
        // nothing when no update is found.
        this.isShowDialog = bool;
        if (bool) {
            ((BaseActivity) context).showLoadDialog();
        }

        Map<String, Object> map = new HashMap<>();
        map.put("system", "android");
        map.put("version", AppContext.VERSION_NAME);
        NetUtils.subScribe(NetUtils.getApi().checkUpdate(NetUtils.getRequestBodyWithoutTimestamp(map)), new Observer<UpdateBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposable = d;
            }

            @Override
            public void onNext(UpdateBean resultBean) {
                ((BaseActivity) context).stopLoadDialog();
                // Only code "0" opens the upgrade dialog; any other code is handled as no update.
                if (resultBean.getCode().equals("0")) {
                    showUpDialog(resultBean);
                } else if (isShowDialog) {
                    ToastUtil.show("已经是最新版本");
                }
            }
            // A failed check only closes the loading dialog; the user gets no message.
            @Override
            public void onError(Throwable e) {
                ((BaseActivity) context).stopLoadDialog();
            }
            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 显示升级的Dialog
     */
    private void showUpDialog(UpdateBean resultBean) {
        UpdateBean.DataBean dataBean = resultBean.getData();
        //保存下载url
        url = dataBean.getFileUrl();
        upgradeDialog = new UpdateDialog(context, dataBean.getVersion(), dataBean.getRemarks(), dataBean.isCompel());
        upgradeDialog.createDialog();

        upgradeDialog.setIsUpGradeListener(new UpdateDialog.IsUpGradeListener() {
            @Override
            public void sureUpGrade(UpdateDialog dialog) {
                initCheckPermissions();
            }

            @Override
            public void noUpGrade(UpdateDialog dialog) {
                // Only a dismissal from IndexActivity saves the cancel time under LAST_TIME.
                if (context instanceof IndexActivity) {
                    SharePreferenceUtils.save(LAST_TIME, System.currentTimeMillis());
                }
                dialog.dissmiss();
            }
        });
        upgradeDialog.showDialog();
    }

    /**
     * 利用RxJava的检查权限的方法
     */
    public void initCheckPermissions() {
        RxPermissions rxPermissions = new RxPermissions((Activity) context);
        rxPermissions.request(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {//接受RxPermissions结果
            @Override
            public void accept(@NonNull Boolean aBoolean) throws Exception {
                // The request emits one Boolean that is true only when both storage permissions
                // are granted.
                if (aBoolean) {//同意权限
                    progressBarDialog();
                    download();
                } else {//拒绝权限
                    ToastUtil.show("请前去设置页面开启相应的权限");
                }
            }
        });
    }

    /** 在Activity的onDestroy方法中调用该方法，取消RxJava */
    public void onDestory() {
        if(disposable != null) {
            disposable.dispose();
        }
    }

    /**
     * 显示带有进度条的Dialog
     */
    public void progressBarDialog() {
        // upgradeDialog is only set in showUpDialog, so this needs a dialog from an earlier check.
        upgradeDialog.showProgressBar();
    }

    /**
     * 文件的下载
     */
    private void download() {
        ProgressListener progressListener = new ProgressListener() {
            @Override
            public void update(long bytesRead, long contentLength, boolean done) {
                LogUtil.v("bytesRead" + bytesRead + "contentLength" + contentLength);
                // The percent is computed with long division before it becomes a float. For
                // example, 512 of 2048 bytes gives 25. A length of 0 or less gives 0.
                float count = contentLength > 0 ? (bytesRead * 100L) / contentLength : 0;
                LogUtil.v(count);
                double progress = Math.floor(count);
                LogUtil.v(progress);
                int percent = (int) progress;
                LogUtil.v(percent);
                // The progress bar is only updated when the percent rises, so repeated callbacks
                // at the same value are skipped.
                if (downloadCount == 0 || percent > downloadCount) {
                    downloadCount = percent;
                    upgradeDialog.upDateProgressbar(downloadCount);
                }
            }
        };
        // 存在手机的公共下载目录
        outputFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), AppUtils.getAppName()  + System.currentTimeMillis()+".apk");
        //如果文件存在 删除
        if (outputFile.exists()){
            // The millisecond timestamp in the name makes a clash unlikely; any existing file with
            // that name is deleted first.
            outputFile.delete();
        }
        // Replacing disposable here means onDestory cancels the download rather than the earlier
        // check.
        NetUtils.downloadAPK(url,outputFile,progressListener,new Observer() {
            @Override
            public void onSubscribe(Disposable d) {
                disposable = d;
            }

            @Override
            public void onNext(Object value) {
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                ToastUtil.show("下载失败，请稍后重试");
            }

            @Override
            public void onComplete() {
                // Installation starts only after the whole download completes.
                downloadCompleted();
            }
        });
    }

    private void downloadCompleted() {
        DownLoadBean bean = new DownLoadBean();
        bean.setProgress(100);
        //安装应用
        Intent intent = IntentUtils.getInstallAppIntent(outputFile, TConstant.getFileProviderName(AppContext.appContext));
        // The installer is started on outputFile, using a provider authority taken from TConstant
        // for the app context.
        context.startActivity(intent);
    }
}

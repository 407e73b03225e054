/*
 * Android service that downloads an APK from the URL in its start intent into the public Downloads
 * directory and reports progress through one notification. onCreate posts that notification before
 * any start command, so later steps update it through the shared builder and manager.
 * NetUtils.downloadAPK drives two callbacks: a progress listener that limits notification updates,
 * and an observer whose completion launches the installer and whose error shows a failure message.
 * Both terminal paths stop the service.
 */
package com.leo.garbage.sorting.service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;

import com.jph.takephoto.uitl.TConstant;
import com.leo.garbage.sorting.R;
import com.leo.garbage.sorting.bean.DownLoadBean;
import com.leo.garbage.sorting.net.NetUtils;
import com.leo.garbage.sorting.util.StringUtil;
import com.leo.sys.base.AppContext;
import com.leo.sys.net.loadInterceptor.ProgressListener;
import com.leo.sys.utils.AppUtils;
import com.leo.sys.utils.IntentUtils;
import com.leo.sys.utils.LogUtil;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.io.File;

public class DownLoadService extends Service {

  //=================================================================
  //                       constant definitions
  //=================================================================
  private static final String TAG = "DownloadService";
  /**
   * One ID is reused so progress, completion and failure all replace the same notification entry.
   */
  private final int NotificationID = 65536;
  //=================================================================
  //                       member variables
  //=================================================================
  private NotificationCompat.Builder notificationBuilder;
  private NotificationManager notificationManager;
  private File outputFile;
  /**
   * Last percentage shown; it starts at 0 and only grows, so updates are limited to whole-percent
   * increases.
   */
  int downloadCount = 0;
  private String apkUrl = "";
  //=================================================================
  //                       member functions
  //=================================================================

  @Override
  public void onCreate() {
    super.onCreate();
    createNotification();

  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    // A null intent carries no URL, so the notification is removed and the service stops without
    // downloading.
    if (intent == null) {
      notificationManager.cancel(NotificationID);
      stopSelf();
      return START_NOT_STICKY;
    }
    // Stored in a field because download reads it from there rather than from a parameter.
    apkUrl = intent.getStringExtra("apkUrl");
    download();
    return super.onStartCommand(intent, flags, startId);
  }

  @Nullable
  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }

  protected void createNotification() {
    notificationManager = (NotificationManager) getSystemService(
        Context.NOTIFICATION_SERVICE);
    notificationBuilder = new NotificationCompat.Builder(this)
        .setSmallIcon(R.mipmap.ic_launcher)
        .setContentTitle("正在下载新版本")
        .setContentText("正在下载,请稍后...")
        .setAutoCancel(true);
    notificationManager.notify(NotificationID, notificationBuilder.build());
  }


  private void download() {
    LogUtil.v(apkUrl);
    ProgressListener progressListener = new ProgressListener() {
      @Override
      public void update(final long bytesRead, final long contentLength, boolean done) {
        LogUtil.v("bytesRead" + bytesRead + "contentLength" + contentLength);
        // bytesRead * 100 / contentLength runs in long integer arithmetic before widening to
        // float, so it already truncates; 512 of 2048 bytes gives 25. A zero or unknown length
        // yields 0 instead of dividing by zero.
        float divide = contentLength > 0 ? bytesRead * 100 / contentLength : 0;
        LogUtil.v(divide);
        double floor = Math.floor(divide);
        LogUtil.v(floor);
        int progress = (int) floor;
        LogUtil.v(progress);

        // Updates are sent while the count is still 0 or when the percentage rises; repeated
        // callbacks within the same percentage, such as many chunks at 25, are dropped.
        if (downloadCount == 0 || progress > downloadCount) {
          downloadCount = progress;
          DownLoadBean downLoadBean = new DownLoadBean();
          downLoadBean.setTotalFileSize(contentLength);
          downLoadBean.setCurrentFileSize(bytesRead);
          downLoadBean.setProgress(progress);
          sendNotification(downLoadBean);
        }
      }
    };
    // The name comes from the app name, so every download targets the same path; an existing file
    // is deleted first.
    outputFile = new File(
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
        AppUtils.getAppName() + ".apk");
    if (outputFile.exists()) {
      outputFile.delete();
    }
    // Only terminal events matter: the bytes are written by NetUtils, so onSubscribe and onNext
    // are empty.
    Observer fileDownLoadObserver = new Observer() {


      @Override
      public void onSubscribe(@NonNull Disposable d) {

      }


      @Override
      public void onNext(Object responseBody) {

      }

      @Override
      public void onError(Throwable e) {
        e.printStackTrace();
        // setProgress(0, 0, false) removes the progress bar, leaving only the failure text.
        notificationBuilder.setProgress(0, 0, false).setContentText("下载失败");
        notificationManager.notify(NotificationID, notificationBuilder.build());
        stopSelf();
      }

      @Override
      public void onComplete() {
        downloadCompleted();
      }
    };
    NetUtils
        .downloadAPK(apkUrl, outputFile, progressListener, fileDownLoadObserver);
  }

  private void downloadCompleted() {
    DownLoadBean downLoadBean = new DownLoadBean();
    downLoadBean.setProgress(100);
    // The install intent refers to the file through the provider authority that TConstant derives
    // from the application context.
    Intent installAppIntent = IntentUtils
        .getInstallAppIntent(outputFile,
            TConstant.getFileProviderName(AppContext.appContext));
    PendingIntent contentIntent = PendingIntent
        .getActivity(this, 0, installAppIntent, 0);
    notificationBuilder
        .setContentText("下载完成,请点击安装");
    notificationBuilder
        .setContentIntent(contentIntent);
    notificationManager.notify(NotificationID, notificationBuilder.build());

    // After the service is stopped the installer is launched directly and the notification is
    // cancelled, so the tap-to-install prompt set above does not remain visible.
    stopSelf();
    startActivity(installAppIntent);
    notificationManager.cancel(NotificationID);
  }

  private void sendNotification(DownLoadBean downloadInfo) {
    // A maximum of 100 matches the percentage computed by the progress listener; the text shows
    // formatted bytes read over total size.
    notificationBuilder.setProgress(100, downloadInfo.getProgress(), false);
    notificationBuilder
        .setContentText(
            StringUtil.getDataSize(downloadInfo.getCurrentFileSize())
                + "/"
                + StringUtil.getDataSize(downloadInfo.getTotalFileSize()));
    notificationManager.notify(NotificationID, notificationBuilder.build());
  }

  @Override
  public void onTaskRemoved(Intent rootIntent) {
    // Removing the task clears the notification; the service itself is not stopped here.
    notificationManager.cancel(NotificationID);

  }

}

/*
 * Hosts a QR scanning fragment and turns each scanned code into a trash-lookup request whose
 * result either opens OpenTypeActivityNew or directly requests opening a bin door. Scan results
 * arrive through analyzeCallback, which calls loadMsg and schedules a preview restart. loadMsg's
 * success handler picks the next step by the returned data type, and onPenDoor finishes the screen
 * after a successful open. Every request's Disposable is collected in mDisposables through
 * SysCallBack and disposed in onDestroy.
 */
package com.leo.garbage.sorting.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.leo.garbage.sorting.R;
import com.leo.garbage.sorting.base.BaseActivity;
import com.leo.garbage.sorting.base.BaseWebActivity;
import com.leo.garbage.sorting.bean.BaseBean;
import com.leo.garbage.sorting.bean.TrashBean;
import com.leo.garbage.sorting.net.NetUtils;
import com.leo.garbage.sorting.net.SysCallBack;
import com.leo.garbage.sorting.ui.account.MyQzCodeActivity;
import com.leo.garbage.sorting.ui.account.OpenSuccessActivity;
import com.leo.garbage.sorting.ui.account.OpenTypeActivityNew;
import com.leo.garbage.sorting.ui.widget.ToolBar;
import com.leo.sys.utils.ToastUtil;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CaptureActivity extends BaseActivity {

  //=================================================================
  //                       constant definitions
  //=================================================================
  public static boolean isOpen = false;

  //=================================================================
  //                       member variables
  //=================================================================
  @BindView(R.id.checkbox_flash)
  CheckBox checkBoxFlash;
  CaptureFragment captureFragment;
  @BindView(R.id.too_bar)
  ToolBar toolBar;
  /**
   * True when the launching bundle has "FROM" set; the my-code button then finishes this screen
   * instead of starting MyQzCodeActivity.
   */
  boolean isFromMyQz = false;
  /**
   * Filled by SysCallBack.onSubscribe for each request started here and disposed in onDestroy.
   */
  public List<Disposable> mDisposables = new ArrayList<>();

  //=================================================================
  //                       member functions
  //=================================================================

  @Override
  protected void initBeforeContentView(@NonNull Bundle savedInstanceState) {
    super.initBeforeContentView(savedInstanceState);
    // getBoolean returns false for a missing key, so a launch without the flag lets the my-code
    // button open MyQzCodeActivity.
    isFromMyQz = savedInstanceState.getBoolean("FROM");
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_capture;
  }

  CodeUtils.AnalyzeCallback analyzeCallback = new CodeUtils.AnalyzeCallback() {
    @Override
    public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
      // The lookup is sent and the restart scheduled right away, so scanning resumes 1.5 s later
      // whatever the request result.
      loadMsg(result);
      reFresh();
    }

    @Override
    public void onAnalyzeFailed() {
      Intent resultIntent = new Intent();
      Bundle bundle = new Bundle();
      bundle.putInt("result_type", 2);
      bundle.putString("result_string", "");
      resultIntent.putExtras(bundle);
    }
  };

  @Override
  protected void initView(Bundle savedInstanceState) {
    toolBar.setBarTitle("扫码").setRightVisible(View.VISIBLE).setRightText("扫描说明")
        .setRightTextSize(12);
    captureFragment = new CaptureFragment();
    // The fragment uses the my_camera layout and reports decoded text to analyzeCallback.
    CodeUtils.setFragmentArgs(captureFragment, R.layout.my_camera);
    captureFragment.setAnalyzeCallback(analyzeCallback);
    getSupportFragmentManager().beginTransaction().replace(R.id.fl_my_container, captureFragment)
        .commit();
    initView();

  }

  @OnClick({R.id.btn_myCode, R.id.bar_left_tv, R.id.bar_right_tv})
  public void onViewClick(View v) {
    switch (v.getId()) {
      case R.id.btn_myCode:
        // With the flag set, finishing returns to the previous screen rather than stacking another
        // MyQzCodeActivity.
        if (isFromMyQz) {
          this.finish();
        } else {
          Bundle bundle = new Bundle();
          bundle.putBoolean("FROM", true);
          startActivity(MyQzCodeActivity.class, bundle);

        }
        break;
      case R.id.bar_left_tv:
        finish();
        break;
      case R.id.bar_right_tv:
        BaseWebActivity.startWebActivity(this, "http://www.sorting-app.example/wap/explain.html");
        break;
      default:
        break;
    }
  }

  /**
   * 闪光灯开关
   */
  private void initView() {
    ((LinearLayout) findViewById(R.id.linear1))
        .setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {

            // Flips the light and the shared flag together, then mirrors the flag on the checkbox;
            // a first tap turns the light on and checks the box.
            if (!isOpen) {
              CodeUtils.isLightEnable(true);
              isOpen = true;
            } else {
              CodeUtils.isLightEnable(false);
              isOpen = false;
            }

            checkBoxFlash.setChecked(isOpen);
          }
        });
  }


  public void loadMsg(String string) {

    NetUtils.subScribe(getObservable(string), new SysCallBack<TrashBean>(mDisposables) {
      @Override
      protected void onSuccess(TrashBean trashBean) {
        TrashBean.DataBean data = trashBean.getData();
        if (data != null) {
          // Type 0 passes the whole response to OpenTypeActivityNew; type 1 opens the first listed
          // bin and ignores an empty list; type 2 opens the bin given on the data. Other types and
          // null data do nothing.
          if (data.getType() == 0) {
            Intent i = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("RESULT_DATA", trashBean);
            i.putExtras(bundle);
            startActivity(OpenTypeActivityNew.class, bundle);
            finish();
          } else if (data.getType() == 1) {
            if (data.getItems() != null && data.getItems().size() > 0) {
              onPenDoor(data.getItems().get(0).getTrashNo());
            }
          } else if (data.getType() == 2) {
            onPenDoor(data.getTrashNo());
          }
        }
      }

      @Override
      protected void onFail(String errorCode, String msg) {
        // Failures only show the message; the restart scheduled after the scan lets the user scan
        // again.
        ToastUtil.show(msg);
      }
    });
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Disposing stops pending callbacks from calling finish or starting screens after the activity
    // is destroyed.
    for (Disposable disposable : mDisposables) {
      disposable.dispose();
    }
  }

  /**
   * 获取扫码查询接口
   */
  protected Observable<TrashBean> getObservable(String s) {
    Map<String, Object> params = new HashMap<>();
    params.put("qrcode", s);
    // The scanned text is sent as the qrcode field of a request body built by NetUtils.
    return NetUtils.getApi().getTrashs(NetUtils.getRequestBody(params));
  }

  public void onPenDoor(String number) {
    Map<String, Object> params = new HashMap<>();
    params.put("trashNo", number);

    Observable<BaseBean> openDoor = NetUtils.getApi()
        .openDoor(NetUtils.getRequestBody(params));
    // The dialog is shown before subscribing and both callbacks stop it; a token-expiry response
    // calls neither callback.
    showLoadDialog();
    NetUtils.subScribe(openDoor, new SysCallBack<BaseBean>(mDisposables) {
      @Override
      protected void onSuccess(BaseBean baseBean) {
        stopLoadDialog();
        ToastUtil.show("开箱成功");
        startActivity(OpenSuccessActivity.class);
        finish();
      }

      @Override
      protected void onFail(String errorCode, String msg) {
        stopLoadDialog();
        ToastUtil.show(msg);
      }
    });
  }


  public void reFresh() {
    Message message = Message.obtain();
    message.what = R.id.restart_preview;

    // The restart_preview message reaches the fragment's handler after 1500 ms so the scanner can
    // read the next code.
    captureFragment.getHandler().sendMessageDelayed(message, 1500);
  }

}

/*
 * Shows the signed-in user's QR code together with their name, identity and address, loaded from
 * the server when initView runs. The launch extra FROM decides what the open-scanner button does:
 * with FROM true it just closes this screen, otherwise it asks for camera permission and starts
 * CaptureActivity with FROM set to true. loadUserMsg hands mDisposables to its callback, and
 * onDestroy disposes every entry in that list.
 */
package com.leo.garbage.sorting.ui.account;

import android.Manifest;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.leo.garbage.sorting.R;
import com.leo.garbage.sorting.base.BaseActivity;
import com.leo.garbage.sorting.bean.UserInfoBean;
import com.leo.garbage.sorting.net.NetUtils;
import com.leo.garbage.sorting.net.SysCallBack;
import com.leo.garbage.sorting.ui.CaptureActivity;
import com.leo.garbage.sorting.ui.widget.RatioRoundImageView;
import com.leo.garbage.sorting.ui.widget.ToolBar;
import com.leo.sys.utils.ToastUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class MyQzCodeActivity extends BaseActivity {
    @BindView(R.id.too_bar)
    ToolBar toolBar;
    @BindView(R.id.iv_header)
    ImageView ivHeader;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_tv)
    TextView tvTv;
    @BindView(R.id.ratioImageView)
    RatioRoundImageView ratioImageView;

    /**
     * Read from the FROM extra; false when the extra is absent, since getBoolean defaults to
     * false.
     */
    boolean isFromCapture=false;
    /**
     * Handed to the callback in loadUserMsg; onDestroy disposes whatever it holds.
     */
    List<Disposable> mDisposables = new ArrayList<>();
    @Override
    protected void initBeforeContentView(@NonNull Bundle extras) {
        super.initBeforeContentView(extras);
        isFromCapture=extras.getBoolean("FROM");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        toolBar.setBarTitle("我的二维码");
        loadUserMsg();
    }

    @OnClick({R.id.bar_left_tv, R.id.btn_openCapture})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.bar_left_tv:
                finish();
                break;
            case R.id.btn_openCapture:
                // When this screen was opened with FROM true, it closes instead of starting
                // another CaptureActivity.
                if (isFromCapture) {
                    finish();
                } else {
                    // The permission result arrives asynchronously; only a grant starts the
                    // scanner with FROM true, and a denial shows a toast asking the user to enable
                    // the camera permission.
                    new RxPermissions(this)
                            .request(Manifest.permission.CAMERA)
                            .subscribe(new Consumer<Boolean>() {
                                @Override
                                public void accept(Boolean aBoolean) throws Exception {
                                    if (aBoolean) {
                                        Bundle bundle = new Bundle();
                                        bundle.putBoolean("FROM", true);
                                        startActivity(CaptureActivity.class, bundle);

                                    } else {
                                        ToastUtil.show("请先开启拍照权限");
                                    }
                                }
                            });
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_qz_code;
    }
    public void loadUserMsg(){
        NetUtils.subScribe(NetUtils.getApi().
                getUserMsg(NetUtils.getRequestBody()), new SysCallBack<UserInfoBean>(mDisposables) {
            @Override
            protected void onSuccess(UserInfoBean result) {
                UserInfoBean.DataBean item = result.getData();
               String name=item.getName();
               item.getType();
               // A missing name becomes empty so the label shows, for example, "(A1)" for identity
               // "A1" instead of "null(A1)".
               if(TextUtils.isEmpty(name))name="";

                tvName.setText(String.format("%s(%s)",name ,item.getIdentity()));
                // Address parts are joined without separators, each non-empty one followed by its
                // unit suffix; with unit "X", area "2", room "301" and no building, the text is
                // "X2分区301房".
                StringBuilder text=new StringBuilder();
                // An empty or null part is skipped together with its suffix.
                if(!TextUtils.isEmpty(item.getUnitName())) text.append(item.getUnitName());
                if(!TextUtils.isEmpty(item.getArea())) text.append(item.getArea()+"分区");
                if(!TextUtils.isEmpty(item.getBuilding())) text.append(item.getBuilding()+"栋");
                if(!TextUtils.isEmpty(item.getRoom())) text.append(item.getRoom()+"房");
                tvTv.setText(text);
                loadRoundImage(item.getLogoUrl(), ivHeader);
                displayImage(item.getQrcodeUrl(), ratioImageView);
            }

            @Override
            protected void onFail(String errorNumber, String errorMsg) {

            }
        });
    }
    /**
     * Loads the avatar with Glide, showing the default user drawable if loading fails; the QR
     * image goes through the base class displayImage instead.
     */
    public void loadRoundImage(Object imageurl, ImageView imageView) {
        Glide.with(this).load(imageurl).error(R.drawable.ic_userdefault).into(imageView);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing each tracked request keeps its callback from writing to views after the
        // activity is gone.
        for (Disposable b : mDisposables) {
            b.dispose();
        }
    }
}

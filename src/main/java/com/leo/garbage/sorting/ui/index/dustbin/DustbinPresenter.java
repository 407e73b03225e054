/*
 * Sends dustbin map queries, fault reports and fault-type lookups to the server, and passes each
 * reply to the attached view through the inherited mView field. Each request builds a parameter
 * map and wraps it with NetUtils.getRequestBody. It then subscribes through NetUtils.subScribe
 * with a SysCallBack that is given the inherited mDisposables container. saveFault answers only
 * with toasts. The other two requests call back into the view for both results and errors.
 */
package com.leo.garbage.sorting.ui.index.dustbin;

import android.text.TextUtils;

import com.leo.garbage.sorting.bean.BaseBean;
import com.leo.garbage.sorting.bean.FaultBean;
import com.leo.garbage.sorting.bean.TrashFaultBean;
import com.leo.garbage.sorting.bean.TrashMapBean;
import com.leo.garbage.sorting.mvp.BasePresenterImpl;
import com.leo.garbage.sorting.net.NetUtils;
import com.leo.garbage.sorting.net.SysCallBack;
import com.leo.sys.utils.LogUtil;
import com.leo.sys.utils.ToastUtil;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DustbinPresenter extends BasePresenterImpl<DustbinContract.View> implements DustbinContract.Presenter {

    /**
     * Longitude and latitude are always sent. The key decides both whether a keyword goes into the
     * request and how an empty result and a success are handled. isCenter only affects the failure
     * path.
     */
    @Override
    public void getTrash(double longitude, double latitude, String key, boolean isCenter) {

        Map<String, Object> map = new HashMap<>();
        LogUtil.v("longitude" + longitude + "===latitude===" + latitude);
        map.put("longitude", longitude);
        map.put("latitude", latitude);

        // A null or empty key leaves "keyword" out of the map, so the request becomes a plain
        // location query.
        if (!TextUtils.isEmpty(key))
            map.put("keyword", key);

        NetUtils.subScribe(NetUtils.getApi().getTrashByMap(NetUtils.getRequestBody(map)),
                new SysCallBack<TrashMapBean>(mDisposables) {

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    protected void onSuccess(TrashMapBean t) {
                        TrashMapBean.DataBean data = t.getData();
                        if (data != null) {
                            // An empty or missing item list returns early and draws nothing. A
                            // keyword search shows a "no community found" message, while a plain
                            // location query calls loadEmptyData instead.
                            if (data.getItems() == null || data.getItems().size() == 0) {
                                if (!TextUtils.isEmpty(key)) {
                                    mView.showMessage("没有查询到小区");
                                } else {
                                    mView.loadEmptyData();
                                }
                                return;
                            }

                            // Matching boxes are shown first. Only a keyword search then moves the
                            // view, and it uses the coordinates returned in the response data,
                            // passed latitude first, not the ones that were sent.
                            mView.showBoxNear(data.getItems());

                            if (!TextUtils.isEmpty(key)) {
                                mView.moveView(data.getLatitude(), data.getLongitude());
                                return;
                            }
                        }
                    }

                    @Override
                    protected void onFail(String code, String msg) {
                        mView.showMessage(msg);
                        // Every failure shows the server message. Callers that pass isCenter get
                        // an extra centerLoadFail callback carrying the same text.
                        if (isCenter)
                            mView.centerLoadFail(msg);
                    }
                });
    }

    @Override
    public void saveFault(String faultId, String content, int trashId) {

        Map<String, Object> map = new HashMap<>();

        map.put("typeId", faultId);
        map.put("content", content);
        map.put("id", trashId);

        NetUtils.subScribe(NetUtils.getApi().saveFault(NetUtils.getRequestBody(map)),
                new SysCallBack<BaseBean>(mDisposables) {

                    @Override
                    protected void onSuccess(BaseBean t) {
                        ToastUtil.show("感谢你的提交！");
                    }

                    @Override
                    protected void onFail(String code, String msg) {
                        ToastUtil.show(msg);
                    }
                });

    }

    /**
     * The loading dialog opens before the request, and both callbacks close it. The repair dialog
     * opens only for a non-empty fault list. A null data block or an empty list just closes the
     * loading dialog with no message.
     */
    @Override
    public void getTrashFaults() {
        mView.showLoadingDialog();

        NetUtils.subScribe(NetUtils.getApi().getTrashFaults(NetUtils.getRequestBody()),
                new SysCallBack<TrashFaultBean>(mDisposables) {

                    @Override
                    protected void onSuccess(TrashFaultBean t) {
                        mView.stopLoadingDialog();
                        TrashFaultBean.DataBean data = t.getData();
                        if (data != null) {
                            List<FaultBean> items = data.getItems();
                            if (items != null && !items.isEmpty()) {
                                //弹出对话框
                                mView.showRepairDialog(items);
                            }
                        }
                    }

                    @Override
                    protected void onFail(String code, String msg) {
                        mView.stopLoadingDialog();
                        mView.showMessage(msg);
                    }
                });
    }

    /**
     * Only delegates to the base class; no presenter-specific cleanup happens here.
     */
    @Override
    public void detachView() {
        super.detachView();
    }

}

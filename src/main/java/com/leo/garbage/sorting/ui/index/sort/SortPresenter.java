/*
 * Loads the user profile, the score list and the delivery list from the network and passes
 * formatted results to the view. Score and delivery responses are cached in fields. The boolean
 * overloads reuse the cache unless a refresh is asked for or nothing is cached yet. initIntegral
 * and initDelivery turn a cached response into CuBean rows and call setNewData with type 0 or 1.
 * Each request registers with mDisposables through SysCallBack.
 */
package com.leo.garbage.sorting.ui.index.sort;

import android.text.TextUtils;

import com.leo.garbage.sorting.bean.CuBean;
import com.leo.garbage.sorting.bean.DeliveryBean;
import com.leo.garbage.sorting.bean.IntegralBean;
import com.leo.garbage.sorting.bean.UserInfoBean;
import com.leo.garbage.sorting.mvp.BasePresenterImpl;
import com.leo.garbage.sorting.net.NetUtils;
import com.leo.garbage.sorting.net.SysCallBack;

import java.util.ArrayList;
import java.util.List;

public class SortPresenter extends BasePresenterImpl<SortContract.View> implements SortContract.Presenter {

    public SortPresenter() {
    }

    /**
     * The last score response; null until the first successful getMyScore.
     */
    IntegralBean integralBaseBean;
    @Override
    public void getUserMsg() {
        NetUtils.subScribe(NetUtils.getApi().getUserMsg(NetUtils.getRequestBody()), new SysCallBack<UserInfoBean>(mDisposables) {
            @Override
            protected void onFail(String code, String message) {
                mView.loadFail();
            }

            @Override
            protected void onSuccess(UserInfoBean bean) {
                UserInfoBean.DataBean data = bean.getData();
                mView.showHeaderImage(data.getLogoUrl());
                // Builds the address from the parts that are present, each with its unit suffix:
                // unit A, area 2, building 5 and room 301 give A2分区5栋301房; missing parts are
                // skipped.
                StringBuilder builder = new StringBuilder();
                if(!TextUtils.isEmpty(data.getUnitName())){
                    builder.append(data.getUnitName());
                }
                if(!TextUtils.isEmpty(data.getArea())){
                    builder.append(data.getArea()+"分区");
                }
                if(!TextUtils.isEmpty(data.getBuilding())){
                    builder.append(data.getBuilding() +"栋" );
                }
                if(!TextUtils.isEmpty(data.getRoom())){
                    builder.append( data.getRoom()+"房");
                }
                mView.showMessage(data.getName(), builder.toString(), data.getGrade(), data.getIdentity());
            }
        });
    }

    /**
     * The last delivery response; null until the first successful getMyDelivery.
     */
    DeliveryBean deliveryBean;

    @Override
    public void getMyScore(boolean isRefresh) {
        // Fetches when nothing is cached or a refresh is asked for; otherwise it redraws from the
        // cache without a request.
        if(integralBaseBean == null || isRefresh)
            getMyScore();
        else
            initIntegral();
    }

    @Override
    public void getMyDelivery(boolean isRefresh) {
        if(deliveryBean == null || isRefresh)
            getMyDelivery();
        else
            initDelivery();
    }

    @Override
    public void getMyScore() {
        NetUtils.subScribe(NetUtils.getApi().getIntegrals(NetUtils.getRequestBody()), new SysCallBack<IntegralBean>(mDisposables) {
            @Override
            protected void onFail(String code, String message) {
                // showMessage closes the fragment's load dialog and loadFail stops its refresh
                // spinner.
                mView.showMessage(message);
                mView.loadFail();
            }

            @Override
            protected void onSuccess(IntegralBean integralBaseBean) {
                // The cache is replaced before drawing, so a later call without refresh reuses
                // this response.
                SortPresenter.this.integralBaseBean = integralBaseBean;
                initIntegral();
            }
        });
    }

    private void initIntegral() {
        List<IntegralBean.DataBean.ItemDataBean> items = integralBaseBean.getData().getItems();
        List<CuBean> cus = new ArrayList<>();
        // Null items give an empty list, which clears the adapter.
        if (items != null)
            for (IntegralBean.DataBean.ItemDataBean item : items) {
                cus.add(new CuBean(item));
            }

        // Concatenating with an empty string turns the available score into the text shown as the
        // total.
        mView.setNewData("" + integralBaseBean.getData().getAbleIntegral(), cus, 0);
    }

    @Override
    public void getMyDelivery() {
        NetUtils.subScribe(NetUtils.getApi().getMyDeliverys(NetUtils.getRequestBody()), new SysCallBack<DeliveryBean>(mDisposables) {
            @Override
            protected void onFail(String code, String message) {
                mView.showMessage(message);
                mView.loadFail();
            }

            @Override
            protected void onSuccess(DeliveryBean deliveryBean) {
                SortPresenter.this.deliveryBean = deliveryBean;
                initDelivery();
            }
        });
    }

    private void initDelivery() {
        List<DeliveryBean.DataBean.CategoryDelivery> items = deliveryBean.getData().getItems();
        List<CuBean> cus = new ArrayList<>();
        if (items != null)
            for (DeliveryBean.DataBean.CategoryDelivery item : items) {
                cus.add(new CuBean(item));
            }
        // type 1 makes the fragment select the delivery tab and title the total as the delivery
        // amount.
        mView.setNewData(deliveryBean.getData().getTotalDelivery(), cus, 1);
    }
}

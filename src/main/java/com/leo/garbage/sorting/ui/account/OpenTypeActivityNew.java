/*
 * Shows the bins of a TrashBean passed in the launch bundle and opens one on request; the list
 * itself is never fetched over the network. initBeforeContentView reads the bean, initAdapter
 * shows its items once, and onPenDoor posts a bin number and moves to OpenSuccessActivity when the
 * door opens. Requests are given mDisposables, and onDestroy disposes them.
 */
package com.leo.garbage.sorting.ui.account;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.leo.garbage.sorting.R;
import com.leo.garbage.sorting.base.BaseActivity;
import com.leo.garbage.sorting.bean.BaseBean;
import com.leo.garbage.sorting.bean.TrashBean;
import com.leo.garbage.sorting.net.NetUtils;
import com.leo.garbage.sorting.net.SysCallBack;
import com.leo.garbage.sorting.ui.widget.ToolBar;
import com.leo.sys.utils.ToastUtil;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OpenTypeActivityNew extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.too_bar)
    public ToolBar tooBar;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout refreshLayout;
    public List<Disposable> mDisposables = new ArrayList<>();
    BaseQuickAdapter<TrashBean.DataBean.TrashChildBean, BaseViewHolder> baseQuickAdapter;
    /**
     * Set from the bundle before the views are built; initAdapter and the open-all button both
     * read it.
     */
    TrashBean trashBean;

    @Override
    protected void initView(Bundle savedInstanceState) {
        initToobar();

        // isNeedRefresh returns false here and no refresh listener is set, so the list cannot be
        // pulled to reload.
        refreshLayout.setEnabled(isNeedRefresh());
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));

        recyclerView.setLayoutManager(getLayoutManager());
        initAdapter();
    }


    public boolean isNeedRefresh() {
        return false;
    }

    protected void initToobar() {
        tooBar.setRightVisible(View.GONE).setBarTitle(getBarTitle());
    }

    protected CharSequence getBarTitle() {
        return "开箱投放";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_open_type;
    }

    @OnClick({R.id.bar_left_tv, R.id.bar_right_tv, R.id.tv_open_all})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bar_left_tv:
                onLeftClick();
                break;
            case R.id.bar_right_tv:
                onRightClick();
                break;
            case R.id.tv_open_all:
                // Opens the bin number held at the top level of the passed data, not one taken
                // from a list row.
                onPenDoor(trashBean.getData().getTrashNo());
                break;
        }
    }

    protected void onRightClick() {
    }

    protected void onLeftClick() {
        finish();
    }

    public RecyclerView.LayoutManager getLayoutManager() {
        return new GridLayoutManager(this, 2);
    }

    /**
     * Builds the adapter, binds it to the RecyclerView and fills it once from trashBean. There is
     * no paging or reload, so this is the only time the list changes. An empty list shows the
     * item_empty layout.
     */
    public void initAdapter() {
        baseQuickAdapter = new BaseQuickAdapter<TrashBean.DataBean.TrashChildBean, BaseViewHolder>(getItemId(), null) {
            @Override
            protected void convert(BaseViewHolder helper, TrashBean.DataBean.TrashChildBean item) {
                baseConvert(helper, item);
            }
        };
        baseQuickAdapter.setOnItemClickListener(this);
        baseQuickAdapter.bindToRecyclerView(recyclerView);
        baseQuickAdapter.setEmptyView(R.layout.item_empty);

        baseQuickAdapter.setNewData(trashBean.getData().getItems());
    }

    /*给垃圾桶名称赋值*/
    protected void baseConvert(BaseViewHolder helper, TrashBean.DataBean.TrashChildBean item) {
        helper.setText(R.id.tv_content, item.getCategoryName());
    }

    protected int getItemId() {
        return R.layout.item_open_type;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Reads the row from the adapter given to the callback and opens that row's bin.
        onPenDoor(((TrashBean.DataBean.TrashChildBean) adapter.getItem(position)).getTrashNo());
    }

    @Override
    protected void onDestroy() {
        // Disposes every request registered through the callbacks so none reports back after
        // destruction.
        for (Disposable disposable : mDisposables) {
            disposable.dispose();
        }
        super.onDestroy();
    }

    public void showMessage(String msg) {
        ToastUtil.show(OpenTypeActivityNew.this, msg);
    }

    public void showMessage(@StringRes int res) {
        showMessage(getString(res));
    }

    @Override
    protected void initBeforeContentView(@NonNull Bundle bundle) {
        super.initBeforeContentView(bundle);
        // The "RESULT_DATA" entry is cast to TrashBean, so the launcher must store a serialized
        // TrashBean under that key.
        trashBean = (TrashBean) bundle.getSerializable("RESULT_DATA");
    }

    /**
     * 开启垃圾桶
     */
    public void onPenDoor(String trashNo) {

        // Posts the bin number to the open-door endpoint under a load dialog that both callbacks
        // close. On success it toasts and moves on to OpenSuccessActivity; on failure it only
        // toasts the error.
        Map<String, Object> map = new HashMap<>();
        map.put("trashNo", trashNo);

        Observable<BaseBean> observable = NetUtils.getApi().openDoor(NetUtils.getRequestBody(map));
        showLoadDialog();
        NetUtils.subScribe(observable, new SysCallBack<BaseBean>(mDisposables) {
            @Override
            protected void onFail(String code, String errorMsg) {
                stopLoadDialog();
                ToastUtil.show(errorMsg);
            }

            @Override
            protected void onSuccess(BaseBean t) {
                stopLoadDialog();
                ToastUtil.show("开箱成功");
                startActivity(OpenSuccessActivity.class);
            }
        });
    }
}

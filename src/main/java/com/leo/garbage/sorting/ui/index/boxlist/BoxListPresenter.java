/*
 * Loads a paged list of trash boxes and a list of areas, and passes the results to the box-list
 * view. getTrashList asks for page 1 and replaces the view's data through a shared callback, which
 * also keeps the list. loadMoreTrashList works out the next page from that kept list and appends
 * to the view, so it depends on an earlier successful refresh. The area list is fetched once and
 * then cached.
 */
package com.leo.garbage.sorting.ui.index.boxlist;

import com.leo.garbage.sorting.bean.AreaBean;
import com.leo.garbage.sorting.bean.Trash;
import com.leo.garbage.sorting.bean.TrashMapBean;
import com.leo.garbage.sorting.mvp.BasePresenterImpl;
import com.leo.garbage.sorting.net.NetUtils;
import com.leo.garbage.sorting.net.SysCallBack;

import java.util.List;
import java.util.Map;

public class BoxListPresenter extends BasePresenterImpl<BoxListContract.View> implements BoxListContract.Presenter {

    /**
     * Area items from the last area request that returned data; loadAreaData reuses them so the
     * dialog opens without a new request.
     */
    List<AreaBean.DataBean.ItemsBean> itemsAreaList;
    /**
     * Items of the latest successful refresh; loadMoreTrashList reads its size to choose the next
     * page number.
     */
    List<Trash> trashList;

    @Override
    public void getTrashList(boolean showLoading) {

        // The view's map carries the filter parameters; pageNo is overwritten with 1, so a refresh
        // always starts again from the first page.
        Map<String, Object> paraMap = mView.getParaMap();
        paraMap.put("pageNo", 1);
        paraMap.put("pageSize", 10);
        if (showLoading)
            mView.showLoadingDialog();
        NetUtils.subScribe(NetUtils.getApi().getTrashList(NetUtils.getRequestBody(paraMap)),
                sysCallBack);

    }

    /**
     * Shared by every refresh. On failure it closes the loading dialog and reports the failed
     * refresh to the view.
     */
    SysCallBack<TrashMapBean> sysCallBack = new SysCallBack<TrashMapBean>(mDisposables) {

        @Override
        protected void onFail(String code, String message) {
            mView.stopLoadingDialog();
            mView.showMessage(message);
            mView.refreshFail();
        }

        @Override
        protected void onSuccess(TrashMapBean bean) {
            mView.stopLoadingDialog();
            TrashMapBean.DataBean data = bean.getData();
            if (data != null) {
                List<Trash> items = data.getItems();
                if (items != null && items.size() > 0) {
                    mView.setNewData(items);
                    trashList = items;
                    // a full page of 10 means more pages may follow
                    mView.setLoadEnable(trashList.size() == 10);

                    return;
                }
            }
            // Reached when the data or its items are null or empty; setLoadEnable is not called on
            // this path.
            mView.loadEmpty();

        }
    };

    @Override
    public void loadMoreTrashList() {
        Map<String, Object> paraMap = mView.getParaMap();
        // next page number derived from the items loaded so far, 10 per page
        paraMap.put("pageNo", trashList.size() / 10 + 1);
        paraMap.put("pageSize", 10);
        NetUtils.subScribe(NetUtils.getApi().getTrashList(NetUtils.getRequestBody(paraMap)), new SysCallBack<TrashMapBean>(mDisposables) {
            @Override
            protected void onFail(String code, String message) {
                mView.showMessage(message);
                mView.loadFail();
            }

            @Override
            protected void onSuccess(TrashMapBean bean) {
                TrashMapBean.DataBean data = bean.getData();
                if (data != null) {
                    List<Trash> items = data.getItems();
                    if (items != null) {
                        mView.addData(items);
                        // Exactly 10 items means another page may follow. Fewer, including an
                        // empty list, ends paging.
                        if (items.size() == 10)
                            mView.loadMoreComplete();
                        else
                            mView.loadMoreEnd();
                        return;
                    }
                }

                mView.loadMoreEnd();
            }
        });
    }

    @Override
    public void loadAreaData() {
        // A non-empty cache skips the network. A null or empty cache sends a request, so an empty
        // result is requested again on the next call.
        if (itemsAreaList != null && itemsAreaList.size() > 0) {
            mView.showAreaDialog(itemsAreaList);
        } else {
            mView.showLoadingDialog();
            NetUtils.subScribe(NetUtils.getApi().getAreaList(NetUtils.getRequestBody(mView.getAreaMap()))
                    , new SysCallBack<AreaBean>(mDisposables) {
                        @Override
                        protected void onFail(String code, String message) {
                            mView.stopLoadingDialog();
                            mView.showMessage(message);
                        }

                        @Override
                        protected void onSuccess(AreaBean bean) {
                            mView.stopLoadingDialog();
                            AreaBean.DataBean data = bean.getData();
                            if (data != null) {
                                List<AreaBean.DataBean.ItemsBean> items = data.getItems();
                                itemsAreaList = items;
                                mView.showAreaDialog(items);
                            }
                        }
                    });
        }
    }
}

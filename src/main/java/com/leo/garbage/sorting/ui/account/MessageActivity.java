/*
 * Shows a paged list of notification messages fetched from the server. The base list activity
 * pulls each page through getObservable and reads the response back through getDataSize and
 * getData. Each row shows title, time, content, logo and a read or unread badge chosen by the
 * item's status string. A tap opens the message's web detail page and, for an unread item, posts a
 * BadgeEvent and marks it read locally. A long press asks for confirmation and then deletes the
 * message on the server; delPosition links the long press to delMsg, so delMsg depends on a prior
 * long press having set it.
 */
package com.leo.garbage.sorting.ui.account;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.leo.garbage.sorting.R;
import com.leo.garbage.sorting.base.BaseListActivity;
import com.leo.garbage.sorting.bean.BaseBean;
import com.leo.garbage.sorting.bean.MessageBean;
import com.leo.garbage.sorting.event.BadgeEvent;
import com.leo.garbage.sorting.net.ApiWeb;
import com.leo.garbage.sorting.net.NetUtils;
import com.leo.garbage.sorting.net.SysCallBack;
import com.leo.garbage.sorting.ui.dialog.BAlterDialog;
import com.leo.garbage.sorting.ui.dialog.DialogClickListener;
import com.leo.garbage.sorting.ui.index.TokenUserActivity;
import com.leo.sys.utils.ToastUtil;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class MessageActivity extends BaseListActivity<MessageBean.DataBean.ItemsBean,MessageBean> {
    /**
     * Built on the first long press and reused afterwards; its right button calls delMsg, so one
     * dialog serves every row.
     */
    BAlterDialog alterDialog;
    /**
     * Adapter index of the row last long-pressed; delMsg reads it to pick the item to delete.
     */
    int delPosition;
    @Override
    protected int getDataSize(MessageBean result) {
        // Gives 0 when either the data block or its item list is null, so a missing list counts as
        // an empty page.
        if(result.getData()!=null){
            List<MessageBean.DataBean.ItemsBean> list = result.getData().getItems();
            if(list==null) return 0;
            return list.size();
        }
        return 0;
    }

    @Override
    protected List<MessageBean.DataBean.ItemsBean> getData(MessageBean result) {
        // Returns null rather than an empty list when the response has no data block.
        if(result.getData()!=null){
              return    result.getData().getItems();
        }
        return null;
    }

    @Override
    protected Observable<MessageBean> getObservable() {
        // The page number comes from the base class field page, and every request asks for 10
        // items.
        Map<String,Object> map=new HashMap<>();
        map.put("pageNo",page);
        map.put("pageSize",10);
        return NetUtils.getApi()
                .getMsgList(NetUtils.getRequestBody(map));
    }

    @Override
    protected void baseConvert(BaseViewHolder helper, MessageBean.DataBean.ItemsBean item) {
        // Both title views receive the same text.
        helper.setText(R.id.tv_title,item.getTitle())
                .setText(R.id.tv_title1,item.getTitle())
                .setText(R.id.tv_time,item.getCreateDate())
                .setText(R.id.tv_content1,item.getContent());
        // Status "1" gets the green read badge; any other value, including "0", gets the red
        // unread badge.
        if (item.getStatus().equals("1")){
            helper.setBackgroundRes(R.id.tv_state,R.drawable.shape_green_)
                    .setText(R.id.tv_state,"已读");
        }else {
            helper.setBackgroundRes(R.id.tv_state,R.drawable.shape_red_)
                    .setText(R.id.tv_state,"未读");
        }
        ImageView imageView=helper.getView(R.id.item_iv);
        displayImage(item.getLogoUrl(),imageView);

    }
    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        // Stored before the dialog shows because the dialog's right button runs delMsg later, and
        // delMsg reads this position.
        delPosition=position;
        // The dialog is created once; later long presses only update delPosition and show it
        // again.
        if(alterDialog==null){
            alterDialog=new BAlterDialog(this, "是否删除该消息", new DialogClickListener() {
                @Override
                public void doLeft() {
                    alterDialog.dismiss();
                }

                @Override
                public void doRight() {
                    alterDialog.dismiss();
                    delMsg();
                }
            });
        }
        alterDialog.show();
        // Returning true consumes the long press so it is not also treated as a click.
        return true;
    }
    public void delMsg(){
        Map<String,Object> map=new HashMap<>();
        // The item is captured now, while delPosition still points at it, so the success callback
        // acts on this exact object.
        final MessageBean.DataBean.ItemsBean itemsBean = getAdapter().getData().get(delPosition);
        map.put("id",itemsBean.getId());
        // The loading dialog is closed in both onFail and onSuccess.
        showLoadDialog();
        NetUtils.subScribe(NetUtils.getApi()
                .delMsg(NetUtils.getRequestBody(map)), new SysCallBack(null) {
            @Override
            protected void onFail(String errorNumber, String errorMsg) {
                stopLoadDialog();
                ToastUtil.show(errorMsg);
            }

            @Override
            protected void onSuccess(BaseBean result) {
                stopLoadDialog();
                // Only deleting an unread message (status "0") posts a BadgeEvent.
                if(itemsBean.getStatus().equals("0"))
                EventBus.getDefault().post(new BadgeEvent());
                ToastUtil.show("删除成功");
                // Removal looks up the captured item, since the list or delPosition may have
                // changed while the request ran; a refreshed list no longer holds it.
                int index = getAdapter().getData().indexOf(itemsBean);
                if (index >= 0) {
                    getAdapter().remove(index);
                }
            }
        });
    }
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter,view,position);
        MessageBean.DataBean.ItemsBean  item= (MessageBean.DataBean.ItemsBean) adapter.getData().get(position);
        // The detail page opens in a token web activity, with the message id appended as an extra
        // query parameter to the token-bearing URL.
        TokenUserActivity.startWebTokenActivity(this,
                ApiWeb.getUrlByToken("https://www.sorting.example/wap/mall/noticeDetails.html")+"&id="+item.getId());
          // Opening an unread message posts a BadgeEvent, flips its status to "1" in memory and
          // redraws just that row so its badge turns green; no request to mark it read is sent
          // from here.
          if(item.getStatus().equals("0")){
              EventBus.getDefault().post(new BadgeEvent());
              item.setStatus("1");
              adapter.notifyItemChanged(position);}
    }

    @Override
    protected CharSequence getBarTitle() {
        return "通知";
    }

    @Override
    protected int getItemId() {
        return R.layout.item_message;
    }



}

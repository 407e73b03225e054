/*
 * Lists household members loaded in a single request. For an owner, the toolbar shows "添加", which
 * opens AddMemberActivity, and a long press on a row offers deletion after confirmation. Adding
 * and deleting both post AddMemberEvent; this screen only records the event in a flag and reloads
 * the list when it next resumes.
 */
package com.leo.garbage.sorting.ui.account;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.leo.garbage.sorting.R;
import com.leo.garbage.sorting.base.BaseListActivity;
import com.leo.garbage.sorting.bean.BaseBean;
import com.leo.garbage.sorting.bean.MemberBean;
import com.leo.garbage.sorting.event.AddMemberEvent;
import com.leo.garbage.sorting.manager.UserManager;
import com.leo.garbage.sorting.net.NetUtils;
import com.leo.garbage.sorting.net.SysCallBack;
import com.leo.garbage.sorting.ui.dialog.BAlterDialog;
import com.leo.garbage.sorting.ui.dialog.DialogClickListener;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * description ：成员列表
 */
public class MemberListActivity extends BaseListActivity<MemberBean.DataBean.Member, MemberBean> {

    /**
     * Set to true by getEvent. It is cleared in getData when a response is read, so each event
     * causes at most one reload on resume.
     */
    boolean isAddEvent = false;

    @Override
    protected void initToobar() {
        // Non-owners get the right toolbar item hidden, so onRightClick cannot be reached through
        // it.
        super.initToobar();
        if (UserManager.getInstance().isOwner()) {
            tooBar.setRightText("添加");
        } else {
            tooBar.setRightVisible(View.GONE);
        }
    }


    @Override
    protected int getDataSize(MemberBean bean) {
        // The base class uses this count for paging. The request carries no page number, so the
        // whole list comes back at once.
        return bean.getData().getItems().size();
    }

    @Override
    protected List<MemberBean.DataBean.Member> getData(MemberBean bean) {
        isAddEvent = false;
        return bean.getData().getItems();
    }

    @Override
    protected int getItemId() {
        return R.layout.item_member;
    }

    @Override
    protected Observable<MemberBean> getObservable() {
        // The request body has no parameters, so neither a page nor a filter is sent.
        return NetUtils.getApi().getMemberList(NetUtils.getRequestBody());
    }

    @Override
    protected CharSequence getBarTitle() {
        return "成员列表";
    }

    @Override
    protected void baseConvert(BaseViewHolder helper, MemberBean.DataBean.Member item) {
        displayHeaderImage(item.getLogoUrl(), helper.getView(R.id.imageView_header));
        helper.setText(R.id.tv_name, item.getName())
                .setText(R.id.tv_mobile, item.getMobile());

        // Only the first row shows the top spacer.
        if (helper.getLayoutPosition() > 0) {
            helper.getView(R.id.space_view).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.space_view).setVisibility(View.VISIBLE);
        }

        //当前角色 1-业主
        helper.setImageResource(R.id.iv_type, item.getUserType() == 1 ? R.drawable.ic_home : R.drawable.ic_home_1);
    }

    @Override
    protected void onRightClick() {
        AddMemberActivity.startActivity(this);
    }

    /**
     * When returning from AddMemberActivity after a successful add, the flag is set and the list
     * is reloaded.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (isAddEvent) {
            onRefresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEvent(AddMemberEvent event) {
        isAddEvent = true;
    }

    /**
     * Created on the first long press and reused afterwards. Its callbacks read deletePosition at
     * the time of the click, not when the dialog was built.
     */
    BAlterDialog bAlterDialog;

    /**
     * Holds the pressed row between the long press and the confirm click, and again until the
     * delete response arrives.
     */
    int deletePosition;

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        // Non-owners get the base behaviour and no dialog.
        if (!UserManager.getInstance().isOwner()) {
            return super.onItemLongClick(adapter, view, position);
        }

        deletePosition = position;

        if (bAlterDialog == null) {
            bAlterDialog = new BAlterDialog(this, "是否删除改成员？", new DialogClickListener() {
                @Override
                public void doLeft() {
                    bAlterDialog.dismiss();
                }

                @Override
                public void doRight() {
                    bAlterDialog.dismiss();
                    deleteMemeber();
                }
            });
        }

        bAlterDialog.show();


        return super.onItemLongClick(adapter, view, position);
    }

    private void deleteMemeber() {
        Map<String, Object> map = new HashMap<>();

        MemberBean.DataBean.Member member = getAdapter().getData().get(deletePosition);
        // The owner row (user type 1) is refused only here, after the user has confirmed, and no
        // request is sent for it.
        if (member.getUserType() == 1) {
            showMessage("业主不能删除自己");
            return;
        }

        map.put("id", member.getId());

        showLoadDialog();
        NetUtils.subScribe(NetUtils.getApi().deleteMember(NetUtils.getRequestBody(map)), new SysCallBack<BaseBean>(mDisposables) {
            @Override
            protected void onFail(String msgCode, String msg) {
                stopLoadDialog();
                showMessage(msg);
            }

            @Override
            protected void onSuccess(BaseBean baseBean) {
                showMessage("删除成功");
                stopLoadDialog();
                // Removes the row at the position stored at long press. The list must not have
                // been reloaded meanwhile, or another row would be removed.
                getAdapter().remove(deletePosition);
                // Carries -1 where adding carries 1. This screen's own subscriber also sets the
                // reload flag from it.
                EventBus.getDefault().post(new AddMemberEvent(-1));
            }
        });
    }
}

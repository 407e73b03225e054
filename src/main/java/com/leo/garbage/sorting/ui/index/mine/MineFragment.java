package com.leo.garbage.sorting.ui.index.mine;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.leo.garbage.sorting.R;
import com.leo.garbage.sorting.base.BaseActivity;
import com.leo.garbage.sorting.event.AddMemberEvent;
import com.leo.garbage.sorting.event.BadgeEvent;
import com.leo.garbage.sorting.event.SoreEvent;
import com.leo.garbage.sorting.event.UpdateUserMsgEvent;
import com.leo.garbage.sorting.mvp.MVPBaseFragment;
import com.leo.garbage.sorting.net.ApiWeb;
import com.leo.garbage.sorting.ui.account.FeedBackActivity;
import com.leo.garbage.sorting.ui.account.MemberListActivity;
import com.leo.garbage.sorting.ui.account.MessageActivity;
import com.leo.garbage.sorting.ui.account.MyQzCodeActivity;
import com.leo.garbage.sorting.ui.account.RecordActivity;
import com.leo.garbage.sorting.ui.account.ScoreActivity;
import com.leo.garbage.sorting.ui.account.forgetpwd.ForgetPwdActivity;
import com.leo.garbage.sorting.ui.account.msg.MsgActivity;
import com.leo.garbage.sorting.ui.account.transaction.WithDrawActivity;
import com.leo.garbage.sorting.ui.index.TokenUserActivity;
import com.leo.garbage.sorting.ui.setup.SetupActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

/**
 * Function：我的界面
 */

public class MineFragment extends MVPBaseFragment<MineContract.View, MinePresenter> implements MineContract.View, SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.imageView_header)
    CircleImageView imageViewHeader;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_score)
    TextView tvScore;
    // 投入重量
    @BindView(R.id.tv_putin)
    TextView tvPutin;
    @BindView(R.id.tv_member)
    TextView tvMember;
    /**
     * One shared toolbar background; scrolling changes its alpha in place rather than replacing
     * it.
     */
    Drawable drawable;
    /**
     * 刹车
     */
    public final static double BRAKE_VALUE = 0.7d;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.toolBar)
    Toolbar toolBarView;
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.tv_msg_)
    ImageView msgImageView;

    /**
     * Created by the first showCount call and null until a count above zero arrives, so the badge
     * event handler checks for null first.
     */
    Badge badge;
    /**
     * Set by events that may arrive while this page is off screen. A set flag makes the next
     * onResume or show refetch the user data. initText clears isUserUpdate again.
     */
    boolean isUserUpdate = false;
    boolean isSoreEvent = false;
    boolean isHidden = false;

    Drawable notOwnerDrawable;
    Drawable ownerDrawable;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    /**
     * The spinner is turned on before the first request so it shows during the initial load. Only
     * loadUserHeader and loadFail turn it off.
     */
    @Override
    protected void initData() {
        super.initData();
        swipeRefreshLayout.setProgressViewOffset(true, -20, 100);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        swipeRefreshLayout.setRefreshing(true);
        mPresenter.getUserMsg();
        swipeRefreshLayout.setOnRefreshListener(this);
        drawable = getResources().getDrawable(R.drawable.shape_gradient);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is 0 when the bar is fully expanded and negative while it
                // collapses. The 1.0f forces float division: with a scroll range of 300, an offset
                // of -240 gives 0.8, which is above BRAKE_VALUE, so the toolbar turns opaque.
                if ((Math.abs((verticalOffset * 1.0f)) / appBarLayout.getTotalScrollRange()) > BRAKE_VALUE) {
                    drawable.setAlpha(255);
                    toolBarView.setBackground(drawable);
                } else {
                    drawable.setAlpha(0);
                    toolBarView.setBackground(drawable);
                }
                // Pull-to-refresh works only while the bar is fully expanded, so the swipe does
                // not compete with collapsing it.
                if (verticalOffset >= 0) {
                    swipeRefreshLayout.setEnabled(true);
                } else {
                    swipeRefreshLayout.setEnabled(false);
                }
            }
        });
    }

    @Override
    public void loadUserHeader(String url) {
        swipeRefreshLayout.setRefreshing(false);
        ((BaseActivity) getActivity()).displayHeaderImage(url, imageViewHeader);
    }

    @Override
    public void initText(String name, String score, String putin, String member,boolean isOwner) {
        isUserUpdate = false;
        tvName.setText(name);
        if (isOwner){
            // Each icon is loaded once and reused. setCompoundDrawables draws with the bounds the
            // drawable already has, unlike the intrinsic-bounds variant, which is why setBounds is
            // needed.
            if (ownerDrawable == null){
                ownerDrawable = getResources().getDrawable(R.drawable.ic_home);
                // 这一步必须要做,否则不会显示.
                ownerDrawable.setBounds(0, 0, ownerDrawable.getMinimumWidth(), ownerDrawable.getMinimumHeight());

            }
            tvName.setCompoundDrawables(null,null,ownerDrawable,null);
        }else {
            if (notOwnerDrawable == null){
                notOwnerDrawable = getResources().getDrawable(R.drawable.ic_home_1);
                // 这一步必须要做,否则不会显示.
                notOwnerDrawable.setBounds(0, 0, notOwnerDrawable.getMinimumWidth(), notOwnerDrawable.getMinimumHeight());

            }
            tvName.setCompoundDrawables(null,null,notOwnerDrawable,null);

        }
        tvScore.setText(score);
        tvPutin.setText(putin);
        tvMember.setText(member);
    }

    @Override
    public void loadFail(String msg) {
        showMessage(msg);
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showCount(int count) {
        badge = new QBadgeView(getActivity());
        badge.bindTarget(msgImageView)
                .setBadgeNumber(count);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEvent(AddMemberEvent addMemberEvent) {
        // An empty member count becomes 1. Otherwise the event's amount is added to the shown
        // number, which has to be a plain integer for parseInt.
        String s = tvMember.getText().toString();
        if (TextUtils.isEmpty(s)) {
            tvMember.setText("1");
        } else {
            int i = Integer.parseInt(s);
            tvMember.setText((i + addMemberEvent.getMember()) + "");
        }
    }

    @Override
    public void onRefresh() {
        mPresenter.getUserMsg();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateEvent(UpdateUserMsgEvent updateUserMsgEvent) {
        isUserUpdate = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void SoreEvent(SoreEvent soreEvent) {
        isSoreEvent = true;
    }

    /**
     * A fragment switched with hide and show gets this call instead of onResume, so the same
     * refetch check runs here. onResume covers returning from another activity.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        isHidden = hidden;
        if (isUserUpdate||isSoreEvent){
            if (isHidden == false)
                mPresenter.getUserMsg();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateBadge(BadgeEvent badgeEvent) {
        // 更新未读数量
        if (badge!=null){
            // Each BadgeEvent marks one message read. The count drops by one and never goes below
            // zero.
            int count = badge.getBadgeNumber();
            count--;
            if (count>0){
                badge.setBadgeNumber(count);
            }else{
                badge.setBadgeNumber(0);
            }
        }
    }

    @OnClick({R.id.imageView_header, R.id.tv_msg_,R.id.tv_setup, R.id.lay_score, R.id.lay_putin, R.id.lay_member,
            R.id.btn_convert, R.id.btn_idea, R.id.btn_alter_pwd, R.id.btn_qr_code,
            R.id.tv_with_draw,R.id.tv_shopping_car,R.id.tv_order,R.id.tv_collect,R.id.tv_address,R.id.tv_history})
    public void onViewClicked(View view) {
        // Each case opens the screen for one bound view. The shop pages open as web pages with the
        // address passed through ApiWeb.getUrlByToken.
        switch (view.getId()) {
            case R.id.imageView_header:
                startActivity(MsgActivity.class);
                break;
            case R.id.tv_setup:
                startActivity(SetupActivity.class);
                break;
            case R.id.lay_score:
                startActivity(ScoreActivity.class);
                break;
            case R.id.lay_putin:
                startActivity(RecordActivity.class);
                break;
            case R.id.lay_member:
                startActivity(MemberListActivity.class);
                break;
            case R.id.tv_with_draw:
                startActivity(WithDrawActivity.class);
                break;

            case R.id.tv_msg_:
                startActivity(MessageActivity.class);
                break;
            case R.id.btn_idea:
                startActivity(FeedBackActivity.class);
                break;
            case R.id.btn_alter_pwd:
                // The password screen is reused here, with type 1 put in its bundle.
                Bundle bundle = new Bundle();
                bundle.putInt("type", 1);
                startActivity(ForgetPwdActivity.class, bundle);
                break;
            case R.id.btn_qr_code:
                startActivity(MyQzCodeActivity.class);
                break;
            case R.id.tv_order:
                TokenUserActivity.startWebTokenActivity(getActivity(), ApiWeb.getUrlByToken("https://www.shop.example/wap/mall/myOrder.html"));
                break;
            case R.id.tv_collect:
                TokenUserActivity.startWebTokenActivity(getActivity(), ApiWeb.getUrlByToken("https://www.shop.example/wap/mall/myCollection.html"));
                break;
            case R.id.tv_address:
                TokenUserActivity.startWebTokenActivity(getActivity(), ApiWeb.getUrlByToken("https://www.shop.example/wap/mall/myAddress.html"));
                break;
            case R.id.tv_history:
                TokenUserActivity.startWebTokenActivity(getActivity(), ApiWeb.getUrlByToken("https://www.shop.example/wap/mall/historical.html"));
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches only when an event has arrived and the fragment is not hidden behind another
        // tab.
        if (isUserUpdate||isSoreEvent){
            if (!isHidden){
                mPresenter.getUserMsg();
            }
        }
    }
}

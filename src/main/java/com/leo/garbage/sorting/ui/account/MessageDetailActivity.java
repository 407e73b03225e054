/*
 * Shows one message in detail. initBeforeContentView reads the message id from the launch extras,
 * and initView then requests that message from the server and fills title, time, content and logo
 * when the reply arrives. Because the id is read before initView, it is ready when the request
 * body is built.
 */
package com.leo.garbage.sorting.ui.account;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.leo.garbage.sorting.R;
import com.leo.garbage.sorting.base.BaseActivity;
import com.leo.garbage.sorting.bean.MessageDetailBean;
import com.leo.garbage.sorting.net.NetUtils;
import com.leo.garbage.sorting.net.SysCallBack;
import com.leo.garbage.sorting.ui.widget.ToolBar;
import com.leo.sys.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class MessageDetailActivity  extends BaseActivity {


    @BindView(R.id.too_bar)
    public ToolBar tooBar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.iamgeView)
    ImageView imageView;
    /**
     * Message id taken from the launch extra "id" and sent as the only request parameter.
     */
    String id;
    @Override
    protected void initBeforeContentView(@NonNull Bundle extras) {
        super.initBeforeContentView(extras);
        id=extras.getString("id");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        tooBar.setBarTitle("消息详情");
        Map <String,Object>map=new HashMap<>();
        map.put("id",id);
        NetUtils.subScribe(NetUtils.getApi()
                .getMsgDetail(NetUtils.getRequestBody(map)),
                new SysCallBack<MessageDetailBean>(null) {
                    @Override
                    protected void onFail(String errorNumber, String errorMsg) {
                        // A failure only shows the server's message as a toast; the title, time
                        // and content views are left unfilled.
                        ToastUtil.show(errorMsg);
                    }

                    @Override
                    protected void onSuccess(MessageDetailBean result) {
              MessageDetailBean.DataBean dataBean = result.getData();
                   // A reply without a data block leaves the views as laid out, with no message to
                   // the user.
                   if(dataBean!=null){
                       tvTitle.setText(dataBean.getTitle());
                       tvTime.setText(dataBean.getCreateDate());
                       tvContent.setText(dataBean.getContent());
                       displayImage(dataBean.getLogoUrl(),imageView);
                   }
                    }
                });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_msg_detail;
    }
    /**
     * Only the toolbar's left item is bound here, and it closes the screen.
     */
    @OnClick({R.id.bar_left_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bar_left_tv:
                finish();
                break;
            default:
                break;
        }
    }
}

/*
 * Feedback form with one text field and a submit button. Emoji are stripped from the field as they
 * are typed. Submitting sends the text to the server behind a loading dialog; the dialog is closed
 * on either result, and the screen finishes after success.
 */
package com.leo.garbage.sorting.ui.account;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.leo.garbage.sorting.R;
import com.leo.garbage.sorting.base.BaseActivity;
import com.leo.garbage.sorting.bean.BaseBean;
import com.leo.garbage.sorting.net.NetUtils;
import com.leo.garbage.sorting.net.SysCallBack;
import com.leo.garbage.sorting.ui.widget.ToolBar;
import com.leo.sys.utils.ToastUtil;
import com.vdurmont.emoji.EmojiParser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * description ：意见反馈
 */
public class FeedBackActivity extends BaseActivity {
    @BindView(R.id.too_bar)
    ToolBar toolBar;
    @BindView(R.id.edt_content)
    EditText edtContent;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        toolBar.setBarTitle("意见反馈");
        // Only afterTextChanged does any work; the other two callbacks are empty.
        edtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                List<String> list = EmojiParser.extractEmojis(s.toString());
                // The text is replaced only when an emoji is found. This guard matters because
                // setText fires afterTextChanged again, and the second pass finds no emoji, which
                // ends the cycle. The cursor is moved to the end, even if the emoji was typed in
                // the middle.
                if (list.size() > 0) {
                    String string = EmojiParser.removeAllEmojis(s.toString());
                    edtContent.setText(string);
                    edtContent.setSelection(string.length());
                }
            }
        });
    }

    @OnClick({R.id.bar_left_tv, R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bar_left_tv:
                finish();
                break;
            case R.id.btn_submit:
                submit();
                break;
        }
    }

    /**
     * Empty content is refused with a toast and no request. Content that is only whitespace is
     * still sent.
     */
    public void submit() {
        String content = edtContent.getText().toString();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.show(this, "请输入您要反馈的意见");
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("content", content);

        // Each callback below closes this dialog before showing its message.
        showLoadDialog();

        NetUtils.subScribe(NetUtils.getApi().saveMsg(NetUtils.getRequestBody(params)), new SysCallBack<BaseBean>(null) {
            @Override
            protected void onFail(String msgCode, String msg) {
                stopLoadDialog();
                showMessage(msg);
            }

            @Override
            protected void onSuccess(BaseBean baseBean) {
                stopLoadDialog();
                showMessage("提交成功");
                // The screen closes only on success; on failure the text stays in the field so the
                // user can retry.
                finish();
            }
        });

    }

    public void showMessage(String message) {
        ToastUtil.show(this, message);
    }


}

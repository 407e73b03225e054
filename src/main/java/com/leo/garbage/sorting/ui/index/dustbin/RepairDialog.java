/*
 * Wraps a Dialog that holds a three-column grid of fault types, a text field and a confirm button.
 * It reports the chosen type id and the entered text to a registered listener. createDialog must
 * run before show, dismiss, isShowing or setNewData, because it creates the Dialog and adapter
 * those methods use. Tapping a grid item records its id in typeId and marks only that item as
 * checked. Confirming passes typeId, which is null until an item is tapped, to onClickDialog.
 */
package com.leo.garbage.sorting.ui.index.dustbin;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.leo.garbage.sorting.R;
import com.leo.garbage.sorting.bean.FaultBean;

import java.util.List;

public class RepairDialog implements View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener {


    private List<FaultBean> newData;

    public void setOnSureClickListener(RepairDialog.onSureClickListener onSureClickListener) {
        this.onSureClickListener = onSureClickListener;
    }

    // 声明自定义的接口
    public interface onSureClickListener {
        public void onClickDialog(String type, String content);
    }

    //定义回调接口对象
    onSureClickListener onSureClickListener;
    RecyclerView recyclerView;
    EditText contentEdt;
    TextView sureTv;
    Dialog dialog;
    Context mContext;
    String typeId;
    BaseQuickAdapter<FaultBean, BaseViewHolder> baseQuickAdapter;
    /**
     * This list is handed to the adapter as its data. Selection is stored as the check flag on
     * these FaultBean objects, so it stays across show and dismiss.
     */
    List<FaultBean> mData;

    public RepairDialog(Context context, List<FaultBean> data) {
        mContext = context;
        this.mData = data;
    }

    public RepairDialog createDialog() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_repair, null);
        dialog = new Dialog(mContext);
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        // Each row's name view is registered as a child click target, so taps on it reach
        // onItemChildClick. Its checked state comes from the bean's flag.
        baseQuickAdapter = new BaseQuickAdapter<FaultBean, BaseViewHolder>(R.layout.item_fault, mData) {

            @Override
            protected void convert(BaseViewHolder helper, FaultBean item) {
                helper.setText(R.id.tv_name, item.getFaultName());
                helper.addOnClickListener(R.id.tv_name);
                helper.setChecked(R.id.tv_name, item.isCheck());
            }
        };

        recyclerView.setAdapter(baseQuickAdapter);
        baseQuickAdapter.setOnItemChildClickListener(this);
        contentEdt = view.findViewById(R.id.edt_content);
        sureTv = view.findViewById(R.id.btn_sure);
        sureTv.setOnClickListener(this);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        int width = mContext.getResources().getDisplayMetrics().widthPixels;
        // The dialog is 90% of the screen width. Multiplying before dividing keeps integer
        // precision: for example 1080 * 9 = 9720, and 9720 / 10 = 972 px.
        lp.width = (width * 9 / 10); // 宽度
        dialogWindow.setAttributes(lp);

        return this;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_sure:
                if (onSureClickListener != null)
                    onSureClickListener.onClickDialog(typeId, contentEdt.getText().toString());
                break;
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

        // typeId is set before the early return, so tapping the item that is already checked still
        // records its id without redrawing the list.
        FaultBean bean = (FaultBean) adapter.getItem(position);
        typeId = bean.getId();
        if (bean.isCheck())
            return;
        List<FaultBean> data = adapter.getData();

        // This keeps exactly one item checked. For example, tapping index 2 of five items sets
        // index 2 to true and the other four to false.
        for (int i = 0; i < data.size(); i++) {
            data.get(i).setCheck(i == position);
        }
        // Re-setting the same list rebinds every row, so the previously checked row is redrawn
        // unchecked.
        adapter.setNewData(data);

    }

    public void setNewData(List<FaultBean> newData) {
        // The old selection id is dropped, so confirming before the next tap sends null. Check
        // flags in the new beans are displayed as they arrive.
        typeId = null;
        baseQuickAdapter.setNewData(newData);
    }
}

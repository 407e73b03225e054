/*
 * Implements the dustbin view contract on the MVP base fragment with empty callbacks: it supplies
 * the mall layout and sets the toolbar title with the left text hidden, and nothing the presenter
 * reports changes the screen.
 */
package com.leo.garbage.sorting.ui.index.dustbin;

import android.view.View;

import butterknife.BindView;

import com.leo.garbage.sorting.R;
import com.leo.garbage.sorting.bean.FaultBean;
import com.leo.garbage.sorting.bean.Trash;
import com.leo.garbage.sorting.mvp.MVPBaseFragment;
import com.leo.garbage.sorting.ui.widget.ToolBar;

import java.util.List;

public class DustbinFragment1 extends MVPBaseFragment<DustbinContract.View, DustbinPresenter> implements DustbinContract.View {
    /**
     * Bound by ButterKnife from the too_bar view; initWidget uses it after the base call.
     */
    @BindView(R.id.too_bar)
    ToolBar toolBar;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mall;
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        toolBar.setBarTitle("环保箱")
                .setLeftTvVisible(View.GONE);
    }

    @Override
    public void showLoadingDialog() {

    }

    @Override
    public void stopLoadingDialog() {

    }

    @Override
    public void showBoxNear(List<Trash> data) {

    }

    @Override
    public void centerLoadFail(String msg) {

    }

    @Override
    public void loadEmptyData() {

    }

    @Override
    public void showRepairDialog(List<FaultBean> data) {

    }

    @Override
    public void moveView(double latitude, double longitude) {

    }
}

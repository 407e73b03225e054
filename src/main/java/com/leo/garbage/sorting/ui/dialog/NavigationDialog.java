/*
 * Offers two map choices in a BottomSheetRecyclerDialog and starts navigation with the one picked.
 * createDialog builds the sheet and wires the tap handler; show and dismiss do nothing until it
 * has run. Position 0 passes both points to NavigationUtil.goBaidu. Any other position converts
 * only the end point with PositionUtil.bd09togcj02 and passes it to goGd. The sheet is dismissed
 * after either choice.
 */
package com.leo.garbage.sorting.ui.dialog;

import android.content.Context;

import com.baidu.mapapi.model.LatLng;
import com.leo.garbage.sorting.util.NavigationUtil;
import com.leo.garbage.sorting.util.PositionUtil;

import java.util.Arrays;

/**
 * @class describe 地图导航dialog
 */
public class NavigationDialog {

    Context context;

    //起点
    LatLng startPt;

    //终点
    LatLng endPt;

    BottomSheetRecyclerDialog bottomSheetRecyclerDialog;

    /**
     * The order matters: the handler treats index 0 as the first choice and every other index as
     * the second.
     */
    String[] mData = {"百度地图","高德地图"};

    public NavigationDialog(Context context, LatLng startPt, LatLng endPt){
        this.startPt = startPt;
        this.endPt = endPt;
        this.context = context;
    }

    public void createDialog(){
        bottomSheetRecyclerDialog = new BottomSheetRecyclerDialog(context);
        bottomSheetRecyclerDialog.setNewData(Arrays.asList(mData));
        bottomSheetRecyclerDialog.setOnItemClickListener(new BottomSheetRecyclerDialog.OnItemClickListener() {
            @Override
            public void onItemClick(int position, String item) {
                //处理地图切换
                if(position == 0){
                    // startPt and endPt are read at tap time, so the setters below change where
                    // the next tap navigates even after createDialog.
                    NavigationUtil.goBaidu(context, startPt, endPt);
                }else {
                    // Longitude goes in first; the result is read as index 0 = longitude and index
                    // 1 = latitude.
                    double[] destination = PositionUtil.bd09togcj02(endPt.longitude, endPt.latitude);
                    // LatLng takes latitude first, so the two array entries are swapped here.
                    LatLng latLng = new LatLng(destination[1], destination[0]);
                    NavigationUtil.goGd(context, latLng);
                }

                bottomSheetRecyclerDialog.dismiss();
            }
        });
    }

    public void setStartPt(LatLng startPt) {
        this.startPt = startPt;
    }

    public void setEndPt(LatLng endPt) {
        this.endPt = endPt;
    }

    public void show(){
        if(bottomSheetRecyclerDialog != null) {
            bottomSheetRecyclerDialog.show();
        }
    }

    public void dismiss(){
        if(bottomSheetRecyclerDialog != null) {
            bottomSheetRecyclerDialog.dismiss();
        }
    }
}

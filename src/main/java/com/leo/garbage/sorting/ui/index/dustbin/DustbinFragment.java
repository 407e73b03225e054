/*
 * Shows a map centred on the device's location, plots the bins the presenter returns as markers,
 * and opens a detail panel for a tapped marker with repair, navigation and scan actions. Location
 * fixes go through MyLocationListener into zoom(), which moves the camera and asks the presenter
 * for bins; the presenter answers through showBoxNear, loadEmptyData or centerLoadFail. Marker
 * titles hold list indexes into mMarkData, which links a tap back to its Trash. When a camera move
 * finishes at a new centre, bins around that centre are reloaded, unless moveView started the
 * move. onResume starts the orientation sensor and the location client, onPause stops them, and
 * getBaiduMap() only works after onCreateView.
 */
package com.leo.garbage.sorting.ui.index.dustbin;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ZoomControls;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMapOptions;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.leo.garbage.sorting.R;
import com.leo.garbage.sorting.bean.FaultBean;
import com.leo.garbage.sorting.bean.Trash;
import com.leo.garbage.sorting.ui.CaptureActivity;
import com.leo.garbage.sorting.ui.dialog.NavigationDialog;
import com.leo.garbage.sorting.ui.index.IndexActivity;
import com.leo.garbage.sorting.ui.index.boxlist.BoxListActivity;
import com.leo.garbage.sorting.ui.widget.ToolBar;
import com.leo.sys.utils.LogUtil;
import com.leo.sys.utils.SharePreferenceUtils;
import com.leo.sys.utils.SoftInputUtil;
import com.leo.sys.utils.ToastUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the presenter's view and as its own listener for clicks, the orientation sensor,
 * marker taps, map clicks and camera changes.
 */
public class DustbinFragment extends Fragment implements View.OnClickListener,
        SensorEventListener, BaiduMap.OnMarkerClickListener, BaiduMap.OnMapClickListener, DustbinContract.View
        , BaiduMap.OnMapStatusChangeListener {

    /**
     * Created in initLocation, started by onLocation and onResume, restarted by the locate button,
     * and stopped in onPause and onDestroyView.
     */
    LocationClient mLocClient;
    public MyLocationListener myListener = new MyLocationListener();
    BaiduMapOptions bo;
    BitmapDescriptor mCurrentMarker;
    private SensorManager mSensorManager;
    private MyLocationData locData;
    /**
     * 当前定位的模式
     */
    private MyLocationConfiguration.LocationMode mCurrentMode;

    /**
     * Previous orientation reading, updated on every sensor event, so the 1-degree threshold
     * compares consecutive readings and not the last one applied.
     */
    private Double lastX = 0.0;

    View detailView;
    TextView tvStatus, tvNumber, tvEstate, tvAddress, btnGo;
    ImageView ivDismiss;
    TextView tvLoadStatus;
    ImageView ivEq;
    View loadingView;

    /**
     * Latest fix. Seeded from preferences in initLocation, where -1 is treated as no saved
     * position.
     */
    private double mCurrentLat = 0.0;
    private double mCurrentLon = 0.0;
    /**
     * Accuracy radius of the latest fix, passed to the my-location layer.
     */
    private float mCurrentAccracy;

    /**
     * Heading in whole degrees, truncated from the sensor's X value.
     */
    private int mCurrentDirection = 0;
    /**
     * While true, the next fix always saves, re-centres and reloads. Reset by the locate button
     * and by onDestroyView.
     */
    boolean isFirstLoc = true;

    TextureMapView mapView;
    ToolBar toolBar;
    ImageView locationIv;
    ImageView navigationIv;
    ImageView repairIv;

    /**
     * Id of the bin shown in the detail panel; sent with a fault report.
     */
    int trashId;
    EditText searchTv;

    /**
     * Fallback values until the first fix overwrites them; saveData writes them to preferences.
     */
    String city = "北京";
    String province = "北京";

    String district = "朝阳区";

    /**
     * Centre of the last finished camera change; a finish at the same centre is treated as a
     * duplicate.
     */
    LatLng centerLatLng;

    /**
     * Position of the last accepted fix. It is the origin for the 100 m check, the list screen and
     * navigation.
     */
    LatLng startPt;
    /**
     * Position of the tapped bin; used as the navigation destination.
     */
    LatLng end;

    /**
     * One icon shared by every bin marker; recycled in onDestroy.
     */
    BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.icon_baidu_mark);
    NavigationDialog navigationDialog;
    RepairDialog repairDialog;

    DustbinContract.Presenter mPresenter;
    /**
     * Result of the last showBoxNear call; marker titles index into this list.
     */
    List<Trash> mMarkData;


    /**
     * The presenter is created and attached before any view exists and is detached in onDestroy.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.v(getClass().getName() + "=====onCreate");
        mPresenter = new DustbinPresenter();
        mPresenter.attachView(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LogUtil.v(getClass().getName() + "=====onCreateView");
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_dustbin, null);
        initView(view);

        // Must run after initView, because initMap and initLocation use mapView.
        initMap();
        return view;
    }

    private void initView(View view) {
        mapView = (TextureMapView) view.findViewById(R.id.textureMapView);
        toolBar = (ToolBar) view.findViewById(R.id.too_bar);
        toolBar.setBarTitle("环保箱")
                .setLeftTvVisible(View.GONE)
                .setRightDrawable(R.drawable.icon_more)
                .setRightText("列表")
                .onRightOnClickListener(this);
        detailView = view.findViewById(R.id.detail_view);

        locationIv = (ImageView) view.findViewById(R.id.btn2);
        repairIv = (ImageView) view.findViewById(R.id.btn1);
        navigationIv = (ImageView) view.findViewById(R.id.btn3);
        searchTv = (EditText) view.findViewById(R.id.tv_search);


        tvStatus = (TextView) view.findViewById(R.id.garbage_tv_status);
        tvNumber = (TextView) view.findViewById(R.id.tv_number);
        tvEstate = (TextView) view.findViewById(R.id.tv_estate);
        tvAddress = (TextView) view.findViewById(R.id.tv_address);
        btnGo = (TextView) view.findViewById(R.id.btn_go);
        ivDismiss = (ImageView) view.findViewById(R.id.iv_dismiss);
        tvLoadStatus = (TextView) view.findViewById(R.id.tv_load_status);
        ivEq = (ImageView) view.findViewById(R.id.iv_eq);
        loadingView = view.findViewById(R.id.load_lay);

        locationIv.setOnClickListener(this);
        navigationIv.setOnClickListener(this);
        repairIv.setOnClickListener(this);
        ivDismiss.setOnClickListener(this);
        btnGo.setOnClickListener(this);
        ivEq.setOnClickListener(this);

        // The search key hides the keyboard and queries around the current fix with the typed
        // text. It passes false as the last argument, as zoom does; a camera-move reload passes
        // true.
        searchTv.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //点击搜索的时候隐藏软键盘
                    SoftInputUtil.hideSoftInput(getActivity());
                    mPresenter.getTrash(mCurrentLon, mCurrentLat, searchTv.getText().toString(), false);
                    searchTv.clearFocus();
                    return true;
                }
                return false;
            }
        });

    }

    /**
     * The sensor manager is only obtained here; registration happens in onResume. The map child at
     * index 1 is hidden if it is an ImageView or ZoomControls, and the scale and zoom controls are
     * turned off.
     */
    private void initMap() {
        mSensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);
        initLocation();
        getBaiduMap().setOnMarkerClickListener(this);
        getBaiduMap().setOnMapClickListener(this);
        getBaiduMap().setOnMapStatusChangeListener(this);
        View child = mapView.getChildAt(1);
        if (child instanceof ImageView || child instanceof ZoomControls) {
            child.setVisibility(View.INVISIBLE);
        }
        mapView.showScaleControl(false);
        mapView.showZoomControls(false);
    }

    /**
     * Sets up the location client to use bd09ll coordinates with address details. If a saved
     * position exists, it centres and loads bins at once, before any fresh fix arrives. Then it
     * requests permissions and starts the client.
     */
    public void initLocation() {
        mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;
        getBaiduMap().setMyLocationConfiguration(new MyLocationConfiguration(mCurrentMode, true, null));
        getBaiduMap().setMyLocationEnabled(true);
        mLocClient = new LocationClient(getActivity());
        mLocClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true); // 打开gps
        option.setCoorType("bd09ll");
        option.setIsNeedAddress(true);
        mLocClient.setLocOption(option);
        // saveData stores these as floats, so they come back with float precision.
        mCurrentLat = SharePreferenceUtils.getFloat("Lat");
        mCurrentLon = SharePreferenceUtils.getFloat("Lon");
        getBaiduMap().setMyLocationConfiguration(new MyLocationConfiguration(mCurrentMode, true, mCurrentMarker));
        if (mCurrentLat != -1) {
            startPt = new LatLng(mCurrentLat, mCurrentLon);
            zoom();
        }
        onLocation(false);
    }

    /**
     * Requests coarse location and storage permissions. If any is refused, a toast is shown and
     * the client is not started. With isRestart true (the locate button), the camera first returns
     * to the last known position if there is one, then the client restarts; otherwise the client
     * starts.
     */
    private void onLocation(final boolean isRestart) {
        new RxPermissions(getActivity())
                .request(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (!aBoolean) {
                            ToastUtil.show("请到权限管理处开启相关权限");
                            return;
                        }
                        if (isRestart) {
                            if (mCurrentLat != -1) {
                                moveMe();
                            }
                            mLocClient.restart();
                        } else {
                            mLocClient.start();
                        }
                    }
                });
    }

    /**
     * 传感器方向调整获取的方向
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        // Index 0 of the orientation sensor is the azimuth.
        double x = event.values[SensorManager.DATA_X];
        // Updates the my-location layer only when the heading moved more than 1 degree since the
        // previous reading. Example: 90.4 then 91.0 differs by 0.6, so no update; 91.0 then 92.5
        // updates. A steady drift of 0.5 per event never updates.
        if (Math.abs(x - lastX) > 1.0) {
            mCurrentDirection = (int) x;
            locData = new MyLocationData.Builder().accuracy(mCurrentAccracy)
                    // 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(mCurrentDirection).latitude(mCurrentLat)
                    .longitude(mCurrentLon).build();
            getBaiduMap().setMyLocationData(locData);
        }
        lastX = x;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * 定位SDK监听函数
     */
    public class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // Fixes are ignored when null or when no map view exists.
            if (location == null || mapView == null) {
                return;
            }
            // Position, accuracy and place names are always updated, even when the map is not
            // re-centred below.
            mCurrentLat = location.getLatitude();
            mCurrentLon = location.getLongitude();
            mCurrentAccracy = location.getRadius();
            city = location.getCity();
            province = location.getProvince();
            district = location.getDistrict();
            LogUtil.v(city + province + district);
            LogUtil.v("======+onReceiveLocation=========isFirstLoc" + isFirstLoc);
            if (isFirstLoc) {
                isFirstLoc = false;
                //第一次定位或距离上次定位的坐标大于100米时重新定位
                saveData();
                startPt = new LatLng(mCurrentLat, mCurrentLon);
                zoom();
            } else {
                // startPt is set here, because a previous first fix or a saved position assigned
                // it.
                double distance = DistanceUtil.getDistance(startPt, new LatLng(mCurrentLat, mCurrentLon));
                LogUtil.v("distance====" + distance);
                // Re-centres and reloads only after a move of more than 100 m from startPt.
                // Example: a fix 150 m away saves, moves startPt and reloads; a fix 60 m away only
                // updates the fields above.
                if (distance > 100) {
                    saveData();
                    startPt = new LatLng(mCurrentLat, mCurrentLon);
                    zoom();
                }
            }
        }

        public void onReceivePoi(BDLocation poiLocation) {
        }
    }

    /**
     * Markers without a title are ignored. Returning false leaves the map's default marker
     * handling in place.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        String title = marker.getTitle();//标题为该标记在数据列表中的索引
        if (title != null) {
            initMarkView(title);
            showView(true);
        }
        return false;
    }

    //标记点数据初始化
    private void initMarkView(String markIndex) {
        // The title is the marker's index as text, so it must match the mMarkData list that
        // produced the markers.
        Trash currentTrash = mMarkData.get(Integer.parseInt(markIndex));
        trashId = currentTrash.getId();
        tvNumber.setText(String.format("编号：%s", currentTrash.getTrashNo()));
        tvEstate.setText(String.format("小区：%s", currentTrash.getUnitName()));
        tvAddress.setText(String.format("地址：%s", currentTrash.getAddress()));
        tvLoadStatus.setText(currentTrash.getStatus());
        tvStatus.setText(currentTrash.getTypeName());
        end = new LatLng(currentTrash.getLatitude(), currentTrash.getLongitude());
    }


    @Override
    public void onMapClick(LatLng point) {

    }

    @Override
    public boolean onMapPoiClick(MapPoi poi) {
        return false;
    }


    private OverlayOptions getOverlay(LatLng ll, BitmapDescriptor icon) {
        return new MarkerOptions().position(ll).icon(icon);
    }

    public MarkerOptions getMark(int index, double latitude, double longitude) {
        return getMark(index, new LatLng(latitude, longitude));
    }

    /**
     * The index, stored as the title, is how onMarkerClick finds the Trash again.
     */
    public MarkerOptions getMark(int index, LatLng position) {
        return new MarkerOptions().position(position).title(index + "").icon(bitmap);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn1:
                // Requests the fault list from the presenter for the repair dialog.
                mPresenter.getTrashFaults();
                break;
            // 定位当前位置
            case R.id.btn2:
                // Forcing isFirstLoc makes the next fix re-centre and reload even within 100 m.
                isFirstLoc = true;
                onLocation(true);
                break;
            case R.id.btn3:
                startBikeNavi();
                break;
            case R.id.bar_right_tv:
                // The list screen gets startPt as the "data" parcelable; nothing opens before a
                // fix is accepted.
                if (startPt == null) {
                    return;
                }
                Intent intent = new Intent(getActivity(), BoxListActivity.class);
                Bundle bundle = new Bundle();
                bundle.putParcelable("data", startPt);
                intent.putExtras(bundle);
                getActivity().startActivity(intent);
                break;
            case R.id.btn_go:
                startBikeNavi();
                break;
            case R.id.iv_dismiss:
                showView(false);
                break;
            case R.id.iv_eq:
                // Camera permission is required before the scanner opens. The cast requires the
                // host to be IndexActivity.
                new RxPermissions(getActivity()).request(Manifest.permission.CAMERA)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
                                if (aBoolean) {
                                    ((IndexActivity) getContext()).startActivity(CaptureActivity.class);
                                } else {
                                    ToastUtil.show("请先开启拍照权限");
                                }
                            }
                        });
                break;
            case R.id.tv_search:
                showView(true);
                break;
            default:
                break;
        }
    }

    //显示或隐藏下部view
    public void showView(boolean isShow) {
        // Made visible first so that the slide-in animation can be seen.
        detailView.setVisibility(View.VISIBLE);
        // Show: hides search and slides the panel to 0 over 180 ms, then reveals the repair and
        // navigation buttons. Hide: slides it up by its own height (e.g. -300 px for a 300 px
        // panel), then hides it and its buttons and shows search again.
        if (isShow) {
            searchTv.setVisibility(View.GONE);
            detailView.animate().translationY(0).setDuration(180).setInterpolator(new LinearInterpolator()).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    detailView.setVisibility(View.VISIBLE);
                    detailView.setTranslationY(0);
                    repairIv.setVisibility(View.VISIBLE);
                    navigationIv.setVisibility(View.VISIBLE);
                }
            });
        } else {
            detailView.animate().translationY(-detailView.getHeight()).setDuration(180).setInterpolator(new LinearInterpolator()).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    detailView.setTranslationY(-detailView.getHeight());
                    detailView.setVisibility(View.GONE);
                    repairIv.setVisibility(View.GONE);
                    searchTv.setVisibility(View.VISIBLE);
                    navigationIv.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Both loading calls require the host activity to be IndexActivity.
     */
    @Override
    public void showLoadingDialog() {
        ((IndexActivity) getActivity()).showLoadDialog();
    }

    @Override
    public void stopLoadingDialog() {
        ((IndexActivity) getActivity()).stopLoadDialog();
    }

    @Override
    public void showMessage(String message) {
        ToastUtil.show(message);
    }

    @Override
    public void showBoxNear(List<Trash> data) {
        mMarkData = data;
        if (data != null && data.size() > 0) {
            getBaiduMap().clear();
            List<OverlayOptions> overlays = new ArrayList<>();
            for (int i = 0; i < data.size(); i++) {
                Trash currentTrash = data.get(i);
                overlays.add(getMark(i, currentTrash.getLatitude(), currentTrash.getLongitude()));
            }
            loadingView.setVisibility(View.INVISIBLE);
            getBaiduMap().addOverlays(overlays);
        }
    }

    boolean isMovedByCode = false;

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus) {

    }

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

    }

    @Override
    public void onMapStatusChange(MapStatus mapStatus) {

    }

    /**
     * Reads the real map centre. A finish at the recorded centre just clears the flag. Otherwise
     * the centre is recorded, and bins are reloaded around it with no keyword, with the loading
     * view shown, unless the move came from moveView.
     */
    @Override
    public void onMapStatusChangeFinish(MapStatus mapStatus) {
        LogUtil.v("========onMapStatusChangeFinish=======");
        LatLng mapCenter = getBaiduMap().getMapStatus().target;
        if (centerLatLng != null && centerLatLng.longitude == mapCenter.longitude && centerLatLng.latitude == mapCenter.latitude) {
            isMovedByCode = false;
            return;
        }
        centerLatLng = mapCenter;
        // isMovedByCode is set by moveView so that the camera move it starts does not also trigger
        // a reload around the new centre. The flag is cleared after one finish either way.
        if (!isMovedByCode) {
            loadingView.setVisibility(View.VISIBLE);
            mPresenter.getTrash(centerLatLng.longitude, centerLatLng.latitude, null, true);
        }
        isMovedByCode = false;
    }

    @Override
    public void centerLoadFail(String message) {
        getBaiduMap().clear();
        loadingView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void loadEmptyData() {
        ToastUtil.show("附近没有环保箱");
        getBaiduMap().clear();
        loadingView.setVisibility(View.INVISIBLE);
    }

    /**
     * Writes the state that initLocation reads on the next start; latitude and longitude are
     * narrowed to float.
     */
    private void saveData() {
        SharePreferenceUtils.save("Lat", (float) mCurrentLat);
        SharePreferenceUtils.save("Lon", (float) mCurrentLon);
        SharePreferenceUtils.save("province", province);
        SharePreferenceUtils.save("city", city);
        SharePreferenceUtils.save("district", district);
    }

    /**
     * Pushes the current fix to the my-location layer, animates to it at zoom 18 and asks the
     * presenter for bins around it.
     */
    private void zoom() {
        LogUtil.v("======zoom======");
        locData = new MyLocationData.Builder().accuracy(mCurrentAccracy)
                // 此处设置开发者获取到的方向信息，顺时针0-360
                .direction(mCurrentDirection).latitude(mCurrentLat)
                .longitude(mCurrentLon).build();
        getBaiduMap().setMyLocationData(locData);
        moveMe();
        mPresenter.getTrash(mCurrentLon, mCurrentLat, null, false);
    }

    public void moveMe() {
        LatLng latLng = new LatLng(mCurrentLat, mCurrentLon);// 创建经纬度
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(latLng).zoom(18.0f);// 地图缩放
        getBaiduMap().animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
    }

    public void moveTo(double lat, double lon) {
        LatLng latLng = new LatLng(lat, lon);// 创建经纬度
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(latLng).zoom(18.0f);// 地图缩放
        getBaiduMap().animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
    }

    /**
     * Returns null before onCreateView. Callers dereference the result directly, so they must run
     * after the view exists.
     */
    public BaiduMap getBaiduMap() {
        return mapView == null ? null : mapView.getMap();
    }

    @Override
    public void onStart() {
        LogUtil.v(getClass().getName() + "=====onStart");
        super.onStart();
    }


    /**
     * Registers the orientation sensor at UI rate and starts the location client, both undone in
     * onPause.
     */
    @Override
    public void onResume() {
        LogUtil.v(getClass().getName() + "=====onResume");
        super.onResume();
        mapView.onResume();
        mSensorManager.registerListener(this,
                mSensorManager
                        .getDefaultSensor(Sensor.TYPE_ORIENTATION),
                SensorManager.SENSOR_DELAY_UI);
        if (mLocClient != null)
            mLocClient.start();
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        LogUtil.v(getClass().getName() + "=====onViewStateRestored");
        super.onViewStateRestored(savedInstanceState);
    }

    @Override
    public void onPause() {
        LogUtil.v(getClass().getName() + "=====onPause");
        mapView.onPause();
        // Both start again in onResume.
        mSensorManager.unregisterListener(this);
        if (mLocClient != null)
            mLocClient.stop();
        super.onPause();
    }

    @Override
    public void onStop() {
        LogUtil.v(getClass().getName() + "=====onStop");
        super.onStop();
    }

    /**
     * Resetting isFirstLoc makes a recreated view re-centre on its first fix. mapView.onDestroy
     * runs last, after the my-location layer is disabled.
     */
    @Override
    public void onDestroyView() {
        LogUtil.v(getClass().getName() + "=====onDestroyView");
        mLocClient.stop();
        isFirstLoc = true;
        getBaiduMap().setMyLocationEnabled(false);
        mSensorManager.unregisterListener(this);
        mapView.onDestroy();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        LogUtil.v(getClass().getName() + "=====onDestroy");
        super.onDestroy();
        // Releases the shared marker icon once the fragment ends.
        if (bitmap != null) {
            bitmap.recycle();
        }
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }


    /**
     * The dialog and its listener are built once. Later calls only replace its fault list before
     * showing it again.
     */
    @Override
    public void showRepairDialog(final List<FaultBean> data) {
        if (repairDialog == null) {
            repairDialog = new RepairDialog(getContext(), data);
            repairDialog.createDialog();
            repairDialog.setOnSureClickListener(new RepairDialog.onSureClickListener() {
                @Override
                public void onClickDialog(String type, String description) {
                    // Both a type and a description are required; otherwise a toast is shown and
                    // the dialog stays open.
                    if (TextUtils.isEmpty(type)) {
                        ToastUtil.show("请选择问题类型");
                        return;
                    }
                    if (TextUtils.isEmpty(description)) {
                        ToastUtil.show("请选择故障描述");
                        return;
                    }
                    repairDialog.dismiss();

                    // trashId is the bin from the last marker tap.
                    mPresenter.saveFault(type, description, trashId);
                }
            });
        } else {
            repairDialog.setNewData(data);
        }
        repairDialog.show();

    }

    @Override
    public void moveView(double latitude, double longitude) {
        // Marks the coming camera move, so its finish does not trigger a reload in
        // onMapStatusChangeFinish.
        isMovedByCode = true;
        LatLng latLng = new LatLng(latitude, longitude);// 创建经纬度
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(latLng).zoom(18.0f);// 地图缩放
        getBaiduMap().animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
    }

    /**
     * Needs both an accepted fix and a tapped bin. The dialog is reused and only its start and end
     * points are updated.
     */
    private void startBikeNavi() {
        if ((end == null) || (startPt == null)) {
            return;
        }
        if (navigationDialog == null) {
            navigationDialog = new NavigationDialog(getActivity(), startPt, end);
            navigationDialog.createDialog();
        }else{
            navigationDialog.setStartPt(startPt);
            navigationDialog.setEndPt(end);
        }
        navigationDialog.show();
    }
}

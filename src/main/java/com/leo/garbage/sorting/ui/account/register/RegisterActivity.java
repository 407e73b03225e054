/*
 * Runs a sign-up screen that collects a phone number, a verification code and a password typed
 * twice, plus a user type and, for some types, a location. It then hands registration to the
 * presenter. The user type (0 individual, 1 resident, 2 organisation) controls which layouts are
 * shown and which checks register() applies. Resident selections form a chain of community,
 * partition, building and room held in fields, and choosing a new value at any level clears every
 * level below it through the clean methods. Community and organisation picks and room numbers
 * arrive as EventBus events from search screens. Province, city and district come from a picker
 * that is filled once from the bundled city.json asset on an io thread.
 */
package com.leo.garbage.sorting.ui.account.register;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.leo.garbage.sorting.MainActivity;
import com.leo.garbage.sorting.R;
import com.leo.garbage.sorting.base.BaseWebActivity;
import com.leo.garbage.sorting.bean.CityBean;
import com.leo.garbage.sorting.bean.UnitBean;
import com.leo.garbage.sorting.bean.WxUserInfo;
import com.leo.garbage.sorting.event.RoomEvent;
import com.leo.garbage.sorting.event.UnitEvent;
import com.leo.garbage.sorting.mvp.MVPBaseActivity;
import com.leo.garbage.sorting.ui.account.SearchActivity;
import com.leo.garbage.sorting.ui.account.SearchRoomNumberActivity;
import com.leo.garbage.sorting.ui.dialog.BottomSRecyclerDialog;
import com.leo.garbage.sorting.ui.dialog.BottomSheetRecyclerDialog;
import com.leo.garbage.sorting.ui.index.IndexActivity;
import com.leo.garbage.sorting.ui.widget.ToolBar;
import com.leo.garbage.sorting.util.AssetsUtils;
import com.leo.sys.base.BaseRecycleViewAdapter;
import com.leo.sys.base.BaseRecycleViewHolder;
import com.leo.sys.utils.GsonUtil;
import com.leo.sys.utils.RegexUtils;
import com.leo.sys.utils.TimeCount;
import com.leo.sys.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Acts as the view half of the register contract, so the presenter reads every form value through
 * the overridden getters below instead of receiving arguments.
 */
public class RegisterActivity extends MVPBaseActivity<RegisterContract.View, RegisterPresenter>
        implements RegisterContract.View {

    @BindView(R.id.bar_left_tv)
    TextView barLeftTv;
    @BindView(R.id.bar_title_tv)
    TextView barTitleTv;
    @BindView(R.id.bar_right_tv)
    TextView barRightTv;
    @BindView(R.id.too_bar)
    ToolBar tooBar;
    @BindView(R.id.edt_phone)
    EditText edtPhone;
    @BindView(R.id.edt_verify_code)
    EditText edtVerifyCode;
    @BindView(R.id.btn_send_code)
    TextView btnSendCode;
    @BindView(R.id.edt_pwd)
    EditText edtPwd;
    @BindView(R.id.edt_pwd_again)
    EditText edtPwdAgain;
    @BindView(R.id.btn_rigister)
    TextView btnRigister;
    @BindView(R.id.radio_read_)
    CheckBox radioReadButton;
    @BindView(R.id.lay_read)
    View layRead;
    @BindView(R.id.tv_user_type)
    TextView tvUserType;
    @BindView(R.id.lay_user_type)
    LinearLayout layUserType;
    @BindView(R.id.lay_unit)
    LinearLayout layUnit;
    @BindView(R.id.lay_area_name)
    LinearLayout layAreaName;
    @BindView(R.id.lay_area_name1)
    LinearLayout layAreaName1;
    @BindView(R.id.tv_area1)
    TextView tvArea1;
    @BindView(R.id.lay_area_number)
    LinearLayout layAreaNumber;
    @BindView(R.id.lay_address)
    LinearLayout layAddress;
    @BindView(R.id.edt_build)
    TextView edtBuild;
    @BindView(R.id.edt_home_number)
    TextView edtHomeNumber;
    @BindView(R.id.tv_pwd_title)
    TextView tvPwdTitle;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.tv_unit)
    TextView tvUnit;
    @BindView(R.id.tv_address)
    TextView tvAddress;

    /**
     * Holds 0, 1 or 2, matching the index of the chosen entry in userTypeList. It is set to 0 by
     * showIndividual() during initView, so register() can unbox it safely after that.
     */
    Integer userType;

    /**
     * Holds the id of the chosen residential community, set only by a UnitEvent of type 0 and
     * cleared to null by cleanAllUnitOthers().
     */
    String unitId;
    /**
     * The partition and building are stored by their display names, and each is the key for
     * loading the next level of the chain.
     */
    String mArea;
    String mBuild;

    /**
     * Holds the room id from a RoomEvent, while the field shows the room name from the same event.
     */
    String roomNumber;

    /**
     * Created fresh on each successful code send and cancelled in onDestroy.
     */
    TimeCount timeCount;
    BottomSRecyclerDialog areaDialog;
    BottomSRecyclerDialog buildDialog;

    /**
     * The first three entries map to user types 0 to 2 by position. The fourth, Cancel, has no
     * case in the dialog's switch, so tapping it only closes the sheet.
     */
    List<String> userTypeList = Arrays.asList("个人用户", "居民用户", "单位用户", "取消");
    BottomSheetRecyclerDialog userTypeDialog;

    /**
     * Read from the state bundle before the content view exists and returned unchanged by
     * getWxUser for the presenter.
     */
    WxUserInfo wxUserInfo;

    /**
     * The context must be an Activity, because the cast is needed to start for a result. A
     * non-null bundle travels nested under the "data" extra rather than being merged into the
     * intent.
     */
    public static void startRegisterActivity(Context context, Bundle bundle,int requestCode) {
        Intent intent = new Intent(context, RegisterActivity.class);
        if (bundle != null) {
            intent.putExtra("data", bundle);
        }
        ((Activity) context).startActivityForResult(intent,requestCode);
    }

    @Override
    protected void initBeforeContentView(@NonNull Bundle savedInstanceState) {
        super.initBeforeContentView(savedInstanceState);
        wxUserInfo = (WxUserInfo) savedInstanceState.getSerializable("wxUserInfo");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    /**
     * The left bar text is set to empty, and the form starts in individual mode so that userType
     * is never null when the user reaches register().
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        tooBar.setBarTitle("注册").setLeftTvVisible(View.VISIBLE)
                .setLeftText("")
                .setRightVisible(View.GONE);

        layRead.setVisibility(View.VISIBLE);
        layUserType.setVisibility(View.VISIBLE);
        tvPwdTitle.setText(getResources().getText(R.string.title_pwd));
        showIndividual();
    }


    /**
     * The three address-chain taps each check that the level above is filled before loading the
     * next, in the order community, partition, building, room. The community and organisation
     * searches both receive the current province, city and district, and differ only in the type
     * value, 10 or 11.
     */
    @OnClick({R.id.tv_user_type, R.id.tv_unit, R.id.tv_agrass, R.id.tv_area1, R.id.edt_build, R.id.edt_home_number, R.id.tv_address, R.id.tv_area, R.id.btn_send_code, R.id.btn_rigister, R.id.bar_left_tv})
    public void onViewClicked(View view) {
        Bundle bundle;
        switch (view.getId()) {
            case R.id.bar_left_tv:
                finish();
                break;
            case R.id.btn_send_code:
                 // Checks the phone format locally before any network request, so an invalid
                 // number never asks the presenter for a code.
                 if (!RegexUtils.isMobileSimple(getPhone())) {
                    showMessage("请输入正确的手机号");
                    return;
                }
                mPresenter.sendCode();
                break;
            case R.id.btn_rigister:
                register();
                break;
            case R.id.tv_agrass:
                BaseWebActivity.startWebActivity(this, "http://www.agreement-site.example/wap/agreement.html");
                break;
            case R.id.tv_area1:
                if (TextUtils.isEmpty(getUnitId())) {
                    ToastUtil.show("请先选择小区");
                    return;
                }
                mPresenter.getUnitAreaList();
                break;
            case R.id.edt_build:
                if (TextUtils.isEmpty(getArea())) {
                    ToastUtil.show("请先选择小区分区");
                    return;
                }
                mPresenter.getUnitBuildList();
                break;
            case R.id.edt_home_number:
                if (TextUtils.isEmpty(getBuilding())) {
                    ToastUtil.show("请先选择楼号");
                    return;
                }
                // The room search gets the full chain of community id, partition and building, and
                // returns its choice later as a RoomEvent.
                bundle = new Bundle();
                bundle.putString("building", mBuild);
                bundle.putString("unitId", unitId);
                bundle.putString("area", mArea);
                startActivity(SearchRoomNumberActivity.class, bundle);
                break;
            case R.id.tv_user_type:
                showUserTypeDialog();
                break;
            case R.id.tv_address:
                initJson();
                break;
            case R.id.tv_area:
                bundle = new Bundle();
                bundle.putInt("type", 10);
                bundle.putString("province", province);
                bundle.putString("city", city);
                bundle.putString("district", district);
                startActivity(SearchActivity.class, bundle);
                break;
            case R.id.tv_unit:
                bundle = new Bundle();
                bundle.putInt("type", 11);
                bundle.putString("province", province);
                bundle.putString("city", city);
                bundle.putString("district", district);
                startActivity(SearchActivity.class, bundle);
                break;
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure, with one message each. The common
     * checks cover phone, code, password format and matching passwords. Then only the active user
     * type's selections are checked, and agreement acceptance comes last. Individual users (type
     * 0) skip the location checks entirely, and values left over from another type are neither
     * checked nor cleared here.
     */
    private void register() {
        if (!RegexUtils.isMobileSimple(getPhone())) {
            showMessage("请输入正确的手机号");
            return;
        }
        if (TextUtils.isEmpty(getCode())) {
            showMessage("请输入验证码");
            return;
        }
        if (!RegexUtils.isPwd(getPassWord())) {
            showMessage("请输入正确格式的密码");
            return;
        }
        if (!isPwdRight()) {
            showMessage("两次密码必须一致");
            return;
        }

        // Residents need the whole chain down to the room. For example, a user with community and
        // partition chosen but no building stops at the building message.
        if (userType == 1) {
            if (TextUtils.isEmpty(unitId)) {
                showMessage("请选择小区");
                return;
            }
            if (TextUtils.isEmpty(mArea)) {
                showMessage("请选择小区分区");
                return;
            }
            if (TextUtils.isEmpty(mBuild)) {
                showMessage("请选择楼号");
                return;
            }
            if (TextUtils.isEmpty(roomNumber)) {
                showMessage("请选择楼号");
                return;
            }
        } else if (userType == 2) {
            if (TextUtils.isEmpty(orgId)) {
                ToastUtil.show("请选择单位");
                return;
            }
        }


        if (!radioReadButton.isChecked()){
            showMessage("请阅读并同意《智源生活用户协议》");
            return ;
        }

        mPresenter.register();

    }


    @Override
    public String getPhone() {
        return edtPhone.getText().toString();
    }

    @Override
    public String getCode() {
        return edtVerifyCode.getText().toString();
    }

    @Override
    public String getPassWord() {
        return edtPwd.getText().toString();
    }

    /**
     * Compares the exact strings with no trimming, so a trailing space in only one field fails the
     * match.
     */
    public boolean isPwdRight() {
        return getPassWord().equals(edtPwdAgain.getText().toString());
    }

    /**
     * Opens the index screen flagged as not a first start, then broadcasts the phone and password
     * still held in the fields before this screen finishes.
     */
    @Override
    public void registerSuccess() {
        showMessage("注册成功");

        Bundle bundle = new Bundle();
        bundle.putBoolean(MainActivity.IS_FIRST_START, false);
        startActivity(IndexActivity.class,bundle);
        EventBus.getDefault().post(new RegisterEvent(getPhone(), getPassWord()));

        finish();
    }

    @Override
    public void sendCodeSuccess() {
        showMessage("发送成功");
        timeCount = new TimeCount(120000, 1000, btnSendCode);
        timeCount.start();
    }

    @Override
    public String getUnitId() {
        return unitId;
    }

    @Override
    public String getArea() {
        return mArea;
    }

    @Override
    public String getBuilding() {
        return mBuild;
    }

    @Override
    public String getRoomNumber() {
        return roomNumber;
    }

    /**
     * Builds a new dialog and adapter on every call, so each list of partitions the presenter
     * delivers is shown fresh.
     */
    @Override
    public void showAreaDialog(List<UnitBean.DataBean.Unit> data) {
        areaDialog = new BottomSRecyclerDialog(this, new BaseRecycleViewAdapter<UnitBean.DataBean.Unit, BaseRecycleViewHolder>(this, R.layout.item_tv_unit, data) {

            @Override
            public void onBindViewHolder(@NonNull BaseRecycleViewHolder holder, int position) {
                if (mData.get(position) == null) {
                    return;
                }
                String name = mData.get(position).getName();
                holder.setText(R.id.tv_name, name);
                holder.setOnClickListener(R.id.tv_name, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog closes on every tap. Re-picking the current partition keeps
                        // the building and room, while a different partition stores the new name
                        // and clears the building and room below it.
                        areaDialog.dismiss();

                        if (!TextUtils.isEmpty(mArea) && mArea.equals(name)) {
                            return;
                        }
                        mArea = name;
                        tvArea1.setText(name);
                        cleanAreaOthers();
                    }
                });
            }

        });

        areaDialog.show();
    }

    /**
     * Mirrors showAreaDialog one level down: a new building name clears only the room, and the
     * same name changes nothing.
     */
    @Override
    public void showBuildDialog(List<UnitBean.DataBean.Unit> data) {
        buildDialog = new BottomSRecyclerDialog(this, new BaseRecycleViewAdapter<UnitBean.DataBean.Unit, BaseRecycleViewHolder>(this, R.layout.item_tv_unit, data) {

            @Override
            public void onBindViewHolder(@NonNull BaseRecycleViewHolder holder, int position) {
                if (mData.get(position) == null) {
                    return;
                }
                String name = mData.get(position).getName();
                holder.setText(R.id.tv_name, name);
                holder.setOnClickListener(R.id.tv_name, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        buildDialog.dismiss();
                        if (!TextUtils.isEmpty(mBuild) && mBuild.equals(name)) {
                            return;
                        }
                        mBuild = name;
                        edtBuild.setText(name);
                        cleanBuildOthers();
                    }
                });
            }

        });

        buildDialog.show();
    }

    @Override
    protected void onDestroy() {
        if (timeCount != null) {
            timeCount.cancel();
            timeCount = null;
        }

        super.onDestroy();
    }

    /**
     * The three show methods set userType and the type label together and switch the layout
     * groups. Individual hides every location group, resident shows address, community, partition
     * and room rows, and organisation shows address and organisation rows. None of them clear
     * earlier selections.
     */
    public void showIndividual() {
        userType = 0;
        tvUserType.setText(userTypeList.get(0));
        layUnit.setVisibility(View.GONE);
        layAreaName.setVisibility(View.GONE);
        layAreaNumber.setVisibility(View.GONE);
        layAreaName1.setVisibility(View.GONE);
        layAddress.setVisibility(View.GONE);
    }

    public void showArea() {
        userType = 1;
        tvUserType.setText(userTypeList.get(1));
        layUnit.setVisibility(View.GONE);
        layAreaName1.setVisibility(View.VISIBLE);
        layAreaName.setVisibility(View.VISIBLE);
        layAreaNumber.setVisibility(View.VISIBLE);
        layAddress.setVisibility(View.VISIBLE);
    }

    public void showUnit() {
        userType = 2;
        tvUserType.setText(userTypeList.get(2));
        layUnit.setVisibility(View.VISIBLE);
        layAreaName.setVisibility(View.GONE);
        layAreaName1.setVisibility(View.GONE);
        layAreaNumber.setVisibility(View.GONE);
        layAddress.setVisibility(View.VISIBLE);
    }

    @Override
    public Integer getUserType() {
        return userType;
    }

    @Override
    public WxUserInfo getWxUser() {
        return wxUserInfo;
    }

    /**
     * Builds the sheet lazily on first use and reuses it afterward, so the listener and data are
     * attached only once.
     */
    private void showUserTypeDialog() {
        if (userTypeDialog == null) {
            userTypeDialog = new BottomSheetRecyclerDialog(this);
            userTypeDialog.setOnItemClickListener(new BottomSheetRecyclerDialog.OnItemClickListener() {
                @Override
                public void onItemClick(int position, String item) {
                    switch (position) {
                        case 0:
                            showIndividual();
                            break;
                        case 1:
                            showArea();
                            break;
                        case 2:
                            showUnit();
                            break;
                    }
                    userTypeDialog.dismiss();
                }
            });
            userTypeDialog.setNewData(userTypeList);
        }
        userTypeDialog.show();
    }


    /**
     * Holds the organisation id for user type 2, set from a UnitEvent with a type other than 0 and
     * cleared by cleanUnit().
     */
    String orgId;
    String unitName;

    /**
     * Every UnitEvent overwrites province, city, district and the address text, whatever its type.
     * A type 0 event with a new community name replaces the community and clears partition,
     * building and room. The same name leaves the chain untouched, and any other type only sets
     * the organisation.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(UnitEvent event) {
        province = event.getProvince();
        city = event.getCity();
        district = event.getDistrict();
        tvAddress.setText(event.getAddress());
        if (event.getType() == 0) {
            if (TextUtils.isEmpty(unitName) || !unitName.equals(event.getName())) {
                unitName = event.getName();
                unitId = event.getId();

                tvArea.setText(unitName);
                cleanUnitOthers();
            }
        } else {
            orgId = event.getId();
            tvUnit.setText(event.getName());
        }
    }

    @Override
    public String getOrgId() {
        return orgId;
    }

    /**
     * Delivered on the main thread, because it writes straight into a view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(RoomEvent event) {
        roomNumber = event.getRoomId();
        edtHomeNumber.setText(event.getRoomName());
    }

    /**
     * Each clean method clears its own level and then calls the one below it. This one clears
     * community, partition, building and room, and cleanAreaOthers clears building and room.
     */
    public void cleanAllUnitOthers() {
        unitId = null;
        unitName = null;
        tvArea.setText("");
        cleanUnitOthers();
    }

    public void cleanUnitOthers() {
        mArea = null;
        tvArea1.setText("");
        cleanAreaOthers();
    }

    public void cleanAreaOthers() {
        mBuild = null;
        edtBuild.setText("");
        cleanBuildOthers();
    }

    public void cleanBuildOthers() {
        roomNumber = null;
        edtHomeNumber.setText("");
    }

    /**
     * Clears only the organisation choice, kept apart from the residential chain so the picker can
     * reset both.
     */
    public void cleanUnit() {
        tvUnit.setText("");
        orgId = null;
    }

    OptionsPickerView pvOptions;
    /**
     * Empty strings, not null, mark that no region has been chosen yet. The picker tests for this
     * to tell a first choice from a change.
     */
    String province = "";
    String city = "";
    String district = "";
    List<CityBean> allCityBeans;

    /**
     * Three parallel lists indexed by province position. Entry i of the city list holds province
     * i's cities, and entry i of the area list holds its districts per city, so picker indices map
     * straight onto them.
     */
    List<String> mProvinceData = new ArrayList<>();
    ArrayList<List<String>> mCityData = new ArrayList<>();
    ArrayList<List<List<String>>> mAreaData = new ArrayList<>();

    /**
     * Becomes true only when a parse result is delivered, so taps made while loading is still in
     * progress start extra loads.
     */
    boolean isLoadData = false;

    /**
     * The first call parses the asset on an io thread, fills the three picker lists on the main
     * thread and opens the picker. Later calls go straight to the already-built picker.
     */
    public void initJson() {
        if (!isLoadData) {
            Observable.create(new Observable.OnSubscribe<List<CityBean>>() {
                @Override
                public void call(Subscriber<? super List<CityBean>> subscriber) {
                    subscriber.onNext(GsonUtil.parseJsonArrayWithGson(AssetsUtils.getJson(RegisterActivity.this, "city.json"), CityBean.class));
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<List<CityBean>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(List<CityBean> cityBeans) {
                            if (isLoadData) {
                                return;   // a load from an earlier tap has filled the lists
                            }
                            isLoadData = true;
                            allCityBeans = cityBeans;
                            for (int i = 0; i < cityBeans.size(); i++) {
                                CityBean provinceBean = cityBeans.get(i);
                                mProvinceData.add(provinceBean.getProvince());
                                // A null or empty city list would leave the second picker column
                                // empty, so the province name is used as a single placeholder
                                // city.
                                if (provinceBean.getCity() == null || provinceBean.getCity().size() == 0) {
                                    // a province without cities lists itself as its only city
                                    List<String> objects = new ArrayList<>();
                                    objects.add(provinceBean.getProvince());
                                    mCityData.add(objects);
                                } else {
                                    mCityData.add(provinceBean.getCity());
                                }
                                // Districts are appended for every province, including one that
                                // got a placeholder city, which keeps the three lists the same
                                // length.
                                mAreaData.add(provinceBean.get_Area());
                            }

                            showPickerView();

                        }
                    });
        } else {
            showPickerView();
        }


    }


    /**
     * Builds the picker once, on the first call after the data has loaded, and binds it to the
     * filled lists. Later calls only show it again.
     */
    private void showPickerView() {// 弹出选择器
        //返回的分别是三个级别的选中位置
        if (pvOptions == null) {
            pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {

                    // The three indices read the parallel lists. For example, options 2, 0 and 3
                    // give province 2, that province's first city, and the fourth district of that
                    // city.
                    String province_C = mProvinceData.get(options1);
                    String city_C = mCityData.get(options1).get(options2);
                    String district_C = mAreaData.get(options1).get(options2).get(options3);
                    // If any of the three region fields is still empty, the picked region is
                    // stored without clearing anything, because there is no earlier region whose
                    // selections could be stale.
                    if (TextUtils.isEmpty(province) || TextUtils.isEmpty(city) || TextUtils.isEmpty(district)) {
                        province = province_C;
                        city = city_C;
                        district = district_C;

                        String format = String.format("%s-%s-%s", province, city, district);
                        tvAddress.setText(format);
                    } else {
                        // Changing any one of the three levels, for example only the district,
                        // clears the organisation and the whole residential chain, since they were
                        // chosen inside the old region. Picking the same region again leaves
                        // everything as it was.
                        if (!province_C.equals(province) || !city_C.equals(city) || !district_C.equals(district)) {
                            province = province_C;
                            city = city_C;
                            district = district_C;
                            cleanUnit();
                            cleanAllUnitOthers();

                            String format = String.format("%s-%s-%s", province, city, district);
                            tvAddress.setText(format);
                        }
                    }


                }
            })
                    .setTitleText("城市选择")
                    .setDividerColor(Color.BLACK)
                    .setTextColorCenter(Color.BLACK)
                    .setContentTextSize(20)
                    .build();

            // The picker keeps the list objects it is given, so they must be complete before this
            // call, which is why it only happens once loading has finished.
            pvOptions.setPicker(mProvinceData, mCityData, mAreaData);//三级选择器
        }

        pvOptions.show();
    }

}

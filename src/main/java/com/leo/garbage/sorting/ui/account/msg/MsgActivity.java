/*
 * Shows and edits the signed-in user's profile: name, sex, avatar, user type and, depending on
 * that type, either a residential address chain (community, area, building, room) or an employing
 * organization. The presenter fills the form through initText and reads it back through the
 * getters when saving; searches in SearchActivity and SearchRoomNumberActivity feed their choices
 * back as UnitEvent and RoomEvent on the main thread. The address chain is ordered, so each level
 * must be chosen before the next, and changing one level clears every level beneath it. Region
 * picking loads city.json once off the main thread and reuses the parsed lists for a cached
 * three-column picker.
 */
package com.leo.garbage.sorting.ui.account.msg;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.jph.takephoto.model.CropOptions;
import com.leo.garbage.sorting.R;
import com.leo.garbage.sorting.bean.CityBean;
import com.leo.garbage.sorting.bean.UnitBean;
import com.leo.garbage.sorting.bean.UserInfoBean;
import com.leo.garbage.sorting.event.RoomEvent;
import com.leo.garbage.sorting.event.UnitEvent;
import com.leo.garbage.sorting.event.UpdateUserMsgEvent;
import com.leo.garbage.sorting.manager.UserManager;
import com.leo.garbage.sorting.mvp.TakeMvpBaseActivity;
import com.leo.garbage.sorting.ui.account.SearchActivity;
import com.leo.garbage.sorting.ui.account.SearchRoomNumberActivity;
import com.leo.garbage.sorting.ui.dialog.BottomSRecyclerDialog;
import com.leo.garbage.sorting.ui.dialog.BottomSheetRecyclerDialog;
import com.leo.garbage.sorting.ui.widget.ToolBar;
import com.leo.garbage.sorting.util.AssetsUtils;
import com.leo.sys.base.BaseRecycleViewAdapter;
import com.leo.sys.base.BaseRecycleViewHolder;
import com.leo.sys.utils.GsonUtil;
import com.leo.sys.utils.LogUtil;
import com.leo.sys.utils.ToastUtil;
import com.leo.sys.utils.UriUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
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

public class MsgActivity extends TakeMvpBaseActivity<MsgContract.View, MsgPresenter>
        implements MsgContract.View {
    @BindView(R.id.btn_save)
    TextView btnSave;
    BottomSheetRecyclerDialog cameraDialog;
    @BindView(R.id.cir_imageView)
    CircleImageView circleImageView;
    @BindView(R.id.edt_build)
    TextView edtBuild;
    @BindView(R.id.edt_home_number)
    TextView edtHomeNumber;
    @BindView(R.id.edt_name)
    EditText edtName;
    /**
     * Order matters: showSexDialog uses index 0 for the first entry and 1 for the second, matching
     * these labels.
     */
    private String[] sexArry = new String[]{"男", "女"};
    @BindView(R.id.lay_address)
    LinearLayout layAddress;
    @BindView(R.id.lay_area)
    View layArea;
    @BindView(R.id.lay_build)
    View layBuild;
    @BindView(R.id.lay_room)
    View layRoom;
    @BindView(R.id.lay_unit)
    View layUnit;
    @BindView(R.id.lay_dan)
    View layDan;
    @BindView(R.id.too_bar)
    ToolBar tooBar;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_unit)
    TextView tvUnit;
    @BindView(R.id.tv_unit1)
    TextView tvUnit1;
    @BindView(R.id.tv_type)
    TextView tvUserType;
    @BindView(R.id.tv_vip_id)
    TextView tvVipId;
    /**
     * Built on the first showPickerView call and reused afterwards, so the data lists it was given
     * must already be complete at that point.
     */
    OptionsPickerView pvOptions;
    /**
     * Index of the chosen type as used across this class: 0 personal, 1 resident, 2 organization;
     * it matches the positions in userTypeList.
     */
    int userType;
    List<CityBean> allCityBeans;
    /**
     * Camera dialog entries: position 0 captures, 1 opens the gallery, 2 only dismisses.
     */
    List<String> mList = Arrays.asList("拍照", "相册", "取消");
    /**
     * Position 3 is the cancel entry; showUserTypeDialog ignores it apart from dismissing.
     */
    List<String> userTypeList = Arrays.asList("个人用户", "居民用户", "单位用户", "取消");
    BottomSheetRecyclerDialog userTypeDialog;

    /**
     * Start as empty strings so TextUtils.isEmpty checks treat "nothing chosen" the same as the
     * null the clean methods later assign.
     */
    String unitId = "";
    String unitName = "";

    /**
     * Empty region values are what make the first region pick in showPickerView take the plain
     * assign branch instead of clearing the unit selections.
     */
    String province = "";
    String city = "";
    String district = "";
    String orgId;
    String mArea;
    String mBuild;
    /**
     * Written only as a side effect of getUnitId; it holds whatever unitId was at the last read.
     */
    String lastUnitId;
    String roomNumber;


    Drawable drawable;
    /**
     * Copied from userType each time getUserType is read; updateSuccess uses it, so the save
     * result reflects the type as it was when last read rather than any later dialog change.
     */
    int lastUserType = 0;

    List<String> mProvinceData = new ArrayList<>();
    ArrayList<List<String>> mCityData = new ArrayList<>();
    ArrayList<List<List<String>>> mAreaData = new ArrayList<>();
    /**
     * Set only once the parsed city data has been added to the three lists, so the lists are
     * filled at most once.
     */
    boolean isLoadData = false;
    BottomSRecyclerDialog areaDialog;
    BottomSRecyclerDialog buildDialog;

    @Override
    protected void initView(Bundle savedInstanceState) {
        tooBar.setBarTitle("个人信息");
        // setCompoundDrawables draws a drawable only within its bounds, so the bounds are set here
        // once for every field that shows this arrow.
        drawable = getResources().getDrawable(R.drawable.ic_fron);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        // Until the profile arrives the layout follows the stored user type, with all chain fields
        // locked; initText later redraws it from the server values.
        if (UserManager.getInstance().isUnit()) {
            showUnit(false);
        } else if (UserManager.getInstance().isOwner()) {
            showOwner(false);
        } else {
            showPerson();
        }
        // Saving and changing type stay disabled until initText runs, so an empty form cannot be
        // submitted before the profile loads.
        btnSave.setEnabled(false);
        tvUserType.setEnabled(false);
        mPresenter.getUserInfo();
    }

    /**
     * isSetClick true unlocks the address chain fields and adds the arrow drawable to each; false
     * locks them and strips the arrows, which is how a saved resident profile is shown read-only.
     */
    public void showOwner(boolean isSetClick) {
        layDan.setVisibility(View.GONE);
        layUnit.setVisibility(View.VISIBLE);
        layArea.setVisibility(View.VISIBLE);
        layBuild.setVisibility(View.VISIBLE);
        layRoom.setVisibility(View.VISIBLE);
        layAddress.setVisibility(View.VISIBLE);

        if (isSetClick) {
            tvUnit.setEnabled(true);
            tvArea.setEnabled(true);
            edtHomeNumber.setEnabled(true);
            edtBuild.setEnabled(true);
            tvAddress.setEnabled(true);

            tvUserType.setCompoundDrawables(null, null, drawable, null);
            tvUnit.setCompoundDrawables(null, null, drawable, null);
            tvArea.setCompoundDrawables(null, null, drawable, null);
            edtHomeNumber.setCompoundDrawables(null, null, drawable, null);
            edtBuild.setCompoundDrawables(null, null, drawable, null);
            tvAddress.setCompoundDrawables(null, null, drawable, null);

        } else {
            tvUnit.setEnabled(false);
            tvArea.setEnabled(false);
            edtHomeNumber.setEnabled(false);
            edtBuild.setEnabled(false);
            tvAddress.setEnabled(false);

            tvUserType.setCompoundDrawables(null, null, null, null);
            tvUnit.setCompoundDrawables(null, null, null, null);
            tvArea.setCompoundDrawables(null, null, null, null);
            edtHomeNumber.setCompoundDrawables(null, null, null, null);
            edtBuild.setCompoundDrawables(null, null, null, null);
            tvAddress.setCompoundDrawables(null, null, null, null);
        }
    }

    /**
     * Only hides the address and organization rows; it leaves their enabled state and drawables as
     * they were.
     */
    public void showPerson() {
        layDan.setVisibility(View.GONE);
        layUnit.setVisibility(View.GONE);
        layArea.setVisibility(View.GONE);
        layBuild.setVisibility(View.GONE);
        layRoom.setVisibility(View.GONE);
        layAddress.setVisibility(View.GONE);
    }

    /**
     * Organization layout: only the organization row and region row stay visible; isSetClick has
     * the same lock/unlock meaning as in showOwner.
     */
    public void showUnit(boolean isSetClick) {
        layDan.setVisibility(View.VISIBLE);
        layAddress.setVisibility(View.VISIBLE);

        layUnit.setVisibility(View.GONE);
        layArea.setVisibility(View.GONE);
        layBuild.setVisibility(View.GONE);
        layRoom.setVisibility(View.GONE);
        if (isSetClick) {
            tvUnit1.setEnabled(true);
            tvAddress.setEnabled(true);
            tvUserType.setCompoundDrawables(null, null, drawable, null);
            tvUnit1.setCompoundDrawables(null, null, drawable, null);
            tvAddress.setCompoundDrawables(null, null, drawable, null);
        } else {
            tvUnit1.setEnabled(false);
            tvAddress.setEnabled(false);

            tvUserType.setCompoundDrawables(null, null, null, null);
            tvUnit1.setCompoundDrawables(null, null, null, null);
            tvAddress.setCompoundDrawables(null, null, null, null);
        }
    }


    /**
     * The new avatar is shown locally right away while the upload runs; updateImageSuccess reports
     * the outcome.
     */
    @Override
    protected void setImagePath(@NonNull String path) {
        LogUtil.v(path);
        mPresenter.upHeaderImage(path);
        loadHeader(path);
    }

    @OnClick({R.id.bar_left_tv, R.id.btn_save, R.id.cir_imageView, R.id.edt_build, R.id.edt_home_number, R.id.tv_address, R.id.tv_area, R.id.tv_sex, R.id.tv_type, R.id.tv_unit, R.id.tv_unit1, R.id.tv_header})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bar_left_tv:
                finish();
                break;
            case R.id.btn_save:
                onSave();
                break;
            case R.id.tv_header:
            case R.id.cir_imageView:
                showCameraDialog();
                break;
            case R.id.tv_sex:
                showSexDialog();
                break;
            case R.id.tv_type:
                // Only personal users may switch type; after a save converts them to resident or
                // organization, the type row does nothing.
                if (UserManager.getInstance().isPerson()) {
                    showUserTypeDialog();
                }
                break;
            case R.id.tv_area:
                // getUnitId also records the current id into lastUnitId as a side effect.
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
                // Passes the whole chain so the room search can be narrowed to the chosen
                // community, area and building; the picked room comes back through
                // Event(RoomEvent).
                Bundle roomBundle = new Bundle();
                roomBundle.putString("building", mBuild);
                roomBundle.putString("unitId",unitId);
                roomBundle.putString("area",mArea);
                startActivity(SearchRoomNumberActivity.class, roomBundle);
                break;
            case R.id.tv_unit:
                // Type 10 is the community search and type 11 below the organization search; both
                // carry the chosen region, and Event(UnitEvent) applies the selection.
                Bundle bundle = new Bundle();
                bundle.putInt("type", 10);
                bundle.putString("province", province);
                bundle.putString("city", city);
                bundle.putString("district", district);
                startActivity(SearchActivity.class, bundle);
                break;
            case R.id.tv_unit1:
                Bundle orgBundle = new Bundle();
                orgBundle.putInt("type", 11);
                orgBundle.putString("province", province);
                orgBundle.putString("city", city);
                orgBundle.putString("district", district);
                startActivity(SearchActivity.class, orgBundle);
                break;
            case R.id.tv_address:
                initJson();
                break;
            default:
                break;
        }
    }

    @Override
    public void showAreaDialog(List<UnitBean.DataBean.Unit> mList) {
        // A new dialog and adapter are built on every call, so the list always reflects the latest
        // presenter result.
        areaDialog = new BottomSRecyclerDialog(this, new BaseRecycleViewAdapter<UnitBean.DataBean.Unit, BaseRecycleViewHolder>(this, R.layout.item_tv_unit, mList) {
            @Override
            public void onBindViewHolder(@NonNull BaseRecycleViewHolder holder, int position) {
                // A null entry leaves its row unbound rather than crashing on getName.
                if (mData.get(position) == null) {
                    return;
                }
                String name = mData.get(position).getName();
                holder.setText(R.id.tv_name, name);
                holder.setOnClickListener(R.id.tv_name, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        areaDialog.dismiss();
                        // Picking the same area again changes nothing; a different one, e.g.
                        // switching from area A to area B, clears building and room because they
                        // belonged to A.
                        if (TextUtils.isEmpty(mArea) || !mArea.equals(name)) {
                            mArea = name;
                            tvArea.setText(name);
                            cleanAreaOthers();
                        }
                    }
                });
            }
        });

        areaDialog.show();
    }

    @Override
    public void showBuildDialog(List<UnitBean.DataBean.Unit> mList) {
        // Same pattern as showAreaDialog, one level lower: a changed building clears only the
        // room.
        buildDialog = new BottomSRecyclerDialog(this, new BaseRecycleViewAdapter<UnitBean.DataBean.Unit, BaseRecycleViewHolder>(this, R.layout.item_tv_unit, mList) {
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
                        if (TextUtils.isEmpty(mBuild) || !mBuild.equals(name)) {
                            mBuild = name;
                            edtBuild.setText(name);
                            cleanBuildOthers();
                        }
                    }
                });
            }
        });

        buildDialog.show();
    }

    @Override
    public void setArea(String area) {
        mArea = area;
        // Null or empty area both show as an empty field.
        tvArea.setText(TextUtils.isEmpty(area)?"":area);
    }

    @Override
    public void showAddress(String address) {
        tvAddress.setText(address);
    }

    /**
     * Checks run in order and stop at the first failure, so only one message is shown per tap.
     */
    private void onSave() {
        if (TextUtils.isEmpty(getName())) {
            ToastUtil.show("请输入姓名");
            return;
        }
        if (TextUtils.isEmpty(getSex())) {
            showMessage("请选择性别");
            return;
        }

        // The address or organization requirements apply only while the stored user is still
        // personal (type 0); an already converted user saves just name and sex checks.
        if (UserManager.getInstance().getUser().getData().getUserType() == 0) {
            // A resident needs the full chain, e.g. community picked but no building stops at the
            // building message before the room is checked.
            if (this.userType == 1) {
                if (TextUtils.isEmpty(unitId)) {
                    showMessage("请选择小区");
                    return;
                }
                if (TextUtils.isEmpty(getArea())) {
                    showMessage("请选择小区分区");
                    return;
                }
                if (TextUtils.isEmpty(getBuilding())) {
                    showMessage("请选择楼号");
                    return;
                }
                if (TextUtils.isEmpty(roomNumber)) {
                    showMessage("请选择楼号");
                    return;
                }
            } else if (this.userType == 2) {
                if (TextUtils.isEmpty(orgId)) {
                    ToastUtil.show("请选择单位");
                    return;
                }
            }
        }

        // Disabled here and re-enabled only in updateSuccess or updateFail, so a second tap cannot
        // send a duplicate update while one is pending.
        btnSave.setEnabled(false);
        showLoadDialog();
        mPresenter.upDateUserInfo();
    }

    @Override
    public void loadHeader(String path) {
        displayHeaderImage(path, circleImageView);
    }


    @Override
    public void pareUserType(int userType, boolean isUnitEmpty) {
        this.userType = userType;
    }

    @Override
    public void initText(String vipId, String name, String sex, String unit, String building, String homeNumber, int type) {
        btnSave.setEnabled(true);
        tvVipId.setText(vipId);
        edtName.setText(name);
        tvSex.setText(sex);
        tvUnit.setText(unit);
        // Cached so Event(UnitEvent) can tell whether a new community differs and updateSuccess
        // can store the name in the saved user.
        unitName = unit;
        edtBuild.setText(building);
        edtHomeNumber.setText(homeNumber);
        if (type == 1) {
            tvUserType.setText("居民用户");
            showOwner(false);
        } else if (type == 2) {
            tvUserType.setText("单位用户");
            // An organization profile shows the same unit name in the organization row as well.
            tvUnit1.setText(unit);
            showUnit(false);
        } else {
            tvUserType.setText("个人用户");
            tvUserType.setEnabled(true);
            showPerson();
        }
    }

    @Override
    public String getName() {
        return edtName.getText().toString();
    }

    @Override
    public String getSex() {
        return tvSex.getText().toString();
    }

    @Override
    public String getUnitId() {
        lastUnitId = unitId;
        return unitId;
    }

    @Override
    public void setUnitId(String unitId) {
        this.unitId = unitId;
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
    public String getRoom() {
        return roomNumber;
    }

    @Override
    public String getRoomNumber() {
        return null;
    }

    @Override
    public int getUserType() {
        // Reading the type also snapshots it, which updateSuccess relies on after the save
        // returns.
        lastUserType = userType;
        return userType;
    }

    @Override
    public void updateSuccess() {
        stopLoadDialog();
        showMessage("保存成功");
        btnSave.setEnabled(true);
        UserInfoBean user = UserManager.getInstance().getUser();
        UserInfoBean.DataBean data = user.getData();
        // The stored type is only overwritten while it is still 0, so a user converts from
        // personal once; later saves keep the existing type.
        if (data.getUserType() == 0) {
            data.setUserType(lastUserType);
        }
        data.setUnitName(unitName);
        UserManager.getInstance().saveUser(user);

        // After a successful conversion the chosen layout is redrawn locked, matching how initView
        // shows converted users.
        if (lastUserType == 1) {
            showOwner(false);
        } else if (lastUserType == 2) {
            showUnit(false);
        }
        // Lets other screens know the profile changed so they can refresh.
        EventBus.getDefault().post(new UpdateUserMsgEvent());
    }

    @Override
    public void updateFail(String message) {
        stopLoadDialog();
        btnSave.setEnabled(true);
        showMessage(message);
    }

    @Override
    public void updateImageSuccess(String path) {
        showMessage("头像修改成功");
        EventBus.getDefault().post(new UpdateUserMsgEvent(path));
    }

    private void showCameraDialog() {
        // The dialog and its listener are created once and reused for every later tap.
        if (cameraDialog == null) {
            cameraDialog = new BottomSheetRecyclerDialog(this);
            cameraDialog.setOnItemClickListener(new BottomSheetRecyclerDialog.OnItemClickListener() {
                @Override
                public void onItemClick(int position, String s) {
                    if (position == 0) {
                        // A null output Uri means there is nowhere to write the capture, so the
                        // user is told the SD card is unavailable instead of opening the camera.
                        if (UriUtil.getOutPutUri() != null) {
                            getTakePhoto().onPickFromCaptureWithCrop(UriUtil.getOutPutUri(), getCropBuilder().create());
                        } else {
                            ToastUtil.show("SD卡不可用");
                        }
                    } else if (position == 1) {
                        // Each gallery pick gets a file named by the current time under a temp
                        // folder on external storage; the folder is created if missing so the crop
                        // output can be written.
                        File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
                        if (!file.getParentFile().exists()) {
                            file.getParentFile().mkdirs();
                        }
                        Uri imageUri = Uri.fromFile(file);
                        getTakePhoto().onPickFromGalleryWithCrop(imageUri, getCropBuilder().create());
                    }
                    cameraDialog.dismiss();
                }
            });
            cameraDialog.setNewData(mList);
        }
        cameraDialog.show();
    }

    private void showUserTypeDialog() {
        if (userTypeDialog == null) {
            userTypeDialog = new BottomSheetRecyclerDialog(this);
            userTypeDialog.setOnItemClickListener(new BottomSheetRecyclerDialog.OnItemClickListener() {
                @Override
                public void onItemClick(int position, String s) {
                    // Cancel (position 3) falls through to dismiss without touching userType or
                    // the layout.
                    if (position == 0 || position == 1 || position == 2) {
                        userType = position;
                        tvUserType.setText(userTypeList.get(position));
                        if (position == 0) {
                            showPerson();
                        } else if (position == 1) {
                            showOwner(true);
                        } else if (position == 2) {
                            showUnit(true);
                        }
                    }
                    userTypeDialog.dismiss();
                }
            });
            userTypeDialog.setNewData(userTypeList);
        }
        userTypeDialog.show();
    }


    public CropOptions.Builder getCropBuilder() {
        CropOptions.Builder builder = new CropOptions.Builder();
        // Uses the library's own crop screen and a fixed 600 by 600 output.
        builder.setWithOwnCrop(true);
        builder.setOutputX(600).setOutputY(600);
        return builder;
    }

    public void showSexDialog() {
        // Anything other than the first label, including an empty field, preselects the second
        // entry.
        int type = 0;
        if (tvSex.getText().toString().equals("男")) {
            type = 0;
        } else {
            type = 1;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.dialog);
        builder.setSingleChoiceItems(sexArry, type,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            tvSex.setText("男");
                        } else {
                            tvSex.setText("女");

                        }
                        dialog.dismiss();
                    }
                });
        AlertDialog dialog = builder.create();
        // Outside taps do not close it, so it closes only through a choice or the back key.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Region and address are always taken from the event, before branching on whether a community
     * or an organization was picked.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(UnitEvent event) {
        province = event.getProvince();
        city = event.getCity();
        district = event.getDistrict();
        tvAddress.setText(event.getAddress());

        if (event.getType() == 0) {
            // A different community name, e.g. switching from one community to another, resets
            // area, building and room; the same name keeps them and also keeps the old unitId.
            if (TextUtils.isEmpty(unitName) || !unitName.equals(event.getName())) {
                unitName = event.getName();
                unitId = event.getId();
                tvUnit.setText(unitName);
                cleanUnitOthers();
            }
        } else {
            // Any non-zero type is treated as an organization pick, which has no dependent fields
            // to clear.
            orgId = event.getId();
            tvUnit1.setText(event.getName());
        }
    }

    @Override
    public String getOrgId() {
        return orgId;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(RoomEvent event) {
        // The id is what gets saved; the name is only displayed.
        roomNumber = event.getRoomId();
        edtHomeNumber.setText(event.getRoomName());
    }

    /**
     * Clears the whole resident chain from the community down, used when the region changes.
     */
    public void cleanAllUnitOthers() {
        unitId = null;
        unitName = null;
        tvUnit.setText("");
        cleanUnitOthers();
    }

    /**
     * Each clean method clears its own level and then calls the next one down, so clearing a level
     * always clears everything beneath it.
     */
    public void cleanUnitOthers() {
        mArea = null;
        tvArea.setText("");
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

    public void cleanUnit() {
        orgId = null;
        tvUnit1.setText("");
    }

    /**
     * The first tap parses the file on an IO thread and shows the picker from onNext on the main
     * thread; later taps go straight to the picker.
     */
    public void initJson() {
        if (!isLoadData) {
            Observable.create(new Observable.OnSubscribe<List<CityBean>>() {
                @Override
                public void call(Subscriber<? super List<CityBean>> subscriber) {
                    String cityJson = AssetsUtils.getJson(MsgActivity.this, "city.json");
                    List<CityBean> cityBeans = GsonUtil.parseJsonArrayWithGson(cityJson, CityBean.class);
                    subscriber.onNext(cityBeans);
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<CityBean>>() {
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
                    for (int i = 0; i < cityBeans.size(); i++) {//遍历省份
                        CityBean bean = cityBeans.get(i);
                        mProvinceData.add(bean.getProvince());//添加省份

                        // A province without a city list gets its own name as the only city,
                        // keeping a second-column entry per province so options2 index 0 is valid.
                        if (bean.getCity() == null || bean.getCity().size() == 0) {
                            ArrayList<String> _City = new ArrayList<>();
                            _City.add(bean.getProvince());
                            mCityData.add(_City);
                        } else {
                            mCityData.add(bean.getCity());  //添加城市
                        }
                        //添加地区
                        mAreaData.add(bean.get_Area());
                    }
                    showPickerView();
                }
            });

        } else {
            showPickerView();
        }
    }

    private void showPickerView() {// 弹出选择器
        if (pvOptions == null) {
            pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    // The three indices index the parallel lists built in initJson: options1 picks
                    // the province, options2 a city within it and options3 a district within that
                    // city.
                    String p = mProvinceData.get(options1);
                    String c = mCityData.get(options1).get(options2);
                    String d = mAreaData.get(options1).get(options2).get(options3);

                    // With no region yet, the pick is simply stored and shown as
                    // province-city-district.
                    if (TextUtils.isEmpty(province) || TextUtils.isEmpty(city) || TextUtils.isEmpty(district)) {
                        province = p;
                        city = c;
                        district = d;
                        String tx = String.format("%s-%s-%s", province, city, district);
                        tvAddress.setText(tx);
                    } else if (!p.equals(province) || !c.equals(city) || !d.equals(district)) {
                        cleanUnit();
                        cleanAllUnitOthers();

                        province = p;
                        city = c;
                        district = d;
                        String tx = String.format("%s-%s-%s", province, city, district);
                        tvAddress.setText(tx);
                    }
                }
            })
                    .setTitleText("城市选择")
                    .setDividerColor(Color.BLACK)
                    .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                    .setContentTextSize(20)
                    .build();

            pvOptions.setPicker(mProvinceData, mCityData, mAreaData);//三级选择器
        }
        pvOptions.show();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_msg;
    }

}

/*
 * String constants naming the server endpoints, grouped by feature: user, cash, integral, scan,
 * delivery, members, user info, messages, units, map and Wx binding. ApiService uses them in its
 * @POST annotations, and Retrofit resolves each one against the base URL set in NetUtils.getApi.
 */
package com.leo.garbage.sorting.net;

/**
 * The paths have no leading slash, so Retrofit appends them to the base URL's path; a leading
 * slash would resolve from the host root and drop that path. For example, user/login becomes the
 * base URL followed by user/login.
 */
public class Api {

    //用户登录
    public static final String LOG_IN = "user/login";
    //用户注册(同登录接口返回参数)
    public static final String REGISTER = "user/reg";
    //用户注销
    public static final String LOG_OUT = "user/out";
    //获取我的信息
    public static final String GET_INFO = "user/getMyInfo";
    //获取验证码
    public static final String VERIFY_CODE = "user/getRegCode";
    //获取用户余额和最低提现金额
    public static final String GET_USER_CASH = "cash/getUserCash";
    //发起提现
    public static final String DO_WITH_DRAW = "cash/doWithdrawCash";
    //微信提现
    public static final String WITH_DRAW_BY_WX = "cash/doWxWithdrawCash";
    //提现历史
    public static final String GET_WITHDRAW_HISTORY_LIST = "cash/getWithdrawHistoryList";
    //用户联盟积分
    public static final String GET_INTEGRALS = "integral/getMyIntegrals";
    //用户联盟积分记录
    public static final String GET_INTEGRAL_LIST = "integral/getIntegralHistorys";
    //垃圾信息
    public static final String GET_TRASHS = "scan/getTrashs";
    //用户开门
    public static final String OPEN_DOOR = "scan/toOpenDoor";
    //获取配送信息
    public static final String GET_MY_DELIVERYS = "delivery/getMyDeliverys";
    //获取配送记录
    public static final String GET_DELIVERYS_LIST = "delivery/getDeliveryHistorys";
    /*用户成员管理*/
    public static final String GET_MEMBER_LIST = "member/list";
    /**
     * ADD_MEMBER and DELETE_MEMBER belong to the member group that starts with GET_MEMBER_LIST;
     * addMember and deleteMember both return only a BaseBean.
     */
    public static final String ADD_MEMBER = "member/add";
    public static final String DELETE_MEMBER = "member/del";
    //更新用户信息
    public static final String UPDATE_INFO = "user/updateInfo";
    //用户重置密码
    public static final String UPDATE_PWD = "user/updatePw";
    /**
     * This is a separate endpoint from UPDATE_PWD: ApiService maps alterPwd to it and upDatePwd to
     * the reset path.
     */
    public static final String ALTER_PWD = "user/editPassword";
    //更新用户头像
    public static final String UP_LOGO = "upfile/upLogo";
    /*信息*/
    //获取用户信息
    public static final String GET_USER_MSG = "user/getInfo";
    //检查软件更新
    public static final String CHECK_UPDATE = "base/checkSoftwareUpdate";
    //获取未读信息数
    public static final String GET_MESSAGE_NEW_COUNT = "message/getNewCount";
    //获取消息列表
    public static final String GET_MESSAGE_LIST = "message/list";
    //获取消息详情
    public static final String GET_MESSAGE_DETAIL = "message/getMsgInfo";
    //删除消息
    public static final String DEL_MESSAGE = "message/delMsg";
    //获取单位列表
    public static final String GET_UNIT_LIST = "base/getUnitList";
    //获取单位所属建筑物
    public static final String GET_UNIT_BUILD = "base/getUnitBuildingList";
    //获取单位所属区域
    public static final String GET_UNIT_AREA = "base/getUnitAreaList";
    //获取单位所属房间号
    public static final String GET_UNIT_ROOM = "base/getUnitRoomList";
    //保存留言
    public static final String SAVE_MSG = "base/saveMsg";
    /*地图功能*/
    //获取行政区域
    public static final String GET_AREA_LIST = "map/getAreaList";
    //地图查询垃圾桶
    public static final String GET_TRASH_LIST = "map/getTrashList";
    //桶位信息查询
    public static final String GET_TRASH_FAULTS = "map/getTrashFaults";
    //根据地图位置获取桶
    public static final String GET_TRASH_BY_MAP = "map/getTrashByMap";
    //桶状态上报
    public static final String SAVE_FAULT = "map/saveFault";
    /*绑定微信*/

    public static final String REGISTER_WX_USER = "user/regWX";

    /**
     * BIND_WX maps to bindWx and CHECK_IS_BIND maps to checkBind, and both return only a BaseBean.
     */
    public static final String BIND_WX = "user/bindingAuthWx";

    /**
     * BIND_WX_USER maps to bindUser, which returns a full UserInfoBean like login does.
     */
    public static final String BIND_WX_USER = "user/bindingWX";

    public static final String CHECK_IS_BIND = "user/checkAuthWx";

    /**
     * loginByWxUser uses this path and returns UserInfoBean, the same type that LOG_IN and
     * REGISTER_WX_USER return.
     */
    public static final String LOGIN_BY_WX_USER = "user/doWXLogin";
}

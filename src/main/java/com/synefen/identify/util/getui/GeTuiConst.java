/*
 * Holds constants for calling the GeTui v2 REST push API: the HTTP status treated as success, the
 * gateway base URL, and relative paths for auth, single, batch, list, broadcast and tag pushes,
 * task management and alias binding. Each path starts with a slash and is appended to the base
 * URL. Paths containing {taskid}, {cid} or {alias} need that placeholder replaced with a real
 * value first. GET_TASK_SCHEDULE and DELETE_TASK_SCHEDULE share one path, so only the request
 * method can tell those calls apart. Two more URLs point at a separate UNI2 gateway.
 */
package com.synefen.identify.util.getui;

/**
 * GeTui常用数据对象
 */
public final class GeTuiConst {
    /**
     * 个推响应正常HTTP status
     */
    public static final int GETUI_SUCCESS_CODE = 200;


    /**
     * 正式网关URL
     */
    public static final String GATEWAY_URL = "https://restapi.getui.com/v2/";


    /**
     * 鉴权
     */
    public static final String POST_AUTH = "/auth";

    /**
     *对client Id执行单推操作。
     */
    public static final String PUSH_SINGLE_CID = "/push/single/cid";

    /**
     *对alias执行单推操作。
     */
    public static final String PUSH_SINGLE_ALIAS = "/push/single/alias";

    /**
     * 对多个client Id执行批量单推操作。
     */
    public static final String PUSH_SINGLE_BATCH_CID = "/push/single/batch/cid";

    /**
     * 对多个alias执行批量单推操作。
     */
    public static final String PUSH_SINGLE_BATCH_ALIAS = "/push/single/batch/alias";

    /**
     * 使用taskid对多个client Id执行批量推送操作。
     */
     public static final String PUSH_LIST_MESSAGE = "/push/list/message";

    /**
     * 根据输入的cid列表进行消息推送。
     */
    public static final String PUSH_LIST_CID = "/push/list/cid";

    /**
     * 根据别名列表进行消息推送。
     */
    public static final String PUSH_LIST_ALIAS = "/push/list/alias";


    /**
     * 向appId下所有设备进行消息推送。
     */
    public static final String PUSH_ALL = "/push/all";

    /**
     * 根据筛选条件推送消息。
     */
    public static final String PUSH_TAG = "/push/tag";

    /**
     *设置标签并对设备列表进行快速推送，(适合对数量小的cid列表执行设置标签并推送的操作)
     */
    public static final String PUSH_FAST_CUSTOM_TAG = "/push/fast_custom_tag";

    /**
     * 删除定时任务或停止正在执行的任务。
     */
    public static final String DELETE_TASK = "/task/{taskid}";

    /**
     * 获取定时任务条件的执行状态。
     */
    public static final String GET_TASK_SCHEDULE = "/task/schedule/{taskid}";

    /**
     * 删除定时任务条件。
     */
    public static final String DELETE_TASK_SCHEDULE = "/task/schedule/{taskid}";


     /*
    * 绑定别名
    */
    public static final String user_alias = "/user/alias";

    /*
     * 查询指定cid下绑定的别名列表
     */
    public static final String get_user_alias_cid = "/user/alias/cid/{cid}";

    /*
     * 通过别名查询cid设备号
     */
    public static final String get_user_cid_alias = "/user/cid/alias/{alias}";





    /**
     * 请求UNI2Gateway
     */
    public static final String GATEWAY_UNI2_URL = "https://uni-gateway.example/main";

    /**
     * Same host as GATEWAY_UNI2_URL, differing only in the last path segment.
     */
    public static final String GATEWAY_UNI2_ONLINE_URL = "https://uni-gateway.example/online";

}

/*
 * Gathers the request paths of the Tencent IM REST API used here: account check and import,
 * profile setting, roaming message retrieval, adding friends, group creation and group system
 * notifications. Each path is relative and starts with /v4/, so a caller must join it to a base
 * address.
 */
package com.synefen.identify.util.tencent.im;

/**
 * Marked final, so no subclass can add to or shadow these paths.
 */
public final class ImApiConst {

    /**
     * 校验帐号
     */
    public static final String IM_API_CHECK_ACCOUNT = "/v4/im_open_login_svc/account_check";

    /**
     * 创建帐号
     */
    public static final String IM_API_ACCOUNT_IMPORT = "/v4/im_open_login_svc/account_import";

    /**
     * 设置用户资料
     */
    public static final String IM_API_PORTRAIT_SET = "/v4/profile/portrait_set";

    /**
     * 获取所有的聊天信息
     */
    public static final String IM_API_GETROAMMSG = "/v4/openim/admin_getroammsg";

    /**
     * 加入好友
     */
    public static final String IM_API_FRIEND_ADD = "/v4/sns/friend_add";

    /**
     * 创建群组
     */
    public static final String IM_API_CREATE_GROUP = "/v4/group_open_http_svc/create_group";

    /**
     * 通知消息
     */
    public static final String IM_API_SEND_SYSTEM_NOTIFICATION = "/v4/group_open_http_svc/send_group_system_notification";

}

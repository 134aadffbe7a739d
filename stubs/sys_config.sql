-- 指向 stubs/ 中替身程序（默认端口 8090）的配置行
REPLACE INTO sys_config (oid, sys_key, sys_value, description) VALUES
(1, 'JWT_SECRET', 'identify-local-jwt-secret-0123456789abcdef', 'JWT 签名秘钥（HS256，至少32字节）'),
(2, 'IM_SDKAPPID', '1400000001', '腾讯IM/TRTC 应用 SDKAppID（替身参数 sdkappid）'),
(3, 'IM_SECRETKEY', 'local-im-secret-key', '腾讯IM 应用密钥，用于生成 UserSig'),
(4, 'IM_ADMIN', 'administrator', '腾讯IM 管理员帐号'),
(5, 'IM_URL', 'http://127.0.0.1:8090', '腾讯IM REST API 地址（正式：https://console.tim.qq.com）'),
(6, 'TRTC_SECRETID', 'local-trtc-secret-id', '腾讯云 API SecretId'),
(7, 'TRTC_SECRETKEY', 'local-trtc-secret-key', '腾讯云 API SecretKey'),
(8, 'TRTC_URL', 'http://127.0.0.1:8090', 'TRTC 云 API 地址（正式：https://trtc.tencentcloudapi.com）'),
(9, 'GETUI_APPID', 'local-getui-appid', '个推 appId（替身参数 getui-appid）'),
(10, 'GETUI_APPKEY', 'local-getui-appkey', '个推 appKey（替身参数 getui-appkey）'),
(11, 'GETUI_MASTERSECRET', 'local-getui-mastersecret', '个推 masterSecret（替身参数 getui-mastersecret）'),
(12, 'GETUI_URL', 'http://127.0.0.1:8090/getui/v2/', '个推网关（默认 GeTuiConst.GATEWAY_URL）'),
(13, 'UNI2_URL', 'http://127.0.0.1:8090/uni2', 'uni-push 2.0 网关（默认 GeTuiConst.GATEWAY_UNI2_URL）'),
(14, 'HUAWEI_URL', 'http://127.0.0.1:8090', '华为云会议 REST API 地址（正式：https://api.meeting.huaweicloud.com）');

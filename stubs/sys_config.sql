-- 指向 stubs/ 中替身程序（默认端口 8090）的配置行
REPLACE INTO sys_config (oid, sys_key, sys_value, description) VALUES
(1, 'JWT_SECRET', 'identify-local-jwt-secret-0123456789abcdef', 'JWT 签名秘钥（HS256，至少32字节）');

/*
 * Verifies an HS256-signed JWT and returns its claims, using the UTF-8 bytes of the secret text as
 * the HMAC key.
 */
package com.synefen.identify.util.common;

import io.jsonwebtoken.Claims;
import io.jsonwebtoken.Jwts;

import java.nio.charset.StandardCharsets;

import javax.crypto.spec.SecretKeySpec;

/**
 * JWT 工具类（HS256）
 */
public class JwtUtil {

    /**
     * 校验并解析 token，秘钥不对或已过期时抛出异常
     */
    public static Claims parseJWT(String token, String secret) {
        SecretKeySpec key = new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA256");
        return Jwts.parserBuilder().setSigningKey(key).build().parseClaimsJws(token).getBody();
    }
}

/*
 * Signs request metadata by hashing the key placed in front of it.
 */
package com.velvorix.service.utils;

/**
 * 签名相关工具
 */
public class SignUtils {
    public static boolean unSign(){
        return true;
    }
    /**
     * 通过提供的签名密钥和元数据对请求进行签名。
     */
    public static String sign(String metadata, String signKey) {
        return EncryptUtils.md5(signKey + metadata);
    }
}

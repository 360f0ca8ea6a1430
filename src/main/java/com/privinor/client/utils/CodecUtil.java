/*
 * Form-URL-encodes a string as UTF-8, so spaces become '+', and returns null instead of throwing
 * if the charset is rejected.
 */
package com.privinor.client.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class CodecUtil {
    /**
     *  进行URL编码
     * @param value 需要编码的URL
     * @return  返回编码后的URL
     */
    public static String encode(String value) {
        String new_value = null;
        try {
            new_value = URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return new_value;
    }
}

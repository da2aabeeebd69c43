/*
 * Treats null, empty and whitespace-only strings alike as empty.
 */
package com.bigdata.doctor.utils.push.jpush;

/**
 * 极光推送的小工具
 */
public class ExampleUtil {

    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }
}

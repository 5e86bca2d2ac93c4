/*
 * Two static checks that trim the input and require a full match of the pattern; null gives false.
 */
package com.cynenia.businessService.utils;

import java.util.regex.Pattern;

/**
 * Checks of typed phone numbers and e-mail addresses.
 */
public class VerifyUtils {
    // 大陆手机号: 11 位, 以 13-19 开头
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");

    public static boolean isMobile(String mobile) {
        return mobile != null && MOBILE.matcher(mobile.trim()).matches();
    }

    public static boolean checkEmaile(String email) {
        return email != null && EMAIL.matcher(email.trim()).matches();
    }
}

/*
 * Phone validation that delegates entirely to StringUtils.isPhone, so both follow one rule.
 */
package lorberel.android.tsou.activity.utils;

/**
 * 通用校验
 */
public class CommontUtils {

    /** 手机号：1 开头的 11 位数字 */
    public static boolean isPhoneNumberValid(String phone) {
        return StringUtils.isPhone(phone);
    }
}

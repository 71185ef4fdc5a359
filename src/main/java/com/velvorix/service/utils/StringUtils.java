package com.velvorix.service.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Pattern;

/**
 * Text checks used by the forms.
 */
public class StringUtils {
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern ID_CARD = Pattern.compile("^\\d{17}[0-9Xx]$|^\\d{15}$");
    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String ID_CHECK_CODES = "10X98765432";

    /**
     * A mainland mobile number: 11 digits starting with 1 and a second digit from 3 to 9.
     */
    public static boolean isVaildPhoneNumber(String phone) {
        return phone != null && MOBILE.matcher(phone).matches();
    }

    public static boolean isBlank(String text) {
        return text == null || text.trim().length() == 0;
    }

    public static boolean isNotBlank(String text) {
        return !isBlank(text);
    }

    /**
     * Checks a resident identity card number: its length and digits, the date of birth it holds
     * and, for the 18-digit form, its check code. Returns "" when the number is valid, else the
     * message to show.
     *
     * @throws ParseException when the date of birth can't be read
     */
    public static String iDCardValidate(String idCard) throws ParseException {
        if (idCard == null || !ID_CARD.matcher(idCard).matches()) {
            return "身份证号码应为15位或18位数字";
        }
        String birth = idCard.length() == 18 ? idCard.substring(6, 14) : "19" + idCard.substring(6, 12);
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        format.setLenient(false);
        Date birthday = format.parse(birth);
        int year = Integer.parseInt(birth.substring(0, 4));
        if (year < 1900 || birthday.after(new Date())) {
            return "身份证生日无效";
        }
        if (idCard.length() == 18) {
            int sum = 0;
            for (int i = 0; i < 17; i++) {
                sum += (idCard.charAt(i) - '0') * ID_WEIGHTS[i];
            }
            char expected = ID_CHECK_CODES.charAt(sum % 11);
            if (Character.toUpperCase(idCard.charAt(17)) != expected) {
                return "身份证无效，不是合法的身份证号码";
            }
        }
        return "";
    }
}

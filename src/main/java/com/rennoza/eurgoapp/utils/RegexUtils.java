package com.rennoza.eurgoapp.utils;

import java.util.regex.Pattern;

public class RegexUtils {

  /** ID card number: 17 digits, then a digit or X */
  public static boolean isIdCardNumber(String text) {
    String pattern = "\\d{17}[\\dXx]";
    return Pattern.matches(pattern, text);
  }

  /** mainland mobile number: 11 digits from 13 to 19 */
  public static boolean isMobileNumber(String text) {
    String pattern = "1[3-9]\\d{9}";
    return Pattern.matches(pattern, text);
  }

  /** password: 6 to 20 characters, no blanks */
  public static boolean isValidPassword(String text) {
    String pattern = "\\S{6,20}";
    return Pattern.matches(pattern, text);
  }
}

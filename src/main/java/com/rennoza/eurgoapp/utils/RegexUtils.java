package com.rennoza.eurgoapp.utils;

import java.util.regex.Pattern;

public class RegexUtils {

  /** ID card number: 17 digits, then a digit or X */
  public static boolean matchesFirstPattern(String text) {
    String pattern = "\\d{17}[\\dXx]";
    boolean result = Pattern.matches(pattern, text);
    return result;
  }

  /** mainland mobile number: 11 digits from 13 to 19 */
  public static boolean matchesSecondPattern(String text) {
    String pattern = "1[3-9]\\d{9}";
    boolean result = Pattern.matches(pattern, text);
    return result;
  }

  /** password: 6 to 20 characters, no blanks */
  public static boolean matchesThirdPattern(String text) {
    String pattern = "\\S{6,20}";
    boolean result = Pattern.matches(pattern, text);
    return result;
  }
}

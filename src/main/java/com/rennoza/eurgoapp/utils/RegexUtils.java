package com.rennoza.eurgoapp.utils;

import java.util.regex.Pattern;

public class RegexUtils {

  public static boolean matchesFirstPattern(String text) {
    String pattern = "";
    boolean result = Pattern.matches(pattern, text);
    return result;
  }

  public static boolean matchesSecondPattern(String text) {
    String pattern = "";
    boolean result = Pattern.matches(pattern, text);
    return result;
  }

  public static boolean matchesThirdPattern(String text) {
    String pattern = "";
    boolean result = Pattern.matches(pattern, text);
    return result;
  }
}

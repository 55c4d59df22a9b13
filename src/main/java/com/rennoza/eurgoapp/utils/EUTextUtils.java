/*
 * String helpers for display: colouring a range of text, turning cent amounts into yuan strings,
 * joining lists with commas and pulling key-value pairs out of a URL query.
 */
package com.rennoza.eurgoapp.utils;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EUTextUtils {
  /**
   * The span covers [start, end) and is exclusive on both sides, so text inserted at either edge
   * is not coloured; indices past the text length make setSpan throw.
   */
  public static CharSequence applyColorSpan(String text, int color, int start, int end) {
    SpannableStringBuilder stringBuilder = new SpannableStringBuilder(text);
    ForegroundColorSpan span = new ForegroundColorSpan(color);
    stringBuilder.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    return stringBuilder;
  }

  /**
   * Divides by 100 to two decimals with half-up rounding: 1234.5 becomes "12.35".
   */
  public static String centsToYuan(double cent) {
    return BigDecimal.valueOf(cent)
        .divide(BigDecimal.valueOf(100), 2, BigDecimal.ROUND_HALF_UP)
        .toString();
  }

  /**
   * Non-numeric input throws NumberFormatException from Double.parseDouble.
   */
  public static String centsStringToYuan(String centString) {
    return centsToYuan(Double.parseDouble(centString));
  }

  /**
   * Returns null for a null or empty list; ["a","b"] gives "a,b" once the trailing comma is
   * dropped.
   */
  public static String joinWithComma(List<String> strings) {
    StringBuffer buffer = null;
    String result = null;
    if (strings != null && !strings.isEmpty()) {
      buffer = new StringBuffer();
      for (String string : strings) {
        buffer.append(string).append(",");
      }
      buffer.deleteCharAt(buffer.length() - 1);
      result = buffer.toString();
    }

    return result;
  }

  /**
   * Same as centsToYuan but to whole units: 1250 becomes 12.50, rounded half-up to "13".
   */
  public static String centsToYuanRounded(double cent) {
    return BigDecimal.valueOf(cent)
        .divide(BigDecimal.valueOf(100), 0, BigDecimal.ROUND_HALF_UP)
        .toString();
  }

  public static String centsStringToYuanRounded(String centString) {
    return centsToYuanRounded(Double.parseDouble(centString));
  }

  /**
   * Reads only what follows the first '?'; "x?a=1&b=&c" yields a=1 with b and c mapped to empty
   * values, a later duplicate key replaces an earlier one, and for "a=1=2" only "1" is kept.
   */
  public static Map<String, String> parseQueryParams(String queryString) {
    Map<String, String> map = new HashMap<>();
    if (!TextUtils.isEmpty(queryString) && queryString.contains("?")) {
      StringBuilder builder = new StringBuilder(queryString);
      builder.delete(0, queryString.indexOf("?") + 1);
      String query = builder.toString();
      String[] keyValuePairs = query.split("&");
      for (String keyValue : keyValuePairs) {
        // Limit -1 keeps a trailing empty value, so "b=" still splits into two parts.
        String[] splits = keyValue.split("=", -1);
        map.put(splits[0], splits.length > 1 ? splits[1] : "");
      }
    }
    return map;
  }

  /**
   * 将输入的null值转换成空字符串
   */
  public static String nullToEmpty(String str) {
    String result = "";
    if (str != null) {
      Pattern p = Pattern.compile("");
      Matcher m = p.matcher(str);
      result = m.replaceAll("");
    }
    return result;
  }

}

/*
 * Converts text to lower-case pinyin without tones, one character at a time, through pinyin4j with
 * a format built on each call; characters with no Han reading pass through, so "中a1" becomes
 * "zhonga1".
 */
package com.rennoza.eurgoapp.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class ChineseUtil {

	/** Pinyin of each Han character, lower case and without tones; other characters are kept. */
	public static String toPinyin(String text) {
		HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
		format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		// WITH_V writes ü as v, so 绿 gives "lv".
		format.setVCharType(HanyuPinyinVCharType.WITH_V);
		StringBuilder builder = new StringBuilder();
		for (char c : text.toCharArray()) {
			String[] pinyins = null;
			try {
				pinyins = PinyinHelper.toHanyuPinyinStringArray(c, format);
			} catch (BadHanyuPinyinOutputFormatCombination e) {
				LogUtil.logError("ChineseUtil", e.toString());
			}
			// The array is null for characters with no Han reading, and stays null when the format
			// exception was logged.
			if (pinyins != null && pinyins.length > 0) {
				// A character with several readings always gets its first one, whatever the
				// context.
				builder.append(pinyins[0]);
			} else {
				builder.append(c);
			}
		}
		return builder.toString();
	}
}

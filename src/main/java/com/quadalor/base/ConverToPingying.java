/*
 * Converts a name to pinyin initials and full pinyin, plus the dialing-keypad digits for each, for
 * keypad search. A lazily created singleton keeps a per-character cache, filled through pinyin4j
 * with lowercase, toneless output. converToPingYingAndNumber and clearProperties are synchronized
 * on the instance because both touch the cache.
 */
package com.quadalor.base;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;

import java.util.HashMap;

/**
 * 把联系人姓名转成拼音及其在拨号键盘上的数字，供拨号盘检索
 */
public class ConverToPingying {
	private static ConverToPingying instance;
	// 已转换过的汉字的拼音
	private final HashMap<Character, String> cache = new HashMap<Character, String>();
	private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

	private ConverToPingying() {
		format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
	}

	public static synchronized ConverToPingying getInstance() {
		if (instance == null) {
			instance = new ConverToPingying();
		}
		return instance;
	}

	/** 去掉姓名中的空白字符，null 原样返回 */
	public static String replaceString(String name) {
		return name == null ? null : name.replaceAll("\\s", "");
	}

	/**
	 * 返回 {简拼, 简拼数字, 全拼, 全拼数字}；非汉字按小写原样保留
	 */
	public synchronized String[] converToPingYingAndNumber(String name) {
		StringBuilder shortPy = new StringBuilder();
		StringBuilder fullPy = new StringBuilder();
		for (char c : name.toCharArray()) {
			String py = cache.get(c);
			if (py == null) {
				// The lowercase character is the fallback for characters pinyin4j cannot convert
				// or that throw. A character with several readings keeps only its first reading.
				py = String.valueOf(Character.toLowerCase(c));
				try {
					String[] all = PinyinHelper.toHanyuPinyinStringArray(c, format);
					if (all != null && all.length > 0) {
						py = all[0];
					}
				} catch (Exception e) {
				}
				cache.put(c, py);
			}
			// Initials take the first letter of each character's pinyin. For example, 张三 gives zs
			// as initials and zhangsan as full pinyin.
			shortPy.append(py.charAt(0));
			fullPy.append(py);
		}
		// An empty name gives four empty strings. A null name throws NullPointerException at
		// toCharArray.
		return new String[] { shortPy.toString(), toKeypadNumber(shortPy), fullPy.toString(), toKeypadNumber(fullPy) };
	}

	private static String toKeypadNumber(CharSequence pinyin) {
		// The index c - 'a' picks the keypad digit for each lowercase letter. For example, zhang
		// gives z→9, h→4, a→2, n→6, g→4, which is 94264. Digits and other characters are copied
		// unchanged.
		String keys = "22233344455566677778889999";
		StringBuilder number = new StringBuilder();
		for (int i = 0; i < pinyin.length(); i++) {
			char c = pinyin.charAt(i);
			number.append(c >= 'a' && c <= 'z' ? keys.charAt(c - 'a') : c);
		}
		return number.toString();
	}

	/** 排序用的首字母，非字母为 # */
	public String getAlpha(String fullPinyin) {
		if (fullPinyin == null || fullPinyin.length() == 0) {
			return "#";
		}
		// Only the first character matters. For example, zhangsan gives Z and 1abc gives #.
		char c = Character.toUpperCase(fullPinyin.charAt(0));
		return c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#";
	}

	public synchronized void clearProperties() {
		cache.clear();
	}
}

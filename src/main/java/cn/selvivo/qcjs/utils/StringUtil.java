/*
 * Accepts exactly eleven digits: 1, then a digit from 3 to 9, then nine more. Null is rejected.
 */
package cn.selvivo.qcjs.utils;

import java.util.regex.Pattern;

public class StringUtil {

	private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

	/**
	 * 手机号码：11 位，以 1 开头
	 */
	public static boolean isMobileNO(String mobile) {
		return mobile != null && MOBILE.matcher(mobile).matches();
	}
}

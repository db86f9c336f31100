package cn.selvivo.qcjs.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

	/**
	 * Parses the text with the pattern; text that does not parse gives null.
	 */
	public static Date string2Date(String str, String pattern) {
		try {
			// A new format for each call, since SimpleDateFormat is not thread-safe; null text
			// also ends in null.
			return new SimpleDateFormat(pattern, Locale.getDefault()).parse(str);
		} catch (Exception e) {
			return null;
		}
	}
}

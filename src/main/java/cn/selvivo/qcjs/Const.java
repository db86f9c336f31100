/*
 * Holds shared constants for work order types and states, status strings, and a helper that turns
 * a 14-digit timestamp string into hours and minutes.
 */
package cn.selvivo.qcjs;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Const {
	public static final int WORKTYPE_PHONE = 0; // 工单分类-电话工单
	public static final int WORKTYPE_ORDER = 1; // 工单分类-预约工单

	
	public static final int WORKTYPE_CONFIRMING = 0; // 订单状态
	public static final int WORKTYPE_CONFIRMED = 1; // 订单状态
	/**
	 * WORKING and START share 2, and FINISH and END share 3, so either name of a pair matches the
	 * same value.
	 */
	public static final int WORKTYPE_WORKING=2;
	public static final int WORKTYPE_START=2; // 开始工作
	public static final int WORKTYPE_FINISH=3;
	public static final int WORKTYPE_END=3;

	public static final String STATUS_CONFIRMING = "confirming";
	public static final String STATUS_CONFIRMED = "confirmed";
	public static final String STATUS_WORKING = "working";
	public static final String STATUS_FINISHED = "finished";
	public static final String STATUS_CANCELED = "canceled";
	public static final String STATUS_ASSIGNED = "assigned";
	public static final String STATUS_WORKED = "worked";
	public static final String STATUS_WAITPAY = "waitPay";
	public static final String STATUS_PAYSUCCESS = "paySuccess";
	public static final String STATUS_BREAK = "break";

	public static final SimpleDateFormat sdfyyyymmddHHMMss = new SimpleDateFormat("yyyyMMddHHmmss",Locale.getDefault());
	public static final SimpleDateFormat sdfHHMM = new SimpleDateFormat("HH:mm",Locale.getDefault());

	/**
	 * Parses with the yyyyMMddHHmmss pattern and reformats as HH:mm, so a string ending in 093000
	 * gives "09:30". Any parse failure, including null input, returns an empty string.
	 */
	public static final String getTimeHHMM(String time){
		String ret="";
		try{
			Date date = sdfyyyymmddHHMMss.parse(time);
			ret=sdfHHMM.format(date);
		}catch(Exception ex){
		}
		return ret;
	}

}

/*
 * Integer division sorts the gap into minute, hour and day bands.
 */
package com.synevex.portal.utils;

import java.util.Date;

/**
 * @ClassName: DateHelpUtil
 * @Description: 日期的显示
 */
public class DateHelpUtil {

	/** 从end看start是多久以前，如"5分钟前" */
	public static String remainDateToString(Date start, Date end) {
		if (start == null || end == null) {
			return "";
		}
		// E.g. 7200 s gives "2小时前", 90000 s "1天前"; a negative gap is under 60 and gives "刚刚".
		long seconds = (end.getTime() - start.getTime()) / 1000;
		if (seconds < 60) {
			return "刚刚";
		}
		if (seconds < 3600) {
			return seconds / 60 + "分钟前";
		}
		if (seconds < 86400) {
			return seconds / 3600 + "小时前";
		}
		return seconds / 86400 + "天前";
	}
}

/*
 * Integer division drops the milliseconds, e.g. 1234567 ms becomes 1234000 ms.
 */
package com.synevex.common.utils;

import java.util.Date;

/**
 * @ClassName: DateUtil
 * @Description: 日期工具
 */
public class DateUtil {

	/** 精确到秒的日期，null时为null */
	public static Date toDate(Date date) {
		return date == null ? null : new Date(date.getTime() / 1000 * 1000);
	}
}

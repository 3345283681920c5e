package com.synevex.common.utils;

/**
 * @ClassName: StringUtils
 * @Description: 字符串工具，交由commons-lang3实现
 */
public class StringUtils extends org.apache.commons.lang3.StringUtils {
}

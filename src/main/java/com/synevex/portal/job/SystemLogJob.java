/*
 * Quartz job that empties the operation-log queue shared through BaseRestServerInterfaceImpl. Each
 * polled entry is written to the log, prefixed by every subsystem prefix that its "path" value
 * starts with. An entry whose path matches no prefix is still removed from the queue, but it is
 * not logged.
 */
package com.synevex.portal.job;

import com.alibaba.fastjson.JSON;
import com.synevex.common.framework.rest.impl.BaseRestServerInterfaceImpl;

import java.util.Map;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;
import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

public class SystemLogJob implements Job {	
	private static final Logger log = LogManager.getLogger(SystemLogJob.class);
	
	/**
	 * Prefixes are matched against the start of the path. A path such as
	 * "system/catalogRestServer/getAll" matches "system/". A missing path becomes the string
	 * "null" and matches none.
	 */
	private static final String[] SYS_NAMES = new String[] {"gather/","etl/","system/","esb/"};

	/** 把上次运行以来记录的操作日志按子系统写入日志 */
	public void execute(JobExecutionContext context) throws JobExecutionException {
		Map<String, Object> entry;
		while ((entry = BaseRestServerInterfaceImpl.OPERATION_LOGS.poll()) != null) {
			for (String sysName : SYS_NAMES) {
				if (String.valueOf(entry.get("path")).startsWith(sysName)) {
					log.info(sysName + " " + JSON.toJSONStringWithDateFormat(entry, "yyyy-MM-dd HH:mm:ss"));
				}
			}
		}
	}

}

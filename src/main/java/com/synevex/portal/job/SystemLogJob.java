package com.synevex.portal.job;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;
import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

public class SystemLogJob implements Job {	
	private static final Logger log = LogManager.getLogger(SystemLogJob.class);
	
	private static final String[] SYS_NAMES = new String[] {"gather/","etl/","system/","esb/"};

	public void execute(JobExecutionContext context) throws JobExecutionException {

	}

}

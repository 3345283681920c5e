package com.synevex.portal.utils;

import com.synevex.common.framework.config.ConfigHelper;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.DefaultServlet;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.glassfish.jersey.server.ResourceConfig;
import org.glassfish.jersey.servlet.ServletContainer;
import org.springframework.web.context.ContextLoaderListener;
import org.springframework.web.context.request.RequestContextListener;

import java.net.InetSocketAddress;

/**
 * @ClassName: StartJetty
 * @Description: 启动内嵌的jetty：Spring容器，rest/下的REST服务，server.resource为网站根目录
 */
public class StartJetty {

	private static final StartJetty INSTANCE = new StartJetty();

	public static StartJetty getInstance() {
		return INSTANCE;
	}

	public void startJetty() throws Exception {
		// server.port must parse as an int, or NumberFormatException ends startup.
		Server server = new Server(new InetSocketAddress(ConfigHelper.getJettyParameter("server.host"),
				Integer.parseInt(ConfigHelper.getJettyParameter("server.port"))));
		ServletContextHandler context = new ServletContextHandler(ServletContextHandler.SESSIONS);
		context.setContextPath("/");
		context.setResourceBase(ConfigHelper.getJettyParameter("server.resource"));
		context.setInitParameter("contextConfigLocation", "classpath:applicationContext.xml");
		context.addEventListener(new ContextLoaderListener());
		context.addEventListener(new RequestContextListener());
		ResourceConfig resourceConfig = new ResourceConfig().packages("com.synevex.portal.restful.impl");
		context.addServlet(new ServletHolder(new ServletContainer(resourceConfig)), "/rest/*");
		context.addServlet(DefaultServlet.class, "/");
		server.setHandler(context);
		// start returns once the server runs, leaving its threads serving, so callers such as the
		// tests' class setup go on right after.
		server.start();
	}
}

/*
 * Starts a ZooKeeper server at the host and port of the dubbo.registry.address setting, with its
 * data in a new temporary directory, then exports the ten stores through that registry on Dubbo
 * port 20880, and then starts UserServer at the TrueCloudManager settings. The same LayoutStore
 * and ComponentsStore instances are both exported and passed to ThemeStore, and main blocks
 * forever.
 */
package com.synevex.stubs;

import com.alibaba.dubbo.config.ApplicationConfig;
import com.alibaba.dubbo.config.ProtocolConfig;
import com.alibaba.dubbo.config.RegistryConfig;
import com.alibaba.dubbo.config.ServiceConfig;
import com.synevex.common.framework.config.ConfigHelper;
import com.synevex.domain.resource.provider.ICatalogProvider;
import com.synevex.domain.resource.provider.ICityInfoProvider;
import com.synevex.domain.resource.provider.IComponentsProvider;
import com.synevex.domain.resource.provider.IDataProvider;
import com.synevex.domain.resource.provider.IDataSetsCatalogProvider;
import com.synevex.domain.resource.provider.IDataSetsProvider;
import com.synevex.domain.resource.provider.IDataSourceProvider;
import com.synevex.domain.resource.provider.ILayoutProvider;
import com.synevex.domain.resource.provider.IThemeImgProvider;
import com.synevex.domain.resource.provider.IThemeProvider;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;

import org.apache.zookeeper.server.ServerCnxnFactory;
import org.apache.zookeeper.server.ZooKeeperServer;

/**
 * Starts the stand-ins for the portal's outside servers, at the addresses of the portal's
 * settings: a ZooKeeper registry with the resource provider service exported on it through
 * Dubbo (ResourceProviders), and the user/sign-in server (UserServer).
 */
public class StartStubs {

	public static void main(String[] args) throws Exception {
		start();
		Thread.currentThread().join();
	}

	public static void start() throws Exception {
		String address = ConfigHelper.getValue("dubbo.registry.address");
		URI registry = URI.create(address);
		File dir = Files.createTempDirectory("zookeeper").toFile();
		ServerCnxnFactory.createFactory(new InetSocketAddress(registry.getHost(), registry.getPort()), 60)
				.startup(new ZooKeeperServer(dir, dir, 2000));

		ApplicationConfig application = new ApplicationConfig("synevex-resource-stub");
		application.setQosEnable(false);
		ProtocolConfig protocol = new ProtocolConfig("dubbo", 20880);
		// 127.1: Dubbo binds and registers loopback only (127.0.0.1 would mean any host)
		protocol.setHost("127.1");
		ResourceProviders.LayoutStore layouts = new ResourceProviders.LayoutStore();
		ResourceProviders.ComponentsStore components = new ResourceProviders.ComponentsStore();
		Object[][] services = {
				{ICatalogProvider.class, new ResourceProviders.CatalogStore()},
				{ICityInfoProvider.class, new ResourceProviders.CityInfoStore()},
				{IComponentsProvider.class, components},
				{IDataProvider.class, new ResourceProviders.DataStore()},
				{IDataSetsProvider.class, new ResourceProviders.DataSetsStore()},
				{IDataSetsCatalogProvider.class, new ResourceProviders.DataSetsCatalogStore()},
				{IDataSourceProvider.class, new ResourceProviders.DataSourceStore()},
				{ILayoutProvider.class, layouts},
				{IThemeImgProvider.class, new ResourceProviders.ThemeImgStore()},
				{IThemeProvider.class, new ResourceProviders.ThemeStore(layouts, components)}};
		for (Object[] service : services) {
			ServiceConfig<Object> config = new ServiceConfig<Object>();
			config.setApplication(application);
			config.setRegistry(new RegistryConfig(address));
			config.setProtocol(protocol);
			config.setInterface((Class<?>) service[0]);
			config.setRef(service[1]);
			// through the registry and serialization even beside the portal in one JVM
			config.setScope("remote");
			config.export();
		}
		UserServer.start(ConfigHelper.getValue("TrueCloudManager.ip"),
				Integer.parseInt(ConfigHelper.getValue("TrueCloudManager.port")),
				ConfigHelper.getValue("TrueCloudManager.server"));
	}
}

/*
 * Implements the ten resource provider interfaces, each as a MemoryStore keyed by entity id,
 * except that DataSourceStore opens a new JDBC connection per call from the entity's URL, user
 * name and password, and rethrows any SQLException as a plain Exception with the same message.
 * ThemeStore writes into the LayoutStore and ComponentsStore it is given: saveAllThemePage calls
 * super.save, so it skips the themeName check that save applies, stores the theme under a fresh
 * id, and copies the source theme's layout (stored under the theme's id) and its components
 * (matched by pageId through ComponentsStore.column) to that new id.
 */
package com.synevex.stubs;

import com.synevex.domain.resource.entity.Catalog;
import com.synevex.domain.resource.entity.CityInfo;
import com.synevex.domain.resource.entity.Components;
import com.synevex.domain.resource.entity.Data;
import com.synevex.domain.resource.entity.DataSets;
import com.synevex.domain.resource.entity.DataSetsCatalog;
import com.synevex.domain.resource.entity.DataSource;
import com.synevex.domain.resource.entity.Layout;
import com.synevex.domain.resource.entity.Theme;
import com.synevex.domain.resource.entity.ThemeImg;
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

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the resource provider service (another program, not had here): the ten providers
 * the portal calls, over in-memory stores, and data sources over real JDBC.
 */
public class ResourceProviders {

	public static class CatalogStore extends MemoryStore<Catalog> implements ICatalogProvider {
		public CatalogStore() {
			super(Catalog.class);
		}

		public List<Catalog> findAllByUserId(String userId) {
			return findByMap(Collections.<String, Object>singletonMap("userId", userId));
		}
	}

	public static class CityInfoStore extends MemoryStore<CityInfo> implements ICityInfoProvider {
		public CityInfoStore() {
			super(CityInfo.class);
		}
	}

	/** a theme's components carry its id as pageId: the key "id" means the page */
	public static class ComponentsStore extends MemoryStore<Components> implements IComponentsProvider {
		public ComponentsStore() {
			super(Components.class);
		}

		protected String column(String key) {
			return "id".equals(key) ? "pageId" : key;
		}
	}

	public static class DataStore extends MemoryStore<Data> implements IDataProvider {
		public DataStore() {
			super(Data.class);
		}
	}

	public static class DataSetsStore extends MemoryStore<DataSets> implements IDataSetsProvider {
		public DataSetsStore() {
			super(DataSets.class);
		}
	}

	public static class DataSetsCatalogStore extends MemoryStore<DataSetsCatalog> implements IDataSetsCatalogProvider {
		public DataSetsCatalogStore() {
			super(DataSetsCatalog.class);
		}
	}

	/** a theme's layout has the theme's id */
	public static class LayoutStore extends MemoryStore<Layout> implements ILayoutProvider {
		public LayoutStore() {
			super(Layout.class);
		}
	}

	public static class ThemeImgStore extends MemoryStore<ThemeImg> implements IThemeImgProvider {
		public ThemeImgStore() {
			super(ThemeImg.class);
		}
	}

	public static class ThemeStore extends MemoryStore<Theme> implements IThemeProvider {
		private final LayoutStore layouts;
		private final ComponentsStore components;

		public ThemeStore(LayoutStore layouts, ComponentsStore components) {
			super(Theme.class);
			this.layouts = layouts;
			this.components = components;
		}

		protected String nameColumn() {
			return "themeName";
		}

		public synchronized String save(Theme theme) {
			return checkName(theme) ? super.save(theme) : "exists";
		}

		public boolean updateAllData(List<Components> componentsList, Layout layout) {
			if (layout != null) {
				layouts.save(layout);
			}
			for (Components component : componentsList) {
				components.save(component);
			}
			return true;
		}

		public Theme findCloneTheme(String id) {
			return findById(id);
		}

		/** the theme under a new id, with copies of the pages of the theme whose id it has */
		public synchronized boolean saveAllThemePage(Theme theme) {
			String sourceId = theme.getId();
			theme.setId(null);
			String id = super.save(theme);
			Layout layout = layouts.findById(sourceId);
			if (layout != null) {
				layout.setId(id);
				layouts.save(layout);
			}
			for (Components component : components.findByMap(Collections.<String, Object>singletonMap("id", sourceId))) {
				component.setId(null);
				component.setPageId(id);
				components.save(component);
			}
			return true;
		}
	}

	public static class DataSourceStore extends MemoryStore<DataSource> implements IDataSourceProvider {
		public DataSourceStore() {
			super(DataSource.class);
		}

		public String checkConn(DataSource dataSource) throws Exception {
			return withConnection(dataSource, connection -> "true");
		}

		public List<Map<String, String>> getTableByParam(DataSource dataSource, String tablePattern) throws Exception {
			return withConnection(dataSource, connection -> tables(connection, tablePattern));
		}

		private static List<Map<String, String>> tables(Connection connection, String tablePattern) throws SQLException {
			List<Map<String, String>> tables = new ArrayList<Map<String, String>>();
			try (ResultSet rs = connection.getMetaData().getTables(connection.getCatalog(), connection.getSchema(), tablePattern, new String[] {"TABLE"})) {
				while (rs.next()) {
					Map<String, String> table = new LinkedHashMap<String, String>();
					table.put("tableName", rs.getString("TABLE_NAME"));
					table.put("remarks", rs.getString("REMARKS"));
					tables.add(table);
				}
			}
			return tables;
		}

		public List<Map<String, String>> getDataById(DataSource dataSource, String tableName) throws Exception {
			return withConnection(dataSource, connection -> {
				boolean known = false;
				for (Map<String, String> table : tables(connection, null)) {
					known |= table.get("tableName").equals(tableName);
				}
				if (!known) {
					throw new SQLException("no table " + tableName);
				}
				String quote = connection.getMetaData().getIdentifierQuoteString();
				List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
				try (Statement statement = connection.createStatement();
						ResultSet rs = statement.executeQuery("SELECT * FROM " + quote + tableName + quote)) {
					ResultSetMetaData meta = rs.getMetaData();
					while (rs.next()) {
						Map<String, String> row = new LinkedHashMap<String, String>();
						for (int i = 1; i <= meta.getColumnCount(); i++) {
							row.put(meta.getColumnLabel(i), rs.getString(i));
						}
						rows.add(row);
					}
				}
				return rows;
			});
		}

		private interface Work<R> {
			R apply(Connection connection) throws SQLException;
		}

		private static <R> R withConnection(DataSource dataSource, Work<R> work) throws Exception {
			try (Connection connection = DriverManager.getConnection(dataSource.getUrl(), dataSource.getUserName(), dataSource.getPassWord())) {
				return work.apply(connection);
			} catch (SQLException e) {
				// the portal may not have the driver's exception classes
				throw new Exception(e.getMessage());
			}
		}
	}
}

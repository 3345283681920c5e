package com.synevex.stubs;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.synevex.common.framework.dubbo.DubboBaseInterface;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the resource provider service (another program, not had here): one kind of
 * entity kept in memory. Also holds the extra provider methods that several kinds share.
 */
public class MemoryStore<T> implements DubboBaseInterface<T> {

	protected final Map<String, JSONObject> rows = new LinkedHashMap<String, JSONObject>();
	private final Class<T> type;

	public MemoryStore(Class<T> type) {
		this.type = type;
	}

	public synchronized T findById(String id) {
		JSONObject row = id == null ? null : rows.get(id);
		return row == null ? null : row.toJavaObject(type);
	}

	/** the entities whose properties equal the map's non-empty String values */
	public synchronized List<T> findByMap(Map<String, Object> map) {
		List<T> list = new ArrayList<T>();
		for (JSONObject row : rows.values()) {
			boolean matches = true;
			for (Map.Entry<String, Object> entry : map.entrySet()) {
				Object value = entry.getValue();
				if (value instanceof String && !((String) value).isEmpty() && !value.equals(row.getString(column(entry.getKey())))) {
					matches = false;
				}
			}
			if (matches) {
				list.add(row.toJavaObject(type));
			}
		}
		return list;
	}

	/** the property that a findByMap key means */
	protected String column(String key) {
		return key;
	}

	/** saves or updates; a new id when there is none */
	public synchronized String save(T entity) {
		JSONObject values = (JSONObject) JSON.toJSON(entity);
		String id = values.getString("id");
		if (id == null || id.isEmpty()) {
			id = UUID.randomUUID().toString().replace("-", "");
		}
		values.put("id", id);
		JSONObject row = rows.get(id);
		rows.put(id, merge(row == null ? new JSONObject() : row, values));
		return id;
	}

	public synchronized boolean update(T entity) {
		JSONObject values = (JSONObject) JSON.toJSON(entity);
		JSONObject row = rows.get(values.getString("id"));
		if (row != null) {
			merge(row, values);
		}
		return row != null;
	}

	/** only the properties that are set change */
	private static JSONObject merge(JSONObject row, JSONObject values) {
		for (Map.Entry<String, Object> entry : values.entrySet()) {
			if (entry.getValue() != null) {
				row.put(entry.getKey(), entry.getValue());
			}
		}
		return row;
	}

	public synchronized boolean deleteById(String id) {
		return id != null && rows.remove(id) != null;
	}

	/** true when no other entity has the name */
	public synchronized boolean checkName(T entity) {
		JSONObject values = (JSONObject) JSON.toJSON(entity);
		for (JSONObject row : rows.values()) {
			if (row.getString("id").equals(values.getString("id"))) {
				continue;
			}
			if (row.getString(nameColumn()) != null && row.getString(nameColumn()).equals(values.getString(nameColumn()))) {
				return false;
			}
		}
		return true;
	}

	protected String nameColumn() {
		return "name";
	}

	public boolean moveToCatalog(T entity) {
		return update(entity);
	}

	public boolean updateDataSetsId(T entity) {
		return update(entity);
	}

	public boolean saveData(T entity) {
		save(entity);
		return true;
	}
}

/*
 * Invokes each introspected property's getter, skipping properties without one; primitives are
 * never null, so an unset boolean appears as false.
 */
package com.synevex.common.utils;

import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.util.HashMap;
import java.util.Map;

/**
 * @ClassName: BeanObjectToMap
 * @Description: 把实体的非空属性转成Map
 */
public class BeanObjectToMap {

	public static Map<String, Object> convertBean(Object bean) throws Exception {
		Map<String, Object> map = new HashMap<String, Object>();
		if (bean == null) {
			return map;
		}
		// Stopping at Object.class leaves out getClass, so no class entry appears.
		for (PropertyDescriptor property : Introspector.getBeanInfo(bean.getClass(), Object.class).getPropertyDescriptors()) {
			Object value = property.getReadMethod() == null ? null : property.getReadMethod().invoke(bean);
			if (value != null) {
				map.put(property.getName(), value);
			}
		}
		return map;
	}
}

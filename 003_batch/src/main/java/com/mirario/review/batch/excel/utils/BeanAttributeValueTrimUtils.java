package com.mirario.review.batch.excel.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Trims the String fields of a bean in place.
 */
public class BeanAttributeValueTrimUtils {

	private BeanAttributeValueTrimUtils() {
	}

	/**
	 * Trims every non-null, non-static String field of the bean, inherited ones included.
	 * Reflection errors are ignored, so a field that cannot be written stays as it is.
	 */
	public static void beanAttributeValueTrim(Object bean) {
		if (bean == null) {
			return;
		}
		// Walks every superclass up to, but not including, Object, so inherited fields such as
		// ExcelTemplate.errorMsg are trimmed as well.
		for (Class<?> c = bean.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				if (field.getType() != String.class || Modifier.isStatic(field.getModifiers())
						|| Modifier.isFinal(field.getModifiers())) {
					continue;
				}
				try {
					// Needed for private fields; if access is refused, the catch below leaves the
					// field as it is.
					field.setAccessible(true);
					String value = (String) field.get(bean);
					if (value != null) {
						field.set(bean, value.trim());
					}
				} catch (Exception e) {
					// leave the field unchanged
				}
			}
		}
	}
}

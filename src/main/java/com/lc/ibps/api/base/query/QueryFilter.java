/*
 * Collects the conditions that BaseRepository.query turns into a where clause. Each Field becomes
 * "name op :param" bound to its realValue. The params map carries flags such as pageNoDataKey, and
 * pageNo with limit select the page.
 */
package com.lc.ibps.api.base.query;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
public class QueryFilter {
	private List<Field> fields = new ArrayList<>();
	private Map<String, Object> params = new HashMap<>();
	private Integer pageNo;
	private Integer limit;

	public void addFilterWithRealValue(String name, Object value, Object realValue, QueryOP op) {
		fields.add(new Field(name, value, realValue, op));
	}

	public void removeFilter(String name) {
		// Removes every field with that name; when nothing matches, the list stays unchanged.
		fields.removeIf(field -> field.getName().equals(name));
	}

	public void addParamsFilter(String key, Object value) {
		params.put(key, value);
	}

	@Data
	@AllArgsConstructor
	public static class Field {
		private String name;
		private Object value;
		private Object realValue;
		private QueryOP op;
	}
}

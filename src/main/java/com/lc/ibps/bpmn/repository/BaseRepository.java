/*
 * Generic table reader for the Po classes. Each subclass passes its table name and bean type.
 * query builds a filtered count and an optionally paged select from a QueryFilter, while get and
 * getBy fetch a single row by one column. Rows become beans through a BeanPropertyRowMapper whose
 * name folding drops underscores.
 */
package com.lc.ibps.bpmn.repository;

import com.lc.ibps.api.base.query.PageList;
import com.lc.ibps.api.base.query.QueryFilter;

import java.util.Collections;

import javax.annotation.Resource;

import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;

// Reads one table; its columns map to the Po's fields with the underscores dropped.
public abstract class BaseRepository<P> {
	@Resource
	protected NamedParameterJdbcTemplate namedParameterJdbcTemplate;
	protected final String table;
	protected final RowMapper<P> rowMapper;

	protected BaseRepository(String table, Class<P> type) {
		this.table = table;
		// Column and property names both pass through lowerCaseName, so column def_id_ folds to
		// defid, which matches the property defId.
		this.rowMapper = new BeanPropertyRowMapper<P>(type) {
			@Override
			protected String lowerCaseName(String name) {
				return super.lowerCaseName(name).replace("_", "");
			}
		};
	}

	// With the param pageNoDataKey only the total is read.
	public PageList<P> query(QueryFilter queryFilter) {
		// The always-true 1 = 1 lets every filter append " and ..." the same way.
		StringBuilder where = new StringBuilder(" where 1 = 1");
		MapSqlParameterSource params = new MapSqlParameterSource();
		for (QueryFilter.Field field : queryFilter.getFields()) {
			// Filter names come from requests.
			if (!field.getName().matches("[A-Za-z_]\\w*")) {
				throw new IllegalArgumentException("Invalid filter name: " + field.getName());
			}
			// Parameters are named p0, p1 and so on after the count of values bound so far, so two
			// filters on the same column do not collide.
			String param = "p" + params.getValues().size();
			where.append(" and ").append(field.getName()).append(' ').append(field.getOp().getValue()).append(" :").append(param);
			// realValue is bound, not value.
			params.addValue(param, field.getRealValue());
		}
		// The count runs on the filtered where clause before paging is appended, so totalCount
		// covers all matching rows.
		PageList<P> list = new PageList<>(namedParameterJdbcTemplate.queryForObject("select count(*) from " + table + where, params, Integer.class));
		// Only the presence of this key matters; its value is never read.
		if (queryFilter.getParams().containsKey("pageNoDataKey")) {
			return list;
		}
		// Without a limit, every matching row is returned.
		if (queryFilter.getLimit() != null) {
			where.append(" limit :limit offset :offset");
			// A null pageNo means page 1; pageNo 3 with limit 20 gives offset 40.
			int pageNo = queryFilter.getPageNo() == null ? 1 : queryFilter.getPageNo();
			params.addValue("limit", queryFilter.getLimit()).addValue("offset", (pageNo - 1) * queryFilter.getLimit());
		}
		list.addAll(namedParameterJdbcTemplate.query("select * from " + table + where, params, rowMapper));
		return list;
	}

	public P get(String id) {
		return getBy("id_", id);
	}

	// The first row whose column holds the value, or null.
	protected P getBy(String column, Object value) {
		// The column is concatenated into the SQL; all shown callers pass constant names. With
		// several matches, the first row the database returns wins.
		return namedParameterJdbcTemplate.query("select * from " + table + " where " + column + " = :value",
				Collections.singletonMap("value", value), rowMapper).stream().findFirst().orElse(null);
	}
}

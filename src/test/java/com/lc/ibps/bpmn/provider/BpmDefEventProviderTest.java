/*
 * Exercises the definition-event provider through query, save, get and remove over HTTP. Each test
 * saves rows under its own random definition id and reads them back through a query filtered on
 * def_id_. That keeps the counts unaffected by rows other tests leave in the shared database.
 */
package com.lc.ibps.bpmn.provider;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.fasterxml.jackson.databind.JsonNode;
import com.lc.ibps.ProviderTest;

import java.util.UUID;

import org.junit.jupiter.api.Test;

class BpmDefEventProviderTest extends ProviderTest {
	/**
	 * Random per test instance, so only this test's rows match the filter.
	 */
	private final String defId = UUID.randomUUID().toString();

	private JsonNode query(String page) throws Exception {
		// The page argument is a JSON fragment spliced in before the closing brace, such as
		// ",\"pageNo\":2,\"limit\":1", or "" for the first page with default size.
		return post("/bpm/defEvent/query", "{\"parameters\":{\"Q^def_id_^S\":\"" + defId + "\"}" + page + "}").get("data");
	}

	private void save(String id, String defId, String nodeId) throws Exception {
		// The id is inserted raw: null becomes JSON null and saves a new row, while a quoted id
		// updates that row.
		post("/bpm/defEvent/save", "{\"id\":" + id + ",\"defId\":\"" + defId + "\",\"nodeId\":\"" + nodeId + "\"}");
	}

	@Test
	void queryFiltersAndPages() throws Exception {
		save(null, defId, "n1");
		save(null, defId, "n2");
		save(null, "other", "n1");
		JsonNode page = query(",\"pageNo\":2,\"limit\":1");
		// Three rows are saved and two match defId, so the total is 2. Page 2 with limit 1 holds
		// one row, expected to be n2.
		assertEquals("2 1 n2", page.get("totalCount") + " " + page.get("rows").size() + " " + page.get("rows").get(0).get("nodeId").asText());
		// A filter key whose middle segment is not a plain column name must answer state 500
		// rather than a result.
		assertEquals(500, post("/bpm/defEvent/query", "{\"parameters\":{\"Q^1=1 or def_id_^S\":\"x\"}}").get("state").asInt());
	}

	@Test
	void saveUpdatesByIdAndGetReadsIt() throws Exception {
		save(null, defId, "n1");
		String id = query("").get("rows").get(0).get("id").asText();
		save("\"" + id + "\"", defId, "changed");
		assertEquals("changed", get("/bpm/defEvent/get?id=" + id).get("data").get("nodeId").asText());
		// Saving with the existing id replaced the row instead of adding a second one.
		assertEquals(1, query("").get("totalCount").asInt());
	}

	@Test
	void removeDeletesEveryId() throws Exception {
		save(null, defId, "n1");
		save(null, defId, "n2");
		JsonNode rows = query("").get("rows");
		// Ids are passed comma-joined in one query parameter; the request body is empty.
		post("/bpm/defEvent/remove?ids=" + rows.get(0).get("id").asText() + "," + rows.get(1).get("id").asText(), "");
		assertEquals(0, query("").get("totalCount").asInt());
	}

	@Test
	void saveWithoutBodyAnswersAnErrorResult() throws Exception {
		// An empty body cannot be read, so the handler in GenericProvider answers state 500 with
		// the missing-body exception message as cause.
		JsonNode result = post("/bpm/defEvent/save", "");
		assertEquals(500, result.get("state").asInt());
		assertEquals(true, result.get("cause").asText().startsWith("Required request body is missing"));
	}
}

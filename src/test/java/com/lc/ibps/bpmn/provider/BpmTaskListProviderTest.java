/*
 * Tests the task-list provider through its desktop summary, query, get and remove endpoints.
 * Before each test, five tasks are saved through the save endpoint, so the desktop counts can be
 * checked per type. The desktop helper flattens each answered entry into a compact string of type,
 * count, row count and the first row's receiver.
 */
package com.lc.ibps.bpmn.provider;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.fasterxml.jackson.databind.JsonNode;
import com.lc.ibps.ProviderTest;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class BpmTaskListProviderTest extends ProviderTest {

	// Two pending tasks, one completed, one unread, one read; each but the last with a receiver.
	@BeforeEach
	void saveTasks() throws Exception {
		// Clears earlier rows so the counts below only see these five tasks.
		jdbcTemplate.update("delete from bpm_task_list");
		for (String task : new String[] {"workflow N u1", "workflow N u2", "workflow Y u3", "workflow-notify N u4", "workflow-notify Y u5"}) {
			// Fields are task source, finish flag and subject; the subject also serves as the
			// receiver id.
			String[] f = task.split(" ");
			// u5 is saved without a bpmTaskListReceiver array.
			String receivers = f[2].equals("u5") ? "" : ",\"bpmTaskListReceiver\":[{\"receiverId\":\"" + f[2] + "\"}]";
			post("/bpm/taskList/save", "{\"subject\":\"" + f[2] + "\",\"taskFrom\":\"" + f[0] + "\",\"isFinish\":\"" + f[1] + "\"" + receivers + "}");
		}
	}

	// type, count, rows and the first row's receiver of each entry
	private String desktop(String type) throws Exception {
		// For example "pending22u1 " means type pending, total 2, 2 rows, first receiver u1.
		// path() yields a missing node when there are no rows or receivers, so nothing is appended
		// for them.
		StringBuilder entries = new StringBuilder();
		for (JsonNode entry : post("/bpm/taskList/queryDesktopInformation", "{\"parameters\":{\"Q^type^S\":\"" + type + "\"}}").get("data")) {
			JsonNode rows = entry.get("data");
			entries.append(entry.get("type").asText()).append(entry.get("totalCount")).append(rows.size())
					.append(rows.path(0).path("bpmTaskListReceiver").path(0).path("receiverId").asText()).append(' ');
		}
		return entries.toString();
	}

	@Test
	void desktopCountsEveryTypeOrListsTheAskedOne() throws Exception {
		// Without a type, each type gets only its count and no rows, except the all entry, which
		// lists all five rows.
		assertEquals("pending20 completed10 unread10 read10 all55u1 ", desktop(""));
		assertEquals("pending22u1 ", desktop("pending"));
		// The read task u5 has no receiver, so its entry ends right after the counts.
		assertEquals("read11 ", desktop("read"));
		assertEquals(6000, post("/bpm/taskList/queryDesktopInformation", "{\"parameters\":{\"Q^type^S\":\"bogus\"}}").get("state").asInt());
	}

	@Test
	void queryFiltersAndPagesAndGetReadsOne() throws Exception {
		// Two tasks come from workflow-notify (u4 and u5), but limit 1 returns one row while the
		// total stays 2.
		JsonNode page = post("/bpm/taskList/query", "{\"parameters\":{\"Q^task_from_^S\":\"workflow-notify\"},\"limit\":1}").get("data");
		assertEquals(2, page.get("totalCount").asInt());
		assertEquals(1, page.get("rows").size());
		assertEquals("u4", get("/bpm/taskList/get?id=" + page.get("rows").get(0).get("id").asText()).get("data").get("subject").asText());
	}

	@Test
	void removeDeletesRowsAndReceivers() throws Exception {
		String id = jdbcTemplate.queryForObject("select id_ from bpm_task_list where subject_ = 'u1'", String.class);
		post("/bpm/taskList/remove?ids=" + id, "");
		assertEquals(0, jdbcTemplate.queryForObject("select count(*) from bpm_task_list where id_ = ?", Integer.class, id));
		// Removing a task also deletes its receiver rows, which are keyed by task_id_.
		assertEquals(0, jdbcTemplate.queryForObject("select count(*) from bpm_task_list_receiver where task_id_ = ?", Integer.class, id));
	}
}

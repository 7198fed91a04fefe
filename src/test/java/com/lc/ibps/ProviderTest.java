/*
 * Base for provider tests. Each test starts the whole application against an in-memory H2
 * database, which DB_CLOSE_DELAY=-1 keeps alive between connections. Requests go through MockMvc,
 * and each response body is parsed into a JsonNode holding the full APIResult. Subclasses seed and
 * inspect tables directly through jdbcTemplate. Because the database is shared, tests must clear
 * or isolate their own rows.
 */
package com.lc.ibps;

import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.nio.charset.StandardCharsets;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;

// Calls the providers over HTTP as the service joins them; each call answers the whole APIResult.
@SpringBootTest(properties = "spring.datasource.url=jdbc:h2:mem:bpmn;DB_CLOSE_DELAY=-1")
@AutoConfigureMockMvc
public abstract class ProviderTest {
	@Autowired
	protected MockMvc mockMvc;
	@Autowired
	protected JdbcTemplate jdbcTemplate;

	protected JsonNode post(String path, String json) throws Exception {
		return call(MockMvcRequestBuilders.post(path).contentType(MediaType.APPLICATION_JSON).content(json));
	}

	protected JsonNode get(String path) throws Exception {
		return call(MockMvcRequestBuilders.get(path));
	}

	protected JsonNode call(MockHttpServletRequestBuilder request) throws Exception {
		// Demands HTTP 200 even for error results, since failures are reported in the state field
		// of the body. The body is decoded as UTF-8 so non-ASCII messages compare correctly.
		String body = mockMvc.perform(request).andExpect(status().isOk()).andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8);
		return new ObjectMapper().readTree(body);
	}

	// The aliases of the buttons that an editButton or initButton call answers.
	protected String aliases(String path) throws Exception {
		// findValuesAsText collects every "alias" field at any depth under data, in document
		// order. No buttons gives an empty string.
		return String.join(",", get("/bpm/definition/setting/" + path).get("data").findValuesAsText("alias"));
	}
}

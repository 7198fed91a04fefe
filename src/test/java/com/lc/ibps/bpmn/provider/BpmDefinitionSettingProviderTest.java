/*
 * Tests the definition-setting provider against two seeded definitions. The parent p1 has a BPMN
 * diagram with shape bounds and a call activity named child; the child c1 is empty. The tests
 * cover loading the designer data by id, by key or through a parent call activity, and its error
 * causes. They also cover saving settings as JSON or as a form and reading them back, and the
 * button aliases per node type. One nested class repeats the button checks with forced ordering.
 */
package com.lc.ibps.bpmn.provider;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.lc.ibps.ProviderTest;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Nested;
import org.junit.jupiter.api.Test;
import org.springframework.http.MediaType;
import org.springframework.test.context.TestPropertySource;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;

class BpmDefinitionSettingProviderTest extends ProviderTest {
	private static final String URL = "/bpm/definition/setting/";

	@BeforeEach
	void addDefinitions() {
		// Clears all definitions so each test, nested ones included, sees only p1 and c1.
		jdbcTemplate.update("delete from bpm_define");
		// The parent's process has four elements, but only start and task1 have diagram bounds.
		jdbcTemplate.update("insert into bpm_define(def_id_, def_key_, icon_, def_xml_) values('p1', 'parent', 'icon-a', ?)", """
				<definitions xmlns="bpmn" xmlns:di="di" xmlns:dc="dc">
				<process><startEvent id="start"/><userTask id="task1" name="审批"/><callActivity id="call1" calledElement="child"/><endEvent id="end"/></process>
				<di:BPMNDiagram><di:BPMNPlane><di:BPMNShape bpmnElement="start"><dc:Bounds x="20" y="40" width="36" height="36"/></di:BPMNShape>
				<di:BPMNShape bpmnElement="task1"><dc:Bounds x="100" y="28" width="100" height="60"/></di:BPMNShape></di:BPMNPlane></di:BPMNDiagram></definitions>""");
		jdbcTemplate.update("insert into bpm_define(def_id_, def_key_, def_xml_) values('c1', 'child', '<definitions/>')");
	}

	private JsonNode setting(String query) throws Exception {
		return get(URL + "setting?" + query);
	}

	private JsonNode data(JsonNode setting) throws Exception {
		// The inner data field is a JSON document stored as a string, so it is parsed a second
		// time.
		return new ObjectMapper().readTree(setting.get("data").get("data").asText());
	}

	@Test
	void settingByDefIdGivesTheDesignerData() throws Exception {
		JsonNode setting = setting("defId=p1");
		assertEquals("parent", setting.get("data").get("bpmDefinition").get("defKey").asText());
		assertEquals("subProcess", setting.get("data").get("subProcess").asText());
		assertEquals("icon-a", setting.get("data").get("icon").asText());
		assertEquals("[\"inner\",\"mail\",\"sms\"]", setting.get("data").get("messageTypes").asText());
		JsonNode layout = setting.get("data").get("bpmDefLayout");
		// The layout size follows the largest right and bottom edges among the shapes. For width,
		// task1 gives 100+100=200 against 20+36=56 for start. For height, task1 gives 28+60=88
		// against 40+36=76 for start.
		assertEquals("200.0 88.0 task1", layout.get("width") + " " + layout.get("height") + " " + layout.get("nodes").get(1).get("nodeId").asText());
		JsonNode nodes = data(setting).get("nodes");
		// One node for each of the four process elements, in document order: start, task1, call1,
		// end.
		assertEquals(4, nodes.size());
		assertEquals("审批 callActivity", nodes.get(1).get("name").asText() + " " + nodes.get(2).get("type").asText());
	}

	@Test
	void settingByDefKeyOrParentCallActivityAndItsErrors() throws Exception {
		assertEquals("p1", setting("defKey=parent").get("data").get("defId").asText());
		// The child key is resolved through the parent's call activity call1, whose calledElement
		// is child.
		assertEquals("c1", setting("defKey=child&parentDefId=p1&parentNodeId=call1").get("data").get("defId").asText());
		// Each pair maps a query to the expected cause. The queries are an unknown key, no id or
		// key, an unknown id, and a parent node that is a user task rather than a call activity.
		String[][] cases = {{"defKey=nope", "流程定义不存在"}, {"", "流程定义ID为空"}, {"defId=nope", "流程定义为空"},
				{"defKey=child&parentDefId=p1&parentNodeId=task1", "流程定义不完整"}};
		for (String[] c : cases) {
			// The setting is requested twice per case; both answers must agree on state 6000 and
			// the cause.
			assertEquals("6000 " + c[1], setting(c[0]).get("state") + " " + setting(c[0]).get("cause").asText());
		}
	}

	@Test
	void saveSettingByJsonIsReadBack() throws Exception {
		post(URL + "saveSetting", """
				{"defId":"p1","icon":"icon-b","data":"{\\"nodes\\":[{\\"id\\":\\"task1\\",\\"setting\\":{\\"a\\":\\"<b>\\"}}],\\"formVars\\":[1]}"}""");
		JsonNode setting = setting("defId=p1");
		assertEquals("icon-b", setting.get("data").get("icon").asText());
		// Saved values come back HTML-escaped. Index 1 is task1 because the node list still
		// includes all four process elements.
		assertEquals("&lt;b&gt;", data(setting).get("nodes").get(1).get("setting").get("a").asText());
		// buildFormVars returns the saved formVars array as text.
		assertEquals("[1]", get(URL + "buildFormVars?defId=p1").get("data").asText());
	}

	@Test
	void saveSettingByFormKeepsTheIconAndRefusesUnknownIdsAndNonObjects() throws Exception {
		// A form post without an icon parameter leaves the stored icon-a untouched.
		assertEquals(200, saveByForm("p1", "{\"global\":{\"g\":\"<i>\"}}").get("state").asInt());
		JsonNode setting = setting("defId=p1");
		assertEquals("icon-a", setting.get("data").get("icon").asText());
		assertEquals("&lt;i&gt;", data(setting).get("global").get("g").asText());
		assertEquals("流程定义不存在", saveByForm("nope", "{}").get("cause").asText());
		// Data that is a JSON array rather than an object is refused with state 6000.
		assertEquals(6000, saveByForm("p1", "[]").get("state").asInt());
	}

	private JsonNode saveByForm(String defId, String data) throws Exception {
		return call(MockMvcRequestBuilders.post(URL + "saveSetting").contentType(MediaType.APPLICATION_FORM_URLENCODED).param("defId", defId).param("data", data));
	}

	@Test
	void buttonsOfANodeType() throws Exception {
		// Each node type has its own alias list, and an unknown type answers an empty list.
		assertEquals("agree,oppose,abandon,delegate,reject,rejectToStart,flowImage,print,custom", aliases("editButton?nodeType=userTask"));
		assertEquals("startFlow,saveDraft,flowImage,print", aliases("editButton?nodeType=startEvent"));
		assertEquals("agree,delegate,reject,flowImage", aliases("initButton?nodeType=userTask"));
		assertEquals("", aliases("editButton?nodeType=bogus"));
	}

	/**
	 * The different property gives this class a separate Spring context. In it, reject and
	 * rejectToStart come before delegate.
	 */
	@Nested
	@TestPropertySource(properties = "bpm.task.button.force-order=true")
	class ForceOrder {

		@Test
		void buttonsComeInTheStandardOrder() throws Exception {
			assertEquals("agree,oppose,abandon,reject,rejectToStart,delegate,flowImage,print,custom", aliases("editButton?nodeType=userTask"));
			assertEquals("agree,reject,delegate,flowImage", aliases("initButton?nodeType=userTask"));
		}
	}
}

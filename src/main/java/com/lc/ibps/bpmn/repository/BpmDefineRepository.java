/*
 * Loads definitions from bpm_define and reads their BPMN XML with the DOM parser. getBpmProcDefine
 * turns a row into a BpmProcDefine holding the recognised nodes in document order and the parsed
 * settings JSON. getCallActivity follows a parent's callActivity through its calledElement to
 * another definition, found by key. The static elements helper flattens XML into its elements for
 * these methods and for DiagramService.
 */
package com.lc.ibps.bpmn.repository;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.bpmn.api.constant.NodeType;
import com.lc.ibps.bpmn.api.define.IBpmDefineReader;
import com.lc.ibps.bpmn.api.model.define.BpmProcDefine;
import com.lc.ibps.bpmn.api.model.define.BpmProcExtendDefine;
import com.lc.ibps.bpmn.api.model.define.IBpmProcDefine;
import com.lc.ibps.bpmn.api.model.define.IBpmProcExtendDefine;
import com.lc.ibps.bpmn.api.model.node.BpmNode;
import com.lc.ibps.bpmn.persistence.entity.BpmDefinePo;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;
import javax.xml.parsers.DocumentBuilderFactory;

import org.springframework.stereotype.Repository;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

@Repository
public class BpmDefineRepository extends BaseRepository<BpmDefinePo> implements IBpmDefineReader {
	@Resource
	private ObjectMapper objectMapper;

	public BpmDefineRepository() {
		super("bpm_define", BpmDefinePo.class);
	}

	public BpmDefinePo getByDefId(String defId) {
		return getBy("def_id_", defId);
	}

	public BpmDefinePo getByDefKey(String defKey) {
		return getBy("def_key_", defKey);
	}

	// The definition whose key the parent's callActivity calls. The table keeps no versions, so version is not read.
	public BpmDefinePo getCallActivity(String parentDefId, String nodeId, String version) throws Exception {
		// An unknown parent yields null rather than an exception.
		BpmDefinePo parent = getByDefId(parentDefId);
		if (parent == null) {
			return null;
		}
		for (Element element : elements(parent.getDefXml())) {
			// Matching on the local name ignores any namespace prefix, so bpmn:callActivity
			// matches; the first element with that id decides.
			if ("callActivity".equals(element.getLocalName()) && nodeId.equals(element.getAttribute("id"))) {
				return getByDefKey(element.getAttribute("calledElement"));
			}
		}
		return null;
	}

	@Override
	public IBpmProcDefine<IBpmProcExtendDefine> getBpmProcDefine(String defId) throws Exception {
		BpmDefinePo po = getByDefId(defId);
		if (po == null) {
			return null;
		}
		BpmProcDefine procDefine = new BpmProcDefine();
		procDefine.setDefId(po.getDefId());
		procDefine.setDefKey(po.getDefKey());
		procDefine.setName(po.getName());
		for (Element element : elements(po.getDefXml())) {
			// NodeType.get returns null for unrecognised names such as sequenceFlow or BPMNShape,
			// and those elements are skipped.
			NodeType type = NodeType.get(element.getLocalName());
			if (type != null) {
				// A missing id or name attribute reads as an empty string, as DOM getAttribute
				// answers.
				procDefine.getNodes().add(new BpmNode(element.getAttribute("id"), element.getAttribute("name"), type));
			}
		}
		// A blank setting column gives empty defaults; otherwise the JSON is parsed, and malformed
		// text throws out of this method.
		procDefine.setExtendDefine(StringUtil.isBlank(po.getSetting()) ? new BpmProcExtendDefine()
				: objectMapper.readValue(po.getSetting(), BpmProcExtendDefine.class));
		return procDefine;
	}

	// Every element of the XML in document order.
	public static List<Element> elements(String xml) throws Exception {
		// A new factory and parser are made on every call.
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// Namespace awareness is what gives getLocalName a value; without it, the callers' name
		// checks would compare against null.
		factory.setNamespaceAware(true);
		// getElementsByTagName("*") on the document returns every element in preorder, the root
		// included.
		NodeList nodes = factory.newDocumentBuilder().parse(new InputSource(new StringReader(xml))).getElementsByTagName("*");
		List<Element> elements = new ArrayList<>();
		for (int i = 0; i < nodes.getLength(); i++) {
			// Copied into a list because NodeList is not Iterable and callers loop with for-each.
			elements.add((Element) nodes.item(i));
		}
		return elements;
	}
}

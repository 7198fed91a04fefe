/*
 * Builds a BpmDefLayout from the diagram shapes stored in a definition's XML, reading the XML
 * through BpmDefineRepository.
 */
package com.lc.ibps.bpmn.api.service;

import com.lc.ibps.bpmn.api.model.def.BpmDefLayout;
import com.lc.ibps.bpmn.repository.BpmDefineRepository;

import java.util.function.Function;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.w3c.dom.Element;

@Service
public class DiagramService {
	@Resource
	private BpmDefineRepository bpmDefineRepository;

	// Every BPMNShape's bounds; the diagram's size is where the shapes end.
	public BpmDefLayout getLayoutByDefId(String defId) throws Exception {
		BpmDefLayout layout = new BpmDefLayout();
		for (Element shape : BpmDefineRepository.elements(bpmDefineRepository.getByDefId(defId).getDefXml())) {
			// Only diagram shapes carry bounds; edges and process elements are skipped.
			if (!"BPMNShape".equals(shape.getLocalName())) {
				continue;
			}
			// Takes the first Bounds element beneath the shape, in any namespace.
			Element bounds = (Element) shape.getElementsByTagNameNS("*", "Bounds").item(0);
			// A missing or non-numeric attribute makes parseFloat throw, which aborts the whole
			// layout.
			Function<String, Float> bound = name -> Float.parseFloat(bounds.getAttribute(name));
			BpmDefLayout.NodeLayout node = new BpmDefLayout.NodeLayout(shape.getAttribute("bpmnElement"),
					bound.apply("x"), bound.apply("y"), bound.apply("width"), bound.apply("height"));
			layout.getNodes().add(node);
			// Width starts at 0 and only grows: a shape at x 100 with width 80 raises it to at
			// least 180.
			layout.setWidth(Math.max(layout.getWidth(), node.getX() + node.getWidth()));
			layout.setHeight(Math.max(layout.getHeight(), node.getY() + node.getHeight()));
		}
		return layout;
	}
}

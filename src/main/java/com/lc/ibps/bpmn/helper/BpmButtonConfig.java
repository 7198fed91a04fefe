/*
 * Serves the buttons each node type offers from two static tables filled once when the class
 * loads; only START and USERTASK have entries. getButtons turns the action constants into Button
 * objects, either the full offer or the initial subset. handleSort reorders a given list in place
 * by ActionType's declaration order.
 */
package com.lc.ibps.bpmn.helper;

import static com.lc.ibps.bpmn.api.constant.ActionType.*;

import com.lc.ibps.bpmn.api.constant.ActionType;
import com.lc.ibps.bpmn.api.constant.NodeType;
import com.lc.ibps.bpmn.api.model.node.Button;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

// The buttons that each node type offers in its own order, and the initial ones among them.
public class BpmButtonConfig {
	private static final Map<NodeType, List<ActionType>> BUTTONS = new EnumMap<>(NodeType.class);
	private static final Map<NodeType, List<ActionType>> INIT_BUTTONS = new EnumMap<>(NodeType.class);

	static {
		BUTTONS.put(NodeType.START, Arrays.asList(START_FLOW, SAVE_DRAFT, FLOW_IMAGE, PRINT));
		INIT_BUTTONS.put(NodeType.START, Arrays.asList(START_FLOW, SAVE_DRAFT));
		BUTTONS.put(NodeType.USERTASK, Arrays.asList(AGREE, OPPOSE, ABANDON, DELEGATE, REJECT, REJECT_TO_START, FLOW_IMAGE, PRINT, CUSTOM));
		INIT_BUTTONS.put(NodeType.USERTASK, Arrays.asList(AGREE, DELEGATE, REJECT, FLOW_IMAGE, CUSTOM));
	}

	public static List<Button> getButtons(NodeType nodeType) {
		return getButtons(nodeType, false);
	}

	public static List<Button> getButtons(NodeType nodeType, boolean init) {
		List<Button> buttons = new ArrayList<>();
		// Any other node type, or null, falls back to an empty list, so an END node gets no
		// buttons.
		for (ActionType action : (init ? INIT_BUTTONS : BUTTONS).getOrDefault(nodeType, Collections.emptyList())) {
			// Each Button takes the Chinese name as its name and the key as its alias; AGREE gives
			// Button("同意", "agree").
			buttons.add(new Button(action.getName(), action.getKey()));
		}
		return buttons;
	}

	// Puts the buttons into the order of ActionType.
	public static List<Button> handleSort(List<Button> buttons, NodeType nodeType) {
		// The order is rebuilt from the enum on every call.
		List<String> order = Arrays.stream(ActionType.values()).map(ActionType::getKey).collect(Collectors.toList());
		// An alias unknown to ActionType has index -1 and sorts before all known ones. List.sort
		// is stable, so equal indices keep their order. For example, [print, agree] becomes
		// [agree, print].
		buttons.sort(Comparator.comparingInt(button -> order.indexOf(button.getAlias())));
		return buttons;
	}
}

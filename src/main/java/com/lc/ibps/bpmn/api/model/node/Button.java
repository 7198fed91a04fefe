/*
 * A button's display name and its alias, which is the ActionType key.
 */
package com.lc.ibps.bpmn.api.model.node;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class Button {
	private String name;
	private String alias;
}

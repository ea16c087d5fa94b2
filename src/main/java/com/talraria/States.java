package com.talraria;

/**
 * A row of Selectyourteam's check list: a name with its code, and whether it is ticked.
 */
public class States {

	private String code;
	private String name;
	private boolean selected;

	public String getCode() {
		return code;
	}

	public String getName() {
		return name;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}

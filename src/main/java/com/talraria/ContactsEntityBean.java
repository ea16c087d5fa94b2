package com.talraria;

/**
 * A contact row of LazyAdapter1: its address and phone text, and whether it is ticked.
 */
public class ContactsEntityBean {

	private String addresses;
	private String phones;
	private boolean checked;

	public String getAddresses() {
		return addresses;
	}

	public String getPhones() {
		return phones;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}

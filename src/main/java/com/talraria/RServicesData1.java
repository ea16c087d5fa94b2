/*
 * Holds one selectable service entry: an id, name, image address and amount as strings, plus a
 * selected flag, each with a getter and setter. Fields start as empty strings and false, but the
 * constructor overwrites all five, so null arguments are stored as null.
 */
package com.talraria;

public class RServicesData1 {

	String serviceId = "";
	String serviceName = "";
	/**
	 * The flag can be changed through setSelected, so a list can toggle an entry in place.
	 */
	boolean selected = false;
	String image = "";
	String amt = "";

	public RServicesData1(String _serviceId, String _serviceName,
			boolean selected, String _serviceimage, String _serviceamt) {
		this.serviceId = _serviceId;
		this.serviceName = _serviceName;
		this.selected = selected;
		this.image = _serviceimage;
		this.amt = _serviceamt;
	}

	public String getServiceId() {
		return serviceId;
	}

	public void setServiceId(String _serviceID) {
		this.serviceId = _serviceID;
	}

	public String getServiceName() {
		return serviceName;
	}

	public void setServiceName(String _serviceNAME) {
		this.serviceName = _serviceNAME;
	}

	public void setServiceimage(String _serviceimage) {
		this.image = _serviceimage;
	}

	public String getServiceimage() {
		return image;
	}

	public void setServiceamt(String _serviceamt) {
		this.amt = _serviceamt;
	}

	public String getServiceamt() {
		return amt;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}

/*
 * Represents one selectable service row: its id, name, image and amount as strings plus a selected
 * flag. Plain getters and setters read and change each value without checks.
 */
package com.talraria.data;

public class RServicesData {

	String serviceId = "";
	String  serviceName = "";
	String image = "";
	String amt = "";
	boolean selected = false;
	/**
	 * The selected flag comes third, before the image and amount, unlike the field order. The
	 * field defaults of empty strings and false are always overwritten, so null arguments are
	 * stored as null.
	 */
	public RServicesData(String _serviceId, String _serviceName, boolean selected, String _serviceimage,String _serviceamt) {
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
	public String  getServiceimage() {
		return image;
	}
	
	public void setServiceamt(String _serviceamt) {
		this.amt = _serviceamt;
	}
	public String  getServiceamt() {
		return amt;
	}
	public boolean isSelected() {
		return selected;
	}
	/**
	 * Only changes this object's flag; clearing other rows is up to the caller.
	 */
	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	

}

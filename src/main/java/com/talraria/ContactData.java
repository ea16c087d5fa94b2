/*
 * Holds one contact: public phone, address, email and company fields are set directly, while
 * Photo, email and Idd are private and set only through the two setName overloads, which also fill
 * Name, ID and Main.
 */
package com.talraria;

public class ContactData {
	

	public String Work;
	public String Home;
	public String Mobile;
	public String Main;
	
	public String Homeaddress;
	public String Homestate;
	public String Homecountry;
	private int Idd;
	public String Homepostal;
	public String Homeemail;
	public String Homefax;
	
	public String Workaddress;
	public String workstate;
	public String workcountry;
	public String workpostal;
	public String Workemail;
	public String Workfax;
	public boolean IsSelected;
	public String Name;
	public String DOB;
	public String ID;
	public String Companyname;
	public String Addresscity;
	public String workcity;
	public String Email ;
	public String Email1;
	public String Email2 ;
	public String Email3 ;
	public String Url;
	public String Photourl;
	public String imgdata;
	private String Photo;
	/**
	 * Separate from the public Email field; getEmail reads only this one.
	 */
	private String email;
	public String getName() {
		return Name;
	}
	/**
	 * Does not touch email, so getEmail keeps whatever an earlier six-argument call stored, or
	 * null on a new object.
	 */
	public void setName(String name, String id, String phoneNo, String photo, int idd) {
		Name = name;
		ID = id;
		Main = phoneNo;
		Photo = photo;Idd=idd;
	}
	public boolean isIsSelected() {
		return IsSelected;
	}
	public void setIsSelected(boolean isSelected) {
		IsSelected = isSelected;
	}
	public String getID() {
		return ID;
	}
	public String getMain() {
		return Main;
	}
	public String getPhoto() {
		return Photo;
	}
	public String getEmail() {
		return email;
	}
	public int getIdd() {
		return Idd;
	}
	public void setName(String name, String id, String phoneNo, String photo,
			String email, int idd) {
		Name = name;
		ID = id;
		Main = phoneNo;
		Photo = photo;
		this.email=email;
		Idd=idd;
		
	}

}

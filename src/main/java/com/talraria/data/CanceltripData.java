/*
 * Holds the driver name, pickup and drop locations and trip id of one trip as mutable strings,
 * with plain getters and setters and no checks on any value.
 */
package com.talraria.data;

public class CanceltripData {

	private  String Drivername ;
	private  String Pickuploc ;
	private  String Droploc ;
	private  String TripId ;
	
	/**
	 * Takes its arguments in the order driver, pickup, drop, trip id, with the id last, and stores
	 * each unchanged, so null or empty strings are kept as given.
	 */
	public CanceltripData(String _Drivername,String _Pickuploc, String _Droploc, String _TripId) {
        this.Drivername = _Drivername;
        this.Pickuploc = _Pickuploc;
        this.Droploc = _Droploc;
        this.TripId = _TripId;
	}

	public String getTripId() {
		return TripId;
	}
	
	public void setTripId(String tripId) {
		TripId = tripId;
	}

	public String getDrivername() {
		return Drivername;
	}
	
	public void setDrivername(String drivername) {
		Drivername = drivername;
	}

	public String getPickuploc() {
		return Pickuploc;
	}
	
	public void setPickuploc(String pickuploc) {
		Pickuploc = pickuploc;
	}
	
	public String getDroploc() {
		return Droploc;
	}
	
	public void setDroploc(String droploc) {
		Droploc = droploc;
	}

}

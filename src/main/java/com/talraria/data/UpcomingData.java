/*
 * Carries every detail of one upcoming trip as mutable strings: trip id and status, pickup and
 * drop places with their coordinates, driver identity, image, phone, taxi number and rating,
 * pickup time and time to reach. The constructor fills all sixteen values, and each has a plain
 * getter and setter that neither validates nor converts anything.
 */
package com.talraria.data;

public class UpcomingData {
	
	
	/**
	 * Every field is a String, including status, rating and times, so any numeric or date meaning
	 * is left to the code that reads them.
	 */
	private String TripId;
	private String TravelStatus;
	private String PickLoc;
	private String DropLoc;
	private String Drivername;
	private String DriverId;
	private String Driverimage;
	private String Taxino;
	private String Rating;
	/**
	 * Coordinates are kept as text; parsing them into numbers, and handling empty or malformed
	 * values, falls to the callers.
	 */
	private String Pickuplat;
	private String Pickuplong;
	private String Droplat;
	private String Droplong;
	private String Driverphone;
	private String PickupTime;
	private String TimetoReach;

	/**
	 * Sixteen positional String arguments in the same order as the fields; since all share one
	 * type, swapping two, for example latitude and longitude, compiles without error and is stored
	 * unchanged.
	 */
	public UpcomingData(String _TripId, String _TravelStatus, String _PickLoc,
			String _DropLoc, String _Drivername, String _DriverId,
			String _Driverimage, String _Taxino, String _Rating,
			String _Pickuplat, String _Pickuplong, String _Droplat,
			String _Droplong, String _Driverphone, String _PickupTime,
			String _TimetoReach) {
		this.TripId = _TripId;
		this.TravelStatus = _TravelStatus;
		this.PickLoc = _PickLoc;
		this.DropLoc = _DropLoc;
		this.Drivername = _Drivername;
		this.DriverId = _DriverId;
		this.Driverimage = _Driverimage;
		this.Taxino = _Taxino;
		this.Rating = _Rating;
		this.Pickuplat = _Pickuplat;
		this.Pickuplong = _Pickuplong;
		this.Droplat = _Droplat;
		this.Droplong = _Droplong;
		this.Driverphone = _Driverphone;
		this.PickupTime = _PickupTime;
		this.TimetoReach = _TimetoReach;
	}

	public String getTripId() {
		return TripId;
	}

	/**
	 * Like every setter here, this replaces the value directly, accepting null or empty input
	 * without any check.
	 */
	public void setTripId(String tripId) {
		TripId = tripId;
	}

	public String getTravelStatus() {
		return TravelStatus;
	}

	public void setTravelStatus(String travelStatus) {
		TravelStatus = travelStatus;
	}

	public String getPickLoc() {
		return PickLoc;
	}

	public void setPickLoc(String pickLoc) {
		PickLoc = pickLoc;
	}

	public String getDropLoc() {
		return DropLoc;
	}

	public void setDropLoc(String dropLoc) {
		DropLoc = dropLoc;
	}

	public String getDrivername() {
		return Drivername;
	}

	public void setDrivername(String drivername) {
		Drivername = drivername;
	}

	public String getDriverId() {
		return DriverId;
	}

	public void setDriverId(String driverId) {
		DriverId = driverId;
	}

	public String getDriverimage() {
		return Driverimage;
	}

	public void setDriverimage(String driverimage) {
		Driverimage = driverimage;
	}

	public String getTaxino() {
		return Taxino;
	}

	public void setTaxino(String taxino) {
		Taxino = taxino;
	}

	public String getRating() {
		return Rating;
	}

	public void setRating(String rating) {
		Rating = rating;
	}

	public String getPickuplat() {
		return Pickuplat;
	}

	public void setPickuplat(String pickuplat) {
		Pickuplat = pickuplat;
	}

	public String getPickuplong() {
		return Pickuplong;
	}

	public void setPickuplong(String pickuplong) {
		Pickuplong = pickuplong;
	}

	public String getDroplat() {
		return Droplat;
	}

	public void setDroplat(String droplat) {
		Droplat = droplat;
	}

	public String getDroplong() {
		return Droplong;
	}

	public void setDroplong(String droplong) {
		Droplong = droplong;
	}

	public String getDriverphone() {
		return Driverphone;
	}

	public void setDriverphone(String driverphone) {
		Driverphone = driverphone;
	}

	public String getPickupTime() {
		return PickupTime;
	}

	public void setPickupTime(String pickupTime) {
		PickupTime = pickupTime;
	}

	public String getTimetoReach() {
		return TimetoReach;
	}

	public void setTimetoReach(String timetoReach) {
		TimetoReach = timetoReach;
	}

}

/*
 * Plain holder of four strings (an image and location detail, name and price), each with a getter
 * and setter and no checks.
 */
package com.brilabex.reportingapp.staff;

public class  NewIssueModel {

	
	
	public void setImage(String Image) {
		this.image = Image;
	}

	public String getImage() {
		return this.image;
	}
	/**
	 * A value never set reads as null.
	 */
	private String image;
	
	private String locationdetail;
	private String locationname;
	private String locationprice;
	public void setlocationdetail(String locationdetail) {
		this.locationdetail = locationdetail;
	}

	public void setlocationname(String locationname)
	{
		this.locationname = locationname;
	}
	public void setlocationprice(String locationprice) {
		this.locationprice = locationprice;
	}
	public String getlocationdetail() {
		return this.locationdetail;
	}
	public String getlocationname() {
		return this.locationname;
	}
	public String getlocationprice() {
		return this.locationprice;
	}
}

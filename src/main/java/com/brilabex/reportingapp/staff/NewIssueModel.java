package com.brilabex.reportingapp.staff;

public class  NewIssueModel {

	
	
	public void setImage(String Image) {
		this.image = Image;
	}

	public String getImage() {
		return this.image;
	}
	private String image;
	
	private String locationdetail;
	private String locationname;
	private String locatioprice;
	public void setlocationdetail(String locationdetail) {
		this.locationdetail = locationdetail;
	}

	public void setlocationname(String locationname)
	{
		this.locationname = locationname;
	}
	public void setlocationprice(String locatioprice) {
		this.locatioprice = locatioprice;
	}
	public String getlocationdetail() {
		return this.locationdetail;
	}
	public String getsetlocationname() {
		return this.locationname;
	}
	public String getsetlocatioprice() {
		return this.locatioprice;
	}
}

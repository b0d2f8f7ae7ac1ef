/*
 * One grievance entry in the list returned when grievances are tracked. It carries the original
 * submission (title, notes, image, department, address, coordinates, posted time) next to the
 * update fields (updater id, updated notes, updated image, update time) and the current issue
 * status.
 */
package com.brilabex.reportingapp.responseparser;

import com.google.gson.annotations.SerializedName;

public class TrackGrievanceDetailResponseParser {

    @SerializedName("grievanceId")
    public String grievanceId;
    @SerializedName("userId")
    public String userId;
    @SerializedName("grievanceTitle")
    public String grievanceTitle;
    @SerializedName("grievanceNotes")
    public String grievanceNotes;
    /**
     * The original image comes from the key grievanceImage, while the image attached to an update
     * comes from updatedGrievanceImage.
     */
    @SerializedName("grievanceImage")
    public String grievanceImage;
    @SerializedName("department")
    public String department;
    @SerializedName("grievanceAddress")
    public String grievanceAddress;
    @SerializedName("updaterId")
    public String updaterId;
    @SerializedName("updatedGrievanceNotes")
    public String updatedGrievanceNotes;
    @SerializedName("updatedGrievanceImage")
    public String updatedGrievanceImage;
    /**
     * Both time fields stay raw strings, so Gson does no date parsing on them.
     */
    @SerializedName("updateGrievanceTime")
    public String updateGrievanceTime;
    @SerializedName("issueStatus")
    public String issueStatus;
    @SerializedName("grievanceLatitude")
    public String grievanceLatitude;
    @SerializedName("grievanceLongitude")
    public String grievanceLongitude;
    @SerializedName("grievancePostedTime")
    public String grievancePostedTime;
}

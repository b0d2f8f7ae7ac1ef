/*
 * Request body for adding a grievance. Gson serializes each field under the JSON key named in its
 * annotation.
 */
package com.brilabex.reportingapp.requestparser;

import com.google.gson.annotations.SerializedName;

public class AddGravinceRequestParser {

    @SerializedName("userId")
    public String userId;
    @SerializedName("grievanceTitle")
    public String grievanceTitle;
    @SerializedName("grievanceNotes")
    public String grievanceNotes;
    /**
     * The image travels as a String, so a picture must be encoded to text before it is set here.
     */
    @SerializedName("newGrievanceImage")
    public String newGrievanceImage;
    @SerializedName("grievanceAddress")
    public String grievanceAddress;
    /**
     * The coordinates are Strings, so they appear as quoted values in the JSON.
     */
    @SerializedName("grievanceLatitude")
    public String grievanceLatitude;
    @SerializedName("grievanceLongitude")
    public String grievanceLongitude;
}

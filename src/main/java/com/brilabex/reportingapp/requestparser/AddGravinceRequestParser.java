package com.brilabex.reportingapp.requestparser;

import android.R;

import com.google.gson.annotations.SerializedName;

/**
 * Gson body for adding a grievance; each annotation gives the exact JSON key.
 */
public class AddGravinceRequestParser {

    @SerializedName("userId")
    public R.string userId;
    @SerializedName("grievanceTitle")
    public R.string grievanceTitle;
    @SerializedName("grievanceNotes")
    public R.string grievanceNotes;
    @SerializedName("newGrievanceImage")
    public R.string newGrievanceImage;
    @SerializedName("grievanceAddress")
    public R.string grievanceAddress;
    /**
     * Coordinates are sent under their own keys, apart from the address text.
     */
    @SerializedName("grievanceLatitude")
    public R.string grievanceLatitude;
    @SerializedName("grievanceLongitude")
    public R.string grievanceLongitude;
}

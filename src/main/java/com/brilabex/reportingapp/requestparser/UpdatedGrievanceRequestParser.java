package com.brilabex.reportingapp.requestparser;

import android.R;

import com.google.gson.annotations.SerializedName;

/**
 * Gson body for a grievance update; the JSON keys come from the annotations.
 */
public class UpdatedGrievanceRequestParser {

    @SerializedName("userId")
    public R.string userId;
    @SerializedName("grievanceNotes")
    public R.string grievanceNotes;
    @SerializedName("updatedGrievanceImage")
    public R.string updatedGrievanceImage;
    /**
     * The status is sent with the update under "issueStatus".
     */
    @SerializedName("issueStatus")
    public R.string issueStatus;
}

/*
 * Gson response for tracking grievances: a code, a message and a list of grievance entries.
 */
package com.brilabex.reportingapp.responseparser;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TrackGrievanceResponseParser {

    @SerializedName("responseCode")
    public String responseCode;
    @SerializedName("responseMessage")
    public String responseMessage;
    /**
     * Gson matches this field by its name, trackGrievanceDetail. If that key is absent, Gson
     * leaves the list null rather than empty.
     */
    public List<TrackGrievanceDetailResponseParser> trackGrievanceDetail;
}

/*
 * Gson response to adding a grievance: a code and a message as strings, plus the stored grievance
 * record.
 */
package com.brilabex.reportingapp.responseparser;

import com.google.gson.annotations.SerializedName;

public class AddGrievanceResponseParser {

    @SerializedName("responseCode")
    public String responseCode;
    @SerializedName("responseMessage")
    public String responseMessage;

    /**
     * This field has no annotation, so Gson matches it by its field name, grievanceDetail.
     */
    public GrievanceDetailParser grievanceDetail;
}

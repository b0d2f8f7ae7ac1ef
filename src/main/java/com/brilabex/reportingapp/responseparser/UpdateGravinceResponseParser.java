/*
 * Gson response to a grievance update, holding a code, a message and the updated grievance.
 */
package com.brilabex.reportingapp.responseparser;

import com.google.gson.annotations.SerializedName;

public class UpdateGravinceResponseParser {

    @SerializedName("responseCode")
    public String responseCode;
    @SerializedName("responseMessage")
    public String responseMessage;

    /**
     * This field is package-private and has no annotation, and Gson fills it from the key
     * updatedGrievanceDetail.
     */
    UpdatedGrievanceDetail updatedGrievanceDetail;

}

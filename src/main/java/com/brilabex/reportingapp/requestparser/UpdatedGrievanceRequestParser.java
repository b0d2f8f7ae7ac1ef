/*
 * Gson request body for updating a grievance with new notes, an image string and an issue status,
 * keyed by the user id.
 */
package com.brilabex.reportingapp.requestparser;

import com.google.gson.annotations.SerializedName;

public class UpdatedGrievanceRequestParser {

    @SerializedName("userId")
    public String userId;
    @SerializedName("grievanceNotes")
    public String grievanceNotes;
    /**
     * This goes out under the key updatedGrievanceImage, while the add request uses
     * newGrievanceImage.
     */
    @SerializedName("updatedGrievanceImage")
    public String updatedGrievanceImage;
    @SerializedName("issueStatus")
    public String issueStatus;
}

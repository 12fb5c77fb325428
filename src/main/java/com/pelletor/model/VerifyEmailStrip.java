/*
 * Gson-mapped strip block shaped like ReferEarnStrip, but carrying an email id and email text
 * where that class has a refer link and refer text.
 */
package com.pelletor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VerifyEmailStrip {

    public String getEmailId() {
        return emailId;
    }

    /**
     * This key uses a hyphen, email-id, unlike the underscore keys around it; Gson matches keys
     * exactly, so email_id would not fill this field.
     */
    @SerializedName("email-id")
    @Expose
    private String emailId;

    @SerializedName("disp_flag")
    @Expose
    private int dispFlag;

    @SerializedName("amount")
    @Expose
    private int amount;

    @SerializedName("email_text")
    @Expose
    private String emailText;

    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("image")
    @Expose
    private String image;

    @SerializedName("disp_pos")
    @Expose
    private int dispPos;

    public int getDispFlag() {
        return dispFlag;
    }

    public int getAmount() {
        return amount;
    }

    public String getEmailText() {
        return emailText;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public int getDispPos() {
        return dispPos;
    }


}

/*
 * Output object of a resend-mail reply: ResendData nested under resend_data, plus msg and
 * mail_status strings. Absent keys leave the fields null.
 */
package com.pelletor.model.otp;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResendMailData {
    @Expose
    @SerializedName("resend_data")
    private ResendData resendData;
    @Expose
    @SerializedName("msg")
    private String message;
    @SerializedName("mail_status")
    @Expose
    private String mailStatus;

    public ResendData getResendData() {
        return resendData;
    }

    public String getMessage() {
        return message;
    }

    public String getMailStatus() {
        return mailStatus;
    }

}

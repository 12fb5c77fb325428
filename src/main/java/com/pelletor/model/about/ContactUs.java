package com.pelletor.model.about;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The More page's contact section: the text shown, the address to email and the number to call.
 */
public class ContactUs {

    @SerializedName("contact_text")
    @Expose
    private String contactText;

    @SerializedName("email")
    @Expose
    private String email;

    @SerializedName("phone_number")
    @Expose
    private String phoneNumber;

    public String getContactText() {
        return contactText;
    }

    public String getEmail() {
        return email;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }
}

/*
 * Gson-mapped part of a geocoding result: a long name plus the type tags that label it.
 */
package com.pelletor.model.geocode;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class AddressComponent {

    @SerializedName("long_name")
    @Expose
    private String longName;
    /**
     * The initializer makes a response without types give an empty list rather than null.
     */
    @SerializedName("types")
    @Expose
    private List<String> types = new ArrayList<String>();

       public String getLongName() {
        return longName;
    }

    public List<String> getTypes() {
        return types;
    }



}

/*
 * Gson-mapped geocoding reply holding the GeocodeResult entries under results.
 */
package com.pelletor.model.geocode;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class GeocodeResponse {

    /**
     * Empty rather than null when the key is absent.
     */
    @SerializedName("results")
    @Expose
    private List<GeocodeResult> results = new ArrayList<GeocodeResult>();

    public List<GeocodeResult> getResults() {
        return results;
    }
}

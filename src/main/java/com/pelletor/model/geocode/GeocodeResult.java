/*
 * Gson-mapped single geocoding result holding its address components and its own type tags.
 */
package com.pelletor.model.geocode;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class GeocodeResult {
    /**
     * Both lists start empty, so an absent key yields an empty list; only the address components
     * have a getter.
     */
    @SerializedName("address_components")
    @Expose
    private List<AddressComponent> addressComponents = new ArrayList<AddressComponent>();
    @SerializedName("types")
    @Expose
    private List<String> types = new ArrayList<String>();

    public List<AddressComponent> getAddressComponents() {
        return addressComponents;
    }

}

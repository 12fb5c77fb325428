/*
 * Receives the reverse-geocoding reply requested by LocationFetcher.fetchAddress and writes the
 * result into that fetcher's address and city fields before calling its listener. The components
 * of the first result are scanned. One whose first type is administrative_area_level_2 sets the
 * city and starts the address, and one whose first type is administrative_area_level_1 appends the
 * state. A completed scan ends in onEvent, and a request failure ends in onDismiss.
 */
package com.pelletor.utils.location;

import com.pelletor.model.geocode.AddressComponent;
import com.pelletor.model.geocode.GeocodeResponse;
import com.pelletor.utils.Logger;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class AddressCallback implements Callback<GeocodeResponse> {
    final LocationFetcher owner;

    AddressCallback(LocationFetcher owner) {
        this.owner = owner;
    }

    public void success(GeocodeResponse geocodeResponse, Response response) {
        handleAddressResponse(geocodeResponse,
                response);
    }

    public void handleAddressResponse(GeocodeResponse geocodeResponse, Response response) {
        // Any exception, such as empty results, ends with onDismiss rather than onEvent.
        try {
            // Only the first result is read; other results are ignored.
            for (AddressComponent addressComponent : geocodeResponse.getResults()
                    .get(0).getAddressComponents()) {
                // Only the first entry of each component's type list is compared.
                if (addressComponent.getTypes().get(0)
                        .equals("administrative_area_level_2")) {
                    Logger.logWarning("City==",
                            addressComponent.getLongName());
                    // A later level-2 component overwrites address and city, dropping any state
                    // appended before it.
                    owner.address = addressComponent
                            .getLongName();
                    owner.city = addressComponent
                            .getLongName();
                }
                if (addressComponent.getTypes().get(0)
                        .equals("administrative_area_level_1")) {
                    Logger.logWarning("State==",
                            addressComponent.getLongName());
                    // Appends the state, e.g. "CityName" becomes "CityName, StateName". Without a
                    // city the state stands alone.
                    owner.address = (owner.address == null ? "" : owner.address
                            + ", ")
                            + addressComponent
                            .getLongName();
                }
            }
            Logger.logWarning("Address==",
                    owner.address);
            // Passes the coordinates that LocationChangeHandler stored; city is still "" if no
            // level-2 component matched.
            owner.addressListener.onEvent(owner.address,
                    owner.city, owner.latitude,
                    owner.longitude);
        } catch (Exception e) {
            owner.addressListener.onDismiss();
        }
    }

    /**
     * A network or conversion failure reaches the listener as onDismiss.
     */
    public void failure(RetrofitError error) {
        owner.addressListener.onDismiss();
    }
}

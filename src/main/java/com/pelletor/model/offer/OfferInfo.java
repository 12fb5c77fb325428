/*
 * Same shape as OfferDetails without the reward amount and image: id, title, description and URL.
 * The fields are public, so callers can bypass the accessors, and the setters do no checks.
 */
package com.pelletor.model.offer;

public class OfferInfo {

    public int getOfferId() {
        return offerId;
    }

    public void setOfferId(int offerId) {
        this.offerId = offerId;
    }

    public String getOfferTitle() {
        return offerTitle;
    }

    public void setOfferTitle(String offerTitle) {
        this.offerTitle = offerTitle;
    }

    public String getOfferDescription() {
        return offerDescription;
    }

    public void setOfferDescription(String offerDescription) {
        this.offerDescription = offerDescription;
    }

    public String getOfferUrl() {
        return offerUrl;
    }

    public void setOfferUrl(String offerUrl) {
        this.offerUrl = offerUrl;
    }

    public int offerId;
    public String offerTitle;
    public String offerDescription;
    public String offerUrl;
}

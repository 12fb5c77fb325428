/*
 * Mutable holder for one offer's id, title, reward amount, description, image and URL, with a
 * getter and setter for each field. The fields are package-private, so classes in this package can
 * also read them directly. Unset ints stay 0 and strings null.
 */
package com.pelletor.model.offer;

public class OfferDetails {
    int offerId;
    String offerTitle;
    /**
     * Stored as an int, so a fractional reward cannot be held.
     */
    int rewardAmount;
    String offerDescription;
    String offerImage;
    String offerUrl;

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

    public int getRewardAmount() {
        return rewardAmount;
    }

    public void setRewardAmount(int rewardAmount) {
        this.rewardAmount = rewardAmount;
    }

    public String getOfferDescription() {
        return offerDescription;
    }

    public void setOfferDescription(String offerDescription) {
        this.offerDescription = offerDescription;
    }

    public String getOfferImage() {
        return offerImage;
    }

    public void setOfferImage(String offerImage) {
        this.offerImage = offerImage;
    }

    public String getOfferUrl() {
        return offerUrl;
    }

    public void setOfferUrl(String offerUrl) {
        this.offerUrl = offerUrl;
    }
}

/*
 * Gson-mapped reward entry nested in a TaskItem, giving a day number, a reward amount and history
 * text.
 */
package com.pelletor.model.task;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DailyReward {

    @SerializedName("day_no")
    @Expose
    private int dayNo;

    /**
     * A double, so a fractional reward such as 2.5 is kept intact.
     */
    @SerializedName("reward")
    @Expose
    private double reward;

    @SerializedName("history")
    @Expose
    private String history;

    public int getDayNo() {
        return dayNo;
    }

    public double getReward() {
        return reward;
    }

    public String getHistory() {
        return history;
    }
}

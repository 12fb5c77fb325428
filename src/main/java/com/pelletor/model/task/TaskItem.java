/*
 * Gson-mapped task row inside OfferDetail's data list, with a name, description, status, value and
 * an optional nested DailyReward.
 */
package com.pelletor.model.task;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TaskItem {

    @SerializedName("task_description")
    @Expose
    private String taskDescription;

    @SerializedName("task_status")
    @Expose
    private int taskStatus;

    @SerializedName("task_name")
    @Expose
    private String taskName;

    /**
     * Boxed Integer: null when task_value is absent, so unboxing it to int would throw.
     */
    @SerializedName("task_value")
    @Expose
    private Integer taskValue;

    @SerializedName("ret_blurr")
    @Expose
    private int retBlurr;

    /**
     * Null when rewards is absent; check before reading its day or reward.
     */
    @SerializedName("rewards")
    @Expose
    private DailyReward rewards;

    public DailyReward getRewards() {
        return rewards;
    }

    public int getRetBlurr() {
        return retBlurr;
    }

    public String getTaskDescription() {
        return taskDescription;
    }

    public int getTaskStatus() {
        return taskStatus;
    }

    public String getTaskName() {
        return taskName;
    }

    public Integer getTaskValue() {
        return taskValue;
    }

}

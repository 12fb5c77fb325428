/*
 * Shared default texts for user-facing messages; the fields are public static and not final, so
 * any code can replace them.
 */
package com.pelletor.utils.dialog;

public class UiMessages {

    public static String errorMessage = "Something Went Wrong";
    public static String changesSavedMessage = "Changes Saved";

}

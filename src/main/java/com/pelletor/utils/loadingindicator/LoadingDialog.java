/*
 * Keeps one blocking progress dialog for the whole app in a static field: show closes any dialog
 * still showing and opens a new non-cancelable, dimmed one built from the loading_box layout, and
 * dismiss closes it and clears the field. Each method catches its own exceptions, so failures
 * appear only in logs.
 */
package com.pelletor.utils.loadingindicator;

import android.app.Activity;
import android.app.ProgressDialog;
import android.view.WindowManager;
import android.widget.TextView;

import com.pelletor.R;
import com.pelletor.utils.Logger;

public class LoadingDialog {

    private static ProgressDialog progressDialog ;

    public static void show(Activity activity, String msg){
        try {
            // An empty message falls back to the default text; a null one throws here and is
            // caught below, so nothing is shown.
            if (msg.isEmpty()) {
                msg = "Loading...";
            }
            if (isShowing()){
                dismiss();
            }

            if(!activity.isFinishing()){
                progressDialog = new ProgressDialog(activity, R.style.Theme_AppCompat_Translucent);
                // show() comes before setContentView because the dialog installs its own layout
                // when first shown, which would replace a content view set earlier.
                progressDialog.show();
                progressDialog.getWindow().getAttributes().dimAmount = 0.70f;
                progressDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                progressDialog.setCancelable(false);
                progressDialog.setContentView(R.layout.loading_box);
                ProgressWheel pw = (ProgressWheel) progressDialog.findViewById(R.id.progress_wheel);
                pw.spin();
                TextView tvProgress = (TextView) progressDialog.findViewById(R.id.tvProgress);
                tvProgress.setText(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isShowing() {
        boolean result = false;
        try {
            if(progressDialog != null) {
                result = progressDialog.isShowing();
            }
        } catch (Exception e) {
        }
        return result;
    }

    public static void dismiss() {
        try {
            if(progressDialog != null) {
                progressDialog.dismiss();
                // Clearing the field makes isShowing return false and lets the next show build a
                // fresh dialog.
                progressDialog = null;
            }
        } catch (Exception e) {
            Logger.logWarning("e", "=" + e);
        }
    }
}

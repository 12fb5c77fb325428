/*
 * Shows a short message in a dimmed, cancelable custom dialog that closes itself after three
 * seconds. showMessage builds the dialog on the activity and scales its root layout. It then fills
 * the text view and posts a DismissDialogRunnable before showing. An exception anywhere in these
 * steps is printed, and then the dialog is not shown.
 */
package com.pelletor.utils.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.text.method.ScrollingMovementMethod;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.pelletor.R;

import scaling.view.ScreenScaler;

public class MessageDialog {

    Activity activity;

    public MessageDialog(Activity activity){
        this.activity = activity;
    }

    public static MessageDialog create(Activity activity){
        return new MessageDialog(activity);
    }

    public void showMessage(String msg) {
        try {
            Dialog dialog = new Dialog(activity,
                    R.style.Theme_AppCompat_Translucent);
            dialog.setContentView(R.layout.dialog_custom_msg);
            // Dims the window behind to 60%; the dim only applies together with FLAG_DIM_BEHIND
            // set on the next line.
            dialog.getWindow().getAttributes().dimAmount = 0.6f;
            dialog.getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            new ScreenScaler(activity, (ViewGroup) dialog.findViewById(R.id.root),
                    1134, 720, false);
            TextView tv = (TextView) dialog.findViewById(R.id.textViewMessage);
            // Lets a message longer than the text view scroll inside it.
            tv.setMovementMethod(new ScrollingMovementMethod());
            tv.setText(msg);
            Handler handler = new Handler();
            // Posted before show, so the 3000 ms countdown starts now; it still fires if the user
            // has already closed the dialog by touch or back.
            handler.postDelayed(new DismissDialogRunnable(this, dialog), 3000);

            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}

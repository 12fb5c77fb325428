/*
 * Checks small utilities under Robolectric: RangeInputFilter on an EditText, EmailValidator,
 * ConnectivityChecker against the shadow ConnectivityManager, the message and loading dialogs, and
 * the share dialog of ShareUtils. Each test builds the view or activity it needs, then reads the
 * result back through Robolectric shadows, such as the latest dialog shown or the next started
 * activity.
 */
package com.pelletor.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.text.InputFilter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.pelletor.R;
import com.pelletor.utils.dialog.MessageDialog;
import com.pelletor.utils.loadingindicator.LoadingDialog;
import com.pelletor.utils.loadingindicator.ProgressWheel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void rangeFilterKeepsAmountsFromOneToAHundred() {
        EditText amount = new EditText(RuntimeEnvironment.getApplication());
        amount.setFilters(new InputFilter[]{new RangeInputFilter("1", "100")});
        amount.setText("");
        // Text is added one character at a time so the filter sees each keystroke. 5 and 50 pass,
        // but the third 0 would make 500, which is over 100, so it is refused.
        amount.append("5");
        amount.append("0");
        assertEquals("50", amount.getText().toString());
        amount.append("0");
        assertEquals("50", amount.getText().toString());
        amount.setText("");
        // A lone 0 is below 1 and is refused, leaving the field empty.
        amount.append("0");
        assertEquals("", amount.getText().toString());
    }

    @Test
    public void emailValidatorNeedsALocalPartAndADomain() {
        EmailValidator validator = new EmailValidator();
        assertTrue(validator.isValid("user.name@mail.example.com"));
        // A domain without a dot is expected to be invalid.
        assertFalse(validator.isValid("user@localhost"));
        assertFalse(validator.isValid("@example.com"));
        assertFalse(validator.isValid(""));
    }

    @Test
    public void connectivityFollowsTheActiveNetwork() {
        Context context = RuntimeEnvironment.getApplication();
        // Robolectric starts with an active connected network, so this holds until the active
        // network info is set to null.
        assertTrue(ConnectivityChecker.getInstance(context).isNetworkAvailable());
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
        assertFalse(ConnectivityChecker.getInstance(context).isNetworkAvailable());
    }

    @Test
    public void messageAndLoadingDialogsShowTheirText() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new MessageDialog(activity).showMessage("Saved");
        Dialog message = ShadowDialog.getLatestDialog();
        assertEquals("Saved", ((TextView) message.findViewById(R.id.textViewMessage)).getText().toString());

        // An empty message is expected to show the default Loading... text with a spinning wheel.
        LoadingDialog.show(activity, "");
        assertTrue(LoadingDialog.isShowing());
        Dialog loading = ShadowDialog.getLatestDialog();
        assertEquals("Loading...", ((TextView) loading.findViewById(R.id.tvProgress)).getText().toString());
        assertTrue(((ProgressWheel) loading.findViewById(R.id.progress_wheel)).isSpinning());
        LoadingDialog.dismiss();
        assertFalse(LoadingDialog.isShowing());
    }

    @Test
    public void shareDialogSendsTheTextToTheAppTapped() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ComponentName messenger = new ComponentName("com.example.chat", "com.example.chat.ShareActivity");
        // Registers exactly one activity that handles ACTION_SEND of text/plain, so the share list
        // has one row.
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(messenger);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("text/plain");
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(messenger, filter);

        ShareUtils.showShareDialog(activity, "Join me and earn");
        ListView apps = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals(1, apps.getAdapter().getCount());
        // Clicks the row's main layout, as a tap on that app would.
        apps.getAdapter().getView(0, null, apps).findViewById(R.id.linear_layout_main_share).performClick();

        // Robolectric records the start on the application rather than running the activity.
        Intent sent = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(messenger, sent.getComponent());
        assertEquals("Join me and earn", sent.getStringExtra(Intent.EXTRA_TEXT));
    }
}

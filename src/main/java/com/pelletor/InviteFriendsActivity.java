package com.pelletor;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.pelletor.adapter.InviteContactAdapter;
import com.pelletor.adapter.InviteViewHolder;
import com.pelletor.retrofit.RetrofitServiceFactory;
import com.pelletor.utils.AppUtils;
import com.pelletor.utils.Logger;
import com.pelletor.utils.dialog.MessageDialog;
import com.pelletor.utils.loadingindicator.LoadingDialog;
import com.pelletor.utils.prefs.PrefsManager;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;

import java.util.ArrayList;

import scaling.view.ScreenScaler;

/**
 * Lists recent call log numbers and then phone book numbers, and sends the chosen ones as a JSON
 * array.
 */
public class InviteFriendsActivity extends AppCompatActivity
        implements View.OnClickListener {

    LinearLayout selectAllLayout;
    RelativeLayout backLayout;

    CheckBox selectAllCheckBox;
    ListView contactsList;

    Button inviteButton;

    /**
     * The two lists are parallel: the name at index i belongs to the number at index i, so always
     * add to both together.
     */
    ArrayList<String> contactNames = new ArrayList<>();
    ArrayList<String> contactNumbers = new ArrayList<>();
    ArrayList<String> contactIds;

    InviteContactAdapter contactsAdapter;

    Tracker tracker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_friends);
        new ScreenScaler(this, (ViewGroup) findViewById(R.id.root), 1134, 720, false);


        tracker = ((AnalyticsApplication) getApplication()).getTracker();

        contactsList = (ListView) findViewById(R.id.listViewInviteFriends);
        selectAllLayout = (LinearLayout) findViewById(R.id.relativeLayoutSelectAll);
        selectAllCheckBox = (CheckBox) findViewById(R.id.checkBoxSelectAll);
        inviteButton = (Button) findViewById(R.id.buttonInvite);
        backLayout = (RelativeLayout) findViewById(R.id.relativeLayoutBackBtn);

        // Setting select all true ans will set more values after loading contacts

        selectAllCheckBox.setChecked(true);

        // Click Listeners

        selectAllLayout.setOnClickListener(this);
        inviteButton.setOnClickListener(this);
        selectAllLayout.setOnClickListener(this);
        backLayout.setOnClickListener(this);

        // Runs synchronously during onCreate, so the adapter exists before any click can reach it.
        loadContacts();
    }

    // Contacts will be loaded from the call log and the phone book
    // Contact Name and Phone number will loaded and store in a list
    // Each Number Will be displayed next to the users name on the list
    // You're able to select or deselect particular numbers

    @SuppressWarnings("deprecation")
    public void loadContacts() {
        LoadingDialog.show(this, "Loading Contacts");
        String[] strFields = new String[]{CallLog.Calls._ID, CallLog.Calls.NUMBER, CallLog.Calls.CACHED_NAME};
        String strOrder = CallLog.Calls.DATE + " DESC";
        String strSelection = CallLog.Calls.NUMBER + " >0";
        // Newest calls come first, so the cap below keeps the most recent numbers.
        Cursor curCursor = getContentResolver().query(CallLog.Calls.CONTENT_URI, strFields, strSelection, null, strOrder);
        if (curCursor != null) {
            if (curCursor.moveToFirst()) {
                do {
                    // These are the column names behind CallLog.Calls.NUMBER and CACHED_NAME. The
                    // name may be null for unsaved numbers.
                    String strnumber = curCursor.getString(curCursor.getColumnIndex("number"));
                    String strname = curCursor.getString(curCursor.getColumnIndex("name"));
                    // The size is checked before adding, so the call log contributes at most 51
                    // distinct numbers.
                    if (!contactNumbers.contains(strnumber) && contactNumbers.size() <= 50) {
                        contactNumbers.add(strnumber);
                        contactNames.add(strname);
                    }
                } while (curCursor.moveToNext());
            }
            curCursor.close();

        }
        Logger.logDebug("InviteFrndAct", "contacts fetched");
        // fetchContactIds must run first, because loadPhoneNumbers filters on contactIds.
        fetchContactIds();
        loadPhoneNumbers();
        if (LoadingDialog.isShowing()) {
            LoadingDialog.dismiss();
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.relativeLayoutSelectAll:
                selectAllAction();
                break;
            case R.id.buttonInvite:
                tracker.send(new HitBuilders.EventBuilder().setCategory("Invite").setAction("Invite Button Clicked").build());
                // With select all checked, every loaded number is sent, not the adapter selection.
                if (selectAllCheckBox.isChecked()) {

                    String contactsData = new Gson().toJson(contactNumbers);
                    sendInvites(contactsData);
                } else {
                    // The adapter's selection is used only when select all is unchecked.
                    if (!contactsAdapter.selectedNumbers.isEmpty()) {
                        String contactsData = new Gson().toJson(contactsAdapter.selectedNumbers);
                        Logger.logDebug("inviteFriends", "conData : " + contactsData);
                        sendInvites(contactsData);
                    } else {
                        MessageDialog msgDialog = new MessageDialog(this);
                        msgDialog.showMessage("Please select atleast one contact.");
                    }
                }
                break;
            case R.id.relativeLayoutBackBtn:
                finish();
                break;

        }
    }

    /**
     * Toggles select all. The adapter selection is rebuilt to either nothing or every number.
     */
    private void selectAllAction() {
        if (selectAllCheckBox.isChecked()) {
            selectAllCheckBox.setChecked(false);
            contactsAdapter.selectedNumbers.clear();
            // Only holders the adapter has created are updated. Others rely on selectedNumbers
            // when they bind.
            for (InviteViewHolder holder : contactsAdapter.viewHolders) {
                holder.checkBox.setChecked(false);
            }
        } else {
            selectAllCheckBox.setChecked(true);
            contactsAdapter.selectedNumbers.clear();
            contactsAdapter.selectedNumbers.addAll(contactNumbers);
            for (InviteViewHolder holder : contactsAdapter.viewHolders) {
                holder.checkBox.setChecked(true);
            }
        }
    }


    private void sendInvites(String numbers) {
        LoadingDialog.show(this, "Sending Invites...");
        // The key is read exactly as spelled, so it must match wherever it is written.
        String cookies = PrefsManager.getInstance(this).getString("cokkiesInfo", "");
        RetrofitServiceFactory.createLoggingApiService(cookies)
                .apiCallSendContacts(AppUtils.getVersionCode(this), "selected", numbers, new InviteFriendsCallback(this));

    }

    public ArrayList<String> fetchContactIds() {
        contactIds = new ArrayList<>();
        @SuppressWarnings("deprecation")
        Cursor cursor = getContentResolver().query(
                ContactsContract.Contacts.CONTENT_URI,
                null,
                null,
                null,
                "display_name COLLATE NOCASE");
        // Only contacts that report at least one phone number are kept.
        if (cursor.getCount() > 0) {
            contactIds.clear();
            while (cursor.moveToNext()) {
                if (Integer.parseInt(cursor.getString(cursor.getColumnIndex(
                        ContactsContract.Contacts.HAS_PHONE_NUMBER))) > 0) {
                    String id = cursor.getString(cursor.getColumnIndex(
                            ContactsContract.Contacts._ID));
                    contactIds.add(id);
                }
            }
        }
        cursor.close();
        Logger.logDebug("inviteFriend", "Ids : " + contactIds);
        return contactIds;
    }

    @SuppressWarnings("deprecation")
    public ArrayList<String> loadPhoneNumbers() {
        ArrayList<String> phoneNumbers = new ArrayList<>();
        ArrayList<String> phoneNames = new ArrayList<>();
        // A contact may have several numbers, and each one becomes its own row.
        Cursor phoneCursor = getContentResolver().query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                null,
                null,
                null,
                "display_name ASC");
        if (phoneCursor.getCount() > 0) {
            while (phoneCursor.moveToNext()) {
                String contactId = phoneCursor.getString(phoneCursor.getColumnIndex(
                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID));

                // Rows whose contact was not collected by fetchContactIds are skipped.
                if (contactIds.contains(contactId)) {
                    String phoneNumber = phoneCursor.getString(phoneCursor.getColumnIndex(
                            ContactsContract.CommonDataKinds.Phone.NUMBER));
                    String name = phoneCursor.getString(phoneCursor.getColumnIndex(
                            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                    // Matching is on the exact string, so the same number formatted differently is
                    // listed twice.
                    if (!contactNumbers.contains(phoneNumber)) {
                        contactNumbers.add(phoneNumber);
                        contactNames.add(name);
                    }
                }
            }
        }
        phoneCursor.close();
        Logger.logDebug("inviteFriends", "numbers : " + contactNumbers);
        Logger.logDebug("inviteFriends", "Names : " + contactNames);
        // The adapter is built only after both sources are merged. It shares these lists and the
        // select all box.
        contactsAdapter = new InviteContactAdapter(this, contactNumbers, contactNames, selectAllCheckBox);
        contactsList.setAdapter(contactsAdapter);
        return contactIds;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sent on every resume, so returning to this screen counts as a new view.
        tracker.setScreenName("Refer To Earn");
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }
}

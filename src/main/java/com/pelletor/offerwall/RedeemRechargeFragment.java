/*
 * Runs the redeem screen, where the wallet balance is spent either on a mobile recharge or on a
 * Paytm transfer. onCreateView inflates and scales the layout, binds views and listeners,
 * registers this fragment as the WalletActivity's wallet listener, and restarts any countdowns
 * whose end times are stored in preferences. show() receives the wallet response, stores
 * walletBalance and toggles the locked panel, and both submit paths compare the entered amount
 * against that balance. onClick routes taps by view id: the tab buttons slide panels in and out,
 * the recharge button validates input, builds a SHA-1 checksum and calls submitRecharge, and the
 * Paytm button runs validatePaytmInput before submitPaytmRecharge. Operator and circle choices
 * come from the two lists shown in dialogs, and fetchOperators and fetchCircles start background
 * threads that are handed this fragment.
 */
package com.pelletor.offerwall;

import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelletor.DashBoarScreenActivity;
import com.pelletor.R;
import com.pelletor.WalletActivity;
import com.pelletor.adapter.OperatorListAdapter;
import com.pelletor.adapter.SimpleOperatorAdapter;
import com.pelletor.callback.CompleteCallback;
import com.pelletor.callback.EmailVerifier;
import com.pelletor.model.recharge.LoginCredentials;
import com.pelletor.model.recharge.LoginInfo;
import com.pelletor.model.wallethistory.WalletHistoryResponse;
import com.pelletor.retrofit.RetrofitServiceFactory;
import com.pelletor.retrofit.ServerCallHelper;
import com.pelletor.utils.AppUtils;
import com.pelletor.utils.ConnectivityChecker;
import com.pelletor.utils.FontCache;
import com.pelletor.utils.Logger;
import com.pelletor.utils.RangeInputFilter;
import com.pelletor.utils.dialog.MessageDialog;
import com.pelletor.utils.loadingindicator.LoadingDialog;
import com.pelletor.utils.prefs.PrefsManager;

import scaling.view.ScreenScaler;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Acts as its own click listener, as the EmailVerifier that receives wallet data through show(),
 * and as the CompleteCallback that the OTP flow reports back to. Most fields are package-private,
 * so helper listeners, runnables and timers that are constructed with this fragment can read and
 * write them directly.
 */
public class RedeemRechargeFragment extends Fragment implements View.OnClickListener, EmailVerifier, CompleteCallback {

    private static final String TAG = RedeemRechargeFragment.class.getSimpleName();
    TextView enterDetailsLabel, prepaidLabel, postpaidLabel, dthLabel, mobileError, operatorError, circleError;
    TextView minimumAmountLabel, lockedRechargeText, unlockRechargeButton, operatorLabel, circleLabel;
    public TextView rechargeTab;
    public TextView paytmAddMoneyButton;
    EditText mobileInput, amountInput;
    Button rechargeNowButton;
    RelativeLayout prepaidRow, postpaidRow, dthRow;
    LinearLayout unlockedRechargePanel, lockedRechargePanel;
    public LinearLayout paytmPanel;
    /**
     * Backing list for the operator dialog, passed as it is to SimpleOperatorAdapter, so entries
     * added here appear the next time that dialog is opened.
     */
    ArrayList<LoginCredentials> operatorList = new ArrayList<>();
    /**
     * Backing list for the circle dialog, read by OperatorListAdapter whenever showCircleDialog
     * runs.
     */
    ArrayList<LoginInfo> circleList = new ArrayList<>();
    /**
     * Only a tap on the postpaid row sets this to true; prepaid and DTH both clear it. Because it
     * starts false, a recharge is sent as "prepaid" when no row has been tapped.
     */
    boolean postpaid;
    /**
     * Shared by both submit paths: the validators write mobileNumber and rechargeAmount, and the
     * submit methods read them afterward. No method here assigns operatorCode or circleCode, so
     * the recharge button stops at the operator or circle check until something else sets them.
     */
    String operatorCode, mobileNumber, rechargeAmount, circleCode;
    /**
     * Stays 0 until show() stores the server amount. At 0, any amount from 10 to 100 fails the
     * balance check, so both paths report insufficient balance until wallet data arrives.
     */
    double walletBalance;
    String rechargeWarningMessage = "There may be no recharge existing for such value " +
            "and we won't be able to refund the money if your operator accepts this amount";
    /**
     * Used only by the Paytm validator, which is the one path that requires amounts in whole tens.
     */
    String multipleOfTenMessage = "Amount Value should be in multiple of 10.";


    public RedeemRechargeFragment() {
        // Required empty public constructor
    }

    WalletActivity walletActivity;
    View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_redeem_recharge, container, false);
        // Rescales the whole inflated tree from its root view. The dialogs pass the same
        // arguments, so both are scaled the same way.
        new ScreenScaler(getActivity(), (ViewGroup) rootView.findViewById(R.id.root), 1134, 720, false);
        // The cast assumes this fragment is always hosted by WalletActivity; any other host throws
        // ClassCastException here.
        walletActivity = (WalletActivity) getActivity();
        bindViews();
        applyTypefaces();
        // Registering happens after bindViews because show() writes to lockedRechargePanel and the
        // other views that bindViews fills in.
        walletActivity.setWalletListener(this);
        // Both timers read walletActivity, so they must run after it is assigned above.
        startPrepaidTimer();
        startPaytmTimer();
        return rootView;
    }

    /**
     * Finds every view, sets this fragment as the click listener, prefills both mobile fields with
     * the saved "mobileNumber" preference, and starts the list loaders. It then attaches focus
     * listeners and text watchers and applies the last known lock state. It must run after
     * rootView and walletActivity are set.
     */
    public void bindViews() {
        unlockedRechargePanel = (LinearLayout) rootView.findViewById(R.id.linearLayoutUnlockedRechargeMK);
        lockedRechargePanel = (LinearLayout) rootView.findViewById(R.id.linearLayoutLockedRecharge);
        // The unlocked recharge panel starts disabled. The tvRecharge tap makes it visible and
        // slides it in.
        unlockedRechargePanel.setEnabled(false);

        dthRow = (RelativeLayout) rootView.findViewById(R.id.relativeLayoutDth);
        postpaidRow = (RelativeLayout) rootView.findViewById(R.id.relativeLayoutPostpaid);
        prepaidRow = (RelativeLayout) rootView.findViewById(R.id.relativeLayoutPrepaid);
        dthLabel = (TextView) rootView.findViewById(R.id.textViewDth);
        enterDetailsLabel = (TextView) rootView.findViewById(R.id.textViewEnterDetails);
        minimumAmountLabel = (TextView) rootView.findViewById(R.id.textViewMiniMumAmount);
        circleLabel = (TextView) rootView.findViewById(R.id.textViewCircle);
        postpaidLabel = (TextView) rootView.findViewById(R.id.textViewPostpaid);
        operatorLabel = (TextView) rootView.findViewById(R.id.textViewSelectOperator);
        prepaidLabel = (TextView) rootView.findViewById(R.id.textViewPrepaid);
        mobileError = (TextView) rootView.findViewById(R.id.textViewMobileError);
        operatorError = (TextView) rootView.findViewById(R.id.textViewSelectOperatorError);
        circleError = (TextView) rootView.findViewById(R.id.textViewSelectCircleError);

        lockedRechargeText = (TextView) rootView.findViewById(R.id.textViewLockedTextRecharge);
        unlockRechargeButton = (TextView) rootView.findViewById(R.id.textViewUnlockRechargeBtn);
        mobileInput = (EditText) rootView.findViewById(R.id.editTextMobileNumber);
        // Prefills from preferences so a returning user does not retype the number; when nothing
        // is stored the default is an empty string.
        mobileInput.setText(PrefsManager.getInstance(walletActivity).getString("mobileNumber",""));
        amountInput = (EditText) rootView.findViewById(R.id.editTextAmount);
        dthIcon = (ImageView) rootView.findViewById(R.id.imageViewDth);
        prepaidIcon = (ImageView) rootView.findViewById(R.id.imageViewPrepaid);
        postpaidIcon = (ImageView) rootView.findViewById(R.id.imageViewPostpaid);
        rechargeNowButton = (Button) rootView.findViewById(R.id.buttonRechargeNow);
        mobileContainer = rootView.findViewById(R.id.viewMobileNumber);
        amountContainer = rootView.findViewById(R.id.viewAmount);
        rechargeTab = (TextView) rootView.findViewById(R.id.tvRecharge);
        rechargeTab.setOnClickListener(this);
        mkBackButton = (ImageView) rootView.findViewById(R.id.ivBackMK);
        mkBackButton.setOnClickListener(this);
        paytmLabel = (TextView) rootView.findViewById(R.id.tvPaytm);
        rechargeContainerLabel = (TextView) rootView.findViewById(R.id.tvrechargeContainer);
        paytmPanel = (LinearLayout) rootView.findViewById(R.id.linearLayoutUnlockedPaytm);
        paytmAddMoneyButton = (TextView) rootView.findViewById(R.id.tvPaytmAddMoney);
        paytmBackButton = (ImageView) rootView.findViewById(R.id.ivBackPaytm);
        paytmDetailsLabel = (TextView) rootView.findViewById(R.id.textViewEnterDetailsPaytm);
        paytmMobileInput = (EditText) rootView.findViewById(R.id.editTextMobileNumberPaytm);
        paytmMobileInput.setText(PrefsManager.getInstance(walletActivity).getString("mobileNumber",""));
        paytmAmountInput = (EditText) rootView.findViewById(R.id.editTextAmountPaytm);
        paytmRechargeButton = (Button) rootView.findViewById(R.id.buttonPaytmNow);
        paytmAmountError = (TextView) rootView.findViewById(R.id.textViewMiniMumAmountPaytm);
        paytmMobileError = (TextView) rootView.findViewById(R.id.textViewMobileErrorPaytm);
        paytmMobileContainer = rootView.findViewById(R.id.viewMobileNumberPaytm);
        paytmAmountContainer = rootView.findViewById(R.id.viewAmountPaytm);
        paytmBackButton.setOnClickListener(this);
        paytmAddMoneyButton.setOnClickListener(this);
        dthRow.setOnClickListener(this);
        prepaidRow.setOnClickListener(this);
        postpaidRow.setOnClickListener(this);
        operatorLabel.setOnClickListener(this);
        circleLabel.setOnClickListener(this);
        unlockRechargeButton.setOnClickListener(this);
        rechargeNowButton.setOnClickListener(this);
        paytmRechargeButton.setOnClickListener(this);
        // Both loaders run on their own threads, so the operator and circle lists may still be
        // filling when the user first opens a dialog.
        fetchOperators();
        fetchCircles();
        // The same range filter is applied again in onResume.
        amountInput.setFilters(new InputFilter[]{new RangeInputFilter("1", "100")});
        paytmAmountInput.setFilters(new InputFilter[]{new RangeInputFilter("1", "100")});

        /*
               Focus Listeners For Recharge Tab
         */
        mobileInput.setOnFocusChangeListener(new MobileNumberFocusListener(RedeemRechargeFragment.this));

        /*
                FocusListeners For Paytm Tab
         */
        paytmMobileInput.setOnFocusChangeListener(new MobileFocusListener(RedeemRechargeFragment.this));

        /*
                Amount Focus Watchers for Recharge Tab
         */
        amountInput.setOnFocusChangeListener(new AmountFocusListener(RedeemRechargeFragment.this));

        /*
                Amount Focus Watchers for Paytm Tab
         */
        paytmAmountInput.setOnFocusChangeListener(new PaytmAmountFocusListener(RedeemRechargeFragment.this));

        /*
                Recharge Amount TextWatcher for Recharge Tab
         */
        amountInput.addTextChangedListener(new AmountTextWatcher(RedeemRechargeFragment.this));

        /*
                Recharge Amount TextWatcher for Paytm Tab
         */
        paytmAmountInput.addTextChangedListener(new PaytmAmountTextWatcher(RedeemRechargeFragment.this));

        // Uses the lock state cached by an earlier show() call, so the panel is correct before
        // fresh wallet data arrives. "1" means unlocked and hides the locked panel; anything else,
        // including a missing value (default "0"), shows it.
        if (PrefsManager.getInstance(getActivity().getApplicationContext()).getString("walletLock", "0").equals("1")) {
            lockedRechargePanel.setVisibility(View.GONE);
        } else {
            lockedRechargePanel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets fonts from FontCache. Only the operator and circle labels get the semi-bold face and
     * every other view gets the light face. It must run after bindViews, because every field it
     * touches is assigned there.
     */
    public void applyTypefaces() {
        enterDetailsLabel.setTypeface(FontCache.getMontserratLightAlt(walletActivity));
        paytmDetailsLabel.setTypeface(FontCache.getMontserratLightAlt(walletActivity));
        prepaidLabel.setTypeface(FontCache.getMontserratLightAlt(walletActivity));
        postpaidLabel.setTypeface(FontCache.getMontserratLightAlt(walletActivity));
        dthLabel.setTypeface(FontCache.getMontserratLightAlt(walletActivity));
        minimumAmountLabel.setTypeface(FontCache.getMontserratLightAlt(walletActivity));
        lockedRechargeText.setTypeface(FontCache.getMontserratLightAlt(walletActivity));
        unlockRechargeButton.setTypeface(FontCache.getMontserratLightAlt(walletActivity));
        mobileError.setTypeface(FontCache.getMontserratLightAlt(walletActivity));
        operatorError.setTypeface(FontCache.getMontserratLightAlt(walletActivity));
        circleError.setTypeface(FontCache.getMontserratLightAlt(walletActivity));
        mobileInput.setTypeface(FontCache.getMontserratLightAlt(walletActivity));
        amountInput.setTypeface(FontCache.getMontserratLightAlt(walletActivity));
        paytmMobileInput.setTypeface(FontCache.getMontserratLightAlt(walletActivity));
        paytmAmountInput.setTypeface(FontCache.getMontserratLightAlt(walletActivity));
        operatorLabel.setTypeface(FontCache.getMontserratSemiBoldAlt(walletActivity));
        circleLabel.setTypeface(FontCache.getMontserratSemiBoldAlt(walletActivity));
        rechargeNowButton.setTypeface(FontCache.getMontserratLightAlt(walletActivity));
        paytmRechargeButton.setTypeface(FontCache.getMontserratLightAlt(walletActivity));
        paytmLabel.setTypeface(FontCache.getMontserratLightAlt(walletActivity));
        rechargeContainerLabel.setTypeface(FontCache.getMontserratLightAlt(walletActivity));
    }

    /**
     * Declared after the methods that use them, but they are ordinary instance fields, all
     * assigned in bindViews.
     */
    ImageView prepaidIcon, postpaidIcon, dthIcon;
    View mobileContainer, amountContainer;
    private TextView rechargeContainerLabel;
    private TextView paytmLabel;
    private ImageView paytmBackButton;
    TextView paytmDetailsLabel;
    EditText paytmMobileInput;
    EditText paytmAmountInput;
    Button paytmRechargeButton;
    TextView paytmAmountError;
    TextView paytmMobileError;
    View paytmMobileContainer;
    View paytmAmountContainer;
    private ImageView mkBackButton;

    /**
     * Dispatches on view id. Each branch either changes local UI state or starts one of the
     * validation and submit flows.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The three type rows act as a single-choice group: the tapped row's icon gets tick_1
            // and the other two get tick_0.
            case R.id.relativeLayoutDth:
                postpaid = false;
                dthIcon.setBackgroundResource(R.drawable.tick_1);
                postpaidIcon.setBackgroundResource(R.drawable.tick_0);
                prepaidIcon.setBackgroundResource(R.drawable.tick_0);
                break;

            case R.id.relativeLayoutPostpaid:
                postpaid = true;
                postpaidIcon.setBackgroundResource(R.drawable.tick_1);
                prepaidIcon.setBackgroundResource(R.drawable.tick_0);
                dthIcon.setBackgroundResource(R.drawable.tick_0);
                break;

            case R.id.relativeLayoutPrepaid:
                postpaid = false;
                prepaidIcon.setBackgroundResource(R.drawable.tick_1);
                postpaidIcon.setBackgroundResource(R.drawable.tick_0);
                dthIcon.setBackgroundResource(R.drawable.tick_0);
                break;

            // The error is hidden as soon as the dialog opens. If no operator is chosen, the next
            // submit shows it again.
            case R.id.textViewSelectOperator:
                showOperatorDialog();
                operatorError.setVisibility(View.INVISIBLE);
                break;

            case R.id.textViewCircle:
                circleError.setVisibility(View.INVISIBLE);
                showCircleDialog();
                break;
            // Closes the Paytm panel and re-enables both tab buttons that tvPaytmAddMoney
            // disabled. The slide-out animation starts before the view is set to GONE.
            case R.id.ivBackPaytm:
                paytmAddMoneyButton.setEnabled(true);
                rechargeTab.setEnabled(true);
                Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_right);
                paytmPanel.startAnimation(animation);
                paytmPanel.setVisibility(View.GONE);
                Logger.logDebug(TAG, "tvRecharge");
                break;
            // The button is disabled first so a second tap cannot start a parallel submit. Each
            // early return below enables it again. On the path that reaches submitRecharge, it
            // stays disabled here.
            case R.id.buttonRechargeNow:
                rechargeNowButton.setClickable(false);
                rechargeNowButton.setEnabled(false);
                mobileNumber = mobileInput.getText().toString();
                // Checks run in a fixed order: empty number, length, pattern, empty amount, amount
                // range and balance, operator, circle, then network. Only the first failure is
                // shown.
                if (mobileNumber.isEmpty()) {
                    mobileError.setVisibility(View.VISIBLE);
                    mobileError.setText("Please enter mobile number to Recharge");
                    mobileInput.setHintTextColor(getResources().getColor(R.color.minimum_amount_red));
                    mobileContainer.setBackgroundResource(R.color.minimum_amount_red);
                    rechargeNowButton.setClickable(true);
                    rechargeNowButton.setEnabled(true);
                    return;
                }
                // The length check runs before the pattern so that short and long numbers both get
                // the same "valid number" message without calling the regex.
                if (mobileNumber.length() != 10) {
                    mobileError.setVisibility(View.VISIBLE);
                    mobileError.setText("Please enter a valid mobile number to recharge");
                    mobileContainer.setBackgroundResource(R.color.minimum_amount_red);
                    rechargeNowButton.setClickable(true);
                    rechargeNowButton.setEnabled(true);
                    return;
                }
                // Needs exactly ten digits starting with 7, 8 or 9. For example "9876543210"
                // passes, and "6876543210" fails on its first digit.
                if (mobileNumber.matches("^[7-9]{1}[0-9]{9}$")) {
                    mobileContainer.setBackgroundResource(R.color.whatapp_color);
                    mobileInput.setHintTextColor(getResources().getColor(R.color.editTextHintColor));
                } else {
                    mobileError.setVisibility(View.VISIBLE);
                    mobileError.setText("Please enter a valid mobile number to recharge");
                    mobileContainer.setBackgroundResource(R.color.minimum_amount_red);
                    rechargeNowButton.setClickable(true);
                    rechargeNowButton.setEnabled(true);
                    return;
                }

                // Integer.parseInt below needs digits only. The empty string is handled first
                // because it would not parse.
                rechargeAmount = amountInput.getText().toString();
                if (rechargeAmount.isEmpty()) {
                    amountContainer.setBackgroundResource(R.color.minimum_amount_red);
                    amountInput.setHintTextColor(getResources().getColor(R.color.minimum_amount_red));
                    minimumAmountLabel.setText("Please enter Recharge amount");
                    minimumAmountLabel.setVisibility(View.VISIBLE);
                    rechargeNowButton.setClickable(true);
                    rechargeNowButton.setEnabled(true);
                    return;
                }
                // The accepted band is 10 to 100 inclusive and no more than walletBalance. For
                // example, 50 with a balance of 80 passes, and 50 with a balance of 40 shows the
                // insufficient-balance message.
                if (Integer.parseInt(rechargeAmount) >= 10 && Integer.parseInt(rechargeAmount) <= 100) {
                    if (Integer.parseInt(rechargeAmount) <= walletBalance) {
                        amountContainer.setBackgroundResource(R.color.whatapp_color);
                        minimumAmountLabel.setVisibility(View.GONE);
                        amountInput.setHintTextColor(getResources().getColor(R.color.editTextHintColor));
                    } else {
                        minimumAmountLabel.setVisibility(View.VISIBLE);
                        minimumAmountLabel.setText("*Insufficient Balance in your wallet");
                        rechargeNowButton.setClickable(true);
                        rechargeNowButton.setEnabled(true);
                        return;
                    }
                } else {
                    // Below 10, the minimum message wins even if the balance is also too low.
                    if (Integer.parseInt(rechargeAmount) < 10) {
                        amountContainer.setBackgroundResource(R.color.minimum_amount_red);
                        minimumAmountLabel.setText(Html.fromHtml("*Minimum recharge amount is &#x20b9;10."));
                        minimumAmountLabel.setVisibility(View.VISIBLE);
                        rechargeNowButton.setClickable(true);
                        rechargeNowButton.setEnabled(true);
                        return;
                    } else {
                        // Above 100, balance is checked before the maximum. With a balance of 120,
                        // an amount of 150 reports insufficient balance; with a balance of 200, it
                        // reports the 100 maximum.
                        if (Integer.parseInt(rechargeAmount) > walletBalance) {
                            amountContainer.setBackgroundResource(R.color.minimum_amount_red);
                            minimumAmountLabel.setText(Html.fromHtml("*Insufficient Balance in your wallet"));
                            minimumAmountLabel.setVisibility(View.VISIBLE);
                            rechargeNowButton.setClickable(true);
                            rechargeNowButton.setEnabled(true);
                            return;
                        } else if (Integer.parseInt(rechargeAmount) > 100) {
                            amountContainer.setBackgroundResource(R.color.minimum_amount_red);
                            minimumAmountLabel.setText(Html.fromHtml("*A maximum of 100 can be redeemed on one transaction"));
                            minimumAmountLabel.setVisibility(View.VISIBLE);
                            rechargeNowButton.setClickable(true);
                            rechargeNowButton.setEnabled(true);
                            return;
                        }
                    }
                }

                // Operator is checked before circle, so at most one of the two errors is shown per
                // tap.
                if (operatorCode == null) {
                    operatorError.setVisibility(View.VISIBLE);
                    rechargeNowButton.setClickable(true);
                    rechargeNowButton.setEnabled(true);
                    return;
                } else operatorError.setVisibility(View.INVISIBLE);

                if (circleCode == null) {
                    circleError.setVisibility(View.VISIBLE);
                    rechargeNowButton.setClickable(true);
                    rechargeNowButton.setEnabled(true);
                    return;
                } else circleError.setVisibility(View.INVISIBLE);

                // The checksum input joins this leading string, the number, amount, operator code
                // and circle code with colons, in that order. Any other order gives a different
                // digest.
                String url = "YOUR_CHECKSUM_SECRET";
                String temp = url + ":" + mobileNumber + ":" + rechargeAmount + ":" + operatorCode + ":" + circleCode;
                String checkSum = null;
                // If hashing throws, the stack trace is printed and checkSum stays null for the
                // request below.
                try {
                    checkSum = hashSha1(temp);
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                // Connectivity is checked only after local validation, so input errors appear even
                // when offline.
                if (!ConnectivityChecker.getInstance(walletActivity.getApplicationContext()).isNetworkAvailable()) {
                    new MessageDialog(walletActivity).showMessage("Network error: Can't connect to servers. Please verify your Internet connection.");
                    rechargeNowButton.setClickable(true);
                    rechargeNowButton.setEnabled(true);
                    return;
                }
                // Both branches log the same fields and differ only in the type string passed to
                // submitRecharge.
                if (postpaid) {
                    Logger.logWarning("Postpaid", "mobileNumberString:" + mobileNumber + "\nrechargeAmountString:" + rechargeAmount + "\noperatorCodeString:"
                            + operatorCode + "\noperatorCircleCodeString:" + circleCode + "\nPostpaid:postpaid\nCheckSum:" + checkSum);
                    submitRecharge(mobileNumber, rechargeAmount, operatorCode, circleCode, "postpaid", checkSum);
                } else {
                    Logger.logWarning("Prepaid", "mobileNumberString:" + mobileNumber + "\nrechargeAmountString:" + rechargeAmount + "\noperatorCodeString:"
                            + operatorCode + "\noperatorCircleCodeString:" + circleCode + "\nprepaid:prepaid\nCheckSum:" + checkSum);
                    submitRecharge(mobileNumber, rechargeAmount, operatorCode, circleCode, "prepaid", checkSum);
                }
                break;
            // A balance of at least 30 opens the OTP dialog tagged "recharge_screen", with this
            // fragment as listener so that onComplete runs afterward. Below 30, it opens the
            // dashboard and finishes the wallet activity.
            case R.id.textViewUnlockRechargeBtn:
                // Compares against the balance from the last show() call. Before that it is 0, so
                // the dashboard branch is taken.
                if (walletBalance >= 30) {
                    ServerCallHelper serverCallHelper = new ServerCallHelper(getActivity());
                    serverCallHelper.setListener(this);
                    serverCallHelper.showOtpDialog("recharge_screen");
                } else {
                    // Finishing walletActivity after startActivity removes the wallet screen from
                    // the back stack.
                    Intent i=new Intent(walletActivity, DashBoarScreenActivity.class);
                    startActivity(i);
                    walletActivity.overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
                    walletActivity.finish();
                }
                break;

            // Both tab buttons are disabled while the Paytm panel is open, so the other panel
            // cannot be opened over it. ivBackPaytm enables them again.
            case R.id.tvPaytmAddMoney:
                Logger.logDebug(TAG, "tvPaytm");
                paytmAddMoneyButton.setEnabled(false);
                rechargeTab.setEnabled(false);
                paytmPanel.setVisibility(View.VISIBLE);
                Animation animr = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_right);
                paytmPanel.startAnimation(animr);
                break;

            // Mirrors the Paytm tab: it shows the unlocked recharge panel and disables both tab
            // buttons until ivBackMK is tapped.
            case R.id.tvRecharge:
                paytmAddMoneyButton.setEnabled(false);
                rechargeTab.setEnabled(false);
                unlockedRechargePanel.setVisibility(View.VISIBLE);
                Animation im = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_right);
                unlockedRechargePanel.startAnimation(im);
                Logger.logDebug(TAG, "tvRecharge");
                break;

            // The Paytm submit depends on validatePaytmInput returning true, and on the
            // mobileNumber and rechargeAmount fields it has just filled.
            case R.id.buttonPaytmNow:
                if (validatePaytmInput()) {
                    Logger.logDebug(TAG, "valid info");
                    submitPaytmRecharge();
                }
                break;

            // Reverses tvRecharge: it re-enables both tabs and slides the recharge panel out
            // before hiding it.
            case R.id.ivBackMK:
                paytmAddMoneyButton.setEnabled(true);
                rechargeTab.setEnabled(true);
                Animation ai = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_right);
                unlockedRechargePanel.startAnimation(ai);
                unlockedRechargePanel.setVisibility(View.GONE);
                Logger.logDebug(TAG, "tvRecharge");
                break;
        }

    }

    /**
     * Shows a blocking loading dialog, then sends the version code, mobileNumber and
     * rechargeAmount through an API service built with the stored "cokkiesInfo" string. It has no
     * checks of its own, so callers must run validatePaytmInput first. The result goes to a
     * PaytmRechargeCallback that holds this fragment.
     */
    private void submitPaytmRecharge() {
        LoadingDialog.show(walletActivity, "Please Wait...");
        RetrofitServiceFactory.createLoggingApiService(PrefsManager.getInstance(walletActivity.getApplicationContext()).getString("cokkiesInfo", ""))
                .apiCallPaytm(AppUtils.getVersionCode(getActivity().getApplicationContext()),
                mobileNumber,rechargeAmount,new PaytmRechargeCallback(this));
    }

    /**
     * Applies the same checks as the recharge button to the Paytm fields, and also requires a
     * whole multiple of 10. It disables the Paytm button on entry and enables it again on each
     * failure. It returns true only when every check passes, and then leaves the button disabled.
     */
    private boolean validatePaytmInput() {
        // Starts false and is set true in only one place, so any path that does not reach that
        // branch returns false.
        boolean isInputValidated=false;
        paytmRechargeButton.setClickable(false);
        paytmRechargeButton.setEnabled(false);

        // Writes the shared mobileNumber field, which submitPaytmRecharge reads next.
        mobileNumber = paytmMobileInput.getText().toString();
        if (mobileNumber.isEmpty()) {
            paytmMobileError.setVisibility(View.VISIBLE);
            paytmMobileError.setText("Please enter mobile number to Recharge");
            paytmMobileInput.setHintTextColor(getResources().getColor(R.color.minimum_amount_red));
            paytmMobileContainer.setBackgroundResource(R.color.minimum_amount_red);
            paytmRechargeButton.setClickable(true);
            paytmRechargeButton.setEnabled(true);
            return isInputValidated;
        }
        if (mobileNumber.length() != 10) {
            paytmMobileError.setVisibility(View.VISIBLE);
            paytmMobileError.setText("Please enter a valid mobile number to recharge");
            paytmMobileContainer.setBackgroundResource(R.color.minimum_amount_red);
            paytmRechargeButton.setClickable(true);
            paytmRechargeButton.setEnabled(true);
            return isInputValidated;
        }
        // Same pattern as the recharge tab: ten digits with a first digit of 7 to 9.
        if (mobileNumber.matches("^[7-9]{1}[0-9]{9}$")) {
            paytmMobileContainer.setBackgroundResource(R.color.whatapp_color);
            paytmMobileInput.setHintTextColor(getResources().getColor(R.color.editTextHintColor));
        } else {
            paytmMobileError.setVisibility(View.VISIBLE);
            paytmMobileError.setText("Please enter a valid mobile number to recharge");
            paytmMobileContainer.setBackgroundResource(R.color.minimum_amount_red);
            paytmRechargeButton.setClickable(true);
            paytmRechargeButton.setEnabled(true);
            return isInputValidated;
        }

        // Also writes the shared rechargeAmount field, which submitPaytmRecharge reads next.
        rechargeAmount = paytmAmountInput.getText().toString();
        if (rechargeAmount.isEmpty()) {
            paytmAmountContainer.setBackgroundResource(R.color.minimum_amount_red);
            paytmAmountInput.setHintTextColor(getResources().getColor(R.color.minimum_amount_red));
            paytmAmountError.setText("Please enter Recharge amount");
            paytmAmountError.setVisibility(View.VISIBLE);
            paytmRechargeButton.setClickable(true);
            paytmRechargeButton.setEnabled(true);
            return isInputValidated;
        }
        // Within 10 to 100 and covered by the balance, the amount must also be divisible by 10.
        // For example, 40 passes, and 45 shows multipleOfTenMessage.
        if (Integer.parseInt(rechargeAmount) >= 10 && Integer.parseInt(rechargeAmount) <= 100) {
            if (Integer.parseInt(rechargeAmount) <= walletBalance) {
                // The remainder check runs only after range and balance pass, so 5 reports the
                // minimum, not the multiple-of-ten rule.
                if ((Integer.parseInt(rechargeAmount) % 10) != 0) {
                    paytmAmountError.setText(multipleOfTenMessage);
                    paytmAmountError.setVisibility(View.VISIBLE);
                    paytmAmountContainer.setBackgroundResource(R.color.minimum_amount_red);
                    paytmRechargeButton.setClickable(true);
                    paytmRechargeButton.setEnabled(true);
                    return isInputValidated;
                } else {
                    paytmAmountContainer.setBackgroundResource(R.color.whatapp_color);
                    paytmAmountError.setVisibility(View.GONE);
                    paytmAmountInput.setHintTextColor(getResources().getColor(R.color.editTextHintColor));
                    isInputValidated = true;
                }
            } else {
                paytmAmountError.setVisibility(View.VISIBLE);
                paytmAmountError.setText("*Insufficient Balance in your wallet");
                paytmRechargeButton.setClickable(true);
                paytmRechargeButton.setEnabled(true);
                return isInputValidated;
            }
        } else {
            // Out-of-range amounts follow the same order as the recharge tab: the minimum first,
            // then balance, then the 100 maximum.
            if (Integer.parseInt(rechargeAmount) < 10) {
                paytmAmountContainer.setBackgroundResource(R.color.minimum_amount_red);
                paytmAmountError.setText(Html.fromHtml("*Minimum recharge amount is &#x20b9;10."));
                paytmAmountError.setVisibility(View.VISIBLE);
                paytmRechargeButton.setClickable(true);
                paytmRechargeButton.setEnabled(true);
                return isInputValidated;
            } else {
                if (Integer.parseInt(rechargeAmount) > walletBalance) {
                    paytmAmountContainer.setBackgroundResource(R.color.minimum_amount_red);
                    paytmAmountError.setText(Html.fromHtml("*Insufficient Balance in your wallet"));
                    paytmAmountError.setVisibility(View.VISIBLE);
                    paytmRechargeButton.setClickable(true);
                    paytmRechargeButton.setEnabled(true);
                    return isInputValidated;
                } else if (Integer.parseInt(rechargeAmount) > 100) {
                    paytmAmountContainer.setBackgroundResource(R.color.minimum_amount_red);
                    paytmAmountError.setText(Html.fromHtml("*A maximum of 100 can be redeemed on one transaction"));
                    paytmAmountError.setVisibility(View.VISIBLE);
                    paytmRechargeButton.setClickable(true);
                    paytmRechargeButton.setEnabled(true);
                    return isInputValidated;
                }
            }
        }
        // Reached after the success branch sets the flag. It is also reached when an out-of-range
        // amount above 100 matches none of the inner branches, and then it returns false.
        return isInputValidated;
    }

    /**
     * Builds a fresh untitled dialog on each call, lists operatorList with SimpleOperatorAdapter,
     * and gives the dialog to the item listener so the listener can dismiss it after a pick.
     */
    private void showOperatorDialog() {
        Dialog dialog = new Dialog(getActivity());
        // Android requires window features to be requested before setContentView, so this call
        // must stay first.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.setContentView(R.layout.dialog_operator_list);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        new ScreenScaler(getActivity(), (ViewGroup) dialog.findViewById(R.id.root), 1134, 720, false);
        ListView listViewOperators = (ListView) dialog.findViewById(R.id.listViewOperator);
        // Wraps the current list at the moment the dialog opens. Items added by the loader thread
        // afterward are not announced to this adapter by anything in this file.
        listViewOperators.setAdapter(new SimpleOperatorAdapter(walletActivity,
                operatorList));
        listViewOperators.setOnItemClickListener(new OperatorItemClickListener( RedeemRechargeFragment.this,dialog));
        dialog.show();
    }

    /**
     * Same dialog construction as the operator picker, reusing its layout and list id, but bound
     * to circleList through OperatorListAdapter and a circle-specific item listener.
     */
    private void showCircleDialog() {
        Dialog circleDialog = new Dialog(getActivity());
        circleDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        circleDialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        circleDialog.setContentView(R.layout.dialog_operator_list);
        circleDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        new ScreenScaler(getActivity(), (ViewGroup) circleDialog.findViewById(R.id.root), 1134, 720, false);
        ListView listViewCircle = (ListView) circleDialog.findViewById(R.id.listViewOperator);
        // Circles are LoginInfo items, shown by OperatorListAdapter rather than the simple
        // operator adapter.
        listViewCircle.setAdapter(new OperatorListAdapter(walletActivity,
                circleList));
        listViewCircle.setOnItemClickListener(new CircleItemClickListener(RedeemRechargeFragment.this,circleDialog));
        circleDialog.show();
    }

    /**
     * Starts a separate thread with a CarrierListRunnable that is given this fragment. The method
     * returns at once without waiting for the thread.
     */
    void fetchOperators() {
        Thread t = new Thread(new CarrierListRunnable(RedeemRechargeFragment.this));
        t.start();
    }

    /**
     * Like fetchOperators, it starts a StateListPopulator on its own thread and returns at once.
     */
    private void fetchCircles() {
        Thread thr = new Thread(new StateListPopulator(RedeemRechargeFragment.this));
        thr.start();
    }

    /**
     * Replaces the amount filters with new RangeInputFilter instances each time the fragment
     * resumes. This is the same setup bindViews does, with the same bounds.
     */
    @Override
    public void onResume() {
        super.onResume();
        amountInput.setFilters(new InputFilter[]{new RangeInputFilter("1", "100")});
        paytmAmountInput.setFilters(new InputFilter[]{new RangeInputFilter("1", "100")});
    }

    /**
     * EmailVerifier callback carrying wallet data. It caches walletBalance for later validation
     * and writes the lock state to preferences, so bindViews shows the right panel on the next
     * creation.
     */
    @Override
    public void show(WalletHistoryResponse response, Context context) {
        // Every balance check in both validators reads this value, so it must arrive before a
        // submit can pass.
        walletBalance = response.getOutput().getWalletAmount();
        // A null lock message is treated as unlocked: it stores "1" and hides the locked panel,
        // without reading the flag.
        if (response.getOutput().getButtonLockMessage() != null) {
            // Flag 0 locks recharge: it stores "0", shows the server message and underlines the
            // unlock prompt.
            if (response.getOutput().getButtonLockFlag() == 0) {
                PrefsManager.getInstance(context.getApplicationContext()).setString("walletLock", "0");
                lockedRechargePanel.setVisibility(View.VISIBLE);
                lockedRechargeText.setText(response.getOutput().getButtonLockMessage());
                lockedRechargePanel.setClickable(true);
                unlockRechargeButton.setText(Html.fromHtml("For <u><font color=\"#1BB3D9\">Unlocking Recharge</font></u>"));
            } else {
                // Any nonzero flag unlocks recharge, the same as a missing message.
                PrefsManager.getInstance(context.getApplicationContext()).setString("walletLock", "1");
                lockedRechargePanel.setVisibility(View.GONE);
            }
        } else {
            PrefsManager.getInstance(context.getApplicationContext()).setString("walletLock", "1");
            lockedRechargePanel.setVisibility(View.GONE);

        }
    }

    /**
     * Always reports false, whatever the view state.
     */
    @Override
    public boolean isShown() {
        return false;
    }

    /**
     * Posts a recharge through the logging API service, authenticated with the stored
     * "cokkiesInfo" string and sent with the app version code. The postpaid parameter is the
     * "prepaid" or "postpaid" string chosen by the caller.
     */
    public void submitRecharge(String mobileNumberString, String rechargeAmountString, String operatorCodeString,
                               String operatorCircleCodeString, String postpaid, String checkSum) {
        LoadingDialog.show(walletActivity, "Please Wait...");
        // The API takes operator and circle before the amount, which is a different order from
        // this method's own parameters. Keep that mapping in mind when changing either signature.
        RetrofitServiceFactory.createLoggingApiService(PrefsManager.getInstance(walletActivity.getApplicationContext()).getString("cokkiesInfo", ""))
                .apiCallRecharge(AppUtils.getVersionCode(getActivity().getApplicationContext()),
                mobileNumberString, operatorCodeString, operatorCircleCodeString, rechargeAmountString, postpaid, checkSum, new RechargeCallback(this));
    }

    /**
     * Returns the SHA-1 digest of text as 40 lowercase hex characters, since SHA-1 produces 20
     * bytes and each byte becomes two characters.
     */
    public String hashSha1(String text) throws NoSuchAlgorithmException,
            UnsupportedEncodingException {
        MessageDigest md;
        md = MessageDigest.getInstance("SHA-1");
        // getBytes() with no argument uses the platform default charset, so non-ASCII input can
        // hash differently across devices.
        md.update(text.getBytes());
        byte[] sha1hash;
        sha1hash = md.digest();
        return toHex(sha1hash);
    }

    /**
     * Converts each byte to two lowercase hex digits, high nibble first, with no separators.
     */
    private String toHex(byte[] bytes) {

        StringBuffer sb = new StringBuffer();

        // Each outer step adds exactly two characters, so the output length is twice bytes.length.
        for (int i = 0; i < bytes.length; i++) {
            // The byte is sign-extended to an int, and masking with 0x0F after the shift keeps
            // only its top four bits. For byte 0xAB (-85), the int 0xFFFFFFAB shifted right by 4
            // and masked gives 0xA.
            int nibble = (bytes[i] >>> 4) & 0x0F;
            for (int j = 0; j < 2; j++) {

                // Values 0 to 9 map to '0'..'9' and 10 to 15 map to 'a'..'f'. For example, 0xA
                // gives 'a'.
                if (nibble >= 0 && nibble <= 9)
                    sb.append((char) ('0' + nibble));
                else
                    sb.append((char) ('a' + (nibble - 10)));

                // Prepares the low nibble for the second pass. For 0xAB this is 0xB, so the pair
                // written is "ab".
                nibble = bytes[i] & 0x0F;

            }
        }
        return sb.toString();
    }

    /**
     * Reads the end time stored under "timer" and starts a WalletCountdownTimer for the whole
     * seconds left, ticking each second. It does nothing when no end time is stored or the time
     * has already passed.
     */
    void startPrepaidTimer() {
        String timer = PrefsManager.getInstance(walletActivity.getApplicationContext()).getString("timer", "");
        if (!timer.isEmpty()) {
            // The stored end time must use this exact pattern. If it does not, parse throws and
            // the catch below prints the stack trace, and no timer starts.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // The current time is formatted and then parsed again, which drops milliseconds so
            // that both dates are in whole seconds.
            String dateStart = simpleDateFormat.format(new Date());
            Logger.logWarning("dateStart", "===" + dateStart);

            try {
                // Both dates use the same formatter and so the same default time zone. The
                // difference between them does not depend on which zone that is.
                Date startDate = simpleDateFormat.parse(dateStart);
                Date stopDate = simpleDateFormat.parse(timer);

                //in milliseconds
                long diff = stopDate.getTime() - startDate.getTime();

                // Splitting diff into days, hours, minutes and seconds and then joining them again
                // gives diff / 1000. For example, 3,725,000 ms gives 0 days, 1 hour, 2 minutes and
                // 5 seconds, which is 3725 seconds.
                long diffSeconds = diff / 1000 % 60;
                long diffMinutes = diff / (60 * 1000) % 60;
                long diffHours = diff / (60 * 60 * 1000) % 24;
                long diffDays = diff / (24 * 60 * 60 * 1000);
                Logger.logWarning("diffMinutes==" + diffMinutes, "diffSeconds==" + diffSeconds);

                //whole time left in seconds
                long secondsLeft = ((diffDays * 24 + diffHours) * 60 + diffMinutes) * 60 + diffSeconds;
                // A past end time makes diff negative and every component zero or negative, so no
                // timer starts.
                if (secondsLeft > 0)
                    new WalletCountdownTimer(RedeemRechargeFragment.this, secondsLeft * 1000, 1000).start();
            } catch (Exception e) {
                e.printStackTrace();

            }
        }
    }

    /**
     * Same calculation as startPrepaidTimer, but it reads "timerPaytm" and drives a
     * TransferCountdownTimer.
     */
    void startPaytmTimer() {
        String timer = PrefsManager.getInstance(walletActivity.getApplicationContext()).getString("timerPaytm", "");
        // An empty string is the default when no Paytm countdown has been stored, and it skips all
        // parsing.
        if (!timer.isEmpty()) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String dateStart = simpleDateFormat.format(new Date());
            Logger.logWarning("dateStart", "===" + dateStart);

            try {
                Date startDate = simpleDateFormat.parse(dateStart);
                Date stopDate = simpleDateFormat.parse(timer);

                //in milliseconds
                long diff = stopDate.getTime() - startDate.getTime();

                long diffSeconds = diff / 1000 % 60;
                long diffMinutes = diff / (60 * 1000) % 60;
                long diffHours = diff / (60 * 60 * 1000) % 24;
                long diffDays = diff / (24 * 60 * 60 * 1000);
                Logger.logWarning("diffMinutes==" + diffMinutes, "diffSeconds==" + diffSeconds);

                //whole time left in seconds
                long secondsLeft = ((diffDays * 24 + diffHours) * 60 + diffMinutes) * 60 + diffSeconds;
                // Starts only for a positive remainder, given in milliseconds with one-second
                // ticks.
                if (secondsLeft > 0)
                    new TransferCountdownTimer(RedeemRechargeFragment.this, secondsLeft * 1000, 1000).start();
            } catch (Exception e) {
                e.printStackTrace();

            }
        }
    }

    /**
     * Called when the OTP flow started by the unlock button completes. It asks the wallet activity
     * to reload wallet history, and this fragment, registered as the wallet listener in
     * onCreateView, can then receive the new data through show().
     */
    @Override
    public void onComplete() {
        walletActivity.loadWalletHistory(true);
    }
}

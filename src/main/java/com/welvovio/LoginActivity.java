/*
 * Runs the sign-in screen: on start it either forwards a user already marked as signed in to the
 * customer or cleaner home screen, or shows a crash report dialog when launched with a
 * "crashReport" extra. A login tap is checked by isValid, then callApiLogin sends mobile, password
 * and device token through Retrofit and routes by the returned role id. The forgot-password dialog
 * moves through three panels in order (mobile entry, OTP entry, new password) and keeps its OTP
 * view and panels in fields so isvalid_otp and ForgotPassword can reach them. A layout listener
 * hides the bottom views while the soft keyboard takes up screen height.
 */
package com.welvovio;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.messaging.FirebaseMessaging;
import com.welvovio.Models.Forget_Password_model;
import com.welvovio.Models.Forget_Password_otp;
import com.welvovio.custom.CustomActivity;
import com.welvovio.intro.IntroActivityCustomer;
import com.welvovio.intro.IntroActivityMaid;
import com.welvovio.model.LoginModel;
import com.welvovio.utils.APIClient;
import com.welvovio.utils.APIInterface;
import com.welvovio.utils.MyApplication;
import com.welvovio.utils.StaticData;

import me.philio.pinentry.PinEntryView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Click handling goes through the overridden onClick, so each view must first be registered with
 * setTouchNClick in setUpView.
 */
public class LoginActivity extends CustomActivity {


    private TextView tvRegCleaner, tvRegHost, tv_forgot;
    RelativeLayout rel_login, rel_btm, rel_main;
    EditText et_mob, et_pwd;
    private CheckedTextView chk_cutmer, chk_maid;
    private TextView tv_newUser;
    APIInterface apiInterface;
    /**
     * Holds the OTP from the last successful forget_otp response; it keeps that value across
     * dialog openings until a new response replaces it.
     */
    String varOTP = "";
    /**
     * Re-bound each time showForgetDialog runs, so isvalid_otp always reads the OTP view of the
     * dialog opened last.
     */
    PinEntryView et_otp;
    LinearLayout linear_not_otp;
    LinearLayout linear_otp, liner_main_email;

    LinearLayout llReg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setUpView must run before isChkKeyPadShowHide, since the layout listener is attached to
        // rel_main, which setUpView looks up.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login);
        FirebaseMessaging.getInstance().setAutoInitEnabled(true);
        setUpView();
        isChkKeyPadShowHide();
        String error = getIntent().getStringExtra("crashReport");
        MyApplication.getSharedPrefString(StaticData.DeviceToken);

        // A crash report takes priority: when the extra is present, the stored login flags are
        // ignored and only the dialog is shown.
        if (error == null) {
            // The customer flag is tested first, so if both flags were ever true the customer home
            // wins; finish removes the login screen from the back stack.
            if (MyApplication.getStatus(StaticData.isCustLogin)) {

                startActivity(new Intent(THIS, CustomerHomeActivity.class));
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                finish();
            } else if (MyApplication.getStatus(StaticData.isMaidLogin)) {

                    startActivity(new Intent(THIS, CleanerHomeActivity.class));
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    finish();

            }
        } else {
            showCrashDialog(error);
        }


    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Each branch compares the tapped view by identity, so one tap can match at most one
        // field; the checks are independent ifs rather than else-ifs.
        if (v == rel_login) {
            if (isValid()) {
                callApiLogin();
            }
        }

        if (v == tvRegCleaner) {
            startActivity(new Intent(THIS, IntroActivityMaid.class));
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
        if (v == tvRegHost) {
            startActivity(new Intent(THIS, IntroActivityCustomer.class));
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
        if (v == tv_newUser) {
            // registration for the role that the toggle shows
            startActivity(new Intent(THIS, RegiterActivity.class).putExtra(StaticData.isFrmCustmer, chk_cutmer.isChecked()));
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
        if (v == tv_forgot) {

            showForgetDialog();

        }
        // Only the unchecked side reacts, so tapping the already-checked option changes nothing
        // and exactly one of the two stays checked, with the matching colour and check drawable
        // swapped onto it.
        if (v == chk_maid) {
            if (!chk_maid.isChecked()) {
                chk_maid.setChecked(true);
                chk_maid.setTextColor(getResources().getColor(R.color.colorPrimary));
                chk_maid.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.btn_checkin, 0, 0, 0);
                chk_cutmer.setTextColor(getResources().getColor(R.color.blk_color));
                chk_cutmer.setChecked(false);
                chk_cutmer.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.btn_checkout, 0, 0, 0);
            }
        }
        if (v == chk_cutmer) {
            if (!chk_cutmer.isChecked()) {
                chk_cutmer.setTextColor(getResources().getColor(R.color.colorPrimary));
                chk_cutmer.setChecked(true);
                chk_cutmer.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.btn_checkin, 0, 0, 0);
                chk_maid.setTextColor(getResources().getColor(R.color.blk_color));
                chk_maid.setChecked(false);
                chk_maid.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.btn_checkout, 0, 0, 0);
            }
        }
    }

    private boolean isValid() {

        // Checks run in order mobile, password, connectivity, and the first failure shows its
        // message and stops; trim().matches("") also rejects text made only of spaces.
        if (et_mob.getText().toString().length() == 0 || et_mob.getText().toString().trim().matches("")) {
            MyApplication.popErrorMsg("", getResources().getString(R.string.plz_enter_mob), THIS);
            return false;
        } else if (et_pwd.getText().toString().length() == 0 || et_pwd.getText().toString().trim().matches("")) {
            MyApplication.popErrorMsg("", getResources().getString(R.string.plz_enter_pwd), THIS);
            return false;
        } else if (!MyApplication.isConnectingToInternet(THIS)) {
            noNetConnection();
            return false;
        } else {
            return true;
        }
    }


    private void callApiLogin() {
        // The progress dialog is dismissed in both onResponse and onFailure, so every path through
        // the callback closes it.
        MyApplication.showAlrtDialg(THIS, "");
        et_mob.getText().toString().replace("-", "").replace("(", "").replace(")", "").replace(" ", "");
        // The platform string "Android" and the stored device token are sent with the credentials
        // as the last two arguments.
        apiInterface.getLoginRes(et_mob.getText().toString(), et_pwd.getText().toString(), MyApplication.getSharedPrefString(StaticData.DeviceToken), "Android").enqueue(new Callback<LoginModel>() {
            @Override
            public void onResponse(Call<LoginModel> call, Response<LoginModel> response) {
                MyApplication.dismisAlrtDialog();
                // Retrofit gives a null body for a non-2xx reply, which lands in the "Incorrect
                // Password" branch; only a body whose message equals "success" exactly is treated
                // as a login.
                if (response.body() != null) {
                    LoginModel model = response.body();
                    if (model.getMessage().equals("success")) {
                        // Login details are written and read back before the role check, so this
                        // happens for every role id, including 1 and any other value.
                        MyApplication.writeLoginDetail(model);
                        MyApplication.readLoginDetail();
                        // Role 2 goes to the customer home, role 3 to the cleaner home and role 1
                        // only gets a message; any other role id leaves the user on this screen
                        // with no message.
                        if (model.getData().getRoleId() == 2) {
                            MyApplication.setStatus(StaticData.isMaidLogin, false);
                            MyApplication.setStatus(StaticData.isCustLogin, true);
                            // editor.clear() wipes every key in the "myfile" preferences before
                            // username and user_id are written, so older keys there do not survive
                            // a login.
                            SharedPreferences.Editor editor = getSharedPreferences("myfile", MODE_PRIVATE).edit();
                            String varUsername = response.body().getData().getUserEmail();
                            // clearing all data from Shared Preferences
                            editor.clear();
                            editor.putString("username", varUsername);
                            editor.putString("user_id", String.valueOf(response.body().getData().getUserId()));
                            editor.apply(); // commit changes
                            startActivity(new Intent(THIS, CustomerHomeActivity.class));
                            finish();
                        }
                        else if (model.getData().getRoleId() == 3) {
                            // The daily rate is taken from the first availability entry only, and
                            // only when the list is non-empty; otherwise CLEANER_RATE keeps
                            // whatever value it had.
                            if (model.getData().getListUserAvailability() != null && model.getData().getListUserAvailability().size() > 0) {
                                MyApplication.setSharedPrefString("CLEANER_RATE", model.getData().getListUserAvailability().get(0).getDailyRate());
                            }

                            SharedPreferences.Editor editor = getSharedPreferences("myfile", MODE_PRIVATE).edit();
                            String varUsername = response.body().getData().getUserEmail();
                            // clearing all data from Shared Preferences
                            editor.clear();
                            editor.putString("username", varUsername);
                            editor.putString("user_id", String.valueOf(response.body().getData().getUserId()));
                            editor.apply(); // commit changes
                            startActivity(new Intent(THIS, CleanerHomeActivity.class));
                            // Unlike the role 2 branch, the login flags are set after
                            // startActivity; both run before finish, and the flags decide
                            // onCreate's auto-redirect on the next launch.
                            MyApplication.setStatus(StaticData.isMaidLogin, true);
                            MyApplication.setStatus(StaticData.isCustLogin, false);
                            finish();
                        } else if (model.getData().getRoleId() == 1) {

                            MyApplication.popErrorMsg("", "You are admin", THIS);
                        }

                    } else {
                        MyApplication.popErrorMsg("", "" + model.getMessage(), THIS);
                    }
                } else {
                    MyApplication.popErrorMsg("Incorrect Password", "", THIS);
                }

            }

            @Override
            public void onFailure(Call<LoginModel> call, Throwable t) {
                MyApplication.dismisAlrtDialog();
                // Network failures show the exception message under the network-error heading; the
                // "" + prefix turns a null message into the text "null" instead of throwing.
                MyApplication.popErrorMsg(getResources().getString(R.string.net_eror_head), "" + t.getMessage(), THIS);
            }
        });

    }


    private void setUpView() {

         // The Retrofit interface is created here, so every API call in this class depends on
         // setUpView having run in onCreate.
         apiInterface = APIClient.getClient().create(APIInterface.class);

        rel_btm = (RelativeLayout) findViewById(R.id.rel_btm);
        llReg = (LinearLayout) findViewById(R.id.llReg);
        et_pwd = (EditText) findViewById(R.id.et_pwd);
        rel_main = (RelativeLayout) findViewById(R.id.rel_main);
        et_mob = (EditText) findViewById(R.id.et_mob);
        rel_login = (RelativeLayout) findViewById(R.id.rel_login);
        tv_forgot = (TextView) findViewById(R.id.tv_forgot);
        chk_cutmer = (CheckedTextView) findViewById(R.id.chk_cutmer);
        chk_maid = (CheckedTextView) findViewById(R.id.chk_maid);
        tv_newUser = (TextView) findViewById(R.id.tv_newUser);

        tvRegCleaner = (TextView) findViewById(R.id.tvRegCleaner);
        tvRegHost = (TextView) findViewById(R.id.tvRegHost);
        // The "new user" prompt and the "sign up" label are built as HTML font spans with two
        // colours and rendered through Html.fromHtml.
        String login_head = "<font color='#95424242'>" + getResources().getString(R.string.new_user) + " </font> <font color='#1eaed7'> <b>"
                + getResources().getString(R.string.Sign_up) + "</b></font>";
        tv_newUser.setText(Html.fromHtml(login_head), TextView.BufferType.SPANNABLE);



        // The maid option starts checked; onClick's toggle logic assumes exactly one of the pair
        // is checked at any time.
        chk_cutmer.setChecked(false);
        chk_maid.setChecked(true);

        setTouchNClick(tv_newUser);
        setTouchNClick(chk_cutmer);
        setTouchNClick(chk_maid);
        setTouchNClick(tv_forgot);

        setTouchNClick(rel_login);
        setTouchNClick(tvRegCleaner);
        setTouchNClick(tvRegHost);
    }

    private void showForgetDialog() {
        // Every call builds a fresh dialog and rebinds the shared OTP and panel fields to its
        // views.
        final Dialog adDialog = new Dialog(THIS, R.style.MyDialogThemeBlack);

        adDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        adDialog.setContentView(R.layout.alertdialog);
        // Not cancelable, so the back key does not close it; only the cancel buttons on each panel
        // dismiss it.
        adDialog.setCancelable(false);

        TextView tv_done = (TextView) adDialog.findViewById(R.id.tv_done);
        TextView tvCancel = (TextView) adDialog.findViewById(R.id.tv_cancel);
        final TextView tvCancelOtp = (TextView) adDialog.findViewById(R.id.tv_cancel_otp);
        TextView tvDoneOtp = (TextView) adDialog.findViewById(R.id.tv_done_otp);
        final TextView tvCancelEmail = (TextView) adDialog.findViewById(R.id.tv_cancel_email);
        final TextView tvDoneEmail = (TextView) adDialog.findViewById(R.id.tv_done_email);
        final EditText edittext = (EditText) adDialog.findViewById(R.id.edittext);
        final EditText edittext_user = (EditText) adDialog.findViewById( R.id. edittext_user) ;
        final EditText edittext_new_password = (EditText) adDialog.findViewById( R.id. edittext_user_new) ;
        final EditText edittext_conform_password = (EditText) adDialog.findViewById( R.id. edittext_user_conform) ;

         et_otp = (PinEntryView) adDialog.findViewById(R.
                id.et_otp);
         linear_not_otp = (LinearLayout) adDialog.findViewById(R.id.liner_main);
         linear_otp = (LinearLayout) adDialog.findViewById(R.id.liner_main_forget);
         liner_main_email = (LinearLayout) adDialog.findViewById(R.id.liner_main_email);


        // Only the mobile-entry panel is visible at first; the OTP panel and the new-password
        // panel are revealed in turn by tv_done and tvDoneOtp.
        linear_otp.setVisibility(View.GONE);
        liner_main_email.setVisibility(View.GONE);
        linear_not_otp.setVisibility(View.VISIBLE);

        // Stays disabled until afterTextChanged sees non-blank text in the mobile field.
        tv_done.setEnabled(false);

        setTouchNClick(tv_done);
        setTouchNClick(tvCancel);

        tvCancelEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                adDialog.dismiss();
            }
        });

        tvDoneEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Sends the user field, new password and confirmation as entered; no local check
                // compares the two passwords, so any mismatch is left to the server.
                String txt_edittext_new_email = edittext_user.getText().toString();

                String txt_edittext_new = edittext_new_password.getText().toString();
                String txt_edittext_conform = edittext_conform_password.getText().toString();

                 apiInterface.forget_password_api(txt_edittext_new_email,txt_edittext_new,txt_edittext_conform).enqueue(new Callback<Forget_Password_model>() {
                     @Override
                     public void onResponse(Call<Forget_Password_model> call, Response<Forget_Password_model> response) {

                         if (response.isSuccessful()){

                             // Only status "1" closes the dialog; any other status shows the
                             // server message and leaves the new-password panel open for another
                             // try.
                             if(response.body().getStatus().equals("1")
                             ){

                                 Toast.makeText(getApplicationContext(),response.body().getMessage(),Toast.LENGTH_SHORT).show();
                                 adDialog.dismiss();

                             }else {
                                 Toast.makeText(getApplicationContext(),response.body().getMessage(),Toast.LENGTH_SHORT).show();
                             }
                         }

                     }

                     @Override
                     public void onFailure(Call<Forget_Password_model> call, Throwable t) {

                     }
                 });
            }
        });


        tvDoneOtp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The panel only advances when the entered code matches the stored OTP; on failure
                // isvalid_otp has already shown an error.
                if(isvalid_otp()){
                    linear_not_otp.setVisibility(View.GONE);
                    liner_main_email.setVisibility(View.VISIBLE);
                    linear_otp.setVisibility(View.GONE);
                }



            }
        });
        tvCancelOtp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                adDialog.dismiss();
            }
        });
        edittext.addTextChangedListener(new TextWatcher() {


            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Handles a single typed character (nothing replaced, one added); pastes and
                // multi-character edits skip the reformatting but still reach afterTextChanged.
                if (before == 0 && count == 1) {

                    String str = s.toString();

                    if (str != null && str.length() > 0) {

                        // Separators are stripped, then the digits are regrouped as 2, 5 and 4:
                        // eleven digits "12345678901" become "(12) 34567-8901", and any digits
                        // past the eleventh are dropped.
                        String mob_str = str.replace("-", "").replace("(", "").replace(")", "").replace(" ", "");

                        String firstPart = "";
                        String secondPart = "";
                        String thirdPart = "";

                        // Short input still yields partial groups: three digits "123" give
                        // firstPart "12" and secondPart "3", formatted "(12) 3".
                        if (mob_str.length() >= 2) {
                            firstPart = mob_str.substring(0, 2);
                        } else if (mob_str.length() <= 2) {
                            firstPart = mob_str.substring(0, mob_str.length());
                        }

                        if (mob_str.length() >= 7) {
                            secondPart = mob_str.substring(2, 7);
                        } else if (mob_str.length() >= 3 && mob_str.length() <= 7) {
                            secondPart = mob_str.substring(2, mob_str.length());
                        }


                        if (mob_str.length() >= 11) {
                            thirdPart = mob_str.substring(7, 11);
                        } else if (mob_str.length() >= 8 && mob_str.length() <= 11) {
                            thirdPart = mob_str.substring(7, mob_str.length());
                        }

                        StringBuffer stringBufferMobNumber = new StringBuffer();

                        if (firstPart != null && firstPart.length() > 0) {
                            stringBufferMobNumber.append("(");
                            stringBufferMobNumber.append(firstPart);
                        }
                        if (secondPart != null && secondPart.length() > 0) {

                            stringBufferMobNumber.append(") ");
                            stringBufferMobNumber.append(secondPart);
                        }
                        if (thirdPart != null && thirdPart.length() > 0) {


                            stringBufferMobNumber.append("-");
                            stringBufferMobNumber.append(thirdPart);
                        }


                        // The watcher is removed while setText runs, because setText would
                        // otherwise call onTextChanged again and reformat recursively.
                        edittext.removeTextChangedListener(this);
                        edittext.setText(stringBufferMobNumber.toString());

                        // Moves the cursor past any separators the reformat inserted: typing the
                        // third digit at start 3 in "(12" gives "(12) 3" and the cursor goes to 6;
                        // start 0 gives "(1" with cursor 2; start 10 gives "(12) 34567-8" with
                        // cursor 12.
                        int nextPositiontocurser = start;
                        if (start == 3) {
                            nextPositiontocurser = start + 3;
                        } else if (start == 0 || start == 10) {
                            nextPositiontocurser = start + 2;
                        } else {
                            nextPositiontocurser = start + 1;
                        }

                        // Clamps the cursor to the new text length, since setSelection throws for
                        // a position past the end.
                        if (nextPositiontocurser <= edittext.getText().toString().length()) {

                            edittext.setSelection(nextPositiontocurser);
                        } else {
                            edittext.setSelection(edittext.getText().toString().length());
                        }

                        edittext.addTextChangedListener(this);

                    } else {

                        edittext.removeTextChangedListener(this);
                        edittext.setText("");
                        edittext.addTextChangedListener(this);
                    }


                }

                // Handles a single deleted character; s already holds the text after the deletion.
                if (before == 1 && count == 0) {

                    String str = s.toString();

                    if (str != null && str.length() > 0) {

                        String mob_str = str.replace("-", "").replace("(", "").replace(")", "").replace(" ", "");

                        String firstPart = "";
                        String secondPart = "";
                        String thirdPart = "";

                        // Positions 1, 5 and 11 are where the first digit of each group sits in
                        // the formatted text, and 0, 2 and 7 are the matching offsets in the
                        // digit-only string passed to removeCharAt1 before regrouping.
                        if (start == 1) {
                            mob_str = MyApplication.removeCharAt1(mob_str, 0, s.toString().length());
                        } else if (start == 5) {
                            mob_str = MyApplication.removeCharAt1(mob_str, 2, s.toString().length());
                        } else if (start == 11) {
                            mob_str = MyApplication.removeCharAt1(mob_str, 7, (s.toString().length() - 1));
                        }

                        if (mob_str.length() >= 2) {
                            firstPart = mob_str.substring(0, 2);
                        } else if (mob_str.length() <= 2) {
                            firstPart = mob_str.substring(0, mob_str.length());
                        }


                        if (mob_str.length() >= 7) {
                            secondPart = mob_str.substring(2, 7);
                        } else if (mob_str.length() >= 3 && mob_str.length() <= 7) {
                            secondPart = mob_str.substring(2, mob_str.length());
                        }


                        if (mob_str.length() >= 11) {
                            thirdPart = mob_str.substring(7, 11);
                        } else if (mob_str.length() >= 8 && mob_str.length() <= 11) {
                            thirdPart = mob_str.substring(7, mob_str.length());
                        }

                        StringBuffer stringBufferMobNumber = new StringBuffer();

                        if (firstPart != null && firstPart.length() > 0) {
                            stringBufferMobNumber.append("(");
                            stringBufferMobNumber.append(firstPart);
                        }
                        if (secondPart != null && secondPart.length() > 0) {

                            stringBufferMobNumber.append(") ");
                            stringBufferMobNumber.append(secondPart);
                        }
                        if (thirdPart != null && thirdPart.length() > 0) {


                            stringBufferMobNumber.append("-");
                            stringBufferMobNumber.append(thirdPart);
                        }


                        edittext.removeTextChangedListener(this);
                        edittext.setText(stringBufferMobNumber.toString());

                        // The cursor uses the same offset rule as the typing branch, clamped to
                        // the text length below.
                        int nextPositiontocurser = start;

                        if (start == 3) {
                            nextPositiontocurser = start + 3;
                        } else if (start == 0 || start == 10) {
                            nextPositiontocurser = start + 2;
                        } else {
                            nextPositiontocurser = start + 1;
                        }

                        if (nextPositiontocurser <= edittext.getText().toString().length()) {

                            edittext.setSelection(nextPositiontocurser);
                        } else {
                            edittext.setSelection(edittext.getText().toString().length());
                        }

                        edittext.addTextChangedListener(this);

                    } else {

                        edittext.removeTextChangedListener(this);
                        edittext.setText("");
                        edittext.addTextChangedListener(this);
                    }


                }


            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void afterTextChanged(Editable s) {

                // Enables the send button only for non-blank text, so an empty or all-space mobile
                // field cannot request an OTP.
                if (edittext.getText().toString().length() != 0 && !edittext.getText().toString().trim().matches("")) {
                    tv_done.setEnabled(true);
                } else {
                    tv_done.setEnabled(false);
                }
            }


        });


        tv_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Switches to the OTP panel right away, before the request finishes, so the panel
                // shows whether or not an OTP arrives.
                linear_not_otp.setVisibility(View.GONE);
                liner_main_email.setVisibility(View.GONE);
                linear_otp.setVisibility(View.VISIBLE);

                ForgotPassword(edittext.getText().toString());


            }
        });


        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // cancel rather than dismiss, which also fires any cancel listener; none is set
                // here, so the result is the same.
                adDialog.cancel();
            }
        });


        adDialog.show();
    }

    private boolean isvalid_otp() {

       // Fails when no OTP has been received yet or when the entry differs, compared without
       // regard to letter case.
       if (varOTP.isEmpty() || !varOTP.equalsIgnoreCase(et_otp.getText().toString())) {
            et_otp.getText().toString();
            MyApplication.popErrorMsg("", getResources().getString(R.string.plz_enter_otp), THIS );
            return false;
        }else {

           return true;
       }


    }

    private void ForgotPassword(String mob) {

        MyApplication.showAlrtDialg(THIS, "");
        apiInterface.forget_otp(mob).enqueue(new Callback<Forget_Password_otp>() {
            @Override
            public void onResponse(Call<Forget_Password_otp> call, Response<Forget_Password_otp> response) {

                MyApplication.dismisAlrtDialog();
                // The OTP is stored only when the call succeeds and returns data; a successful
                // reply without data shows the server message and leaves varOTP as it was.
                if (response.isSuccessful() && response.body().getData() != null){

                    varOTP = String.valueOf(response.body().getData());
                    Toast.makeText(getApplicationContext(),varOTP, Toast.LENGTH_SHORT).show();
                } else if (response.isSuccessful()) {
                    MyApplication.popErrorMsg("", "" + response.body().getMessage(), THIS);
                }
            }

            @Override
            public void onFailure(Call<Forget_Password_otp> call, Throwable t) {
                MyApplication.dismisAlrtDialog();
            }
        });

    }


    /**
     * Built with setCancelable(false), so the user has to choose one of the two buttons.
     */
    public void showCrashDialog(final String crashReport) {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);

        alert.setTitle("App Crashed");
        alert.setMessage("Oops! The app crashed due to below reason:\n\n" + crashReport);
        DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // "Send Report" opens a chooser with the report as message text and subject, then
                // closes this screen; "Restart" hands over to startSplash.
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/html");
                    intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"reports@app.example"});
                    intent.putExtra(Intent.EXTRA_TEXT, crashReport);
                    intent.putExtra(Intent.EXTRA_SUBJECT, "App Crashed of " + getResources().getString(R.string.app_name));
                    startActivity(Intent.createChooser(intent, "Send Mail via:"));
                    finish();
                } else {
                    startSplash();
                }
            }
        };
        alert.setCancelable(false);
        alert.setPositiveButton("Send Report", onClickListener);
        alert.setNegativeButton("Restart", onClickListener);

        alert.create().show();
    }

    private void startSplash() {

        // The two-second wait runs on a background thread so the UI thread is not blocked; the
        // restart itself has to go through runOnUiThread because it starts an activity.
        new Thread(new Runnable() {
            @Override
            public void run() {

                try {
                    Thread.sleep(2 * 1000);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    LoginActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The new instance carries no crashReport extra, so its onCreate takes
                            // the normal login path instead of showing the dialog again.
                            Intent intent = new Intent(LoginActivity.this, LoginActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            finish();
                        }
                    });
                }
            }
        }).start();

    }

    //check softKey pad is show or hide
    private void isChkKeyPadShowHide() {
        // The listener fires on every global layout pass of rel_main and is never removed, so the
        // visibility check reruns for the life of the screen.
        rel_main.getViewTreeObserver().
                addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        Rect r = new Rect();

                        rel_main.getWindowVisibleDisplayFrame(r);
                        int screenHeight = rel_main.getRootView().getHeight();
                        // Keyboard height is the root view height minus the visible window frame:
                        // a root of 1920 px with a visible frame from 0 to 1100 gives 820, which
                        // is over the fixed 457 px threshold, so the bottom views are hidden.
                        int keypadHeight = screenHeight - (r.bottom - r.top);

                        int totalHeight = 457;
                        if (keypadHeight > totalHeight) {
                            // keyboard shown, hide the bottom views
                            Log.e("", "show");
                            rel_btm.setVisibility(View.GONE);
                            llReg.setVisibility(View.GONE);
                        } else {
                            // keyboard hidden, show the bottom views
                            Log.e("", "hide");
                            // Showing is delayed 200 ms while hiding is immediate; each layout
                            // pass in the hidden-keyboard state posts another delayed runnable.
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    rel_btm.setVisibility(View.VISIBLE);
                                    llReg.setVisibility(View.VISIBLE);
                                }
                            }, 200L);

                        }

                    }


                });
    }
}

/*
 * Shows one job's details and lets the signed-in user accept or decline a job invite or a
 * rescheduled visit. onCreate reads the job id, two user ids, the from/to times and a status
 * string from preferences, then starts two Retrofit requests: GetJobById fills the job views, and
 * GetUserDetails fills the other user's name and photo and keeps the model the chat button
 * forwards. Taps on rel_plc_bid answer yes and taps on tv_accept answer no; the status picks
 * AcceptInvite for "Create Job" or RescheduleAcceptRejectUser for "RescheduledVisit". A success
 * reply opens the notification list for the user's role and finishes this screen.
 */
package com.welvovio;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.welvovio.custom.CustomActivity;
import com.welvovio.model.GetJobByIDModel;
import com.welvovio.model.HomeMaidModel;
import com.welvovio.model.UserDetailModel;
import com.welvovio.utils.APIClient;
import com.welvovio.utils.APIInterface;
import com.welvovio.utils.Commons;
import com.welvovio.utils.MyApplication;
import com.welvovio.utils.StaticData;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.DecimalFormat;
import java.text.NumberFormat;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/*
 *
 * Class that Display Invité Details that Firstly we Click On Invité */


public class BidOnJobMaid_Accept extends CustomActivity {
    private ImageView img_bakBtn, img_chat;
    private TextView tv_title, tv_abt_us, tv_distens, tv_time, tv_time_duretion, tv_addrs, tv_usrName,
            tv_date_duretion, tv_cooking, tv_cleaning, tv_washing, tv_drying, tv_accept;
    private RelativeLayout rel_plc_bid;
    private EditText et_desc, et_rate;
    HomeMaidModel.Datum pojoRecive;
    APIInterface apiInterface;
    CircleImageView img_prfle;
    /**
     * Filled from the myfile_job preferences in onCreate, defaulting to "" when a key is absent;
     * the two time strings go into reschedule requests, and the ids are parsed as integers before
     * each use.
     */
    String frmTime = "", toTime = "", user_id = "", inviro_id_ = "";
    /**
     * status decides in onClick which request a tap sends; a value other than the two exact
     * strings checked there makes both taps do nothing.
     */
    String job_id = "", status = "";
    /**
     * Starts as an empty model so the chat button has an object to forward before GetUserDetails
     * replaces it with the parsed reply.
     */
    UserDetailModel uerdetlMdl = new UserDetailModel();
    /**
     * Prefix joined with the profile picture file name in GetUserDetails to form the image
     * address.
     */
    String url = StaticData.server("http://203.0.113.10:8082/ApplicationImages/");


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bid_on_jobmaid);
        // The toolbar and views must be bound before the requests below, since setUpView creates
        // apiInterface and both callbacks write into the bound views.
        setUpToolBar();
        setUpView();

        // All job context comes from this preferences file, not from the launching intent.
        SharedPreferences pref = getSharedPreferences("myfile_job", MODE_PRIVATE);

        user_id = pref.getString("user__id", "");
        inviro_id_ = pref.getString("inviro_id_", "");
        job_id = pref.getString("job_id_", "");
        frmTime = pref.getString("from_time", "");
        toTime = pref.getString("to_time", "");
        status = pref.getString("status", "");

        // Both requests run at once; GetJobById shows the progress dialog and either callback
        // dismisses it, so whichever reply arrives first closes it.
        GetJobById(job_id);
        // user__id must hold an integer string; the empty default makes parseInt throw
        // NumberFormatException here.
        GetUserDetails(Integer.parseInt(user_id));


    }

    @Override
    public void onClick(View _view) {
        super.onClick(_view);
        // A rel_plc_bid tap is the positive answer: the string "true" for an invite, the boolean
        // true for a reschedule.
        if (_view == rel_plc_bid) {
            if (MyApplication.isConnectingToInternet(THIS)) {
                // equals is case-sensitive, so "create job" or any other status sends nothing and
                // shows nothing.
                if (status.equals("Create Job")) {
                    AcceptInvite("true");
                } else if (status.equals("RescheduledVisit")) {
                    RescheduleAcceptRejectUser(true);
                }
            } else {
                noNetConnection();
            }
        }

        // A tv_accept tap sends the negative answer for the same two status cases, as "false" or
        // false.
        if (tv_accept == _view) {
            if (MyApplication.isConnectingToInternet(THIS)) {
                if (status.equals("Create Job")) {
                    AcceptInvite("false");
                } else if (status.equals("RescheduledVisit")) {
                    RescheduleAcceptRejectUser(false);
                }

            } else {
                noNetConnection();
            }
        }
    }

    /**
     * Answers a rescheduled visit: role id 2 uses the user endpoint with from time, to time, job
     * id and the answer, while every other role uses the maid endpoint, which also receives
     * user_id. job_id must parse as an integer.
     */
    private void RescheduleAcceptRejectUser(boolean isAcc) {
        MyApplication.showAlrtDialg(THIS, "");

        Call call;
        int roleId = MyApplication.readLoginDetail().getData().getRoleId();
        int jobId = Integer.parseInt(job_id);
        if (roleId == 2) {
            call = apiInterface.getRescheduleAcceptRejectUser(
                    frmTime,toTime, jobId,isAcc);
        } else {
            call = apiInterface.getRescheduleAcceptRejectMaid(
                    frmTime,toTime, jobId,isAcc, user_id);
        }

        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                // The body is turned back into JSON text and read with JSONObject; a null body
                // becomes the text "null", which JSONObject rejects, so the catch shows that text
                // with the exception.
                String jsonres = new Gson().toJson(response.body());

                MyApplication.dismisAlrtDialog();
                try {
                    JSONObject jObj = new JSONObject(jsonres);
                    // Both branches show the server message and open the same role-based
                    // notification list, so the message text is the only thing the outcome changes
                    // here.
                    if (jObj.getString("message").equalsIgnoreCase("success")) {
                        MyApplication.ShowMassage(THIS, "" + jObj.getString("message"));
                        if (MyApplication.readLoginDetail().getData().getRoleId() == 2) {
                            Intent it = new Intent(BidOnJobMaid_Accept.this, Notification_Activty_Customer.class);
                            startActivity(it);
                            finish();
                        } else {
                            Intent it = new Intent(BidOnJobMaid_Accept.this, Notification_Activty.class);
                            startActivity(it);
                            finish();
                        }
                    } else {
                        MyApplication.ShowMassage(THIS, "" + jObj.getString("message"));
                        if (MyApplication.readLoginDetail().getData().getRoleId() == 2) {
                            Intent it = new Intent(BidOnJobMaid_Accept.this, Notification_Activty_Customer.class);
                            startActivity(it);
                            finish();
                        } else {
                            Intent it = new Intent(BidOnJobMaid_Accept.this, Notification_Activty.class);
                            startActivity(it);
                            finish();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    MyApplication.popErrorMsg(jsonres + "", e.toString() + "", THIS);
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                // On a transport failure the dialog closes and the throwable text is shown; the
                // screen stays open.
                MyApplication.dismisAlrtDialog();
                MyApplication.popErrorMsg("", t.toString() + "", THIS);
            }
        });
    }

    /**
     * Loads the job by id, which must parse as an integer, and fills the detail views from its
     * data object; any exception in the handler, such as a null data object, shows the Error popup
     * with the response's toString().
     */
    private void GetJobById(String id) {
        MyApplication.showAlrtDialg(THIS, "");


        apiInterface.getGetJobById(Integer.parseInt(id)).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                try {

                    // Dismissed first so the dialog closes even when parsing below throws.
                    MyApplication.dismisAlrtDialog();
                    String jsonres = new Gson().toJson(response.body());
                    // Gson round trip: the untyped body is serialized and read back as
                    // GetJobByIDModel.
                    GetJobByIDModel data = new Gson().fromJson(jsonres, GetJobByIDModel.class);

                    // Names are split on exactly ", ": "Cooking, Washing" gives two tokens, each
                    // trimmed and matched case-insensitively against the localized label, showing
                    // tv_cooking and tv_washing. "Cooking,Washing" stays one token and matches
                    // nothing; unmatched labels keep their layout visibility.
                    if (data.getData().getServiceName() != null && data.getData().getServiceName().length() > 0) {
                        String[] separated = data.getData().getServiceName().split(", ");
                        try {
                            for (int i = 0; i < separated.length; i++) {
                                if (separated[i].trim().equalsIgnoreCase
                                        (getResources().getString(R.string.Cooking))) {
                                    tv_cooking.setText
                                            (getResources().getString(R.string.Cooking));
                                    tv_cooking.setVisibility(View.VISIBLE);
                                } else if (separated[i].trim().equalsIgnoreCase
                                        (getResources().getString(R.string.Cleaning))) {
                                    tv_cleaning.setText
                                            (getResources().getString(R.string.Cleaning));
                                    tv_cleaning.setVisibility(View.VISIBLE);
                                } else if (separated[i].trim().equalsIgnoreCase
                                        (getResources().getString(R.string.Washing))) {
                                    tv_washing.setText
                                            (getResources().getString(R.string.Washing));
                                    tv_washing.setVisibility(View.VISIBLE);
                                } else if (separated[i].trim().equalsIgnoreCase
                                        (getResources().getString(R.string.Drying_Clothes))) {
                                    tv_drying.setText
                                            (getResources().getString(R.string.Drying_Clothes));
                                    tv_drying.setVisibility(View.VISIBLE);
                                }
                            }
                        } catch (Exception e) {
                            // A failure here only skips the remaining labels; the address, times,
                            // rate, distance and description steps still run.
                            e.printStackTrace();
                        }
                    }

                    tv_addrs.setText(data.getData().getJobAddress());


                    if (getIntent().getBooleanExtra(StaticData.isFromPush, false) && frmTime != null) {
                        tv_time_duretion.setText(getResources().getString(R.string.jb_timeing) + " " + data.getData().getAvailableFromTime() + " to " + data.getData().getAvailableToTime());
                        tv_date_duretion.setText(getResources().getString(R.string.Visit_Date) + " " + data.getData().getAvailableFromDate() + " to " + data.getData().getAvailableToDate());

                    } else {
                        tv_time_duretion.setText(getResources().getString(R.string.jb_timeing) + " " + data.getData().getAvailableFromTime() + " to " + data.getData().getAvailableToTime());
                        tv_date_duretion.setText(getResources().getString(R.string.Visit_Date) + " " + data.getData().getAvailableFromDate() + " to " + data.getData().getAvailableToDate());
                    }

                    // The rate must be a number string such as "15" or "12.5"; other text throws,
                    // the catch swallows it, and tv_time keeps its layout text. Formatting follows
                    // the device's default locale, so 15 becomes "$15.00" under en_US.
                    try {
                        NumberFormat format = NumberFormat.getCurrencyInstance();
                        tv_time.setText(format.format(Double.parseDouble(data.getData().getRatePerHour())));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    // Distance runs from the signed-in user's stored latitude and longitude
                    // strings, converted by Commons.strToDouble, to the job's coordinates, and is
                    // shown with the km_away label.
                    double dis = MyApplication.getDestance(
                            Commons.strToDouble(MyApplication.readLoginDetail().getData().getUserLatitude()),
                            Commons.strToDouble(MyApplication.readLoginDetail().getData().getUserLongitude()),
                            data.getData().getJobLat(), data.getData().getJobLong()
                    );
                    // Keeps at most two decimals and drops trailing zeros: 3.14159 gives "3.14",
                    // 2.0 gives "2", 0.5 gives "0.5", 123.456 gives "123.46". The count of # does
                    // not cap the integer digits.
                    DecimalFormat twoDForm = new DecimalFormat("#0.##");
                    tv_distens.setText(twoDForm.format(dis) + " " + getResources().getString(R.string.km_away));

                    tv_abt_us.setText(data.getData().getJobDesc());


                } catch (Exception e) {
                    e.printStackTrace();
                    MyApplication.popErrorMsg(getResources().getString(R.string.Error), "" + response, THIS);
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                MyApplication.dismisAlrtDialog();
                MyApplication.popErrorMsg("", t.toString() + "", THIS);
            }
        });
    }


    /**
     * Loads the other user's profile for user_id; it opens no dialog of its own but dismisses the
     * one GetJobById opened.
     */
    private void GetUserDetails(int id) {
        apiInterface.getUserDetails(id).enqueue(new Callback() {

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    String jsonres = new Gson().toJson(response.body());
                    // The parsed model replaces uerdetlMdl, so later chat taps forward the loaded
                    // profile.
                    uerdetlMdl = new Gson().fromJson(jsonres, UserDetailModel.class);
                    MyApplication.dismisAlrtDialog();
                    tv_usrName.setText(uerdetlMdl.getData().getUserFullName());
                    // The image address is url plus the returned file name, loaded into the round
                    // image with the profile display options.
                    MyApplication.loader.displayImage(url + uerdetlMdl.getData().getUserProfilePic(), img_prfle, MyApplication.OPTIONS_Profile);

                } catch (Exception e) {
                    e.printStackTrace();
                    MyApplication.popErrorMsg(getResources().getString(R.string.Error), "" + response, THIS);
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                MyApplication.dismisAlrtDialog();
                MyApplication.popErrorMsg("", t.toString() + "", THIS);
            }
        });
    }

    private void setData() {

        if (pojoRecive.getServiceName() != null && pojoRecive.getServiceName().length() > 0) {
            String[] separated = pojoRecive.getServiceName().split(", ");
            try {
                for (int i = 0; i < separated.length; i++) {
                    if (separated[i].trim().equalsIgnoreCase
                            (getResources().getString(R.string.Cooking))) {
                        tv_cooking.setText
                                (getResources().getString(R.string.Cooking));
                        tv_cooking.setVisibility(View.VISIBLE);
                    } else if (separated[i].trim().equalsIgnoreCase
                            (getResources().getString(R.string.Cleaning))) {
                        tv_cleaning.setText
                                (getResources().getString(R.string.Cleaning));
                        tv_cleaning.setVisibility(View.VISIBLE);
                    } else if (separated[i].trim().equalsIgnoreCase
                            (getResources().getString(R.string.Washing))) {
                        tv_washing.setText
                                (getResources().getString(R.string.Washing));
                        tv_washing.setVisibility(View.VISIBLE);
                    } else if (separated[i].trim().equalsIgnoreCase
                            (getResources().getString(R.string.Drying_Clothes))) {
                        tv_drying.setText
                                (getResources().getString(R.string.Drying_Clothes));
                        tv_drying.setVisibility(View.VISIBLE);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        tv_addrs.setText(pojoRecive.getJobAddress());


        if (getIntent().getBooleanExtra(StaticData.isFromPush, false) && frmTime != null) {
            tv_time_duretion.setText(getResources().getString(R.string.jb_timeing) + " " + frmTime + " to " + toTime);
            tv_date_duretion.setText(getResources().getString(R.string.Visit_Date) + " " + frmTime + " to " + toTime);

        } else {
            tv_time_duretion.setText(getResources().getString(R.string.jb_timeing) + " " + pojoRecive.getAvailableFromTime() + " to " + pojoRecive.getAvailableToTime());
            tv_date_duretion.setText(getResources().getString(R.string.Visit_Date) + " " + pojoRecive.getAvailableFromDate() + " to " + pojoRecive.getAvailableToDate());
        }

        try {
            NumberFormat format = NumberFormat.getCurrencyInstance();
            tv_time.setText(format.format(Double.parseDouble(pojoRecive.getRatePerHour())));
        } catch (Exception e) {
            e.printStackTrace();
        }


        double dis = MyApplication.getDestance(
                Commons.strToDouble(MyApplication.readLoginDetail().getData().getUserLatitude()),
                Commons.strToDouble(MyApplication.readLoginDetail().getData().getUserLongitude()),
                pojoRecive.getJobLat(), pojoRecive.getJobLong()
        );
        DecimalFormat twoDForm = new DecimalFormat("#0.##");
        tv_distens.setText(twoDForm.format(dis) + " " + getResources().getString(R.string.km_away));

        tv_abt_us.setText(pojoRecive.getJobDesc());
    }

    /**
     * isAccepted is the literal "true" or "false" string from onClick. All three stored ids must
     * parse as integers before anything is sent.
     */
    private void AcceptInvite(String isAccepted) {
        MyApplication.showAlrtDialg(THIS, "");

        // All three ids are parsed before enqueue; a non-numeric value throws here and no request
        // is sent.
        int jobId = Integer.parseInt(job_id);
        int userID = Integer.parseInt(user_id);
        int invitorId = Integer.parseInt(inviro_id_);


        // Arguments go in the order user id, job id, inviter id, then the answer string.
        apiInterface.getAcceptInvite(userID, jobId, invitorId, isAccepted).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                String jsonres = new Gson().toJson(response.body());
                MyApplication.dismisAlrtDialog();
                try {
                    JSONObject jObj = new JSONObject(jsonres);
                    // Unlike the reschedule path, only a success message leaves the screen; any
                    // other message is shown and the user stays here and can tap again.
                    if (jObj.getString("message").equalsIgnoreCase("success")) {
                        MyApplication.ShowMassage(THIS, "" + jObj.getString("message"));
                        if (MyApplication.readLoginDetail().getData().getRoleId() == 2) {
                            Intent it = new Intent(BidOnJobMaid_Accept.this, Notification_Activty_Customer.class);
                            startActivity(it);
                            finish();
                        } else {
                            Intent it = new Intent(BidOnJobMaid_Accept.this, Notification_Activty.class);
                            startActivity(it);
                            finish();
                        }
                    } else {
                        MyApplication.ShowMassage(THIS, "" + jObj.getString("message"));
                    }
                } catch (Exception e) {
                    // A reply without a body or message is shown as an error; the dialog is
                    // already dismissed.
                    e.printStackTrace();
                    MyApplication.popErrorMsg(getResources().getString(R.string.Error), "" + response, THIS);
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                MyApplication.dismisAlrtDialog();
                MyApplication.popErrorMsg("", t.toString() + "", THIS);
            }
        });
    }


    private void setUpView() {
        // Created before any request, since GetJobById, GetUserDetails and both answer methods
        // call through it.
        apiInterface = APIClient.getClient().create(APIInterface.class);
        tv_drying = (TextView) findViewById(R.id.tv_drying);
        tv_washing = (TextView) findViewById(R.id.tv_washing);
        tv_cleaning = (TextView) findViewById(R.id.tv_cleaning);
        tv_cooking = (TextView) findViewById(R.id.tv_cooking);
        et_desc = (EditText) findViewById(R.id.et_desc);
        tv_accept = (TextView) findViewById(R.id.tv_accept);
        et_rate = (EditText) findViewById(R.id.et_rate);
        img_prfle = (CircleImageView) findViewById(R.id.img_prfle);
        tv_abt_us = (TextView) findViewById(R.id.tv_abt_us);
        tv_distens = (TextView) findViewById(R.id.tv_distens);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_time_duretion = (TextView) findViewById(R.id.tv_time_duretion);
        tv_date_duretion = (TextView) findViewById(R.id.tv_date_duretion);
        tv_addrs = (TextView) findViewById(R.id.tv_addrs);
        rel_plc_bid = (RelativeLayout) findViewById(R.id.rel_plc_bid);
        tv_usrName = (TextView) findViewById(R.id.tv_usrName);


        // onClick compares the tapped view by reference with these fields, so the instances found
        // above are the ones it expects.
        setTouchNClick(rel_plc_bid);
        setTouchNClick(tv_accept);
    }


    private void setUpToolBar() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        img_bakBtn = (ImageView) findViewById(R.id.img_bakBtn);
        img_chat = (ImageView) findViewById(R.id.img_chat);
        // Both icons also get their own listeners below; a View keeps only the last
        // OnClickListener set on it.
        setTouchNClick(R.id.img_bakBtn);
        setTouchNClick(R.id.img_chat);

        // The title is the reschedule string for either status.
        tv_title.setText(getResources().getString(R.string.reschedule));

        img_chat.setVisibility(View.VISIBLE);
        img_chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forwards the current uerdetlMdl with the isfrmBidOnJob flag; before
                // GetUserDetails returns this is the empty model set at construction.
                startActivity(new Intent(THIS, ChatDetail.class).
                        putExtra(StaticData.POJO, uerdetlMdl).putExtra(StaticData.isfrmBidOnJob, true));
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });
        img_bakBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Closes with the reversed slide, matching onBackPressed.
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }
        });

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Same exit animation as the toolbar back icon.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

}

/*
 * Shows one scheduled job from a serialized schedule model and lets the user check in and later
 * check out through the API. onResume rebuilds the whole screen from that model each time,
 * including which service labels appear and whether the check-in button is live. Once checked in,
 * either from the model or after a successful check-in call, the job card gives way to a countdown
 * that initTimer refreshes every second on a Handler until the job's end time, and onPause stops
 * it. Check-out goes through a confirmation dialog that mirrors the countdown and closes the
 * screen on success.
 */
package com.welvovio;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.lifecycle.Lifecycle;

import com.welvovio.custom.CustomActivity;
import com.welvovio.model.GeSchedModel2;
import com.welvovio.model.UpdateStatusResponse;
import com.welvovio.utils.Commons;
import com.welvovio.utils.MyApplication;
import com.welvovio.utils.StaticData;

import java.text.NumberFormat;
import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CheckInActivity extends CustomActivity {

    private TextView tv_title,tv_user_addrs;
    private ImageView img_bakBtn,img_prfle;
    private RelativeLayout rel_create;
    /**
     * tvTimeD is the countdown view inside the checkout dialog and stays null until that dialog
     * first opens.
     */
    private TextView tv_price,tv_usrName,tv_addrs,tv_time,tv_date,job_description,tvCheckIn,tvTime,tvTimeD;
    private CardView rlTimer,cvJobDetails;
    /**
     * Job model from the intent. It is read on every resume and updated after a successful
     * check-in.
     */
    private GeSchedModel2 mdll;
    private ProgressBar progressBar;
    /**
     * Null until a timer first starts, and each start creates a new Handler.
     */
    private Handler handler;
    private TextView tv_drying,tv_washing,tv_cleaning,tv_cooking;
    /**
     * Decides whether a tap on the button checks in or opens the checkout dialog.
     */
    private boolean isCheckedIn=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkin);
        setUpToolBar();
        // Read after setUpToolBar but before onResume, which is where every view that needs the
        // model gets filled.
        mdll=(GeSchedModel2) getIntent().getSerializableExtra(StaticData.POJO);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume. It re-binds views and listeners and, if already checked in, starts
        // a new timer on a new Handler; onPause has cleared the old one.
        setUpViews();
    }

    private void setUpViews() {
        img_prfle=(ImageView)findViewById(R.id.img_prfle);
        tv_price=(TextView)findViewById(R.id.tv_price);
        tv_usrName=(TextView)findViewById(R.id.tv_usrName);
        tv_addrs=(TextView)findViewById(R.id.tv_addrs);
        tv_time=(TextView)findViewById(R.id.tv_time);
        tv_date=(TextView)findViewById(R.id.tv_date);
        job_description=(TextView)findViewById(R.id.job_description);
        tv_user_addrs = findViewById(R.id.tv_user_addrs);
        tvCheckIn = findViewById(R.id.tvCheckIn);
        tvTime = findViewById(R.id.tvTime);
        rlTimer = findViewById(R.id.rlTimer);
        progressBar = findViewById(R.id.progressBar);
        cvJobDetails = findViewById(R.id.cvJobDetails);
        tv_drying = findViewById(R.id.tv_drying);
        tv_washing = findViewById(R.id.tv_washing);
        tv_cleaning = findViewById(R.id.tv_cleaning);
        tv_cooking = findViewById(R.id.tv_cooking);

        MyApplication.loader.displayImage(mdll.getUserprofilepic(),img_prfle,MyApplication.OPTIONS_Profile);
        try {
            NumberFormat format = NumberFormat.getCurrencyInstance();
            // The rate must parse as a number, such as "15" or "12.5"; otherwise the price text is
            // left unchanged. It is formatted in the device locale's currency.
            tv_price.setText(format.format(Double.parseDouble(mdll.getRatePerHour())));
        }catch (Exception e){e.printStackTrace();}
        tv_usrName.setText(""+mdll.getUserName());
        tv_user_addrs.setText(""+mdll.getUserAddress());
        tv_addrs.setText(""+mdll.getJobAddress());
        job_description.setText(""+mdll.getJobDesc());
        // The start and end are millisecond strings. Each one is shown through two Commons
        // formatters, one for the time line and one for the date line.
        tv_time.setText(""+getResources().getString(R.string.Visit_Time)+" "+
                Commons.millsToDateStr5(Commons.strToLong(mdll.getAvailableFromDate()))+" to "+
                Commons.millsToDateStr5(Commons.strToLong(mdll.getAvailableToDate())));
        tv_date.setText(""+getResources().getString(R.string.Visit_Date)+" "+
                Commons.millsToDateStr2(Commons.strToLong(mdll.getAvailableFromDate()))+" to "+
                Commons.millsToDateStr2(Commons.strToLong(mdll.getAvailableToDate())));

        // 3600000 ms is one hour. With a start at 10:00 and the clock at 8:30, the start is 90
        // minutes away and the button turns gray. At 9:15 it is 45 minutes away and the button
        // keeps its look.
        if ((Commons.strToLong(mdll.getAvailableFromDate()) - Calendar.getInstance().getTimeInMillis()) >= 3600000){
            tvCheckIn.setBackground(getResources().getDrawable(R.drawable.round_box_full_gray));
        }

        String servicName = (mdll.getServiceName());

        if(servicName!=null && servicName.length()>0) {
            // Services come as one string joined by ", ". Each part is matched without regard to
            // case against the localized names, so "cooking, Washing" shows two labels and unknown
            // parts are skipped.
            String[] serArray = servicName.split(", ");
            try {
                for (int i = 0; i < serArray.length; i++) {
                    if (serArray[i].trim().equalsIgnoreCase(getResources().getString(R.string.Cooking))) {
                        tv_cooking.setText(getResources().getString(R.string.Cooking));
                        tv_cooking.setVisibility(View.VISIBLE);
                    } else if (serArray[i].trim().equalsIgnoreCase(getResources().getString(R.string.Cleaning))) {
                        tv_cleaning.setText(getResources().getString(R.string.Cleaning));
                        tv_cleaning.setVisibility(View.VISIBLE);
                    } else if (serArray[i].trim().equalsIgnoreCase(getResources().getString(R.string.Washing))) {
                        tv_washing.setText(getResources().getString(R.string.Washing));
                        tv_washing.setVisibility(View.VISIBLE);
                    } else if (serArray[i].trim().equalsIgnoreCase(getResources().getString(R.string.Drying_Clothes))) {
                        tv_drying.setText(getResources().getString(R.string.Drying_Clothes));
                        tv_drying.setVisibility(View.VISIBLE);
                    }
                }
            }catch (Exception e){e.printStackTrace();}
        }

        tvCheckIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checked at tap time, with the same one-hour rule as the gray look. Once the hour
                // mark passes, taps work without a reload, even on a button that still looks gray.
                if ((Commons.strToLong(mdll.getAvailableFromDate()) - Calendar.getInstance().getTimeInMillis()) < 3600000){
                if (!isCheckedIn) {
                    callCheckInApi();
                } else {
                    showCheckoutPopup();
                }
                }
            }
        });

        // A job already checked in on the server goes straight to the countdown.
        if (mdll.isChekInStatus()){
            isCheckedIn = true;
            tvCheckIn.setText(R.string.checkout);
            cvJobDetails.setVisibility(View.GONE);
            rlTimer.setVisibility(View.VISIBLE);
            handler = new Handler();
            initTimer();
        }
    }

    private void showCheckoutPopup(){
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so the dialog closes only through OK or Cancel.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_checkout);

        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);

        // Kept in a field so the next tick of initTimer also writes the countdown into the dialog.
        tvTimeD = dialog.findViewById(R.id.tvTime);
        TextView okButton = (TextView)dialog.findViewById(R.id.tv_ok);
        TextView cancelButton = (TextView)dialog.findViewById(R.id.tv_cancel);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed as soon as the call is queued. The outcome arrives later
                // in the callback inside callCheckOutApi.
                callCheckOutApi();
                dialog.dismiss();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private String remainingTime(){
        // Counts whole seconds to the job's end. For example, 3725 gives 1 hour, 62 - 60 = 2
        // minutes and 3725 - 3720 = 5 seconds, so "01:02:05".
        long timeLeft = (Long.parseLong(mdll.getAvailableToDate()) - Calendar.getInstance().getTimeInMillis())/1000;
        long hours = timeLeft/3600;
        long mins = (timeLeft)/60 - hours*60;
        long secs = timeLeft - (hours*3600+mins*60);
        String hour,minuts,seconds;
        hour = hours+"";
        minuts = mins+"";
        seconds=secs+"";
        // Pads each part to two digits; hours of 100 or more keep all three digits.
        if(hour.length() == 1){hour = "0"+hour;}
        if (minuts.length() == 1){minuts = "0"+minuts;}
        if (seconds.length() == 1){seconds = "0"+seconds;}
        return hour+":"+minuts+":"+seconds;
    }

    private int remainingPercentage(){
        long avaliableTime = Long.parseLong(mdll.getAvailableToDate())-Long.parseLong(mdll.getAvailableFromDate());
        long timeLeft = Long.parseLong(mdll.getAvailableToDate())-Calendar.getInstance().getTimeInMillis();
        int percentage;
        try {
            // Share of the whole window still left. A 4-hour window with 1 hour left gives 100 *
            // 3600000 / 14400000 = 25. A zero-length window divides by zero and returns 0.
            percentage = (int)((timeLeft*100)/avaliableTime);
        }catch (Exception e){
            e.printStackTrace();
            percentage = 0;
        }

        return percentage;
    }

    private void initTimer(){
        // Recomputed on every tick, so the chain keeps going while the end is still ahead. It
        // stops one second after the first tick that finds the end has passed.
        final long totalTime = Long.parseLong(mdll.getAvailableToDate()) - Calendar.getInstance().getTimeInMillis();
        tvTime.setText(remainingTime());

        try {
            // tvTimeD is null until the checkout dialog opens, and the catch keeps that from
            // stopping the tick.
            tvTimeD.setText(remainingTime());
        }catch (Exception e){
            e.printStackTrace();
        }

        progressBar.setProgress(remainingPercentage());

        handler.postDelayed(new Runnable() {
            public void run() {
                if (totalTime>0) {
                    initTimer();
                } else {
                    tvTime.setText("00:00:00");
                    try {
                        tvTimeD.setText("00:00:00");
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }

        }, 1000);
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            // handler is null if no timer ever started, and the catch covers that case. Removing
            // everything ends the one-second chain.
            handler.removeCallbacksAndMessages(null);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void setUpToolBar() {
        rel_create=(RelativeLayout) findViewById(R.id.rel_create);
        tv_title=(TextView)findViewById(R.id.tv_title);
        img_bakBtn=(ImageView)findViewById(R.id.img_bakBtn);
        setTouchNClick(R.id.rel_create);
        setTouchNClick(R.id.img_bakBtn);
        setTouchNClick(R.id.img_chat);
        tv_title.setText(getResources().getString(R.string.checkincheckout));
        img_bakBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                // Closes with no transition animation.
                overridePendingTransition(0, 0);
            }
        });
    }




    private void callCheckInApi() {
        // The job id is sent as a string.
        apiInterface.CheckIn_Update_Job(mdll.getJobId()+"").enqueue(new Callback<UpdateStatusResponse>() {
            @Override
            public void onResponse(Call<UpdateStatusResponse> call, Response<UpdateStatusResponse> response) {
                MyApplication.dismisAlrtDialog();
                try {
                    // Only the exact message "success" counts; any other message is shown. A null
                    // body (an error status) throws and is caught, and a general error is shown.
                    if (response.body().getMessage().equals("success")) {
                        // Switches to the checked-in layout the same way setUpViews does for a
                        // model that is already checked in.
                        isCheckedIn = true;
                        tvCheckIn.setText(R.string.checkout);
                        cvJobDetails.setVisibility(View.GONE);
                        rlTimer.setVisibility(View.VISIBLE);
                        handler = new Handler();
                        // Updates the model so a later onResume keeps the checked-in state; that
                        // onResume starts the timer if the screen is not resumed now.
                        mdll.setChekInStatus(true);
                        if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED))
                            initTimer();
                    } else {
                        MyApplication.popErrorMsg("", "" + response.body().getMessage(), THIS);
                    }
                }catch (Exception e){e.printStackTrace();
                    MyApplication.popErrorMsg("", getResources().getString(R.string.Error), THIS);}
            }

            @Override
            public void onFailure(Call<UpdateStatusResponse> call, Throwable t) {
                MyApplication.dismisAlrtDialog();
                // A transport failure, with no HTTP response, shows the network error heading with
                // the exception message.
                MyApplication.popErrorMsg(getResources().getString(R.string.net_eror_head), "" + t.getMessage(), THIS);
            }
        });
    }

    private void callCheckOutApi() {
        apiInterface.CheckOut_Update_Job(mdll.getJobId()+"").enqueue(new Callback<UpdateStatusResponse>() {
            @Override
            public void onResponse(Call<UpdateStatusResponse> call, Response<UpdateStatusResponse> response) {
                MyApplication.dismisAlrtDialog();
                try {
                    // Uses the same success test as check-in. Success closes the screen, and a
                    // null body leads to the general error popup.
                    if (response.body().getMessage().equals("success")) {
                        Toast.makeText(THIS, R.string.success, Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        MyApplication.popErrorMsg("", "" + response.body().getMessage(), THIS);
                    }
                }catch (Exception e){e.printStackTrace();
                    MyApplication.popErrorMsg("", getResources().getString(R.string.Error), THIS);}
            }

            @Override
            public void onFailure(Call<UpdateStatusResponse> call, Throwable t) {
                MyApplication.dismisAlrtDialog();
                MyApplication.popErrorMsg(getResources().getString(R.string.net_eror_head), "" + t.getMessage(), THIS);
            }
        });
    }

}

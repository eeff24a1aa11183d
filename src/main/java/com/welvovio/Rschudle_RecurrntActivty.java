/*
 * Screen for picking a new date and start and end times for a visit and sending them to the
 * server, either as a reschedule or as a saved recurrent visit. onCreate finds the views, fills
 * default times and reads the stored job id; picker dialogs then write the chosen date into
 * Selected_Date and the times into the two time labels. Tapping the create button checks the date
 * and the network, then calls new_Reshedule or RescheduledVisit_RecurrentVisit, chosen by the
 * intent's UserType extra. Both requests run through Retrofit callbacks, and on success the screen
 * closes through finishPage, returning RESULT_OK.
 */
package com.welvovio;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.google.gson.Gson;
import com.welvovio.Models.Reshedule_Model;
import com.welvovio.custom.CustomActivity;
import com.welvovio.model.GeSchedModel2;
import com.welvovio.utils.APIClient;
import com.welvovio.utils.APIInterface;
import com.welvovio.utils.MyApplication;
import com.welvovio.utils.StaticData;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Rschudle_RecurrntActivty extends CustomActivity
{

    private ImageView img_bakBtn, img_close;
    private RelativeLayout rel_create;
    TextView tv_dateFrom;
    /**
     * Server-format date (MM-dd-yyyy); stays null until the user picks a date, which the
     * create-button check relies on.
     */
    String Selected_Date;
    DatePickerDialog.OnDateSetListener dates;
    /**
     * Holds the chosen day at midnight, and also seeds the date picker's initial year, month and
     * day.
     */
    final Calendar myCalendars = Calendar.getInstance();
    static int isDate;
    APIInterface apiInterface;
    private TextView tv_timeFrom, tv_timeTo, tv_title;

    /**
     * Millis for the chosen start and end times; the defaults come from setDefaultTime, later
     * values from the time picker.
     */
    long frmTimeMills, toTimeMills;

    public static long dateLongValue1, dateLongValue2, crntSystemDateLong1, crntSystemDateLong2;
    String latFrom="", longFrom ="", jobid;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // setUpToolBar and setUpView must run before setDefaultTime, which writes to the time
        // labels that setUpView looks up.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rescudule_activity);

        setUpToolBar();
        setUpView();
        setDefaultTime();

        latFrom =  MyApplication.readLoginDetail().getData().getUserLatitude();
        longFrom =  MyApplication.readLoginDetail().getData().getUserLongitude();

        SharedPreferences sharedPreferences = getSharedPreferences("myfile", Context.MODE_PRIVATE);
        // Defaults to an empty string when no job id is stored; only the "profile" and
        // "cleaner_profile" paths use it.
        jobid = sharedPreferences.getString("job_id", "");
    }

    @Override
    public void onClick(View v)
    {
        super.onClick(v);
        if (v == tv_timeTo)
        {
            addTimeDailog(2);
        }
        else if (v == tv_timeFrom)
        {
            addTimeDailog(1);
        }
        else if (v == rel_create)
        {

            // only the recurrent visit is sent without a date
            if (Selected_Date == null && !getIntent().getBooleanExtra(StaticData.isfrmRecurrnt, false))
                MyApplication.popErrorMsg("", "" + getResources().getText(R.string.plz_chose_frmdate), THIS);
            else if (MyApplication.isConnectingToInternet(THIS))
            {
                // "profile" and "cleaner_profile" use the stored job id; the visit lists pass no
                // UserType and use the intent extras.
                if("profile".equals(getIntent().getStringExtra("UserType"))){
                    new_Reshedule(tv_timeFrom.getText().toString(),tv_timeTo.getText().toString(),jobid);

                }else if("cleaner_profile".equals(getIntent().getStringExtra("UserType"))){
                    new_Reshedule(tv_timeFrom.getText().toString(),tv_timeTo.getText().toString(),jobid);

                }else {
                    RescheduledVisit_RecurrentVisit(tv_timeFrom.getText().toString(),tv_timeTo.getText().toString());
                }
                Log.e("","");
            } else {
                noNetConnection();
            }

        }
    }

    /**
     * Sends the reschedule using Selected_Date as both the start and end date, with the label
     * texts as times, and shows a progress dialog that each callback dismisses.
     */
    private void new_Reshedule(String timeFrom, String timeTo, String jobid) {
        MyApplication.showAlrtDialg(THIS, "");

        // The stored id must be a decimal integer string for parseInt to succeed.
        Integer JobId = Integer.parseInt(jobid);
        APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);
        Call<Reshedule_Model> call = apiInterface.resheduled(MyApplication.readLoginDetail().getData().getUserId(),JobId ,Selected_Date,timeFrom,Selected_Date,timeTo);
        call.enqueue(new Callback<Reshedule_Model>() {
            @Override
            public void onResponse(Call<Reshedule_Model> call, Response<Reshedule_Model> response) {

                MyApplication.dismisAlrtDialog();
                // A success needs both an HTTP success and a status field of "1"; anything else
                // shows the generic error.
                if(response.isSuccessful() && response.body().getStatus().equals("1")){

                    Toast.makeText(getApplicationContext(), "Sucesss", Toast.LENGTH_SHORT).show();
                    // Returns to the home screen that matches the caller's UserType, then
                    // finishPage closes this screen with RESULT_OK.
                    if(getIntent().getStringExtra("UserType").equals("profile")){
                        Intent intent = new Intent(Rschudle_RecurrntActivty.this, CustomerHomeActivity.class);
                        startActivity(intent);
                        finishPage();

                    }else if(getIntent().getStringExtra("UserType").equals("cleaner_profile")) {
                        Intent intent = new Intent(Rschudle_RecurrntActivty.this, CleanerHomeActivity.class);
                        startActivity(intent);
                        finishPage();

                    }

                } else
                    MyApplication.popErrorMsg("", getResources().getString(R.string.Error), THIS);
            }

            @Override
            public void onFailure(Call<Reshedule_Model> call, Throwable t) {

                MyApplication.dismisAlrtDialog();
                MyApplication.popErrorMsg(getResources().getString(R.string.net_eror_head), "" + t.getMessage(), THIS);

            }
        });


    }

    /**
     * Fills the labels with 08:00 AM and 06:00 PM and parses each back with "hh:mm a"; since the
     * pattern has no date fields, the parsed millis fall on 1 January 1970 in the default time
     * zone.
     */
    private void setDefaultTime() {
        tv_timeFrom.setText("08:00 AM");
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("hh:mm a");
            Date inTime = dateFormat.parse(tv_timeFrom.getText().toString());
            frmTimeMills = inTime.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        tv_timeTo.setText("06:00 PM");
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("hh:mm a");
            Date inTime = dateFormat.parse(tv_timeTo.getText().toString());
            toTimeMills = inTime.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

    }

    /**
     * Chooses the request from boolean intent extras: isfrmSchedl sends a reschedule with date and
     * times, while isfrmRecurrnt sends the times with rate, description and maid id from the
     * serialized GeSchedModel2 and no date. If neither extra is set, no request is made and an
     * error popup appears.
     */
    public void RescheduledVisit_RecurrentVisit(String timeFrom, String timeTo) {

        Call call = null;
        if (getIntent().getBooleanExtra(StaticData.isfrmSchedl, false)) {
            call = apiInterface.getRescheduledVisit(MyApplication.readLoginDetail().getData().getUserId(),
                    getIntent().getIntExtra(StaticData.JOBID, 0),Selected_Date,
                    "" + timeFrom,Selected_Date, "" + timeTo);

        } else if (getIntent().getBooleanExtra(StaticData.isfrmRecurrnt, false)) {
            GeSchedModel2 model = (GeSchedModel2) getIntent().getSerializableExtra(StaticData.POJO);
            call = apiInterface.getSaveRecurrentVisit(MyApplication.readLoginDetail()
                            .getData().getUserId(), getIntent().getIntExtra(StaticData.JOBID, 0),
                    "" + timeFrom, "" + timeTo,
                    model.getRatePerHour(),
                    model.getJobDesc(), "" + model.getMaidId());

        }

        if (call != null) {
            call.enqueue(new Callback() {
                @Override
                public void onResponse(Call call, Response response) {
                    MyApplication.dismisAlrtDialog();
                    try {
                        // The typed body is turned back into JSON with Gson so it can be read
                        // generically as a JSONObject, whichever response type the call used.
                        String json = new Gson().toJson(response.body());
                        JSONObject jsonObject = new JSONObject(json);

                        // Compares "message" ignoring case; any other message text is shown to the
                        // user as an error.
                        if (jsonObject.getString("message").equalsIgnoreCase("success")) {

                            try {
                                // An "already exists" value in data.ServiceName means the slot is
                                // taken, so the user is asked to try another date and the screen
                                // stays open.
                                if(jsonObject.getJSONObject("data").getString("ServiceName").equalsIgnoreCase("already exists")) {

                                    MyApplication.ShowMassage(THIS,
                                            getResources().getString(R.string.try_another_date));


                                }else {
                                    finishPage();

                                }
                            } catch (Exception e) {
                                // Reached when data or ServiceName is missing, or when data is not
                                // an object; the same check is then tried on data.AccountNumber.
                                e.printStackTrace();
                                try {
                                    if(jsonObject.getJSONObject("data").getString("AccountNumber").equalsIgnoreCase("already exists")) {

                                        MyApplication.ShowMassage(THIS,
                                                getResources().getString(R.string.try_another_date));


                                    }else {
                                        finishPage();
                                    }

                                } catch (Exception e2) {
                                    e2.printStackTrace();
                                    // If neither field can be read, the successful message alone
                                    // counts as success.
                                    finishPage();

                                }
                            }

                        } else {
                            MyApplication.popErrorMsg("", "" + jsonObject.getString("message"), THIS);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        MyApplication.popErrorMsg("Error", "" + e, THIS);
                    }
                }

                @Override
                public void onFailure(Call call, Throwable t) {
                    MyApplication.dismisAlrtDialog();
                    Log.e("TAG", "onFailure: " + t.toString());
                    MyApplication.popErrorMsg(getResources().getString(R.string.net_eror_head), "" + t.getMessage(), THIS);
                }
            });
        } else {
            MyApplication.popErrorMsg("reshude_recccunt actitvity", "call is null", THIS);
        }


    }

    /**
     * Shows the success message, then sets RESULT_OK so the caller can refresh, and closes without
     * an animation.
     */
    private void finishPage() {
        MyApplication.ShowMassage(THIS, getResources().getString(R.string.Success));

        setResult(RESULT_OK, new Intent());
        finish();
        overridePendingTransition(0, 0);
    }


    private void setUpView() {
        apiInterface = APIClient.getClient().create(APIInterface.class);

        rel_create = (RelativeLayout) findViewById(R.id.rel_create);
        tv_dateFrom = (TextView) findViewById(R.id.tv_dateFrom);
        tv_timeTo = (TextView) findViewById(R.id.tv_timeTo);
        tv_timeFrom = (TextView) findViewById(R.id.tv_timeFrom);
        // Also registers the date label with setTouchNClick, but the explicit listener set below
        // takes its clicks.
        setTouchNClick(tv_dateFrom);
        setTouchNClick(tv_timeTo);
        setTouchNClick(tv_timeFrom);
        setTouchNClick(rel_create);
        // The dates listener is assigned only after this, so it exists before any tap can open the
        // dialog.
        tv_dateFrom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                DatePickerDialog d = new DatePickerDialog(Rschudle_RecurrntActivty.this, R.style.PostPregTheme, dates, myCalendars
                        .get(Calendar.YEAR), myCalendars.get(Calendar.MONTH),
                        myCalendars.get(Calendar.DAY_OF_MONTH));
                d.show();
                // Setting the minimum to now after show() disables every day before today in the
                // picker.
                d.getDatePicker().setMinDate(System.currentTimeMillis());
            }
        });
        // DatePicker months are zero-based, so monthOfYear 2 with dayOfMonth 5 gives "03-05-..."
        // for the server and "05-03-..." on screen.
        dates = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                myCalendars.set(Calendar.YEAR, year);
                myCalendars.set(Calendar.MONTH, monthOfYear);
                myCalendars.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                // Clearing the time fields keeps the stored calendar at the start of the chosen
                // day.
                myCalendars.set(Calendar.HOUR_OF_DAY, 0);
                myCalendars.set(Calendar.MINUTE, 0);
                myCalendars.set(Calendar.SECOND, 0);
                // The server string is updated before the label so that Selected_Date is set once
                // a date appears on screen.
                updateSever_Date();

                updateDisplay_Date();

            }


        };

    }

    private void updateSever_Date() {
        String myFormat = "MM-dd-yyyy";
        // Locale.US keeps the digits ASCII whatever the device locale is.
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        Selected_Date = sdf.format(myCalendars.getTime());
    }

    private void updateDisplay_Date() {
        String myFormat = "dd-MM-yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        tv_dateFrom.setText(sdf.format(myCalendars.getTime()));
        // Clears any validation error that was shown on the date label.
        tv_dateFrom.setError(null);
    }

    private void setUpToolBar() {
        // The create button is also looked up again in setUpView; both lookups return the same
        // view.
        rel_create = (RelativeLayout) findViewById(R.id.rel_create);
        tv_title = (TextView) findViewById(R.id.tv_title);

        img_bakBtn = (ImageView) findViewById(R.id.img_bakBtn);

        setTouchNClick(R.id.rel_create);
        setTouchNClick(R.id.img_bakBtn);
        setTouchNClick(R.id.img_chat);
        tv_title.setText(getResources().getString(R.string.Reschedule));
        // The back arrow closes without setting a result, so the caller receives RESULT_CANCELED.
        img_bakBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(0,0);
            }
        });
    }

    // pos 1 sets the start time, any other value the end time
    private void addTimeDailog(final int pos) {

        // The dialog starts at the current hour and minute, in 12-hour mode because of the false
        // argument.
        Calendar mcurrentTime = Calendar.getInstance();
        int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
        int minute = mcurrentTime.get(Calendar.MINUTE);
        TimePickerDialog mTimePicker;
        mTimePicker = new TimePickerDialog(THIS, TimePickerDialog.THEME_DEVICE_DEFAULT_LIGHT, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int selectedHour, int selectedMinute) {

                // The millis combine today's date and current seconds with the chosen hour and
                // minute.
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.HOUR_OF_DAY, selectedHour);
                calendar.set(Calendar.MINUTE, selectedMinute);
                String AM_PM = "PM";
                int hours = selectedHour;
                // Hours 13 to 23 lose 12 and take PM, hour 12 stays 12 with PM, hours below 12
                // take AM and hour 0 shows as 12; 13:05 shows "01:05 PM", 12:30 "12:30 PM",
                // 9:07 "09:07 AM", 0:15 "12:15 AM".
                if (selectedHour < 12) {
                    AM_PM = "AM";
                    if (selectedHour == 0) hours = 12;
                } else if (selectedHour > 12) {
                    hours = selectedHour - 12;
                }
                // Both branches below write the same text, so the static date comparisons do not
                // change what is shown.
                if (pos == 1) {
                    frmTimeMills = calendar.getTimeInMillis();
                    if (crntSystemDateLong1 == dateLongValue1) {
                        // Hours and minutes below 10 get a leading zero, giving "hh:mm AM" text in
                        // the same form as the defaults.
                        tv_timeFrom.setText((hours < 10 ? "0" + hours : hours) + ":" + (selectedMinute < 10 ? "0" + selectedMinute : selectedMinute) + " " + AM_PM);
                    } else {
                        tv_timeFrom.setText((hours < 10 ? "0" + hours : hours) + ":" + (selectedMinute < 10 ? "0" + selectedMinute : selectedMinute) + " " + AM_PM);
                    }
                } else {
                    toTimeMills = calendar.getTimeInMillis();
                    if (crntSystemDateLong2 == dateLongValue2) {
                        tv_timeTo.setText((hours < 10 ? "0" + hours : hours) + ":" + (selectedMinute < 10 ? "0" + selectedMinute : selectedMinute) + " " + AM_PM);
                    } else {
                        tv_timeTo.setText((hours < 10 ? "0" + hours : hours) + ":" + (selectedMinute < 10 ? "0" + selectedMinute : selectedMinute) + " " + AM_PM);
                    }


                }
            }
        }, hour, minute, false);
        mTimePicker.show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Turns off the exit animation, matching the other ways of closing this screen.
        overridePendingTransition(0, 0);
    }
}

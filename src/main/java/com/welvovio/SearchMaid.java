/*
 * Runs a search screen where the user picks a job address through place autocomplete, a date, a
 * from/to time window, services and a rate, then asks a server for matching maids. onCreate must
 * call setUpView before anything else reads the view fields; it then fills in default times and
 * prefills the address and coordinates from the stored login details. Tapping the search row joins
 * the checked services into a comma-separated string, checks the inputs with isValid2 and sends
 * the request through Retrofit in Get_New_Maid_List. A non-empty result is handed to
 * SearchMaidResult, while a description model built from the inputs goes through the DataManager
 * singleton. The static nested DatePickerFragment writes date state into static fields because it
 * has no reference to the activity.
 */
package com.welvovio;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.CheckedTextView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.google.gson.Gson;
import com.welvovio.custom.CustomActivity;
import com.welvovio.model.HomeMaidModel;
import com.welvovio.model.MaidListModel;
import com.welvovio.utils.APIClient;
import com.welvovio.utils.APIInterface;
import com.welvovio.utils.Commons;
import com.welvovio.utils.DataManager;
import com.welvovio.utils.MyApplication;
import com.welvovio.utils.StaticData;
import com.welvovio.utils.WebHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchMaid extends CustomActivity {

    private ImageView img_bakBtn;
    private TextView tv_title;
    private RelativeLayout rel_serch_job;
    private AutoCompleteTextView autotext_from;
    private CheckedTextView chk_coking;
    private CheckedTextView chk_clening;
    private CheckedTextView chk_dring;
    private CheckedTextView chk_washing;
    ImageView img_close;
    APIInterface apiInterface;
    /**
     * Parsed from the "user_id" preference in onCreate; if that value is empty or not numeric,
     * Integer.parseInt throws and onCreate fails.
     */
    int User_id;

    /**
     * Coordinates are kept as strings; they start from the login details and are replaced when an
     * autocomplete suggestion is picked.
     */
    String latFrom = "";
    String longFrom = "";
    /**
     * Set to MM-dd-yyyy by updateDisplay_Date and stays empty until a from date is picked;
     * Get_New_Maid_List sends it as both the from and the to date of the description model.
     */
    String selected_date = "";

    /**
     * These are static so the static DatePickerFragment can write them; dateLongValue1 holds the
     * date that the search combines with both time texts.
     */
    public static long dateLongValue1, dateLongValue2, crntSystemDateLong1, crntSystemDateLong2;
    /**
     * Tells DatePickerFragment which field it edits: 1 means the from date and any other value
     * means the to date; onClick sets 2 before showing it for tv_dateTo.
     */
    static int isDate;
    /**
     * Static so the static fragment can set their text; setUpView assigns them from the current
     * layout.
     */
    static TextView tv_dateFrom, tv_dateTo;


    /**
     * setUpView runs before setDefaultTime and the autotext_from calls because those read fields
     * it assigns; suggestions are attached only when a connection is detected.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.srch_maid_home);

        setUpToolBar();
        setUpView();
        setDefaultTime();
        SharedPreferences prefs = getSharedPreferences("myfile", MODE_PRIVATE);
        // The stored id is a string; the empty default used when the key is missing cannot be
        // parsed as an int.
        User_id = Integer.parseInt(prefs.getString("user_id", ""));
        autotext_from.setText(MyApplication.readLoginDetail().getData().getUserAddress());
        latFrom = MyApplication.readLoginDetail().getData().getUserLatitude();
        longFrom = MyApplication.readLoginDetail().getData().getUserLongitude();

        if (MyApplication.isConnectingToInternet(SearchMaid.this)) {
            // The adapter is set only when online, so an offline start shows the message and the
            // field offers no suggestions for the life of the screen.
            autotext_from.setAdapter(new PlacesAutoCompleteAdapter(this, R.layout.autocomplte_listitem));
            StaticData.init(SearchMaid.this);
        } else {
            MyApplication.ShowMassage(SearchMaid.this, getResources().getString(R.string.No_Internet));
        }
        autotext_from.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int pos, long id) {
                MyApplication.hideSoftKeyboard(SearchMaid.this);
                // A one-row array serves as a mutable holder, because the anonymous Runnable can
                // only capture final locals; row 0 is replaced by the lookup result.
                final double myLatLong[][] = new double[1][1];
                MyApplication.showAlrtDialg(SearchMaid.this, "");
                // Read before the thread starts so the background lookup uses the row that was
                // clicked; index 1 of a suggestion row is the reference, while index 0 is the text
                // the adapter displays.
                final String reference = resultList.get(pos)[1];
                // Resolve the picked place's coordinates off the UI thread
                new Thread(new Runnable() {
                    public void run() {
                        // The coordinate lookup runs on a plain background thread, and the view
                        // and field updates are posted back through runOnUiThread.
                        myLatLong[0] = WebHelper.placeCoordinates(reference);
                        runOnUiThread(new Runnable() {
                            public void run() {
                                MyApplication.dismisAlrtDialog();
                                // The coordinates are cleared first, so a lookup that yields no
                                // rows leaves them empty instead of keeping the previous place's
                                // values.
                                latFrom = "";
                                longFrom = "";
                                // Each row gives latitude at index 0 and longitude at index 1;
                                // with several rows, the last one sets the final values.
                                for (String[] strings : MyApplication.getStrings(myLatLong)) {
                                    System.out.println(Arrays.toString(strings));
                                    latFrom = strings[0];
                                    longFrom = strings[1];
                                }

                                // When the connection has dropped, only the address text is
                                // cleared; the coordinates just set are kept.
                                if (!MyApplication.isConnectingToInternet(SearchMaid.this)) {
                                    MyApplication.ShowMassage(SearchMaid.this, getResources().getString(R.string.No_Internet));
                                    autotext_from.setText("");
                                }
                            }
                        });
                    }
                }).start();
            }
        });

    }


    /**
     * The checks are separate ifs rather than else-if, so each one compares v independently; a
     * given view matches at most one of them.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);

        if (v == tv_dateTo) {
            isDate = 2;
            new DatePickerFragment().show(this.getFragmentManager(), getResources().getString(R.string.Date_Picker));
        }

        if (v == img_close) {
            autotext_from.setText("");
        }
        // Each service row toggles the same way: it flips its checked state and swaps the start
        // drawable, using btn_checkin for checked and btn_checkout for unchecked.
        if (chk_coking == v) {
            if (chk_coking.isChecked()) {
                chk_coking.setChecked(false);
                chk_coking.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.btn_checkout, 0, 0, 0);
            } else {
                chk_coking.setChecked(true);
                chk_coking.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.btn_checkin, 0, 0, 0);
            }
        }

        if (chk_clening == v) {
            if (chk_clening.isChecked()) {
                chk_clening.setChecked(false);
                chk_clening.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.btn_checkout, 0, 0, 0);
            } else {
                chk_clening.setChecked(true);
                chk_clening.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.btn_checkin, 0, 0, 0);
            }
        }
        if (chk_dring == v) {
            if (chk_dring.isChecked()) {
                chk_dring.setChecked(false);
                chk_dring.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.btn_checkout, 0, 0, 0);
            } else {
                chk_dring.setChecked(true);
                chk_dring.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.btn_checkin, 0, 0, 0);
            }
        }
        if (chk_washing == v) {
            if (chk_washing.isChecked()) {
                chk_washing.setChecked(false);
                chk_washing.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.btn_checkout, 0, 0, 0);
            } else {
                chk_washing.setChecked(true);
                chk_washing.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.btn_checkin, 0, 0, 0);
            }
        }

        if (v == tv_timeTo) {
            addTimeDailog(2);
        }
        if (v == tv_timeFrom) {
            addTimeDailog(1);
        }
        if (v == rel_serch_job) {

            // Services are added in a fixed order (Cooking, Cleaning, Washing, Drying Clothes)
            // whatever order they were tapped in; commas go only between entries, so Cooking and
            // Washing give "Cooking,Washing".
            StringBuilder stringBuilder = new StringBuilder();
            ArrayList<String> arrayList = new ArrayList<>();
            if (chk_coking.isChecked()) {
                arrayList.add("Cooking");
            }
            if (chk_clening.isChecked()) {
                arrayList.add("Cleaning");
            }
            if (chk_washing.isChecked()) {
                arrayList.add("Washing");
            }
            if (chk_dring.isChecked()) {
                arrayList.add("Drying Clothes");
            }

            for (int i = 0; i < arrayList.size(); i++) {
                stringBuilder.append(arrayList.get(i));
                if ((i + 1) != arrayList.size()) {
                    stringBuilder.append(",");
                }
            }

            // isValid2 shows its own popup when it returns false, so nothing more is done here in
            // that case.
            if (isValid2(stringBuilder)) {
                if (MyApplication.isConnectingToInternet(SearchMaid.this)) {
                    // Each time text is combined with the date held in dateLongValue1, and that
                    // same date is used for both ends of the window.
                    Get_New_Maid_List(stringBuilder, MyApplication.mixedDateTime(tv_timeFrom.getText().toString(), Commons.millsToDateStr(dateLongValue1)), MyApplication.mixedDateTime(tv_timeTo.getText().toString(), Commons.millsToDateStr(dateLongValue1)));
                } else {
                    noNetConnection();
                }
            }

        }
    }

    /**
     * Shows the progress dialog and builds a new APIInterface for this call; every response and
     * failure branch dismisses the dialog.
     */
    private void Get_New_Maid_List(final StringBuilder sbService, final long frmMixTime1, final long toMixTime1) {
        MyApplication.showAlrtDialg(SearchMaid.this, "");
        APIInterface apiService = APIClient.getClient().create(APIInterface.class);
        String time_from = tv_timeFrom.getText().toString();
        String time_to = tv_timeTo.getText().toString();
        String str_rate = et_rate.getText().toString();
        // Latitude, longitude and radius are sent as zero here rather than taken from latFrom and
        // longFrom.
        double lati = 0;
        double longi = 0;
        double radios = 0;

        // Sends the raw time texts (such as "08:00 AM"), the joined service string and the rate
        // text exactly as typed.
        Call<MaidListModel> call = apiService.Maid_list(User_id, time_from, time_to, sbService.toString(), str_rate, lati, longi, radios);
        call.enqueue(new Callback<MaidListModel>() {
            @Override
            public void onResponse(Call<MaidListModel> call, Response<MaidListModel> response) {
                // A non-2xx response shows the HTTP message; a 2xx response is then judged by the
                // body's status string.
                if (response.isSuccessful()) {
                    // Only the exact string "1" counts as success; any other status shows the
                    // server's message as a toast.
                    if (response.body().getStatus().equals("1")) {
                        MyApplication.dismisAlrtDialog();
                        // Serialising the body to JSON and reading it back with Gson gives a
                        // separate MaidListModel built from the same data.
                        String jsonInString = new Gson().toJson(response.body());
                        MaidListModel maidListModel = new Gson().fromJson(jsonInString, MaidListModel.class);

                        ArrayList<MaidListModel.Datum> maidList = maidListModel.getData();

                        if (maidList != null && maidList.size() > 0) {
                            // The description model carries the search inputs to the result screen
                            // and is stored in DataManager before startActivity runs.
                            HomeMaidModel.Datum descriptionModel = new HomeMaidModel.Datum();

                            descriptionModel.setAvailableFromDate(selected_date);
                            descriptionModel.setAvailableToDate(selected_date);
                            descriptionModel.setJobAddress(autotext_from.getText().toString());
                            descriptionModel.setJobLat(latFrom);
                            descriptionModel.setJobLong(longFrom);
                            descriptionModel.setServiceName(sbService.toString());
                            descriptionModel.setAvailableFromTime(time_from);
                            descriptionModel.setAvailableToTime(time_to);

                            DataManager.getInstance().setDescrption(descriptionModel);
                            // The list goes into the Intent as a Serializable extra, since
                            // ArrayList implements Serializable; its elements are serialised along
                            // with it.
                            startActivity(new Intent(SearchMaid.this, SearchMaidResult.class).putExtra(StaticData.POJO, maidList));

                        } else {
                            MyApplication.dismisAlrtDialog();
                            MyApplication.popErrorMsg("", getResources().getString(R.string.No_Data_Found), SearchMaid.this);
                        }

                    } else {
                        MyApplication.dismisAlrtDialog();
                        Toast.makeText(SearchMaid.this.getApplicationContext(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    MyApplication.dismisAlrtDialog();
                    MyApplication.popErrorMsg(getResources().getString(R.string.Error), "" + response.message(), SearchMaid.this);
                }

            }

            @Override
            public void onFailure(Call<MaidListModel> call, Throwable t) {
                MyApplication.dismisAlrtDialog();
                MyApplication.popErrorMsg(getResources().getString(R.string.net_eror_head), "" + t.getMessage(), SearchMaid.this);
            }
        });
    }

    /*Get Maid List*/
    private void GetMaidList(final StringBuilder sbService, final long frmMixTime1, final long toMixTime1) {
        MyApplication.showAlrtDialg(SearchMaid.this, "");
        MyApplication.readLoginDetail();

        apiInterface.getMadListRes(5.0002E07, "" + latFrom, "" + longFrom,
                "" + sbService.toString(), MyApplication.readLoginDetail().getData().getUserId(), "" + frmMixTime1, "" + toMixTime1, et_rate.getText().toString())
                .enqueue(new Callback() {
                    @Override
                    public void onResponse(Call call, Response response) {
                        // The whole response is handled inside try/catch, so any exception while
                        // reading the body is printed and the screen stays where it is.
                        try {
                            MyApplication.dismisAlrtDialog();
                            final String json = new Gson().toJson(response.body());

                            MaidListModel maidListModel = new Gson().fromJson(json, MaidListModel.class);


                            ArrayList<MaidListModel.Datum> maidList = maidListModel.getData();
                            if (maidList != null && maidList.size() > 0) {
                                HomeMaidModel.Datum descriptionModel = new HomeMaidModel.Datum();

                                // In this path the description dates are the combined millisecond
                                // values written as strings, not selected_date.
                                descriptionModel.setAvailableFromDate(String.valueOf(frmMixTime1));
                                descriptionModel.setAvailableToDate(String.valueOf(toMixTime1));
                                descriptionModel.setJobAddress(autotext_from.getText().toString());
                                descriptionModel.setJobLat(latFrom);
                                descriptionModel.setJobLong(longFrom);
                                descriptionModel.setServiceName(sbService.toString());

                                DataManager.getInstance().setDescrption(descriptionModel);
                                startActivity(new Intent(SearchMaid.this, SearchMaidResult.class).putExtra(StaticData.POJO, maidList));

                            } else {
                                MyApplication.popErrorMsg("", getResources().getString(R.string.No_Data_Found), SearchMaid.this);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call call, Throwable t) {
                        MyApplication.dismisAlrtDialog();
                        MyApplication.popErrorMsg(getResources().getString(R.string.net_eror_head), "" + t.getMessage(), SearchMaid.this);

                    }
                });
    }

    /**
     * Static, so the framework can recreate it without an outer instance; it reads isDate and
     * writes the activity's static date fields and TextViews.
     */
    public static class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), AlertDialog.THEME_DEVICE_DEFAULT_LIGHT, this, year, month, day);
            // Setting the minimum one second before now leaves today selectable and blocks earlier
            // days.
            datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);

            // The title follows isDate, which the caller sets before show().
            if (isDate == 1) {
                datePickerDialog.setTitle(getResources().getString(R.string.Choose_From_Date));
            } else {
                datePickerDialog.setTitle(getResources().getString(R.string.Choose_To_Date));
            }
            new DatePickerDialog(getActivity(), AlertDialog.THEME_DEVICE_DEFAULT_DARK, this, year, month, day);
            new DatePickerDialog(getActivity(), AlertDialog.THEME_HOLO_LIGHT, this, year, month, day);
            new DatePickerDialog(getActivity(), AlertDialog.THEME_HOLO_DARK, this, year, month, day);
            new DatePickerDialog(getActivity(), AlertDialog.THEME_TRADITIONAL, this, year, month, day);
            return datePickerDialog;
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            // Formats the day, the three-letter English month abbreviation and the four-digit
            // year; Locale.US keeps the month text the same on every device.
            SimpleDateFormat formate = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
            Calendar cal = Calendar.getInstance();
            cal.set(year, month, day);
            if (isDate == 1) {
                tv_dateFrom.setText(formate.format(cal.getTime()));
                // The text just written is parsed back into milliseconds, so dateLongValue1
                // matches what the user sees.
                dateLongValue1 = Commons.strToTimemills2(tv_dateFrom.getText().toString());
                crntSystemDateLong1 = Commons.strToTimemills2(Commons.getDateTime2());
                Log.e("", crntSystemDateLong1 + ">>" + dateLongValue1);

            } else {
                tv_dateTo.setText(formate.format(cal.getTime()));
                tv_dateTo.setText(formate.format(cal.getTime()));
                dateLongValue2 = Commons.strToTimemills2(tv_dateTo.getText().toString());
                // In the to branch, crntSystemDateLong2 is parsed from the from-date text, so the
                // to date is compared with the chosen from date.
                crntSystemDateLong2 = Commons.strToTimemills2(tv_dateFrom.getText().toString());
                Log.e("", crntSystemDateLong2 + ">>" + dateLongValue2);
                // A to date equal to or after the from date is kept; an earlier one is replaced by
                // the Choose_futuredate text.
                if (dateLongValue2 >= crntSystemDateLong2) {
                    Log.e("", "");
                } else {
                    tv_dateTo.setText(getResources().getString(R.string.Choose_futuredate));
                }
            }

        }

    }

    /**
     * Checks run in order and the first failure shows its popup and returns false: no service, the
     * from date still showing the Choose_date text, or either time still showing the Choose_time
     * text.
     */
    private boolean isValid2(StringBuilder stringBuilder) {
        if (stringBuilder.length() == 0) {
            MyApplication.popErrorMsg("", "" + getResources().getText(R.string.plz_chose_service), SearchMaid.this);
            return false;
        } else if (tv_dateFrom.getText().toString().equals(getResources().getText(R.string.Choose_date))) {
            MyApplication.popErrorMsg("", "" + getResources().getText(R.string.plz_chose_frmdate), SearchMaid.this);
            return false;
        } else if (tv_timeFrom.getText().toString().equals(getResources().getText(R.string.Choose_time))) {
            MyApplication.popErrorMsg("", "" + getResources().getText(R.string.plz_chose_time), SearchMaid.this);
            return false;
        } else if (tv_timeTo.getText().toString().equals(getResources().getText(R.string.Choose_time))) {
            MyApplication.popErrorMsg("", "" + getResources().getText(R.string.plz_chose_time), SearchMaid.this);
            return false;
        }
        return true;
    }


    /**
     * Sets the default window to 08:00 AM and 06:00 PM, the same hh:mm a shape that addTimeDailog
     * writes; the parse results are discarded, and a mismatch is only printed.
     */
    private void setDefaultTime() {
        tv_timeFrom.setText("08:00 AM");
        try {
            SimpleDateFormat df = new SimpleDateFormat("hh:mm a");
            df.parse(tv_timeFrom.getText().toString());
        } catch (ParseException e) {
            e.printStackTrace();
        }

        tv_timeTo.setText("06:00 PM");
        try {
            SimpleDateFormat df = new SimpleDateFormat("hh:mm a");
            df.parse(tv_timeTo.getText().toString());
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * An argument of 1 writes tv_timeFrom and any other value writes tv_timeTo; the dialog opens
     * on the current time in 12-hour mode.
     */
    private void addTimeDailog(final int i) {
        Calendar now = Calendar.getInstance();
        final int hour = now.get(Calendar.HOUR_OF_DAY);
        final int minute = now.get(Calendar.MINUTE);

        final int style = TimePickerDialog.THEME_DEVICE_DEFAULT_LIGHT;
        final TimePickerDialog timePickerDialog = new TimePickerDialog(this, style,
                new TimePickerDialog.OnTimeSetListener() {

                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        Calendar datetime = Calendar.getInstance();
                        datetime.set(Calendar.HOUR_OF_DAY, hourOfDay);
                        datetime.set(Calendar.MINUTE, minute);
                        String amm = "";
                        // Converts 24-hour to 12-hour: 13 becomes 01 PM, 12 stays 12 PM, and 0
                        // becomes 12 AM.
                        if (hourOfDay < 12) {
                            amm = "AM";
                            if (hourOfDay == 0)
                                hourOfDay = 12;
                        } else {
                            amm = "PM";
                            if (hourOfDay > 12) {
                                hourOfDay = hourOfDay - 12;
                            }
                        }
                        // Hours and minutes below 10 get a leading zero, so 9:05 becomes "09:05
                        // AM" and 13:30 becomes "01:30 PM".
                        if (i == 1) {

                            tv_timeFrom.setText((hourOfDay < 10 ? "0" + hourOfDay : hourOfDay) + ":" + (minute < 10 ? "0" + minute : minute) + " " + amm);
                        } else {
                            tv_timeTo.setText(
                                    (hourOfDay < 10 ? "0" + hourOfDay : hourOfDay) + ":" + (minute < 10 ? "0" + minute : minute) + " " + amm);
                        }

                    }
                }, hour, minute, false);
        timePickerDialog.show();

    }

    /**
     * Assigns every view field that onClick, isValid2 and the time and date code use, so it must
     * run before any of them.
     */
    private void setUpView() {
        img_close = (ImageView) findViewById(R.id.img_close);
        autotext_from = (AutoCompleteTextView) findViewById(R.id.autotext_from);
        rel_serch_job = (RelativeLayout) findViewById(R.id.rel_serch_job);
        et_rate = (EditText) findViewById(R.id.et_rate);

        tv_dateFrom = (TextView) findViewById(R.id.tv_dateFrom);
        tv_dateTo = (TextView) findViewById(R.id.tv_dateTo);

        tv_timeTo = (TextView) findViewById(R.id.tv_timeTo);
        tv_timeFrom = (TextView) findViewById(R.id.tv_timeFrom);

        chk_coking = (CheckedTextView) findViewById(R.id.chk_coking);
        chk_clening = (CheckedTextView) findViewById(R.id.chk_clening);
        chk_dring = (CheckedTextView) findViewById(R.id.chk_dring);
        chk_washing = (CheckedTextView) findViewById(R.id.chk_washing);

        setTouchNClick(img_close);
        setTouchNClick(chk_coking);
        setTouchNClick(chk_clening);
        setTouchNClick(chk_dring);
        setTouchNClick(chk_washing);
        setTouchNClick(rel_serch_job);
        setTouchNClick(tv_dateFrom);
        setTouchNClick(tv_timeTo);
        setTouchNClick(tv_timeFrom);


        // Only cooking starts checked, so a search made without tapping any row sends "Cooking".
        chk_coking.setChecked(true);
        chk_clening.setChecked(false);
        chk_dring.setChecked(false);
        chk_washing.setChecked(false);


        // The shared interface that GetMaidList uses; Get_New_Maid_List creates its own.
        apiInterface = APIClient.getClient().create(APIInterface.class);

        // Writes the picked day into myCalendars and then refreshes the from-date text.
        dates = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                myCalendars.set(Calendar.YEAR, year);
                myCalendars.set(Calendar.MONTH, monthOfYear);
                myCalendars.set(Calendar.DATE, dayOfMonth);
                updateDisplay_Date();
            }
        };

        // A view holds a single click listener, so this replaces any click listener set on
        // tv_dateFrom earlier; taps open this dialog.
        tv_dateFrom.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // The dialog opens on myCalendars, so reopening it shows the last picked date.
                DatePickerDialog dialog = new DatePickerDialog(SearchMaid.this, R.style.PrePregTheme, dates, myCalendars.get(Calendar.YEAR),
                        myCalendars.get(Calendar.MONTH), myCalendars.get(Calendar.DATE));
                dialog.show();
                // The minimum date is applied after show(), with the same one-second margin used
                // in DatePickerFragment.
                dialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);

            }
        });

    }

    DatePickerDialog.OnDateSetListener dates;

    /**
     * Holds the from date picked through the dates listener; it starts at the moment the activity
     * was created.
     */
    final Calendar myCalendars = Calendar.getInstance();

    EditText et_rate;
    private TextView tv_timeFrom;
    private TextView tv_timeTo;

    /**
     * Displays dd-MM-yyyy but stores selected_date as MM-dd-yyyy; setError(null) clears any error
     * icon on the from-date view.
     */
    private void updateDisplay_Date() {
        SimpleDateFormat formate = new SimpleDateFormat("dd-MM-yyyy", Locale.US);


        SimpleDateFormat formate2 = new SimpleDateFormat("MM-dd-yyyy", Locale.US);
        selected_date = formate2.format(myCalendars.getTime());

        tv_dateFrom.setText(formate.format(myCalendars.getTime()));
        tv_dateFrom.setError(null);
    }

    /**
     * Sets the title and sends back-button taps to onBackPressed, so the slide animation also runs
     * on the toolbar's back button.
     */
    private void setUpToolBar() {

        tv_title = (TextView) findViewById(R.id.tv_title);
        img_bakBtn = (ImageView) findViewById(R.id.img_bakBtn);

        setTouchNClick(R.id.img_bakBtn);
        setTouchNClick(R.id.img_chat);

        tv_title.setText(getResources().getString(R.string.Search_Maids));
        img_bakBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * overridePendingTransition is called right after super.onBackPressed, so the closing screen
     * uses the left-in, right-out slide.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /**
     * Reads from resultList instead of ArrayAdapter's own storage, so getCount and getItem reflect
     * the latest search; each row is a String[] with display text at 0 and a reference at 1.
     */
    private class PlacesAutoCompleteAdapter extends ArrayAdapter<String> implements Filterable {

        public PlacesAutoCompleteAdapter(Context context, int textViewResourceId) {
            super(context, textViewResourceId);
        }

        @Override
        public int getCount() {
            return resultList.size();
        }

        @Override
        public String getItem(int index) {
            return resultList.get(index)[0];
        }

        @Override
        public Filter getFilter() {
            return new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    FilterResults filterResults = new FilterResults();
                    if (constraint != null) {
                        ArrayList<String[]> places = WebHelper.searchPlaces(constraint.toString());
                        filterResults.values = places;
                        filterResults.count = places.size();
                    }
                    return filterResults;
                }

                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    if (constraint != null) {
                        resultList = (ArrayList<String[]>) results.values;
                    }
                    if (results != null && results.count > 0) {
                        notifyDataSetChanged();
                    } else {
                        notifyDataSetInvalidated();
                    }
                }
            };
        }
    }

    /**
     * Shared between the adapter and the item click listener, which reads index 1 at the clicked
     * position.
     */
    private ArrayList<String[]> resultList;
}

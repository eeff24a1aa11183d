/*
 * Collects a user's availability during registration: a travel distance from a seek bar, a date
 * range, a daily time window and a daily rate, then writes them into the shared login model held
 * by DataManager and opens ChooseService. onCreate wires the views, seeds the time window with
 * 08:00 AM to 06:00 PM and keeps the distance label in step with the seek bar. Date picks go
 * through the static DatePickerFragment, which writes into static labels and static millisecond
 * fields; addTimeDailog reads those fields to decide whether a picked time must lie in the future.
 * Saving needs a network connection and a passing isValid.
 */
package com.welvovio;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.welvovio.custom.CustomActivity;
import com.welvovio.model.LoginModelCopy;
import com.welvovio.utils.APIClient;
import com.welvovio.utils.APIInterface;
import com.welvovio.utils.Commons;
import com.welvovio.utils.DataManager;
import com.welvovio.utils.MyApplication;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class AvalbltyMaid extends CustomActivity {
    SeekBar seekbar;
    private ImageView img_bakBtn;
    private TextView tv_distance,tv_timeFrom,tv_timeTo;
    private EditText tv_edit;
    private RelativeLayout rel_save;
    /**
     * Static so that the static DatePickerFragment, which holds no reference to this activity, can
     * write the picked dates into these labels.
     */
    static TextView tv_dateFrom, tv_dateTo, tv_dailyRate;
    private TextView tv_title;
    /**
     * Shared with DatePickerFragment and addTimeDailog; a date value of 0 means no date is chosen
     * or the last pick was rejected. Being static, they keep their values after this activity is
     * finished and a new one is started.
     */
    public static long dateLongValue1, dateLongValue2,crntSystemDateLong1,crntSystemDateLong2;
    APIInterface apiInterface;
    /**
     * Start and end of the daily window in epoch millis, sent as strings by SaveAvailability.
     */
    long frmTimeMills;
    long toTimeMills;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.your_avalbity);
        setUpToolBar();
        // setUpView must run before setDefaultTime and before the seek bar listener is set,
        // because both use views that setUpView looks up.
        setUpView();
        setDefaultTime();
        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The label is the only place the distance is kept; SaveAvailability parses it
                // back, so the " km" suffix must match the one it strips.
                tv_distance.setText(progress + " km");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * Parsing a text that holds only a time gives a Date on 1 January 1970 in the default time
     * zone, so "08:00 AM" yields 8 hours past that day's local midnight, for example 28800000 in a
     * UTC zone. Times picked later in addTimeDailog carry today's date instead.
     */
    private void setDefaultTime() {
        tv_timeFrom.setText("08:00 AM");
        try {
            SimpleDateFormat  sdf = new SimpleDateFormat("hh:mm a", Locale.US);
            Date mDate = sdf.parse(tv_timeFrom.getText().toString());
            frmTimeMills = mDate.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        tv_timeTo.setText("06:00 PM");
        try {
            SimpleDateFormat  sdf = new SimpleDateFormat("hh:mm a", Locale.US);
            Date mDate = sdf.parse(tv_timeTo.getText().toString());
            toTimeMills = mDate.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        // isDate is set after show() because onDateSet runs only later, when the user confirms a
        // date, and by then the field already tells it which label to fill.
        if (v == tv_dateFrom) {
            DialogFragment newFragment = new DatePickerFragment();
            newFragment.show(getFragmentManager(), getResources().getString(R.string.Date_Picker));
            isDate = 1;
        } else if (v == tv_dateTo) {
            DialogFragment newFragment = new DatePickerFragment();
            newFragment.show(getFragmentManager(), getResources().getString(R.string.Date_Picker));
            isDate = 2;
        } else if (v == rel_save) {
            // With no connection the form is not validated at all; only noNetConnection is called.
            if (MyApplication.isConnectingToInternet(THIS)) {
                if (isValid()) {
                    SaveAvailability();
                }
            } else {
                noNetConnection();
            }
        } else if (v == tv_timeTo) {
            addTimeDailog(2);
        } else if (v == tv_timeFrom) {
            addTimeDailog(1);
        }
    }

    private boolean isValid() {
        // A time label still showing the Choose_time placeholder counts as missing; after
        // setDefaultTime both labels hold real times unless something resets them.
        if(tv_timeFrom.getText().toString().equals(getResources().getText(R.string.Choose_time))) {
            MyApplication.popErrorMsg("","" + this.getResources().getText(R.string.plz_chose_time),THIS);
            return false;
        } else if(tv_timeTo.getText().toString().equals(getResources().getText(R.string.Choose_time))) {
            MyApplication.popErrorMsg("","" + this.getResources().getText(R.string.plz_chose_time),THIS);
            return false;
        } else if (tv_edit.getText().toString().length() == 0  || tv_edit.getText().toString().trim().matches("")) {
            MyApplication.popErrorMsg("", "" + this.getResources().getText(R.string.plz_entr_rate),THIS);
            return false;
        } else  {
            return true;
        }
    }

    /**
     * Asks for an amount in a modal dialog that cannot be dismissed by back or outside touches,
     * only by its two buttons, and shows the result in tv_dailyRate with a "$" suffix.
     */
    private void showRateDialog() {
        final Dialog adDialog = new Dialog(THIS, R.style.MyDialogThemeBlack);
        adDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        adDialog.setContentView(R.layout.alertdialog);
        adDialog.setCancelable(false);
        TextView tv_title = (TextView)adDialog.findViewById(R.id.tv_title);
        tv_title.setText(getResources().getString(R.string.Enter_Amount));
        final TextView tv_done = (TextView) adDialog.findViewById(R.id.tv_done);
        final TextView tv_cancel = (TextView) adDialog.findViewById(R.id.tv_cancel);
        final EditText edittext = (EditText) adDialog.findViewById(R.id.edittext);
        // Done starts disabled and the watcher below enables it only once the field holds a
        // non-whitespace character, so an empty amount can never be confirmed.
        tv_done.setEnabled(false);
        setTouchNClick(tv_done);
        setTouchNClick(tv_cancel);
        edittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (edittext.getText().toString().length() == 0 || edittext.getText().toString().trim().matches("")) {
                    tv_done.setEnabled(false);
                } else {
                    tv_done.setEnabled(true);
                }
            }
        });
        tv_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adDialog.cancel();
                 tv_dailyRate.setText(edittext.getText().toString() + "$");
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adDialog.cancel();
            }
        });
        adDialog.show();
    }

    private void SaveAvailability() {
        // Turns the label back into kilometres, for example "12 km" becomes "12" and then 12.
        String distance = tv_distance.getText().toString().replace(" km","");
        int d =  Integer.parseInt(distance);
        LoginModelCopy.Data loginModl = DataManager.getInstance().getLoginModl();
        loginModl.setAvailablefromTime(""+frmTimeMills);
        loginModl.setAvailableToTime(""+ toTimeMills);
        // Any "$" the user typed is removed so only the number is stored.
        loginModl.setDailyRate(tv_edit.getText().toString().replace("$",""));
        // Stored in metres: 12 km becomes "12000".
        loginModl.setDistance(""+ (d * 1000));
        // The edited model is written back before ChooseService starts, so the next screen reads
        // these availability values.
        DataManager.getInstance().setLoginModl(loginModl);
        startActivity(new Intent(THIS, ChooseService.class));
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    private void setUpView() {
        seekbar = (SeekBar) findViewById(R.id.seekbar);
        tv_distance = (TextView) findViewById(R.id.tv_distance);
        tv_edit = (EditText) findViewById(R.id.tv_edit);
        rel_save = (RelativeLayout) findViewById(R.id.rel_save);
        apiInterface = APIClient.getClient().create(APIInterface.class);
        tv_dateFrom = (TextView) findViewById(R.id.tv_dateFrom);
        tv_dateTo = (TextView) findViewById(R.id.tv_dateTo);
        tv_timeTo = (TextView) findViewById(R.id.tv_timeTo);
        tv_timeFrom = (TextView) findViewById(R.id.tv_timeFrom);
        setTouchNClick(tv_dateFrom);
        setTouchNClick(tv_timeTo);
        setTouchNClick(tv_dateTo);
        setTouchNClick(tv_timeFrom);
        setTouchNClick(rel_save);
    }

    private void setUpToolBar() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        img_bakBtn = (ImageView) findViewById(R.id.img_bakBtn);
        setTouchNClick(R.id.img_bakBtn);
        setTouchNClick(R.id.img_chat);
        // Marks this screen as the second of three registration steps.
        tv_title.setText("Registration (2/3)");
        img_bakBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirrors onBackPressed: closes the screen with the reverse slide animation.
                AvalbltyMaid.this.finish();
                AvalbltyMaid.this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }
        });

    }

    static int isDate; // 1 for dateFrom, 2 for dateTo

    @SuppressLint("ValidFragment")
    public static class DatePickerFragment extends DialogFragment
            implements DatePickerDialog.OnDateSetListener {

        @SuppressWarnings("deprecation")
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {

            // Use the current date as the default date in the picker
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);

            // Create a new instance of DatePickerDialog and return it
            DatePickerDialog pickerDialog = new DatePickerDialog(getActivity(),
                    DatePickerDialog.THEME_DEVICE_DEFAULT_LIGHT, this, year, month, day);
            // One second is taken off the current time so today itself stays selectable while all
            // earlier days are blocked.
            pickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
            return pickerDialog;
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {

            SimpleDateFormat dateFormatter = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
            Calendar newDate = Calendar.getInstance();
            // Only year, month and day are replaced; the time of day stays at the current time,
            // but the dd-MMM-yyyy format drops it and the millis are re-derived from the formatted
            // text.
            newDate.set(year, month, day);
            if(isDate==1) {
                tv_dateFrom.setText(dateFormatter.format(newDate.getTime()));
                dateLongValue1 = Commons.strToTimemills2(tv_dateFrom.getText().toString());
                crntSystemDateLong1 = Commons.strToTimemills2(Commons.getDateTime2());

                Log.e("", crntSystemDateLong1 + ">>" + dateLongValue1);
                // The range check runs only once an end date exists; an end date earlier than the
                // new start date makes the start pick fail.
                if(dateLongValue2 !=0) {
                    if (dateLongValue1 > dateLongValue2) {
                        // The label is replaced and the rejected date is dropped.
                        tv_dateFrom.setText(getResources().getString(R.string.Choose_previosdate));
                        dateLongValue1 = 0;
                    }
                }
            } else {
                tv_dateTo.setText(dateFormatter.format(newDate.getTime()));
                dateLongValue2 = Commons.strToTimemills2(tv_dateTo.getText().toString());
                // For the end date the reference is the start date's label, not today, so the end
                // must fall strictly after the start; an equal day is also replaced by the
                // Choose_futuredate text.
                crntSystemDateLong2 = Commons.strToTimemills2(tv_dateFrom.getText().toString());
                Log.e("", crntSystemDateLong2 + ">>" + dateLongValue2);
                if (dateLongValue2 > crntSystemDateLong2) {
                    Log.e("","");
                } else {
                    tv_dateTo.setText(getResources().getString(R.string.Choose_futuredate));
                    dateLongValue2 = 0;
                }
            }
        }

    }

    public void tostt() {
        Toast toast = Toast.makeText(this, "Please choose future date", Toast.LENGTH_LONG);
        toast.show();
    }

    private void addTimeDailog(final int pos) {
        // The current time is both the picker's initial value and, in c, the reference for the
        // one-minute-ahead check below.
        final Calendar c = Calendar.getInstance();
        final int mHour = c.get(Calendar.HOUR_OF_DAY);
        final int mMinute = c.get(Calendar.MINUTE);
        TimePickerDialog mTimePicker;
        // The final false makes the picker use 12-hour mode, matching the hh:mm a text written to
        // the labels.
        mTimePicker = new TimePickerDialog( THIS, TimePickerDialog.THEME_DEVICE_DEFAULT_LIGHT , new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                // A fresh Calendar gives today's date with the chosen hour and minute; seconds and
                // millis stay at their current values.
                Calendar cal = Calendar.getInstance();
                cal.set(Calendar.HOUR_OF_DAY, selectedHour);
                cal.set(Calendar.MINUTE, selectedMinute);
                String amPm;
                // hour as shown in 12-hour format
                int hour12 = selectedHour;
                // Hours 1 to 11 stay as they are, 0 becomes 12 and 12 is kept, so 0:30 shows as
                // "12:30 AM" and 12:10 as "12:10 PM". For 14:05 the hour becomes 2 and the text is
                // "02:05 PM".
                if (selectedHour < 12) {
                    amPm = "AM";
                    if (selectedHour == 0)
                        hour12 = 12;
                } else {
                    amPm = "PM";

                    if (selectedHour > 12) {
                        hour12 = selectedHour - 12;
                    }
                }

                // The millis are stored only with the label, so a time that is rejected leaves
                // frmTimeMills or toTimeMills as they were.
                if(pos==1) {
                    // When the two stored values match, the start time must be more than 60000 ms,
                    // one minute, after now; otherwise the pick is silently ignored and the label
                    // keeps its old text.
                    if (crntSystemDateLong1 == dateLongValue1) {
                        if (cal.getTimeInMillis() > (c.getTimeInMillis() + 60000)) {
                            frmTimeMills = cal.getTimeInMillis();
                            tv_timeFrom.setText(new StringBuilder().append(hour12 < 10 ? "0" + hour12 : hour12)
                                    .append(":").append(selectedMinute < 10 ? "0" + selectedMinute : selectedMinute)
                                    .append(" ").append(amPm).toString());

                        }
                    } else {
                        frmTimeMills = cal.getTimeInMillis();
                        tv_timeFrom.setText(new StringBuilder().append(hour12 < 10 ? "0" + hour12 : hour12)
                                        .append(":").append(selectedMinute < 10 ? "0" + selectedMinute : selectedMinute)
                                        .append(" ").append(amPm).toString());
                    }
                }else{
                    // The same one-minute-ahead rule for the end time, applied when the end date
                    // value equals the start date value stored by onDateSet.
                    if (crntSystemDateLong2 == dateLongValue2) {
                        if (cal.getTimeInMillis() > (c.getTimeInMillis() + 60000)) {
                            toTimeMills = cal.getTimeInMillis();
                            tv_timeTo.setText(new StringBuilder().append(hour12 < 10 ? "0" + hour12 : hour12)
                                    .append(":").append(selectedMinute < 10 ? "0" + selectedMinute : selectedMinute)
                                    .append(" ").append(amPm).toString());

                        }
                    } else {
                        toTimeMills = cal.getTimeInMillis();
                        tv_timeTo.setText(new StringBuilder().append(hour12 < 10 ? "0" + hour12 : hour12)
                                .append(":").append(selectedMinute < 10 ? "0" + selectedMinute : selectedMinute)
                                .append(" ").append(amPm).toString());
                    }
                }
            }
        }, mHour, mMinute, false);
        // The dialog reports back through onTimeSet asynchronously; nothing after show() depends
        // on the chosen time.
        mTimePicker.show();

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Plays the reverse slide so leaving this screen animates opposite to how ChooseService is
        // entered.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}

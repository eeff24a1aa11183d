/*
 * Shows the signed-in user's appointments on a month calendar and opens a detail dialog for a
 * tapped day. The user id is read from the "myfile" preferences, the full appointment list is
 * fetched once into calender_days, and every grid build matches those entries against the days of
 * the shown month. The arrow buttons only move selectedDate by a month and rebuild the grid from
 * the cached list without fetching again. Tapping a day with appointments requests details for its
 * first appointment, and the dialog stores that job id in preferences before offering a reschedule
 * screen.
 */
package com.welvovio;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.welvovio.Models.Collection_List;
import com.welvovio.Models.Date_List;
import com.welvovio.adapter.SeekerCalendeViewAdapter;
import com.welvovio.custom.CustomFragment;
import com.welvovio.utils.APIClient;
import com.welvovio.utils.APIInterface;
import com.welvovio.utils.MyApplication;
import com.welvovio.utils.SeekerCalenderItemModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Cleanear_Home_Sheduled_New_Fragment extends CustomFragment {


    ImageView img_left, img_right;
    GridView gridViewCalendar;
    View calenderEvent;
    TextView tvMonthAndYear;
    /**
     * Always kept on day 1 of the displayed month between grid builds; getCalenderDetails moves it
     * forward while filling cells and then moves it back.
     */
    private Calendar selectedDate;
    /**
     * Filled once by getCalendlyDatas and reused for every month shown.
     */
    public List<Date_List.Datum> calender_days = new ArrayList<>();
    SeekerCalendeViewAdapter calendarViewAdapter;
    /**
     * Stored as text; both requests run it through Integer.parseInt, so a missing or non-numeric
     * value throws NumberFormatException.
     */
    String user_id;
    Dialog dialog;
    TextView host_name, appoint_time, address, reshedule, cancel;
    TextView lbl_cancel;
    private final int ReCurrentReqCode = 102;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_customer_home__new_scheduled, container, false);
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("myfile", Context.MODE_PRIVATE);
        user_id = sharedPreferences.getString("user_id", "");
        calenderEvent = view.findViewById(R.id.calenderEvent);
        img_left = (ImageView) view.findViewById(R.id.imgLeft);
        img_right = (ImageView) view.findViewById(R.id.imgRight);
        tvMonthAndYear = (TextView) view.findViewById(R.id.tvMonthAndYear);
        gridViewCalendar = (GridView) view.findViewById(R.id.gridViewCalendar);
        selectedDate = Calendar.getInstance();
        // Day 1 is the starting point getCalenderDetails needs to place the first date under its
        // weekday column.
        selectedDate.set(Calendar.DAY_OF_MONTH, 1);
        getCalendlyDatas();


        img_left.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                selectedDate.add(Calendar.MONTH, -1);
                getCalenderDetails();
            }
        });

        img_right.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                selectedDate.add(Calendar.MONTH, +1);
                getCalenderDetails();
            }
        });


        return view;
    }


    private void getCalendlyDatas() {

        MyApplication.showAlrtDialg(getContext(), "");
        // Cleared first so a repeated fetch does not add the same appointments twice.
        calender_days.clear();
        int uesr_id = Integer.parseInt(user_id);
        APIInterface apiService = APIClient.getClient().create(APIInterface.class);
        Call<Date_List> call = apiService.appoinment_list(uesr_id);
        call.enqueue(new retrofit2.Callback<Date_List>() {
            @Override
            public void onResponse(Call<Date_List> call, retrofit2.Response<Date_List> response) {

                MyApplication.dismisAlrtDialog();
                if (response.isSuccessful()) {
                    // Appointments are drawn only on a successful response. After a failure the
                    // grid shows the month without them.
                    calender_days.addAll(response.body().getData());

                }
                // The grid is built in both callbacks, so the month always appears, with or
                // without appointments.
                getCalenderDetails();
            }

            @Override
            public void onFailure(Call<Date_List> call, Throwable t) {
                MyApplication.dismisAlrtDialog();
                getCalenderDetails();
            }
        });

    }

    /**
     * Fills 42 cells (6 weeks of 7 days), columns Sunday to Saturday, marks appointment days, and
     * attaches a tap handler that loads details.
     */
    private void getCalenderDetails() {
        tvMonthAndYear.setText(MonthFromNumber.getMonthFromNumber(selectedDate.get(Calendar.MONTH)) + " " + selectedDate.get(Calendar.YEAR));
        int month = selectedDate.get(Calendar.MONTH);
        final List<SeekerCalenderItemModel> calendarItemModels = new ArrayList<>();
        // 42 cells are always enough: at most 6 blank leading cells plus 31 days is 37.
        for (int i = 0; i < 42; i++) {
            SeekerCalenderItemModel calendarItemModel = new SeekerCalenderItemModel();
            if (selectedDate.get(Calendar.DATE) == Calendar.getInstance().get(Calendar.DATE)
                    && selectedDate.get(Calendar.MONTH) == Calendar.getInstance().get(Calendar.MONTH)
                    && selectedDate.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR)) {
                calendarItemModel.isToday = true;
            } else {
                calendarItemModel.isToday = false;
            }
            // DAY_OF_WEEK runs 1 (Sunday) to 7, so column i % 7 + 1 matches the current day's
            // weekday. For a month starting on Wednesday (4), cells 0 to 2 stay blank and cell 3
            // gets day 1. Once the date passes the month's end, the month check fails and the
            // remaining cells stay blank.
            if ((selectedDate.get(Calendar.DAY_OF_WEEK) == (i % 7 + 1)) && (selectedDate.get(Calendar.MONTH) == month)) {
                calendarItemModel.date = "" + selectedDate.get(Calendar.DATE);
                // Calendar.MONTH is zero-based, hence the + 1. dateKey reads MM-dd-yyyy. For
                // example, MONTH 2 and day 7 give "03-07-" followed by the year.
                String monthPart = selectedDate.get(Calendar.MONTH) + 1 <= 9 ? "0" + (selectedDate.get(Calendar.MONTH) + 1) + "-" : (selectedDate.get(Calendar.MONTH) + 1) + "-";
                String dayPart = selectedDate.get(Calendar.DATE) <= 9 ? "0" + selectedDate.get(Calendar.DATE) + "-" : selectedDate.get(Calendar.DATE) + "-";

                String dateKey = monthPart + dayPart + selectedDate.get(Calendar.YEAR);

                // Each cached appointment date is converted from MM/dd/yyyy to MM-dd-yyyy so it
                // can match dateKey; several appointments on one day all go into that cell.
                for (int j = 0; j < calender_days.size(); j++) {


                    if (dateKey.equals(convertDate(calender_days.get(j).getAppoinmentDate()))) {
                        calendarItemModel.calendlyEntities.add(calender_days.get(j));
                        Log.e("kjhgfdsdfghj  " + dateKey, "added  " + calender_days.get(j).getAppoinmentDate());
                    }


                }
                // Moves only after a day cell is filled, so by the end selectedDate sits on day 1
                // of the next month.
                selectedDate.add(Calendar.DAY_OF_MONTH, 1);
            } else {
                calendarItemModel.date = "";
            }
            calendarItemModels.add(calendarItemModel);
        }
        // Brings selectedDate back from day 1 of the next month to day 1 of the displayed month,
        // so the arrows shift from the right place.
        selectedDate.add(Calendar.MONTH, -1);
        calendarViewAdapter = new SeekerCalendeViewAdapter(getContext(), calendarItemModels, "", new SeekerCalendeViewAdapter.CalendarInterface() {
            @Override
            public void onClickDate(int position) {
                Log.d("size", String.valueOf(calendarItemModels.size()));
                // Only the first appointment of a day is used to ask for details; a day with none
                // shows a toast.
                if (calendarItemModels.get(position).calendlyEntities.size() > 0) {

                    Log.d("calender_Size", String.valueOf(calendarItemModels.get(position).calendlyEntities.get(0).getAppoinmentDate()));
                    String mon_day = String.valueOf(calendarItemModels.get(position).calendlyEntities.get(0).getAppoinmentDate());
                    get_Appoinment_Detais(mon_day);
                } else {
                    Toast.makeText(getContext(), "No Appointments", Toast.LENGTH_SHORT).show();

                }
            }
        });


        gridViewCalendar.setAdapter(calendarViewAdapter);

    }

    /**
     * Asks the server for one appointment's details by user and date; only successful responses
     * are handled, and failures show nothing.
     */
    private void get_Appoinment_Detais(String selected_date) {

        int uesr_id = Integer.parseInt(user_id);
        APIInterface apiService = APIClient.getClient().create(APIInterface.class);
        Call<Collection_List> call = apiService.appoinment_Details(uesr_id, selected_date);
        call.enqueue(new Callback<Collection_List>() {
            @Override
            public void onResponse(Call<Collection_List> call, Response<Collection_List> response) {
                if (response.isSuccessful()) {

                    // Status "1" opens the dialog, "0" shows the server's message, and any other
                    // status shows a fixed message.
                    if (response.body().getStatus().equals("1")) {
                        String user_name = response.body().getData().getName();
                        String user_address = response.body().getData().getAddress();
                        String usr_time = response.body().getData().getAppoinmentTime();
                        int job_id = response.body().getData().getJobId();

                        get_Appoinment_Detais_Dialog(user_name, user_address, usr_time, job_id);
                    } else if (response.body().getStatus().equals("0")) {

                        Toast.makeText(getContext(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getContext(), "No Data Available", Toast.LENGTH_SHORT).show();

                    }
                }


            }

            @Override
            public void onFailure(Call<Collection_List> call, Throwable t) {

            }
        });

    }


    /**
     * Builds a dialog with name, time and address, and its three buttons all dismiss it.
     */
    private void get_Appoinment_Detais_Dialog(String user_name, String user_address, String usr_time, int job_id) {

        try {

            dialog = new Dialog(getActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Back and outside taps do not close it; only the dialog's own buttons do.
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.add_details);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


            lbl_cancel = (TextView) dialog.findViewById(R.id.lblcancel);
            reshedule = (TextView) dialog.findViewById(R.id.reshedule);
            cancel = (TextView) dialog.findViewById(R.id.cancel);
            host_name = (TextView) dialog.findViewById(R.id.host_name);
            appoint_time = (TextView) dialog.findViewById(R.id.bank_name);
            address = (TextView) dialog.findViewById(R.id.address);
            // The job id is not put in the Intent; it is written under "job_id" in "myfile" before
            // any button can be pressed.
            SharedPreferences sharedPreferences = getActivity().getSharedPreferences("myfile", Context.MODE_PRIVATE);
            SharedPreferences.Editor myEdit = sharedPreferences.edit();
            myEdit.putString("job_id", String.valueOf(job_id));
            myEdit.apply();

            reshedule.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();

                    // Reschedule closes the dialog and opens the reschedule screen with UserType
                    // "cleaner_profile".
                    startActivity(new Intent(getActivity(), Rschudle_RecurrntActivty.class).putExtra("UserType", "cleaner_profile"));
                    getActivity().overridePendingTransition(0, 0);

                }
            });

            lbl_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });


            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();


                }
            });
            host_name.setText(user_name);
            appoint_time.setText(usr_time);
            address.setText(user_address);

            dialog.show();


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Turns a server date in MM/dd/yyyy form into the MM-dd-yyyy form built as dateKey; for
     * example "03/07/" plus a year becomes "03-07-" plus that year.
     */
    private String convertDate(String reqDate) {
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
        SimpleDateFormat sdf1 = new SimpleDateFormat("MM-dd-yyyy");
        Date date = null;
        try {
            date = sdf.parse(reqDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // If parsing fails, the exception is only logged and a null date reaches format.
        String formattedDate = sdf1.format(date);
        System.out.println(formattedDate);

        return formattedDate;
    }

}

/*
 * Lists the user's notifications and, when a row is tapped, marks that notification read and may
 * open the job acceptance screen. onCreate reads the user id and calls Notitifications_List. On
 * status "1" that method installs the adapter and a click listener, which passes the tapped row's
 * fields to Read_Accept. Read_Accept calls read_noti, shows the server message, and for "Create
 * Job" or "RescheduledVisit" rewrites the "myfile_job" preferences before starting
 * BidOnJobMaid_Accept. The next screen gets its data only through those preferences, because the
 * intent carries no extras. The back control opens CleanerHomeActivity and finishes this screen.
 */
package com.welvovio;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvovio.Models.Notification_Model_List;
import com.welvovio.Models.Read_Notification;
import com.welvovio.adapter.Notification_List_Adapter;
import com.welvovio.custom.CustomActivity;
import com.welvovio.utils.APIClient;
import com.welvovio.utils.APIInterface;
import com.welvovio.utils.MyApplication;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Notification_Activty extends CustomActivity {

    /**
     * Declaring this field hides any same-named field of CustomActivity, so the calls in this
     * class use the client created in onCreate.
     */
    APIInterface apiInterface;
    private LinearLayout back_click;
    private RecyclerView recycler_notification_list;
    Notification_List_Adapter actvity_list_adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_activty);
        // The client must exist before Notitifications_List runs on the next lines, because that
        // method uses it straight away.
        apiInterface = APIClient.getClient().create(APIInterface.class);

        back_click = findViewById(R.id.back_click);
        recycler_notification_list = findViewById(R.id.listViewNotifications);
        SharedPreferences allsavedata = getSharedPreferences("myfile", MODE_PRIVATE);
        String user_id = allsavedata.getString("user_id", "");
        // The list loads only in onCreate. Returning to this screen from another one does not
        // reload it.
        Notitifications_List(user_id);

        back_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Back starts a new CleanerHomeActivity instead of returning to the previous
                // screen, then finishes this one.
                Intent intent = new Intent(Notification_Activty.this,CleanerHomeActivity.class);
                startActivity(intent);
                finish();
            }
        });
            }

    private void Notitifications_List(String user_id) {

        MyApplication.showAlrtDialg(THIS, "");
        // user_id must be decimal text. The empty default read in onCreate makes parseInt throw
        // NumberFormatException before any request is sent.
        int id = Integer.parseInt(user_id);
        Call<Notification_Model_List> call_back = apiInterface.noti_list(id);
        call_back.enqueue(new Callback<Notification_Model_List>() {
            @Override
            public void onResponse(@NonNull Call<Notification_Model_List> call, @NonNull retrofit2.Response<Notification_Model_List> response) {

                MyApplication.dismisAlrtDialog();
                // The list is filled only for a successful response with status "1". Any other
                // answer just closes the progress dialog and leaves the list empty without a
                // message.
                if (response.isSuccessful() && response.body().getStatus().equals("1")) {

                    List<Notification_Model_List.Datum> data = response.body().getData();
                    // A new layout manager and adapter are set on every successful load, replacing
                    // whatever the list showed before.
                    LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
                    recycler_notification_list.setLayoutManager(layoutManager);
                    actvity_list_adapter = new Notification_List_Adapter(Notification_Activty.this, data);
                    recycler_notification_list.setAdapter(actvity_list_adapter);

                    // The adapter reports the tapped row's fields. They are passed on to
                    // Read_Accept with the notification id moved to the front.
                    actvity_list_adapter.setOnItemClickListner(new Notification_List_Adapter.onItemClickListner() {
                        @Override
                        public void onClick(int senter_id, String completion_status, int receiver_id, int jobi_id,
                                            String available_from_time, String available_to_time, int notification_id) {
                            Read_Accept(notification_id,senter_id,receiver_id,jobi_id,available_from_time,available_to_time,completion_status);
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<Notification_Model_List> call, Throwable t) {
                MyApplication.dismisAlrtDialog();
                MyApplication.popErrorMsg(getResources().getString(R.string.net_eror_head), "" + t.getMessage(), THIS);
            }
        });
    }

    /**
     * Marks the notification read using its id and the sender id. Storing the preferences and
     * moving to the next screen happen only after a status "1" reply.
     */
    private void Read_Accept(int notification_id, int senter_id, int receiver_id, int jobi_id, String available_from_time, String available_to_time, String completion_status) {

        MyApplication.showAlrtDialg(THIS, "");

        Call<Read_Notification> call_back = apiInterface.read_noti(notification_id, senter_id);
        call_back.enqueue(new Callback<Read_Notification>() {
            @Override
            public void onResponse(@NonNull Call<Read_Notification> call, @NonNull retrofit2.Response<Read_Notification> response) {

                MyApplication.dismisAlrtDialog();
                // A failed HTTP reply or a status other than "1" only closes the progress dialog,
                // with no message and no navigation.
                if (response.isSuccessful() && response.body().getStatus().equals("1")) {

                    Toast.makeText(getApplicationContext(), response.body().getMessage(), Toast.LENGTH_SHORT).show();

                    // The status text must match exactly, case included. Any other value shows
                    // only the toast and stays on this screen.
                    if (completion_status.equals("Create Job")){

                        SharedPreferences sharedPreferences = getSharedPreferences("myfile_job", MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        String senter_id_ = String.valueOf(senter_id);
                        String receiver_id_ = String.valueOf(receiver_id);
                        String jobi_id_ = String.valueOf(jobi_id);
                        // Editor.clear() is applied before the puts no matter where it is called.
                        // The file ends up holding exactly these six keys, for example
                        // "user__id"="12", "inviro_id_"="34" and "job_id_"="56" for sender 12,
                        // receiver 34 and job 56.
                        editor.clear();
                        editor.putString("user__id", senter_id_);
                        editor.putString("inviro_id_",receiver_id_);
                        editor.putString("job_id_", jobi_id_);
                        editor.putString("from_time", available_from_time);
                        editor.putString("to_time", available_to_time);
                        editor.putString("status", "Create Job");
                        // apply() updates the in-memory preferences at once and writes to disk
                        // later, so the activity started next can already read the new values.
                        editor.apply();
                        Intent intent = new Intent(Notification_Activty.this, BidOnJobMaid_Accept.class);
                        startActivity(intent);
                    }else if(completion_status.equals("RescheduledVisit")){

                        // Writes the same keys as the branch above. Only the "status" value
                        // differs, which BidOnJobMaid_Accept can use to tell the two cases apart.
                        SharedPreferences sharedPreferences = getSharedPreferences("myfile_job", MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        String senter_id_ = String.valueOf(senter_id);
                        String receiver_id_ = String.valueOf(receiver_id);
                        String jobi_id_ = String.valueOf(jobi_id);
                        editor.clear();
                        editor.putString("user__id", senter_id_);
                        editor.putString("inviro_id_",receiver_id_);
                        editor.putString("job_id_", jobi_id_);
                        editor.putString("from_time", available_from_time);
                        editor.putString("to_time", available_to_time);
                        editor.putString("status", "RescheduledVisit");
                        editor.apply();
                        Intent intent = new Intent(Notification_Activty.this, BidOnJobMaid_Accept.class);
                        startActivity(intent);
                    }
                }
            }

            @Override
            public void onFailure(Call<Read_Notification> call, Throwable t) {
                // A network failure here only closes the progress dialog. Unlike a failed list
                // load, it shows no error popup.
                MyApplication.dismisAlrtDialog();
            }
        });
    }
}

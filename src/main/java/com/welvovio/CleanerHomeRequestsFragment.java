/*
 * Shows a cleaner's list of matching job requests. It takes one device location, loads the user's
 * saved search preferences, then searches for jobs near that point and fills a RecyclerView.
 * Control runs from onCreateView or onResume into getCurrentLocation, whose callback calls
 * getPreferenceValue, whose success response calls getJobSearches, which calls setUpList. The
 * fields userid, latitude, longitude, arList and ListPosition carry state between these
 * asynchronous steps. Tapping bid on a row opens a bid screen for a result, and onActivityResult
 * then marks that row as bid on.
 */
package com.welvovio;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.gson.Gson;
import com.welvovio.adapter.HomeMaidAdpter;
import com.welvovio.custom.CustomFragment;
import com.welvovio.model.HomeMaidModel;
import com.welvovio.model.PreferenceResponse;
import com.welvovio.utils.APIClient;
import com.welvovio.utils.APIInterface;
import com.welvovio.utils.MyApplication;
import com.welvovio.utils.StaticData;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CleanerHomeRequestsFragment extends CustomFragment {
    private RecyclerView reclView;
    private int distSearch=500;
     /**
      * Read in onCreateView from the "myfile" preferences, defaulting to an empty string.
      * getJobSearches parses it with Integer.parseInt.
      */
     String userid;
    /**
     * ListPosition is the row whose bid screen was opened last, so onActivityResult knows which
     * row to mark. bidReqCode is the request code both bid screens are started with and that
     * onActivityResult matches.
     */
    int ListPosition=0,bidReqCode=112;
    TextView tv_search_new;
    HomeMaidAdpter homeAdpter;
    /**
     * Starts empty and is replaced by each search result. onActivityResult indexes whatever list
     * is held here at that moment.
     */
    ArrayList<HomeMaidModel.Datum> arList=new ArrayList<>();
    private static final int REQUEST_LOCATION = 1;

    LocationManager locationManager;
    /**
     * Latitude and longitude as strings, set by the location callback before the preference call
     * starts, and sent to the job search. They are null until the first fix arrives.
     */
    String latitude;
    String longitude;
    ResultReceiver resultReceiver;
    int rating;
    /**
     * Preference times stored by getPreferenceValue and also passed to getJobSearches as
     * arguments.
     */
    String frome_time;
    String to_time;
    /**
     * Set once the GPS dialog has been shown, so onResume knows a location request is still owed.
     */
    boolean askedGps;

    public CleanerHomeRequestsFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_cleaner_home_requests, container, false);
        initViews(v);
        resultReceiver = new CleanerHomeRequestsFragment.AddressResultReceiver(new Handler());
        // Read before any location request. The search only runs after the asynchronous location
        // and preference calls, so the id is already set by then.
        userid = getActivity().getSharedPreferences("myfile", Context.MODE_PRIVATE).getString("user_id", "");
        locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS-enabled branch asks for a location. The list is loaded from the location
        // callback, so with GPS off nothing is fetched until onResume finds GPS turned on.
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            askedGps = true;
            OnGPS();
        } else {
            getCurrentLocation();
        }
        return v;
    }
    @Override
    public void onResume() {
        super.onResume();
        // Back from the location settings with GPS on: ask for the location skipped above.
        if (askedGps && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            // Cleared before requesting so that later resumes do not start another location
            // request.
            askedGps = false;
            getCurrentLocation();
        }
    }

    /**
     * Shows a dialog that cannot be cancelled by tapping outside. "Yes" opens the system location
     * settings, and coming back is handled by onResume. "No" only closes the dialog, but askedGps
     * stays true, so a later resume with GPS on still loads the list.
     */
    private void OnGPS() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage("Enable GPS").setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int id) {
                startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
            }
        }).setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, final int id) {
                dialog.cancel();
            }
        });
        final AlertDialog alert = builder.create();
        alert.show();
    }

    private void getCurrentLocation() {

        // Asks for high-accuracy updates every 10 s, and no faster than every 3 s. Only the first
        // result is used, because the callback unregisters itself.
        LocationRequest locationRequest = new LocationRequest();
        locationRequest.setInterval(10000);
        locationRequest.setFastestInterval(3000);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        // If neither fine nor coarse location permission is granted, this returns without asking
        // for it, so no location, preferences or jobs are loaded.
        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        LocationServices.getFusedLocationProviderClient(getActivity()).requestLocationUpdates(locationRequest, new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                super.onLocationResult(locationResult);
                // Removing the callback on its first delivery makes this a one-shot fix, so the
                // preference call and search run once per request.
                LocationServices.getFusedLocationProviderClient(getContext()).removeLocationUpdates(this);
                if (locationResult != null && locationResult.getLocations().size() > 0) {
                    // The last location in the batch is used as the newest. For example, with
                    // three locations the index is 2.
                    int latestLocationIndex = locationResult.getLocations().size() - 1;
                    double latitude = locationResult.getLocations().get(latestLocationIndex).getLatitude();
                    double longitude = locationResult.getLocations().get(latestLocationIndex).getLongitude();

                    CleanerHomeRequestsFragment.this.latitude = String.valueOf(latitude);
                    CleanerHomeRequestsFragment.this.longitude = String.valueOf(longitude);
                    Location location = new Location("providerNA");
                    location.setLongitude(longitude);
                    location.setLatitude(latitude);

                    // Starts the preference call only after latitude and longitude are stored,
                    // since the search reads those fields.
                    getPreferenceValue();
                }
            }
        }, Looper.getMainLooper());

    }

    private void initViews(View v) {
        reclView=(RecyclerView)v.findViewById(R.id.reclView);

        reclView.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false));

        tv_search_new=(TextView)v.findViewById(R.id.tv_search_new);
        tv_search_new.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The search button opens the SearchJob screen.
                startActivity(new Intent(getActivity(), SearchJob.class));
            }
        });
    }
    /**
     * Builds a new adapter over the given list each time a search returns rows, replacing any
     * previous adapter. A plain row tap does nothing; only the bid action is handled.
     */
    private void setUpList(final ArrayList<HomeMaidModel.Datum> arList, boolean isFromApp) {
        homeAdpter=new HomeMaidAdpter(getContext(), arList, false, new HomeMaidAdpter.ClickListener() {

            @Override
            public void onClick(RecyclerView.ViewHolder vh, int position) {

            }

            @Override
            public void onBid(RecyclerView.ViewHolder vh, int position) {
                if(MyApplication.isConnectingToInternet(getContext())){
                    // Stored before launching, so the result handler marks the row that was
                    // tapped.
                    ListPosition=position;
                    // Invited jobs open the reschedule flow with ids passed as strings. Other jobs
                    // pass the whole row.
                    if(arList.get(position).isInvite()){
                        Intent i=new Intent(getContext(),BidOnJobMaid.class);
                        i.putExtra(StaticData.isReschedule, true);
                        i.putExtra(StaticData.FrmTime, arList.get(position).getAvailableFromTime());
                        i.putExtra(StaticData.ToTime, arList.get(position).getAvailableToTime());
                        i.putExtra(StaticData.isFromPush,true);
                        // Ids are sent as strings by concatenating them onto an empty string.
                        i.putExtra(StaticData.JOBID,""+arList.get(position).getId());
                        i.putExtra(StaticData.FromUserID,""+arList.get(position).getUserId());
                        startActivityForResult(i, bidReqCode);
                        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    }else {
                        Intent i=new Intent(getContext(),BidOnJob.class);
                        i.putExtra(StaticData.POJO,arList.get(position));
                        i.putExtra(StaticData.isFromApp,true);
                        // Both branches use bidReqCode, so a successful result from either screen
                        // marks the row.
                        startActivityForResult(i,bidReqCode);
                        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    }
                }else{
                    noNetConnection();
                }
            }
        });
        reclView.setAdapter(homeAdpter);
    }
    /**
     * Receives results on the Handler given at construction. onReceiveResult only calls the base
     * method.
     */
    private class AddressResultReceiver extends ResultReceiver {
        public AddressResultReceiver(Handler handler) {
            super(handler);
        }

        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            super.onReceiveResult(resultCode, resultData);
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // mark the job as bid on once the bid screen reports success
        if(requestCode==bidReqCode && resultCode==Activity.RESULT_OK){
            // Sets the bid flag on the stored row and redraws the whole list, since the adapter
            // shares this same list object.
            arList.get(ListPosition).setBid(true);
            homeAdpter.notifyDataSetChanged();
        }

    }

    private void getPreferenceValue() {
        // Shows a progress dialog that each callback path dismisses.
        MyApplication.showAlrtDialg(getContext(), "");
        APIInterface api = APIClient.getClient().create(APIInterface.class);
        api.viewPreference(userid).enqueue(new Callback<PreferenceResponse>() {
            @Override
            public void onResponse(Call<PreferenceResponse> call, Response<PreferenceResponse> response) {
                MyApplication.dismisAlrtDialog();
                // A null body or null data throws here and is shown as an error. The dialog is
                // already dismissed and no search runs. Number-parse errors raised inside
                // getJobSearches also land in this catch.
                try {

                    // Only a "success" message starts the search. Any other message just leaves
                    // the dialog dismissed and the list unchanged.
                    if (response.body().getMessage().equals("success")) {
                        String service = response.body().getData().getServices();
                        String radius = response.body().getData().getDistance();
                        String dailyRate = response.body().getData().getDailyRate();

                        frome_time = response.body().getData().getTimeFrom();
                        to_time = response.body().getData().getTimeTo();
                        getJobSearches(service, dailyRate, radius,frome_time,to_time);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    MyApplication.dismisAlrtDialog();
                    // The error dialog shows the Retrofit response object's string form as its
                    // text.
                    MyApplication.popErrorMsg(getResources().getString(R.string.Error), "" + response, getContext());
                }

            }

            @Override
            public void onFailure(Call<PreferenceResponse> call, Throwable t) {
                MyApplication.dismisAlrtDialog();

                // Network or conversion failures show the throwable's message under the
                // network-error heading.
                MyApplication.popErrorMsg(getResources().getString(R.string.net_eror_head), "" + t.getMessage(), getContext());
            }
        });


    }

    private void getJobSearches(String services, String rate, String distance, String frome_time, String to_time) {
        // Closes the preference call's dialog before this method opens its own.
        MyApplication.dismisAlrtDialog();
        MyApplication.readLoginDetail();

        // An empty rate becomes 0, and any other value must be a number string. For example,
        // "15" becomes 15 and "15.5" becomes 15.
        if (rate.equals("")) {
            rating = 0;
        } else {
            rating = (int) Double.parseDouble(rate);
        }

        MyApplication.showAlrtDialg(getContext(), "");
        final APIInterface api = APIClient.getClient().create(APIInterface.class);
        Log.d("from_time",frome_time);
        Log.d("To_time",to_time);
        Log.d("services",services);
        Log.d("dis",distance);
       // userid is parsed as an int and distance as a double. For example, distance "10" becomes
       // 10.0, and an empty distance throws NumberFormatException into the caller's catch. The raw
       // rate string is sent, not the parsed rating.
       api.getGetJobSearches(Integer.parseInt(userid), frome_time,to_time,services.toString(),rate,Double.parseDouble(distance),latitude,longitude
        ).enqueue(new Callback<HomeMaidModel>() {
            @Override
            public void onResponse(Call<HomeMaidModel> call, Response<HomeMaidModel> response) {
                try {
                    MyApplication.dismisAlrtDialog();
                    // Serializes the body to JSON and parses it back into a new HomeMaidModel. A
                    // null body becomes "null", which Gson parses to null, so getData throws and
                    // the catch shows the error.
                    String jsonString = new Gson().toJson(response.body());
                    HomeMaidModel homeMaidModel = new Gson().fromJson(jsonString, HomeMaidModel.class);
                    // Replacing the field means later bid results index this new list, which the
                    // adapter also holds.
                    arList = homeMaidModel.getData();
                    if (arList != null && arList.size() == 0) {
                        Toast.makeText(getContext(), "No Data Available", Toast.LENGTH_SHORT).show();
                    }
                    // Only a non-empty list gets an adapter. A null or empty list clears the
                    // adapter, so rows from an earlier search disappear.
                    if (arList != null && arList.size() > 0) {
                        setUpList(arList, true);
                    } else {
                        reclView.setAdapter(null);
                        Toast.makeText(getContext(), "No Data Available", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    MyApplication.dismisAlrtDialog();
                    // Parsing or UI errors after a response show the response's string form, as in
                    // the preference call.
                    MyApplication.popErrorMsg(getResources().getString(R.string.Error), "" + response, getContext());
                }
            }

            @Override
            public void onFailure(Call<HomeMaidModel> call, Throwable t) {
                // A transport failure closes the progress dialog and shows the throwable's
                // message, leaving the current list in place.
                MyApplication.dismisAlrtDialog();
                MyApplication.popErrorMsg(getResources().getString(R.string.net_eror_head), "" + t.getMessage(), getContext());
            }
        });
    }

}

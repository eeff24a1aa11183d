package com.welvovio.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.google.firebase.FirebaseApp;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.welvovio.LoginActivity;
import com.welvovio.model.LoginModel;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * The application class. Its static members hold the app-wide helpers: preferences, the stored
 * login, the progress dialog, messages and the image loader.
 */
public class MyApplication extends Application {

    private static final String LOGIN_DETAIL = "LoginDetail";
    // Taps closer together than this count as a double click.
    private static final long DOUBLE_CLICK_MS = 1000;

    private static SharedPreferences pref;
    private static ProgressDialog progressDialog;
    private static long lastClickTime;
    private static boolean clicked;
    private static final Thread.UncaughtExceptionHandler systemHandler = Thread.getDefaultUncaughtExceptionHandler();

    public static ImageLoader loader = ImageLoader.getInstance();
    public static DisplayImageOptions OPTIONS_Profile = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .resetViewBeforeLoading(true)
            .considerExifParams(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();

    @Override
    public void onCreate() {
        super.onCreate();
        pref = PreferenceManager.getDefaultSharedPreferences(this);
        // A new process starts with no dialog and no earlier click (tests make one per test).
        progressDialog = null;
        clicked = false;
        if (loader.isInited()) {
            // set up by an earlier Application object in this JVM (tests)
            loader.destroy();
        }
        loader.init(ImageLoaderConfiguration.createDefault(this));
        // Library manifests are not merged, so FirebaseInitProvider never runs: the default
        // FirebaseApp is made here from the string resources (google_app_id, ...).
        FirebaseApp.initializeApp(this);
        handOnCrashes();
    }

    /**
     * An uncaught exception opens the login screen with the report in its "crashReport" extra
     * (LoginActivity shows it and offers to send it), then the system's handler ends the process.
     */
    private void handOnCrashes() {
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable e) {
                StringWriter report = new StringWriter();
                e.printStackTrace(new PrintWriter(report));
                startActivity(new Intent(MyApplication.this, LoginActivity.class)
                        .putExtra("crashReport", report.toString())
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                if (systemHandler != null)
                    systemHandler.uncaughtException(thread, e);
            }
        });
    }

    public static String getSharedPrefString(String key) {
        return pref.getString(key, "");
    }

    public static void setSharedPrefString(String key, String value) {
        pref.edit().putString(key, value).apply();
    }

    public static boolean getStatus(String key) {
        return pref.getBoolean(key, false);
    }

    public static void setStatus(String key, boolean value) {
        pref.edit().putBoolean(key, value).apply();
    }

    /**
     * Stores the login record as JSON, without the password. Logout stores an empty
     * {@code new LoginModel()}.
     */
    public static void writeLoginDetail(LoginModel loginModel) {
        JsonObject record = new Gson().toJsonTree(loginModel).getAsJsonObject();
        if (record.has("data"))
            record.getAsJsonObject("data").remove("UserPassword");
        pref.edit().putString(LOGIN_DETAIL, record.toString()).apply();
    }

    /**
     * Returns the stored login record, or an empty LoginModel when none is stored.
     */
    public static LoginModel readLoginDetail() {
        LoginModel loginModel = null;
        try {
            loginModel = new Gson().fromJson(pref.getString(LOGIN_DETAIL, ""), LoginModel.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return loginModel != null ? loginModel : new LoginModel();
    }

    public static void popErrorMsg(String title, String message, Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title)
                .setMessage(message)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

    /**
     * Shows the progress dialog. Only one is kept: a dialog still showing is closed first.
     */
    public static void showAlrtDialg(Context context, String message) {
        dismisAlrtDialog();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public static void dismisAlrtDialog() {
        if (progressDialog != null) {
            try {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            } catch (IllegalArgumentException e) {
                // its window is already gone with its activity
                e.printStackTrace();
            }
            progressDialog = null;
        }
    }

    public static void ShowMassage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static boolean isConnectingToInternet(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity == null) {
            return false;
        }
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Removes the character at index, when index lies inside both s and the edited text's length.
     */
    public static String removeCharAt1(String s, int index, int length) {
        if (index < 0 || index >= s.length() || index >= length) {
            return s;
        }
        return s.substring(0, index) + s.substring(index + 1);
    }

    public static void hideSoftKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Turns each {lat, lng} row into text, e.g. {{12.5, 77.1}} gives {{"12.5", "77.1"}}.
     */
    public static String[][] getStrings(double[][] values) {
        String[][] strings = new String[values.length][];
        for (int i = 0; i < values.length; i++) {
            strings[i] = new String[values[i].length];
            for (int j = 0; j < values[i].length; j++) {
                strings[i][j] = String.valueOf(values[i][j]);
            }
        }
        return strings;
    }

    /**
     * True when the previous call was less than a second ago (on the elapsed-time clock).
     */
    public static boolean isDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        long since = now - lastClickTime;
        if (clicked && since >= 0 && since < DOUBLE_CLICK_MS) {
            return true;
        }
        clicked = true;
        lastClickTime = now;
        return false;
    }

    /**
     * Combines a "hh:mm a" time with a date in the form of Commons.millsToDateStr ("dd-MMM-yyyy")
     * into epoch milliseconds in the default time zone. Text that does not parse gives 0.
     */
    public static long mixedDateTime(String time, String date) {
        SimpleDateFormat format = new SimpleDateFormat(Commons.DATE_FORMAT + " " + Commons.TIME_FORMAT, Locale.US);
        try {
            return format.parse(date + " " + time).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * Distance in km between two points (haversine). The second point is given as text.
     */
    public static double getDestance(double lat1, double lng1, String lat2, String lng2) {
        double la2 = Commons.strToDouble(lat2);
        double lo2 = Commons.strToDouble(lng2);
        double dLat = Math.toRadians(la2 - lat1);
        double dLng = Math.toRadians(lo2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(la2))
                * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /**
     * Age in whole years. dob is epoch milliseconds as text or a "dd-MM-yyyy" date; anything else
     * gives 0.
     */
    public static int getAgeDOB(String dob) {
        long mills = Commons.strToLong(dob);
        if (mills == 0) {
            if (dob == null) {
                return 0;
            }
            try {
                SimpleDateFormat format = new SimpleDateFormat(Commons.DISPLAY_DATE_FORMAT, Locale.US);
                format.setLenient(false);
                mills = format.parse(dob.trim()).getTime();
            } catch (ParseException e) {
                return 0;
            }
        }
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(mills);
        Calendar today = Calendar.getInstance();
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (today.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * Relative time of a message, e.g. "just now", "5 mins ago", "2 hours ago", "yesterday",
     * "3 days ago", then the date. 0 (no time) gives "".
     */
    public static String timeAgo2(long time) {
        if (time <= 0) {
            return "";
        }
        long minute = 60 * 1000L;
        long hour = 60 * minute;
        long day = 24 * hour;
        long diff = Math.max(System.currentTimeMillis() - time, 0);
        if (diff < minute) {
            return "just now";
        } else if (diff < hour) {
            long m = diff / minute;
            return m + (m == 1 ? " min ago" : " mins ago");
        } else if (diff < day) {
            long h = diff / hour;
            return h + (h == 1 ? " hour ago" : " hours ago");
        } else if (diff < 2 * day) {
            return "yesterday";
        } else if (diff < 7 * day) {
            return (diff / day) + " days ago";
        }
        return Commons.millsToDateStr2(time);
    }
}

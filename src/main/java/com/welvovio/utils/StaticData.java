/*
 * Holds app-wide static state. The first call to init copies the application context, default
 * shared preferences, resources, display metrics and the app version into public static fields.
 * Later calls return at once because appContext is already set, so code that reads these fields
 * needs init to have run first. The server base addresses are built when the class loads, through
 * server(), which can redirect their host. The remaining strings are fixed names that hold no
 * state.
 */
package com.welvovio.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.preference.PreferenceManager;

public class StaticData {

    public static Context appContext;
    public static SharedPreferences pref;
    public static Resources res;
    public static float density;
    public static int screenSize;
    public static int width;
    public static int height;
    public static String appVersion;

    /**
     * The appContext check makes init run once per process. Only getApplicationContext() is
     * stored, so no static field refers to the Activity that was passed in.
     */
    public static void init(Activity context) {
        if (appContext != null)
            return;

        appContext = context.getApplicationContext();
        pref = PreferenceManager.getDefaultSharedPreferences(appContext);

        res = appContext.getResources();
        density = res.getDisplayMetrics().density;
        width = res.getDisplayMetrics().widthPixels;
        height = res.getDisplayMetrics().heightPixels;

        // extra-large screens use a fixed density
        screenSize = res.getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        // On XLARGE layouts density is set to 2, so it no longer equals the display metrics
        // density there. Width and height remain the real pixel counts.
        if (screenSize == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            density = 2;
        }

        // If the package lookup fails, appVersion becomes "N/A" rather than staying null.
        try {
            appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            appVersion = "N/A";
            e.printStackTrace();
        }
    }

    /**
     * The system property welvovio.server (a base address such as http://127.0.0.1:8082/) points
     * every server address of the app at another host; without it the address stays as given.
     */
    public static String server(String url) {
        String base = System.getProperty("welvovio.server");
        if (base == null || base.isEmpty())
            return url;
        return url.replaceFirst("^https?://[^/]+/", base.endsWith("/") ? base : base + "/");
    }

    /**
     * These initializers run once, when the class loads. Setting the system property after
     * StaticData has loaded therefore does not change these addresses.
     */
    public static String MainUrl = server("http://203.0.113.16:8082/WelvovioWebservice.asmx/");
    public static String imgUploadURL = server("http://203.0.113.16:8082/UploadImage.aspx/");
    public static String imgUploadURL_register = server("http://203.0.113.16:8082/IdentificationCardUpload.aspx/SaveImages/");
    public static String imgUploadURL_register_selfi = server("http://203.0.113.16:8082/CleanerUpload.aspx/");
    public static String FromUserID = "strFrmUserID";
    public static String ToUserID = "ToUserID";
    public static String FrmTime = "FrmTime";
    public static String ToTime = "ToTime";
    public static String ListPosition = "Position";
    public static String POJO = "POJO";
    public static String strMsgBody = "strMsgBody";
    public static String JOBID = "JOBID";

    /**
     * The fields are public and not final, so any code can reassign these names.
     */
    public static String isMaidLogin = "isMaidLogin";
    public static String isCustLogin = "isCustLogin";

    public static String isReschedule = "isReschedule";
    public static String isFromCreateJob = "isFromCreateJob";
    public static String isInvation = "isInvation";
    public static String isFromApp = "isFromApp";
    public static String isPymDone = "isPymDone";
    public static String isFromPush = "isFromPush";
    public static String isChatActivity = "isChatActivity";
    public static String isFrmCrteJob = "isFrmCrteJob";
    public static String isFrmMadFrag = "isFrmMadFrag";
    public static String isFrmProfile = "isFrmProfile";
    public static String isShowPop = "isShowPop";
    public static String isFrmOtherPrfile = "isFrmOtherPrfile";
    public static String isfrmBidOnJob = "isfrmBidOnJob";
    public static String isfrmSchedl = "isfrmSchedl";
    public static String isfrmRecurrnt = "isfrmRecurrnt";
    public static String isfrmHistry = "isfrmHistry";
    public static String isFrmMaid="isFrmMaid";
    public static String isFrmCustmer="isFrmCustmer";
    public static String isFrmMaidDetail="isFrmMaidDetail";
    public static String isFrmMyJob = "isFrmMyJob";
    public static String DeviceToken = "DeviceToken";
}

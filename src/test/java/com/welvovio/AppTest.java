package com.welvovio;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.welvovio.server.StandInServer;

import org.json.JSONObject;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

/**
 * Base of the app's tests: starts the stand-in server once per JVM, points the app at it through
 * the welvovio.server setting, and drives screens as a user would.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class AppTest {

    static final String SERVER = startServer();
    private static final AtomicInteger SEQ = new AtomicInteger((int) (System.nanoTime() % 100000));

    private static synchronized String startServer() {
        String base = System.getProperty("welvovio.server");
        if (base == null) {
            base = StandInServer.start(0).baseUrl();
            System.setProperty("welvovio.server", base);
        }
        return base;
    }

    /** A fresh 11-digit mobile number, so tests sharing the server do not meet. */
    static String newMobile() {
        return String.format("119%08d", SEQ.incrementAndGet() * 7919 % 100000000);
    }

    /**
     * Runs the main looper until cond holds, failing after about 15 s. Counted in sleeps, because
     * Robolectric's clock does not move by itself.
     */
    static void waitFor(String what, BooleanSupplier cond) {
        for (int i = 0; ; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean())
                return;
            if (i > 750)
                fail("timed out waiting for " + what);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Calls a server endpoint directly (GET with query parameters), as the other side would. */
    static JSONObject api(String endpoint, Object... keysAndValues) {
        try {
            StringBuilder url = new StringBuilder(SERVER + "WelvovioWebservice.asmx/" + endpoint + "?");
            for (int i = 0; i < keysAndValues.length; i += 2) {
                url.append(keysAndValues[i]).append('=')
                        .append(URLEncoder.encode(String.valueOf(keysAndValues[i + 1]), "UTF-8")).append('&');
            }
            HttpURLConnection con = (HttpURLConnection) new URL(url.toString()).openConnection();
            try (InputStream in = con.getInputStream()) {
                return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Registers a user through the server's Register endpoint; returns its id. */
    static int register(int roleId, String name, String mobile, String password, String services) throws Exception {
        JSONObject res = api("Register", "id", 0, "RoleId", roleId, "UserFullName", name,
                "UserEmail", mobile + "@mail.example", "UserMobile", mobile, "UserPassword", password,
                "UserGender", "F", "UserDOB", "01-01-1990", "UserAddress", "1 Main Street",
                "UserDeviceType", "android", "UserLatitude", "-23.55", "UserLongitude", "-46.63",
                "UserDeviceId", "", "profilepic", "", "IdentificationRG", "", "IdentificationCPF", "",
                "IdentificationRGCard", "", "BankNumber", "", "AgencyNumber", "", "AccountNumber", "",
                "CreditNumber", "", "ZipCode", "01000", "AboutMe", "About " + name, "DailyRate", 30,
                "DailyRateCurrency", "$", "Distance", "15000", "services", services, "Selfiepic", "");
        return res.getJSONObject("data").getInt("UserId");
    }

    /** "MM-dd-yyyy" of today plus some days. */
    static String day(int plusDays) {
        return java.time.LocalDate.now().plusDays(plusDays).format(java.time.format.DateTimeFormatter.ofPattern("MM-dd-yyyy"));
    }

    /** A visit of host and cleaner on that day, 09:00 to 11:00 AM: an invitation the cleaner accepted. */
    static int visit(int hostId, int cleanerId, String day) throws Exception {
        return visit(hostId, cleanerId, day, "09:00 AM", "11:00 AM");
    }

    static int visit(int hostId, int cleanerId, String day, String from, String to) throws Exception {
        int job = api("CreateBidInvite", "userid", cleanerId, "InvitorId", hostId, "RatePer", "30",
                "AvailableFromDate", day, "AvailabiltyTimeFrom", from, "AvailableToDate", day,
                "AvailabiltyTimeTo", to, "ServiceName", "Cooking", "JobAddress", "1 Main Street")
                .getJSONObject("data").getInt("Id");
        api("AcceptInvite", "userid", cleanerId, "JobId", job, "InvitorId", hostId, "IsAccepted", "true");
        return job;
    }

    /** Logs a host in through the login screen and returns the customer home it opens. */
    static CustomerHomeActivity hostHome(String mobile, String password) {
        CustomerHomeActivity home = await(logIn(mobile, password), CustomerHomeActivity.class);
        forgetStarts(home);
        return home;
    }

    /** Drops the starts recorded so far (e.g. permission requests), so await sees only new ones. */
    static void forgetStarts(Activity a) {
        while (shadowOf(a).getNextStartedActivity() != null) ;
    }

    /** Types into the address field, waits for the stand-in's Places suggestions and picks the first. */
    static void pickPlace(Activity a, String input) {
        android.widget.AutoCompleteTextView field = a.findViewById(R.id.autotext_from);
        field.setText(input);
        waitFor("the suggestions", () -> {
            try {
                return field.getAdapter().getCount() > 0;
            } catch (NullPointerException e) {   // the screens' adapters have no list before the first answer
                return false;
            }
        });
        field.showDropDown();
        try {   // a tap on the first suggestion
            java.lang.reflect.Field popup = android.widget.AutoCompleteTextView.class.getDeclaredField("mPopup");
            popup.setAccessible(true);
            android.widget.ListView list = ((android.widget.ListPopupWindow) popup.get(field)).getListView();
            list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        waitFor("the place's position", () -> !latestDialog().isShowing());
    }

    /** Taps a date field and sets today plus some days in the date picker that opens. */
    static void pickDate(Activity a, int id, int plusDays) {
        click(a, id);
        java.time.LocalDate d = java.time.LocalDate.now().plusDays(plusDays);
        android.app.DatePickerDialog picker = (android.app.DatePickerDialog) latestDialog();
        picker.updateDate(d.getYear(), d.getMonthValue() - 1, d.getDayOfMonth());
        picker.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row view at pos of a list, laid out. */
    static View row(androidx.recyclerview.widget.RecyclerView list, int pos) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(pos).itemView;
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Types the mobile and password on a new login screen and taps Log in. */
    static LoginActivity logIn(String mobile, String password) {
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.et_mob, mobile);
        type(login, R.id.et_pwd, password);
        click(login, R.id.rel_login);
        return login;
    }

    /** Creates the activity and, as Android does, starts and resumes it unless it finished in onCreate. */
    static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        org.robolectric.android.controller.ActivityController<T> c = Robolectric.buildActivity(cls, intent).create();
        if (!c.get().isFinishing())
            c.start().postCreate(null).resume().visible();
        return c.get();
    }

    static <T extends Activity> T open(Class<T> cls) {
        return launch(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    /** Opens the activity that a started the last, with the intent it was given. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T follow(Activity a, Class<T> expected) {
        Intent next = shadowOf(a).getNextStartedActivity();
        assertNotNull("nothing was started from " + a.getClass().getSimpleName(), next);
        if (!expected.getName().equals(next.getComponent().getClassName()))
            fail("started " + next.getComponent().getClassName() + ", expected " + expected.getName());
        return launch(expected, next);
    }

    /** Waits until a starts another activity and opens it. */
    static <T extends Activity> T await(Activity a, Class<T> expected) {
        waitFor(expected.getSimpleName(), () -> shadowOf(a).peekNextStartedActivity() != null);
        return follow(a, expected);
    }

    /** Draws the activity's window to target/screenshots/name. */
    static void screenshot(Activity a, String name) throws Exception {
        View root = a.getWindow().getDecorView();
        android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(root.getWidth(), root.getHeight(),
                android.graphics.Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(b));
        java.io.File out = new java.io.File(System.getProperty("screenshot.dir", "target/screenshots"), name);
        out.getParentFile().mkdirs();
        try (java.io.OutputStream os = new java.io.FileOutputStream(out)) {
            b.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, os);
        }
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    static void click(Activity a, int id) {
        View v = a.findViewById(id);
        assertNotNull("no view to click", v);
        v.performClick();
    }

    /** "title|message" of the latest message dialog (MyApplication.popErrorMsg), or null. */
    static String latestAlertText() {
        java.util.List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog d = shown.get(i);
            if (d instanceof android.app.AlertDialog && !(d instanceof android.app.ProgressDialog)) {
                org.robolectric.shadows.ShadowAlertDialog s = shadowOf((android.app.AlertDialog) d);
                return s.getTitle() + "|" + s.getMessage();
            }
        }
        return null;
    }

    /** A w x h PNG picture. */
    static byte[] png(int w, int h) throws java.io.IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(w, h, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", out);
        return out.toByteArray();
    }

    /**
     * Taps the view that asks for a picture, answers the request with a w x h PNG file (there is
     * no gallery here) and waits for the upload.
     */
    static void pickPicture(Activity a, int id, int w, int h) throws Exception {
        click(a, id);
        Intent request = shadowOf(a).getNextStartedActivity();
        java.io.File f = java.io.File.createTempFile("picture", ".png");
        f.deleteOnExit();
        java.nio.file.Files.write(f.toPath(), png(w, h));
        shadowOf(a).receiveResult(request, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(f)));
        waitFor("the upload", () -> !latestDialog().isShowing());
    }

    /** The app's Retrofit with the interceptor in front of its web service calls, for appRetrofit. */
    static retrofit2.Retrofit.Builder intercepted(okhttp3.Interceptor interceptor) {
        retrofit2.Retrofit app = com.welvovio.utils.APIClient.getClient();
        return app.newBuilder().client(((okhttp3.OkHttpClient) app.callFactory()).newBuilder().addInterceptor(interceptor).build());
    }

    /** For intercepted: the server answers every call with 500 Server Error. */
    static okhttp3.Interceptor serverError() {
        return chain -> new okhttp3.Response.Builder().request(chain.request()).protocol(okhttp3.Protocol.HTTP_1_1)
                .code(500).message("Server Error").body(okhttp3.ResponseBody.create(null, "")).build();
    }

    /** Whether a progress dialog is still up. */
    static boolean progressShown() {
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (d instanceof android.app.ProgressDialog && d.isShowing())
                return true;
        return false;
    }

    /** Puts r in place of APIClient's one Retrofit; null lets it build its own again. */
    static void appRetrofit(retrofit2.Retrofit r) throws ReflectiveOperationException {
        java.lang.reflect.Field f = com.welvovio.utils.APIClient.class.getDeclaredField("retrofit");
        f.setAccessible(true);
        f.set(null, r);
    }

    static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }
}

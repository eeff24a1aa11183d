// Stand-in for the app's web service, which cannot be had: accounts (register, log in and out, OTP,
// forgotten password, profile), cleaner preferences, picture uploads and customer support.
package com.welvovio.server;

import static com.welvovio.server.Store.fail;
import static com.welvovio.server.Store.map;
import static com.welvovio.server.Store.ok;

import com.welvovio.server.StandInServer.Handler;
import com.welvovio.server.StandInServer.Req;
import com.welvovio.server.Store.User;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Maps the account routes to handlers that read a Req and answer through Store.ok or Store.fail,
 * all working on the shared Store's users, OTP codes, images and support messages. register must
 * fill the route map before any request arrives. Login and both profile routes answer with
 * loginData, which adds one availability entry only for role 3.
 */
final class Accounts {

    private final Store st;
    private final Random random = new Random();

    Accounts(Store st) {
        this.st = st;
    }

    void register(Map<String, Handler> routes) {
        routes.put("Login", this::login);
        routes.put("Register", r -> saveProfile(r, "UserEmail"));
        routes.put("UpdateRegister", r -> saveProfile(r, "useremail"));
        routes.put("Logout", this::logout);
        routes.put("GetUserDetails", this::userDetails);
        routes.put("SendOTP", this::sendOtp);
        routes.put("ForgetPasswordOTP", this::forgetPasswordOtp);
        routes.put("ForgetPassword", this::forgetPassword);
        routes.put("UpdatePreference", this::updatePreference);
        routes.put("ViewPreference", r -> {
            User u = st.user(r.i("userid"));
            return u == null ? fail("User not found") : ok(preference(u));
        });
        routes.put("SaveAvailability", this::saveAvailability);
        routes.put("SaveServices", r -> {
            User u = st.user(r.i("userid"));
            if (u == null)
                return fail("User not found");
            u.services = Store.serviceList(r.s("services"));
            return ok(null);
        });
        routes.put("SentEmailAdmin", r -> {
            st.supportMessages.add(new String[]{r.s("Id"), r.s("Message")});
            return ok(null);
        });
    }

    /** The user whose e-mail (any case) or mobile (digits only) is the given text. */
    private User find(String login) {
        String digits = login.replaceAll("\\D", "");
        for (User u : st.users.values()) {
            if (!login.trim().isEmpty() && u.email.equalsIgnoreCase(login.trim()))
                return u;
            if (!digits.isEmpty() && u.mobile.replaceAll("\\D", "").equals(digits))
                return u;
        }
        return null;
    }

    private Object login(Req r) {
        User u = find(r.s("UserEmail"));
        if (u == null)
            return fail("This e-mail or mobile number is not registered");
        if (!u.password.equals(r.s("Password")))
            return fail("Incorrect Password");
        u.online = true;
        if (r.params.containsKey("DeviceId"))
            u.deviceId = r.s("DeviceId");
        if (r.params.containsKey("DeviceType"))
            u.deviceType = r.s("DeviceType");
        return ok(loginData(u));
    }

    /** Register (id 0: a new user; id of a user: his update) and UpdateRegister. */
    private Object saveProfile(Req r, String emailKey) {
        User u = st.user(r.i("id"));
        boolean isNew = u == null;
        // A new user needs both id 0 and the Register route, so UpdateRegister with an unknown id
        // fails instead of creating a user.
        if (isNew && (r.i("id") != 0 || emailKey.equals("useremail")))
            return fail("User not found");
        String email = r.s(emailKey).trim();
        String mobile = r.s("UserMobile").replaceAll("\\D", "");
        for (User other : st.users.values()) {
            if (other == u)
                continue;
            if (!email.isEmpty() && other.email.equalsIgnoreCase(email))
                return fail("This e-mail is already registered");
            if (!mobile.isEmpty() && other.mobile.replaceAll("\\D", "").equals(mobile))
                return fail("This mobile number is already registered");
        }
        if (isNew) {
            u = new User();
            u.id = st.nextUser++;
            u.created = Store.now();
            st.users.put(u.id, u);
        }
        Map<String, String> p = r.params;
        if (r.i("RoleId") > 0)
            u.roleId = r.i("RoleId");
        if (p.containsKey(emailKey))
            u.email = email;
        if (!r.s("UserPassword").isEmpty())
            u.password = r.s("UserPassword");
        u.fullName = p.getOrDefault("UserFullName", u.fullName);
        u.mobile = p.getOrDefault("UserMobile", u.mobile);
        u.gender = p.getOrDefault("UserGender", u.gender);
        u.dob = p.getOrDefault("UserDOB", u.dob);
        u.address = p.getOrDefault("UserAddress", u.address);
        u.deviceType = p.getOrDefault("UserDeviceType", u.deviceType);
        u.latitude = p.getOrDefault("UserLatitude", u.latitude);
        u.longitude = p.getOrDefault("UserLongitude", u.longitude);
        u.deviceId = p.getOrDefault("UserDeviceId", u.deviceId);
        u.profilePic = p.getOrDefault("profilepic", u.profilePic);
        u.identificationRG = p.getOrDefault("IdentificationRG", u.identificationRG);
        u.identificationCPF = p.getOrDefault("IdentificationCPF", u.identificationCPF);
        u.identificationRGCard = p.getOrDefault("IdentificationRGCard", u.identificationRGCard);
        u.bankNumber = p.getOrDefault("BankNumber", u.bankNumber);
        u.agencyNumber = p.getOrDefault("AgencyNumber", u.agencyNumber);
        u.accountNumber = p.getOrDefault("AccountNumber", u.accountNumber);
        u.creditNumber = p.getOrDefault("CreditNumber", u.creditNumber);
        u.zipCode = p.getOrDefault("ZipCode", u.zipCode);
        u.aboutMe = p.getOrDefault("AboutMe", u.aboutMe);
        u.selfiePic = p.getOrDefault("Selfiepic", u.selfiePic);
        u.dailyRateCurrency = p.getOrDefault("DailyRateCurrency", u.dailyRateCurrency);
        if (p.containsKey("DailyRate"))
            u.dailyRate = Store.whole(r.s("DailyRate"));
        if (!r.s("Distance").isEmpty())
            u.distance = Store.whole(r.s("Distance"));
        if (p.containsKey("services"))
            u.services = Store.serviceList(r.s("services"));
        return ok(loginData(u));
    }

    private Object logout(Req r) {
        User u = st.user(r.i("userid"));
        if (u != null)
            u.online = false;
        return ok(null);
    }

    private Object userDetails(Req r) {
        User u = st.user(r.i("Userid"));
        if (u == null)
            return fail("User not found");
        return ok(map("UserId", u.id, "RoleId", u.roleId, "UserFullName", u.fullName,
                "UserProfilePic", u.profilePic, "UserEmail", u.email, "UserMobile", u.mobile,
                "UserAddress", u.address, "UserLatitude", u.latitude, "UserLongitude", u.longitude,
                "AboutMe", u.aboutMe, "ZipCode", u.zipCode, "DailyRate", u.dailyRate));
    }

    private String newCode() {
        // Always four digits: 1000 plus a value from 0 to 8999 gives 1000 to 9999.
        return String.valueOf(1000 + random.nextInt(9000));
    }

    /** No SMS here: the code is the answer's data. */
    private Object sendOtp(Req r) {
        String code = newCode();
        st.otps.put(r.s("MobileNumber"), code);
        return ok(code);
    }

    private Object forgetPasswordOtp(Req r) {
        if (find(r.s("MobileNumber")) == null)
            return fail("This mobile number is not registered");
        String code = newCode();
        st.otps.put(r.s("MobileNumber"), code);
        return ok(code);
    }

    private Object forgetPassword(Req r) {
        User u = find(r.s("Email"));
        if (u == null)
            return fail("This e-mail or mobile number is not registered");
        if (r.s("Password").isEmpty())
            return fail("Please enter the new password");
        if (!r.s("Password").equals(r.s("confirmpassword")))
            return fail("Password and confirm password do not match");
        u.password = r.s("Password");
        return ok("Password changed successfully", null);
    }

    private Object updatePreference(Req r) {
        User u = st.user(r.i("userId"));
        if (u == null)
            return fail("User not found");
        String[] keys = {"cooking", "cleaning", "washing", "drying"};
        if (r.params.containsKey("cooking") || r.params.containsKey("cleaning")
                || r.params.containsKey("washing") || r.params.containsKey("drying")) {
            List<String> services = new ArrayList<>();
            for (int i = 0; i < keys.length; i++)
                if (r.b(keys[i]))
                    services.add(Store.SERVICES[i]);
            u.services = services;
        }
        if (!r.s("distance").isEmpty())
            u.distance = Store.whole(r.s("distance"));
        if (!r.s("dailyRate").isEmpty())
            u.dailyRate = Store.whole(r.s("dailyRate"));
        if (!r.s("timeFrom").isEmpty())
            u.prefTimeFrom = u.availableFromTime = r.s("timeFrom");
        if (!r.s("timeTo").isEmpty())
            u.prefTimeTo = u.availableToTime = r.s("timeTo");
        return ok(preference(u));
    }

    private Object saveAvailability(Req r) {
        User u = st.user(r.i("userid"));
        if (u == null)
            return fail("User not found");
        if (!r.s("AvailableFromTime").isEmpty())
            u.availableFromTime = r.s("AvailableFromTime");
        if (!r.s("AvailableToTime").isEmpty())
            u.availableToTime = r.s("AvailableToTime");
        if (!r.s("DailyRate").isEmpty())
            u.dailyRate = Store.whole(r.s("DailyRate"));
        if (!r.s("DailyRateCurrency").isEmpty())
            u.dailyRateCurrency = r.s("DailyRateCurrency");
        if (!r.s("Distance").isEmpty())
            u.distance = Store.whole(r.s("Distance"));
        return ok(null);
    }

    /** POST <anything>/ApplicationImages or /StoreImages: keeps the bytes, answers the file name. */
    static Object upload(Store st, Req r) {
        if (r.fileBytes == null)
            return fail("No file received");
        String original = r.fileName == null || r.fileName.isEmpty() ? "image.jpg" : r.fileName;
        // The counter comes first, then the base name with any folder part removed and other
        // characters turned into underscores. For example, counter 7 with "C:\pics\my photo.png"
        // gives "7_my_photo.png".
        String name = (st.nextImage++) + "_" + original.replaceAll(".*[/\\\\]", "").replaceAll("[^A-Za-z0-9._-]", "_");
        st.images.put(name, r.fileBytes);
        return ok(name);
    }

    // ---- answers

    private Map<String, Object> loginData(User u) {
        List<Object> availability = new ArrayList<>();
        if (u.roleId == 3)
            availability.add(map("AvailableFromTime", timeMillis(u.availableFromTime, 8 * 60),
                    "AvailableToTime", timeMillis(u.availableToTime, 18 * 60),
                    "DailyRate", u.dailyRate, "DailyRateCurrency", u.dailyRateCurrency, "Distance", u.distance));
        List<Object> services = new ArrayList<>();
        for (String s : u.services)
            services.add(map("ServiceName", s));
        return map("UserId", u.id, "RoleId", u.roleId, "UserFullName", u.fullName,
                "UserEmail", u.email.isEmpty() ? u.mobile : u.email, "UserPassword", u.password,
                "UserMobile", u.mobile, "UserGender", u.gender, "UserDOB", u.dob, "UserAddress", u.address,
                "UserLatitude", u.latitude, "UserLongitude", u.longitude,
                "UserDeviceType", u.deviceType, "UserDeviceId", u.deviceId, "ProfilePic", u.profilePic,
                "IdentificationRG", u.identificationRG, "IdentificationCPF", u.identificationCPF,
                "IdentificationRGCard", u.identificationRGCard, "Selfiepic", u.selfiePic,
                "BankNumber", u.bankNumber, "AgencyNumber", u.agencyNumber, "AccountNumber", u.accountNumber,
                "CreditNumber", u.creditNumber, "ZipCode", u.zipCode, "AboutMe", u.aboutMe,
                "ListUserAvailability", availability, "ListUserService", services);
    }

    /**
     * Availability times as the app keeps them: epoch ms whose time of day counts (like the app's
     * own defaults, 08:00 AM and 06:00 PM on 1 Jan 1970).
     */
    private static String timeMillis(String stored, int defaultMinutes) {
        if (stored.matches("-?\\d+"))
            return stored;
        int m = Store.minutes(stored);
        return String.valueOf(Store.millis(LocalDate.of(1970, 1, 1), m < 0 ? defaultMinutes : m));
    }

    private Map<String, Object> preference(User u) {
        return map("Id", u.id, "UserId", u.id, "Distance", u.distance,
                "Cooking", String.valueOf(u.services.contains("Cooking")),
                "Cleaning", String.valueOf(u.services.contains("Cleaning")),
                "Washing", String.valueOf(u.services.contains("Washing")),
                "Drying", String.valueOf(u.services.contains("Drying Clothes")),
                "DailyRate", u.dailyRate, "TimeTo", u.prefTimeTo, "TimeFrom", u.prefTimeFrom, "IsActive", true,
                "CreateOn", Instant.ofEpochMilli(u.created).atZone(ZoneId.systemDefault()).toLocalDate().format(Store.JOB_DATE),
                "services", String.join(", ", u.services));
    }
}

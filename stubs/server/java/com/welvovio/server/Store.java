// Stand-in for the app's web service, which cannot be had: the in-memory data and the small rules
// (dates, times, pictures, notifications) that the handlers share.
package com.welvovio.server;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Store {

    static final String[] SERVICES = {"Cooking", "Cleaning", "Washing", "Drying Clothes"};
    static final DateTimeFormatter JOB_DATE = DateTimeFormatter.ofPattern("MM-dd-yyyy", Locale.US);
    static final DateTimeFormatter CALENDAR_DATE = DateTimeFormatter.ofPattern("MM/dd/yyyy", Locale.US);

    static final class User {
        int id, roleId;
        String fullName = "", email = "", mobile = "", password = "", gender = "", dob = "", address = "";
        String deviceType = "", latitude = "", longitude = "", deviceId = "", profilePic = "";
        String identificationRG = "", identificationCPF = "", identificationRGCard = "", selfiePic = "";
        String bankNumber = "", agencyNumber = "", accountNumber = "", creditNumber = "", zipCode = "", aboutMe = "";
        // cleaner availability and services
        String dailyRate = "", dailyRateCurrency = "$", distance = "0";
        String availableFromTime = "", availableToTime = "";   // "" = not set (no time filter)
        String prefTimeFrom = "", prefTimeTo = "";
        List<String> services = new ArrayList<>();
        boolean online;
        long created;
    }

    static final class Job {
        int id, userId, maidId;                 // userId = host who posted it, maidId = assigned cleaner (0 = open)
        String fromDate = "", fromTime = "", toDate = "", toTime = "";
        String serviceName = "", desc = "", address = "", lat = "", lng = "", rate = "";
        long created;
        boolean deleted, cancelled, checkIn, checkOut, paid;
        int inviteeId;                           // invitation: the invited cleaner
        String invite = "";                      // "", "pending", "accepted", "declined"
        boolean rescheduled;                     // a reschedule waits for the other side
        int rescheduledBy;
        String resFromDate = "", resFromTime = "", resToDate = "", resToTime = "";

        boolean isVisit() {
            return maidId != 0 && !cancelled && !deleted;
        }

        LocalDate startDay() {
            return day(fromDate);
        }

        LocalDate endDay() {
            LocalDate d = day(toDate);
            return d != null ? d : startDay();
        }

        long startMillis() {
            return millis(startDay(), minutes(fromTime));
        }

        long endMillis() {
            return millis(endDay(), minutes(toTime));
        }
    }

    static final class Bid {
        int id, jobId, userId;
        String ratePer = "", desc = "", status = "Change";
    }

    static final class Note {
        int id, fromUserId, toUserId, jobId;
        String type, message, timeFrom = "", timeTo = "";
        boolean read;
        long created;
    }

    static final class Chat {
        int fromId, toId;
        String message, time;
    }

    static final class Rating {
        int rateBy, rateTo, jobId, stars;
    }

    String baseUrl = "";
    int nextUser = 1, nextJob = 1, nextBid = 1, nextNote = 1, nextImage = 1;
    final Map<Integer, User> users = new LinkedHashMap<>();
    final Map<Integer, Job> jobs = new LinkedHashMap<>();
    final Map<Integer, Bid> bids = new LinkedHashMap<>();
    final List<Note> notes = new ArrayList<>();
    final List<Chat> chats = new ArrayList<>();
    final List<Rating> ratings = new ArrayList<>();
    final List<String[]> payments = new ArrayList<>();       // {amount, data, jobId}
    final List<String[]> supportMessages = new ArrayList<>(); // {userId, message}
    final Map<String, byte[]> images = new LinkedHashMap<>();
    final Map<String, String> otps = new LinkedHashMap<>();   // mobile -> last code sent

    User user(int id) {
        return users.get(id);
    }

    String name(int userId) {
        User u = users.get(userId);
        return u == null ? "" : u.fullName;
    }

    /** Full address of a stored picture ("" when there is none). */
    String picUrl(String fileName) {
        return fileName == null || fileName.isEmpty() ? "" : baseUrl + "ApplicationImages/" + fileName;
    }

    void notify(int from, int to, int jobId, String type, String message, String timeFrom, String timeTo) {
        if (to == 0)
            return;
        Note n = new Note();
        n.id = nextNote++;
        n.fromUserId = from;
        n.toUserId = to;
        n.jobId = jobId;
        n.type = type;
        n.message = message;
        n.timeFrom = timeFrom == null ? "" : timeFrom;
        n.timeTo = timeTo == null ? "" : timeTo;
        n.created = now();
        notes.add(n);
    }

    Job newJob(int hostId) {
        Job j = new Job();
        j.id = nextJob++;
        j.userId = hostId;
        j.created = now();
        jobs.put(j.id, j);
        return j;
    }

    /** Active visits (assigned, not cancelled) of a user, host or cleaner, earliest first. */
    List<Job> visitsOf(int userId) {
        List<Job> list = new ArrayList<>();
        for (Job j : jobs.values())
            if (j.isVisit() && (j.userId == userId || j.maidId == userId))
                list.add(j);
        list.sort((a, b) -> Long.compare(a.startMillis(), b.startMillis()));
        return list;
    }

    // ---- time: "now" is System.currentTimeMillis() so that, in one JVM, server and app agree

    static long now() {
        return System.currentTimeMillis();
    }

    static LocalDate today() {
        return Instant.ofEpochMilli(now()).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    /** "MM-dd-yyyy", "MM/dd/yyyy" or epoch milliseconds; null when none of these. */
    static LocalDate day(String s) {
        if (s == null || s.trim().isEmpty())
            return null;
        s = s.trim();
        try {
            if (s.matches("-?\\d{6,}"))
                return Instant.ofEpochMilli(Long.parseLong(s)).atZone(ZoneId.systemDefault()).toLocalDate();
            Matcher m = Pattern.compile("^(\\d{1,2})[-/](\\d{1,2})[-/](\\d{4})").matcher(s);
            if (m.find())
                return LocalDate.of(Integer.parseInt(m.group(3)), Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)));
        } catch (RuntimeException e) {
            return null;
        }
        return null;
    }

    /** Minute of the day of "hh:mm AM", "HH:mm" or epoch milliseconds; -1 when none of these. */
    static int minutes(String s) {
        if (s == null || s.trim().isEmpty())
            return -1;
        s = s.trim();
        if (s.matches("-?\\d{4,}")) {
            var t = Instant.ofEpochMilli(Long.parseLong(s)).atZone(ZoneId.systemDefault());
            return t.getHour() * 60 + t.getMinute();
        }
        Matcher m = Pattern.compile("(\\d{1,2}):(\\d{2})\\s*([AaPp])?").matcher(s);
        if (!m.find())
            return -1;
        int h = Integer.parseInt(m.group(1));
        if (m.group(3) != null)
            h = h % 12 + (m.group(3).equalsIgnoreCase("p") ? 12 : 0);
        return h * 60 + Integer.parseInt(m.group(2));
    }

    static long millis(LocalDate day, int minutes) {
        if (day == null)
            return 0;
        return day.atStartOfDay(ZoneId.systemDefault()).plusMinutes(Math.max(minutes, 0)).toInstant().toEpochMilli();
    }

    // ---- numbers and services

    static double num(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** "30.0" -> "30"; other text unchanged. */
    static String whole(String s) {
        if (s == null)
            return "";
        try {
            double d = Double.parseDouble(s.trim());
            if (d == Math.rint(d) && !Double.isInfinite(d))
                return String.valueOf((long) d);
        } catch (RuntimeException ignored) {
        }
        return s.trim();
    }

    /** Splits "Cooking, Cleaning" or "Cooking,Cleaning" into names (known names in their usual case). */
    static List<String> serviceList(String s) {
        List<String> list = new ArrayList<>();
        if (s != null)
            for (String part : s.split(",")) {
                String name = part.trim();
                for (String known : SERVICES)
                    if (known.equalsIgnoreCase(name))
                        name = known;
                if (!name.isEmpty())
                    list.add(name);
            }
        return list;
    }

    static boolean overlap(List<String> a, List<String> b) {
        for (String x : a)
            for (String y : b)
                if (x.equalsIgnoreCase(y))
                    return true;
        return false;
    }

    /** Distance in metres between two positions. */
    static double metres(double lat1, double lng1, double lat2, double lng2) {
        double r = 6371000, dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.asin(Math.sqrt(a));
    }

    // ---- JSON building

    static Map<String, Object> map(Object... keyValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < keyValues.length; i += 2)
            m.put((String) keyValues[i], keyValues[i + 1]);
        return m;
    }

    static Map<String, Object> ok(Object data) {
        return map("status", "1", "message", "success", "data", data);
    }

    static Map<String, Object> ok(String message, Object data) {
        return map("status", "1", "message", message, "data", data);
    }

    static Map<String, Object> fail(String message) {
        return map("status", "0", "message", message, "data", null);
    }

    static List<Object> list(Object... items) {
        return new ArrayList<>(Arrays.asList(items));
    }
}

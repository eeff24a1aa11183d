// Stand-in for the app's web service, which cannot be had: jobs posted by hosts, the cleaners'
// job search, the hosts' cleaner search, bids and invitations.
package com.welvovio.server;

import static com.welvovio.server.Store.fail;
import static com.welvovio.server.Store.map;
import static com.welvovio.server.Store.num;
import static com.welvovio.server.Store.ok;

import com.welvovio.server.StandInServer.Handler;
import com.welvovio.server.StandInServer.Req;
import com.welvovio.server.Store.Bid;
import com.welvovio.server.Store.Job;
import com.welvovio.server.Store.User;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Maps the job, bid and invitation routes to handlers over the shared Store's jobs, bids and
 * users. A job reaches a cleaner in one of two ways. It can be open, found through GetJobSearches,
 * with a bid that AcceptBid turns into an assignment by setting maidId. Or it can be an
 * invitation, whose invite field moves from "pending" to "accepted" or "declined". Once maidId is
 * set, the job is left out of searches and refuses new bids.
 */
final class Jobs {

    private final Store st;

    Jobs(Store st) {
        this.st = st;
    }

    void register(Map<String, Handler> routes) {
        routes.put("CreateJob", this::createJob);
        routes.put("GetJob", r -> {
            List<Object> list = new ArrayList<>();
            for (Job j : st.jobs.values())
                if (j.userId == r.i("userid") && !j.deleted)
                    list.add(item(st, j, r.i("userid")));
            return ok(list);
        });
        routes.put("GetJobById", r -> {
            Job j = st.jobs.get(r.i("Id"));
            return j == null || j.deleted ? fail("Job not found") : ok(item(st, j, 0));
        });
        routes.put("DeleteJobById", r -> {
            Job j = st.jobs.get(r.i("JobId"));
            if (j == null || j.deleted)
                return fail("Job not found");
            j.deleted = true;
            return ok(null);
        });
        routes.put("GetJobSearches", this::jobSearches);
        routes.put("GetMaidList", this::maidList);
        routes.put("CreateBid", this::createBid);
        routes.put("GetJobBid", this::jobBids);
        routes.put("AcceptBid", this::acceptBid);
        routes.put("CreateBidInvite", this::createInvite);
        routes.put("AcceptInvite", r -> {
            Job j = st.jobs.get(r.i("JobId"));
            if (j == null || j.deleted || j.cancelled)
                return fail("Job not found");
            // callers disagree on which id is which: the cleaner is the invited one, else whichever is a cleaner
            int cleaner = j.inviteeId;
            for (int id : new int[]{r.i("userid"), r.i("InvitorId")})
                if (cleaner == 0 && st.user(id) != null && st.user(id).roleId == 3)
                    cleaner = id;
            return answerInvite(st, j, cleaner, r.b("IsAccepted"));
        });
        routes.put("GetNullNotification", this::pendingInvitations);
    }

    /** A job as the app's job models read it (HomeMaidModel, GetJobByIDModel, Create_Job_model). */
    static Map<String, Object> item(Store st, Job j, int viewer) {
        boolean isBid = false;
        for (Bid b : st.bids.values())
            if (b.jobId == j.id && b.userId == viewer)
                isBid = true;
        return map("Id", j.id, "UserId", j.userId, "MaidId", j.maidId,
                "AvailableFromDate", j.fromDate, "AvailableFromTime", j.fromTime,
                "AvailableToDate", j.toDate, "AvailableToTime", j.toTime,
                "ServiceName", j.serviceName, "JobDesc", j.desc, "JobAddress", j.address,
                "JobLat", j.lat, "JobLong", j.lng, "CreatedDate", date(j.created), "RatePerHour", j.rate,
                "Invites", String.valueOf(j.inviteeId), "IsCancel", String.valueOf(j.cancelled),
                "PaymentStatus", j.paid, "ChekInStatus", j.checkIn, "NextNotification", "", "CheckOut", j.checkOut,
                "IsRescheduled", j.rescheduled, "IsRescheduledUserId", j.rescheduledBy,
                "IsRescheduledFromTime", j.rescheduled ? j.resFromTime : "",
                "IsRescheduledToTime", j.rescheduled ? j.resToTime : "",
                "IsBid", isBid, "IsInvite", j.invite.equals("pending") && j.inviteeId == viewer);
    }

    static String date(long millis) {
        return Instant.ofEpochMilli(millis).atZone(ZoneId.systemDefault()).toLocalDate().format(Store.JOB_DATE);
    }

    private static void fill(Job j, Req r, String fromTimeKey, String toTimeKey, String rateKey) {
        j.fromDate = r.s("AvailableFromDate");
        j.toDate = r.s("AvailableToDate").isEmpty() ? j.fromDate : r.s("AvailableToDate");
        j.fromTime = r.s(fromTimeKey);
        j.toTime = r.s(toTimeKey);
        j.serviceName = String.join(", ", Store.serviceList(r.s("ServiceName")));
        j.desc = r.s(r.params.containsKey("JobDesc") ? "JobDesc" : "DescNotes");
        j.address = r.s("JobAddress");
        j.lat = r.s("JobLat");
        j.lng = r.s("JobLong");
        j.rate = Store.whole(r.s(rateKey));
    }

    private Object createJob(Req r) {
        if (st.user(r.i("userid")) == null)
            return fail("User not found");
        Job j = st.newJob(r.i("userid"));
        fill(j, r, "AvailableFromTime", "AvailableToTime", "RatePerHour");
        return ok("Job created successfully", item(st, j, 0));
    }

    private static boolean hasPosition(String lat, String lng) {
        return num(lat) != 0 || num(lng) != 0;
    }

    /** Open jobs for a cleaner (services, rate as a minimum, radius in metres, hours overlapping) and his invitations. */
    private Object jobSearches(Req r) {
        int me = r.i("userid");
        List<String> wanted = Store.serviceList(r.s("ServiceName"));
        double rate = num(r.s("rate")), radius = num(r.s("radius"));
        int from = Store.minutes(r.s("AvailabiltyTimeFrom")), to = Store.minutes(r.s("AvailabiltyTimeto"));
        LocalDate today = Store.today();
        List<Object> list = new ArrayList<>();
        for (Job j : st.jobs.values()) {
            if (j.deleted || j.cancelled || j.maidId != 0)
                continue;
            if (!j.invite.isEmpty()) {            // an invitation is seen by the invited cleaner only
                if (j.invite.equals("pending") && j.inviteeId == me)
                    list.add(item(st, j, me));
                continue;
            }
            if (j.userId == me || (j.endDay() != null && j.endDay().isBefore(today)))
                continue;
            if (!wanted.isEmpty() && !Store.overlap(wanted, Store.serviceList(j.serviceName)))
                continue;
            if (rate > 0 && num(j.rate) < rate)
                continue;
            int jFrom = Store.minutes(j.fromTime), jTo = Store.minutes(j.toTime);
            // A negative minute value on either side skips this check. Otherwise windows overlap
            // when each starts before the other ends: 540–720 against a job at 660–840 passes (540
            // < 840 and 720 > 660), but a window ending at 660 against a job starting at 660 does
            // not.
            if (from >= 0 && to >= 0 && jFrom >= 0 && jTo >= 0 && !(from < jTo && to > jFrom))
                continue;
            if (radius > 0 && hasPosition(r.s("latitude"), r.s("longitude")) && hasPosition(j.lat, j.lng)
                    && Store.metres(num(r.s("latitude")), num(r.s("longitude")), num(j.lat), num(j.lng)) > radius)
                continue;
            list.add(item(st, j, me));
        }
        return ok(list);
    }

    /** Cleaners offering one of the services, within the rate (a maximum) and radius, free at those hours. */
    private Object maidList(Req r) {
        int me = r.i("userid");
        List<String> wanted = Store.serviceList(r.s("ServiceName"));
        double rate = num(r.s("rate")), radius = num(r.s("radius"));
        int from = Store.minutes(r.s("AvailabiltyTimeFrom"));
        int to = Store.minutes(r.s(r.params.containsKey("AvailabiltyTimeto") ? "AvailabiltyTimeto" : "AvailabiltyTimeTo"));
        List<Object> list = new ArrayList<>();
        for (User u : st.users.values()) {
            if (u.roleId != 3 || u.id == me)
                continue;
            if (!wanted.isEmpty() && !Store.overlap(wanted, u.services))
                continue;
            if (rate > 0 && !u.dailyRate.isEmpty() && num(u.dailyRate) > rate)
                continue;
            if (radius > 0 && hasPosition(r.s("latitude"), r.s("longitude")) && hasPosition(u.latitude, u.longitude)
                    && Store.metres(num(r.s("latitude")), num(r.s("longitude")), num(u.latitude), num(u.longitude)) > radius)
                continue;
            int uFrom = Store.minutes(u.availableFromTime), uTo = Store.minutes(u.availableToTime);
            if (from >= 0 && to >= 0 && uFrom >= 0 && uTo >= 0 && !(from < uTo && to > uFrom))
                continue;
            List<Object> services = new ArrayList<>();
            for (String s : u.services)
                services.add(map("ServiceName", s));
            list.add(map("MaidDetail", map("MaidId", u.id, "UserFullName", u.fullName, "ProfilePic", st.picUrl(u.profilePic),
                            "DailyRate", u.dailyRate, "UserAddress", u.address, "UserLatitude", u.latitude,
                            "UserLongitude", u.longitude, "AboutMe", u.aboutMe, "UserMobile", u.mobile),
                    "UserServiceList", services,
                    "ProfileList", Store.list(map("Priflpic", u.profilePic))));
        }
        return ok(list);
    }

    static boolean sameTime(Job a, Job b) {
        // A job whose start is 0 never counts as clashing.
        return a.startMillis() != 0 && b.startMillis() != 0
                && a.startMillis() < b.endMillis() && b.startMillis() < a.endMillis();
    }

    private Object createBid(Req r) {
        int me = r.i("userid");
        Job j = st.jobs.get(r.i("JobId"));
        if (j == null || j.deleted || j.cancelled)
            return fail("This job is no longer available");
        if (j.maidId != 0)
            return fail("This job has already been assigned");
        for (Job v : st.visitsOf(me))
            if (v.maidId == me && sameTime(v, j))
                return ok(map("Id", 0));        // the cleaner has a visit then: no bid
        for (Bid b : st.bids.values())
            if (b.jobId == j.id && b.userId == me) {
                b.ratePer = r.s("RatePer");
                b.desc = r.s("DescNotes");
                b.status = "Change";
                return ok(map("Id", b.id));
            }
        Bid b = new Bid();
        b.id = st.nextBid++;
        b.jobId = j.id;
        b.userId = me;
        b.ratePer = r.s("RatePer");
        b.desc = r.s("DescNotes");
        st.bids.put(b.id, b);
        st.notify(me, j.userId, j.id, "Bid", st.name(me) + " has placed a bid on your job", j.fromTime, j.toTime);
        return ok(map("Id", b.id));
    }

    private Object jobBids(Req r) {
        List<Object> list = new ArrayList<>();
        for (Bid b : st.bids.values())
            if (b.jobId == r.i("JobId")) {
                User u = st.user(b.userId);
                list.add(map("BidId", b.id, "UserId", b.userId, "UserName", u.fullName,
                        "ProfilePic", st.picUrl(u.profilePic), "DescNotes", b.desc, "UserAddress", u.address,
                        "RatePer", b.ratePer, "BidStatus", b.status));
            }
        return ok(list);
    }

    private Object acceptBid(Req r) {
        Bid b = st.bids.get(r.i("bidid"));
        if (b == null)
            return fail("Bid not found");
        Job j = st.jobs.get(b.jobId);
        if (j == null || j.deleted || j.cancelled)
            return fail("Job not found");
        if (!r.b("IsAccepted")) {
            b.status = "Rejected";
            return ok(null);
        }
        if (j.maidId != 0 && j.maidId != b.userId)
            return fail("This job has already been assigned");
        j.maidId = b.userId;
        if (num(b.ratePer) > 0)
            j.rate = Store.whole(b.ratePer);
        b.status = "Accepted";
        // Only rival bids that were changed ("Change") expire here; the others keep their status.
        for (Bid other : st.bids.values())
            if (other.jobId == j.id && other != b && other.status.equals("Change"))
                other.status = "Expired";
        st.notify(j.userId, b.userId, j.id, "Accept Bid", st.name(j.userId) + " has accepted your bid", j.fromTime, j.toTime);
        return ok(null);
    }

    private Object createInvite(Req r) {
        User maid = st.user(r.i("userid"));
        if (maid == null || maid.roleId != 3)
            return fail("Cleaner not found");
        User host = st.user(r.i("InvitorId"));
        if (host == null)
            return fail("User not found");
        Job j = st.newJob(host.id);
        fill(j, r, "AvailabiltyTimeFrom", "AvailabiltyTimeTo", "RatePer");
        j.inviteeId = maid.id;
        j.invite = "pending";
        st.notify(host.id, maid.id, j.id, "Create Job", host.fullName + " has sent you invitation", j.fromTime, j.toTime);
        return ok(item(st, j, maid.id));
    }

    /** Accepting makes the job a visit of the cleaner; declining closes the invitation. */
    static Object answerInvite(Store st, Job j, int cleaner, boolean accept) {
        if (j.maidId != 0)
            return j.maidId == cleaner && accept ? ok(null) : fail("This job has already been assigned");
        if (!accept) {
            j.invite = "declined";
            return ok(null);
        }
        if (cleaner == 0)
            return fail("Cleaner not found");
        j.maidId = cleaner;
        if (!j.invite.isEmpty())
            j.invite = "accepted";
        st.notify(cleaner, j.userId, j.id, "Accept Invite", st.name(cleaner) + " has accepted your invitation", j.fromTime, j.toTime);
        return ok(null);
    }

    /** GetNullNotification: the invitations waiting for this cleaner's answer. */
    private Object pendingInvitations(Req r) {
        int me = r.i("ReceiverId");
        List<Object> list = new ArrayList<>();
        for (Job j : st.jobs.values())
            if (!j.deleted && !j.cancelled && j.maidId == 0 && j.invite.equals("pending") && j.inviteeId == me)
                list.add(map("JobId", String.valueOf(j.id), "SenterId", String.valueOf(j.userId),
                        "ReceiverId", String.valueOf(me), "Name", st.name(j.userId), "JobAddress", j.address,
                        "CreateDate", date(j.created), "AvailableToDate", j.toDate, "AvailableFromDate", j.fromDate,
                        "IsAccepted", "false"));
        return ok(list);
    }
}

// Stand-in for the app's web service, which cannot be had: visits (assigned jobs), check-in and
// check-out, cancelling, rescheduling, recurrent visits, the calendar, ratings and payments.
package com.welvovio.server;

import static com.welvovio.server.Store.fail;
import static com.welvovio.server.Store.map;
import static com.welvovio.server.Store.ok;

import com.welvovio.server.StandInServer.Handler;
import com.welvovio.server.StandInServer.Req;
import com.welvovio.server.Store.Job;
import com.welvovio.server.Store.Rating;
import com.welvovio.server.Store.User;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class Visits {

    private static final Map<String, Object> ALREADY_EXISTS = map("ServiceName", "already exists", "AccountNumber", "already exists");

    private final Store st;

    Visits(Store st) {
        this.st = st;
    }

    void register(Map<String, Handler> routes) {
        routes.put("GetOngoing_ScheduledVisit", r -> visitLists(r.i("UserId")));
        routes.put("GetPastVisit", r -> visitLists(r.i("UserId")));
        routes.put("CheckIn_Update_Job", r -> update(r, "CheckIn"));
        routes.put("CheckOut_Update_Job", r -> update(r, "CheckOut"));
        routes.put("Payment_Update_Job", r -> update(r, "Payment"));
        routes.put("CancelVisit", r -> {
            Job j = st.jobs.get(r.i("JobId"));
            if (j == null || j.deleted)
                return fail("Visit not found");
            j.cancelled = true;
            return ok(null);
        });
        routes.put("RescheduledVisit", this::reschedule);
        routes.put("RescheduleAcceptRejectMaid", this::answerReschedule);
        routes.put("RescheduleAcceptRejectUser", this::answerReschedule);
        routes.put("SaveRecurrentVisit", this::recurrent);
        routes.put("GetAppoinmentFutureDates", r -> {
            List<Object> list = new ArrayList<>();
            for (Job v : st.visitsOf(r.i("Userid")))
                if (v.startDay() != null && !v.startDay().isBefore(Store.today()))
                    list.add(map("AppoinmentDate", v.startDay().format(Store.CALENDAR_DATE)));
            return ok(list);
        });
        routes.put("GetAppoinmentTime", this::appointment);
        routes.put("JobCount", r -> {
            int count = 0, id = r.i("userId"), role = r.i("roleId");
            for (Job v : st.visitsOf(id))
                if ((role != 2 && v.maidId == id) || (role != 3 && v.userId == id))
                    count++;
            return ok(count);
        });
        routes.put("Save_Star_Rating", this::saveRating);
        routes.put("View_Star_Rating_rateTo", r -> {
            int total = 0, count = 0;
            for (Rating g : st.ratings)
                if (g.rateTo == r.i("rateTo")) {
                    total += g.stars;
                    count++;
                }
            Map<String, Object> data = map("total_rating", total, "total_rateBy", count);
            return count == 0 ? map("status", "0", "message", "No rating yet", "data", data) : ok(data);
        });
        routes.put("GetTransactionDetails", this::transactions);
        routes.put("PaymentStep1", r -> map("paymentMethods", Store.list(
                map("name", "Credit Card", "type", "scheme"),
                map("name", "Bancontact card", "type", "bcmc"),
                map("name", "Google Pay", "type", "googlepay"))));
        routes.put("PaymentStep3", r -> {
            st.payments.add(new String[]{r.s("amount"), r.s("cmpdata"), ""});
            return ok(null);
        });
        routes.put("StripePayment", r -> {
            st.payments.add(new String[]{r.s("amount"), r.s("description"), r.s("jobId")});
            Job j = st.jobs.get(r.i("jobId"));
            if (j != null)
                j.paid = true;
            return ok(null);
        });
    }

    /** A visit as the hand parsers read it; name, picture and address are the other party's. */
    private Map<String, Object> visit(Job j, int me) {
        int maid = j.maidId != 0 ? j.maidId : j.inviteeId;
        User other = st.user(j.userId == me ? maid : j.userId);
        boolean invitation = j.maidId == 0;
        Map<String, Object> m = map("Userid", j.userId, "UserName", other.fullName,
                "Userprofilepic", st.picUrl(other.profilePic), "JobId", j.id,
                "AvailableFromDate", String.valueOf(j.startMillis()), "AvailableToDate", String.valueOf(j.endMillis()),
                "ServiceName", j.serviceName, "RatePerHour", j.rate, "JobDesc", j.desc, "JobAddress", j.address,
                "JobLat", j.lat, "JobLong", j.lng, "UserAddress", other.address, "Reward", "0", "MaidId", maid,
                "ChekInStatus", j.checkIn, "CheckOut", j.checkOut, "PaymentStatus", j.paid,
                "IsRescheduled", j.rescheduled, "IsRescheduledUserId", j.rescheduled ? j.rescheduledBy : 0,
                // an invitation row hands its own times to the answer screen through these two
                "IsRescheduledFromTime", invitation ? j.fromTime : j.rescheduled ? j.resFromTime : "",
                "IsRescheduledToTime", invitation ? j.toTime : j.rescheduled ? j.resToTime : "",
                "AvailableFromTime", j.fromTime, "AvailableToTime", j.toTime);
        for (Rating g : st.ratings)
            if (g.jobId == j.id && g.rateBy == me)
                m.put("star_Rating", String.valueOf(g.stars));
        return m;
    }

    /**
     * Past: its last day is over. Ongoing: its first day has come (checked out too: the lists pay
     * and close those there). Scheduled: a later day. BidInvites_Jobs_Visits: invitations waiting
     * for this cleaner's answer.
     */
    private Object visitLists(int me) {
        LocalDate today = Store.today();
        List<Object> ongoing = new ArrayList<>(), scheduled = new ArrayList<>(), past = new ArrayList<>(), invites = new ArrayList<>();
        for (Job v : st.visitsOf(me)) {
            if (v.endDay() != null && v.endDay().isBefore(today))
                past.add(visit(v, me));
            else if (v.startDay() == null || !v.startDay().isAfter(today))
                ongoing.add(visit(v, me));
            else
                scheduled.add(visit(v, me));
        }
        for (Job j : st.jobs.values())
            if (!j.deleted && !j.cancelled && j.maidId == 0 && j.invite.equals("pending") && j.inviteeId == me)
                invites.add(visit(j, me));
        return ok(map("OnGoingVisits", ongoing, "schduledVisits", scheduled, "PastVisits", past,
                "BidInvites_Jobs_Visits", invites));
    }

    private Object update(Req r, String what) {
        Job j = st.jobs.get(r.i("jobId"));
        if (j == null || !j.isVisit())
            return fail("Visit not found");
        String cleaner = st.name(j.maidId);
        switch (what) {
            case "CheckIn":
                j.checkIn = true;
                st.notify(j.maidId, j.userId, j.id, "CheckIn", cleaner + " just checked into your job", j.fromTime, j.toTime);
                break;
            case "CheckOut":
                j.checkIn = true;
                j.checkOut = true;
                st.notify(j.maidId, j.userId, j.id, "CheckOut", cleaner + " just checked out from your job", j.fromTime, j.toTime);
                break;
            default:
                j.paid = true;
        }
        return ok(null);
    }

    /** Another active visit of either party on that day. */
    private boolean clash(Job j, LocalDate day, int host, int maid) {
        if (day == null)
            return false;
        for (Job v : st.jobs.values())
            if (v != j && v.isVisit() && day.equals(v.startDay()) && (involves(v, host) || (maid != 0 && involves(v, maid))))
                return true;
        return false;
    }

    private static boolean involves(Job v, int userId) {
        return v.userId == userId || v.maidId == userId;
    }

    /** GET and POST RescheduledVisit: the new date and times wait for the other side's answer. */
    private Object reschedule(Req r) {
        Job j = st.jobs.get(r.i("JobId"));
        if (j == null || j.deleted || j.cancelled)
            return fail("Visit not found");
        String fromDate = r.s("AvailableFromDate").isEmpty() ? j.fromDate : r.s("AvailableFromDate");
        String toDate = !r.s("AvailableToDate").isEmpty() ? r.s("AvailableToDate")
                : r.s("AvailableFromDate").isEmpty() ? j.toDate : fromDate;
        String fromTime = r.s("AvailableFromTime").isEmpty() ? j.fromTime : r.s("AvailableFromTime");
        String toTime = r.s("AvailableToTime").isEmpty() ? j.toTime : r.s("AvailableToTime");
        if (clash(j, Store.day(fromDate), j.userId, j.maidId))
            return r.method.equals("POST") ? fail("already exists") : ok(ALREADY_EXISTS);
        int me = r.i("UserId");
        if (j.maidId == 0) {                      // nobody to ask yet
            j.fromDate = fromDate;
            j.toDate = toDate;
            j.fromTime = fromTime;
            j.toTime = toTime;
        } else {
            j.rescheduled = true;
            j.rescheduledBy = me;
            j.resFromDate = fromDate;
            j.resToDate = toDate;
            j.resFromTime = fromTime;
            j.resToTime = toTime;
            st.notify(me, me == j.userId ? j.maidId : j.userId, j.id, "RescheduledVisit",
                    st.name(me) + " has rescheduled a job", fromTime, toTime);
        }
        return ok(Jobs.item(st, j, me));
    }

    /** Accept: the visit takes the new date and times; reject: it keeps the old ones. */
    private Object answerReschedule(Req r) {
        Job j = st.jobs.get(r.i("jobid"));
        if (j == null || j.deleted || j.cancelled)
            return fail("Visit not found");
        if (!j.rescheduled) {
            // the cleaner's Requests tab answers invitations through this call
            if (j.invite.equals("pending") && j.maidId == 0)
                return Jobs.answerInvite(st, j, j.inviteeId, r.b("acceptreject"));
            return fail("There is no reschedule to answer");
        }
        if (r.b("acceptreject")) {
            j.fromDate = j.resFromDate;
            j.toDate = j.resToDate;
            j.fromTime = j.resFromTime.isEmpty() ? r.s("AvailableFromTime") : j.resFromTime;
            j.toTime = j.resToTime.isEmpty() ? r.s("AvailableToTime") : j.resToTime;
        }
        j.rescheduled = false;
        j.rescheduledBy = 0;
        j.resFromDate = j.resToDate = j.resFromTime = j.resToTime = "";
        return ok(null);
    }

    /** A new visit with the same parties on the day after the original (tomorrow at the earliest). */
    private Object recurrent(Req r) {
        Job o = st.jobs.get(r.i("Id"));
        if (o == null || o.deleted)
            return fail("Visit not found");
        int maid = r.i("ToUserId") != 0 ? r.i("ToUserId") : o.maidId;
        if (st.user(maid) == null)
            return fail("Cleaner not found");
        LocalDate tomorrow = Store.today().plusDays(1);
        LocalDate day = o.startDay() == null ? tomorrow : o.startDay().plusDays(1);
        if (day.isBefore(tomorrow))
            day = tomorrow;
        if (clash(null, day, o.userId, maid))
            return ok(ALREADY_EXISTS);
        Job j = st.newJob(o.userId);
        j.maidId = maid;
        j.fromDate = j.toDate = day.format(Store.JOB_DATE);
        j.fromTime = r.s("AvailableFromTime").isEmpty() ? o.fromTime : r.s("AvailableFromTime");
        j.toTime = r.s("AvailableToTime").isEmpty() ? o.toTime : r.s("AvailableToTime");
        j.rate = r.s("RatePer").isEmpty() ? o.rate : Store.whole(r.s("RatePer"));
        j.desc = r.s("DescNotes").isEmpty() ? o.desc : r.s("DescNotes");
        j.serviceName = o.serviceName;
        j.address = o.address;
        j.lat = o.lat;
        j.lng = o.lng;
        return ok(Jobs.item(st, j, r.i("UserId")));
    }

    private Object appointment(Req r) {
        int me = r.i("Userid");
        LocalDate day = Store.day(r.s("Appoinmentdate"));
        for (Job v : st.visitsOf(me))
            if (day != null && day.equals(v.startDay()))
                return ok(map("Name", st.name(v.userId == me ? v.maidId : v.userId), "Address", v.address,
                        "AppoinmentTime", v.fromTime + " to " + v.toTime, "JobId", v.id));
        return fail("No appointment on this date");
    }

    private Object saveRating(Req r) {
        int stars = (int) Math.round(Store.num(r.s("rating")));
        for (Rating g : st.ratings)
            if (g.rateBy == r.i("rateBy") && g.jobId == r.i("jobId")) {
                g.stars = stars;
                return ok(null);
            }
        Rating g = new Rating();
        g.rateBy = r.i("rateBy");
        g.rateTo = r.i("rateTo");
        g.jobId = r.i("jobId");
        g.stars = stars;
        st.ratings.add(g);
        return ok(null);
    }

    /** Paid visits of the user: the other party, the amount, the cleaner's bank and his rating for it. */
    private Object transactions(Req r) {
        int me = r.i("Userid");
        List<Object> list = new ArrayList<>();
        for (Job v : st.visitsOf(me)) {
            if (!v.paid)
                continue;
            User other = st.user(v.userId == me ? v.maidId : v.userId), cleaner = st.user(v.maidId);
            int stars = 0;
            for (Rating g : st.ratings)
                if (g.jobId == v.id && g.rateTo == v.maidId)
                    stars = g.stars;
            list.add(map("JobId", v.id, "Name", other.fullName, "Position", v.serviceName, "Amount", v.rate,
                    "MobileNo", other.mobile, "BankNumber", cleaner.bankNumber, "BankAccountNumber", cleaner.accountNumber,
                    "StarRating", stars, "Rate", 1));
        }
        return ok(list);
    }
}

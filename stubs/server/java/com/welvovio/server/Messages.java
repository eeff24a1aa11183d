// Stand-in for the app's web service, which cannot be had: chat between users and the
// notification list (recorded by the other handlers when something happens to a user's jobs).
package com.welvovio.server;

import static com.welvovio.server.Store.fail;
import static com.welvovio.server.Store.map;
import static com.welvovio.server.Store.ok;

import com.welvovio.server.StandInServer.Handler;
import com.welvovio.server.StandInServer.Req;
import com.welvovio.server.Store.Chat;
import com.welvovio.server.Store.Note;
import com.welvovio.server.Store.User;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Messages {

    private final Store st;

    Messages(Store st) {
        this.st = st;
    }

    void register(Map<String, Handler> routes) {
        routes.put("CreateChat", this::createChat);
        routes.put("GetUserChats", this::conversation);
        routes.put("GetMemberChat", r -> partners(r.i("userid")));
        routes.put("GetChats", r -> partners(r.i("userid")));
        routes.put("SendNotification", this::notifications);
        routes.put("Readnotification", r -> {
            for (Note n : st.notes)
                if (n.id == r.i("Id")) {
                    n.read = true;
                    return ok(null);
                }
            return fail("Notification not found");
        });
        routes.put("Countnotification", r -> {
            int count = 0;
            for (Note n : st.notes)
                if (n.toUserId == r.i("UserId") && !n.read)
                    count++;
            return ok(map("Count", count));
        });
    }

    private Object createChat(Req r) {
        if (st.user(r.i("FromId")) == null || st.user(r.i("ToId")) == null)
            return fail("User not found");
        Chat c = new Chat();
        c.fromId = r.i("FromId");
        c.toId = r.i("ToId");
        c.message = r.s("UserMessage");
        c.time = r.s("MessageDateTime").isEmpty() ? String.valueOf(Store.now()) : r.s("MessageDateTime");
        st.chats.add(c);
        return ok(map("Id", st.chats.size()));
    }

    /** The messages between two users, newest first. */
    private Object conversation(Req r) {
        int me = r.i("FromId"), other = r.i("Toid");
        List<Object> list = new ArrayList<>();
        for (int i = st.chats.size() - 1; i >= 0; i--) {
            Chat c = st.chats.get(i);
            if ((c.fromId == me && c.toId == other) || (c.fromId == other && c.toId == me))
                list.add(map("MessageDateTime", c.time, "SenderID", c.fromId, "ReceiverID", c.toId,
                        "UserMessage", c.message, "SenderOnline", online(c.fromId), "ReceiverOnline", online(c.toId)));
        }
        return ok(list);
    }

    private boolean online(int userId) {
        User u = st.user(userId);
        return u != null && u.online;
    }

    /** One row per chat partner with the last message, the latest conversation first. */
    private Object partners(int me) {
        Map<Integer, Chat> last = new LinkedHashMap<>();
        for (int i = st.chats.size() - 1; i >= 0; i--) {
            Chat c = st.chats.get(i);
            if (c.fromId == me || c.toId == me)
                last.putIfAbsent(c.fromId == me ? c.toId : c.fromId, c);
        }
        List<Object> list = new ArrayList<>();
        for (Map.Entry<Integer, Chat> e : last.entrySet()) {
            User u = st.user(e.getKey());
            list.add(map("ProfileId", u.id, "ProfileName", u.fullName, "ProfilePicture", st.picUrl(u.profilePic),
                    "Message", e.getValue().message, "CreatedDate", e.getValue().time, "IsOnline", u.online));
        }
        return ok(list);
    }

    /** SendNotification: the user's notifications, newest first. */
    private Object notifications(Req r) {
        List<Object> list = new ArrayList<>();
        for (int i = st.notes.size() - 1; i >= 0; i--) {
            Note n = st.notes.get(i);
            if (n.toUserId != r.i("userid"))
                continue;
            User from = st.user(n.fromUserId);
            list.add(map("Id", n.id, "FromUserId", n.fromUserId, "ToUserId", n.toUserId, "JobId", n.jobId,
                    "Type", n.type, "Message", n.message, "FromUserName", from == null ? "" : from.fullName,
                    "ImageUrl", from == null ? "" : from.profilePic, "ReadStatus", n.read,
                    "AvailabiltyTimeFrom", n.timeFrom, "AvailabiltyTimeTo", n.timeTo, "CreatedDate", String.valueOf(n.created)));
        }
        return ok(list);
    }
}

/*
 * Stand-in backend routes for the chat screens: poetry groups (the community centre, the group card,
 * joining and following a group, its members and its posts), friends to add to a group, and the
 * customer-service help topics. Same conventions as Backend: one line an endpoint, data in
 * seed.json. A group row holds its members' user ids in "members" (the owner, ownerId, among
 * them), a role other than owner or member in "roles" {uid: gidentity}, its size limit in
 * "allcount", and groupId, the id of its chat group in the IM service; creattype 1 lets a user
 * join at once, any other value takes an application with a message.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.List;

import static standin.Backend.*;

final class RoutesChat {

    /** The account that approves group creations: the one the group-creation screen puts in each new group's chat. */
    static final int APPROVER = 1030244;

    static void add() {
        // friends (users who follow each other), whom a group owner may add to the group
        on("json/myFrend.html", r -> ok(obj("myFrendList", arrayOf(rows("follows", f -> num(f, "userId") == r.num("id", -1)
                && first("follows", g -> num(g, "userId") == num(f, "targetId") && num(g, "targetId") == num(f, "userId")) != null)
                .stream().map(f -> userView(user(num(f, "targetId")))).toArray(JsonObject[]::new)))));
        // customer service: the help topics beside the agents (serve/findServe, in Backend)
        on("json/serveHelpsContent.html", r -> ok(obj("helps", arrayOf(rows("serveHelps", h -> true).toArray(new JsonObject[0])))));
        // creating a group: the names and regions to pick from, then the request, which waits for approval
        on("group/getGroupNames.do", list("groupNames"));
        on("group/getProvince.do", list("provinces"));
        on("group/createGroup.do", RoutesChat::create);
        on("group/groupApplicationDetails.do", r -> {
            JsonObject c = first("groupCreations", x -> str(x, "uid").equals(r.get("uid")) && num(x, "groupstate") == 1);
            return c == null ? fail(201, "没有待审核的申请") : ok(c);
        });
        on("group/createGroup2.do", RoutesChat::decide);
        // community centre: the groups the user joined, follows, may join or follow, and all of them
        on("group/communityCenter.do", RoutesChat::centre);
        on("group/usersCanBeCreatedFoGroups.do", r -> first("groups", g -> num(g, "ownerId") == r.num("uid", -1)) == null
                ? msg(200, "可以创建") : fail(201, "每人只能创建一个群"));
        // group card, members, joining and following
        on("group/groupOfBusinessCard.do", RoutesChat::card);
        on("group/groupInformation.do", r -> group(r) == null ? fail(201, "群不存在")
                : ok(obj("group", obj("userList", members(group(r), RoutesChat::memberInfo)))));
        on("group/determineTheRankInTheGroup.do", RoutesChat::mayJoin);
        on("group/applicationForGroupMembership.do", RoutesChat::join);
        on("group/applicationForGroupMembership2.do", RoutesChat::apply);
        on("group/attentionGroup.do", link("groupFollows", "gid", "gid", true, "关注成功", "已经关注该群"));
        on("group/unfollowGroups.do", link("groupFollows", "gid", "gid", false, "已取消关注", "没有关注该群"));
        // managing a group: intro, name, head, members' roles, mutes, removal, invitations
        on("group/modifyTheGroupIntroduce.do", manage((g, r) -> g.addProperty("descs", r.get("content")), "群介绍已修改"));
        on("group/modifyTheGroupName.do", manage((g, r) -> g.addProperty("name", r.get("groupName")), "群名称已修改"));
        on("group/modifyTheGroupHead.do", manage((g, r) -> g.addProperty("grouphead", str(upload(r).getAsJsonObject("data"), "url")), "群头像已修改"));
        on("group/groupMembershipList.do", r -> group(r) == null ? fail(201, "群不存在") : ok(members(group(r), RoutesChat::managedMember)));
        on("group/ChangeGroupIdentity.do", RoutesChat::changeRole);
        on("group/quitGroup.do", RoutesChat::quit);
        on("group/bannedGroup.do", mute(true));
        on("group/removeGroupBanned.do", mute(false));
        on("group/notInTheGroupMoonPoets.do", r -> group(r) == null ? fail(201, "群不存在")
                : ok(arrayOf(rows("users", u -> !member(group(r), num(u, "userId")) && !u.has("serveType"))
                .stream().map(Backend::userView).toArray(JsonObject[]::new))));
        on("group/batchAddStaff.do", manage((g, r) -> {
            for (String id : String.valueOf(r.get("uids")).split(",")) {
                if (id.trim().matches("\\d+") && !member(g, Integer.parseInt(id.trim()))) {
                    g.getAsJsonArray("members").add(Integer.parseInt(id.trim()));
                }
            }
        }, "邀请成功"));
        // group-vs-group PK: the groups and referees to choose from, making one
        on("pk/GroupsHaveBeenCreated.do", list("groups").view(g -> {
            JsonObject v = groupView(g);
            v.remove("groupId");
            return v;
        }));
        on("pk/sunMoonPoet.do", list("users").where(u -> num(u, "starlevel") >= 2).view(Backend::userView));
        on("pk/createApkGroup.do", r -> {
            JsonObject pk = new JsonObject();
            pk.addProperty("id", nextId("pkGroups", "id"));
            pk.addProperty("redgroupid", r.num("redgroupid", -1));
            pk.addProperty("bluegroupid", r.num("bluegroupid", -1));
            JsonArray members = new JsonArray();
            for (String side : new String[]{"redmemberid", "bluememberid"}) {
                for (String id : String.valueOf(r.get(side)).split(",")) {
                    if (id.trim().matches("\\d+")) {
                        members.add(Integer.parseInt(id.trim()));
                    }
                }
            }
            pk.add("members", members);
            pk.add("muted", new JsonArray());
            pk.addProperty("referee", r.get("referee"));
            pk.addProperty("enterTime", r.get("enterTime"));
            pk.addProperty("startTime", r.get("startTime"));
            db.getAsJsonArray("pkGroups").add(pk);
            return msg(200, "PK群创建成功");
        });
        // group-vs-group PK: its members, muting one, lifting the mutes, dissolving it
        on("pk/pkMemberList.do", r -> pk(r) == null ? fail(201, "PK群不存在") : ok(arrayOf(pk(r).getAsJsonArray("members").asList()
                .stream().map(m -> obj("user", face(m.getAsInt()))).toArray(JsonObject[]::new))));
        on("pk/bannedGroup.do", r -> {
            JsonObject pk = pk(r);
            if (pk == null) {
                return fail(201, "PK群不存在");
            }
            pk.getAsJsonArray("muted").add(r.num("uid", -1));
            return msg(200, "已禁言");
        });
        on("pk/removeGroupSilence.do", r -> {
            JsonObject pk = pk(r);
            if (pk == null) {
                return fail(201, "PK群不存在");
            }
            pk.add("muted", new JsonArray());
            return msg(200, "已解除禁言");
        });
        on("pk/theDissolutionOfTheGroup.do", r -> db.getAsJsonArray("pkGroups").remove(pk(r)) ? msg(200, "PK群已解散") : fail(201, "PK群不存在"));
        // announcements: publish, read (and count the readers), change, delete
        on("group/publishGroupAnnouncements.do", manage((g, r) -> {
            JsonObject n = new JsonObject();
            n.addProperty("id", nextId("groupNotices", "id"));
            n.add("gid", g.get("id"));
            n.addProperty("uid", r.num("uid", -1));
            n.addProperty("content", r.get("content"));
            n.addProperty("kind", r.num("kind", 1) == 2 ? 2 : 1);
            n.addProperty("readnumber", 0);
            n.addProperty("createDateTime", now());
            db.getAsJsonArray("groupNotices").add(n);
        }, "公告已发布"));
        on("group/groupAnnouncementsList.do", RoutesChat::notices);
        on("group/groupAnnouncementsTop.do", noticeKind(2, "置顶成功"));
        on("group/cancelGroupAnnouncementsTop.do", noticeKind(1, "已取消置顶"));
        on("group/groupAnnouncementDetails.do", r -> {
            JsonObject n = notice(r);
            if (n == null) {
                return fail(201, "公告不存在");
            }
            JsonObject v = n.deepCopy();
            v.add("createTime", n.get("createDateTime"));
            v.add("user", face(num(n, "uid")));
            return ok(v);
        });
        on("group/groupAnnouncementRead.do", r -> {
            JsonObject n = notice(r);
            if (n == null) {
                return fail(201, "公告不存在");
            }
            n.addProperty("readnumber", num(n, "readnumber") + 1);
            return msg(200, "已读");
        });
        on("group/groupAnnouncementModification.do", r -> {
            JsonObject n = notice(r);
            if (n == null) {
                return fail(201, "公告不存在");
            }
            n.addProperty("content", r.get("content"));
            n.addProperty("kind", r.num("kind", 1) == 2 ? 2 : 1);
            return msg(200, "公告已修改");
        });
        on("group/groupAnnouncementDeletion.do", r -> db.getAsJsonArray("groupNotices").remove(notice(r)) ? msg(200, "公告已删除") : fail(201, "公告不存在"));
        // posts: a group's feed (pinned first, then newest), pin, delete, publish
        on("group/groupDynamicList.do", RoutesChat::feed);
        on("group/groupDynamicTopPlacement.do", pin(2, "置顶成功"));
        on("group/cancelGroupDynamicTopPlacement.do", pin(1, "已取消置顶"));
        on("group/deletionGroupDynamics.do", r -> db.getAsJsonArray("groupPosts")
                .remove(first("groupPosts", p -> str(p, "id").equals(r.get("did")))) ? msg(200, "删除成功") : fail(201, "动态不存在"));
        on("group/publishGroupDynamic.do", RoutesChat::publish);
        // posts: detail with comments, like, comment
        on("group/groupDynamicsDetails.do", RoutesChat::post);
        on("group/thumbUpDynamic.do", link("groupLikes", "did", "did", true, "点赞成功", "已经点赞"));
        on("group/cancelThumbUpDynamic.do", link("groupLikes", "did", "did", false, "取消点赞", "没有点赞"));
        on("group/groupDynamicComment.do", RoutesChat::comment);
        on("group/deletionGroupDynamicsComments.do", r -> db.getAsJsonArray("groupComments")
                .remove(first("groupComments", c -> str(c, "id").equals(r.get("pid")))) ? msg(200, "删除成功") : fail(201, "评论不存在"));
    }

    static JsonObject group(Req r) {
        return first("groups", g -> str(g, "id").equals(String.valueOf(r.get("gid")).trim()));
    }

    /** A group's announcements, pinned first, then newest, ten a page. */
    static JsonObject notices(Req r) {
        List<JsonObject> all = rows("groupNotices", n -> str(n, "gid").equals(String.valueOf(r.get("gid")).trim()));
        all.sort(Comparator.comparingInt((JsonObject n) -> num(n, "kind")).thenComparingInt(n -> num(n, "id")).reversed());
        int from = Math.max(0, (r.num("page", 1) - 1) * 10);
        JsonArray page = new JsonArray();
        all.subList(Math.min(from, all.size()), Math.min(from + 10, all.size())).forEach(n -> {
            JsonObject v = n.deepCopy();
            v.add("createTime", n.get("createDateTime"));
            v.add("user", face(num(n, "uid")));
            page.add(v);
        });
        return ok(page);
    }

    static Handler noticeKind(int kind, String doneMsg) {
        return r -> {
            JsonObject n = notice(r);
            if (n == null) {
                return fail(201, "公告不存在");
            }
            n.addProperty("kind", kind);
            return msg(200, doneMsg);
        };
    }

    static JsonObject notice(Req r) {
        return first("groupNotices", n -> str(n, "id").equals(String.valueOf(r.get("nid")).trim()));
    }

    static JsonObject pk(Req r) {
        return first("pkGroups", p -> str(p, "id").equals(String.valueOf(r.get("pkid")).trim()));
    }

    static boolean member(JsonObject group, int uid) {
        for (JsonElement m : group.getAsJsonArray("members")) {
            if (m.getAsInt() == uid) {
                return true;
            }
        }
        return false;
    }

    /** 1 owner, 2 admin, 3 secretary, 4 tutor, 5 member. */
    static int role(JsonObject group, int uid) {
        if (num(group, "ownerId") == uid) {
            return 1;
        }
        JsonObject roles = group.getAsJsonObject("roles");
        return roles != null && roles.has(String.valueOf(uid)) ? roles.get(String.valueOf(uid)).getAsInt() : 5;
    }

    static JsonObject user(int uid) {
        JsonObject u = first("users", x -> num(x, "userId") == uid);
        return u == null ? new JsonObject() : u;
    }

    /** A user as the group screens show one: name and heads. */
    static JsonObject face(int uid) {
        JsonObject u = user(uid), v = new JsonObject();
        for (String k : new String[]{"userId", "name", "head", "thirdHead"}) {
            if (u.has(k)) {
                v.add(k, u.get(k));
            }
        }
        return v;
    }

    interface MemberView {
        JsonObject of(JsonObject group, int uid);
    }

    static JsonArray members(JsonObject group, MemberView view) {
        JsonArray out = new JsonArray();
        for (JsonElement m : group.getAsJsonArray("members")) {
            out.add(view.of(group, m.getAsInt()));
        }
        return out;
    }

    static JsonObject memberInfo(JsonObject group, int uid) {
        JsonObject v = face(uid);
        v.addProperty("id", uid);
        v.addProperty("gidentity", role(group, uid));
        v.addProperty("gidlevel", Math.max(1, Math.min(3, num(user(uid), "starlevel"))));
        return v;
    }

    /**
     * Keeps a request to create a group (multipart: head, files, creatType, groupType, intro, site,
     * name or nameId, uid) for an administrator to approve; 201 when the user already has a group
     * or a request, 202 when it names no group.
     */
    static JsonObject create(Req r) {
        int uid = r.num("uid", -1);
        if (first("groups", g -> num(g, "ownerId") == uid) != null
                || first("groupCreations", c -> num(c, "uid") == uid) != null) {
            return fail(201, "每人只能创建一个群");
        }
        // nameId: the position of the tapped name in the list getGroupNames served
        List<JsonObject> names = rows("groupNames", n -> true);
        int at = r.num("nameId", -1);
        JsonObject named = at >= 0 && at < names.size() ? names.get(at) : null;
        String name = r.get("name") != null ? r.get("name").trim() : named == null ? "" : str(named, "name");
        if (name.isEmpty()) {
            return fail(202, "群名称不能为空");
        }
        JsonObject c = new JsonObject();
        c.addProperty("id", nextId("groupCreations", "id"));
        c.addProperty("uid", uid);
        c.addProperty("groupname", name);
        c.addProperty("grouptype", r.num("groupType", 1));
        c.addProperty("creattype", r.num("creatType", 1));
        c.addProperty("descs", r.get("intro"));
        c.addProperty("site", r.get("site"));
        if (!r.files.isEmpty()) {
            c.addProperty("grouphead", str(upload(r).getAsJsonObject("data"), "url"));
        } else if (named != null) {
            c.add("grouphead", named.get("head"));
        }
        c.addProperty("groupstate", 1);
        c.addProperty("createDateTime", now());
        db.getAsJsonArray("groupCreations").add(c);
        // the request as the approving account's 通知 list opens it (flag 6: QunSQXiangqingA with cjuserid = commentid)
        JsonObject m = new JsonObject();
        m.addProperty("pushId", nextId("pushMessages", "pushId"));
        m.addProperty("userId", APPROVER);
        m.addProperty("usertwo", uid);
        m.addProperty("pushType", "通知");
        m.addProperty("flag", 6);
        m.addProperty("commentid", uid);
        m.addProperty("pushcontent", str(user(uid), "name") + " 申请创建群组“" + name + "”");
        m.addProperty("createDateTime", now());
        db.getAsJsonArray("pushMessages").add(m);
        return msg(200, "申请已提交，请等待审核");
    }

    /** An administrator's answer to a request: groupstate 2 makes the group (200), 3 refuses it (203). */
    static JsonObject decide(Req r) {
        JsonObject c = first("groupCreations", x -> str(x, "id").equals(r.get("id")));
        if (c == null) {
            return fail(201, "该群组id不存在");
        }
        if (num(c, "groupstate") != 1) {
            return fail(num(c, "groupstate") == 2 ? 202 : 203, num(c, "groupstate") == 2 ? "该群组审核已被通过" : "该群组审核已被不通过");
        }
        c.addProperty("groupstate", r.num("groupstate", 3) == 2 ? 2 : 3);
        if (num(c, "groupstate") == 3) {
            return fail(203, "该群组审核已被不通过");
        }
        JsonObject g = new JsonObject();
        int id = nextId("groups", "id");
        g.addProperty("id", id);
        g.add("name", c.get("groupname"));
        g.add("ownerId", c.get("uid"));
        JsonArray members = new JsonArray();
        members.add(c.get("uid"));
        g.add("members", members);
        g.addProperty("groupId", String.valueOf(id));
        for (String k : new String[]{"grouphead", "grouptype", "creattype", "descs"}) {
            g.add(k, c.get(k));
        }
        g.addProperty("grouplevel", 1);
        g.addProperty("allcount", 50);
        g.add("roles", new JsonObject());
        g.addProperty("createDateTime", now());
        db.getAsJsonArray("groups").add(g);
        return msg(200, "创建群组成功");
    }

    interface Change {
        void apply(JsonObject group, Req r);
    }

    /** A change that only the group's owner or an admin (uid, or nowuid when given) may make. */
    static Handler manage(Change change, String doneMsg) {
        return r -> {
            JsonObject g = group(r);
            if (g == null) {
                return fail(201, "群不存在");
            }
            int me = r.num("nowuid", r.num("uid", -1));
            if (!member(g, me) || role(g, me) > 2) {
                return fail(202, "只有群主和管理员可以操作");
            }
            change.apply(g, r);
            return msg(200, doneMsg);
        };
    }

    /** A member as the management list shows one: its role (level), poet level and the end of a mute. */
    static JsonObject managedMember(JsonObject group, int uid) {
        JsonObject v = new JsonObject();
        v.addProperty("id", uid);
        v.addProperty("uid", uid);
        v.addProperty("level", role(group, uid));
        v.addProperty("poemLevel", Math.max(1, Math.min(3, num(user(uid), "starlevel"))));
        JsonObject mutes = group.getAsJsonObject("mutes");
        v.addProperty("jinyantime", mutes != null && mutes.has(String.valueOf(uid)) ? mutes.get(String.valueOf(uid)).getAsString() : "");
        v.add("user", face(uid));
        return v;
    }

    /** Gives the member (id) a role (level 2 admin ... 5 member); the owner's role stays. */
    static JsonObject changeRole(Req r) {
        return manage((g, q) -> {
            if (!g.has("roles")) {
                g.add("roles", new JsonObject());
            }
            g.getAsJsonObject("roles").addProperty(q.get("id").trim(), Math.max(2, q.num("level", 5)));
        }, "设置成功").handle(r);
    }

    /** Takes the member uid out of the group (type 2: removed by a manager, nowuid or the owner). */
    static JsonObject quit(Req r) {
        JsonObject g = group(r);
        int uid = r.num("uid", -1);
        if (g == null || !member(g, uid)) {
            return fail(201, "不是群成员");
        }
        if (num(g, "ownerId") == uid) {
            return fail(202, "群主不能退出");
        }
        JsonArray left = new JsonArray();
        g.getAsJsonArray("members").forEach(m -> {
            if (m.getAsInt() != uid) {
                left.add(m);
            }
        });
        g.add("members", left);
        return msg(200, "已移出本群");
    }

    /** Mutes uid for jinyantime milliseconds from now, or lifts the mute; only the owner or an admin (nowuid). */
    static Handler mute(boolean on) {
        return manage((g, r) -> {
            if (!g.has("mutes")) {
                g.add("mutes", new JsonObject());
            }
            if (on) {
                long until = System.currentTimeMillis() + r.num("jinyantime", 600_000);
                g.getAsJsonObject("mutes").addProperty(r.get("uid").trim(), String.valueOf(until));
            } else {
                g.getAsJsonObject("mutes").remove(r.get("uid").trim());
            }
        }, on ? "已禁言" : "已解除禁言");
    }

    static JsonObject centre(Req r) {
        int uid = r.num("uid", -1);
        JsonArray joined = new JsonArray(), noJoined = new JsonArray(), follow = new JsonArray(),
                recommend = new JsonArray(), all = new JsonArray();
        for (JsonObject g : rows("groups", g -> true)) {
            JsonObject v = groupView(g);
            boolean follows = first("groupFollows", f -> num(f, "gid") == num(g, "id") && num(f, "uid") == uid) != null;
            all.add(v);
            if (member(g, uid)) {
                JsonObject mine = v.deepCopy();
                mine.addProperty("level", role(g, uid));
                joined.add(mine);
            } else if (follows) {
                follow.add(v);
            } else {
                noJoined.add(v);
                recommend.add(v);
            }
        }
        JsonObject data = obj("joined", joined);
        data.add("noJoined", noJoined);
        data.add("follow", follow);
        data.add("recommendAttention", recommend);
        data.add("all", all);
        return ok(data);
    }

    /** A group as the centre's lists show one; groupId is its chat group's id. */
    static JsonObject groupView(JsonObject g) {
        JsonObject v = new JsonObject();
        for (String k : new String[]{"id", "groupId", "grouphead", "descs", "creattype", "grouptype", "grouplevel"}) {
            v.add(k, g.get(k));
        }
        v.add("groupname", g.get("name"));
        v.add("createTime", g.get("createDateTime"));
        v.add("owners", g.get("ownerId"));
        v.add("owername", user(num(g, "ownerId")).get("name"));
        v.addProperty("usercount", g.getAsJsonArray("members").size());
        return v;
    }

    static JsonObject card(Req r) {
        JsonObject g = group(r);
        if (g == null) {
            return fail(201, "群不存在");
        }
        int uid = r.num("uid", -1), gid = num(g, "id");
        JsonObject group = new JsonObject();
        group.add("id", g.get("id"));
        group.add("groupname", g.get("name"));
        for (String k : new String[]{"grouphead", "grouplevel", "grouptype", "creattype", "descs", "allcount"}) {
            group.add(k, g.get(k));
        }
        group.add("userList", members(g, RoutesChat::memberInfo));
        JsonObject data = obj("group", group);
        data.addProperty("jiaru", member(g, uid) ? 2 : 1);
        data.addProperty("guanzhu", first("groupFollows", f -> num(f, "gid") == gid && num(f, "uid") == uid) == null ? 1 : 2);
        int boy = 0, girl = 0;
        for (JsonElement m : g.getAsJsonArray("members")) {
            String sex = str(user(m.getAsInt()), "sex");
            boy += "1".equals(sex) ? 1 : 0;
            girl += "0".equals(sex) ? 1 : 0;
        }
        data.addProperty("boy", boy);
        data.addProperty("girl", girl);
        List<JsonObject> posts = rows("groupPosts", p -> num(p, "gid") == gid);
        posts.sort(byNum("id").reversed());
        int from = Math.max(0, (r.num("page", 1) - 1) * 10);
        JsonArray dy = new JsonArray();
        posts.subList(Math.min(from, posts.size()), Math.min(from + 10, posts.size())).forEach(p -> dy.add(postView(p, uid)));
        data.add("dy", dy);
        return ok(data);
    }

    static JsonObject feed(Req r) {
        JsonObject g = group(r);
        if (g == null) {
            return fail(201, "群不存在");
        }
        List<JsonObject> posts = rows("groupPosts", p -> num(p, "gid") == num(g, "id"));
        posts.sort(Comparator.comparingInt((JsonObject p) -> num(p, "kind") == 2 ? 1 : 0).thenComparingInt(p -> num(p, "id")).reversed());
        int from = Math.max(0, (r.num("page", 1) - 1) * 10);
        JsonArray page = new JsonArray();
        posts.subList(Math.min(from, posts.size()), Math.min(from + 10, posts.size())).forEach(p -> {
            JsonObject v = postView(p, r.num("uid", -1));
            v.addProperty("kind", num(p, "kind") == 2 ? 2 : 1);
            page.add(v);
        });
        return ok(page);
    }

    static Handler pin(int kind, String doneMsg) {
        return r -> {
            JsonObject p = first("groupPosts", x -> str(x, "id").equals(r.get("did")));
            if (p == null) {
                return fail(201, "动态不存在");
            }
            p.addProperty("kind", kind);
            return msg(200, doneMsg);
        };
    }

    /** A new post (multipart: files, gid, uid, content); its pictures are kept and served back. */
    static JsonObject publish(Req r) {
        JsonObject g = group(r);
        int uid = r.num("uid", -1);
        if (g == null || !member(g, uid)) {
            return fail(201, "只有群成员可以发布动态");
        }
        StringBuilder pictures = new StringBuilder();
        for (java.util.Map.Entry<String, byte[]> file : r.files.entrySet()) {
            String url = "uploadPath/pho/up/" + (UPLOADS.size() + 1) + "-" + file.getKey().replaceAll("[^\\w.-]", "");
            UPLOADS.put(url, file.getValue());
            pictures.append(pictures.length() == 0 ? "" : ",").append(url);
        }
        JsonObject p = new JsonObject();
        p.addProperty("id", nextId("groupPosts", "id"));
        p.add("gid", g.get("id"));
        p.addProperty("uid", uid);
        p.addProperty("content", r.get("content") == null ? "" : r.get("content"));
        p.addProperty("picture", pictures.toString());
        p.addProperty("createDateTime", now());
        db.getAsJsonArray("groupPosts").add(p);
        return msg(200, "发布成功");
    }

    static JsonObject postView(JsonObject p, int viewer) {
        JsonObject v = p.deepCopy();
        int did = num(p, "id"), author = num(p, "uid");
        v.add("createTime", p.get("createDateTime"));
        v.add("user", face(author));
        v.addProperty("like", first("groupLikes", l -> num(l, "did") == did && num(l, "uid") == viewer) == null ? 0 : 1);
        v.addProperty("likecount", count("groupLikes", l -> num(l, "did") == did));
        v.addProperty("commentcount", count("groupComments", c -> num(c, "did") == did));
        v.addProperty("guan", first("follows", f -> num(f, "userId") == viewer && num(f, "targetId") == author) == null ? 0 : 1);
        return v;
    }

    /** Whether the user may ask to join: 200, or why not. */
    static JsonObject mayJoin(Req r) {
        JsonObject g = group(r);
        int uid = r.num("uid", -1);
        if (g == null) {
            return fail(201, "群不存在");
        }
        if (first("users", u -> num(u, "userId") == uid) == null) {
            return fail(202, "请先登录");
        }
        if (member(g, uid)) {
            return fail(203, "您已经是该群成员");
        }
        if (first("groupApplications", a -> num(a, "gid") == num(g, "id") && num(a, "uid") == uid) != null) {
            return fail(204, "您已提交申请，请等待群主审核");
        }
        if (g.getAsJsonArray("members").size() >= num(g, "allcount")) {
            return fail(205, "该群人数已满");
        }
        return msg(200, "可以加入");
    }

    /** Joins a group that takes members at once (creattype 1). */
    static JsonObject join(Req r) {
        JsonObject check = mayJoin(r);
        if (num(check, "status") != 200) {
            return check;
        }
        JsonObject g = group(r);
        if (num(g, "creattype") != 1) {
            return fail(202, "该群需要验证信息");
        }
        g.getAsJsonArray("members").add(r.num("uid", -1));
        return msg(200, "加入成功");
    }

    /** Leaves an application with its message for the group's owner. */
    static JsonObject apply(Req r) {
        JsonObject check = mayJoin(r);
        if (num(check, "status") != 200) {
            return check;
        }
        if (r.get("count") == null || r.get("count").trim().isEmpty()) {
            return fail(203, "请填写验证消息");
        }
        JsonObject a = new JsonObject();
        a.addProperty("id", nextId("groupApplications", "id"));
        a.add("gid", group(r).get("id"));
        a.addProperty("uid", r.num("uid", -1));
        a.addProperty("count", r.get("count"));
        a.addProperty("createDateTime", now());
        db.getAsJsonArray("groupApplications").add(a);
        return msg(200, "申请已提交，请等待群主审核");
    }

    /** Adds (on) or removes the row {field: the parameter, uid}; 201 when nothing changes. */
    static Handler link(String table, String field, String param, boolean on, String doneMsg, String sameMsg) {
        return r -> {
            int target = r.num(param, -1), uid = r.num("uid", -1);
            if (first("users", u -> num(u, "userId") == uid) == null) {
                return fail(202, "请先登录");
            }
            JsonObject row = first(table, x -> num(x, field) == target && num(x, "uid") == uid);
            if (on == (row != null)) {
                return fail(201, sameMsg);
            }
            if (on) {
                JsonObject add = new JsonObject();
                add.addProperty(field, target);
                add.addProperty("uid", uid);
                db.getAsJsonArray(table).add(add);
            } else {
                db.getAsJsonArray(table).remove(row);
            }
            return msg(200, doneMsg);
        };
    }

    static JsonObject post(Req r) {
        JsonObject p = first("groupPosts", x -> str(x, "id").equals(r.get("id")));
        if (p == null) {
            return fail(201, "动态不存在");
        }
        JsonObject data = obj("dynamic", postView(p, r.num("uid", -1)));
        JsonArray comments = new JsonArray();
        for (JsonObject c : rows("groupComments", c -> num(c, "did") == num(p, "id"))) {
            JsonObject v = c.deepCopy();
            v.add("createTime", c.get("createDateTime"));
            v.add("user", face(num(c, "uid")));
            comments.add(v);
        }
        data.add("comment", comments);
        return ok(data);
    }

    static JsonObject comment(Req r) {
        if (first("groupPosts", x -> str(x, "id").equals(r.get("did"))) == null) {
            return fail(201, "动态不存在");
        }
        if (r.get("content") == null || r.get("content").trim().isEmpty()) {
            return fail(202, "评论内容不能为空");
        }
        JsonObject c = new JsonObject();
        c.addProperty("id", nextId("groupComments", "id"));
        c.addProperty("did", r.num("did", -1));
        c.addProperty("uid", r.num("cid", -1));
        c.addProperty("content", r.get("content"));
        c.addProperty("createDateTime", now());
        db.getAsJsonArray("groupComments").add(c);
        return msg(200, "评论成功");
    }
}

/*
 * Stores small pieces of app state in Android SharedPreferences through static save/get pairs, so
 * login details, cached JSON text, counters and settings survive restarts. Most pairs open a
 * private preferences file and use a key with the same name, so each value sits in its own file. A
 * few files, such as "bol", "rose", "comment" and "youxianniu", hold several keys side by side.
 * Every save gets an Editor, puts its values and calls commit(), which writes synchronously on the
 * calling thread, so a later get sees the new value. Getters return a fixed default for an absent
 * key, mostly "", -1, false or true, chosen per method. The class keeps no fields; the Context
 * passed in decides whose storage is used.
 */
package com.cydevia.app.pho.ui.tools;

import android.content.Context;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

/**
 * Has no fields, so all state lives in the preferences files and every method needs a Context to
 * reach them.
 */
public class SharedPrefrenceTools {


    /**
     * Replaces any earlier token in file and key "token". Passing null removes the entry, as
     * putString(key, null) does, so getToken then yields "".
     */
    public static void saveLoginToken(Context context, String token) {
        Editor editor = context
                .getSharedPreferences("token",
                        Context.MODE_PRIVATE).edit();
        editor.putString("token", token);
        editor.commit();
    }

    /**
     * Returns "" when no token is stored, so a stored empty string and no token at all look the
     * same to callers.
     */
    public static String getToken(Context context) {
        return context.getSharedPreferences("token",
                Context.MODE_PRIVATE)
                .getString("token", "");
    }

    /**
     * 问题选择图片路径
     *
     * @param context
     * @param path
     */
    public static void savePath(Context context, String path) {
        // Keeps only the last path; each call overwrites the single "path" entry.
        Editor editor = context
                .getSharedPreferences("path",
                        Context.MODE_PRIVATE).edit();
        editor.putString("path", path);
        editor.commit();
    }

    /**
     * Returns "" when savePath has not stored anything.
     */
    public static String getPath(Context context) {
        return context.getSharedPreferences("path",
                Context.MODE_PRIVATE)
                .getString("path", "");
    }

    /**
     * 登陆
     *
     * @param context
     * @param login
     */
    public static void savelogin(Context context, boolean login) {
        // A single boolean in file "login"; getlogin reports false until this is called with true.
        Editor editor = context
                .getSharedPreferences("login",
                        Context.MODE_PRIVATE).edit();
        editor.putBoolean("login", login);
        editor.commit();
    }

    /**
     * Defaults to false on a fresh install or after the "login" file is cleared.
     */
    public static boolean getlogin(Context context) {
        return context.getSharedPreferences("login",
                Context.MODE_PRIVATE)
                .getBoolean("login", false);
    }

    /**
     * 云
     *
     * @param context
     * @param login
     */
    public static void saveYS(Context context, boolean login) {
        // Writes key "ys" into file "bol", the same file saveBolWelcom and saveVersion use for
        // keys "bol" and "app_version", so the three values coexist. getYS reads key "bol22" in
        // file "bol22-1", the value saveYS2 writes, not this one.
        Editor editor = context
                .getSharedPreferences("bol",
                        Context.MODE_PRIVATE).edit();
        editor.putBoolean("ys", login);
        editor.commit();
    }

    /**
     * UserId
     *
     * @param context
     * @param userid
     */
    public static void saveLoginUserid(Context context, int userid) {
        // Stores the id as an int; getLoginUserid returns -1 until this has run.
        Editor editor = context
                .getSharedPreferences("userid",
                        Context.MODE_PRIVATE).edit();
        editor.putInt("userid", userid);
        editor.commit();
    }

    /**
     * -1 means no id stored, so an id of -1 saved on purpose cannot be told apart from none.
     */
    public static int getLoginUserid(Context context) {
        return context.getSharedPreferences("userid",
                Context.MODE_PRIVATE)
                .getInt("userid", -1);
    }

    /**
     * 登陆json
     *
     * @param context
     */
    public static String getLoginData(Context context) {
        // Only a NullPointerException is caught, for example from a null context. In that case the
        // method returns null rather than "", so callers must handle both.
        try {
            return context.getSharedPreferences("logindata",
                    Context.MODE_PRIVATE).getString("logindata", "");
        } catch (NullPointerException e) {
        }
        // Reached only after the catch above swallowed the exception.
        return null;
    }

    /**
     * Whatever string is passed, whatever the parameter name, is exactly what getLoginData later
     * returns.
     */
    public static void saveLoginData(Context context, String myAddress) {
        Editor editor = context.getSharedPreferences(
                "logindata", Context.MODE_PRIVATE)
                .edit();
        editor.putString("logindata", myAddress);
        editor.commit();
    }

    /**
     * 保存时间
     *
     * @param context
     * @param time
     */

    public static void saveReTime(Context context, String time) {
        // The time is kept as text and not parsed; getReTime hands back the same string, or "" if
        // none is stored.
        Editor editor = context.getSharedPreferences("time", Context.MODE_PRIVATE)
                .edit();
        editor.putString("time", time);
        editor.commit();
    }

    public static String getReTime(Context context) {
        return context.getSharedPreferences("time", Context.MODE_PRIVATE)
                .getString("time", "");
    }

    /**
     * Cached text that getHomeData, further down, reads back; "" there means nothing is cached.
     */
    public static void saveHomeData(Context context, String homedata) {
        Editor editor = context.getSharedPreferences(
                "homedata", Context.MODE_PRIVATE)
                .edit();
        editor.putString("homedata", homedata);
        editor.commit();
    }

    /**
     * The number is stored as given in file "number"; getPhoneNmuber returns it or "".
     */
    public static void savePhoneNumber(Context context, String phonenumber) {
        Editor editor = context.getSharedPreferences(
                "number", Context.MODE_PRIVATE)
                .edit();
        editor.putString("number", phonenumber);
        editor.commit();
    }

    public static String getPhoneNmuber(Context context) {
        return context.getSharedPreferences("number",
                Context.MODE_PRIVATE).getString(
                "number", "");
    }

    /**
     * pwd is written unchanged, and getSecreate returns the same string, or "" when absent.
     */
    public static void saveSecreate(Context context, String pwd) {
        Editor editor = context.getSharedPreferences(
                "secreate", Context.MODE_PRIVATE)
                .edit();
        editor.putString("secreate", pwd);
        editor.commit();
    }

    public static String getSecreate(Context context) {
        return context.getSharedPreferences("secreate",
                Context.MODE_PRIVATE).getString(
                "secreate", "");
    }

    /**
     * Pairs with saveHomeData above. Both must keep the name "homedata" or earlier data reads as
     * "".
     */
    public static String getHomeData(Context context) {
        return context.getSharedPreferences("homedata",
                Context.MODE_PRIVATE).getString(
                "homedata", "");
    }

    /**
     * saveMjData through getOtherData share one pattern: file and key have the same lowercase
     * name, the string is stored unchanged, and the getter defaults to "". Renaming one side of a
     * pair only makes its getter return "" for data saved under the old name.
     */
    public static void saveMjData(Context context, String mjdata) {
        Editor editor = context.getSharedPreferences(
                "mjdata", Context.MODE_PRIVATE)
                .edit();
        editor.putString("mjdata", mjdata);
        editor.commit();
    }

    public static String getMjData(Context context) {
        return context.getSharedPreferences("mjdata",
                Context.MODE_PRIVATE).getString(
                "mjdata", "");
    }

    public static void saveMnData(Context context, String mndata) {
        Editor editor = context.getSharedPreferences(
                "mndata", Context.MODE_PRIVATE)
                .edit();
        editor.putString("mndata", mndata);
        editor.commit();
    }

    public static String getMnData(Context context) {
        return context.getSharedPreferences("mndata",
                Context.MODE_PRIVATE).getString(
                "mndata", "");
    }

    public static void saveEtData(Context context, String etdata) {
        Editor editor = context.getSharedPreferences(
                "etdata", Context.MODE_PRIVATE)
                .edit();
        editor.putString("etdata", etdata);
        editor.commit();
    }

    public static String getEtData(Context context) {
        return context.getSharedPreferences("etdata",
                Context.MODE_PRIVATE).getString(
                "etdata", "");
    }

    public static void saveMcData(Context context, String mcdata) {
        Editor editor = context.getSharedPreferences(
                "mcdata", Context.MODE_PRIVATE)
                .edit();
        editor.putString("mcdata", mcdata);
        editor.commit();
    }

    public static String getMcData(Context context) {
        return context.getSharedPreferences("mcdata",
                Context.MODE_PRIVATE).getString(
                "mcdata", "");
    }

    /**
     * Same pattern under "alldata". getStringSP(context, "alldata") reads the same value because
     * it uses the name as both file and key.
     */
    public static void saveAllData(Context context, String alldata) {
        Editor editor = context.getSharedPreferences(
                "alldata", Context.MODE_PRIVATE)
                .edit();
        editor.putString("alldata", alldata);
        editor.commit();
    }

    public static String getAllData(Context context) {
        return context.getSharedPreferences("alldata",
                Context.MODE_PRIVATE).getString(
                "alldata", "");
    }

    public static void saveHeData(Context context, String hedata) {
        Editor editor = context.getSharedPreferences(
                "hedata", Context.MODE_PRIVATE)
                .edit();
        editor.putString("hedata", hedata);
        editor.commit();
    }

    public static String getHeData(Context context) {
        return context.getSharedPreferences("hedata",
                Context.MODE_PRIVATE).getString(
                "hedata", "");
    }

    /**
     * "otherdata" is a separate file from "otherPerson" used by saveOtherPerData, so the two never
     * overwrite each other.
     */
    public static void saveOtherData(Context context, String otherdata) {
        Editor editor = context.getSharedPreferences(
                "otherdata", Context.MODE_PRIVATE)
                .edit();
        editor.putString("otherdata", otherdata);
        editor.commit();
    }

    public static String getOtherData(Context context) {
        return context.getSharedPreferences("otherdata",
                Context.MODE_PRIVATE).getString(
                "otherdata", "");
    }

    public static void savePhoneId(Context context, String phoneId) {
        // A null id is ignored, so the previously stored id stays in place instead of being
        // removed as putString(null) would do.
        if (phoneId == null) {
            return;
        }
        Editor editor = context.getSharedPreferences(
                "phoneId", Context.MODE_PRIVATE).edit();
        editor.putString("phoneId", phoneId);
        editor.commit();
    }

    public static String getPhoneId(Context context) {
        // Reads the stored id first, with "" when nothing is saved.
        String phoneId = context.getSharedPreferences("phoneId",
                Context.MODE_PRIVATE).getString(
                "phoneId", "");
        // If no non-empty id is stored, falls back to the JPush registration id. The fallback is
        // returned but not written back, so every call asks JPush again until savePhoneId stores a
        // value.
        if (TextUtils.isEmpty(phoneId)) {
            phoneId = JPushInterface.getRegistrationID(context);
        }
        return phoneId;
    }

    /**
     * Kept in file and key "channelid"; getChandleId returns "" if absent.
     */
    public static void saveChandleId(Context context, String channelId) {
        Editor editor = context.getSharedPreferences(
                "channelid", Context.MODE_PRIVATE).edit();
        editor.putString("channelid", channelId);
        editor.commit();
    }

    public static String getChandleId(Context context) {
        return context.getSharedPreferences("channelid",
                Context.MODE_PRIVATE).getString(
                "channelid", "");
    }

    /**
     * The channelId parameter here carries whatever text is stored under "title" and returned by
     * getTitle.
     */
    public static void saveTitle(Context context, String channelId) {
        Editor editor = context.getSharedPreferences(
                "title", Context.MODE_PRIVATE).edit();
        editor.putString("title", channelId);
        editor.commit();
    }

    public static String getTitle(Context context) {
        return context.getSharedPreferences("title",
                Context.MODE_PRIVATE).getString(
                "title", "");
    }

    /**
     * Key "bol" inside file "bol"; getBolWelcom reads it and defaults to false.
     */
    public static void saveBolWelcom(Context context, boolean flag) {
        Editor editor = context.getSharedPreferences(
                "bol", Context.MODE_PRIVATE).edit();
        editor.putBoolean("bol", flag);
        editor.commit();
    }

    /**
     * Takes no value from the caller. It stores the string FBUtil.getVersionName(context) returns
     * under "app_version" in file "bol". Comparing getVersion with that same call shows whether
     * the stored name differs from the current one.
     */
    public static void saveVersion(Context context) {
        Editor editor = context.getSharedPreferences(
                "bol", Context.MODE_PRIVATE).edit();
        editor.putString("app_version", FBUtil.getVersionName(context));
        editor.commit();
    }

    /**
     * Defaults to "0", not "", so a version never saved still reads as a non-empty string.
     */
    public static String getVersion(Context context) {
        return context.getSharedPreferences("bol",
                Context.MODE_PRIVATE).getString(
                "app_version", "0");
    }

    /**
     * Writes the flag getYS reads: file "bol22-1", key "bol22".
     */
    public static void saveYS2(Context context, boolean flag) {
        Editor editor = context.getSharedPreferences(
                "bol22-1", Context.MODE_PRIVATE).edit();
        editor.putBoolean("bol22", flag);
        editor.commit();
    }

    /**
     * Returns false until saveBolWelcom stores true.
     */
    public static boolean getBolWelcom(Context context) {
        return context.getSharedPreferences("bol",
                Context.MODE_PRIVATE).getBoolean(
                "bol", false);
    }

    /**
     * Reads the value saveYS2 writes and defaults to false.
     */
    public static boolean getYS(Context context) {
        return context.getSharedPreferences("bol22-1",
                Context.MODE_PRIVATE).getBoolean(
                "bol22", false);
    }

    /**
     * Uses its own file "bollogin", independent of the "login" file savelogin writes.
     */
    public static void saveBolLogin(Context context, boolean flag) {
        Editor editor = context.getSharedPreferences(
                "bollogin", Context.MODE_PRIVATE).edit();
        editor.putBoolean("bollogin", flag);
        editor.commit();
    }

    public static boolean getBolLogin(Context context) {
        // A NullPointerException, for example from a null context, yields false, the same as an
        // unset flag.
        try {
            return context.getSharedPreferences("bollogin",
                    Context.MODE_PRIVATE).getBoolean(
                    "bollogin", false);
        } catch (NullPointerException e) {
            return false;
        }

    }

    /**
     * Name and key keep the capital P; preference keys are matched exactly, so getOtherPerData
     * must use the same spelling.
     */
    public static void saveOtherPerData(Context context, String otherpersondata) {
        Editor editor = context.getSharedPreferences(
                "otherPerson", Context.MODE_PRIVATE)
                .edit();
        editor.putString("otherPerson", otherpersondata);
        editor.commit();
    }

    public static String getOtherPerData(Context context) {
        return context.getSharedPreferences("otherPerson",
                Context.MODE_PRIVATE).getString(
                "otherPerson", "");
    }

    /**
     * 最新
     *
     * @param context
     * @param one
     */
    public static void saveNotiOne(Context context, String one) {
        // saveNotiOne to saveNotiThree use names beginning "noti", while four to eight use
        // "notice". Each getter must use the same spelling as its save.
        Editor editor = context.getSharedPreferences(
                "notione", Context.MODE_PRIVATE)
                .edit();
        editor.putString("notione", one);
        editor.commit();
    }

    public static String getNotiOne(Context context) {
        return context.getSharedPreferences("notione",
                Context.MODE_PRIVATE).getString(
                "notione", "");
    }

    /**
     * 好友
     *
     * @param context
     * @return
     */

    public static String getHaoyou(Context context) {
        // Returns "" until saveHaoyou, just below, stores a value.
        return context.getSharedPreferences("haoyou",
                Context.MODE_PRIVATE).getString(
                "haoyou", "");
    }

    public static void saveHaoyou(Context context, String haoyou) {
        Editor editor = context.getSharedPreferences(
                "haoyou", Context.MODE_PRIVATE)
                .edit();
        editor.putString("haoyou", haoyou);
        editor.commit();
    }

    /**
     * 推出List
     *
     * @param context
     * @param tuichu
     */

    public static void saveTuichu(Context context, String tuichu) {
        // Overwrites the single "tuichu" string; getTuichu returns it or "".
        Editor editor = context.getSharedPreferences(
                "tuichu", Context.MODE_PRIVATE)
                .edit();
        editor.putString("tuichu", tuichu);
        editor.commit();
    }

    public static String getTuichu(Context context) {
        return context.getSharedPreferences("tuichu",
                Context.MODE_PRIVATE).getString(
                "tuichu", "");
    }

    /**
     * Stored under "notitwo", read by getNotiTwo with default "".
     */
    public static void saveNotiTwo(Context context, String two) {
        Editor editor = context.getSharedPreferences(
                "notitwo", Context.MODE_PRIVATE)
                .edit();
        editor.putString("notitwo", two);
        editor.commit();
    }

    public static String getNotiTwo(Context context) {
        return context.getSharedPreferences("notitwo",
                Context.MODE_PRIVATE).getString(
                "notitwo", "");
    }

    /**
     * Stored under "notithree", read by getNotiThree with default "".
     */
    public static void saveNotiThree(Context context, String three) {
        Editor editor = context.getSharedPreferences(
                "notithree", Context.MODE_PRIVATE)
                .edit();
        editor.putString("notithree", three);
        editor.commit();
    }

    public static String getNotiThree(Context context) {
        return context.getSharedPreferences("notithree",
                Context.MODE_PRIVATE).getString(
                "notithree", "");
    }

    /**
     * 四 : 个人完善信息
     *
     * @param context
     * @param four
     */
    public static void saveNotiFouth(Context context, String four) {
        // This is written to file and key "noticefouth", which getNotiFouth reads.
        Editor editor = context.getSharedPreferences(
                "noticefouth", Context.MODE_PRIVATE)
                .edit();
        editor.putString("noticefouth", four);
        editor.commit();
    }

    // 团名称
    public static void saveGroup(Context context, String groupname) {
        // Stored under "Group" with a capital G. getStringSP(context, "Group") reads it, since
        // that method uses the name as both file and key.
        Editor editor = context.getSharedPreferences(
                "Group", Context.MODE_PRIVATE)
                .edit();
        editor.putString("Group", groupname);
        editor.commit();
    }

    /**
     * 五
     *
     * @param context
     * @param five
     */
    public static void saveNotiFive(Context context, String five) {
        // This is written to file and key "noticefive", which getNotiFive reads.
        Editor editor = context.getSharedPreferences(
                "noticefive", Context.MODE_PRIVATE)
                .edit();
        editor.putString("noticefive", five);
        editor.commit();
    }

    /**
     * 四的获取（有点东西不知是否可用）
     *
     * @param context
     * @return
     */
    public static String getNotiFouth(Context context) {
        return context.getSharedPreferences("noticefouth",
                Context.MODE_PRIVATE).getString(
                "noticefouth", "");
    }

    /**
     * 半个社团
     *
     * @param context
     * @return
     */
    public static String getNotiFive(Context context) {
        return context.getSharedPreferences("noticefive",
                Context.MODE_PRIVATE).getString(
                "noticefive", "");
    }

    /**
     * Reads what saveNotiSix, just below, writes; "" when nothing is stored.
     */
    public static String getNotiSix(Context context) {
        return context.getSharedPreferences("noticesix",
                Context.MODE_PRIVATE).getString(
                "noticesix", "");
    }

    public static void saveNotiSix(Context context, String six) {
        Editor editor = context.getSharedPreferences(
                "noticesix", Context.MODE_PRIVATE)
                .edit();
        editor.putString("noticesix", six);
        editor.commit();
    }

    /**
     * 今年
     *
     * @param context
     * @param eight
     */
    public static void saveNotiEigh(Context context, String eight) {
        // Written under "noticeeight", which getNotiEight reads.
        Editor editor = context.getSharedPreferences(
                "noticeeight", Context.MODE_PRIVATE)
                .edit();
        editor.putString("noticeeight", eight);
        editor.commit();
    }

    /**
     * seven
     *
     * @return
     */
    public static String getNotiSeven(Context context) {
        // Returns "" unless something has written key "noticeseven" in file "noticeseven", for
        // example saveStringSP(context, "noticeseven", value).
        return context.getSharedPreferences("noticeseven",
                Context.MODE_PRIVATE).getString(
                "noticeseven", "");
    }

    /**
     * 明年
     *
     * @return
     */
    public static String getNotiEight(Context context) {
        // Reads the value saveNotiEigh stores; "" when absent.
        return context.getSharedPreferences("noticeeight",
                Context.MODE_PRIVATE).getString(
                "noticeeight", "");
    }

    /**
     * A single boolean in file "flag".
     */
    public static void saveFlag(Context context, boolean flag) {
        Editor editor = context.getSharedPreferences("flag",
                Context.MODE_PRIVATE).edit();
        editor.putBoolean("flag", flag);
        editor.commit();
    }

    /**
     * Unlike most boolean getters here, defaults to true, so an unset flag reads as set until
     * saveFlag(false) is called.
     */
    public static boolean getFlag(Context context) {
        return context.getSharedPreferences("flag",
                Context.MODE_PRIVATE).getBoolean(
                "flag", true);
    }

    /**
     * Stores the int passed as day under "diamond"; getDiamond returns -1 when absent.
     */
    public static void saveDiamond(Context context, int day) {
        Editor editor = context.getSharedPreferences("diamond",
                Context.MODE_PRIVATE).edit();
        editor.putInt("diamond", day);
        editor.commit();
    }

    public static int getDiamond(Context context) {
        return context.getSharedPreferences("diamond",
                Context.MODE_PRIVATE).getInt(
                "diamond", -1);
    }

    /**
     * "diamonds" is a separate file from "diamond", so the two counts never overwrite each other.
     */
    public static void saveDiamonds(Context context, int day) {
        Editor editor = context.getSharedPreferences("diamonds",
                Context.MODE_PRIVATE).edit();
        editor.putInt("diamonds", day);
        editor.commit();
    }

    public static int getDiamonds(Context context) {
        return context.getSharedPreferences("diamonds",
                Context.MODE_PRIVATE).getInt(
                "diamonds", -1);
    }

    /**
     * Int kept in file "silver"; getSilver defaults to -1.
     */
    public static void saveSilver(Context context, int day) {
        Editor editor = context.getSharedPreferences("silver",
                Context.MODE_PRIVATE).edit();
        editor.putInt("silver", day);
        editor.commit();
    }

    public static int getSilver(Context context) {
        return context.getSharedPreferences("silver",
                Context.MODE_PRIVATE).getInt(
                "silver", -1);
    }

    /**
     * Stores the int in file and key "day"; getData returns -1 when nothing is saved.
     */
    public static void saveData(Context context, int day) {
        Editor editor = context.getSharedPreferences("day",
                Context.MODE_PRIVATE).edit();
        editor.putInt("day", day);
        editor.commit();
    }

    public static int getData(Context context) {
        return context.getSharedPreferences("day",
                Context.MODE_PRIVATE).getInt(
                "day", -1);
    }

    /**
     * Puts the name and the id in one commit to file "comment", so they change together.
     * getCommentName and getCommentUserId read them back.
     */
    public static void saveComment(Context context, String comment_name,
                                   int comment_id) {
        Editor editor = context.getSharedPreferences("comment",
                Context.MODE_PRIVATE).edit();
        editor.putString("comment_name", comment_name);
        editor.putInt("comment_id", comment_id);
        editor.commit();
    }

    /**
     * Int in file "pl"; getpl returns -1 when absent.
     */
    public static void savePL(Context context, int day) {
        Editor editor = context.getSharedPreferences("pl",
                Context.MODE_PRIVATE).edit();
        editor.putInt("pl", day);
        editor.commit();
    }

    public static int getpl(Context context) {
        return context.getSharedPreferences("pl",
                Context.MODE_PRIVATE).getInt(
                "pl", -1);
    }

    /**
     * Also uses key "comment_id", but in file "comment2", so it never touches the id saveComment
     * stores. getplid reads this one.
     */
    public static void saveCommentpl(Context context, int id) {
        Editor editor = context.getSharedPreferences("comment2",
                Context.MODE_PRIVATE).edit();
        editor.putInt("comment_id", id);
        editor.commit();
    }

    public static int getplid(Context context) {
        return context.getSharedPreferences("comment2",
                Context.MODE_PRIVATE).getInt(
                "comment_id", -1);
    }

    /**
     * Defaults to "" when saveComment has not run.
     */
    public static String getCommentName(Context context) {
        return context.getSharedPreferences("comment",
                Context.MODE_PRIVATE).getString(
                "comment_name", "");
    }

    /**
     * Reads the id saveComment wrote, not the one in "comment2"; -1 when absent.
     */
    public static int getCommentUserId(Context context) {
        return context.getSharedPreferences("comment",
                Context.MODE_PRIVATE).getInt(
                "comment_id", -1);
    }

    /**
     * File "rose" also holds "typeid" from saveTypeid. Putting only "rose" here leaves that int
     * untouched.
     */
    public static void saveRose(Context context, boolean b) {
        Editor editor = context.getSharedPreferences("rose",
                Context.MODE_PRIVATE).edit();
        editor.putBoolean("rose", b);
        editor.commit();
    }

    public static boolean getRose(Context context) {
        return context.getSharedPreferences("rose",
                Context.MODE_PRIVATE).getBoolean(
                "rose", false);
    }

    /**
     * Writes "typeid" into file "rose" next to saveRose's boolean. getTypeid reads it and returns
     * -1 if absent.
     */
    public static void saveTypeid(Context context, int typeid) {
        Editor editor = context.getSharedPreferences("rose",
                Context.MODE_PRIVATE).edit();
        editor.putInt("typeid", typeid);
        editor.commit();
    }

    public static int getTypeid(Context context) {
        return context.getSharedPreferences("rose",
                Context.MODE_PRIVATE).getInt(
                "typeid", -1);
    }

    /**
     * 保存String的数据参数
     *
     * @param context
     * @param name
     * @param value
     */
    public static void saveStringSP(Context context, String name,
                                    String value) {
        // name serves as both file and key. saveStringSP(context, "token", t) therefore has the
        // same effect as saveLoginToken(context, t), and any fixed-name pair above can be reached
        // this way.
        Editor editor = context.getSharedPreferences(name,
                Context.MODE_PRIVATE).edit();
        editor.putString(name, value);
        editor.commit();
    }

    /**
     * 获取指定的String
     *
     * @param context
     * @param name
     * @return 该参数名对应的参数内容
     */
    public static String getStringSP(Context context, String name) {
        // Returns "" when absent. Because of the shared naming, getStringSP(context, "mjdata")
        // returns the same string as getMjData(context).
        return context.getSharedPreferences(name,
                Context.MODE_PRIVATE).getString(
                name, "");
    }

    /**
     * 清空指定的String的数据
     *
     * @param context
     */
    public static void clearStringSP(Context context, String name) {
        // clear() followed by commit() empties the whole file named name, not one key. For shared
        // files this erases every key there: clearStringSP(context, "rose") drops both the rose
        // flag and typeid, so getRose gives false and getTypeid gives -1.
        Editor editor = context.getSharedPreferences(name,
                Context.MODE_PRIVATE).edit();
        editor.clear();
        editor.commit();
    }

    public static void saveNuoBeier(Context context, String json) {
        // A NullPointerException, for example from a null context, is swallowed here and in the
        // other try-wrapped savers below. The value is then not saved and the caller gets no
        // signal.
        try {
            Editor editor = context.getSharedPreferences("nuobeier", Context.MODE_PRIVATE)
                    .edit();
            editor.putString("nuobeier", json);
            editor.commit();
        } catch (NullPointerException e) {

        }
    }

    /**
     * Has no such guard, so a null context throws here instead of returning "".
     */
    public static String getNuoBeier(Context context) {
        return context.getSharedPreferences("nuobeier",
                Context.MODE_PRIVATE).getString("nuobeier", "");
    }

    public static void saveNunBoTu(Context context, String json) {
        try {
            Editor editor = context.getSharedPreferences("nunbotu", Context.MODE_PRIVATE)
                    .edit();
            editor.putString("nunbotu", json);
            editor.commit();
        } catch (NullPointerException e) {

        }
    }

    public static String getNunBoTu(Context context) {
        return context.getSharedPreferences("nunbotu",
                Context.MODE_PRIVATE).getString("nunbotu", "");
    }

    public static void saveRongYu(Context context, String json) {
        try {
            Editor editor = context.getSharedPreferences("rongyu", Context.MODE_PRIVATE)
                    .edit();
            editor.putString("rongyu", json);
            editor.commit();
        } catch (NullPointerException e) {

        }
    }

    public static String getRongYu(Context context) {
        return context.getSharedPreferences("rongyu",
                Context.MODE_PRIVATE).getString("rongyu", "");
    }

    /**
     * Stored under "dushilist"; getYiQiDuShi reads the same file and key, with "" as default.
     */
    public static void saveYiQiDuShi(Context context, String json) {
        try {
            Editor editor = context.getSharedPreferences("dushilist", Context.MODE_PRIVATE)
                    .edit();
            editor.putString("dushilist", json);
            editor.commit();
        } catch (NullPointerException e) {

        }
    }

    public static String getYiQiDuShi(Context context) {
        return context.getSharedPreferences("dushilist",
                Context.MODE_PRIVATE).getString("dushilist", "");
    }


    public static void saveMeiZhou(Context context, String json) {
        try {
            Editor editor = context.getSharedPreferences("meizhou", Context.MODE_PRIVATE)
                    .edit();
            editor.putString("meizhou", json);
            editor.commit();
        } catch (NullPointerException e) {

        }
    }

    public static String getMeiZhou(Context context) {
        return context.getSharedPreferences("meizhou",
                Context.MODE_PRIVATE).getString("meizhou", "");
    }

    /**
     * Kept under "lishiss"; getSS returns it or "".
     */
    public static void saveSS(Context context, String json) {
        try {
            Editor editor = context.getSharedPreferences("lishiss", Context.MODE_PRIVATE)
                    .edit();
            editor.putString("lishiss", json);
            editor.commit();
        } catch (NullPointerException e) {

        }
    }

    public static String getSS(Context context) {
        return context.getSharedPreferences("lishiss",
                Context.MODE_PRIVATE).getString("lishiss", "");
    }

    //商城
    public static void setShangchengNunbo(Context context, String json) {
        // Cached in file "scnunbo"; getShangchengNunbo returns it or "".
        try {
            Editor editor = context.getSharedPreferences("scnunbo", Context.MODE_PRIVATE)
                    .edit();
            editor.putString("scnunbo", json);
            editor.commit();
        } catch (NullPointerException e) {

        }
    }

    public static String getShangchengNunbo(Context context) {
        return context.getSharedPreferences("scnunbo",
                Context.MODE_PRIVATE).getString("scnunbo", "");
    }

    public static void setShangchengJinGang(Context context, String json) {
        try {
            // Kept in file "scjinggang"; getShangchengJinGang returns it or "".
            Editor editor = context.getSharedPreferences("scjinggang", Context.MODE_PRIVATE)
                    .edit();
            editor.putString("scjinggang", json);
            editor.commit();
        } catch (NullPointerException e) {

        }
    }

    public static String getShangchengJinGang(Context context) {
        return context.getSharedPreferences("scjinggang",
                Context.MODE_PRIVATE).getString("scjinggang", "");
    }


    //商城id
    public static void setShangchengid(Context context, String id) {
        try {
            // The id is kept as a string, so getShangchengid returns "" rather than a number when
            // absent.
            Editor editor = context.getSharedPreferences("shangchengid", Context.MODE_PRIVATE)
                    .edit();
            editor.putString("shangchengid", id);
            editor.commit();
        } catch (NullPointerException e) {

        }
    }

    public static String getShangchengid(Context context) {
        return context.getSharedPreferences("shangchengid",
                Context.MODE_PRIVATE).getString(
                "shangchengid", "");
    }


    //保存字符串--最新
    public static void saveZuiXin(Context context, String id) {
        try {
            // File and key are "zuixing"; getZuiXin must use the same spelling.
            Editor editor = context.getSharedPreferences("zuixing", Context.MODE_PRIVATE)
                    .edit();
            editor.putString("zuixing", id);
            editor.commit();
        } catch (NullPointerException e) {

        }
    }

    public static String getZuiXin(Context context) {
        return context.getSharedPreferences("zuixing",
                Context.MODE_PRIVATE).getString(
                "zuixing", "");
    }

    //保存字符串--会员
    public static void saveHuiYuan(Context context, String id) {
        try {
            // Kept in file "huiyuan"; getHuiYuan returns it or "".
            Editor editor = context.getSharedPreferences("huiyuan", Context.MODE_PRIVATE)
                    .edit();
            editor.putString("huiyuan", id);
            editor.commit();
        } catch (NullPointerException e) {

        }
    }

    public static String getHuiYuan(Context context) {
        return context.getSharedPreferences("huiyuan",
                Context.MODE_PRIVATE).getString(
                "huiyuan", "");
    }

    /**
     * 益智游戏的背景图片保存
     * @param context
     * @param imgName
     */
    public static void saveYXbeijing(Context context, String imgName) {
        try {
            // Stores the image name string as given; getYXbeijing returns it or "".
            Editor editor = context.getSharedPreferences(
                    "youxibeijing", Context.MODE_PRIVATE).edit();
            editor.putString("youxibeijing", imgName);
            editor.commit();
        } catch (NullPointerException e) {

        }
    }

    public static String getYXbeijing(Context context) {
        return context.getSharedPreferences("youxibeijing",
                Context.MODE_PRIVATE).getString(
                "youxibeijing", "");
    }

    public static void saveYXANNIU(Context context, String imgName) {
        try {
            // File "youxianniu" also holds the booleans "lts_bgm" and "lts_sound" below. Each
            // editor only puts its own key, so they never overwrite one another.
            Editor editor = context.getSharedPreferences(
                    "youxianniu", Context.MODE_PRIVATE).edit();
            editor.putString("youxianniu", imgName);
            editor.commit();
        } catch (NullPointerException e) {

        }
    }

    public static String getYXANNIU(Context context) {
        return context.getSharedPreferences("youxianniu",
                Context.MODE_PRIVATE).getString(
                "youxianniu", "");
    }


    /**
     * 连通线游戏的背景音乐
     * true 打开
     * false 关闭
     *
     * @param context
     */
    public static boolean getLTXBgmIsOpen(Context context) {
        // Defaults to true, so music counts as on until saveLTXBgm(context, false) has been
        // stored.
        return context.getSharedPreferences("youxianniu",
                Context.MODE_PRIVATE).getBoolean(
                "lts_bgm", true);
    }

    public static void saveLTXBgm(Context context, boolean open) {
        try {
            // Writes "lts_bgm" into the shared "youxianniu" file, leaving the string and the sound
            // flag as they were.
            Editor editor = context.getSharedPreferences(
                    "youxianniu", Context.MODE_PRIVATE).edit();
            editor.putBoolean("lts_bgm", open);
            editor.commit();
        } catch (NullPointerException e) {
            // Here the caught exception is passed to Logger.d rather than dropped silently as in
            // the earlier savers.
            Logger.d("saveLTXBgm ", e);
        }
    }


    /**
     * 连通线游戏的点击声音
     * true 打开
     * false 关闭
     *
     * @param context
     * @return
     */
    public static boolean getLTXClickSoundIsOpen(Context context) {
        // Defaults to true, so click sounds count as on until saveLTXClickSound stores false.
        return context.getSharedPreferences("youxianniu",
                Context.MODE_PRIVATE).getBoolean(
                "lts_sound", true);
    }

    public static void saveLTXClickSound(Context context, boolean open) {
        try {
            // Writes "lts_sound" alongside "lts_bgm" in file "youxianniu".
            Editor editor = context.getSharedPreferences(
                    "youxianniu", Context.MODE_PRIVATE).edit();
            editor.putBoolean("lts_sound", open);
            editor.commit();
        } catch (NullPointerException e) {
            Logger.d("saveLTXClickSound ", e);
        }
    }


}

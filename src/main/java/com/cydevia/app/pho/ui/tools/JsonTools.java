/*
 * Converts JSON response strings from the app's server into beans, lists and small maps for the
 * screens. Most methods parse the text and step into the top-level "data" object. They then walk
 * an array under a method-specific key and copy named fields into a new bean per element with
 * optInt and optString, so a missing field becomes 0 or an empty string. Several responses carry
 * side arrays (star levels, times, ranking sections, photos) that are matched to the main array by
 * index, so those arrays must be at least as long as the main one. A few methods hand parsing to
 * GsonUtil, two VIP methods take an already parsed JSONArray, and no method reads or writes shared
 * state, so they can be called in any order.
 */
package com.cydevia.app.pho.ui.tools;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;

import com.cydevia.app.pho.ui.activity.chat.TianXieXXBean;
import com.cydevia.app.pho.ui.activity.readBean.ShouYeReadBean;
import com.cydevia.app.pho.ui.beans.BooleanBean;
import com.cydevia.app.pho.ui.beans.CommentBean;
import com.cydevia.app.pho.ui.beans.FansBean;
import com.cydevia.app.pho.ui.beans.GongLiuBean;
import com.cydevia.app.pho.ui.beans.MyCoinBean;
import com.cydevia.app.pho.ui.beans.MyFriendBean;
import com.cydevia.app.pho.ui.beans.MyWorksBean;
import com.cydevia.app.pho.ui.beans.NewWorksBean;
import com.cydevia.app.pho.ui.beans.NotificationBean;
import com.cydevia.app.pho.ui.beans.PhotoBean;
import com.cydevia.app.pho.ui.beans.PhotoPoemBean;
import com.cydevia.app.pho.ui.beans.PoemBean;
import com.cydevia.app.pho.ui.beans.PoemZanBean;
import com.cydevia.app.pho.ui.beans.ReadPoemBean;
import com.cydevia.app.pho.ui.beans.ShortPeomDongBean;
import com.cydevia.app.pho.ui.beans.ShortPeomShiBean;
import com.cydevia.app.pho.ui.beans.ShortPeomZuoBean;
import com.cydevia.app.pho.ui.beans.UploadBean;
import com.cydevia.app.pho.ui.beans.UserBean;
import com.cydevia.app.pho.ui.beans.UserInfo;
import com.cydevia.app.pho.ui.beans.WorksBean;
import com.cydevia.app.pho.ui.beans.WorksRankingBean;
import com.cydevia.app.pho.ui.beans.ZuopinDianzanBean;
import com.cydevia.app.pho.ui.beans.gsonbean.CollectData;
import com.cydevia.app.pho.ui.beans.gsonbean.DianZanData;
import com.cydevia.app.pho.ui.beans.gsonbean.LevelPoetData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each parser handles its own failures and reports them in one of three ways that callers must
 * tell apart. Many list methods return whatever was built before the error, often an empty list.
 * Others, such as getDynamicsData, getMyFriend, the two ranking methods, getShortPeomDong and
 * getShortZuo, return null. Single-object methods return a bean holding only the fields set before
 * the error. Most catch only JSONException, so a NullPointerException raised after optJSONObject
 * returns null reaches the caller.
 */
public class JsonTools {
    private static LayoutInflater layoutInflater;
    /**
     * 获取摄影馆的数据
     *
     * @return
     */
    public static List<PhotoPoemBean> getPhoPoem(Context mContext, String json) {

        // The list is created before the try block, so a parse error returns the beans already
        // added rather than null. Each data.listInfo entry must contain an imageArray array and a
        // userIDAndHead object, because getJSONArray and getJSONObject throw when a key is missing
        // or has the wrong type. Such an error ends the whole loop, and later entries are dropped
        // as well.
        List<PhotoPoemBean> listData = new ArrayList<PhotoPoemBean>();
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONObject data = jsonObject.getJSONObject("data");
            JSONArray array = data.getJSONArray("listInfo");
            for (int i = 0; i < array.length(); i++) {
                JSONObject jsonObj = array.getJSONObject(i);
                PhotoPoemBean bean = new PhotoPoemBean();
                // Entries of imageArray become PoemZanBean objects that are attached to the outer
                // bean with setList. Their id is read from the lowercase key userid, while the
                // outer entry uses userId. An empty imageArray yields an empty but non-null list
                // on the bean.
                JSONArray jsonArray = jsonObj.getJSONArray("imageArray");
                List<PoemZanBean> listZan=new ArrayList<PoemZanBean>();
                for (int j = 0; j < jsonArray.length(); j++) {
                    JSONObject object=jsonArray.getJSONObject(j);
                    PoemZanBean zanBean=new PoemZanBean();
                    zanBean.setUrl(object.optString("head"));
                    zanBean.setUserId(object.optInt("userid"));
                    zanBean.setName(object.optString("name"));
                    zanBean.setProvinceId(object.optInt("provinceId"));
                    zanBean.setSex(object.optString("sex"));
                    zanBean.setStarlevel(object.optInt("starlevel"));
                    zanBean.setThirdHead(object.optString("thirdHead"));
                    zanBean.setVipLevel(object.optInt("viplevel"));
                    zanBean.setRegisterData(object.optString("registerDateTime"));
                    listZan.add(zanBean);
                }
                bean.setList(listZan);
                bean.setCommentpraiseCount(jsonObj.optInt("commentpraiseCount"));
                bean.setCaptionCommentId(jsonObj.optInt("captionCommentId"));
                bean.setUserId(jsonObj.optInt("userId"));
                bean.setContent(jsonObj.optString("content"));
                bean.setContentcht(jsonObj.optString("contentcht"));
                bean.setCreateDateTime(jsonObj.optString("createDateTime"));
                // roseCount is copied only when the key exists. A response without it leaves the
                // field at PhotoPoemBean's own default, whereas every optInt field above falls to
                // 0.
                if (jsonObj.has("roseCount")) {
                    bean.setRoseCount(jsonObj.optInt("roseCount"));
                }
                // Head, name, levels and registration time come from the nested userIDAndHead
                // object and not from the list entry. Content, ids and counts describe the entry
                // itself, so the two groups of fields are read from different JSON objects.
                JSONObject userIDAndHead = jsonObj.getJSONObject("userIDAndHead");
                bean.setHead(userIDAndHead.optString("head"));
                bean.setName(userIDAndHead.optString("name"));
                bean.setStarlevel(userIDAndHead.optInt("starlevel"));
                bean.setThirdHead(userIDAndHead.optString("thirdHead"));
                bean.setViplevel(userIDAndHead.optInt("viplevel"));
                bean.setRegisterData(userIDAndHead.optString("registerDateTime"));
                listData.add(bean);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return listData;
    }

    /**
     * 获取个人中心动态数据
     *
     * @param mContext
     * @param json
     * @return
     */
    public static List<PhotoBean> getDynamicsData(Context mContext, String json) {
        // Unlike getPhoPoem, a parse error here returns null instead of the partial list, so
        // callers must check for null before using the result. The entries of data.list are flat,
        // with no nested user object, and every field is read with optInt or optString.
        List<PhotoBean> listData = new ArrayList<PhotoBean>();
        try {
            JSONObject object = new JSONObject(json);
            JSONObject jsonObject = object.getJSONObject("data");
            // The whole data object is written to the info log before the list is read. The full
            // response text therefore appears in logcat on every call.
            Log.i("PersonalFragment","jsonObject--"+jsonObject.toString());
            JSONArray array = jsonObject.getJSONArray("list");
            for (int i = 0; i < array.length(); i++) {
                PhotoBean bean = new PhotoBean();
                JSONObject jsonObject1 = array.getJSONObject(i);
                bean.setName(jsonObject1.optString("name"));
                bean.setThirdHead(jsonObject1.optString("thirdHead"));
                bean.setCreateDateTime(jsonObject1.optString("createDateTime"));
                bean.setUserId(jsonObject1.optInt("userId"));
                bean.setCaptionId(jsonObject1.optInt("captionId"));
                bean.setStarlevel(jsonObject1.optInt("starlevel"));
                bean.setRegisterData(jsonObject1.optString("registerDateTime"));
                bean.setImageAddress(jsonObject1.optString("imageAddress"));
                bean.setContent(jsonObject1.optString("content"));
                bean.setHead(jsonObject1.optString("head"));
                bean.setCaptiontypeId(jsonObject1.optInt("captiontypeId"));
                listData.add(bean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return listData;
    }


    /**
     * 首页数据
     *
     * @param mContext
     * @param json
     * @return
     */
    public static List<PhotoBean> getHomeData(Context mContext, String json) {
        // The raw response is logged before parsing, so even input that later fails to parse can
        // be seen in the log.
        Log.i("info", "wp"+json);
        // The list is created outside the try block. A failure part-way through returns the beans
        // already added, and an unparsable response returns an empty list.
        List<PhotoBean> listData = new ArrayList<PhotoBean>();
        try {
            JSONObject object = new JSONObject(json);
            JSONObject jsonObject = object.getJSONObject("data");
            JSONArray array = jsonObject.getJSONArray("listInfo");
            for (int i = 0; i < array.length(); i++) {
                PhotoBean bean = new PhotoBean();
                JSONObject jsonObject1 = array.getJSONObject(i);
                bean.setCaptionId(jsonObject1.optInt("captionId"));
                bean.setCangtoushi(jsonObject1.optInt("cangtoushi"));
                bean.setZhi(jsonObject1.optInt("zhi"));
                bean.setPtype(jsonObject1.optInt("ptype"));
                bean.setDiamondCount(jsonObject1.optInt("diamondCount"));
                bean.setDiamonds(jsonObject1.optInt("diamonds"));
                bean.setCaptiontypeId(jsonObject1.optInt("captiontypeId"));
                bean.setCommentCount(jsonObject1.optInt("commentCount"));
                bean.setContent(jsonObject1.optString("content"));
                bean.setContentcht(jsonObject1.optString("contentcht"));
                bean.setCreateDateTime(jsonObject1.optString("createDateTime"));
                bean.setImageAddress(jsonObject1.optString("imageAddress"));
                bean.setSoundAddress(jsonObject1.optString("soundAddress"));
                bean.setLength(jsonObject1.optInt("length"));
                bean.setUserId(jsonObject1.optInt("userId"));
                bean.setSynthesis(jsonObject1.optInt("synthesis"));
                // Each listInfo entry must carry a userV object, otherwise the JSONException ends
                // the loop. userV's userId is stored through setNameId, while the entry's own
                // userId was stored through setUserId, so the bean keeps both ids separately.
                JSONObject userV = jsonObject1.getJSONObject("userV");
                bean.setHead(userV.optString("head"));
                bean.setName(userV.optString("name"));
                bean.setNameId(userV.optInt("userId"));
                bean.setRegisterData(userV.optString("registerDateTime"));
                bean.setViplevel(userV.optInt("viplevel"));
                bean.setThirdHead(userV.optString("thirdHead"));
                bean.setStarlevel(userV.optInt("starlevel"));
                // acrostClass is set only when the key is present. A missing key therefore leaves
                // the PhotoBean default in place rather than an empty string.
                if (jsonObject1.has("acrostClass")) {
                    bean.setAcrostClass(jsonObject1.optString("acrostClass"));
                }
                listData.add(bean);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return listData;
    }

    /**
     * 专属消息数据
     *
     * @param mContext
     * @param json
     * @return
     */
    public static List<PhotoBean> getMessageData(Context mContext, String json) {
        // Reads the same data.listInfo and userV layout as getHomeData but copies fewer fields.
        // zhi, ptype, contentcht, registration time, star and vip levels, thirdHead and
        // acrostClass are not set, so beans from here hold defaults for those.
        List<PhotoBean> listData = new ArrayList<PhotoBean>();
        try {
            JSONObject object = new JSONObject(json);
            JSONObject jsonObject = object.getJSONObject("data");
            JSONArray array = jsonObject.getJSONArray("listInfo");
            for (int i = 0; i < array.length(); i++) {
                PhotoBean bean = new PhotoBean();
                JSONObject jsonObject1 = array.getJSONObject(i);
                bean.setCaptionId(jsonObject1.optInt("captionId"));
                bean.setCangtoushi(jsonObject1.optInt("cangtoushi"));
                bean.setDiamondCount(jsonObject1.optInt("diamondCount"));
                bean.setDiamonds(jsonObject1.optInt("diamonds"));
                bean.setCaptiontypeId(jsonObject1.optInt("captiontypeId"));
                bean.setCommentCount(jsonObject1.optInt("commentCount"));
                bean.setContent(jsonObject1.optString("content"));
                bean.setCreateDateTime(jsonObject1.optString("createDateTime"));
                bean.setImageAddress(jsonObject1.optString("imageAddress"));
                bean.setSoundAddress(jsonObject1.optString("soundAddress"));
                bean.setLength(jsonObject1.optInt("length"));
                bean.setUserId(jsonObject1.optInt("userId"));
                bean.setSynthesis(jsonObject1.optInt("synthesis"));
                // A listInfo entry without a userV object throws here. The catch then returns only
                // the beans added for earlier entries.
                JSONObject userV = jsonObject1.getJSONObject("userV");
                bean.setHead(userV.optString("head"));
                bean.setName(userV.optString("name"));
                bean.setNameId(userV.optInt("userId"));
                listData.add(bean);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return listData;
    }

    /**
     * 获取评论数据
     *
     * @return
     */
    public static List<CommentBean> getCommentData(String json) {
        // Comment text and both user names come from data.content. Star level, thirdHead and vip
        // level are taken from a separate startList array by matching index.
        List<CommentBean> listComment = new ArrayList<CommentBean>();
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONObject object = jsonObject.getJSONObject("data");
            JSONArray array = object.getJSONArray("content");
            // startList is optional. When the key is absent, stars stays null and the star fields
            // of every bean are left at their CommentBean defaults instead of failing the parse.
            JSONArray stars = null;
            if (object.has("startList")){
                stars = object.getJSONArray("startList");
            }
            for (int i = 0; i < array.length(); i++) {
                CommentBean commentBean = new CommentBean();
                JSONObject item_test = array.getJSONObject(i);
                commentBean.setContent(item_test.optString("content"));
                commentBean.setContentcht(item_test.optString("contentcht"));
                commentBean.setHeadAdress(item_test.optString("head"));
                commentBean.setUserId(item_test.optInt("userid"));
                commentBean.setUsername(item_test.optString("username"));
                commentBean.setCreateTime(item_test.optString("createTime"));
                commentBean.setId(item_test.optInt("id"));
                commentBean.setUsernametwo(item_test.optString("usernametwo"));
                commentBean.setUseridtwo(item_test.optInt("useridtwo"));
                // A startList shorter than content makes getJSONObject throw at the first missing
                // index, before that bean is added. For example, with 3 comments and 2 star
                // entries the method returns 2 beans.
                if (null != stars){
                    JSONObject item_star = stars.getJSONObject(i);
                    commentBean.setStarlevel(item_star.optInt("starlevel"));
                    commentBean.setThirdHead(item_star.optString("thirdHead"));
                    commentBean.setViplevel(item_star.optInt("viplevel"));
                }
                listComment.add(commentBean);
            }

        } catch (JSONException e) {

            // The log message is the exception text with "1" appended, under the tag "vivi", which
            // lets this failure be told apart in logcat.
            Log.d("vivi",e.toString()+"1");
            e.printStackTrace();
        }
        return listComment;
    }

    /**
     * temp is the name of an array under data, so one method serves several boolean lists. Each
     * element is read with getBoolean, and an element that cannot be read as a boolean throws and
     * returns the beans built so far.
     */
    public static List<BooleanBean> getBooleanValue(String temp, String json) {
        List<BooleanBean> listData = new ArrayList<BooleanBean>();
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONObject object = jsonObject.getJSONObject("data");
            JSONArray array = object.getJSONArray(temp);
            for (int i = 0; i < array.length(); i++) {
                BooleanBean bean = new BooleanBean();
                bean.setBol(array.getBoolean(i));
                listData.add(bean);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return listData;
    }

    /**
     * Reads data.list into NewWorksBean objects, taking the id from the key pid. getWeekBeanData
     * also uses pid, while the Production-based parsers read id.
     */
    public static List<NewWorksBean> getNewCategory(Context mContext, String json) {
        List<NewWorksBean> listData = new ArrayList<NewWorksBean>();
        try {
            JSONObject object = new JSONObject(json);
            JSONObject jsonObject = object.getJSONObject("data");
            JSONArray array = jsonObject.getJSONArray("list");
            for (int i = 0; i < array.length(); i++) {
                NewWorksBean bean = new NewWorksBean();
                JSONObject jsonObject1 = array.getJSONObject(i);
                bean.setId(jsonObject1.optInt("pid"));
                bean.setCommentCount(jsonObject1.optInt("commentCount"));
                bean.setContent(jsonObject1.optString("content"));
                // contentcht is set only when present. Unlike the other string fields, it is not
                // overwritten with "" when the server omits it.
                if (jsonObject1.has("contentcht")) {
                    bean.setContentcht(jsonObject1.optString("contentcht"));
                }
                bean.setCreateDateTime(jsonObject1.optString("createDateTime"));
                bean.setPraiseCount(jsonObject1.optInt("praiseCount"));
                bean.setShareCount(jsonObject1.optInt("shareCount"));
                bean.setUserOneName(jsonObject1.optString("userOneName"));
                bean.setUserTwoName(jsonObject1.optString("userTwoName"));
                bean.setWorksCount(jsonObject1.optInt("worksCount"));
                bean.setImageAddress(jsonObject1.optString("imageAddress"));
                bean.setUseridone(jsonObject1.optInt("useridone"));
                bean.setUseridtwo(jsonObject1.optInt("useridtwo"));
                bean.setHead(jsonObject1.optString("head"));
                bean.setThirdHead(jsonObject1.optString("thirdHead"));
                bean.setDingzhishi(jsonObject1.optInt("dingzhishi"));
                bean.setCaptiontypeId(jsonObject1.optInt("captiontypeId"));
                bean.setBackgroundImage(jsonObject1.optInt("backgroundImage"));
                bean.setBackgroundPicture(jsonObject1.optString("backgroundPicture"));
                // starlevel is stored as a string through optString here and in getMouthTop,
                // unlike the int star levels elsewhere. A numeric 3 in the response becomes "3".
                bean.setStarlevel(jsonObject1.optString("starlevel"));
                listData.add(bean);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return listData;
    }

    /**
     * Returns data.count, or 0 when the text cannot be parsed, data is missing or count is absent.
     * Callers cannot tell an empty result from a failed parse by the value alone.
     */
    public static int getTotalCount(String json) {
        try {
            JSONObject object = new JSONObject(json);
            JSONObject jsonObject = object.getJSONObject("data");
            int count = jsonObject.optInt("count");
            return count;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Builds beans from data.readPoetry and returns the list from inside the try block. Any
     * JSONException skips that return and yields null, so callers must check for null.
     */
    public static List<ShouYeReadBean> getShouYeReadBean(String json) {
        List<ShouYeReadBean> list = new ArrayList<ShouYeReadBean>();

        try {
            JSONObject object = new JSONObject(json);
            JSONObject jsonObject = object.getJSONObject("data");
            JSONArray array = jsonObject.getJSONArray("readPoetry");

            for (int i = 0; i < array.length(); i++) {
                ShouYeReadBean bean = new ShouYeReadBean();
                JSONObject info = array.getJSONObject(i);
                bean.setContent(info.optString("content"));
                bean.setImageAddress(info.optString("imageAddress"));
                bean.setUserOneName(info.optString("userOneName"));
                bean.setUserTwoName(info.optString("userTwoName"));
                bean.setReadCount(info.optInt("readCount"));
                bean.setId(jsonObject.optInt("id"));
                bean.setUseridone(jsonObject.optInt("useridone"));
                bean.setPoemImage(jsonObject.optString("getPoemImage"));
                list.add(bean);
            }
            return list;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Here data is itself the array of users, not an object wrapping one. If data is an object or
     * missing, getJSONArray throws and the method returns null instead of a list.
     */
    public static List<UserBean> getExcellentPoentUrl(String json) {
        List<UserBean> poems = new ArrayList<UserBean>();
        try {
            JSONObject object = new JSONObject(json);
            // The whole parsed response is logged before it is read, under the tag
            // HomeNewFragment.
            Log.i("HomeNewFragment","----首页Object--------->"+object.toString());
            JSONArray array = object.getJSONArray("data");
            for (int i = 0; i < array.length(); i++) {
                UserBean bean = new UserBean();
                JSONObject jsonObject = array.getJSONObject(i);
                bean.setUserId(jsonObject.optInt("userId"));
                bean.setName(jsonObject.optString("name"));
                bean.setSex(jsonObject.optString("sex"));
                bean.setHead(jsonObject.optString("head"));
                bean.setStarlevel(jsonObject.optInt("starlevel"));
                bean.setViplevel(jsonObject.optInt("viplevel"));
                bean.setThirdHead(jsonObject.optString("thirdHead"));
                poems.add(bean);
            }

            return poems;

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 获取轮播图数据
     *
     * @param json
     * @return
     */
    public static List<String> getLooperUrl(String json, int kind) {
        // kind chooses which string is collected from each banner: 1 gives bannerImage, 2 gives
        // linkAddress and 3 gives bannerTitle. Any other kind walks the array but adds nothing, so
        // the result is an empty list. Callers that need images and links fetch them with separate
        // calls, and the lists line up by index.
        List<String> mListUrl = new ArrayList<String>();
        try {
            JSONObject object = new JSONObject(json);
            // object.get throws when data is missing, which is caught. When data is present but is
            // not an array, for example an object or a string, the method returns an empty list
            // without error.
            if (object.get("data") instanceof JSONArray) {
                JSONArray data = object.getJSONArray("data");
                for (int i = 0; i < data.length(); i++) {
                    if (kind ==1 ) {
                        // getString is strict, so a banner lacking the chosen key throws and ends
                        // the loop. For example, with kind 2 and three banners where the second
                        // has no linkAddress, the result holds only the first link.
                        mListUrl.add(data.getJSONObject(i).getString("bannerImage"));
                    } else if (kind ==2){
                        mListUrl.add(data.getJSONObject(i).getString("linkAddress"));
                    } else if (kind ==3){
                        mListUrl.add(data.getJSONObject(i).getString("bannerTitle"));

                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mListUrl;
    }

    /**
     * 点击照片进入评诗获取的图片数据
     *
     * @param mcontext
     * @param json
     */
    public static List<PhotoBean> getCaptionPic(Context mcontext, String json) {
        // Copies only the picture fields from each data.listInfo entry: time, image address,
        // caption id, user id and ptype.
        List<PhotoBean> mListBean = new ArrayList<PhotoBean>();
        try {
            JSONObject object = new JSONObject(json);
            JSONObject data = object.getJSONObject("data");
            JSONArray listInfo = data.getJSONArray("listInfo");
            for (int i = 0; i < listInfo.length(); i++) {
                PhotoBean photoBean = new PhotoBean();
                JSONObject json_listInfo = listInfo.getJSONObject(i);
                photoBean.setCreateDateTime(json_listInfo
                        .optString("createDateTime"));
                photoBean.setImageAddress(json_listInfo
                        .optString("imageAddress"));
                photoBean.setCaptionId(json_listInfo.optInt("captionId"));
                photoBean.setUserId(json_listInfo.optInt("userId"));
                // ptype is read with getInt, unlike the optInt reads above. An entry without a
                // numeric ptype throws, ends the loop and returns the beans added before it.
                photoBean.setPtype(json_listInfo.getInt("ptype"));
                mListBean.add(photoBean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mListBean;
    }

    /**
     * 点击照片进入评诗获取的诗句评论数据
     *
     * @param mcontext
     * @param json
     */
    public static List<PoemBean> getCaptionPoem(Context mcontext, String json) {
        // Reads data.CaptioncommentList, where the key begins with a capital C, and logs the data
        // object first. Each entry yields a PoemBean with its comment id, time and both text
        // variants.
        List<PoemBean> mListBean = new ArrayList<PoemBean>();
        try {
            JSONObject object = new JSONObject(json);
            JSONObject data = object.getJSONObject("data");
            Log.i("CaptionPoemAty","---->jsonObject"+data.toString());
            JSONArray CaptioncommentList = data
                    .getJSONArray("CaptioncommentList");
            for (int i = 0; i < CaptioncommentList.length(); i++) {
                PoemBean poemBean = new PoemBean();
                JSONObject json_listInfo = CaptioncommentList.getJSONObject(i);
                poemBean.setCreateDateTime(json_listInfo
                        .optString("createDateTime"));
                poemBean.setCaptionCommentId(json_listInfo
                        .optInt("captionCommentId"));
                poemBean.setContent(json_listInfo.optString("content"));
                poemBean.setContentcht(json_listInfo.optString("contentcht"));
                mListBean.add(poemBean);
            }
        } catch (JSONException e) {
            e.printStackTrace();

            // On a parse failure, the exception text is shown through ToastTools.showToast with
            // mcontext, so the user sees it as well as the log. The beans parsed before the
            // failure are still returned.
            ToastTools.showToast(mcontext, e.toString());
        }
        return mListBean;
    }

    /**
     * 点击照片进入评诗获取的创作数据
     *
     * @param mcontext
     * @param json
     */
    public static List<WorksBean> getWorksList(Context mcontext, String json) {
        // Each listInfo entry pairs a picture with a poem written for it. Picture fields come from
        // the entry and its userV, and poem fields come from the nested captioncommentV object and
        // that object's own userV.
        List<WorksBean> mListBean = new ArrayList<WorksBean>();
        try {
            JSONObject object = new JSONObject(json);
            JSONObject data = object.getJSONObject("data");
            JSONArray listInfo = data.getJSONArray("listInfo");
            for (int i = 0; i < listInfo.length(); i++) {
                WorksBean mWorkBean = new WorksBean();
                JSONObject json_listInfo = listInfo.getJSONObject(i);
                mWorkBean.setCreateDateTime(json_listInfo
                        .optString("createDateTime"));
                mWorkBean.setImageAddress(json_listInfo
                        .optString("imageAddress"));
                // The picture author's name is read from userV, but the picture author's id is
                // read from the entry's own userId.
                JSONObject userV = json_listInfo.getJSONObject("userV");
                mWorkBean.setPictureName(userV.optString("name"));
                mWorkBean.setPicNameId(json_listInfo.optInt("userId"));
                // captioncommentV and its userV are both required. If either is missing, the
                // JSONException stops the loop with the works parsed so far.
                JSONObject captioncommentV = json_listInfo
                        .getJSONObject("captioncommentV");
                mWorkBean.setContent(captioncommentV.optString("content"));
                JSONObject userV2 = captioncommentV.getJSONObject("userV");
                mWorkBean.setPoemName(userV2.optString("name"));
                // The poem author's id comes from captioncommentV.userId, which sits beside the
                // nested userV that supplied the poem author's name.
                mWorkBean.setPoemNameId(captioncommentV.optInt("userId"));
                mListBean.add(mWorkBean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mListBean;
    }

    /**
     * 根据Status码提示信息
     *
     * @param mContext
     * @param json
     * @return 是否成功
     */
    public static boolean isSucess(Context mContext, String json) {
        // The result depends only on the top-level msg field. Status codes are not checked here,
        // see intStatus for those.
        String mResult = null;
        try {
            JSONObject json_registe = new JSONObject(json);
            mResult = json_registe.optString("msg");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The comparison is case-sensitive and exact. An unparsable response leaves mResult null,
        // and "Success".equals(null) gives false, so failure and "success" in lower case both
        // return false.
        return "Success".equals(mResult);
    }

    /**
     * 返回status值
     *
     * @param mActivity
     * @param json
     * @return
     */
    public static int intStatus(Activity mActivity, String json) {
        // Returns the top-level status number, or 0 for null, empty or unparsable text and for a
        // missing status key. mActivity is not used in the computation.
        int status = 0;
        // TextUtils.isEmpty already returns true for null, so this check returns 0 before the
        // JSONObject constructor ever sees a null or empty string.
        if (TextUtils.isEmpty(json) || json == null) {
            return status;
        }
        try {
            JSONObject json_registe = new JSONObject(json);
            status = json_registe.optInt("status");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return status;
    }

    /**
     * 返回对应result的值
     *
     * @param mContext
     * @param json
     * @return
     */
    public static String getMsg(Context mContext, String json) {
        // Returns the top-level msg string, or "" both when parsing fails and when msg is absent.
        String result = "";
        try {
            JSONObject json_registe = new JSONObject(json);
            result = json_registe.optString("msg");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 返回登录用户的信息AccessToken
     *
     * @param mContext
     * @param json
     * @return
     */
    public static UserBean user(Context mContext, String json) {
        // Fills a fresh UserBean from data.info with the logged-in user's profile and counters.
        // Because the handler below catches Exception, any failure, including a missing info
        // object, returns a bean holding only the fields set before the error.
        UserBean bean = new UserBean();
        try {
            JSONObject jsObject = new JSONObject(json);
            JSONObject data = jsObject.getJSONObject("data");
            if (data != null) {
                JSONObject json_info = data.getJSONObject("info");
                // The user id from data.info is logged under the tag "vivi" before any field is
                // copied.
                Log.d("vivi", "info userId=" + json_info.optInt("userId"));
                if (json != null) {
                    bean.setUserId(json_info.optInt("userId"));
                    bean.setName(json_info.optString("name"));
                    bean.setHead(json_info.optString("head"));
                    bean.setThirdHead(json_info.optString("thirdHead"));
                    bean.setSex(json_info.optString("sex"));
                    bean.setCityId(json_info.optInt("cityId"));
                    bean.setCountryId(json_info.optInt("countryId"));
                    bean.setEmail(json_info.optString("email"));
                    bean.setChoose(json_info.optInt("choose"));
                    bean.setProvinceId(json_info.optInt("provinceId"));
                    bean.setSignature(json_info.optString("signature"));
                    bean.setViplevel(json_info.optInt("viplevel"));
                    bean.setVipDate(json_info.optInt("vipDate"));

                    // accessToken is copied only when present. A response without it leaves the
                    // field at UserBean's default instead of setting it to an empty string, as
                    // optString would.
                    if (json_info.has("accessToken")) {
                        bean.setAccessToken(json_info.optString("accessToken"));
                    }
                    bean.setAddress(json_info.optString("address"));
                    bean.setAlbumCount(json_info.optInt("albumCount"));
                    bean.setAttentionCount(json_info.optInt("attentionCount"));
                    bean.setBirthday(json_info.optString("birthday"));
                    bean.setCaptionCount(json_info.optInt("captionCount"));
                    bean.setCctivation(json_info.optInt("cctivation"));

                    bean.setCollectionCount(json_info.optInt("collectionCount"));
                    // starlevel is likewise copied only when present, so a missing key keeps the
                    // bean default rather than the 0 that optInt would give.
                    if (json_info.has("starlevel")) {
                        bean.setStarlevel(json_info.optInt("starlevel"));
                    }
                    bean.setCountryId(json_info.optInt("countryId"));
                    bean.setFansCount(json_info.optInt("fansCount"));
                    bean.setFollowCount(json_info.optInt("followCount"));
                    bean.setLoginDateTime(json_info.optString("loginDateTime"));
                    bean.setLoginIp(json_info.optString("loginIp"));
                    bean.setMobile(json_info.optString("mobile"));
                    bean.setOccupation(json_info.optString("occupation"));
                    bean.setOnlineFlag(json_info.optString("onlineFlag"));
                    bean.setPassword(json_info.optString("password"));
                    bean.setPhone(json_info.optString("phone"));
                    bean.setPhoneImei(json_info.optString("phoneImei"));
                    bean.setPhoneModel(json_info.optString("phoneModel"));
                    bean.setPhoneNumber(json_info.optString("phoneNumber"));
                    bean.setPhotoCount(json_info.optInt("photoCount"));
                    bean.setProvinceId(json_info.optInt("provinceId"));
                    bean.setRegisterData(json_info.optString("registerDateTime"));
                    bean.setRegisterIp(json_info.optString("registerIp"));
                    bean.setRegisterPhoneImei(json_info
                            .optString("registerPhoneImei"));
                    bean.setRegisterPhoneModel(json_info
                            .optString("registerPhoneModel"));
                    bean.setRegisterPhoneName(json_info
                            .optString("registerPhoneName"));
                    bean.setRegisterPhoneNumber(json_info
                            .optString("registerPhoneNumber"));
                    bean.setSignature(json_info.optString("signature"));
                    bean.setDiamond(json_info.optInt("dialond"));
                    bean.setDiamonds(json_info.optInt("dialonds"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bean;
    }
    /**
     * 返回信息获取情况
     *
     * @param mContext
     * @param json
     * @return
     */
    public static TianXieXXBean xinguser(Context mContext, String json) {
        // Copies four fields from data.info into the DataBean returned by bean.getData(). If
        // getData() returns null, the NullPointerException is caught by the Exception handler and
        // the bean comes back unfilled.
        TianXieXXBean bean = new TianXieXXBean();
        try {
            JSONObject jsObject = new JSONObject(json);
            JSONObject data = jsObject.getJSONObject("data");
            if (data != null) {
                JSONObject json_info = data.getJSONObject("info");
                // The whole info object is logged under the tag "vivi" before its fields are
                // copied.
                Log.d("vivi", "info=" + json_info);
                if (json != null) {
                    TianXieXXBean.DataBean databean = bean.getData();
                    databean.setRegisterPhoneNumber(json_info.optString("registerPhoneNumber"));
                    databean.setSex(json_info.optString("sex"));
                    databean.setHead(json_info.optString("head"));
                    databean.setLevel(json_info.optInt("level"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bean;
    }

    /**
     * Parses another user's profile into a fresh UserBean. The profile fields come from data.info,
     * while four summary counters sit directly on data.
     */
    public static UserBean otherUserInfor(Context mContext, String json) {
        UserBean bean = new UserBean();
        // Null or empty input returns an empty bean at once instead of letting the parser fail and
        // log a stack trace.
        if (json == null || TextUtils.isEmpty(json)) {
            return bean;
        }
        try {
            JSONObject jsObject = new JSONObject(json);
            JSONObject data = jsObject.getJSONObject("data");
            if (data != null) {
                JSONObject json_info = data.getJSONObject("info");
                // The counters are read only when data has a frendCount key. The frendCount value
                // is passed to setFrendCount through the local variable, and the shangxi key is
                // passed to setShangxi. A response without frendCount leaves all four counters at
                // their defaults.
                if(data.has("frendCount")){
                    int shangxi = data.optInt("frendCount");
                    bean.setShangxi(data.optInt("shangxi"));
                    bean.setPoetryCount(data.optInt("poetryCount"));
                    bean.setDushicount(data.optInt("dushicount"));
                    bean.setFrendCount(shangxi);
                }
                if (json != null) {
                    bean.setUserId(json_info.optInt("userId"));
                    bean.setName(json_info.optString("name"));
                    bean.setHead(json_info.optString("head"));
                    bean.setThirdHead(json_info.optString("thirdHead"));
                    bean.setRegisterData(json_info.optString("registerDateTime"));
                    bean.setSex(json_info.optString("sex"));
                    bean.setCityId(json_info.optInt("cityId"));
                    bean.setCountryId(json_info.optInt("countryId"));
                    bean.setEmail(json_info.optString("email"));
                    bean.setProvinceId(json_info.optInt("provinceId"));
                    bean.setSignature(json_info.optString("signature"));
                    bean.setAddress(json_info.optString("address"));
                    bean.setAlbumCount(json_info.optInt("albumCount"));
                    bean.setAttentionCount(json_info.optInt("attentionCount"));
                    bean.setBirthday(json_info.optString("birthday"));
                    bean.setCaptionCount(json_info.optInt("captionCount"));
                    bean.setCctivation(json_info.optInt("cctivation"));
                    bean.setCollectionCount(json_info.optInt("collectionCount"));
                    bean.setCountryId(json_info.optInt("countryId"));
                    bean.setFansCount(json_info.optInt("fansCount"));
                    bean.setFollowCount(json_info.optInt("followCount"));
                    bean.setMobile(json_info.optString("mobile"));
                    bean.setOccupation(json_info.optString("occupation"));
                    bean.setOnlineFlag(json_info.optString("onlineFlag"));
                    bean.setPhone(json_info.optString("phone"));
                    // registerPhoneNumber is read with the strict getString. If the key is
                    // missing, the exception skips every later field, so photoCount, image
                    // address, levels, diamonds, roses and counts stay at their defaults even
                    // though the earlier fields were set.
                    bean.setRegisterPhoneNumber(json_info.getString("registerPhoneNumber"));
                    bean.setPhotoCount(json_info.optInt("photoCount"));
                    bean.setProvinceId(json_info.optInt("provinceId"));
                    bean.setImageAddress(json_info.optString("imageAddress"));
                    bean.setStarlevel(json_info.optInt("starlevel"));
                    bean.setViplevel(json_info.optInt("viplevel"));
                    bean.setVipDate(json_info.optInt("vipDate"));
                    bean.setImglist(json_info.optString("imglist"));
                    bean.setShilist(json_info.optString("shilist"));
                    bean.setPhoto(json_info.optString("photo"));
                    bean.setContent(json_info.optString("content"));
                    bean.setShareCode(json_info.optString("shareCode"));

                    // The diamond, rose, read and beauty counts are plain optInt reads, so each
                    // one is 0 when the key is missing.
                    bean.setDiamond(json_info.optInt("diamond"));
                    bean.setDiamonds(json_info.optInt("diamonds"));
                    bean.setRose(json_info.optInt("rose"));
                    bean.setRoses(json_info.optInt("roses"));
                    bean.setReadCount(json_info.optInt("readCount"));
                    bean.setBeautyCount(json_info.optInt("beautyCount"));

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bean;
    }

    /**
     * Reads only the user id and name from data.info. Any failure is caught and the bean is
     * returned with whatever was set.
     */
    public static UserBean otherUserPro(Context mContext, String json) {
        UserBean bean = new UserBean();
        try {
            JSONObject jsObject = new JSONObject(json);
            JSONObject data = jsObject.getJSONObject("data");
            if (data != null) {
                JSONObject json_info = data.getJSONObject("info");
                if (json != null) {
                    bean.setUserId(json_info.optInt("userId"));
                    bean.setName(json_info.optString("name"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bean;
    }

    /**
     * 获取粉丝数据
     *
     * @param mContext
     * @param json
     */
    public static List<FansBean> getFans(Context mContext, String json) {
        // Each entry of data.listInfo wraps the fan's profile in a userV object, and every field
        // is read from that inner object. An entry without userV ends the loop with the fans added
        // so far.
        List<FansBean> mListFans = new ArrayList<FansBean>();
        try {
            JSONObject object = new JSONObject(json);
            JSONObject data = object.getJSONObject("data");
            JSONArray listInfo = data.getJSONArray("listInfo");

            for (int i = 0; i < listInfo.length(); i++) {
                FansBean mFansBean = new FansBean();
                JSONObject json_userV = listInfo.getJSONObject(i);
                JSONObject userV = json_userV.getJSONObject("userV");
                mFansBean.setUserId(userV.optInt("userId"));
                mFansBean.setName(userV.optString("name"));
                mFansBean.setHead(userV.optString("head"));
                mFansBean.setSex(userV.optString("sex"));
                mFansBean.setEmail(userV.optString("email"));
                mFansBean.setProvinceId(userV.optInt("provinceId"));
                mFansBean.setSignature(userV.optString("signature"));

                mFansBean.setThirdHead(userV.optString("thirdHead"));
                mFansBean.setAlbumCount(userV.optInt("albumCount"));
                mFansBean.setAttentionCount(userV.optInt("attentionCount"));
                mFansBean.setBirthday(userV.optString("birthday"));
                mFansBean.setCaptionCount(userV.optInt("captionCount"));
                mFansBean.setCollectionCount(userV.optInt("collectionCount"));
                mFansBean.setFansCount(userV.optInt("fansCount"));
                mFansBean.setFollowCount(userV.optInt("followCount"));
                mFansBean.setMobile(userV.optString("mobile"));
                mFansBean.setOccupation(userV.optString("occupation"));
                mFansBean.setProvinceId(userV.optInt("provinceId"));
                mFansBean.setSignature(userV.optString("signature"));

                mFansBean.setStarlevel(userV.optInt("starlevel"));
                mFansBean.setViplevel(userV.optInt("viplevel"));

                mListFans.add(mFansBean);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return mListFans;
    }

    /**
     * Returns a bean with the top-level status and the data.url value, for example after an
     * upload.
     */
    public static UploadBean getStatus(Context mContext, String json) {
        Integer status = 0;
        UploadBean bean = new UploadBean();
        try {
            JSONObject json_object = new JSONObject(json);
            // status is read before data is looked up, but it is stored only after data is found.
            // A response with a status and no data object therefore returns a bean whose status
            // setter was never called.
            status = json_object.optInt("status");
            JSONObject data = json_object.getJSONObject("data");
            // url is set only when data contains it, so a success response without a url leaves
            // the bean's url at its default.
            if (data.has("url")) {
                bean.setUrl(data.optString("url"));
            }
            bean.setStatus(status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return bean;
    }

    /**
     * Builds a LinkedList from data.PushMessages and fills the star fields from data.starList by
     * matching index. The raw response is logged under the tag JPush.
     */
    public static LinkedList<NotificationBean> getNotification(
            Context mContext, String json) {
        LinkedList<NotificationBean> list = new LinkedList<NotificationBean>();

        Log.d("JPush", "getNotification = " + json);
        try {
            JSONObject json_object = new JSONObject(json);
            JSONObject data = json_object.getJSONObject("data");
            JSONArray array = data.getJSONArray("PushMessages");
            // starList is required. If it is missing, the exception is raised before the loop
            // starts and an empty list is returned, even when PushMessages has entries.
            JSONArray starList = data.getJSONArray("starList");

            for (int i = 0; i < array.length(); i++) {
                NotificationBean bean = new NotificationBean();
                JSONObject jsonObject = array.getJSONObject(i);
                bean.setPushcontent(jsonObject.optString("pushcontent"));
                bean.setPushcreatetime(jsonObject.optString("pushcreatetime"));
                bean.setUserHead(jsonObject.optString("userHead"));
                bean.setUserOtherId(jsonObject.optInt("usertwo"));
                bean.setUserName(jsonObject.optString("userName"));
                bean.setPushType(jsonObject.optString("pushType"));
                // The other user's id is read from the key usertwo, and the push id from pushId.
                bean.setpushId(jsonObject.optInt("pushId"));

                // If starList has fewer entries than PushMessages, getJSONObject throws at the
                // first missing index, and only the notifications before it are returned.
                JSONObject star = starList.getJSONObject(i);
                bean.setStarlevel(star.optInt("starlevel"));
                bean.setViplevel(star.optInt("viplevel"));
                bean.setThirdHead(star.optString("thirdHead"));

                list.add(bean);

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Reads data.Production into NewWorksBean objects, with the id taken from the key id. Every
     * field is read with an opt call, so only a missing Production array or a non-object element
     * stops the parse.
     */
    public static List<NewWorksBean> getMyWorksData(Context context, String json) {
        List<NewWorksBean> list = new ArrayList<NewWorksBean>();
        try {
            JSONObject object = new JSONObject(json);
            JSONObject data = object.getJSONObject("data");
            JSONArray Production = data.getJSONArray("Production");
            for (int i = 0; i < Production.length(); i++) {
                JSONObject jsonObj = Production.getJSONObject(i);
                NewWorksBean mListBean = new NewWorksBean();
                mListBean.setId(jsonObj.optInt("id"));

                mListBean.setCommentCount(jsonObj.optInt("commentCount"));
                mListBean.setContent(jsonObj.optString("content"));
                mListBean.setContentcht(jsonObj.optString("contentcht"));
                mListBean.setCreateDateTime(jsonObj.optString("createDateTime"));

                mListBean.setPraiseCount(jsonObj.optInt("praiseCount"));
                mListBean.setShareCount(jsonObj.optInt("shareCount"));
                mListBean.setUserOneName(jsonObj.optString("userOneName"));
                mListBean.setUserTwoName(jsonObj.optString("userTwoName"));
                mListBean.setWorksCount(jsonObj.optInt("worksCount"));
                mListBean.setImageAddress(jsonObj.optString("imageAddress"));
                mListBean.setUseridone(jsonObj.optInt("useridone"));
                mListBean.setUseridtwo(jsonObj.optInt("useridtwo"));
                mListBean.setDingzhishi(jsonObj.optInt("dingzhishi"));
                mListBean.setCaptiontypeId(jsonObj.optInt("captiontypeId"));
                mListBean.setBackgroundImage(jsonObj.optInt("backgroundImage"));
                mListBean.setBackgroundPicture(jsonObj
                        .optString("backgroundPicture"));
                list.add(mListBean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Reads data.Works into MyWorksBean objects. A missing Works array returns an empty list.
     */
    public static List<MyWorksBean> getMyCollections(Context context, String json) {
        List<MyWorksBean> list = new ArrayList<MyWorksBean>();
        try {
            JSONObject object = new JSONObject(json);
            JSONObject data = object.getJSONObject("data");
            JSONArray works = data.getJSONArray("Works");
            for (int i = 0; i < works.length(); i++) {
                JSONObject jsonObject = works.getJSONObject(i);
                MyWorksBean bean = new MyWorksBean();
                bean.setId(jsonObject.optInt("id"));
                bean.setContent(jsonObject.optString("content"));

                // contentcht is set only when present, so the bean keeps its default rather than
                // an empty string when the server omits it.
                if (jsonObject.has("contentcht")) {
                    bean.setContentcht(jsonObject.optString("contentcht"));
                }
                bean.setCreateDateTime(jsonObject.optString("createDateTime"));
                bean.setImageAddress(jsonObject.optString("imageAddress"));
                // The names come from the keys useridoneName and useridtwoName here, not from the
                // userOneName and userTwoName keys used by the NewWorksBean parsers.
                bean.setUserOneName(jsonObject.optString("useridoneName"));
                bean.setUserTwoName(jsonObject.optString("useridtwoName"));

                bean.setUserid(jsonObject.optInt("userid"));
                bean.setDingzhishi(jsonObject.optInt("dingzhishi"));
                // The bean's useridone receives the server's useridone, and useridtwo receives
                // useridtwo.
                bean.setUseridone(jsonObject.optInt("useridone"));
                bean.setUseridtwo(jsonObject.optInt("useridtwo"));

                list.add(bean);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Reads data.Production with the same field set as getMyWorksData. The two methods differ only
     * in the order in which the two background setters are called.
     */
    public static List<NewWorksBean> getNewShouCang(Context context, String json) {
        List<NewWorksBean> list = new ArrayList<NewWorksBean>();
        try {
            JSONObject object = new JSONObject(json);
            JSONObject data = object.getJSONObject("data");
            JSONArray works = data.getJSONArray("Production");
            for (int i = 0; i < works.length(); i++) {
                NewWorksBean mListBean = new NewWorksBean();
                JSONObject jsonObj = works.getJSONObject(i);
                mListBean.setId(jsonObj.optInt("id"));

                mListBean.setCommentCount(jsonObj.optInt("commentCount"));
                mListBean.setContent(jsonObj.optString("content"));
                mListBean.setContentcht(jsonObj.optString("contentcht"));
                mListBean.setCreateDateTime(jsonObj.optString("createDateTime"));

                mListBean.setPraiseCount(jsonObj.optInt("praiseCount"));
                mListBean.setShareCount(jsonObj.optInt("shareCount"));
                mListBean.setUserOneName(jsonObj.optString("userOneName"));
                mListBean.setUserTwoName(jsonObj.optString("userTwoName"));
                mListBean.setWorksCount(jsonObj.optInt("worksCount"));
                mListBean.setImageAddress(jsonObj.optString("imageAddress"));
                mListBean.setUseridone(jsonObj.optInt("useridone"));
                mListBean.setUseridtwo(jsonObj.optInt("useridtwo"));
                mListBean.setDingzhishi(jsonObj.optInt("dingzhishi"));
                mListBean.setCaptiontypeId(jsonObj.optInt("captiontypeId"));
                mListBean.setBackgroundPicture(jsonObj
                        .optString("backgroundPicture"));
                mListBean.setBackgroundImage(jsonObj.optInt("backgroundImage"));
                list.add(mListBean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Reads data.listInfo into NewWorksBean objects with the id taken from pid. It sets head but
     * not contentcht, caption type or background fields, so those stay at their defaults.
     */
    public static List<NewWorksBean> getWeekBeanData(Context context,
                                                     String json) {
        List<NewWorksBean> list = new ArrayList<NewWorksBean>();
        try {
            JSONObject object = new JSONObject(json);
            JSONObject data = object.getJSONObject("data");
            JSONArray Production = data.getJSONArray("listInfo");
            for (int i = 0; i < Production.length(); i++) {
                JSONObject jsonObj = Production.getJSONObject(i);
                NewWorksBean mListBean = new NewWorksBean();
                mListBean.setId(jsonObj.optInt("pid"));

                mListBean.setCommentCount(jsonObj.optInt("commentCount"));
                mListBean.setContent(jsonObj.optString("content"));
                mListBean.setCreateDateTime(jsonObj.optString("createDateTime"));

                mListBean.setPraiseCount(jsonObj.optInt("praiseCount"));
                mListBean.setShareCount(jsonObj.optInt("shareCount"));
                mListBean.setUserOneName(jsonObj.optString("userOneName"));
                mListBean.setUserTwoName(jsonObj.optString("userTwoName"));
                mListBean.setHead(jsonObj.optString("head"));
                mListBean.setWorksCount(jsonObj.optInt("worksCount"));
                mListBean.setImageAddress(jsonObj.optString("imageAddress"));
                mListBean.setUseridone(jsonObj.optInt("useridone"));
                mListBean.setUseridtwo(jsonObj.optInt("useridtwo"));
                mListBean.setDingzhishi(jsonObj.optInt("dingzhishi"));
                list.add(mListBean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Reads the array data.listp with the same field set as getWeekBeanData, except that the id is
     * read from the key id instead of pid.
     */
    public static List<NewWorksBean> getSearchCategory(Context context,
                                                       String json) {
        List<NewWorksBean> list = new ArrayList<NewWorksBean>();
        try {
            JSONObject object = new JSONObject(json);
            JSONObject data = object.getJSONObject("data");
            JSONArray list2 = data.getJSONArray("listp");
            for (int i = 0; i < list2.length(); i++) {
                NewWorksBean mListBean = new NewWorksBean();
                JSONObject jsonObj = list2.getJSONObject(i);
                mListBean.setId(jsonObj.optInt("id"));

                mListBean.setCommentCount(jsonObj.optInt("commentCount"));
                mListBean.setContent(jsonObj.optString("content"));
                mListBean.setCreateDateTime(jsonObj.optString("createDateTime"));

                mListBean.setPraiseCount(jsonObj.optInt("praiseCount"));
                mListBean.setShareCount(jsonObj.optInt("shareCount"));
                mListBean.setUserOneName(jsonObj.optString("userOneName"));
                mListBean.setUserTwoName(jsonObj.optString("userTwoName"));
                mListBean.setHead(jsonObj.optString("head"));
                mListBean.setWorksCount(jsonObj.optInt("worksCount"));
                mListBean.setImageAddress(jsonObj.optString("imageAddress"));
                mListBean.setUseridone(jsonObj.optInt("useridone"));
                mListBean.setUseridtwo(jsonObj.optInt("useridtwo"));
                mListBean.setDingzhishi(jsonObj.optInt("dingzhishi"));
                list.add(mListBean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 我的好友
     *
     * @param json
     * @return
     */

    public static List<MyFriendBean> getMyFriend(String json) {
        // A parse failure returns null rather than a partial list, so callers must check for null.
        // Each entry of data.myFrendList becomes one MyFriendBean.
        List<MyFriendBean> friendBeanList = new ArrayList<MyFriendBean>();
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONObject orgin = jsonObject.getJSONObject("data");
            JSONArray array = orgin.getJSONArray("myFrendList");
            for (int i = 0; i < array.length(); i++) {
                MyFriendBean myFriendBean = new MyFriendBean();
                JSONObject member = array.getJSONObject(i);
                // The signature is read into a local variable before the other fields and is set
                // on the bean a few lines later.
                String signature = member.optString("signature");

                myFriendBean.setName(member.optString("name"));// 昵称
                myFriendBean.setUserId(member.optInt("userId"));// id

                myFriendBean.setSignature(signature);// 个性签名
                myFriendBean.setSex(member.optString("sex"));// 性别
                myFriendBean.setHead(member.optString("head"));// 头像
                myFriendBean.setThirdHead(member.optString("thirdHead"));//第三方头像地址
                myFriendBean.setStarlevel(member.optInt("starlevel"));//头衔
                myFriendBean.setViplevel(member.optInt("viplevel"));//八卦
                myFriendBean.setProvinceId(member.optInt("provinceId"));
                friendBeanList.add(myFriendBean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return friendBeanList;
    }

    /**
     * 获取用户详情的用户名和头像
     */

    public static Map<String, Object> getUserDetail(String jsonStr) {
        // Returns a map with the keys "name", "head" and "id", or null on a JSONException. data
        // and user are fetched with optJSONObject, so if either is absent the following call
        // throws a NullPointerException, which this handler does not catch.
        try {
            JSONObject data = new JSONObject(jsonStr).optJSONObject("data");
            JSONObject userObject = data.optJSONObject("user");
            String head = userObject.optString("head");
            String name = userObject.optString("name");
            // The id is read as a string, so a numeric 42 in the response becomes "42" under the
            // map key "id".
            String userId = userObject.optString("userId");
            Map<String, Object> oneUserMap = new HashMap<>();
            oneUserMap.put("name", name);
            oneUserMap.put("head", head);
            oneUserMap.put("id", userId);
            return oneUserMap;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取诗句创作排行数据
     *
     * @param json
     * @return
     */
    public static List<WorksRankingBean> getPeomWorksRankingData(String json) {
        // Combines three arrays by index into one ranking row. photouser supplies the main user,
        // poemuser supplies the publisher fields, and production supplies the work fields. Any
        // JSONException discards everything and returns null.
        List<WorksRankingBean> list = new ArrayList<WorksRankingBean>();
        try {
            JSONObject new_json = new JSONObject(json);
            JSONObject jsonObject = new_json.getJSONObject("data");
            JSONArray arr_photouser = jsonObject.getJSONArray("photouser");
            JSONArray arr_poemuser = jsonObject.getJSONArray("poemuser");
            JSONArray arr_production = jsonObject.getJSONArray("production");
            // The whole data object is logged under the tag PoemRankingAty before the rows are
            // built.
            Log.i("PoemRankingAty", "------WorksRankingBean-------->"+jsonObject.toString());
            // The loop length comes from photouser alone. If poemuser or production has fewer
            // entries, getJSONObject throws at the first missing index, and the whole method
            // returns null.
            for (int i = 0; i < arr_photouser.length(); i++) {
                JSONObject poemuserObj = arr_photouser.getJSONObject(i);
                WorksRankingBean worksRankingBean = new WorksRankingBean();
                // trim() strips surrounding whitespace from the string fields. A missing key still
                // gives "" because optString never returns null.
                worksRankingBean.setName(poemuserObj.optString("name").trim());
                worksRankingBean
                        .setThirdHead(poemuserObj.optString("thirdHead").trim());
                worksRankingBean.setUserId(poemuserObj.optInt("userid"));
                worksRankingBean.setViplevel(poemuserObj.optInt("viplevel"));
                worksRankingBean.setStarlevel(poemuserObj.optInt("starlevel"));
                worksRankingBean.setProvinceId(poemuserObj.optInt("provinceId"));
                worksRankingBean.setHead(poemuserObj.optString("head").trim());

                worksRankingBean.setSex(poemuserObj.optString("sex").trim());

                JSONObject produc_userObj = arr_poemuser.getJSONObject(i);
                if (produc_userObj != null) {
                    worksRankingBean.setPublishName(produc_userObj.optString("name").trim());
                    worksRankingBean.setPublishHead(produc_userObj.optString("head").trim());
                    worksRankingBean.setPublishThirdHead(produc_userObj
                            .optString("thirdHead").trim());
                    worksRankingBean.setPublishSex(produc_userObj.optString("sex").trim());
                    worksRankingBean.setPublishUserid(produc_userObj.optInt("userid"));
                    worksRankingBean.setPublishProvinceId(produc_userObj
                            .optInt("provinceId"));
                    worksRankingBean
                            .setPublishViplevel(produc_userObj.optInt("viplevel"));
                    worksRankingBean
                            .setPublishStarlevel(produc_userObj.optInt("starlevel"));
                }
                JSONObject produc_contentObj = arr_production.getJSONObject(i);
                if (produc_contentObj!=null) {
                    worksRankingBean.setPublishCaptiontypeId(produc_contentObj.optInt("captiontypeId"));

                    worksRankingBean.setPublishCommentCount(produc_contentObj.optInt("commentCount"));
                    worksRankingBean.setPublishContent(produc_contentObj.optString("content").trim());
                    worksRankingBean.setPublishContentcht(produc_contentObj
                            .optString("contentcht").trim());
                    worksRankingBean
                            .setPublishCreateDateTime(produc_contentObj
                                    .optString("createDateTime").trim());
                    worksRankingBean.setPublishId(produc_contentObj.optInt("id"));
                    worksRankingBean.setPublishDingzhishi(produc_contentObj
                            .optInt("dingzhishi"));
                    worksRankingBean.setPublishFestival(produc_contentObj
                            .optInt("festival"));

                    worksRankingBean.setPublishImageAddress(produc_contentObj
                            .optString("imageAddress").trim());
                    worksRankingBean.setPublishWorksCount(produc_contentObj
                            .optInt("worksCount"));
                    // shareCount and praiseCount go to the unprefixed setters. contentcht is
                    // stored twice, through setPublishContentcht with trimming and through
                    // setContentch without it.
                    worksRankingBean.setShareCount(produc_contentObj.optInt("shareCount"));
                    worksRankingBean.setPraiseCount(produc_contentObj.optInt("praiseCount"));
                    worksRankingBean.setContentch(produc_contentObj.optString("contentcht"));
                }
                list.add(worksRankingBean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return list;
    }


    /**
     * 获取诗句排行数据
     *
     * @param json
     * @return
     */
    public static List<UserBean> getPeomRankingData(String json) {
        // Each entry of data.users becomes a UserBean, and the whole list is replaced by null on
        // any JSONException.
        List<UserBean> list = new ArrayList<UserBean>();
        try {
            JSONObject new_json = new JSONObject(json);
            JSONObject jsonObject = new_json.getJSONObject("data");
            JSONArray arr_users = jsonObject.getJSONArray("users");
            Log.i("PoemRankingAty", "------PoemRankingAty-------->"+jsonObject.toString());
            for (int i = 0; i < arr_users.length(); i++) {
                JSONObject poemuserObj = arr_users.getJSONObject(i);
                UserBean userBean = new UserBean();
                userBean.setName(poemuserObj.optString("name").trim());
                userBean.setThirdHead(poemuserObj.optString("thirdHead").trim());
                userBean.setUserId(poemuserObj.optInt("userid"));
                // The bean's login time is filled from the key registerDateTime. Readers of
                // getLoginDateTime on these beans get the registration time.
                userBean.setLoginDateTime(poemuserObj.optString("registerDateTime"));
                userBean.setViplevel(poemuserObj.optInt("viplevel"));
                userBean.setStarlevel(poemuserObj.optInt("starlevel"));
                userBean.setProvinceId(poemuserObj.optInt("provinceId"));
                userBean.setHead(poemuserObj.optString("head").trim());
                userBean.setSex(poemuserObj.optString("sex").trim());
                userBean.setPhone(poemuserObj.optString("phone"));
                userBean.setRegisterPhoneNumber(poemuserObj.optString("registerPhoneNumber"));


                list.add(userBean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return list;
    }


    /**
     * 获取动态
     *
     * @param json
     */
    public static List<ShortPeomDongBean> getShortPeomDong(String json) {
        // Each element of data.splist is itself an array, turned into one ShortPeomDongBean. A
        // failure anywhere returns null.
        List<ShortPeomDongBean> mListBean = new ArrayList<ShortPeomDongBean>();
        try {
            JSONObject object = new JSONObject(json);
            JSONObject data = object.getJSONObject("data");
            JSONArray splist = data.getJSONArray("splist");
            for (int i = 0; i < splist.length(); i++) {
                ShortPeomDongBean shortPeomDongBean = new ShortPeomDongBean();
                JSONArray json_info = splist.getJSONArray(i);//items下面的最外层的数组 只有两个元素数组
                for (int j = 0; j < json_info.length(); j++) {
                    JSONObject jsonObject = json_info.getJSONObject(j);//数组下的第一个元素是一个诗句bean
                    // Only the element at index 0 fills the poem fields. Every later element
                    // writes head, starlevel and thirdHead, so with more than two elements the
                    // last one wins.
                    if (j == 0) {
                        shortPeomDongBean.setCommentCount(jsonObject.optInt("commentCount"));
                        // composeCount is stored as a string, so a numeric 5 becomes "5".
                        shortPeomDongBean.setComposeCount(jsonObject.optString("composeCount"));
                        shortPeomDongBean.setContent(jsonObject.optString("content"));
                        shortPeomDongBean.setCreateIp(jsonObject.optString("createIp"));
                        shortPeomDongBean.setCreateTime(jsonObject.optString("createTime"));
                        shortPeomDongBean.setImageAddress(jsonObject.optString("imageAddress"));
                        shortPeomDongBean.setSid(jsonObject.optInt("sid"));
                        shortPeomDongBean.setUserId(jsonObject.optInt("userId"));
                        shortPeomDongBean.setUserName(jsonObject.optString("userName"));
                    } else {
                        //数组下的第二个元素是用户头像等一些信息的bean
                        shortPeomDongBean.setHead(jsonObject.optString("head"));
                        shortPeomDongBean.setStarlevel(jsonObject.optInt("starlevel"));
                        shortPeomDongBean.setThirdHead(jsonObject.optString("thirdHead"));
                    }
                }
                mListBean.add(shortPeomDongBean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;

        }
        return mListBean;
    }


    /**
     * 获取点击动态--- 上半部分作品
     *
     * @param json
     */
    public static List<ShortPeomZuoBean> getShortZuo(String json, String str) {
        // str is the name of the array under data to read. The list is created inside the try
        // block, so any JSONException returns null.
        try {
            JSONObject object = new JSONObject(json);
            JSONObject data = object.getJSONObject("data");
            JSONArray users = data.getJSONArray(str);
            List<ShortPeomZuoBean> mListBean = new ArrayList<ShortPeomZuoBean>();
            for (int i = 0; i < users.length(); i++) {
                JSONObject jsonObject = users.getJSONObject(i);
                ShortPeomZuoBean bean = new ShortPeomZuoBean();
                bean.setCommentCount(jsonObject.optString("commentCount"));
                bean.setContent(jsonObject.optString("content"));
                bean.setCreateTime(jsonObject.optString("createTime"));
                bean.sethUserId(jsonObject.optInt("hUserId"));
                bean.sethUserName(jsonObject.optString("hUserName"));
                // The same id key is stored twice: as an int through setDid and as a string
                // through setId. For example, 15 gives did 15 and id "15".
                bean.setDid(jsonObject.optInt("id"));
                bean.setId(jsonObject.optString("id"));
                bean.setImageAddress(jsonObject.optString("imageAddress"));
                bean.setmUserId(jsonObject.optInt("mUserId"));
                bean.setmUserName(jsonObject.optString("mUserName"));
                bean.setPraiseCount(jsonObject.optString("praiseCount"));
                bean.setShareCount(jsonObject.optString("shareCount"));
                bean.setWorksCount(jsonObject.optString("worksCount"));
                mListBean.add(bean);
                // Logs each bean's string id under the tag "id" as it is added.
                Log.w("id","id"+bean.getId());
            }
            return mListBean;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取点击动态--- 下半部分诗词
     *
     * @param json
     */
    public static List<ShortPeomShiBean> getShortShi(String json) {
        // Each element of data.sclist holds star and thirdHead at its top level, the poem fields
        // inside a nested sc object, and a list array of users that becomes setUsers.
        List<ShortPeomShiBean> list = new ArrayList<ShortPeomShiBean>();
        try {
            JSONObject object = new JSONObject(json);
            JSONObject data = object.getJSONObject("data");
            JSONArray sclist = data.getJSONArray("sclist");
            for (int i = 0; i < sclist.length(); i++) {
                JSONObject jsonObject = sclist.getJSONObject(i);
                ShortPeomShiBean bean = new ShortPeomShiBean();
                bean.setStarlevel(jsonObject.optInt("starlevel"));
                bean.setThirdHead(jsonObject.optString("thirdHead"));
                // sc and list are both required. A missing one ends the loop, and the catch below
                // returns the beans added so far, not null.
                JSONObject sc = jsonObject.getJSONObject("sc");
                bean.setContent(sc.optString("content"));
                bean.setCreateTime(sc.optString("createTime"));
                bean.setUserName(sc.optString("userName"));
                bean.setUserId(sc.optInt("userId"));
                bean.setPraiseCount(sc.optInt("praiseCount"));
                bean.setHecheng(sc.optInt("hecheng"));
                bean.setSid(sc.optInt("sid"));
                bean.setScId(sc.optInt("scId"));
                bean.setHead(sc.optString("head"));
                bean.setRoseCount(sc.optInt("roseCount"));

                // The nested users are PoemZanBean objects with the same keys as getPhoPoem's
                // imageArray, minus viplevel and registerDateTime.
                JSONArray list2 = jsonObject.getJSONArray("list");
                List<PoemZanBean> mListBean = new ArrayList<PoemZanBean>();
                for (int j = 0; j < list2.length(); j++) {
                    JSONObject jsonObject2 = list2.getJSONObject(j);
                    PoemZanBean poemZanBean = new PoemZanBean();
                    poemZanBean.setUserId(jsonObject2.optInt("userid"));
                    poemZanBean.setUrl(jsonObject2.optString("head"));
                    poemZanBean.setName(jsonObject2.optString("name"));
                    poemZanBean.setProvinceId(jsonObject2.optInt("provinceId"));
                    poemZanBean.setSex(jsonObject2.optString("sex"));
                    poemZanBean.setStarlevel(jsonObject2.optInt("starlevel"));
                    poemZanBean.setThirdHead(jsonObject2.optString("thirdHead"));
                    mListBean.add(poemZanBean);
                }
                bean.setUsers(mListBean);
                list.add(bean);
            }
            return list;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Both data.spclist and data.starlist are required. Unlike getCommentData, a missing starlist
     * fails the whole parse and returns an empty list.
     */
    public static List<CommentBean> getShortCommentData(String json) {
        List<CommentBean> listComment = new ArrayList<CommentBean>();
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONObject object = jsonObject.getJSONObject("data");
            JSONArray array = object.getJSONArray("spclist");
            JSONArray stars = object.getJSONArray("starlist");
            for (int i = 0; i < array.length(); i++) {
                CommentBean commentBean = new CommentBean();
                JSONObject item_test = array.getJSONObject(i);
                commentBean.setContent(item_test.optString("content"));
                commentBean.setHeadAdress(item_test.optString("head"));
                // The first user comes from the keys muserid and musername, and the second user
                // from huserid and husername. These fill the same CommentBean fields that
                // getCommentData fills from userid, username, useridtwo and usernametwo.
                commentBean.setUserId(item_test.optInt("muserid"));
                commentBean.setUsername(item_test.optString("musername"));
                commentBean.setCreateTime(item_test.optString("createTime"));
                commentBean.setId(item_test.optInt("id"));
                commentBean.setUsernametwo(item_test.optString("husername"));
                commentBean.setUseridtwo(item_test.optInt("huserid"));
                // starlist is matched by index. A shorter starlist ends the loop at the first
                // missing index, and the comments before it are returned.
                JSONObject item_star = stars.getJSONObject(i);
                commentBean.setStarlevel(item_star.optInt("starlevel"));
                commentBean.setThirdHead(item_star.optString("thirdHead"));
                listComment.add(commentBean);
            }

        } catch (JSONException e) {

            Log.d("vivi",e.toString()+"1");
            e.printStackTrace();
        }
        return listComment;
    }

    /**
     * 获取谁给我送了红玫瑰
     *
     * @param json
     */
    public static List<ShortPeomShiBean> getWhoSendRose(String json) {
        // Reuses ShortPeomShiBean for entries of data.roseList, setting only the sender name from
        // zname, the sender id from zuserid and the rose count from count.
        List<ShortPeomShiBean> list = new ArrayList<ShortPeomShiBean>();
        try {
            JSONObject object = new JSONObject(json);
            JSONObject data = object.getJSONObject("data");
            JSONArray list2 = data.getJSONArray("roseList");
            for (int i = 0; i < list2.length(); i++) {
                JSONObject jsonObject = list2.getJSONObject(i);
                ShortPeomShiBean bean = new ShortPeomShiBean();
                bean.setUserName(jsonObject.optString("zname"));
                bean.setUserId(jsonObject.optInt("zuserid"));
                bean.setRoseCount(jsonObject.optInt("count"));
                list.add(bean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Parsing is delegated to GsonUtil with LevelPoetData, and the method returns data.Production
     * from the result. Nothing here catches exceptions, so any error thrown by GsonUtil or by the
     * getter chain reaches the caller.
     */
    public static List<LevelPoetData.ProductionObject> getLevelShi(String json) {
        LevelPoetData gsonBean = GsonUtil.getBeanFromJson(json, LevelPoetData.class);
        return gsonBean.getData().getProduction();
    }


    /**
     * data and user are read with optJSONObject. If either is missing, the next call throws a
     * NullPointerException, which this JSONException handler does not catch.
     */
    public static UserBean getUserinfo(String json) {
        UserBean bean = new UserBean();
        try {
            JSONObject jsObject = new JSONObject(json);
            JSONObject data = jsObject.optJSONObject("data");
            JSONObject userObj = data.optJSONObject("user");
            bean.setHead(userObj.optString("head"));
            bean.setName(userObj.optString("name"));
            // userId and starlevel are read with optInt, so a missing key yields 0.
            bean.setUserId(userObj.optInt("userId"));
            bean.setStarlevel(userObj.optInt("starlevel"));
            bean.setSex(userObj.optString("sex"));
            bean.setProvinceId(userObj.optInt("provinceId"));
            bean.setSignature(userObj.optString("signature"));

            bean.setThirdHead(userObj.optString("thirdHead"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return bean;
    }

    /**
     * Returns null when parsing fails before the messagelist array is found, because the list is
     * created only after that lookup succeeds. A failure inside the loop returns the beans already
     * added.
     */
    public static List<GongLiuBean> getMesgList(String json) {
        List<GongLiuBean> liuBeanList = null;
        try {
            JSONObject jsObject = new JSONObject(json);
            // Unlike the getJSONObject calls elsewhere, optJSONObject returns null for a missing
            // data object. The following getJSONArray call then throws a NullPointerException,
            // which escapes this handler.
            JSONObject data = jsObject.optJSONObject("data");
            JSONArray messagelistAry = data.getJSONArray("messagelist");
            liuBeanList = new ArrayList<GongLiuBean>();
            for (int i = 0; i < messagelistAry.length(); i++) {
                JSONObject msgObj = messagelistAry.getJSONObject(i);
                GongLiuBean bean = new GongLiuBean();
                bean.setContent(msgObj.optString("content"));
                bean.setHead(msgObj.optString("head"));
                bean.setPushTime(msgObj.optString("pushTime"));
                bean.setMsgid(msgObj.optInt("msgid"));
                bean.setPushuserid(msgObj.optInt("pushuserid"));
                bean.setUserid(msgObj.optInt("userid"));
                bean.setPushusername(msgObj.optString("pushusername"));
                liuBeanList.add(bean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return liuBeanList;
    }

    /**
     * Returns data.createGroupNumber as a string. The "0" default survives only when parsing or
     * the data lookup fails. If data exists but lacks the key, optString returns "" instead.
     */
    public static String getGroupNumber(String json) {
        String createGroupNumber = String.valueOf(0);
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONObject data = jsonObject.getJSONObject("data");
            createGroupNumber = data.optString("createGroupNumber");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return createGroupNumber;
    }

    /**
     * Gson parsing through GsonUtil produces the duser list and a parallel dtime list. The empty
     * ArrayList created first is replaced by the parsed list.
     */
    public static List<ZuopinDianzanBean> getZuopinDianZan(String json) {

        List<ZuopinDianzanBean> duser = new ArrayList<ZuopinDianzanBean>();
        DianZanData gsonBean = GsonUtil.getBeanFromJson(json, DianZanData.class);
        duser = gsonBean.getData().getDuser();
        // dtime must have at least as many entries as duser. Otherwise get(i) throws
        // IndexOutOfBoundsException, which nothing here catches. The times are written into the
        // parsed objects themselves.
        for (int i = 0; i < duser.size(); i++) {
            duser.get(i).setTime(gsonBean.getData().getDtime().get(i));
        }
        return duser;
    }

    /**
     * Same scheme as getZuopinDianZan, but with CollectData: the listuser entries receive the
     * value at the same index of the time list, and a shorter time list throws
     * IndexOutOfBoundsException.
     */
    public static List<ZuopinDianzanBean> getZuopinShoucang(String json) {

        List<ZuopinDianzanBean> list = new ArrayList<ZuopinDianzanBean>();
        CollectData gsonBean = GsonUtil.getBeanFromJson(json, CollectData.class);
        list = gsonBean.getData().getListuser();
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setTime(gsonBean.getData().getTime().get(i));
        }
        return list;
    }

    /**
     * Returns data.shareCode, or "" if the text cannot be parsed. A response without data makes
     * optJSONObject return null, and the resulting NullPointerException is not caught here.
     */
    public static String getYaoQingMa(String json) {
        String shareCode = "";
        try {
            shareCode = new JSONObject(json).optJSONObject("data").optString("shareCode");
        } catch (JSONException e) {
            e.printStackTrace();
        }

            return shareCode;
    }

    /**
     * Each entry of data.list becomes a MyCoinBean, with image going to setImg and title to
     * setType. data comes from optJSONObject, so a missing data object raises an uncaught
     * NullPointerException.
     */
    public static List<MyCoinBean> getJinBiRul(String json) {
        List<MyCoinBean> list = new ArrayList<MyCoinBean>();
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(json);
            JSONObject data = jsonObject.optJSONObject("data");
            JSONArray jsonArray=data.getJSONArray("list");
            for (int i=0;i<jsonArray.length();i++){
                JSONObject listInfo=jsonArray.getJSONObject(i);
                MyCoinBean bean=new MyCoinBean();
                bean.setCount(listInfo.optInt("count"));
                bean.setImg(listInfo.optString("image"));
                bean.setType(listInfo.optString("title"));
                bean.setAnnotation(listInfo.optString("annotation"));
                list.add(bean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Reads data.list into MyWorksBean objects, including the audio address, and returns the beans
     * parsed before any failure.
     */
    public static List<MyWorksBean> getReadPoemData(Context context, String json) {
        List<MyWorksBean> list = new ArrayList<MyWorksBean>();
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONObject object = jsonObject.getJSONObject("data");
            JSONArray array = object.getJSONArray("list");
            for (int i=0;i<array.length();i++){
                JSONObject item_new =array.getJSONObject(i);
                MyWorksBean item = new MyWorksBean();
                item.setContent(item_new.optString("content"));
                item.setContentcht(item_new.optString("contentcht"));
                item.setCreateDateTime(item_new.optString("createDateTime"));
                item.setImageAddress(item_new.optString("imageAddress"));
                item.setUserOneName(item_new.optString("userOneName"));
                item.setUserTwoName(item_new.optString("userTwoName"));

                item.setId(item_new.optInt("id"));
                // setUserid and setUseridone both receive useridone, so on these beans the two
                // fields always hold the same value.
                item.setUserid(item_new.optInt("useridone"));
                item.setUseridone(item_new.optInt("useridone"));
                item.setUseridtwo(item_new.optInt("useridtwo"));

                item.setDingzhishi(item_new.optInt("dingzhishi"));
                item.setAudioAddress(item_new.optString("audioAddress"));
                list.add(item);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Takes an already parsed users array instead of a JSON string, so the caller decides which
     * array of the response is passed. Each user gets the same level value passed in as level,
     * plus a list of works from its productions array.
     */
    public static List<UserInfo> getVipPoemData(Context mcontext,
                                                JSONArray users, int level) {

        List<UserInfo> mListUser = new ArrayList<UserInfo>();
        try {
            for (int i = 0; i < users.length(); i++) {
                UserInfo mUserInfo = new UserInfo();
                JSONObject json_listInfo = users.getJSONObject(i);
                mUserInfo.setName(json_listInfo.optString("name"));
                mUserInfo.setUseImg(json_listInfo.optString("head"));
                mUserInfo.setThirdHead(json_listInfo.optString("thirdHead"));
                mUserInfo.setUserId(json_listInfo.optString("userId"));
                mUserInfo.setLevel(level);
                mUserInfo.setStarlevel(json_listInfo.optInt("starlevel"));
                // Every user must have a productions array. A missing one throws and returns only
                // the users completed before it.
                JSONArray productions = json_listInfo
                        .getJSONArray("productions");
                List<MyWorksBean> productionlist = new ArrayList<MyWorksBean>();
                for (int j = 0; j < productions.length(); j++) {
                    JSONObject json_listInfo2 = productions.getJSONObject(j);
                    MyWorksBean my = new MyWorksBean();
                    my.setContent(json_listInfo2.optString("content"));
                    my.setContentcht(json_listInfo2.optString("contentcht"));
                    my.setCreateDateTime(json_listInfo2
                            .optString("createDateTime"));
                    my.setImageAddress(json_listInfo2.optString("imageAddress"));
                    my.setUserOneName(json_listInfo2.optString("userOneName"));
                    my.setUserTwoName(json_listInfo2.optString("userTwoName"));
                    my.setId(json_listInfo2.optInt("id"));
                    // As in getReadPoemData, userid and useridone are both filled from useridone.
                    my.setUserid(json_listInfo2.optInt("useridone"));
                    my.setUseridone(json_listInfo2.optInt("useridone"));
                    my.setUseridtwo(json_listInfo2.optInt("useridtwo"));
                    my.setDingzhishi(json_listInfo2.optInt("dingzhishi"));
                    my.setAudioAddress(json_listInfo2.optString("audioAddress"));
                    productionlist.add(my);
                }
                mUserInfo.setListWorks(productionlist);
                mListUser.add(mUserInfo);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mListUser;
    }

    /**
     * A reduced form of getVipPoemData that copies only name, head, thirdHead and starlevel from
     * each user. No level or works are set.
     */
    public static List<UserInfo> getVipData(Context mcontext, JSONArray users) {
        List<UserInfo> mListUser = new ArrayList<UserInfo>();
        try {
            for (int i = 0; i < users.length(); i++) {
                JSONObject json_listInfo = users.getJSONObject(i);
                UserInfo mUserInfo = new UserInfo();
                mUserInfo.setName(json_listInfo.optString("name"));
                mUserInfo.setUseImg(json_listInfo.optString("head"));
                mUserInfo.setThirdHead(json_listInfo.optString("thirdHead"));
                mUserInfo.setStarlevel(json_listInfo.optInt("starlevel"));
                mListUser.add(mUserInfo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mListUser;
    }

    /**
     * Returns data.order, or "" when the text cannot be parsed, data is missing or the order key
     * is absent.
     */
    public static String getOrder(String json) {
        String str = "";
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONObject orgin = jsonObject.getJSONObject("data");
            str = orgin.optString("order");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * Reads data.poem into NewWorksBean objects. Parse errors are printed and also logged under
     * the tag "II" before the partial list is returned.
     */
    public static List<NewWorksBean> getBaiPoemList(String json) {
        List<NewWorksBean> list = new ArrayList<NewWorksBean>();
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONObject orgin = jsonObject.getJSONObject("data");
            JSONArray list2 = orgin.getJSONArray("poem");

            for (int i = 0; i < list2.length(); i++) {
                JSONObject object = list2.getJSONObject(i);
                NewWorksBean newWorksBean = new NewWorksBean();
                newWorksBean.setId(object.optInt("id"));
                newWorksBean.setImageAddress(object.optString("imageAddress"));
                newWorksBean.setContent(object.optString("content"));
                newWorksBean.setContentcht(object.optString("contentcht"));
                newWorksBean.setUseridone(object.optInt("useridone"));
                newWorksBean.setUserOneName(object.optString("userOneName"));
                newWorksBean.setUseridtwo(object.optInt("useridtwo"));
                newWorksBean.setUserTwoName(object.optString("userTwoName"));
                newWorksBean.setCreateDateTime(object
                        .optString("createDateTime"));
                newWorksBean.setDingzhishi(object.optInt("dingzhishi"));
                // festival and captiontypeId are set only when present, so missing keys keep the
                // NewWorksBean defaults instead of 0.
                if (object.has("festival")) {
                    newWorksBean.setFestival(object.optInt("festival"));
                }
                if (object.has("captiontypeId")){
                    newWorksBean.setCaptiontypeId(object.optInt("captiontypeId"));
                }
                list.add(newWorksBean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.i("II","e--"+e.toString());
        }
        return list;
    }

    /**
     * Reads data.list with the same fields and the same useridone-to-userid mapping as
     * getReadPoemData.
     */
    public static List<MyWorksBean> getVipReadList(String json) {
        List<MyWorksBean> list = new ArrayList<MyWorksBean>();
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONObject orgin = jsonObject.getJSONObject("data");
            JSONArray listInfo = orgin.getJSONArray("list");
            for (int i = 0; i < listInfo.length(); i++) {
                JSONObject json_listInfo = listInfo.getJSONObject(i);
                MyWorksBean mWorkBean = new MyWorksBean();
                mWorkBean.setContent(json_listInfo.optString("content"));
                mWorkBean.setContentcht(json_listInfo.optString("contentcht"));
                mWorkBean.setCreateDateTime(json_listInfo
                        .optString("createDateTime"));
                mWorkBean.setImageAddress(json_listInfo
                        .optString("imageAddress"));
                mWorkBean.setUserOneName(json_listInfo.optString("userOneName"));
                mWorkBean.setUserTwoName(json_listInfo.optString("userTwoName"));

                mWorkBean.setId(json_listInfo.optInt("id"));
                mWorkBean.setUserid(json_listInfo.optInt("useridone"));
                mWorkBean.setUseridone(json_listInfo.optInt("useridone"));
                mWorkBean.setUseridtwo(json_listInfo.optInt("useridtwo"));

                mWorkBean.setDingzhishi(json_listInfo.optInt("dingzhishi"));
                mWorkBean.setAudioAddress(json_listInfo
                        .optString("audioAddress"));
                list.add(mWorkBean);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * type picks the array: 1 reads startPoet, 2 reads moonPoet, and 3 reads sunPoet plus the
     * parallel sunphoto and suncontent arrays. type must be 1, 2 or 3, because any other value
     * leaves array null, and array.length() then throws a NullPointerException that this handler
     * does not catch.
     */
    public static List<UserBean> getExcellectPoet(String json, int type) {
        List<UserBean> list = new ArrayList<UserBean>();
        try {
            JSONObject new_json = new JSONObject(json);
            JSONObject jsonObject = new_json.getJSONObject("data");
            JSONArray array = null;
            JSONArray array2 = null;
            JSONArray array3 = null;
            if (type == 1) {
                array = jsonObject.getJSONArray("startPoet");
            } else if (type == 2) {
                array = jsonObject.getJSONArray("moonPoet");
            } else if (type == 3) {
                array = jsonObject.getJSONArray("sunPoet");
                array2 = jsonObject.getJSONArray("sunphoto");
                array3 = jsonObject.getJSONArray("suncontent");
            }
            for (int i = 0; i < array.length(); i++) {
                UserBean bean = new UserBean();
                JSONObject object = array.getJSONObject(i);
                // The user's viplevel is stored through setLevel, not setViplevel.
                bean.setLevel(object.optInt("viplevel"));
                bean.setName(object.optString("name"));
                bean.setUserId(object.optInt("userid"));
                bean.setHead(object.optString("head"));
                bean.setThirdHead(object.optString("thirdHead"));
                bean.setStarlevel(object.optInt("starlevel"));
                bean.setSex(object.optString("sex"));
                // sunphoto and suncontent are matched to users by index with optString, which
                // returns "" past the end of the array. A shorter array therefore leaves later
                // users with empty photo or content and does not stop the loop.
                if (null != array2) {
                    bean.setPhoto(array2.optString(i));
                }
                if (null != array3) {
                    bean.setContent(array3.optString(i));
                }
                list.add(bean);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * The type 1 part of getExcellectPoet on its own. Only type 1 sets array, so any other value
     * leads to an uncaught NullPointerException at array.length().
     */
    public static List<UserBean> getExcellectPoet3(String json, int type) {
        List<UserBean> list = new ArrayList<UserBean>();
        try {
            JSONObject new_json = new JSONObject(json);
            JSONObject jsonObject = new_json.getJSONObject("data");
            JSONArray array = null;
            if (type == 1) {
                array = jsonObject.getJSONArray("startPoet");
            }
            for (int i = 0; i < array.length(); i++) {
                UserBean bean = new UserBean();
                JSONObject object = array.getJSONObject(i);
                bean.setLevel(object.optInt("viplevel"));
                bean.setName(object.optString("name"));
                bean.setUserId(object.optInt("userid"));
                bean.setHead(object.optString("head"));
                bean.setThirdHead(object.optString("thirdHead"));
                bean.setStarlevel(object.optInt("starlevel"));
                bean.setSex(object.optString("sex"));
                list.add(bean);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * The type 3 part of getExcellectPoet, with photo and content matched by index. Any type other
     * than 3 leaves array null and throws a NullPointerException that is not caught.
     */
    public static List<UserBean> getExcellectPoet1(String json, int type) {
        List<UserBean> list = new ArrayList<UserBean>();
        try {
            JSONObject new_json = new JSONObject(json);
            JSONObject jsonObject = new_json.getJSONObject("data");
            JSONArray array = null;
            JSONArray array2 = null;
            JSONArray array3 = null;
            if (type == 3) {
                array = jsonObject.getJSONArray("sunPoet");
                array2 = jsonObject.getJSONArray("sunphoto");
                array3 = jsonObject.getJSONArray("suncontent");
            }
            for (int i = 0; i < array.length(); i++) {
                UserBean bean = new UserBean();
                JSONObject object = array.getJSONObject(i);
                bean.setLevel(object.optInt("viplevel"));
                bean.setName(object.optString("name"));
                bean.setUserId(object.optInt("userid"));
                bean.setHead(object.optString("head"));
                bean.setThirdHead(object.optString("thirdHead"));
                bean.setStarlevel(object.optInt("starlevel"));
                bean.setSex(object.optString("sex"));
                if (null != array2) {
                    bean.setPhoto(array2.optString(i));
                }
                if (null != array3) {
                    bean.setContent(array3.optString(i));
                }
                list.add(bean);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * The type 2 part of getExcellectPoet, reading moonPoet. Any other type leaves array null, and
     * the NullPointerException at array.length() reaches the caller.
     */
    public static List<UserBean> getExcellectPoet2(String json, int type) {
        List<UserBean> list = new ArrayList<UserBean>();
        try {
            JSONObject new_json = new JSONObject(json);
            JSONObject jsonObject = new_json.getJSONObject("data");
            JSONArray array = null;
            if (type == 2) {
                array = jsonObject.getJSONArray("moonPoet");
            }
            for (int i = 0; i < array.length(); i++) {
                UserBean bean = new UserBean();
                JSONObject object = array.getJSONObject(i);
                bean.setLevel(object.optInt("viplevel"));
                bean.setName(object.optString("name"));
                bean.setUserId(object.optInt("userid"));
                bean.setHead(object.optString("head"));
                bean.setThirdHead(object.optString("thirdHead"));
                bean.setStarlevel(object.optInt("starlevel"));
                bean.setSex(object.optString("sex"));
                list.add(bean);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Maps each image id string to its imageAddress from data.image. Ids are stored as strings, so
     * a numeric 7 becomes the key "7".
     */
    public static Map<String, String> getJieQiImg(String json) {
        Map<String, String> map=new HashMap<>();
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONObject data = jsonObject.getJSONObject("data");
            JSONArray jsonArray = data.getJSONArray("image");
            for (int i = 0;i<jsonArray.length();i++) {
                jsonArray.getJSONObject(i);
                // HashMap.put replaces earlier values, so if two entries share an id, the later
                // imageAddress is kept. A missing id key maps that entry under "".
                map.put(jsonArray.getJSONObject(i).optString("id"),jsonArray.getJSONObject(i).optString("imageAddress"));

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * Each entry of data.list becomes a UserBean with profile and level fields. The id is read
     * from the lowercase key userid.
     */
    public static List<UserBean> getSearchUser(String json) {
        List<UserBean> list = new ArrayList<UserBean>();
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONObject orgin = jsonObject.getJSONObject("data");
            JSONArray list2 = orgin.getJSONArray("list");

            for (int i = 0; i < list2.length(); i++) {
                JSONObject object = list2.getJSONObject(i);
                UserBean userBean = new UserBean();
                userBean.setHead(object.optString("head"));
                userBean.setUserId(object.optInt("userid"));
                userBean.setViplevel(object.optInt("viplevel"));
                userBean.setStarlevel(object.optInt("starlevel"));
                userBean.setSex(object.optString("sex"));
                userBean.setThirdHead(object.optString("thirdHead"));
                userBean.setName(object.optString("name"));
                list.add(userBean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }
    /**
     * Reads data.list with the same field set as getSearchCategory, including head and dingzhishi
     * but no contentcht or caption type.
     */
    public static List<NewWorksBean> getSearchWorks(String json) {
        List<NewWorksBean> list = new ArrayList<NewWorksBean>();
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONObject orgin = jsonObject.getJSONObject("data");
            JSONArray jsonArray = orgin.getJSONArray("list");
            for (int i=0;i<jsonArray.length();i++){
                NewWorksBean mListBean = new NewWorksBean();
                JSONObject jsonObj = jsonArray.getJSONObject(i);
                mListBean.setId(jsonObj.optInt("id"));


                mListBean.setCommentCount(jsonObj.optInt("commentCount"));
                mListBean.setContent(jsonObj.optString("content"));
                mListBean.setCreateDateTime(jsonObj.optString("createDateTime"));

                mListBean.setPraiseCount(jsonObj.optInt("praiseCount"));
                mListBean.setShareCount(jsonObj.optInt("shareCount"));
                mListBean.setUserOneName(jsonObj.optString("userOneName"));
                mListBean.setUserTwoName(jsonObj.optString("userTwoName"));
                mListBean.setHead(jsonObj.optString("head"));
                mListBean.setWorksCount(jsonObj.optInt("worksCount"));
                mListBean.setImageAddress(jsonObj.optString("imageAddress"));
                mListBean.setUseridone(jsonObj.optInt("useridone"));
                mListBean.setUseridtwo(jsonObj.optInt("useridtwo"));
                mListBean.setDingzhishi(jsonObj.optInt("dingzhishi"));
                list.add(mListBean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Collects only the imageAddress strings of data.image, in array order. An entry without the
     * key contributes "".
     */
    public static List<String> getAboutUs(String json) {
        List<String> list = new ArrayList<String>();
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONObject orgin = jsonObject.getJSONObject("data");
            JSONArray list2 = orgin.getJSONArray("image");

            for (int i = 0; i < list2.length(); i++) {
                JSONObject object = list2.getJSONObject(i);
                list.add(object.optString("imageAddress"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Reads data.Production with capitalized keys, such as PrductionId, Content, Contentcht,
     * UserOneName and UserTwoName. head, thirdHead and starlevel are lowercase, and starlevel is
     * stored as a string.
     */
    public static List<NewWorksBean> getMouthTop(Context context, String json) {
        List<NewWorksBean> list=new ArrayList<NewWorksBean>();
        try {
            JSONObject jsonObject=new JSONObject(json);
            JSONObject data = jsonObject.getJSONObject("data");
            JSONArray array=data.getJSONArray("Production");
            for (int i=0;i<array.length();i++){
                NewWorksBean bean=new NewWorksBean();
                 JSONObject jsonObj = array.getJSONObject(i);
                bean.setId(jsonObj.optInt("PrductionId"));
                 bean.setContent(jsonObj.optString("Content"));
                bean.setHead(jsonObj.optString("head"));
                bean.setThirdHead(jsonObj.optString("thirdHead"));
                bean.setContentcht(jsonObj.optString("Contentcht"));
                bean.setUserTwoName(jsonObj.optString("UserTwoName"));
                bean.setUserOneName(jsonObj.optString("UserOneName"));
                bean.setStarlevel(jsonObj.optString("starlevel"));
                list.add(bean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Reads data.Production with the same fields as getMyWorksData except backgroundPicture, which
     * is not set here.
     */
    public static List<NewWorksBean> getDanWorkDetail(String json) {
        List<NewWorksBean> list = new ArrayList<NewWorksBean>();
        try {
            JSONObject object = new JSONObject(json);
            JSONObject data = object.getJSONObject("data");
            JSONArray Production = data.getJSONArray("Production");
            for (int i = 0; i < Production.length(); i++) {
                JSONObject jsonObj = Production.getJSONObject(i);
                NewWorksBean mListBean = new NewWorksBean();
                mListBean.setId(jsonObj.optInt("id"));

                mListBean.setCommentCount(jsonObj.optInt("commentCount"));
                mListBean.setContent(jsonObj.optString("content"));
                mListBean.setContentcht(jsonObj.optString("contentcht"));
                mListBean.setCreateDateTime(jsonObj.optString("createDateTime"));

                mListBean.setPraiseCount(jsonObj.optInt("praiseCount"));
                mListBean.setShareCount(jsonObj.optInt("shareCount"));
                mListBean.setUserOneName(jsonObj.optString("userOneName"));
                mListBean.setUserTwoName(jsonObj.optString("userTwoName"));
                mListBean.setWorksCount(jsonObj.optInt("worksCount"));
                mListBean.setImageAddress(jsonObj.optString("imageAddress"));
                mListBean.setUseridone(jsonObj.optInt("useridone"));
                mListBean.setUseridtwo(jsonObj.optInt("useridtwo"));
                mListBean.setDingzhishi(jsonObj.optInt("dingzhishi"));
                mListBean.setCaptiontypeId(jsonObj.optInt("captiontypeId"));
                mListBean.setBackgroundImage(jsonObj.optInt("backgroundImage"));
                list.add(mListBean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Uses the capitalized key style of getMouthTop and fills ReadPoemBean with the extra read and
     * praise counts and audio and background fields.
     */
    public static List<ReadPoemBean> getReadPoom(String json) {
        List<ReadPoemBean> list = new ArrayList<ReadPoemBean>();
        try {
            JSONObject object = new JSONObject(json);
            JSONObject data = object.getJSONObject("data");
            JSONArray Production = data.getJSONArray("Production");
            for (int i = 0; i < Production.length(); i++) {
                ReadPoemBean bean = new ReadPoemBean();
                JSONObject jsonObj = Production.getJSONObject(i);
                // id and content are set twice. The later "id" read replaces the PrductionId
                // value only when an id is present.
                bean.setId(jsonObj.optInt("PrductionId"));
                bean.setContent(jsonObj.optString("Content"));
                bean.setContentcht(jsonObj.optString("Contentcht"));
                bean.setUserTwoName(jsonObj.optString("UserTwoName"));
                bean.setUserOneName(jsonObj.optString("UserOneName"));
                bean.setContent(jsonObj.optString("Content"));

                bean.setId(jsonObj.optInt("id", jsonObj.optInt("PrductionId")));
                // The image key here is the lowercase imageaddress, while the other fields in this
                // method use capitalized keys. BackgroundPicture is read as an int, although the
                // NewWorksBean parsers read backgroundPicture as a string.
                bean.setImageAddress(jsonObj.optString("imageaddress"));
                bean.setAcrostClass(jsonObj.optString("AcrostClass"));
                bean.setAudioAddress(jsonObj.optString("AudioAddress"));
                bean.setBackgroundImage(jsonObj.optInt("BackgroundImage"));
                bean.setBackgroundPicture(jsonObj.optInt("BackgroundPicture"));
                bean.setCaptionCommentID(jsonObj.optInt("CaptionCommentID"));
                bean.setCaptiontypeId(jsonObj.optInt("CaptiontypeId"));
                bean.setCommentCount(jsonObj.optInt("CommentCount"));
                bean.setContentcht(jsonObj.optString("Contentcht"));
                bean.setCreateDateTime(jsonObj.optString("CreateDateTime"));
                bean.setDingzhishi(jsonObj.optInt("Dingzhishi"));
                bean.setReadCount(jsonObj.optInt("ReadCount"));
                bean.setPraiseCount(jsonObj.optInt("PraiseCount"));

                bean.setUserTwoName(jsonObj.optString("UserTwoName"));
                list.add(bean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }


}

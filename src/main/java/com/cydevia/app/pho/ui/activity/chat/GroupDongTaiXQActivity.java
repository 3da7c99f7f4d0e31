/*
 * Shows one group post's detail screen: the poster's avatar, name, time, text, image strip, like
 * count and comment list, with follow, like, comment and delete-comment actions. initView wires
 * the views and two RecyclerView adapters that hold the lists list2 and commentBeanList, then
 * starts initXQ, which posts the post id and user id and repaints everything from the reply. Every
 * action that succeeds (like, unlike, comment, delete, follow, unfollow) ends by calling initXQ
 * again, so the screen is rebuilt from the server rather than patched locally. Follow requests go
 * through the base class's getData and come back in handleMsg under the codes 225 and 226.
 */
package com.cydevia.app.pho.ui.activity.chat;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.activity.BaseAty;
import com.cydevia.app.pho.ui.beans.ResponseCodeBean;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.custom.RoundImageView;
import com.cydevia.app.pho.ui.network.LoadImage;
import com.cydevia.app.pho.ui.projecttext.utils.ICallBack;
import com.cydevia.app.pho.ui.projecttext.utils.RetrofitHelper;
import com.cydevia.app.pho.ui.tools.GsonUtil;
import com.cydevia.app.pho.ui.tools.HttpTools;
import com.cydevia.app.pho.ui.tools.JsonTools;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;
import com.cydevia.app.pho.ui.tools.ShowDialogTools;
import com.cydevia.app.pho.ui.tools.ToastTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.zackratos.ultimatebar.UltimateBar;

public class GroupDongTaiXQActivity extends BaseAty implements View.OnClickListener {
    private TextView guanzhu_tv, tv_dongtai_data, tv_pinglunnum, pinglun_num, tv_dianzan_num,
            dianzan_num, tv_dongtai_name, tv_dongtai;
    private RoundImageView rv_dongtai_img;
    private ImageView dianzan_img;
    /**
     * Post id from the "did" extra, 0 when absent; sent as "id" in the detail request and as "did"
     * in like and comment requests.
     */
    private int did;
    private RecyclerView rv_images;
    private NineGridAdapter2 nineGridAdapter;
    /**
     * Image paths shown by nineGridAdapter; the adapter was built on this same list, so it is
     * cleared and refilled in place and then notified, never replaced.
     */
    private ArrayList<String> list2;
    /**
     * Comments shown by dongTaiPLAdapter, built on this same list; getShanChu indexes it with the
     * adapter's click position, so the two must stay in the same order.
     */
    List<GroupDongTaiXQBean.DataBean.CommentBean> commentBeanList = new ArrayList<>();
    /**
     * Null until the first detail reply with status "200"; the like and follow handlers stop early
     * while it is null.
     */
    private GroupDongTaiXQBean.DataBean.DynamicBean dynamic;
    private GroupDongTaiPLAdapter dongTaiPLAdapter;
    private List<GroupDongTaiXQBean.DataBean.CommentBean> comment;
    /**
     * Logged-in user's id, or a fixed fallback when logged out; read again on every detail reply.
     */
    private Integer userId;
    private LinearLayout editRelativ;
    private InputMethodManager input;
    private EditText editText;
    private String srdid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On API 23 and up the light-status-bar flag gives dark status icons; older levels lack
        // that flag and get a coloured bar instead.
        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            new UltimateBar(this).setColorBar(ContextCompat.getColor(this, R.color.grayc3));
        }
        setContentView(R.layout.activity_group_dong_tai_xq);
        // Runs on every API level, after the layout is in place.
        new UltimateBar(this).setColorBar(ContextCompat.getColor(this, R.color.biaotilv));
        initView();
        initData();
    }

    private void initView() {
        // The user id comes from the stored login JSON when logged in, otherwise from the fixed
        // fallback value.
        if (SharedPrefrenceTools.getBolLogin(this)) {
            String jsonInfo = SharedPrefrenceTools.getLoginData(this);
            userId = JsonTools.otherUserInfor(this, jsonInfo).getUserId();
        } else {
            // fallback user id when not logged in
            userId = 27129;
        }

        Intent dongTaiIntent = getIntent();
        // Missing extras give did 0, srdid null and leve 0.
        did = dongTaiIntent.getIntExtra("did", 0);
        srdid = dongTaiIntent.getStringExtra("srdid");
        // leve is only passed on to the comment adapter.
        int leve = dongTaiIntent.getIntExtra("leve", 0);


        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.pinglun_ll);
        linearLayout.setOnClickListener(this);
        ImageView imgReturn = (ImageView) findViewById(R.id.imgReturn);
        imgReturn.setOnClickListener(this);
        LinearLayout dianzanLl = (LinearLayout) findViewById(R.id.dianzan_ll);
        dianzanLl.setOnClickListener(this);
        dianzan_img = (ImageView) findViewById(R.id.dianzan_img);
        dianzan_img.setOnClickListener(this);
        rv_dongtai_img = (RoundImageView) findViewById(R.id.rv_dongtai_img);
        tv_dongtai_name = (TextView) findViewById(R.id.tv_dongtai_name);
        tv_dongtai_data = (TextView) findViewById(R.id.tv_dongtai_data);
        tv_dongtai = (TextView) findViewById(R.id.tv_dongtai);
        guanzhu_tv = (TextView) findViewById(R.id.guanzhu_tv);
        guanzhu_tv.setOnClickListener(this);
        tv_pinglunnum = (TextView) findViewById(R.id.tv_pinglunnum);
        tv_dianzan_num = (TextView) findViewById(R.id.tv_dianzan_num);
        pinglun_num = (TextView) findViewById(R.id.pinglun_num);
        TextView textTitle = (TextView) findViewById(R.id.textTitle);
        textTitle.setText("群动态详情");
        dianzan_num = (TextView) findViewById(R.id.dianzan_num);
        ImageView pl_img = (ImageView) findViewById(R.id.pl_img);
        pl_img.setOnClickListener(this);
        editText = (EditText) findViewById(R.id.editText);
        editRelativ = (LinearLayout) findViewById(R.id.editRelativ);
        Button imgButSelect = (Button) findViewById(R.id.imgButSelect);
        imgButSelect.setOnClickListener(this);
        // Kept so onClick can force the keyboard open and the comment reply can close it.
        input = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

        rv_images = (RecyclerView) findViewById(R.id.rv_images);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // Images scroll in one horizontal row.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_images.setLayoutManager(linearLayoutManager);
        list2 = new ArrayList<>();
        nineGridAdapter = new NineGridAdapter2(list2, this);
        // Tapping an image opens it enlarged in a dialog.
        nineGridAdapter.setOnItemClickListener(new NineGridAdapter2.OnItemClickListener() {
            @Override
            public void onClick(String url) {
                initJianjie3(url);
            }
        });
        rv_images.setAdapter(nineGridAdapter);
        // Starts the first load; its reply fills list2 and commentBeanList.
        initXQ();

        RecyclerView rvPinglun = (RecyclerView) findViewById(R.id.rv_pinglun);
        rvPinglun.setLayoutManager(new LinearLayoutManager(this));
        dongTaiPLAdapter = new GroupDongTaiPLAdapter(commentBeanList, this, leve);
        rvPinglun.setAdapter(dongTaiPLAdapter);
        // Logged-in users get the delete confirmation for the tapped comment; others get the login
        // dialog.
        dongTaiPLAdapter.setOnItemClickListener(new GroupDongTaiPLAdapter.OnItemClickListener() {
            @Override
            public void onClick(int posion) {
                if (SharedPrefrenceTools.getBolLogin(GroupDongTaiXQActivity.this)) {
                    initSC(posion);
                } else {
                    ShowDialogTools.showDengLu(GroupDongTaiXQActivity.this);
                }
            }
        });
    }

    /**
     * Builds the confirm dialog: txt_sure only closes it, while queding closes it and then sends
     * the delete for the given position.
     */
    private void initSC(final int position) {
        View inflate = LayoutInflater.from(this).inflate(R.layout.feihualing_duihuan_layout,
                null);
        TextView txt_sure = (TextView) inflate.findViewById(R.id.txt_sure);
        TextView queding = (TextView) inflate.findViewById(R.id.queding);
        TextView tishi_title = (TextView) inflate.findViewById(R.id.tishi_title);
        tishi_title.setText("是否删除评论?");
        final Dialog dialog = new Dialog(this, R.style.dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(inflate);
        dialog.setCancelable(true);
        dialog.show();
        txt_sure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                getShanChu(position);
            }
        });
    }

    /**
     * The position indexes commentBeanList directly; for example, position 2 holding a comment
     * with id 57 sends pid "57".
     */
    private void getShanChu(int positon) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("pid", commentBeanList.get(positon).getId()+"");
        // The last argument is the comment id, which getDATADTSHANCHU receives under the name
        // position.
        getDATADTSHANCHU(this, hashMap, Constant.QUN_DONGTAI_SHANCHUPL,commentBeanList.get(positon).getId());
    }

    /**
     * Shows one image in a title-less dialog; tapping the image closes it.
     */
    private void initJianjie3(final String tupian) {
        View inflate1 = LayoutInflater.from(this).inflate(R.layout.qun_tupian_fd, null);
        final Dialog dialog = new Dialog(this, R.style.dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(inflate1);
        ImageView viewById3 = (ImageView) inflate1.findViewById(R.id.tupian_img);
        LoadImage.LoadPic(tupian, viewById3, false);
        viewById3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void getDATADTSHANCHU(GroupDongTaiXQActivity groupDongTaiXQActivity, HashMap<String, Object> hashMap, String quN_DONGTAI_SHANCHUPL, int position) {
        RetrofitHelper.getInstance().postReturnString(quN_DONGTAI_SHANCHUPL, hashMap, new ICallBack<String>() {
            @Override
            public void OnSuccess(String jsonStr) {
                // Only status "200" acts; any other status, and any failure, leaves the screen
                // unchanged with no message.
                String status = GsonUtil.getJsonFromKey(jsonStr, "status");
                if (status.equals("200")) {
                    Gson gson = new Gson();
                    ResponseCodeBean groupDongTaiPLBean = gson.fromJson(jsonStr, ResponseCodeBean.class);
                    ToastTools.showToast(getApplicationContext(), groupDongTaiPLBean.getMsg());
                    // Reloads the whole post instead of removing the row locally, so the list and
                    // both comment counts match the server.
                    initXQ();
                }
            }

            @Override
            public void OnFailure(String message) {

            }
        });
    }

    /**
     * Both ids go as strings: for did 12 and userId 5 the body is id "12" and uid "5".
     */
    private void initXQ() {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("id", did + "");
        hashMap.put("uid", userId + "");
        getDATADTXQ(this, hashMap, Constant.QUN_DONGTAI_XQ);
    }

    private void getDATADTXQ(GroupDongTaiXQActivity groupDongTaiXQActivity, HashMap<String, Object> hashMap, final String quN_DONGTAI_XQ) {
        RetrofitHelper.getInstance().postReturnString(quN_DONGTAI_XQ, hashMap, new ICallBack<String>() {
            @Override
            public void OnSuccess(String jsonStr) {
                // A reply that comes after the user left the screen is dropped.
                if (isDestroyed()) {
                    return;
                }
                String status = GsonUtil.getJsonFromKey(jsonStr, "status");
                if (status.equals("200")) {
                    GroupDongTaiXQBean groupDongTaiXQBean = GsonUtil.getBeanFromJson(jsonStr, GroupDongTaiXQBean.class);
                    // Replaced on every reply, so later like and follow clicks act on the latest
                    // server state.
                    dynamic = groupDongTaiXQBean.getData().getDynamic();
                    // Clearing first keeps a reload from appending a second copy of every image
                    // and comment.
                    if (list2.size() > 0) {
                        list2.clear();
                    }
                    if (commentBeanList.size() > 0) {
                        commentBeanList.clear();
                    }
                    GroupDongTaiXQBean.DataBean.DynamicBean.UserBean mineMobileBean10 = groupDongTaiXQBean.getData().getDynamic().getUser();
                    // A head value other than empty or "/" is a server-relative path joined to
                    // URL_BASE, e.g. "/up/a.png" becomes URL_BASE + "/up/a.png"; otherwise a
                    // non-empty third-party head is loaded as a full URL; with neither, the
                    // default avatar is shown.
                    if (!TextUtils.isEmpty(mineMobileBean10.getHead()) &&
                            !mineMobileBean10.getHead().equals("/")) {
                        Glide.with(GroupDongTaiXQActivity.this).load(Constant.URL_BASE + mineMobileBean10.getHead()).asBitmap().
                                into(rv_dongtai_img);
                    } else if (!TextUtils.isEmpty(mineMobileBean10.getThirdHead())) {
                        Glide.with(GroupDongTaiXQActivity.this).load(mineMobileBean10.getThirdHead()).asBitmap().
                                into(rv_dongtai_img);
                    } else {
                        rv_dongtai_img.setImageResource(R.drawable.def_head);
                    }
                    // guan 1 shows the followed label; any other value shows the follow label.
                    if (dynamic.getGuan() == 1) {
                        guanzhu_tv.setText("已关注");
                    } else {
                        guanzhu_tv.setText("关注");
                    }
                    // Re-reading the login here means a login since the screen opened is used in
                    // the own-post check below.
                    if (SharedPrefrenceTools.getBolLogin(GroupDongTaiXQActivity.this)) {
                        String jsonInfo1 = SharedPrefrenceTools.getLoginData(GroupDongTaiXQActivity.this);
                        userId = JsonTools.otherUserInfor(GroupDongTaiXQActivity.this, jsonInfo1).getUserId();
                    } else {
                        userId = 27129;
                    }
                    // hide the follow button on the user's own posts
                    if (dynamic.getUid() == userId) {
                        guanzhu_tv.setVisibility(View.GONE);
                    } else {
                        guanzhu_tv.setVisibility(View.VISIBLE);
                    }
                    tv_dongtai_name.setText(mineMobileBean10.getName());
                    tv_dongtai_data.setText(dynamic.getCreateTime());
                    // The like count is shown in both the header and the action bar.
                    dianzan_num.setText(dynamic.getLikecount() + "");
                    tv_dianzan_num.setText(dynamic.getLikecount() + "");
                    tv_dongtai.setText(dynamic.getContent() + "");
                    comment = groupDongTaiXQBean.getData().getComment();
                    commentBeanList.addAll(comment);
                    // The comment count is the size of the returned list, not a separate field:
                    // three comments show "3" in both count views.
                    tv_pinglunnum.setText(comment.size() + "");
                    pinglun_num.setText(comment.size() + "");
                    dongTaiPLAdapter.notifyDataSetChanged();
                    // like 1 shows the liked icon, anything else the unliked one; it follows the
                    // server state after each reload.
                    if (dynamic.getLike() == 1) {
                        dianzan_img.setImageResource(R.drawable.dongtaidianzan_2);
                    } else {
                        dianzan_img.setImageResource(R.drawable.dongtaidianzan_1);
                    }
                    // Pictures arrive as one comma-separated string: "a.jpg,b.jpg" gives two
                    // entries, while an empty string hides the image row.
                    if (!dynamic.getPicture().equals("")) {
                        rv_images.setVisibility(View.VISIBLE);
                        String[] split = dynamic.getPicture().split(",");
                        for (int i = 0; i < split.length; i++) {
                            list2.add(split[i]);
                        }
                        nineGridAdapter.notifyDataSetChanged();
                    } else {
                        rv_images.setVisibility(View.GONE);
                    }
                } else if (status.equals("201")) {

                }
            }

            @Override
            public void OnFailure(String message) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pinglun_ll:
                // Opens the comment box and forces the keyboard up, then moves focus into the text
                // field.
                editRelativ.setVisibility(View.VISIBLE);
                input.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
                input.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
                editText.requestFocus();
                editText.requestFocusFromTouch();
                break;
            case R.id.imgReturn:
                finish();
                break;
            case R.id.dianzan_ll:
                if (SharedPrefrenceTools.getBolLogin(this)) {
                    if (dynamic == null) {
                        break;
                    }
                    // Acts as a toggle: a post already liked sends the cancel request, otherwise
                    // the like request; the icon only changes after the reply's reload.
                    if (dynamic.getLike() == 1) {
                        HashMap<String, Object> hashMap = new HashMap<>();
                        hashMap.put("did", dynamic.getId() + "");
                        hashMap.put("uid", userId + "");
                        getDATAQXDIANZAN(this, hashMap, Constant.QUN_DONGTAI_QXDIANZAN);
                    } else {
                        HashMap<String, Object> hashMap = new HashMap<>();
                        hashMap.put("did", dynamic.getId() + "");
                        hashMap.put("uid", userId + "");
                        getDATADIANZAN(this, hashMap, Constant.QUN_DONGTAI_DIANZAN);
                    }
                } else {
                    //未登录 弹框登录
                    ShowDialogTools.showDengLu(this);
                }
                break;
            case R.id.guanzhu_tv:
                if (SharedPrefrenceTools.getBolLogin(this)) {
                    // Only the follow action checks the network first; with no network it shows a
                    // toast and sends nothing.
                    if (!HttpTools.isHasNet(this)) {
                        ToastTools.showToast(this, R.string.app_request_nonet);
                        return;
                    }
                    if (dynamic == null) {
                        return;
                    }
                    // A post whose author is already followed sends unfollow under code 226,
                    // otherwise follow under code 225; handleMsg receives the reply under the same
                    // code.
                    if (dynamic.getGuan() == 1) {
                        Map<String, String> params = new HashMap<>();
                        // The follow target is the srdid extra, not the post's author uid; a
                        // missing extra is sent as "null".
                        params.put("id", srdid + "");
                        params.put("accessToken", SharedPrefrenceTools.getToken(this));
                        getData("POST", 226, Constant.URL_CANCEL_ATTENTION_OTHER, params);
                    } else {
                        Map<String, String> params = new HashMap<>();
                        params.put("id", srdid + "");
                        params.put("accessToken", SharedPrefrenceTools.getToken(this));
                        getData("POST", 225, Constant.URL_ATTENTION_OTHER, params);
                    }
                } else {
                    ShowDialogTools.showDengLu(this);
                }
                break;
            case R.id.imgButSelect:
                if (SharedPrefrenceTools.getBolLogin(this)) {
                    // Sends the post id, the user id as "cid" and the text as typed.
                    HashMap<String, Object> hashMap = new HashMap<>();
                    hashMap.put("did", did + "");
                    hashMap.put("cid", userId + "");
                    hashMap.put("content", editText.getText().toString());
                    getDATAQXDIAPL(this, hashMap, Constant.QUN_DONGTAI_PL);
                } else {
                    //未登录 弹框登录
                    ShowDialogTools.showDengLu(this);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Posts the unlike request; on status "200" it shows a toast and reloads, and any other result
     * is ignored.
     */
    private void getDATAQXDIANZAN(GroupDongTaiXQActivity groupDongTaiXQActivity, HashMap<String, Object> hashMap, String quN_DONGTAI_QXDIANZAN) {
        RetrofitHelper.getInstance().postReturnString(quN_DONGTAI_QXDIANZAN, hashMap, new ICallBack<String>() {
            @Override
            public void OnSuccess(String jsonStr) {
                String status = GsonUtil.getJsonFromKey(jsonStr, "status");
                if (status.equals("200")) {
                    ToastTools.showToast(GroupDongTaiXQActivity.this, "取消点赞");
                    initXQ();
                }
            }

            @Override
            public void OnFailure(String message) {

            }
        });
    }

    /**
     * Posts the like request; on status "200" it shows a toast and reloads so the icon and count
     * update.
     */
    private void getDATADIANZAN(GroupDongTaiXQActivity groupDongTaiXQActivity, HashMap<String, Object> hashMap, String quN_DONGTAI_DIANZAN) {
        RetrofitHelper.getInstance().postReturnString(quN_DONGTAI_DIANZAN, hashMap, new ICallBack<String>() {
            @Override
            public void OnSuccess(String jsonStr) {
                String status = GsonUtil.getJsonFromKey(jsonStr, "status");
                if (status.equals("200")) {
                    ToastTools.showToast(GroupDongTaiXQActivity.this, "点赞成功");
                    initXQ();
                }
            }

            @Override
            public void OnFailure(String message) {

            }
        });
    }

    /**
     * Posts a new comment; on status "200" it closes the input and reloads, and any other result
     * leaves the typed text in place.
     */
    private void getDATAQXDIAPL(GroupDongTaiXQActivity groupDongTaiXQActivity, HashMap<String, Object> hashMap, String quN_DONGTAI_PL) {
        RetrofitHelper.getInstance().postReturnString(quN_DONGTAI_PL, hashMap, new ICallBack<String>() {
            @Override
            public void OnSuccess(String jsonStr) {
                String status = GsonUtil.getJsonFromKey(jsonStr, "status");
                if (status.equals("200")) {
                    ToastTools.showToast(GroupDongTaiXQActivity.this, "评论成功");
                    // Hides the box and keyboard and clears the text before the reload, so the
                    // next comment starts empty.
                    editRelativ.setVisibility(View.GONE);
                    if (input != null) {
                        input.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                    }
                    editText.setText("");
                    initXQ();
                }
            }

            @Override
            public void OnFailure(String message) {

            }
        });
    }

    /**
     * Receives the follow and unfollow replies sent through getData; the reply body is in the
     * message bundle under "json".
     */
    @Override
    public void handleMsg(Message msg) {
        String json;
        Bundle data = msg.getData();
        json = data.getString("json");
        switch (msg.what) {
            case 225:
                // An empty follow reply is dropped with no toast.
                if (TextUtils.isEmpty(json)) {
                    return;
                }
                int status = JsonTools.intStatus(this, json);
                // Success shows a toast and reloads so the label reads as followed; status 1703
                // gives no toast; any other status is logged and shown as a failure.
                if (status == 200) {
                    ToastTools.showToast(this, getString(R.string.guansuccess));
                    initXQ();
                } else if (status == 1703) {

                } else {
                    Log.e("status1", status + "");
                    ToastTools.showToast(this, getString(R.string.guanfailed));
                }
                break;
            case 226:
                // Same handling for unfollow: 200 reloads, 1703 is silent, and other statuses are
                // logged with a failure toast.
                int statustt = JsonTools.intStatus(this, json);
                if (statustt == 200) {
                    ToastTools.showToast(this, "已取消");
                    initXQ();
                } else if (statustt == 1703) {

                } else {
                    Log.e("status1", statustt + "");
                    ToastTools.showToast(this, "取消关注失败");
                }
                break;
            default:
                break;
        }
    }

    private void initData() {
    }
}

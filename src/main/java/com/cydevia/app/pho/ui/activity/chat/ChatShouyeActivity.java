/*
 * Shows an online customer-help screen: an expandable list of help topics fetched from the server,
 * and four contact rows that open ChatActivity with one staff entry from a second server list.
 * onCreate sets the status bar and layout, then initView loads the row icons, wires the click
 * listeners, and calls initData. initData binds ExpAdapter to list2 and fetches the help topics
 * into it. initView then fetches the staff list into data. The help callback and the adapter share
 * list2. The staff callback and onClick share data, so a tap opens a chat only once some response
 * has filled data.
 */
package com.cydevia.app.pho.ui.activity.chat;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.activity.BaseAty;
import com.cydevia.app.pho.ui.beans.KeFuBangZhuBean;
import com.cydevia.app.pho.ui.beans.UserBean;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.eoemob.ui.ChatActivity;
import com.cydevia.app.pho.ui.projecttext.utils.ICallBack;
import com.cydevia.app.pho.ui.projecttext.utils.RetrofitHelper;
import com.cydevia.app.pho.ui.tools.GsonUtil;
import com.cydevia.app.pho.ui.tools.JsonTools;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;
import com.cydevia.app.pho.ui.tools.ShowDialogTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.zackratos.ultimatebar.UltimateBar;

public class ChatShouyeActivity extends BaseAty implements View.OnClickListener {
    private ExpandableListView expand;
    private Resources resources;
    private List<KeFuBean.DataBeanX.DataBean> data;
    private String token;
    private int userId;
    private UserBean bean;
    private List<KeFuBangZhuBean.DataBean.HelpsBean> helps;
    private ExpAdapter expAdapter;
    private List<KeFuBangZhuBean.DataBean.HelpsBean> list2 = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // From API 23 the light status-bar flag gives dark status icons. Older versions get a
        // coloured bar instead. The bar colour is set again after setContentView, on every
        // version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decorView.setSystemUiVisibility(option);
        } else {
            UltimateBar ultimateBar = new UltimateBar(this);
            ultimateBar.setColorBar(ContextCompat.getColor(this, R.color.c_ed));
        }
        setContentView(R.layout.activity_chat_shouye);
        new UltimateBar(this).setColorBar(ContextCompat.getColor(this, R.color.c_ed));

        initView();

    }

    @Override
    public void handleMsg(Message msg) {

    }

    /**
     * Looks up the views and starts both requests. initData must run before the staff request so
     * the list already has its adapter when the help response arrives.
     */
    private void initView() {
        resources = getResources();
        expand = (ExpandableListView) findViewById(R.id.expand);

        resources.getStringArray(R.array.kf_title);
        final String[] childData = resources.getStringArray(R.array.kf_neir);

        final String[][] s = {{childData[0]}, {childData[1]}, {childData[2],}, {childData[3]}, {childData[4]}};
        final ImageView img1 = (ImageView) findViewById(R.id.zhanghao_img);
        Glide.with(this)
                .load("http://app-server.example/uploadPath/pho/writephoto/userhao.png")
                .asBitmap()
                .into(img1);
        final ImageView img2 = (ImageView) findViewById(R.id.jishu_img);
        Glide.with(this)
                .load("http://app-server.example/uploadPath/pho/writephoto/jishu.png")
                .asBitmap()
                .into(img2);
        final ImageView img3 = (ImageView) findViewById(R.id.huiyuan_img);
        Glide.with(this)
                .load("http://app-server.example/uploadPath/pho/writephoto/huiyuan.png")
                .asBitmap()
                .into(img3);
        final ImageView img4 = (ImageView) findViewById(R.id.qita_img);
        Glide.with(this)
                .load("http://app-server.example/uploadPath/pho/writephoto/qita.png")
                .asBitmap()
                .into(img4);

        ((TextView) findViewById(R.id.head_title)).setText(R.string.zaixiankefu);
        // The back arrow, the four contact rows and nothing else route to onClick.
        this.findViewById(R.id.head_back).setOnClickListener(this);

        initData();

        LinearLayout zh = (LinearLayout) findViewById(R.id.chat_zh);
        LinearLayout js = (LinearLayout) findViewById(R.id.chat_js);
        LinearLayout hy = (LinearLayout) findViewById(R.id.chat_hy);
        LinearLayout qt = (LinearLayout) findViewById(R.id.chat_qt);

        zh.setOnClickListener(this);
        js.setOnClickListener(this);
        hy.setOnClickListener(this);
        qt.setOnClickListener(this);

        Log.i("PersonalFragment", "----userId-->" + userId);

        bean = JsonTools.otherUserInfor(this, SharedPrefrenceTools.getLoginData(this));

        // Fetches the staff list once on start, so data may already be set by the time the user
        // taps a contact row.
        String postUrl = "http://app-server.example:8090/serve/findServe";

        getDATA(ChatShouyeActivity.this, postUrl);
    }

    /**
     * Builds the help-list request. A user who is logged in sends the stored token, and anyone
     * else sends a fixed guest value, so the list also loads for visitors.
     */
    private void initData() {
        boolean bolLogin = SharedPrefrenceTools.getBolLogin(this);
        if (bolLogin) {
            //登录状态的token
            token = SharedPrefrenceTools.getToken(this);
        } else {
            //未登录状态的token
            token = "101010101010";
        }
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("accessToken", "" + token);

        // The adapter holds list2 itself, not a copy. getDATA2 can therefore append to list2 and
        // call notifyDataSetChanged without replacing the adapter.
        expAdapter = new ExpAdapter(this, list2);
        expand.setAdapter(expAdapter);

        // The indicator bounds are computed from the list's width at the moment this line runs.
        expand.setIndicatorBounds(expand.getWidth() - 140, expand.getWidth() - 10);

        getDATA2(ChatShouyeActivity.this, hashMap, Constant.YongHu_LIST);
    }


    /**
     * Posts the token map to the given URL. Only a response whose status field is the string 200
     * is parsed. Any other status, or a failure, leaves list2 unchanged.
     */
    private void getDATA2(ChatShouyeActivity context, HashMap<String, Object> map, String url) {
        RetrofitHelper.getInstance().postReturnString(url, map, new ICallBack<String>() {
            @Override
            public void OnSuccess(String response) {
                String jsonFromKey = GsonUtil.getJsonFromKey(response, "status");
                if (jsonFromKey.equals("200")) {
                    KeFuBangZhuBean kefubzBean = GsonUtil.getBeanFromJson(response, KeFuBangZhuBean.class);
                    helps = kefubzBean.getData().getHelps();
                    // Appends rather than replaces. In this class it is reached once per activity
                    // instance, through onCreate, initView and initData, so rows are not
                    // duplicated.
                    list2.addAll(helps);
                    expAdapter.notifyDataSetChanged();
                }

            }

            @Override
            public void OnFailure(String message) {
            }
        });
    }

    /**
     * Posts with no request body. A response with status 200 replaces data as a whole. Other
     * responses keep the previous list, so a later failure does not clear staff that were already
     * loaded.
     */
    private void getDATA(ChatShouyeActivity context, String url) {
        RetrofitHelper.getInstance().postReturnString(url, null, new ICallBack<String>() {
            @Override
            public void OnSuccess(String response) {
                String jsonFromKey = GsonUtil.getJsonFromKey(response, "status");
                if (jsonFromKey.equals("200")) {
                    KeFuBean kefuBean = GsonUtil.getBeanFromJson(response, KeFuBean.class);
                    data = kefuBean.getData().getData();
                }

            }

            @Override
            public void OnFailure(String message) {
            }
        });
    }


    /**
     * Each contact row maps to a fixed index in data: chat_zh uses 0, chat_js uses 1, chat_hy uses
     * 2, and chat_qt uses 3. Every row first requests the staff list again, then acts on whatever
     * data holds at that moment.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.chat_js:
                String postUrl2 = "http://app-server.example:8090/serve/findServe";
                getDATA(ChatShouyeActivity.this, postUrl2);

                // A logged-out user gets the login dialog and no chat is opened.
                boolean bolLogin = SharedPrefrenceTools.getBolLogin(this);
                if (bolLogin) {
                    UserBean userBean = JsonTools.otherUserInfor(ChatShouyeActivity.this, SharedPrefrenceTools.getLoginData(ChatShouyeActivity.this));
                    userId = userBean.getUserId();
                    // While data is still null, for example before any staff response has arrived,
                    // the tap does nothing.
                    if (data != null) {
                        // The body acts only when i is 1, so at most one chat opens. It opens only
                        // when data has at least two entries. With three entries, i runs over 1
                        // and 2, and entry 1 starts the chat.
                        for (int i = 1; i < data.size(); i++) {
                            if (i == 1) {
                                String name = data.get(1).getName();
                                String head = data.get(1).getHead();
                                int uid = data.get(1).getUid();
                                int type = data.get(1).getType();
                                Intent intent = new Intent(ChatShouyeActivity.this, ChatActivity.class);
                                intent.putExtra("otherusernick", name);
                                intent.putExtra("otheravater", head);
                                // The staff uid is passed as a string under the extra name userId.
                                // The staff type is not added to the intent here; it goes only to
                                // shared preferences.
                                intent.putExtra("userId", "" + uid);
                                // The type is stored under the shared preference key type_0, so
                                // each tap overwrites the value saved by the previous one.
                                SharedPrefrenceTools.saveStringSP(ChatShouyeActivity.this, "type_0", String.valueOf(type));
                                startActivity(intent);
                            }
                        }
                    }
                } else {
                    ShowDialogTools.showDengLu(ChatShouyeActivity.this);
                }
                break;
            case R.id.chat_qt:
                String postUrl3 = "http://app-server.example:8090/serve/findServe";
                getDATA(ChatShouyeActivity.this, postUrl3);

                boolean bolLogin3 = SharedPrefrenceTools.getBolLogin(this);
                if (bolLogin3) {
                    UserBean userBean = JsonTools.otherUserInfor(ChatShouyeActivity.this, SharedPrefrenceTools.getLoginData(ChatShouyeActivity.this));
                    userId = userBean.getUserId();
                    if (data != null) {
                        // Same pattern as chat_js, but with index 3. It needs at least four staff
                        // entries.
                        for (int i = 3; i < data.size(); i++) {
                            if (i == 3) {
                                String name = data.get(3).getName();
                                String head = data.get(3).getHead();
                                int uid = data.get(3).getUid();
                                int type = data.get(3).getType();
                                Intent intent = new Intent(ChatShouyeActivity.this, ChatActivity.class);
                                intent.putExtra("otherusernick", name);
                                intent.putExtra("otheravater", head);
                                intent.putExtra("userId", "" + uid);
                                SharedPrefrenceTools.saveStringSP(ChatShouyeActivity.this, "type_0", String.valueOf(type));
                                startActivity(intent);
                            }
                        }
                    }
                } else {
                    ShowDialogTools.showDengLu(ChatShouyeActivity.this);
                }


                break;
            case R.id.chat_hy:
                String postUrl4 = "http://app-server.example:8090/serve/findServe";
                getDATA(ChatShouyeActivity.this, postUrl4);

                boolean bolLogin4 = SharedPrefrenceTools.getBolLogin(this);
                if (bolLogin4) {
                    UserBean userBean = JsonTools.otherUserInfor(ChatShouyeActivity.this, SharedPrefrenceTools.getLoginData(ChatShouyeActivity.this));
                    userId = userBean.getUserId();
                    if (data != null) {
                        // Uses index 2, so it needs at least three staff entries.
                        for (int i = 2; i < data.size(); i++) {
                            if (i == 2) {
                                String name = data.get(2).getName();
                                String head = data.get(2).getHead();
                                int uid = data.get(2).getUid();
                                int type = data.get(2).getType();
                                Intent intent = new Intent(ChatShouyeActivity.this, ChatActivity.class);
                                intent.putExtra("otherusernick", name);
                                intent.putExtra("otheravater", head);
                                intent.putExtra("userId", "" + uid);
                                SharedPrefrenceTools.saveStringSP(ChatShouyeActivity.this, "type_0", String.valueOf(type));
                                startActivity(intent);
                            }
                        }
                    }
                } else {
                    ShowDialogTools.showDengLu(ChatShouyeActivity.this);
                }

                break;
            case R.id.chat_zh:
                String postUrl = "http://app-server.example:8090/serve/findServe";
                getDATA(ChatShouyeActivity.this, postUrl);

                boolean bolLogin2 = SharedPrefrenceTools.getBolLogin(this);
                if (bolLogin2) {
                    UserBean userBean = JsonTools.otherUserInfor(ChatShouyeActivity.this, SharedPrefrenceTools.getLoginData(ChatShouyeActivity.this));
                    userId = userBean.getUserId();
                    if (data != null) {
                        // Uses index 0, so any non-empty staff list opens a chat.
                        for (int i = 0; i < data.size(); i++) {
                            if (i == 0) {
                                String name = data.get(0).getName();
                                String head = data.get(0).getHead();
                                int uid = data.get(0).getUid();
                                int type = data.get(0).getType();
                                Intent intent = new Intent(ChatShouyeActivity.this, ChatActivity.class);
                                intent.putExtra("otherusernick", name);
                                intent.putExtra("otheravater", head);
                                intent.putExtra("userId", "" + uid);
                                // Only this row also sends the staff type as an intent extra, as a
                                // string, alongside the type_0 preference.
                                intent.putExtra("type",""+type);
                                SharedPrefrenceTools.saveStringSP(ChatShouyeActivity.this, "type_0", String.valueOf(type));
                                startActivity(intent);
                            }
                        }
                    }
                } else {
                    ShowDialogTools.showDengLu(ChatShouyeActivity.this);
                }

                break;
            case R.id.head_back:
                finish();
                break;
        }
    }

    /**
     * Caches the group row's views in the row's tag, so recycled rows skip findViewById.
     */
    class viewHold {
        TextView textView;
        ImageView img_jt;
    }

    /**
     * Caches the child row's text view the same way for recycled child rows.
     */
    class viewHoldChild {
        TextView textView;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Pairs with MobclickAgent.onPause in onPause so the analytics session covers the time
        // this screen is visible.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Turns each help item into one group that shows its title. Each group has exactly one child
     * that shows the item's content, so group and child both read list.get(groupPosition).
     */
    class ExpAdapter extends BaseExpandableListAdapter {
        private Context context;
        private List<KeFuBangZhuBean.DataBean.HelpsBean> list;

        public ExpAdapter(Context context, List<KeFuBangZhuBean.DataBean.HelpsBean> list) {
            this.context = context;
            this.list = list;
        }

        //父Group布局
        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            viewHold holder = null;
            if (convertView == null) {
                holder = new viewHold();
                convertView = View.inflate(context, R.layout.kefu_adapter_layout, null);
                holder.textView = (TextView) convertView.findViewById(R.id.textV);
                holder.img_jt = (ImageView) convertView.findViewById(R.id.img_jt);
                convertView.setTag(holder);
            } else {
                holder = (viewHold) convertView.getTag();
            }

            // When the language preference equals fz, the cht title is shown if it is non-empty.
            // Otherwise the title falls back to the default one. Any other language always uses
            // the default title.
            String s1 = SharedPrefrenceTools.getStringSP(context, "language");
            if (s1.equals("fz")) {
                if (TextUtils.isEmpty(list.get(groupPosition).getTitlecht())) {
                    holder.textView.setText(list.get(groupPosition).getTitle());
                } else {
                    holder.textView.setText(list.get(groupPosition).getTitlecht());
                }
            } else {
                holder.textView.setText(list.get(groupPosition).getTitle());
            }

            // The arrow drawable follows the expanded state: kf_zk when open, kf_sq when closed.
            // It is set on every bind because row views are reused.
            if (isExpanded) {
                holder.img_jt.setBackgroundResource(R.drawable.kf_zk);
            } else {
                holder.img_jt.setBackgroundResource(R.drawable.kf_sq);
            }
            return convertView;
        }

        //获取Group中Child的数量
        @Override
        public int getChildrenCount(int groupPosition) {
            // Each help item has a single body text, so every group has one child. Position 0 is
            // the only child position ever requested.
            return 1;
        }

        @Override
        public boolean isChildSelectable(int i, int i1) {
            return false;
        }

        // 将Child布局，渲染填充Group中
        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            viewHoldChild holder = null;
            if (convertView == null) {
                holder = new viewHoldChild();
                convertView = View.inflate(context, R.layout.expand_item_one3, null);
                holder.textView = (TextView) convertView.findViewById(R.id.textV);
                convertView.setTag(holder);
            } else {
                holder = (viewHoldChild) convertView.getTag();
            }
            // Uses the same fz language rule as the group row, but for the content field instead
            // of the title.
            String s1 = SharedPrefrenceTools.getStringSP(context, "language");
            if (s1.equals("fz")) {
                if (TextUtils.isEmpty(list.get(groupPosition).getContentcht())) {
                    holder.textView.setText(list.get(groupPosition).getContent());
                } else {
                    holder.textView.setText(list.get(groupPosition).getContentcht());
                }
            } else {
                holder.textView.setText(list.get(groupPosition).getContent());
            }

            return convertView;
        }

        @Override
        public boolean hasStableIds() {
            // Ids are plain positions, which change whenever list2 changes, so they are reported
            // as unstable.
            return false;
        }

        @Override
        public Object getGroup(int i) {
            return list;
        }

        @Override
        public int getGroupCount() {
            return list.size();
        }

        @Override
        public long getGroupId(int i) {
            return i;
        }

        @Override
        public Object getChild(int i, int i1) {
            return list;
        }

        @Override
        public long getChildId(int i, int i1) {
            return i1;
        }
    }
}

/*
 * Shows a paged, pull-to-refresh list of the users a given user follows. It lets the viewer tick
 * rows and returns the ticked user ids to the caller as the "newmembers" string array. initView
 * builds the list and adapter, chooses the token and user id, and sends the first page request.
 * handleMsg receives each response, appends it to the list shared with FansFollowAdapter and
 * advances pageNum. The adapter keeps ticked rows in its state map keyed by position, and
 * getToBeAddMembers reads that map on save; when opened with tags 1, a long press on a row offers
 * to unfollow that user and removes the row on success.
 */
package com.im.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.cydevia.app.pho.ui.MyApplication;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.activity.BaseAty;
import com.cydevia.app.pho.ui.activity.OtherPersonInforAty;
import com.cydevia.app.pho.ui.beans.FansBean;
import com.cydevia.app.pho.ui.beans.UserBean;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.custom.RoundImageView;
import com.cydevia.app.pho.ui.network.LoadImage;
import com.cydevia.app.pho.ui.tools.HttpTools;
import com.cydevia.app.pho.ui.tools.JsonTools;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;
import com.cydevia.app.pho.ui.tools.ToastTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyFollowsAty extends BaseAty implements View.OnClickListener {
    private ImageView imgReturn;
    private TextView textTitle;
    private String token;
    private PullToRefreshListView listFans;
    private View kong;
    private TextView kongTv;
    /**
     * This one list object is handed to the adapter and later passed again to setData, so appends
     * here, removals inside the adapter and reads in getToBeAddMembers all work on the same rows.
     */
    private List<FansBean> list = new ArrayList<FansBean>();
    private FansFollowAdapter adp;
    private TextView addfansave;
    /**
     * Read from the "tags" extra; the value 1 sets bol, which turns on long-press unfollow in the
     * adapter.
     */
    private int tags = 0;
    private int userId;
    private boolean bol;
    /**
     * Ids of users whose rows get no checkbox. It is created in onCreate after initView has
     * already sent the first request; responses arrive later, so getView finds it set.
     */
    private List<String> exitingMembers;
    /**
     * Next page to request, starting at 1 and raised by one after each successful response, so
     * both pull directions fetch the page after the last one loaded.
     */
    private int pageNum = 1;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.myfans);
        initView();
        if (exitingMembers == null) {
            exitingMembers = new ArrayList<String>();
        }
        // Any broadcast with this action finishes the screen; the receiver stays registered for
        // the activity's lifetime.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.yizu" + ".app.app");
        registerReceiver(myBroadcast, intentFilter);
        runOnUiThread(new Runnable() {
            public void run() {
                showToast("请邀请您的好友。");
            }
        });
    }

    private void initView() {
        addfansave=(TextView) findViewById(R.id.addfansave);
        addfansave.setOnClickListener(MyFollowsAty.this);
        listFans = (PullToRefreshListView) findViewById(R.id.listFans);
        // Mode BOTH allows pulling from the top and from the bottom, and the three labels are
        // blanked for both ends through the same proxy.
        listFans.setMode(PullToRefreshBase.Mode.BOTH);
        listFans.getLoadingLayoutProxy(true, true).setPullLabel(
                "");
        listFans.getLoadingLayoutProxy(true, true).setRefreshingLabel(
                "");
        listFans.getLoadingLayoutProxy(true, true).setReleaseLabel(
                "");
        // Inflated without a parent because it is handed to setEmptyView in handleMsg rather than
        // added to the layout here.
        kong = LayoutInflater.from(this).inflate(R.layout.kong_view, null);
        kongTv = (TextView) kong.findViewById(R.id.kong_tv);
        kongTv.setText("还没有关注的人哦！");
        imgReturn = (ImageView) findViewById(R.id.imgback);
        tags = getIntent().getIntExtra("tags", 0);
        imgReturn.setOnClickListener(this);
        // When not logged in, the token falls back to a fixed string, so the accessToken parameter
        // always has a value.
        if (SharedPrefrenceTools.getBolLogin(this)) {
            token = SharedPrefrenceTools.getToken(this);
        } else {
            token = "101010101010";
        }
        list = new ArrayList<FansBean>();
        if (tags == 1) {
            bol = true;
        }
        // bol is only true when tags was 1, so the adapter offers unfollow only in that mode.
        adp = new FansFollowAdapter(this, list, listFans,bol);
        imgReturn.setOnClickListener(this);
        listFans.setAdapter(adp);
        // Chooses whose follows are listed: a non-zero "tag" extra wins; otherwise the logged-in
        // user's id is parsed from the stored login data; otherwise a fixed id is used.
        int intExtra = getIntent().getIntExtra("tag", 0);
        if (intExtra != 0) {
            userId=intExtra;
        }else if (SharedPrefrenceTools.getBolLogin(this)) {
            UserBean otherUserInfor = JsonTools.otherUserInfor(this, SharedPrefrenceTools.getLoginData(this));
            userId = otherUserInfor.getUserId();
        } else {
            userId=27129;
        }

        // 上拉和下拉都请求当前页码的数据
        listFans.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            // Both directions request pageNum, not page 1, so a pull from either end appends the
            // next page; e.g. after page 1 has loaded, pageNum is 2 and pulling down fetches page
            // 2.
            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                // With no network the refresh is ended on the next frame without a request.
                if (!HttpTools.isHasNet(MyFollowsAty.this)) {
                    ToastTools.showToast(MyFollowsAty.this, "无网络连接,请检查网络!");
                    listFans.post(new Runnable() {
                        public void run() {
                            listFans.onRefreshComplete();
                        }
                    });
                    return;
                }
                askNewData(pageNum);
            }

            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                if (!HttpTools.isHasNet(MyFollowsAty.this)) {
                    ToastTools.showToast(MyFollowsAty.this, "无网络连接,请检查网络!");
                    listFans.post(new Runnable() {
                        public void run() {
                            listFans.onRefreshComplete();
                        }
                    });
                    return;
                }
                askNewData(pageNum);
            }
        });

        // First page request; its result arrives through handleMsg like every later page.
        askNewData(pageNum);
    }

    /**
     * 获取新数据
     */
    private void askNewData(int page) {
        // Page size is fixed at 10. The request code 211 is the value handleMsg checks in
        // msg.what, so the two must change together.
        Map<String, String> map = new HashMap<String, String>();
        map.put("accessToken", token);
        map.put("pageNum", page + "");
        map.put("pageSize", "10");
        map.put("id", userId + "");
        getData("POST", 211, Constant.URL_FOLLOWS, map);
    }

    /**
     * finish runs before the default back handling, so leaving this way sets no result, unlike the
     * save button.
     */
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    @Override
    public void handleMsg(Message msg) {
        // The refresh indicator is ended 300 ms after every message handled here, including failed
        // statuses and empty responses, so a finished request always stops the spinner.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                listFans.onRefreshComplete();
            }
        }, 300);
        String json = msg.getData().getString("json");
        // Attaching the empty view only once a response arrives keeps the "no follows" text hidden
        // during the first load.
        listFans.setEmptyView(kong);
        if (msg.what == 211) {
            if (!TextUtils.isEmpty(json)) {
                // Only status 200 appends rows and advances the page. Any other status leaves list
                // and pageNum unchanged, so the next pull asks for the same page again.
                int mSatus = Integer.valueOf(JsonTools.intStatus(this, json));
                if (mSatus == 200) {
                    List<FansBean> temp = JsonTools.getFans(this, json);
                    // New rows go into the shared list. Both branches pass that same list, so
                    // setData here mainly triggers notifyDataSetChanged.
                    list.addAll(temp);
                    if (pageNum == 1) {
                        adp.setData(list);
                    } else {
                        adp.setData(list);
                    }
                    // E.g. a successful page 3 response leaves pageNum at 4 for the next pull.
                    pageNum++;
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgback:
                finish();
                break;
            // Sends back the ticked user ids as a String array under "newmembers" with RESULT_OK.
            // The back arrow above closes without a result.
            case R.id.addfansave:
                Intent data = new Intent();
                data.putExtra("newmembers",getToBeAddMembers().toArray(new String[0]));
                setResult(RESULT_OK,data);
                finish();
                break;
            default:
                break;
        }
    }

    BroadcastReceiver myBroadcast = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    /**
     * Binds FansBean rows to myfans_item and tracks which positions are ticked. When bol is true,
     * it also handles long-press unfollow through Volley on the application's shared request
     * queue.
     */
    public class FansFollowAdapter extends BaseAdapter {
        private List<FansBean> list;
        private PullToRefreshListView listFans;
        /**
         * Keys are list positions of ticked rows. Only true is ever stored and unticking removes
         * the key, so having a key means ticked. Because the keys are positions rather than ids,
         * removing a row requires shifting them.
         */
        public HashMap<Integer, Boolean> state = new HashMap<Integer, Boolean>();
        private LayoutInflater inflater;
        private Activity context;
        private MyApplication application;
        private RequestQueue queue;
        private boolean bol = false;
        //北京市，天津市，上海市，重庆市为直辖市
        //香港特别行政区,澳门特别行政区为特别行政区
        private String[] provicence = {
                "北京市",
                "天津市",
                "河北省",
                "山西省",
                "内蒙古自治区",
                "辽宁省",
                "吉林省",
                "黑龙江省",
                "上海市",
                "江苏省",
                "浙江省",
                "安徽省",
                "福建省",
                "江西省",
                "山东省",
                "河南省",
                "湖北省",
                "湖南省",
                "广东省",
                "广西省",
                "海南省",
                "重庆市",
                "四川省",
                "贵州省",
                "云南省",
                "西藏自治区",
                "陕西省",
                "甘肃省",
                "青海省",
                "宁夏回复自治区",
                "新疆维吾尔族自治区",
                "台湾省",
                "香港特别行政区",
                "澳门特别行政区"};

        /**
         * The context must be an Activity whose application is MyApplication, or the cast throws;
         * the request queue is taken from it once here.
         */
        public FansFollowAdapter(Activity context, List<FansBean> list,
                                 PullToRefreshListView listFans, boolean b) {
            this.context = context;
            this.list = list;
            this.inflater = LayoutInflater.from(context);
            this.listFans = listFans;
            this.bol = b;
            application = (MyApplication) context.getApplication();
            queue = application.getQueue();
        }

        /**
         * Replaces the list reference. MyFollowsAty always passes its own list, so the adapter
         * keeps sharing that object.
         */
        public void setData(List<FansBean> list2) {
            list = list2;
            notifyDataSetChanged();
        }

        public void addData(List<FansBean> list2) {
            list.addAll(list2);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            ViewHolder vh;
            if (convertView == null) {
                vh = new ViewHolder();
                convertView = inflater.inflate(R.layout.myfans_item, null);
                vh.starLevel = (ImageView) convertView
                        .findViewById(R.id.imgFansLevel);
                vh.imgView = (RoundImageView) convertView
                        .findViewById(R.id.imgFansCircular);
                vh.txtFansName = (TextView) convertView
                        .findViewById(R.id.txtFansName);
                vh.txtFansAdress = (TextView) convertView
                        .findViewById(R.id.txtFansAdress);
                vh.imgFansSex = (ImageView) convertView
                        .findViewById(R.id.imgFansSex);
                vh.relItem = (RelativeLayout) convertView
                        .findViewById(R.id.relItem);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }


            // The checkbox is looked up on every bind instead of being held in the ViewHolder.
            CheckBox cb = (CheckBox) convertView.findViewById(R.id.addfancheckbox);
            final FansBean bean = list.get(position);
            String s = String.valueOf(bean.getUserId());
            // Users in exitingMembers cannot be ticked. For other rows, the new listener is
            // attached before setChecked, so a recycled view reports to this position rather than
            // the row it showed before, and setChecked only writes back the value state already
            // holds.
            if (exitingMembers.contains(s)) {
                cb.setVisibility(View.GONE);
            } else {
                cb.setVisibility(View.VISIBLE);
                cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            state.put(position, isChecked);
                        } else {
                            state.remove(position);
                        }
                    }
                });
                cb.setChecked(state.get(position) == null ? false : true);
            }


            // Levels 0 to 4 set visibility and icon; any other value leaves whatever the recycled
            // view last showed.
            final Integer starlevel = bean.getStarlevel();
            if (starlevel == 0) {
                vh.starLevel.setVisibility(View.GONE);
            } else if (starlevel == 1) {
                vh.starLevel.setVisibility(View.VISIBLE);
                vh.starLevel.setImageResource(R.drawable.tou_star);
            } else if (starlevel == 2) {
                vh.starLevel.setVisibility(View.VISIBLE);
                vh.starLevel.setImageResource(R.drawable.tou_moon);
            } else if (starlevel == 3) {
                vh.starLevel.setVisibility(View.VISIBLE);
                vh.starLevel.setImageResource(R.drawable.tou_sun);
            } else if (starlevel == 4) {
                vh.starLevel.setVisibility(View.VISIBLE);
                vh.starLevel.setImageResource(R.drawable.tou_new_two);
            }
            final String head = bean.getHead();
            if (TextUtils.isEmpty(head)) {
                vh.imgView.setImageResource(R.drawable.def_head);
            } else {
                // Avatar paths are relative and are prefixed with Constant.URL_BASE before
                // loading.
                LoadImage.LoadPic(Constant.URL_BASE + head, vh.imgView, true);
            }
            final String sex = bean.getSex();
            // "0" shows the woman icon and any other value the man icon. MyFriendAdp tests for "1"
            // instead, so the two adapters differ on values that are neither.
            if (sex.equals("0")) {
                vh.imgFansSex.setImageResource(R.drawable.person_woman);
            } else {
                vh.imgFansSex.setImageResource(R.drawable.person_man);
            }
            vh.txtFansName.setText(bean.getName());
            Log.i("BEAN", "bean===" + bean.getProvinceId());

            // provinceId is 1-based into provicence, with valid ids from 1 to 34; e.g. 3 gives
            // index 2, 河北省. Ids below 1 keep the text from the recycled view.
            if (bean.getProvinceId() >= 1) {
                vh.txtFansAdress.setText(provicence[bean.getProvinceId() - 1]);
            }

            // Rebinding replaces the list's item click listener each time with one that does
            // nothing.
            listFans.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                }
            });

            // Tapping the avatar opens the profile screen with this row's user id in the "userId"
            // extra.
            vh.imgView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context,OtherPersonInforAty.class);
                    intent.putExtra("userId", bean.getUserId());
                    context.startActivity(intent);
                }
            });
            if(bol){
                vh.relItem.setOnLongClickListener(new View.OnLongClickListener() {

                    @Override
                    public boolean onLongClick(View v) {
                        View view = inflater
                                .inflate(R.layout.isorno_collect, null);
                        // Not cancelable, so only the two buttons close the dialog.
                        final Dialog dialog = new Dialog(context,com.easemob.redpacketui.R.style.dialog);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(view);
                        dialog.setCancelable(false);
                        TextView isOrNot = (TextView) view.findViewById(R.id.isOrNot);
                        isOrNot.setText("是否取消关注？");
                        Button btnSureCollect = (Button) view.findViewById(R.id.btnSureCollect);
                        Button btnExitCollect = (Button) view.findViewById(R.id.btnExitCollect);
                        btnExitCollect.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();

                            }
                        });
                        btnSureCollect.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                Map<String,String> map = new HashMap<String, String>();
                                map.put("id", bean.getUserId()+"");
                                // Uses the stored token directly rather than the activity's
                                // fallback token.
                                map.put("accessToken", SharedPrefrenceTools.getToken(context));
                                // The getParams override below sends map as the POST form body.
                                StringRequest srRequest = new StringRequest(Request.Method.POST, Constant.URL_CANCEL_ATTENTION_OTHER, new Response.Listener<String>() {

                                    @Override
                                    public void onResponse(String response) {
                                        // Any non-error response closes the dialog before its
                                        // status is checked.
                                        dialog.dismiss();
                                        if(TextUtils.isEmpty(response)){
                                            return ;
                                        }
                                        int  status = JsonTools.intStatus(context, response);
                                        if (status ==200) {
                                            ToastTools.showToast(context, "成功");
                                            // On success the unfollowed row is removed from the
                                            // shared list and the checked positions after it move
                                            // up by one.
                                            int removed = list.indexOf(bean);
                                            if (removed >= 0) {
                                                list.remove(removed);
                                                // E.g. ticked positions {1, 3, 5} with row 3 removed
                                                // become {1, 4}: 3 is dropped, 5 moves to 4 and 1
                                                // stays.
                                                HashMap<Integer, Boolean> shifted = new HashMap<Integer, Boolean>();
                                                for (Integer key : state.keySet()) {
                                                    if (key != removed) {
                                                        shifted.put(key > removed ? key - 1 : key, true);
                                                    }
                                                }
                                                state = shifted;
                                                notifyDataSetChanged();
                                            }
                                        }else {
                                            ToastTools.showToast(context, "操作失败,错误代码"+status);
                                        }
                                    }
                                }, new Response.ErrorListener() {

                                    // Nothing happens on a network error, so the dialog stays open
                                    // until the user cancels.
                                    @Override
                                    public void onErrorResponse(VolleyError error) {
                                    }
                                }){
                                    @Override
                                    protected Map<String, String> getParams()
                                            throws AuthFailureError {
                                        return map;
                                    }
                                };
                                queue.add(srRequest);
                            }
                        });
                        dialog.show();
                        // Returning false does not consume the long click, so the event is not
                        // marked handled.
                        return false;
                    }
                });
            }

            return convertView;
        }

        /**
         * Caches the row's sub-views in the convertView tag, so recycled rows skip findViewById
         * for these fields.
         */
        class ViewHolder {
            ImageView imgFansSex;
            RoundImageView imgView;
            TextView txtFansName;
            TextView txtFansAdress;
            ImageView starLevel;
            RelativeLayout relItem;
        }
    }

    /**
     * Walks positions 0 to count-1 and reads ids from the activity's list, the same object the
     * adapter shows. It keeps the positions that have a key in adp.state; e.g. rows with ids 7, 9
     * and 12 with only position 1 ticked give ["9"].
     */
    public List<String> getToBeAddMembers() {
        List<String> toBeAddMembers = new ArrayList<String>();
        //遍历listView
        for (int i = 0; i < adp.getCount(); i++) {
            String s = String.valueOf((list.get(i)).getUserId().intValue());
            if (adp.state.get(i) != null)
                //将被勾选的id放入列表
                toBeAddMembers.add(s);

        }
        return toBeAddMembers;
    }

    /**
     * One Toast instance is reused, so a new message replaces the shown text instead of queuing
     * behind it.
     */
    private Toast mToast;

    public void showToast(String text) {
        if (mToast == null) {
            mToast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
        } else {
            mToast.setText(text);
            mToast.setDuration(Toast.LENGTH_SHORT);
        }
        mToast.show();
    }

    public void cancelToast() {
        if (mToast != null) {
            mToast.cancel();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses any toast still on screen so it does not outlive the activity.
        cancelToast();
    }

}

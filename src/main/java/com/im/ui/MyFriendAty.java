/*
 * Shows the signed-in user's friends in a pull-to-refresh list and lets them tick friends to add
 * to a chat group, returning the ticked user ids to the caller. initView builds the list and
 * starts the first request. askNewData sends a page number through getData with request code 241.
 * Replies come back to handleMsg, which appends the parsed friends to mList and advances pageNum.
 * mList is shared with the adapter, whose state map records ticked rows by position;
 * getToBeAddMembers reads that map when savefriend is pressed.
 */
package com.im.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.activity.BaseAty;
import com.cydevia.app.pho.ui.beans.MyFriendBean;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.network.LoadImage;
import com.cydevia.app.pho.ui.tools.DialogFactoryTools;
import com.cydevia.app.pho.ui.tools.HttpTools;
import com.cydevia.app.pho.ui.tools.JsonTools;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;
import com.cydevia.app.pho.ui.tools.ToastTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能描述：
 * 我的好友界面
 *
 **/
public class MyFriendAty extends BaseAty implements View.OnClickListener {
    private PullToRefreshListView listmyfriend;
    private MyFriendAdp adapter;
    private String token;
    private int userId;
    private Dialog dia;
    private TextView savefriend;
    /**
     * User ids already in the target group, as strings. onCreate makes sure this is never null, so
     * getView can call contains on it.
     */
    private List<String> exitingMembers;
    /**
     * Holds the next page to request: handleMsg increments it after each successful load, and
     * pull-down resets it to 1.
     */
    private int pageNum = 1; // 请求为第几页,默认是第1页
    /**
     * The adapter shares this list by reference, so its positions match adapter positions and the
     * keys of adapter.state.
     */
    private List<MyFriendBean> mList = new ArrayList<>();
    private TextView kongTv;
    private View kong;
    /**
     * Shown in place of kong when a friend-list reply carries no json text.
     */
    private View emptView;
    private ImageView imgReturn;
    private ImageView back;
    /**
     * True when the intent carries no groupId extra, so there is no existing group to check
     * friends against.
     */
    protected boolean isCreatingNewGroup;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myfriend);
        // initView runs first and already sends the first request; exitingMembers is filled
        // afterwards and is read only when getView binds a row.
        initView();
        String ss = getIntent().getStringExtra("groupId");
        if (ss == null) {
            isCreatingNewGroup = true;
        } else {
            // 已是群成员的好友不能再勾选
            EMGroup group = EMClient.getInstance().groupManager().getGroup(ss);
            // When no group object comes back, exitingMembers stays null here and is replaced by
            // an empty list below, so every friend gets a checkbox.
            exitingMembers = group == null ? null : group.getMembers();
        }
        if (exitingMembers == null) {
            exitingMembers = new ArrayList<>();
        }
    }

    private void initView() {
        // The loading dialog opened here is dismissed in handleMsg when any reply arrives.
        dia = DialogFactoryTools.createProDialog(MyFriendAty.this, "正在加载...");
        dia.show();
        savefriend = (TextView) findViewById(R.id.savefriend);
        savefriend.setOnClickListener(this);

        listmyfriend = (PullToRefreshListView) findViewById(R.id.person_myfriend_lv);
        // BOTH enables both callbacks below: pull-down reloads page 1 and pull-up loads the page
        // in pageNum.
        listmyfriend.setMode(PullToRefreshBase.Mode.BOTH);
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        // Clears the pull, refreshing and release texts for both the header and the footer.
        listmyfriend.getLoadingLayoutProxy(true, true).setPullLabel("");
        listmyfriend.getLoadingLayoutProxy(true, true).setRefreshingLabel("");
        listmyfriend.getLoadingLayoutProxy(true, true).setReleaseLabel("");

        //当网络请求到数据集合为空时，添加一个空的view，通过listview的setEmptyView(view)方法来展示改布局
        kong = LayoutInflater.from(this).inflate(R.layout.kong_view, null);
        kongTv = (TextView) kong.findViewById(R.id.kong_tv);
        kongTv.setText("您还没有好友哦！");

        imgReturn = (ImageView) findViewById(R.id.back);
        imgReturn.setOnClickListener(this);

        // The adapter receives mList itself, so later changes to mList are what the list shows.
        adapter = new MyFriendAdp(MyFriendAty.this, mList, listmyfriend);
        listmyfriend.setAdapter(adapter);

        emptView = LayoutInflater.from(this).inflate(R.layout.nofriend_layout, null);
        // Without a login, a fixed token and a fixed user id are used in place of the stored ones.
        if (SharedPrefrenceTools.getBolLogin(this)) {
            token = SharedPrefrenceTools.getToken(this);
        } else {
            token = "101010101010";
        }

        if (SharedPrefrenceTools.getBolLogin(this)) {
            // userId is parsed from the stored login data and sent as the id parameter of every
            // page request.
            userId = JsonTools.otherUserInfor(this, SharedPrefrenceTools.getLoginData(this)).getUserId();
        } else {
            userId = 27129;
        }

        listmyfriend.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            //下拉刷新的回调方法
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!HttpTools.isHasNet(MyFriendAty.this)) {
                    ToastTools.showToast(MyFriendAty.this, "无网络连接,请检查网络!");
                    // onRefreshComplete is posted so it runs after this callback has returned; the
                    // spinner then stops with nothing loaded.
                    listmyfriend.post(new Runnable() {
                        public void run() {
                            listmyfriend.onRefreshComplete();
                        }
                    });
                } else {
                    // Pull-down restarts from page 1, and handleMsg then clears mList before
                    // adding the reply.
                    pageNum = 1;
                    askNewData(pageNum);
                }
            }

            //上拉刷新的回调方法
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!HttpTools.isHasNet(MyFriendAty.this)) {
                    ToastTools.showToast(MyFriendAty.this, "无网络连接,请检查网络!");
                    listmyfriend.post(new Runnable() {
                        public void run() {
                            listmyfriend.onRefreshComplete();
                        }
                    });
                } else {
                    // Pull-up asks for pageNum as it stands, which handleMsg has already moved one
                    // past the last page loaded.
                    askNewData(pageNum);
                }
            }
        });
        //访问网络获取数据
        askNewData(pageNum);
    }

    /**
     * 功能描述：
     * 访问网络获取数据
     *
     * @param pageNumber 请求为第几页的数据
     **/
    private void askNewData(int pageNumber) {
        // The same three values go into both the query string and params. The first argument to
        // getData is the method, and 241 is the code handleMsg matches. Example: userId 5 and page
        // 2 give URL_FRIEND + "id=5&accessToken=" + token + "&pageNum=2".
        Map<String, Object> params = new HashMap<>();
        params.put("accessToken", token);
        params.put("pageNum", "" + pageNumber);
        params.put("id", userId);
        getData("GET", 241, Constant.URL_FRIEND + "id=" + userId + "&accessToken=" + token + "&pageNum=" + pageNumber, params);

    }

    /*==========================================
    * 功能描述：
    * 对回退按键的监听
    ==========================================*/
    @Override
    public void onBackPressed() {
        // Closes without calling setResult, so the caller gets the default cancelled result rather
        // than the newmembers extra.
        finish();
        super.onBackPressed();
    }


    /**
     * Handles request replies: msg.what is the request code and the bundle key json holds the
     * response body.
     */
    public void handleMsg(Message msg) {
        // Ends the pull-to-refresh state 300 ms later on every reply, whether it succeeded or not.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // 更新完后调用该方法结束刷新
                listmyfriend.onRefreshComplete();
            }
        }, 300);
        String json = msg.getData().getString("json");
        dia.dismiss();

        // kong is the default empty view; it is replaced by emptView below only when a friend-list
        // reply has an empty body.
        listmyfriend.setEmptyView(kong);
        switch (msg.what) {
            // A what code of 200 is handled here as a failed load: it only shows a toast and
            // leaves mList and pageNum unchanged.
            case 200:
                Toast.makeText(this, "好友列表加载失败，请检查网络", Toast.LENGTH_SHORT).show();
                break;
            case 241://加载好友列表
                if (!TextUtils.isEmpty(json)) {
                    // status is read from the json; any value other than 200 leaves the list and
                    // pageNum untouched.
                    int status = Integer.valueOf(JsonTools.intStatus(this, json)).intValue();
                    if (status == 200) {
                        List<MyFriendBean> mUidList = JsonTools.getMyFriend(json);
                        // 重新加载第1页时先清空旧数据
                        if (pageNum == 1) {
                            mList.clear();
                        }
                        // Example: with pageNum 1, mList is cleared and filled with page one, then
                        // pageNum becomes 2, so the next pull-up asks for page 2 and its rows are
                        // appended after page one.
                        mList.addAll(mUidList);
                        if (pageNum == 1) {
                            // setData hands back the same mList and calls notifyDataSetChanged,
                            // which redraws the rows.
                            adapter.setData(mList);
                        } else {
                            // 如果当前是加载第n页(n>1)的数据，则改变完数据后通知adapter数据改变
                            adapter.setData(mList);
                        }
                        pageNum++;
                    }
                } else {
                    listmyfriend.setEmptyView(emptView);
                }
                break;


        }


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both back ids close the screen without setting a result.
            case R.id.back:
                finish();
                break;
            case com.hyphenate.easeui.R.id.imgReturn:
                finish();
                break;
            case R.id.savefriend:
                // The ticked user ids become a String[] under newmembers and go back with
                // RESULT_OK. With nothing ticked the array is empty, but RESULT_OK is still sent.
                List<String> members = getToBeAddMembers();
                String[] newMems = members.toArray(new String[0]);

                setResult(RESULT_OK, new Intent().putExtra("newmembers", newMems));
                finish();
                break;

        }
    }

    /**
     * 获取要添加的群成员
     */
    public List<String> getToBeAddMembers() {

        // Uses adapter positions to index mList, which holds because both refer to the same list.
        // A position counts only if state holds a key for it, since unticking removes the key.
        // Example: rows 0 and 2 ticked, with user ids 11 and 13, give ["11", "13"].
        List<String> members = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            int uId = mList.get(i).getUserId();
            String username = String.valueOf(uId);
            // 只添加被勾选的好友
            if (adapter.state.get(i) != null) {
                members.add(username);
            }
        }
        return members;
    }

    /**
     * List adapter that draws one friend row with a checkbox. It reads the activity's
     * exitingMembers to hide the checkbox for friends already in the group.
     */
    public class MyFriendAdp extends BaseAdapter {
        private Context con;
        private List<MyFriendBean> list;
        private PullToRefreshListView friend;
        /**
         * Ticked rows keyed by list position; only true is stored, so a present key means ticked.
         * Keys refer to whichever friend sits at that position in the list.
         */
        public HashMap<Integer, Boolean> state = new HashMap<>();


        public MyFriendAdp(Context con, List<MyFriendBean> list, PullToRefreshListView friend) {
            this.con = con;
            this.list = list;
            this.friend = friend;
        }

        /**
         * Replaces the held list reference and redraws; handleMsg passes mList itself.
         */
        public void setData(List<MyFriendBean> list) {
            this.list = list;
            notifyDataSetChanged();
        }

        /**
         * Appends to the held list, which is the activity's mList when the activity set it, so
         * that list grows too.
         */
        public void addData(List<MyFriendBean> list) {
            this.list.addAll(list);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // A null list gives zero rows instead of throwing.
            return list != null ? list.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the item id.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A fresh row is inflated and its views cached in a ViewHolder tag; recycled rows
            // reuse that holder.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(con).inflate(R.layout.invite_friend_item, null);
                holder.starlevel = (ImageView) convertView.findViewById(R.id.myfriend_starlevel);
                holder.name = (TextView) convertView.findViewById(R.id.myfriend_name);
                holder.touxiang = (ImageView) convertView.findViewById(R.id.myfriend_roundImg);
                holder.sex = (ImageView) convertView.findViewById(R.id.myfriend_sex_img);
                holder.signature = (TextView) convertView.findViewById(R.id.myfriend_Signature);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The checkbox is looked up on every bind, and a recycled row's checkbox may still
            // carry a listener for the position it showed before.
            CheckBox checkBox = (CheckBox) convertView.findViewById(com.easemob.redpacketui.R.id.addcheckbox);
            MyFriendBean mUids = list.get(position);
            String tx = mUids.getHead();
            String userId = String.valueOf(mUids.getUserId());
            if (exitingMembers.contains(userId)) {// 如果该好友已经是群成员
                // Members get no checkbox, so this row adds nothing to state for their position.
                checkBox.setVisibility(View.GONE);
            } else {
                checkBox.setVisibility(View.VISIBLE);
                // The listener is replaced before setChecked below, so restoring the stored tick
                // fires the listener for this position, not for the row's earlier position.
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked == true) {
                            state.put(position, isChecked);
                        } else {
                            state.remove(position);
                        }
                    }
                });
                // Restores the tick from state, because a recycled checkbox may still show another
                // row's value.
                checkBox.setChecked(state.get(position) != null ? true : false);
            }
            String signature = mUids.getSignature();
            holder.name.setText(mUids.getName());
            int starLevel = mUids.getStarlevel();
            // Level 0 hides the badge; levels 1 to 4 each show one of four drawables.
            if (starLevel == 0) {
                holder.starlevel.setVisibility(View.GONE);
            } else if (starLevel == 1) {
                holder.starlevel.setVisibility(View.VISIBLE);
                holder.starlevel.setImageResource(R.drawable.tou_star);
            } else if (starLevel == 2) {
                holder.starlevel.setVisibility(View.VISIBLE);
                holder.starlevel.setImageResource(R.drawable.tou_moon);
            } else if (starLevel == 3) {
                holder.starlevel.setVisibility(View.VISIBLE);
                holder.starlevel.setImageResource(R.drawable.tou_sun);
            } else if (starLevel == 4) {
                holder.starlevel.setVisibility(View.VISIBLE);
                holder.starlevel.setImageResource(R.drawable.tou_new_two);
            }
            // The signature text is cleared when it is empty.
            if (signature != null && !signature.equals("")) {
                holder.signature.setText("个性签名：" + signature);
            } else {
                holder.signature.setText("");
            }
            // A sex value of "1" picks the male icon; any other value picks the female icon.
            if (mUids.getSex().equals("1")) {
                holder.sex.setImageResource(R.drawable.person_man);
            } else {
                holder.sex.setImageResource(R.drawable.person_woman);
            }
            // 判断是否有头像地址
            if (TextUtils.isEmpty(tx)) {
                holder.touxiang.setImageResource(R.drawable.def_head);
            } else {
                // The head path is appended to Constant.URL_BASE to form the image address passed
                // to LoadImage.
                LoadImage.LoadPic(Constant.URL_BASE + tx, holder.touxiang, true);
            }
            return convertView;
        }

        /**
         * Holds the row views found once per inflated row; it is stored as the row's tag.
         */
        class ViewHolder {
            TextView name;
            ImageView starlevel;
            ImageView touxiang;
            ImageView sex;
            TextView signature;
        }
    }
}

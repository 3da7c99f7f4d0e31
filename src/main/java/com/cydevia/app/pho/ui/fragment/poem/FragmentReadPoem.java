/*
 * Shows a two-tab screen: a members page with three grids of users for tiers 1 to 3, and a works
 * page with an expandable list of users and their works. onCreateView inflates both pages, wires
 * the listeners and starts the request through askData. handleMsg parses the reply into primarys,
 * highGrades and vips and binds one grid adapter per tier. A grid tap or the works tab fills the
 * shared lists field and shows the works page with its groups expanded, and onChildClick reads
 * lists to open a poem. openVipBtn can be dragged inside layout, and a short tap opens
 * DredgeVipActivity.
 */
package com.cydevia.app.pho.ui.fragment.poem;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.activity.readPoem.ReadPoemActivity;
import com.cydevia.app.pho.ui.activity.vip.DredgeVipActivity;
import com.cydevia.app.pho.ui.activity.vip.VipDetialsActivity;
import com.cydevia.app.pho.ui.adapter.PoemVIPUserInfoAdapter;
import com.cydevia.app.pho.ui.adapter.PoemVIPWorksAdapter;
import com.cydevia.app.pho.ui.beans.MyWorksBean;
import com.cydevia.app.pho.ui.beans.UserBean;
import com.cydevia.app.pho.ui.beans.UserInfo;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.custom.MyGridView;
import com.cydevia.app.pho.ui.fragment.BaseFragment;
import com.cydevia.app.pho.ui.tools.DialogFactoryTools;
import com.cydevia.app.pho.ui.tools.HttpTools;
import com.cydevia.app.pho.ui.tools.JsonTools;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;
import com.cydevia.app.pho.ui.tools.ToastTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnChildClickListener so that a tap on a work row in myListView opens ReadPoemActivity
 * with that work.
 */
public class FragmentReadPoem extends BaseFragment implements ExpandableListView.OnChildClickListener {
    private RelativeLayout layout;
    /**
     * Adapters for tiers 1, 2 and 3; they are created only when a reply with status 200 parses
     * without error.
     */
    private PoemVIPUserInfoAdapter primaryAdapter, highGradeAdapter, vipAdapter;
    /**
     * Users parsed from user1, user2 and user3; they stay null until the first good reply, which
     * is why the works tab checks them for null.
     */
    private List<UserInfo> primarys, highGrades, vips;
    private List<String> members;
    private TextView vipWorksTvBtn, vipTvBtn, moreBtnOne, moreBtnTwo,
            moreBtnThree, openVipBtn;
    private View view;
    private MyGridView primaryGridView, highGradeGridView, vipGridView;
    private PoemVIPWorksAdapter worksAdapter;
    /**
     * Value returned by openVipOnTouch; true means the touch is consumed and the click listener on
     * openVipBtn does not run.
     */
    private boolean isclick;
    private ExpandableListView myListView;
    /**
     * Shared data for the works page: grid taps put one user here, and the works tab puts every
     * user here. onChildClick indexes it by group position, so it must stay in step with what
     * worksAdapter shows.
     */
    private ArrayList<UserInfo> lists = new ArrayList<UserInfo>();
    private ImageView iv_choose1, iv_choose2;
    /**
     * screenWidth is the right-hand limit when openVipBtn is dragged.
     */
    private int screenWidth, screenHeight;
    /**
     * Loading dialog; askData shows it and handleMsg dismisses it when reply 228 arrives.
     */
    private Dialog dia;
    private LinearLayout setLayout, setLayoutTwo;
    private Resources res;
    /**
     * Token read from preferences in onCreateView; askNewData replaces it when it is empty.
     */
    private String accessToken;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        res = getResources();
        view = inflater.inflate(R.layout.poem_vip_top, null);
        layout = view.findViewById(R.id.layout);
        openVipBtn = view.findViewById(R.id.openVipBtn);
        // openVipBtn has both a click and a touch listener; the touch listener sees each event
        // first, and its return value decides whether the click still fires.
        openVipBtn.setOnClickListener(new onClickFlag());
        openVipBtn.setOnTouchListener(new openVipOnTouch());
        accessToken = SharedPrefrenceTools.getToken(getActivity());

        vipWorksTvBtn = view.findViewById(R.id.vipWorksTvBtn);
        vipTvBtn = view.findViewById(R.id.vipTvBtn);
        vipWorksTvBtn.setOnClickListener(new onClickFlag());
        vipTvBtn.setOnClickListener(new onClickFlag());

        setLayout = view.findViewById(R.id.setLayout);
        setLayoutTwo = view.findViewById(R.id.setLayoutTwo);
        // The members page is shown first and the works page is hidden; each tab switch below
        // flips these two visibilities.
        setLayout.setVisibility(View.VISIBLE);
        setLayoutTwo.setVisibility(View.GONE);

        View view1 = View.inflate(getActivity(), R.layout.poem_vip_member, null);
        moreBtnOne = view1.findViewById(R.id.moreBtnOne);
        moreBtnTwo = view1.findViewById(R.id.moreBtnTwo);
        moreBtnThree = view1.findViewById(R.id.moreBtnThree);
        moreBtnOne.setOnClickListener(new onClickFlag());
        moreBtnTwo.setOnClickListener(new onClickFlag());
        moreBtnThree.setOnClickListener(new onClickFlag());

        View view2 = View.inflate(getActivity(), R.layout.poem_vip_works, null);
        // view1 holds the three grids and the more buttons, and view2 holds the works list; the
        // tabs swap between them by visibility alone.
        setLayout.addView(view1);
        setLayoutTwo.addView(view2);

        primaryGridView = view1.findViewById(R.id.primaryGridView);

        highGradeGridView = view1.findViewById(R.id.highGradeGridView);

        vipGridView = view1.findViewById(R.id.vipGridView);

        // The grids are found above this call because handleMsg binds the tier adapters to them.
        askData();

        myListView = view2.findViewById(R.id.myListView);
        // The adapter gets this fragment as well as the activity.
        worksAdapter = new PoemVIPWorksAdapter(getActivity(), this);
        myListView.setAdapter(worksAdapter);
        // Hides the expand arrow; groups are always expanded by the code, so it would serve no
        // purpose.
        myListView.setGroupIndicator(null);
        myListView.setOnChildClickListener(this);

        iv_choose1 = (ImageView) view.findViewById(R.id.iv_choose1);
        iv_choose2 = (ImageView) view.findViewById(R.id.iv_choose2);

        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;

        // Returning true consumes the group tap, so a tap cannot collapse a group that the code
        // has expanded.
        myListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {
                return true;
            }
        });


        // 一级体验vip点击处理
        primaryGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {

                // The works page then shows only the tapped tier 1 user: lists is emptied and
                // holds that one user.
                if ((lists != null) && (lists.size() > 0)) {
                    lists.clear();
                }
                // position indexes primarys, the same list given to primaryAdapter, so the grid
                // cell and the user match.
                UserInfo user = primarys.get(position);
                lists.add(user);
                worksAdapter.setData(lists);
                worksAdapter.notifyDataSetChanged();
                // Each group is expanded after the data change, since taps on groups are consumed
                // and cannot expand them.
                for (int i = 0; i < worksAdapter.getGroupCount(); i++) {
                    myListView.expandGroup(i);
                }

                // Same tab switch as the vipWorksTvBtn branch in onClickFlag, but without
                // refilling lists with every tier.
                setLayout.setVisibility(View.GONE);
                setLayoutTwo.setVisibility(View.VISIBLE);
                vipWorksTvBtn.setTextColor(res.getColor(R.color.changblue));
                vipTvBtn.setTextColor(res.getColor(R.color.c_666666));
                iv_choose2.setImageResource(R.color.changblue);
                iv_choose1.setImageResource(R.color.white);
            }
        });

        //二级体验vip点击处理
        highGradeGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {

                if ((lists != null) && (lists.size() > 0)) {
                    lists.clear();
                }
                // Same flow as the tier 1 grid, but reading highGrades, the data behind
                // highGradeAdapter.
                UserInfo user = highGrades.get(position);
                lists.add(user);
                worksAdapter.setData(lists);
                worksAdapter.notifyDataSetChanged();
                for (int i = 0; i < worksAdapter.getGroupCount(); i++) {
                    myListView.expandGroup(i);
                }

                setLayout.setVisibility(View.GONE);
                setLayoutTwo.setVisibility(View.VISIBLE);
                vipWorksTvBtn.setTextColor(res.getColor(R.color.changblue));
                vipTvBtn.setTextColor(res.getColor(R.color.c_666666));
                iv_choose2.setImageResource(R.color.changblue);
                iv_choose1.setImageResource(R.color.white);
            }
        });

        //三级体验vip点击处理
        vipGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {

                // Same flow for tier 3, reading vips; the user is fetched before lists is cleared,
                // which does not change the result.
                UserInfo user = vips.get(position);


                if ((lists != null) && (lists.size() > 0)) {
                    lists.clear();
                }
                lists.add(user);
                worksAdapter.setData(lists);
                worksAdapter.notifyDataSetChanged();
                for (int i = 0; i < worksAdapter.getGroupCount(); i++) {
                    myListView.expandGroup(i);
                }

                setLayout.setVisibility(View.GONE);
                setLayoutTwo.setVisibility(View.VISIBLE);
                vipWorksTvBtn.setTextColor(res.getColor(R.color.changblue));
                vipTvBtn.setTextColor(res.getColor(R.color.c_666666));
                iv_choose2.setImageResource(R.color.changblue);
                iv_choose1.setImageResource(R.color.white);

            }
        });

        return view;
    }

    /**
     * The loading dialog is shown before the network check. With no network it returns without
     * sending a request, so the dialog is dismissed here rather than by handleMsg.
     */
    private void askData() {
        dia = DialogFactoryTools.createProDialog(getActivity(), "正在加载...");
        dia.show();
        if (!HttpTools.isHasNet(getActivity())) {
            dia.dismiss();
        }
        if (!HttpTools.isHasNet(getActivity())) {
            ToastTools.showToast(getActivity(), res.getString(R.string.app_request_nonet));
            return;
        } else {
            askNewData();
        }
    }

    private void askNewData() {
        // The request body carries only the access token.
        Map<String, Object> map = new HashMap<String, Object>();
        // An empty token is replaced by a fixed string, so the request still sends an accessToken
        // value.
        if (TextUtils.isEmpty(accessToken)) {
            accessToken = "101010101010";
        }
        map.put("accessToken", accessToken);
        // 228 tags this request; handleMsg acts only on messages whose what equals 228.
        getData("POST", 228, Constant.URL_VIP_PRODUCTION, map);
    }

    @Override
    public void handleMsg(Message message) {
        // The reply text is read from the "json" key of the message bundle; an empty reply returns
        // before any other step.
        String json = message.getData().getString("json");
        Log.i("II", "json--" + json);
        if (TextUtils.isEmpty(json)) {
            return;
        }

        if (message.what == 228) {
            // The dialog is dismissed for any non-empty 228 reply, before the status is checked.
            if (dia != null) {
                dia.dismiss();
            }

            if (!TextUtils.isEmpty(json)) {
                // Only a status of 200 is parsed; any other status leaves the grids as they were.
                int status = JsonTools.intStatus(getActivity(), json);
                if (status == 200) {
                    JSONObject datas;
                    JSONArray json1, json2, json3;
                    JSONObject jsonObj;
                    try {
                        jsonObj = new JSONObject(json);
                        // The reply must look like
                        // {"data":{"user1":[...],"user2":[...],"user3":[...]}}; a missing key
                        // throws JSONException, which skips the rest of this block.
                        datas = jsonObj.getJSONObject("data");
                        json1 = datas.getJSONArray("user1"); // 一级会员体验
                        json2 = datas.getJSONArray("user2"); // 二级会员体验
                        json3 = datas.getJSONArray("user3"); // 三级会员体验

                        // The last argument is the tier: 1, 2 or 3, matching user1, user2 and
                        // user3. The same tier number goes to each PoemVIPUserInfoAdapter.
                        primarys = JsonTools.getVipPoemData(getActivity(), json1, 1);

                        highGrades = JsonTools.getVipPoemData(getActivity(), json2, 2);

                        vips = JsonTools.getVipPoemData(getActivity(), json3, 3);

                        // getActivity() is null once the fragment is detached; the tier lists are
                        // still set, but no adapters are built.
                        if (getActivity() != null) {
                            primaryAdapter = new PoemVIPUserInfoAdapter(getActivity(),
                                    R.layout.poem_vip_item, primarys, 1);
                            highGradeAdapter = new PoemVIPUserInfoAdapter(getActivity(),
                                    R.layout.poem_vip_item, highGrades, 2);
                            vipAdapter = new PoemVIPUserInfoAdapter(getActivity(),
                                    R.layout.poem_vip_item, vips, 3);

                            // A new adapter is set on each grid every time a good reply arrives,
                            // replacing the earlier one.
                            primaryGridView.setAdapter(primaryAdapter);
                            highGradeGridView.setAdapter(highGradeAdapter);
                            vipGridView.setAdapter(vipAdapter);

                            primaryAdapter.notifyDataSetChanged();
                            highGradeAdapter.notifyDataSetChanged();
                            vipAdapter.notifyDataSetChanged();

                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }


    }

    /**
     * One listener class handles every clickable text view and openVipBtn, dispatching on the view
     * id.
     */
    private class onClickFlag implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Back to the members page: this tab turns blue and its indicator is marked, and
                // the works page is hidden.
                case R.id.vipTvBtn:
                    vipWorksTvBtn.setTextColor(res.getColor(R.color.c_666666));
                    vipTvBtn.setTextColor(res.getColor(R.color.changblue));
                    setLayout.setVisibility(View.VISIBLE);
                    setLayoutTwo.setVisibility(View.GONE);
                    iv_choose1.setImageResource(R.color.changblue);
                    iv_choose2.setImageResource(R.color.white);
                    break;

                case R.id.vipWorksTvBtn:
                    vipWorksTvBtn.setTextColor(res.getColor(R.color.changblue));
                    vipTvBtn.setTextColor(res.getColor(R.color.c_666666));
                    setLayoutTwo.setVisibility(View.VISIBLE);
                    setLayout.setVisibility(View.GONE);

                    iv_choose2.setImageResource(R.color.changblue);
                    iv_choose1.setImageResource(R.color.white);
                    // The works tab lists every user from the three tiers in order tier 1, tier 2,
                    // tier 3. For example, 2, 3 and 1 users give 6 groups: positions 0 and 1 are
                    // tier 1, 2 to 4 are tier 2, and 5 is tier 3.
                    if ((lists != null) && (lists.size() > 0)) {
                        lists.clear();
                    }
                    // Each tier list is skipped while null (before a good reply) or empty.
                    if (primarys != null && primarys.size() > 0)
                        lists.addAll(primarys);
                    if (highGrades != null && highGrades.size() > 0)
                        lists.addAll(highGrades);
                    if (vips != null && vips.size() > 0)
                        lists.addAll(vips);

                    worksAdapter.setData(lists);
                    worksAdapter.notifyDataSetChanged();
                    for (int i = 0; i < worksAdapter.getGroupCount(); i++) {
                        myListView.expandGroup(i);
                    }
                    break;

                // Each more button opens VipDetialsActivity with the tier number as the string
                // extra "type": "1", "2" or "3".
                case R.id.moreBtnOne:
                    Intent intent1 = new Intent(getActivity(), VipDetialsActivity.class);
                    intent1.putExtra("type", "1");
                    startActivity(intent1);
                    break;
                case R.id.moreBtnTwo:
                    Intent intent2 = new Intent(getActivity(), VipDetialsActivity.class);
                    intent2.putExtra("type", "2");
                    startActivity(intent2);
                    break;
                case R.id.moreBtnThree:
                    Intent intent3 = new Intent(getActivity(), VipDetialsActivity.class);
                    intent3.putExtra("type", "3");
                    startActivity(intent3);
                    break;

                case R.id.openVipBtn:
                    // The stored login data is parsed into a UserBean, and its viplevel is passed
                    // on to DredgeVipActivity.
                    String userData = SharedPrefrenceTools.getLoginData(getActivity());
                    UserBean temp = JsonTools.otherUserInfor(getActivity(),
                            userData);
                    Intent intent5 = new Intent(getActivity(),
                            DredgeVipActivity.class);
                    intent5.putExtra("viplevel", temp.getViplevel());
                    startActivity(intent5);
                    break;

                default:
                    break;
            }

        }

    }

    /**
     * Lets openVipBtn be dragged around the screen, and tells a drag apart from a tap through the
     * value it returns.
     */
    private class openVipOnTouch implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Keeps the parent from taking the gesture, so every move event reaches this listener
            // while the button is dragged.
            v.getParent().requestDisallowInterceptTouchEvent(true);
            int ea = event.getAction();
            switch (ea) {
                case MotionEvent.ACTION_DOWN:

                    // Raw screen coordinates are used so the delta does not change as the button
                    // moves under the finger; isclick is reset so a new press is not consumed.
                    lastX = (int) event.getRawX();
                    lastY = (int) event.getRawY();
                    isclick = false;
                    startTime = System.currentTimeMillis();
                    break;

                case MotionEvent.ACTION_MOVE:

                    // The button moves by the finger's delta since the last event. Example: lastX
                    // 100, rawX 130 gives dx 30, so left 20 becomes 50.
                    int dx = (int) event.getRawX() - lastX;
                    int dy = (int) event.getRawY() - lastY;
                    int left = v.getLeft() + dx;
                    int top = v.getTop() + dy;
                    int right = v.getRight() + dx;
                    int bottom = v.getBottom() + dy;

                    // Each edge is clamped while the size is kept: horizontally to 0..screenWidth,
                    // vertically to 0..layout height. Example: width 80, screenWidth 1080, right
                    // 1100 gives right 1080 and left 1000.
                    if (left < 0) {
                        left = 0;
                        right = left + v.getWidth();
                    }

                    if (right > screenWidth) {
                        right = screenWidth;
                        left = right - v.getWidth();
                    }

                    if (top < 0) {
                        top = 0;
                        bottom = top + v.getHeight();
                    }

                    if (bottom >= layout.getHeight()) {
                        bottom = layout.getHeight();
                        top = bottom - v.getHeight();
                    }

                    v.layout(left, top, right, bottom);
                    // The last position is updated after each move, so the next delta counts only
                    // from this event.
                    lastX = (int) event.getRawX();
                    lastY = (int) event.getRawY();

                    break;

                case MotionEvent.ACTION_UP:
                    endTime = System.currentTimeMillis();
                    // 按住超过100毫秒视为拖拽，消费事件不触发点击
                    isclick = (endTime - startTime) > 100 ? true : false;
                    break;
            }

            // During down and move this returns false, so the button's own touch handling still
            // sees those events and can report a click on up.
            return isclick;
        }
    }

    // 记录上次触摸位置
    private int lastX, lastY;
    // 记录拖拽操作的时间
    private long startTime = 0;
    /**
     * Set only on ACTION_UP and compared with startTime.
     */
    private long endTime = 0;

    @Override
    public boolean onChildClick(ExpandableListView parent, View v,
                                int groupPosition, int childPosition, long id) {
        // groupPosition indexes lists, the same list object passed to worksAdapter.setData, and
        // childPosition indexes that user's getListWorks().
        Intent intent = new Intent(getActivity(), ReadPoemActivity.class);
        MyWorksBean works = lists.get(groupPosition)
                .getListWorks().get(childPosition);
        Bundle bundle = new Bundle();
        // The chosen work is passed whole as a Serializable under the key "readPoem".
        bundle.putSerializable("readPoem", works);
        intent.putExtras(bundle);
        startActivity(intent);
        return false;
    }

}

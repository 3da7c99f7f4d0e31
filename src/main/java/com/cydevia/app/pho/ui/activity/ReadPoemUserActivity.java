/*
 * Shows a user's detail screen for a short verse, with a return button, a reward avatar, a comment
 * entry, a share entry and a two-tab pager of comments and likes. onCreate sets the layout, and
 * initView routes the clicks to this activity's onClick, which branches on the view id. Commenting
 * and sharing both check the stored login flag first. The comment branch opens CommentAty or a
 * login prompt, while the share branch posts to the share endpoint with Volley and opens a share
 * popup from the returned list. SectionsPagerAdapter builds the pager's fragments from section
 * numbers 1 and 2, and each inflates its own list layout.
 */
package com.cydevia.app.pho.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.adapter.ReadPoemCommentAdapter;
import com.cydevia.app.pho.ui.adapter.ReadPoemDianzanAdapter;
import com.cydevia.app.pho.ui.adapter.WorksAdp;
import com.cydevia.app.pho.ui.beans.NewWorksBean;
import com.cydevia.app.pho.ui.beans.ShortPeomZuoBean;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.custom.RoundImageView;
import com.cydevia.app.pho.ui.tools.JsonTools;
import com.cydevia.app.pho.ui.tools.PopUpTools;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;
import com.cydevia.app.pho.ui.tools.ShowDialogTools;
import com.cydevia.app.pho.ui.tools.ToastTools;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *  好句详情页用户
 */

public class ReadPoemUserActivity extends FragmentAty implements View.OnClickListener{
    private RelativeLayout rl_user_bg;
    private ImageView imgReturn,iv_user_fenxiang;
    private RoundImageView roundiv_dashang6;
    private List<NewWorksBean> list;
    private LinearLayout ll_user_pinglun,ll_user_share1,ll_user_share;
    private Integer userId;
    private Activity context;
    /**
     * Sent as the "tag" extra to CommentAty; nothing in this class assigns it, so it holds its
     * default of 0.
     */
    private int tag;
    private SectionsPagerAdapter mSectionsPagerAdapter;
    private ViewPager mViewPager;
    /**
     * Notified through onDetailRefresh after the login prompt's confirm button sends the user to
     * log in; it is null-checked before that call.
     */
    private WorksAdp.onFinishRefresh listener;
    /**
     * Supplies the caption id, image address and content for the share request and the share
     * popup; it is created once with the activity and never reassigned.
     */
    final ShortPeomZuoBean bean = new ShortPeomZuoBean();



    private LayoutInflater inflater;
    /**
     * Replaced by a new Volley queue on every share click.
     */
    private RequestQueue queue;
    private InputMethodManager input;
    private int shiType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the activity itself, because the login dialog and the share popup are built with
        // an Activity context rather than the application context.
        context = this;
        setContentView(R.layout.activity_userdetails);
        initView();


    }

    /**
     * Looks up the views, makes this activity their click listener and links the tab strip to the
     * pager; setupWithViewPager comes after setAdapter so the tabs take their titles from the
     * adapter's getPageTitle.
     */
    private void initView() {
        imgReturn = (ImageView) findViewById(R.id.imgReturn);
        roundiv_dashang6 = (RoundImageView) findViewById(R.id.roundiv_dashang6);
        rl_user_bg = (RelativeLayout) findViewById(R.id.rl_user_bg);
        ll_user_pinglun = (LinearLayout) findViewById(R.id.ll_user_pinglun);
        ll_user_pinglun.setOnClickListener(this);
        // Stored in ll_user_share1; clicks on it reach the R.id.ll_user_share case of onClick.
        ll_user_share1 = (LinearLayout) findViewById(R.id.ll_user_share);
        iv_user_fenxiang = (ImageView) findViewById(R.id.iv_user_fenxiang);
        // Create the adapter that will return a fragment for each of the two
        // primary sections of the activity.
        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());

        // Set up the ViewPager with the sections adapter.
        mViewPager = (ViewPager) findViewById(R.id.container);
        mViewPager.setAdapter(mSectionsPagerAdapter);

        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(mViewPager);

        imgReturn.setOnClickListener(this);
        roundiv_dashang6.setOnClickListener(this);
        ll_user_share1.setOnClickListener(this);

    }

    /**
     * 监听
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.imgReturn: //返回
                // Back opens ReadShiActivity as a new screen instead of finishing this one.
                startActivity(new Intent(getApplicationContext(),ReadShiActivity.class));
                break;
            case R.id.ll_user_pinglun: { //评论
                // A newly constructed NewWorksBean is what CommentAty receives, so the "count"
                // extra is whatever a new bean's getCommentCount returns.
                NewWorksBean bean = new NewWorksBean();
                // The login state comes from shared preferences; only a logged-in user reaches
                // CommentAty.
                if (SharedPrefrenceTools.getBolLogin(getApplicationContext())) {
                    Intent intent = new Intent(getApplicationContext(), CommentAty.class);
                    intent.putExtra("tag", tag);
                    intent.putExtra("bean",bean);
                    if (bean != null) {
                        intent.putExtra("count", bean.getCommentCount());
                    }
                    startActivity(intent);
                }else { //未登录的提示弹窗
                    View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.isorno_collect,null);

                    final Dialog dialog = new Dialog(context,R.style.dialog);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(view);
                    // Not cancelable, so the back key and outside taps leave it open; only the two
                    // buttons close it.
                    dialog.setCancelable(false);

                    Button sure = (Button) view.findViewById(R.id.btnSureCollect);

                    Button exit = (Button) view.findViewById(R.id.btnExitCollect);

                    TextView textView = (TextView) view.findViewById(R.id.isOrNot);

                    textView.setText("您还没有登录，请登录");

                    // Confirm opens the login screen, closes the dialog, finishes this activity
                    // and then asks the listener to refresh, if one is set.
                    sure.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //跳转到登陆界面
                            Intent intent = new Intent(getApplicationContext(), Login_And_RegAty.class);
                            // Started from the activity, so no FLAG_ACTIVITY_NEW_TASK is needed.
                            context.startActivity(intent);
                            dialog.dismiss();
                            context.finish();
                            if(listener!=null){
                                listener.onDetailRefresh();
                            }
                        }
                    });

                    exit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });

                    dialog.show();

                }


                break;
            }
            case R.id.ll_user_share: //分享
                // Sharing needs a login; otherwise ShowDialogTools shows its login prompt with the
                // application context.
                if (SharedPrefrenceTools.getBolLogin(getApplicationContext())) {
                    Map<String, String> maps = new HashMap<>();
                    // The user id is parsed from the stored login data, and numeric ids are turned
                    // into text by string concatenation because the form parameters are
                    // String-valued.
                    maps.put("id", JsonTools.otherUserInfor(getApplicationContext(), SharedPrefrenceTools.getLoginData(getApplicationContext())).getUserId() + "");
                    maps.put("Captionid", bean.getId() + "");
                    maps.put("imageAddress", bean.getImageAddress());
                    maps.put("accessToken", SharedPrefrenceTools.getToken(getApplicationContext()));

                    // Volley sends the map as form fields through getParams and delivers the
                    // listener on the main thread, so the callback may build the popup directly.
                    StringRequest request = new StringRequest(Request.Method.POST, Constant.URL_SEND_SHARETOP, new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            // An empty body is dropped without any message.
                            if (TextUtils.isEmpty(response)) return;
                            if (JsonTools.intStatus(ReadPoemUserActivity.this, response) == 1503) {
                                if (getApplicationContext() != null) return;
                            }
                            // The "lists" array from the response feeds the popup; an empty array
                            // is treated as a failed share.
                            List lists = JsonTools.getBooleanValue("lists", response);
                            if (lists.size() == 0) {
                                ToastTools.showToast(getApplicationContext(), "分享失败，请重试！");
                                return;
                            }
                            // PopUpTools receives the share icon and the background layout as
                            // views, plus the caption's id, image address, returned lists and
                            // content.
                            PopUpTools popSharp = new PopUpTools(context,
                                    iv_user_fenxiang, rl_user_bg,
                                    bean.getId() + "",
                                    bean.getImageAddress(),
                                    lists, 2, 8, bean.getContent()

                            );
                            popSharp.showPopUpWindow();

                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Any Volley error, including a timeout, ends in this toast and no
                            // popup.
                            ToastTools.showToast(getApplicationContext(), "分享失败,请重新获取数据！");
                        }
                    }) {
                        @Override
                        protected Map<String, String> getParams() throws AuthFailureError {
                            return maps;
                        }
                    };

                    // One attempt with a 1000 ms timeout: with 0 retries the backoff multiplier of
                    // 1 never applies, so a reply slower than one second reaches the error
                    // listener.
                    int DEFAULT_TIME_OUT = 1000;
                    int DEFAULT_MAX_RETRIES = 0;
                    float DEFAULT_BACKOFF_MULT = 1f;
                    RetryPolicy policy = new DefaultRetryPolicy(
                            DEFAULT_TIME_OUT,
                            DEFAULT_MAX_RETRIES,
                            DEFAULT_BACKOFF_MULT);
                    request.setRetryPolicy(policy);
                    // The queue field keeps only the queue made by the most recent click.
                    queue = Volley.newRequestQueue(getApplicationContext());
                    queue.add(request);
                } else {
                    ShowDialogTools.showDengLu(getApplicationContext());
                }
                break;
            case R.id.roundiv_dashang6://打赏
                // Opens the reward list with no extras.
                startActivity(new Intent(getApplicationContext(), RewardListActivity.class));
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.finish();
    }

    /**
     * 刷新页面的回调接口
     */
    public interface onFinishRefresh{
        /**
         * The listener field uses WorksAdp's interface of the same name, not this one.
         */
        public void onDetailRefresh();
    }
    /**
     * A @link PagerAdapter that returns a fragment corresponding to
     * one of the sections/tabs/pages.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Positions 0 and 1 become section numbers 1 and 2, which onCreateView maps to the comment
         * list and the like list.
         */
        @Override
        public Fragment getItem(int position) {
            // getItem is called to instantiate the fragment for the given page.
            // Return a PlaceholderFragment (defined as a static inner class below).
            return PlaceholderFragment.newInstance(position + 1);
        }

        @Override
        public int getCount() {
            // Show 2 total pages.
            return 2;
        }

        /**
         * The titles are fixed strings with their counts written into them; any position other
         * than 0 or 1 gets null.
         */
        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return "评论（10）";
                case 1:
                    return "点赞（20）";

            }
            return null;
        }
    }

    /**
     * A placeholder fragment containing a simple view.
     */
    public static class PlaceholderFragment extends Fragment {
        /**
         * The fragment argument representing the section number for a
         * fragment.
         */
        private static final String ARG_SECTION_NUMBER = "section_number";
        private ListView readpoem_comment_list_item,list_readpoem_dianzan_item;

        /**
         * The framework needs a public no-argument constructor to recreate the fragment;
         * newInstance is the way to supply the section number.
         */
        public PlaceholderFragment() {
        }

        /**
         * Returns a new instance of this fragment for the given section
         * number.
         */
        public static PlaceholderFragment newInstance(int sectionNumber) {
            // The section number travels in the arguments bundle, so a fragment recreated by the
            // framework shows the same page.
            PlaceholderFragment fragment = new PlaceholderFragment();
            Bundle args = new Bundle();
            args.putInt(ARG_SECTION_NUMBER, sectionNumber);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            View rootView = null;
            // Section 1 inflates the comment list and section 2 the like list, each with a freshly
            // built adapter; any other number leaves rootView null.
            int argument = getArguments().getInt(ARG_SECTION_NUMBER);
            switch (argument){
                case 1:
                    rootView = inflater.inflate(R.layout.readpoem_comment_list, container, false);
                    readpoem_comment_list_item = (ListView) rootView.findViewById(R.id.readpoem_comment_list_item);
                    ReadPoemCommentAdapter readPoemCommentAdapter = new ReadPoemCommentAdapter();
                    readpoem_comment_list_item.setAdapter(readPoemCommentAdapter);
                    break;
                case 2:
                    rootView = inflater.inflate(R.layout.readpoem_dianzan_list, container, false);
                    list_readpoem_dianzan_item = (ListView) rootView.findViewById(R.id.list_readpoem_dianzan_item);
                    ReadPoemDianzanAdapter readPoemDianzanAdapter = new ReadPoemDianzanAdapter();
                    list_readpoem_dianzan_item.setAdapter(readPoemDianzanAdapter);
                    break;

            }



            return rootView;
        }
    }
}

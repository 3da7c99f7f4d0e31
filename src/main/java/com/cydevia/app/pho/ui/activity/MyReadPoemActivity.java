/*
 * Shows a two-tab reading screen in which a ViewPager, linked to a TabLayout, hosts two
 * PlaceholderFragment pages. Each page inflates its own layout, fetches a JSON list with OkHttp
 * and binds it to a ListView. The pager adapter turns tab position p into section number p+1, and
 * onCreateView switches on that number to pick the layout, the request URL and the list adapter.
 * Responses are parsed with Gson on OkHttp's background thread and stored in static fields shared
 * by every fragment instance. The result is then bound through runOnUiThread. ScaleTransformer is
 * a separate page transformer that sets a CardView's elevation from how far the page sits from the
 * centre.
 */
package com.cydevia.app.pho.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.adapter.MyPoemReadAdapter;
import com.cydevia.app.pho.ui.adapter.OtherListViewAdapter;
import com.cydevia.app.pho.ui.beans.RongYuShiBean;
import com.cydevia.app.pho.ui.beans.ShiRenZiDu1Bean;
import com.cydevia.app.pho.ui.beans.ShiRenZiDuBean;
import com.cydevia.app.pho.ui.beans.UserBean;
import com.cydevia.app.pho.ui.tools.JsonTools;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Hosts the tab pager and the title bar; the fragments do all the loading, and the OnBackListener
 * callbacks at the end of the class take no action.
 */
public class MyReadPoemActivity extends FragmentActivity implements View.OnClickListener, FragmentAty.OnBackListener {

    /**
     * Static, so the last parsed list is shared by all fragment instances and outlives any one of
     * them; it is written on the OkHttp callback thread and read inside the runOnUiThread runnable
     * posted right after.
     */
    static List<ShiRenZiDuBean.DataBean.ListBean> shirenzidulist;
    static ShiRenZiDu1Bean.DataBean.ReadProductModelBean shirenzidu1list;
    /**
     * Filled from the first tab's ReadList response, then handed to OtherListViewAdapter on the UI
     * thread.
     */
    static List<RongYuShiBean.DataBean.ListInfoBean>otherlist;

    private ImageView imgReturn;
    private TextView textTitle;
    private MyReadPoemAdapter adapter;

    /**
     * The {@link ViewPager} that will host the section contents.
     */
    private ViewPager viewpager_my_read_poem;
    private TabLayout tabs_my_read_poem;

    private UserBean userS;

    /**
     * Binds the title bar first, then attaches the pager adapter before setupWithViewPager, so the
     * TabLayout builds its two tabs from the adapter's getCount and getPageTitle.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_read_poem);

        textTitle = findViewById(R.id.textTitle);
        textTitle.setText("我要读诗");
        imgReturn = findViewById(R.id.imgReturn);
        imgReturn.setOnClickListener(this);

        tabs_my_read_poem = findViewById(R.id.tabs_my_read_poem);
        viewpager_my_read_poem = findViewById(R.id.viewpager_my_read_poem);

        adapter = new MyReadPoemAdapter(getSupportFragmentManager());
        viewpager_my_read_poem.setAdapter(adapter);
        tabs_my_read_poem.setupWithViewPager(viewpager_my_read_poem);

    }
    /**
     * Only the back arrow is registered with this listener, so the switch has just that one case;
     * it closes the activity.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgReturn:
                this.finish();
                break;
        }
    }

    /**
     * A {@link FragmentPagerAdapter} that returns a fragment corresponding to
     * one of the sections/tabs/pages.
     */
    public class MyReadPoemAdapter extends FragmentPagerAdapter {

        public MyReadPoemAdapter(FragmentManager fManager) {
            super(fManager);
        }

        /**
         * Shifts to a 1-based section number: position 0 becomes section 1 (the tab titled 他人诗作)
         * and position 1 becomes section 2 (诗人自读), which is what onCreateView switches on.
         */
        @Override
        public Fragment getItem(int position) {
            // getItem is called to instantiate the fragment for the given page.
            // Return a PlaceholderFragment (defined as a static inner class below).
            return PlaceholderFragment.newInstance(position + 1);
        }

        @Override
        //该页面有2个碎片，所以这里返回值为2.
        public int getCount() {
            return 2;
        }

        /**
         * Titles follow the same positions as getItem; with getCount fixed at 2 the pager never
         * asks for another position, so the null fallback is not reached.
         */
        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return "他人诗作";
                case 1:
                    return "诗人自读";
            }
            return null;
        }
    }

    /**
     * Every page is an instance of this class, told apart only by the section number in its
     * arguments; keeping it in the arguments Bundle lets a fragment that the system re-creates
     * read the same number back.
     */
    public static class PlaceholderFragment extends Fragment {

        /**
         * The fragment argument representing the section number for a
         * fragment.
         */
        private static final String ARG_SECTION_NUMBER = "section_number";

        private ListView listview_my_other;
        private ListView other_poem_list;

        /**
         * Public no-argument constructor that the fragment framework calls when it re-creates the
         * fragment; the section number still arrives through setArguments in newInstance.
         */
        public PlaceholderFragment() {
        }

        /**
            * 方法使用sectionNumber这一参数来选择创建于返回的是哪一个page对应的fragment
         */
        public static PlaceholderFragment newInstance(int sectionNumber) {
            PlaceholderFragment fragment = new PlaceholderFragment();
            Bundle args = new Bundle();
            args.putInt(ARG_SECTION_NUMBER, sectionNumber);
            fragment.setArguments(args);
            return fragment;
        }

        /**
         * @param inflater            加载器
         * @return  返回一个视图
         */
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            //通过newInstance方法传入的sectionNumber参数区分这个方法是用于处理第几个页面的方法。
            int sectionNumber = getArguments().getInt(ARG_SECTION_NUMBER);
            // Stays null for any section other than 1 or 2, in which case the page gets no view.
            View rootView = null;
            //这里我们通过SectionNumber来进行分类。
            switch (sectionNumber) {
                //如果当前正处理第一个页面
                case 1:
                    //我们为rootView绑定布局文件。
                    rootView = inflater.inflate(R.layout.other_poem, container, false);
                    List<Integer> head = new ArrayList<>();
                    head.add(R.drawable.def_head);
                    head.add(R.drawable.def_head);
                    head.add(R.drawable.def_head);

                    // Looked up before the request is enqueued, so the ListView is already set by
                    // the time the response runnable uses it.
                    other_poem_list = rootView.findViewById(R.id.other_poem_list);
                    final ImageView mTaiyang = rootView.findViewById(R.id.taiyang);
                    final ImageView mYueliang = rootView.findViewById(R.id.yueliang);
                    final ImageView mXingxing = rootView.findViewById(R.id.xingxing);
                    final TextView mTv_taiyang = rootView.findViewById(R.id.tv_taiyang);
                    final TextView mTv_yuelianf = rootView.findViewById(R.id.tv_yuelianf);
                    final TextView mTv_xingxing = rootView.findViewById(R.id.tv_xingxing);
                    // The three icons act as a one-of-three selector: each listener shows its own
                    // label, hides the other two labels, and swaps in the "one" image for itself
                    // and the "two" images for the other two.
                    mTaiyang.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mTv_taiyang.setVisibility(View.VISIBLE);
                            mTv_yuelianf.setVisibility(View.INVISIBLE);
                            mTv_xingxing.setVisibility(View.INVISIBLE);
                            mTaiyang.setImageResource(R.drawable.taiyangone);
                            mYueliang.setImageResource(R.drawable.yueliangtwo);
                            mXingxing.setImageResource(R.drawable.xingxingtwo);
                        }
                    });

                    mYueliang.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mTv_yuelianf.setVisibility(View.VISIBLE);
                            mTv_taiyang.setVisibility(View.INVISIBLE);
                            mTv_xingxing.setVisibility(View.INVISIBLE);
                            mTaiyang.setImageResource(R.drawable.taiyangtwo
                            );
                            mYueliang.setImageResource(R.drawable.yueliangone);
                            mXingxing.setImageResource(R.drawable.xingxingtwo);
                        }
                    });
                    mXingxing.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            mTv_xingxing.setVisibility(View.VISIBLE);
                            mTv_yuelianf.setVisibility(View.INVISIBLE);
                            mTv_taiyang.setVisibility(View.INVISIBLE);
                            mTaiyang.setImageResource(R.drawable.taiyangtwo);
                            mYueliang.setImageResource(R.drawable.yueliangtwo);
                            mXingxing.setImageResource(R.drawable.xingxingone);
                        }
                    });



                    // Asks for page 1 with 8 entries. enqueue returns at once, so onCreateView
                    // hands back the view before any data arrives, and the list fills in later.
                    OkHttpClient client1 = new OkHttpClient();
                    Request.Builder builder5=new Request.Builder()
                            .url("https://pho.example/json/ReadList.html?accessToken=ACCESS_TOKEN&flag=1&pageNum=1&pageSize=8");
                    Request request5=builder5.build();
                    client1.newCall(request5).enqueue(new okhttp3.Callback() {
                        // A failed call is ignored, so the list stays without an adapter and shows
                        // nothing.
                        @Override
                        public void onFailure(Call call, IOException e) {
                        }
                        @Override
                        public void onResponse(Call call, okhttp3.Response response) throws IOException {
                            // The body can be read only once; a body that is not the expected
                            // JSON, or has no data, is ignored.
                            String set=response.body().string();
                            RongYuShiBean shi;
                            try {
                                shi =new Gson().fromJson(set, RongYuShiBean.class);
                            } catch (JsonParseException e) {
                                return;
                            }
                            if (shi == null || shi.getData() == null) {
                                return;
                            }
                            // Stored in the static field before the activity check, so the data is
                            // kept even if this fragment has been detached meanwhile.
                            otherlist=shi.getData().getListInfo();
                            // getActivity returns null once the fragment is detached; then there
                            // is no activity to post to, and the result is not bound.
                            final FragmentActivity activity = getActivity();
                            if (activity == null) {
                                return;
                            }
                            // OkHttp runs onResponse off the main thread, and a ListView may only
                            // be changed on the UI thread, so the adapter is set inside a runnable
                            // posted there.
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    OtherListViewAdapter listAdapter = new OtherListViewAdapter(otherlist, activity);
                                    other_poem_list.setAdapter(listAdapter);
                                }
                            });
                        }
                    });
                    break;
                case 2:
                    rootView = inflater.inflate(R.layout.my_other, container, false);
                    askData(1);
                    // Found before the call is enqueued, for the same reason as the first tab's
                    // list.
                    listview_my_other = rootView.findViewById(R.id.listview_my_other);
                    OkHttpClient client= new OkHttpClient();
                    // The signed-in user's own readings; 168343 stays for a guest.
                    int userid = SharedPrefrenceTools.getBolLogin(getActivity())
                            ? JsonTools.otherUserInfor(getActivity(), SharedPrefrenceTools.getLoginData(getActivity())).getUserId() : 168343;
                    // The chosen id is appended as the last query parameter; for example, a
                    // signed-in user whose stored id is 42 sends userid=42.
                    Request.Builder builder3=new Request.Builder()
                            .url("https://pho.example/json/getMyReadPoemList.html?accessToken=ACCESS_TOKEN&userid=" + userid);
                    Request request3=builder3.build();
                    client.newCall(request3).enqueue(new okhttp3.Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {

                        }
                        @Override
                        public void onResponse(Call call, okhttp3.Response response) throws IOException {
                            String set=response.body().string();
                            ShiRenZiDuBean shi;
                            try {
                                shi =new Gson().fromJson(set, ShiRenZiDuBean.class);
                            } catch (JsonParseException e) {
                                return;
                            }
                            // Same guards as the first tab: malformed JSON, a null parsed object
                            // or a missing data block each end the callback with the page left
                            // unchanged.
                            if (shi == null || shi.getData() == null) {
                                return;
                            }
                            shirenzidulist=shi.getData().getList();
                            final FragmentActivity activity = getActivity();
                            if (activity == null) {
                                return;
                            }
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    MyPoemReadAdapter shi = new MyPoemReadAdapter(shirenzidulist, activity);
                                    listview_my_other.setAdapter(shi);
                                }
                            });
                        }
                    });
                    break;



                default:
                    break;
            }
            return rootView;
        }

        private void askData(int type) {

        }

    }


    /**
     * For each page within one position of the centre, sets the CardView's elevation to full at
     * position 0, falling linearly to zero at -1 and +1. Pages further out are left as they are.
     */
    public static class ScaleTransformer implements ViewPager.PageTransformer {

        private float elevation;
        private Context context;

        public ScaleTransformer(Context context) {
            this.context = context;
            // 20dp converted to pixels for the current screen density; for example, 60px on a
            // display with a density factor of 3.
            elevation = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, context.getResources().getDisplayMetrics());
        }

        @Override
        public void transformPage(View view, float position) {
            if (position < -1 || position > 1) {
                return;
            }
            // Both branches compute elevation × (1 − |position|); with 60px, a page at -0.25 gets
            // 45px and one at 0.5 gets 30px. Every page passed in must be a CardView, or the cast
            // throws ClassCastException.
            if (position < 0) {
                ((CardView) view).setCardElevation(elevation * (1 + position));
            } else {
                ((CardView) view).setCardElevation(elevation * (1 - position));
            }
        }
    }

    /**
     * uiChange, isShow and hidePopupWindow have empty bodies: they meet the
     * FragmentAty.OnBackListener interface, and this activity reacts to none of them.
     */
    @Override
    public void uiChange() {

    }

    @Override
    public void isShow() {

    }

    @Override
    public void hidePopupWindow() {

    }
}

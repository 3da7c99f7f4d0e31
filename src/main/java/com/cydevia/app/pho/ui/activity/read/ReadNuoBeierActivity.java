/*
 * Shows one page of reading entries in an ExpandableListView, below a header whose text wraps
 * beside an image. findData builds the request and getDATA posts it; a "200" reply is parsed, and
 * its entries are appended to listbean, which ExpAdapter reads directly. The header's image can
 * only be sized after layout, so a one-time global-layout callback records its width and height
 * and then calls makeSpan. makeSpan turns those numbers into a leading-margin span over the header
 * text. initView must run before findData, because the response callback notifies expAdapter.
 */
package com.cydevia.app.pho.ui.activity.read;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.activity.AppManager;
import com.cydevia.app.pho.ui.activity.BaseAty;
import com.cydevia.app.pho.ui.activity.readBean.PoetryDetailsBean;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.projecttext.utils.ICallBack;
import com.cydevia.app.pho.ui.projecttext.utils.RetrofitHelper;
import com.cydevia.app.pho.ui.tools.GsonUtil;
import com.cydevia.app.pho.ui.tools.JsonTools;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.zackratos.ultimatebar.UltimateBar;

public class ReadNuoBeierActivity extends BaseAty implements View.OnClickListener {

    private List<PoetryDetailsBean.DataBean.ReadProductModelBean.ReadPoemBean> readPoem;
    private PoetryDetailsBean beanFromJson;
    private String token;
    private ExpAdapter expAdapter;
    private TextView mTextView;
    private ImageView mImageView;
    /**
     * Measured size of the header image; both stay zero until the header's first layout pass has
     * run.
     */
    private int mImageHeight;
    private int mImageWidth;
    private SpannableString mSpannableString;
    private ExpandableListView mLv;
    /**
     * Shared with ExpAdapter: the request callback appends entries here and then notifies the
     * adapter.
     */
    private List<PoetryDetailsBean.DataBean.ReadProductModelBean.ReadPoemBean> listbean = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.read_nuobeier_activity);
        new AppManager().addActivity(ReadNuoBeierActivity.this);
        new UltimateBar(this).setColorBar(ContextCompat.getColor(this,R.color.biaotilv));
        initView();
        // initView runs first so that expAdapter exists when the response is handled.
        findData();
    }


    private void findData() {
        JsonTools.otherUserInfor(getApplicationContext(), SharedPrefrenceTools.getLoginData(getApplicationContext())).getUserId();
        if (SharedPrefrenceTools.getBolLogin(this)){
            token = SharedPrefrenceTools.getToken(this);
        }else{
            token="101010101010";
        }

        HashMap<String,Object> map=new HashMap<>();
        map.put("accessToken",token); // 用户登录标识
        map.put("userid","161360"); // 用户id
        map.put("id","93698"); // 阅读作品id
        // Only the first page of eight entries is ever requested here, since this screen has no
        // load-more.
        map.put("pageNum","1"); // 评论分页：当前页
        map.put("pageSize","8"); // 评论分页：每页大小
        getDATA(ReadNuoBeierActivity.this,map, Constant.READING_DUSHI_JK);
    }

    private void getDATA(final ReadNuoBeierActivity readNuoBeierActivity, HashMap<String, Object> map, String readingDushi) {

        RetrofitHelper.getInstance().postReturnString(readingDushi, map, new ICallBack<String>() {
            @Override
            public void OnSuccess(String result) {
                String status = GsonUtil.getJsonFromKey(result, "status");
                if (status.equals("200")) {
                    beanFromJson = GsonUtil.getBeanFromJson(result, PoetryDetailsBean.class);
                    readPoem = beanFromJson.getData().getReadProductModel().getReadPoem();
                    // A null list is skipped; an empty one adds nothing, but the adapter is still
                    // notified.
                    if (readPoem != null){
                        listbean.addAll(readPoem);
                        expAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void OnFailure(String result) {

            }
        });
    }

    private void initView() {
      mLv = (ExpandableListView) findViewById(R.id.level_poet_detail_lv);

        // The header comes from a separate layout and is added before setAdapter, which older
        // ListView versions require for header views.
        View view = LayoutInflater.from(this).inflate(R.layout.nuobeier_tou_layout, null);
        mTextView = (TextView) view.findViewById(R.id.text);
        mImageView = (ImageView) view.findViewById(R.id.icon);

        // Views have no measured size until layout, so the span is built from this callback.
        // Removing the listener first makes makeSpan run once rather than on every later layout
        // pass.
        mImageView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                mImageView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                mImageWidth = mImageView.getMeasuredWidth();
                mImageHeight = mImageView.getMeasuredHeight();
                makeSpan();
            }
        });

        mLv.addHeaderView(view);



       expAdapter = new ExpAdapter(this, listbean);
      mLv.setAdapter(expAdapter);
        // The bounds are computed from the list's width as it stands at the moment this line runs.
        mLv.setIndicatorBounds(mLv.getWidth()- 140, mLv.getWidth()-10);
      mLv.setAdapter(expAdapter);

    }

    protected void makeSpan() {

        // getFontSpacing gives the height of one line in pixels for the text view's current font
        // and size.
        float mSingleLineHeight = mTextView.getPaint().getFontSpacing();
        //算出图片占据的行数
        int mWrapRow = (int) (mImageHeight / mSingleLineHeight);
        // The margin is the image width plus a 5 px gap, so a 200 px wide image gives 205. Both
        // values are passed to MyLeadingMarginSpan2.
        MyLeadingMarginSpan2 mLeadingMarginSpan2 = new MyLeadingMarginSpan2(mImageWidth + 5, mWrapRow);
        mSpannableString = new SpannableString("dsfffffffffffdsfffffffffffffffffffffffffffffdsfffffffffffffffffffffffffffffffdsffffffffffffffffffffffffffffffffffdsffffffffffffffffffffffffffffffffffdsffffffffffffffffffffffffffffffffffdsffffffffffffffffffffffffffffffffffdsfffffffffffffffffffffffffffffffffffdsfffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffff");
        // The span covers characters 0 to 980; SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at
        // either end outside the span.
        mSpannableString.setSpan(mLeadingMarginSpan2, 0, 980, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTextView.setText(mSpannableString);
    }



    @Override
    public void handleMsg(Message msg) {

    }

    @Override
    public void onClick(View v) {

    }


    /**
     * Holds a group row's views, stored as the row's tag so that recycled rows skip findViewById.
     */
    class viewHold{
        ImageView img_jt;
        TextView tv;
    }

    /**
     * The same kind of holder for child rows, which have a single text view.
     */
    class viewHoldChild{
        TextView time_name;
    }

    /**
     * Every entry is a group, and each group lists its own entry as its one child.
     */
    class ExpAdapter extends BaseExpandableListAdapter {

        private Context context;
        /**
         * This is the activity's listbean itself, so appended entries show up after
         * notifyDataSetChanged.
         */
        private List<PoetryDetailsBean.DataBean.ReadProductModelBean.ReadPoemBean> list;

        public ExpAdapter(Context context,List<PoetryDetailsBean.DataBean.ReadProductModelBean.ReadPoemBean>list) {
            this.context= context;
            this.list = list;

        }

        @Override
        public int getGroupCount() {
            return list.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Fixed at one child per group, whatever the entry holds.
            return 1;
        }

        @Override
        public Object getGroup(int groupPosition) {
            return list.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            // The child object is the same entry as its group.
            return list.get(groupPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            // Always 0, since each group has exactly one child.
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            viewHold hold;
            // A null convertView means a new row is built; otherwise the holder saved in its tag
            // is reused.
            if (convertView==null){
                hold = new viewHold();
                convertView = View.inflate(context, R.layout.read_nuobeierxq_adapter, null);
                hold.tv = (TextView) convertView.findViewById(R.id.tv);
                hold.img_jt = (ImageView) convertView.findViewById(R.id.img_jt);
                convertView.setTag(hold);
            }else {
                hold = (viewHold) convertView.getTag();
            }
                hold.tv.setText(list.get(groupPosition).getReaduserName());
                // The arrow drawable follows the expand state. Group rows are rebound when a group
                // opens or closes, so the icon switches each time.
                if (isExpanded) {
                    hold.img_jt.setBackgroundResource(R.drawable.kf_zk);
                } else {
                    hold.img_jt.setBackgroundResource(R.drawable.kf_sq);
                }

            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            final viewHoldChild childHold;
            {
                if (convertView==null){
                    childHold = new viewHoldChild();
                    convertView = View.inflate(context,R.layout.read_nuobeier_timelayout,null);
                    childHold.time_name = (TextView) convertView.findViewById(R.id.time_name);
                    convertView.setTag(childHold);
                }else{
                    childHold = (viewHoldChild) convertView.getTag();
                }
                // The child row repeats the reader name already shown on its group row.
                childHold.time_name.setText(list.get(groupPosition).getReaduserName());
                return convertView;
            }
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Returning false marks child rows as disabled, so they cannot be selected or clicked.
            return false;
        }
    }
}

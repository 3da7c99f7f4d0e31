/*
 * Shows today's poems as a stack of cards and links each card to its detail screen. initData
 * formats the current date and posts it to the daily poem endpoint. On status 200 with a non-empty
 * list, it gives the DragCardView an adapter that inflates a card for each position the view asks
 * for. Each card shows the dates, poet and weekday, splits the verse into up to four lines set in
 * a font from the assets, and loads its photo with Glide. The share action reads solar, which the
 * adapter updates each time it builds a card.
 */
package com.cydevia.app.pho.ui.projecttext.view;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.projecttext.MeiRiHaoShiShareActivity;
import com.cydevia.app.pho.ui.projecttext.bean.MeiRiHaoShiBean;
import com.cydevia.app.pho.ui.projecttext.bean.MeiRiHaoShiListBean;
import com.cydevia.app.pho.ui.projecttext.bean.evnet.MriHshiBean;
import com.cydevia.app.pho.ui.projecttext.utils.ICallBack;
import com.cydevia.app.pho.ui.projecttext.utils.RetrofitHelper;
import com.cydevia.app.pho.ui.utils.DragCardView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.zackratos.ultimatebar.UltimateBar;

public class MeiRiHaoShiMainActivity extends AppCompatActivity {
    private TextView tv_share_meiri;
    private TextView tv_time;
    private TextView tv_month;
    private TextView tv_author;
    private TextView tv_title;
    private TextView tv_verse;
    private TextView tv_verse1;
    private ImageView ima_photo;
    private Boolean mypage;
    private List<MriHshiBean.DataBean> data;
    /**
     * Loaded once in initview and applied to the four verse lines of every card.
     */
    private Typeface typeface;
    /**
     * Written by the adapter each time it builds a card and read when the share text is clicked;
     * it is null until the first card is built.
     */
    private String solar;
    private VpAdapter adapter;
    private ArrayList<MeiRiHaoShiBean.DataBean> list = new ArrayList<>();
    private VpAdapter vpAdapter;
    private int currentItem;
    private ConstraintLayout cl_meiri;
    private String id;
    private String string;
    private TextView tvTimeWeek;
    private TextView tv_festival;
    private TextView tvFestivalMeiri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mei_ri_hao_shi_main);
        new UltimateBar(this).setColorBar(ContextCompat.getColor(this , R.color.c_ed));
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        // initview must run first, because the adapter built in initData uses the typeface loaded
        // there.
        initview();
        initData();
    }

    private void initview() {

        TextView title_tv = findViewById(R.id.title_tv_home);
        title_tv.setText(R.string.home_g_1);
        findViewById(R.id.ima_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The title bar's second text view is reused as the share action and made visible.
        tv_share_meiri = findViewById(R.id.title_tv);
        tv_share_meiri.setText(R.string.share_new);
        cl_meiri = findViewById(R.id.cl_meiri);
        tv_share_meiri.setVisibility(View.VISIBLE);



        typeface = Typeface.createFromAsset(getAssets(), "fonnts/HYHELONGXINGSHUW.ttf");
        tv_share_meiri.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Gives the share screen the date in solar at the moment of the click.
                Intent intent = new Intent(MeiRiHaoShiMainActivity.this, MeiRiHaoShiShareActivity.class);
                intent.putExtra("solar", solar);
                startActivity(intent);
            }
        });

    }

    public void initData() {
        // Formats as four-digit year, month and day joined by hyphens, in the device's default
        // time zone.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // 当前时间
        String str = dateFormat.format(new Date(System.currentTimeMillis()));
        Log.e("TAG  ", "当前时间" + str);


        HashMap<String, String> stringStringHashMap = new HashMap<>();
        // The formatted date is the only form field in the request.
        stringStringHashMap.put("shijian", str);

        // A null header becomes an empty map in RetrofitHelper; the callback runs on the main
        // thread, so it can reach views through findViewById.
        RetrofitHelper.getInstance().post(null, "bang/dailyGoodPoemQi.do?", stringStringHashMap, new ICallBack<MeiRiHaoShiListBean>() {
            @Override
            public void OnSuccess(MeiRiHaoShiListBean result) {
                List<MeiRiHaoShiListBean.DataBean> data = result.getData();
                Log.e("123", "+++++" + MeiRiHaoShiMainActivity.this.data);
                // Cards are built only on status 200 with at least one item; any other case logs
                // the message and sets no adapter.
                if (result.getStatus() == 200 && !data.isEmpty()) {
                    DragCardView view = findViewById(R.id.v_content);
                    view.setAdapter(new DragCardView.Adapter() {


                        @Override
                        public View getItemView(ViewGroup parent, int position) {
                            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mei_ri_hao_shi, parent, false);
                            // The position wraps modulo the list size, so the adapter can ask for
                            // any index. For example, with 5 items, position 7 becomes 2. The list
                            // is never empty here.
                            position = position % data.size();
                            // After the wrap, a previous index is taken and clamped at zero. For
                            // example, position 0 gives -1, which is clamped so item 0's date is
                            // used, and position 3 gives item 2's date.
                            int pos=position-1;
                            // 分享用前一张卡片的日期
                            solar = data.get(Math.max(pos, 0)).getSolar();

                            //阳历
                            ((TextView) view.findViewById(R.id.tv_time_meiri)).setText(data.get(position).getSolar());
                            //阴历
                            ((TextView) view.findViewById(R.id.tv_month_meiri)).setText(data.get(position).getLunar());
                            //诗人
                            ((TextView) view.findViewById(R.id.tv_author_meiri)).setText(data.get(position).getPoet());
                            //星期
                            ((TextView) view.findViewById(R.id.tv_time_week)).setText(data.get(position).getWeeks());

                            // These four text views take the verse lines and use the font from the
                            // assets.
                            TextView tv_verse_meiri = view.findViewById(R.id.tv_verse_meiri);
                            TextView tv_verse1_meiri = view.findViewById(R.id.tv_verse1_meiri);
                            TextView tv2_meiri = view.findViewById(R.id.tv2_meiri);
                            TextView tv3 = view.findViewById(R.id.tv3);
                            tv_verse_meiri.setTypeface(typeface);
                            tv_verse1_meiri.setTypeface(typeface);
                            tv2_meiri.setTypeface(typeface);
                            tv3.setTypeface(typeface);
                            String verse = data.get(position).getVerse();
                            // The verse is split on the full-width comma. Lines 2, 3 and 4 are
                            // optional.
                            String[] split = verse.split("，");
                            // split always returns at least one element, so index 0 is always
                            // present. A verse with no full-width comma fills only the first line,
                            // and parts after the fourth are not shown. For example, three parts
                            // leave tv3 with its layout text.
                            tv_verse_meiri.setText(split[0]);
                            if (split.length > 1) {
                                tv_verse1_meiri.setText(split[1]);
                            }
                            if (split.length > 2) {
                                tv2_meiri.setText(split[2]);
                            }
                            if (split.length > 3) {
                                tv3.setText(split[3]);
                            }

                           // The photo path is appended to a fixed host; Glide.with(this activity)
                           // ties the load to the activity's lifecycle.
                           Glide.with(MeiRiHaoShiMainActivity.this).load("http://photos.example/" + data.get(position).getPhoto()).asBitmap().into((ImageView) view.findViewById(R.id.ima_photo_meiri));

                            // position was reassigned above, so the listener needs this final copy
                            // of the wrapped index.
                            final int itemPosition = position;
                            view.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent(MeiRiHaoShiMainActivity.this, MeiRiHaoShiDetails.class);
                                    // MeiRiHaoShiDetails reads this "id" extra and sends it as its
                                    // request field.
                                    intent.putExtra("id", String.valueOf(data.get(itemPosition).getId()));
                                    startActivity(intent);
                                }
                            });
                            return view;
                        }
                    });
                } else {
                    // Reached when the status is not 200 or the list is empty.
                    Log.e("tag", "每日好诗请求失败" + result.getMsg());
                }
            }

            @Override
            public void OnFailure(String error) {
                // A network or parse failure is only logged, and no cards are shown.
                Log.e("TAG", "每日好诗" + error);
            }
        });
    }
}

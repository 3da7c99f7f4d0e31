/*
 * Shows a fixed gallery of bundled drawable images, chosen by the "type" string extra of the
 * launching intent. onCreate sets the layout, tints the status bar and wires the title bar through
 * initView. It then fills data with rows of drawable resource ids for type "1", "2" or "3" and
 * hands the list to an OpusAdapter on the ListView. Every id comes from compiled resources, so no
 * network or disk access takes place. Any other type value leaves data empty and sets no adapter,
 * so the list shows nothing.
 */
package com.cydevia.app.pho.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.adapter.OpusAdapter;

import java.util.ArrayList;
import java.util.List;

import org.zackratos.ultimatebar.UltimateBar;

/**
 * 查看合成作品页面
 */
public class OpusActivity extends BaseAty {
    /**
     * ListView from activity_opus that displays the rows; it is looked up in onCreate after
     * setContentView.
     */
    private ListView   OpusLv;
    /**
     * Value of the "type" extra, read once in onCreate; it selects which set of rows is built.
     */
    private String             type;
    /**
     * Each element is one list row given to OpusAdapter as an array of drawable resource ids.
     * Arrays in one set can differ in length, for example 8, 8, 8 and 4 ids for type "1".
     */
    private List<Integer[]> data = new ArrayList<>();
    /**
     * Created only inside a matching type branch, so it stays null when type is not "1", "2" or
     * "3".
     */
    private OpusAdapter adapter;
    private TextView    title;
    private ImageView   back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before initView and findViewById run, because both look up views
        // inside it.
        setContentView(R.layout.activity_opus);

        UltimateBar ultimateBar = new UltimateBar(this);
        // Colors the status bar with the biaotilv color resource.
        ultimateBar.setColorBar(ContextCompat.getColor(this, R.color.biaotilv));

        // initView only touches the title bar, so it does not depend on type and can run before
        // the extra is read.
        initView();

        Intent intent = getIntent();
        // Callers must put this extra on the intent, because equals is called on it directly
        // below.
        type = intent.getStringExtra("type");

        OpusLv = (ListView) findViewById(R.id.opus_lv);
        // The sets grow with the type: type "1" has 4 rows with 28 ids, type "2" has 5 rows with
        // 48 ids, and type "3" has 6 rows with 72 ids.
        if (type.equals("1")) {
            data.add(new Integer[]{R.drawable.vip_works61, R.drawable.vip_works801, R.drawable.vip_works62, R.drawable.vip_works804,
                            R.drawable.vip_works63, R.drawable.vip_works807, R.drawable.vip_works64, R.drawable.vip_works810});
            data.add(new Integer[]{R.drawable.vip_works65, R.drawable.vip_works813, R.drawable.vip_works66, R.drawable.vip_works816,
                            R.drawable.vip_works67, R.drawable.vip_works819, R.drawable.vip_works68, R.drawable.vip_works822});
            data.add(new Integer[]{R.drawable.vip_works69, R.drawable.vip_works825, R.drawable.vip_works610, R.drawable.vip_works828,
                            R.drawable.vip_works611, R.drawable.vip_works831, R.drawable.vip_works612, R.drawable.vip_works834});
            data.add(new Integer[]{R.drawable.vip_works613, R.drawable.vip_works618, R.drawable.vip_works614, R.drawable.vip_works615});
            // The activity is passed as context along with the already-filled list, so the adapter
            // sees every row from its first layout.
            adapter = new OpusAdapter(OpusActivity.this, data);
            OpusLv.setAdapter(adapter);
        } else if (type.equals("2")) {
            // Compared with type "1", the first two rows here hold groups of three ids instead of
            // pairs, 12 ids each, and a fifth row is added.
            data.add(new Integer[]{R.drawable.vip_works61, R.drawable.vip_works711, R.drawable.vip_works801, R.drawable.vip_works62, R.drawable
                    .vip_works712, R.drawable.vip_works804, R.drawable.vip_works63, R.drawable.vip_works713, R.drawable.vip_works807, R.drawable
                    .vip_works64, R.drawable.vip_works714, R.drawable.vip_works810});
            data.add(new Integer[]{R.drawable.vip_works65, R.drawable.vip_works715, R.drawable.vip_works813, R.drawable.vip_works66, R.drawable
                    .vip_works716, R.drawable.vip_works816, R.drawable.vip_works67, R.drawable.vip_works717, R.drawable.vip_works819, R.drawable
                    .vip_works68, R.drawable.vip_works718, R.drawable.vip_works822});
            data.add(new Integer[]{R.drawable.vip_works69, R.drawable.vip_works825, R.drawable.vip_works610, R.drawable.vip_works828, R.drawable
                    .vip_works611, R.drawable.vip_works831, R.drawable.vip_works612, R.drawable.vip_works834});
            data.add(new Integer[]{R.drawable.vip_works613, R.drawable.vip_works618, R.drawable.vip_works614, R.drawable.vip_works615, R
                    .drawable.vip_works837, R.drawable.vip_works838, R.drawable.vip_works619, R.drawable.vip_works620});
            data.add(new Integer[]{R.drawable.vip_works616, R.drawable.vip_works617, R.drawable.vip_works839, R.drawable.vip_works840, R
                    .drawable.vip_works841, R.drawable.vip_works842, R.drawable.vip_works843, R.drawable.vip_works844});
            adapter = new OpusAdapter(OpusActivity.this, data);
            OpusLv.setAdapter(adapter);
        } else if (type.equals("3")) {
            // The trailing comma before the closing brace adds no element, so this row holds 24
            // ids; with rows of 16, 8, 8, 8 and 8 the set totals 72 ids.
            data.add(new Integer[]{R.drawable.vip_works61, R.drawable.vip_works711, R.drawable.vip_works21, R.drawable.vip_works801, R
                    .drawable.vip_works802, R.drawable.vip_works803, R.drawable.vip_works62, R.drawable.vip_works712, R.drawable.vip_works22, R
                    .drawable.vip_works804, R.drawable.vip_works805, R.drawable.vip_works806, R.drawable.vip_works63, R.drawable.vip_works713, R
                    .drawable.vip_works23, R.drawable.vip_works807, R.drawable.vip_works808, R.drawable.vip_works809, R.drawable.vip_works64, R
                    .drawable.vip_works714, R.drawable.vip_works24, R.drawable.vip_works810, R.drawable.vip_works811, R.drawable.vip_works812,});
            data.add(new Integer[]{R.drawable.vip_works65, R.drawable.vip_works715, R.drawable.vip_works813, R.drawable.vip_works814, R
                    .drawable.vip_works66, R.drawable.vip_works716, R.drawable.vip_works816, R.drawable.vip_works817, R.drawable.vip_works67, R
                    .drawable.vip_works717, R.drawable.vip_works819, R.drawable.vip_works820, R.drawable.vip_works68, R.drawable.vip_works718, R
                    .drawable.vip_works822, R.drawable.vip_works823});
            data.add(new Integer[]{R.drawable.vip_works69, R.drawable.vip_works719, R.drawable.vip_works610, R.drawable.vip_works110, R
                    .drawable.vip_works611, R.drawable.vip_works111, R.drawable.vip_works612, R.drawable.vip_works112});
            data.add(new Integer[]{R.drawable.vip_works613, R.drawable.vip_works618, R.drawable.vip_works614, R.drawable.vip_works615, R
                    .drawable.vip_works837, R.drawable.vip_works838, R.drawable.vip_works619, R.drawable.vip_works620});
            data.add(new Integer[]{R.drawable.vip_works616, R.drawable.vip_works617, R.drawable.vip_works839, R.drawable.vip_works840, R
                    .drawable.vip_works841, R.drawable.vip_works842, R.drawable.vip_works843, R.drawable.vip_works844});
            data.add(new Integer[]{R.drawable.vip_works847, R.drawable.vip_works848, R.drawable.vip_works849, R.drawable.vip_works850, R
                    .drawable.vip_works851, R.drawable.vip_works852, R.drawable.vip_works853, R.drawable.vip_works854});
            adapter = new OpusAdapter(OpusActivity.this, data);
            OpusLv.setAdapter(adapter);
        }

    }

    /**
     * Must run after setContentView; it reuses the title bar views textTitle and imgReturn and
     * sets their text and visibility in code.
     */
    private void initView() {
        title = (TextView) findViewById(R.id.textTitle);
        back = (ImageView) findViewById(R.id.imgReturn);

        title.setText("合成作品背景");
        // Made visible explicitly, so the arrow shows whatever the layout's default visibility is.
        back.setVisibility(View.VISIBLE);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finish closes this activity and returns to the one below it on the back stack.
                finish();
            }
        });
    }

    /**
     * Messages routed to this override are ignored, since the body is empty.
     */
    @Override
    public void handleMsg(Message msg) {

    }
}

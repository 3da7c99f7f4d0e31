/*
 * Shows one user's profile page: a header built from the UserBean passed in the launching Intent,
 * and below it a pull-to-refresh ranked list of that user's works, loaded page by page for one of
 * four type tabs. askData sends a request with code 245, and handleMsg handles messages with that
 * code: it replaces levelShi on page 1 or appends on later pages, caps the list by the choose
 * value that getCoose fetches separately, and advances pageNum. MyAda draws levelShi as numbered
 * rows. A tab click in onClick resets pageNum and type, empties the list and reloads from page 1.
 */
package com.cydevia.app.pho.ui.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.beans.ChooseBean;
import com.cydevia.app.pho.ui.beans.UserBean;
import com.cydevia.app.pho.ui.beans.gsonbean.LevelPoetData;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.network.LoadImage;
import com.cydevia.app.pho.ui.projecttext.utils.ICallBack;
import com.cydevia.app.pho.ui.projecttext.utils.RetrofitHelper;
import com.cydevia.app.pho.ui.tools.GsonUtil;
import com.cydevia.app.pho.ui.tools.HttpTools;
import com.cydevia.app.pho.ui.tools.JsonTools;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;
import com.cydevia.app.pho.ui.tools.ToastTools;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.zackratos.ultimatebar.UltimateBar;

/**
 * 太阳程序的个人主页
 */

public class LevelTaiYangAty extends BaseAty implements View.OnClickListener {
    private PullToRefreshListView mLv;
    private ImageView headImg;
    private MyAda myAda;
    private LinearLayout ll;
    private Resources res;
    /**
     * The list shared by handleMsg, MyAda, the item click listener and onClick. It is replaced on
     * page 1 and grown on later pages, so the adapter must be notified after each change.
     */
    private List<LevelPoetData.ProductionObject> levelShi = new ArrayList<>();
    /**
     * Created in the constructor and given the intro text size in tuWenHun.
     */
    private Paint paint;
    private TextView jianJie;
    private TextView jianJie2;
    /**
     * screenWidth, textWidth, textTotalWidth and count hold the layout state that tuWenHun
     * computes and drawImageViewDone uses to split the intro text between jianJie and jianJie2.
     */
    private int screenWidth;
    private float textWidth;
    private float textTotalWidth;
    private int count;
    private TextView name;
    private ImageView sex;
    private ImageView tou;
    private ImageView level;
    private ImageView vip;
    private UserBean userS;
    private int userId;
    private String token;
    /**
     * The next page to request. It is reset to 1 by a pull-down or a tab click and raised after
     * each successful 245 reply, so a pull-up asks for the following page.
     */
    private int pageNum = 1;
    private boolean isAll = false;
    /**
     * The selected tab, 1 to 4, as set in onClick. The pull listeners send it with every request.
     */
    private int type = 1;

    private TextView xiandai_tv1;
    private TextView xiandai_tv2;
    private RelativeLayout xiandai_rl;
    private TextView guti_tv1;
    private TextView guti_tv2;
    private RelativeLayout guti_rl;
    private TextView cifu_tv1;
    private TextView cifu_tv2;
    private RelativeLayout cifu_rl;
    private TextView cangtou_tv1;
    private TextView cangtou_tv2;
    private RelativeLayout cangtou_rl;

    public LevelTaiYangAty() {
        paint = new Paint();

    }

    @Override
    public void handleMsg(Message msg) {
        // The reply body travels in the message's data bundle under the "json" key. The spinner is
        // stopped first so that it ends on every outcome, including failure.
        String json = msg.getData().getString("json");
        mLv.onRefreshComplete();
        int status;
        switch (msg.what) {
            // Code 200 is treated as a network failure: the user sees a toast and the list is
            // redrawn with whatever it already holds.
            case 200:
                ToastTools.showToast(this, "网络出错");
                myAda.notifyDataSetChanged();
                break;
            // 245 is the code askData passes to getData. Nothing changes unless the JSON status is
            // 200.
            case 245:
                status = JsonTools.intStatus(this, json);
                if (status == 200) {
                    List<LevelPoetData.ProductionObject> list = JsonTools.getLevelShi(json);
                    // Page 1 replaces the list outright, so the cap below never applies to the
                    // first page.
                    if (pageNum == 1) {
                        levelShi = list;

                    } else {
                        levelShi.addAll(list);
                        // 按 choose 限制可见数量
                        int i;
                        // A null choose, meaning getCoose has not answered yet or failed, counts
                        // as "0". The values "1", "2" and "3" pick caps of 50, 100 and 200 rows.
                        // "0" and unknown values (mapped to -1, which matches no case) leave the
                        // list uncapped.
                        switch (choose == null ? "0" : choose){
                            case "1":
                                i=0;
                                break;
                            case"2":
                                i=1;
                                break;
                            case"3":
                                i=2;
                                break;
                            case"0":
                                i=3;
                                break;
                            default:
                                i=-1;
                                break;
                        }
                        switch (i) {
                            case 0:
                                // Example: with choose "1", a second page that brings the list to
                                // 60 rows cuts it to the first 50 and shows a toast. A list of
                                // exactly 50 is left as it is.
                                if (levelShi.size() > 50 || levelShi.size() == 51) {
                                    levelShi = levelShi.subList(0, 50);
                                    Toast.makeText(LevelTaiYangAty.this, "仅50首可见", Toast.LENGTH_SHORT).show();
                                }
                                break;
                            case 1:
                                if (levelShi.size() > 100 || levelShi.size() == 101) {
                                    levelShi = levelShi.subList(0, 100);
                                    Toast.makeText(LevelTaiYangAty.this, "仅100首可见", Toast.LENGTH_SHORT).show();
                                }
                                break;
                            case 2:
                                if (levelShi.size() > 200 || levelShi.size() == 201) {
                                    levelShi = levelShi.subList(0, 200);
                                    Toast.makeText(LevelTaiYangAty.this, "仅200首可见", Toast.LENGTH_SHORT).show();
                                }
                                break;
                            case 3:
                                break;
                        }
                    }pageNum++;
                    myAda.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // From Android M the status bar is switched to dark icons. Older versions get a gray bar
        // through UltimateBar instead. After the layout is set, the bar color is set again for
        // every version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            UltimateBar ultimateBar = new UltimateBar(this);
            ultimateBar.setColorBar(ContextCompat.getColor(this, R.color.grayc3));
        }
        setContentView(R.layout.level_poet_detail_taiyang);
        UltimateBar ultimateBar = new UltimateBar(this);
        ultimateBar.setColorBar(ContextCompat.getColor(this, R.color.biaotilv));
        res = getResources();
        // initView must come first because it assigns mLv and the other views that initLister
        // attaches listeners to.
        initView();
        initLister();

    }

    private void initLister() {
        mLv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!HttpTools.isHasNet(LevelTaiYangAty.this)) {
                    ToastTools.showToast(LevelTaiYangAty.this, res.getString(R.string.app_request_nonet));
                    return;
                }
                pageNum = 1;
                askData(pageNum, type);

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!HttpTools.isHasNet(LevelTaiYangAty.this)) {
                    ToastTools.showToast(LevelTaiYangAty.this, res.getString(R.string.app_request_nonet));
                    return;
                }
                askData(pageNum, type);

            }
        });
        mLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Header rows give a negative id, so this check skips them. For list rows,
                // MyAda.getItemId returns the position, so id indexes straight into levelShi.
                if (id >= 0) {
                    LevelPoetData.ProductionObject s = levelShi.get((int) id);
                    Intent hisIntent = new Intent(LevelTaiYangAty.this, HistoryWorkActivity.class);
                    hisIntent.putExtra("userId", userS.getUserId() + "");
                    hisIntent.putExtra("id", s.getPrductionId() + "");
                    startActivity(hisIntent);
                }
            }
        });
    }

    /**
     * Set only by getCoose. It stays null until the reply arrives, and then it is never empty
     * because empty values become "0".
     */
    private String choose;

    /**
     * Sends the viewed user's id and the current token to Constant.SHI_FWCOOSE. The result is read
     * later in handleMsg.
     */
    private void initCoose() {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("userid", userS.getUserId() + "");
        hashMap.put("accessToken", token);
        getCoose(hashMap, Constant.SHI_FWCOOSE);

    }

    private void getCoose(HashMap<String, Object> hashMap, String url) {
        RetrofitHelper.getInstance().postReturnString(url, hashMap, new ICallBack<String>() {
            @Override
            public void OnSuccess(String data) {
                String status = GsonUtil.getJsonFromKey(data, "status");
                // A non-200 status or a failed call leaves choose unchanged, which handleMsg
                // treats as "0".
                if (status.equals("200")) {
                    ChooseBean chooseBean = GsonUtil.getBeanFromJson(data, ChooseBean.class);
                    choose = chooseBean.getData().getUser().getChoose();
                    if (TextUtils.isEmpty(choose)) {
                        choose = "0";
                    }
                }
            }

            @Override
            public void OnFailure(String data) {

            }
        });
    }

    private void initView() {
        int bjhet;
        // A logged-in user sends the stored token. Anyone else sends a fixed string instead.
        if (SharedPrefrenceTools.getBolLogin(this)) {
            token = SharedPrefrenceTools.getToken(this);
        } else {
            token = "101010101010";
        }
        // The launching Intent must carry a bundle "user" holding a serializable UserBean. Without
        // it, the line below fails on a null bundle.
        Bundle bundle = getIntent().getBundleExtra("user");
        userS = (UserBean) bundle.getSerializable("user");
        bjhet = getIntent().getIntExtra("bjhet", 0);
        ((TextView) findViewById(R.id.textTitle)).setText(userS.getName());
        ImageView imgR = (ImageView) findViewById(R.id.imgReturn);
        imgR.setVisibility(View.VISIBLE);
        imgR.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mLv = (PullToRefreshListView) findViewById(R.id.level_poet_detail_lv);
        mLv.setMode(PullToRefreshBase.Mode.BOTH);
        mLv.getLoadingLayoutProxy(true, true).setPullLabel("");
        mLv.getLoadingLayoutProxy(true, true).setRefreshingLabel("");
        mLv.getLoadingLayoutProxy(true, true).setReleaseLabel("");
        ListView lv = mLv.getRefreshableView();
        View view = LayoutInflater.from(this).inflate(R.layout.level_poet_detail_headtaiyang, null);
        lv.addHeaderView(view);
        RelativeLayout tx_rl = (RelativeLayout) view.findViewById(R.id.tx_rl);
        LinearLayout name_ll = (LinearLayout) view.findViewById(R.id.name_ll);
        ll = (LinearLayout) view.findViewById(R.id.level_poet_detail_ll);
        // When the extra bjhet is 1, the avatar row, the name row and ll are all hidden. Any other
        // value, including the default 0, leaves them shown.
        if (bjhet == 1) {
            tx_rl.setVisibility(View.GONE);
            name_ll.setVisibility(View.GONE);
            ll.setVisibility(View.GONE);
        }
        headImg = (ImageView) view.findViewById(R.id.level_poet_detail_img);
        // The photo ImageView stays hidden, but its layout size is still read in tuWenHun and a
        // photo is still loaded into it below.
        headImg.setVisibility(View.GONE);
        jianJie = (TextView) view.findViewById(R.id.level_poet_detail_jianjie1);
        jianJie2 = (TextView) view.findViewById(R.id.level_poet_detail_jianjie2);

        xiandai_rl = (RelativeLayout) view.findViewById(R.id.xiandai_rl);
        xiandai_tv1 = (TextView) view.findViewById(R.id.xiandai_tv1);
        xiandai_tv2 = (TextView) view.findViewById(R.id.xiandai_tv2);
        guti_rl = (RelativeLayout) view.findViewById(R.id.guti_rl);
        guti_tv1 = (TextView) view.findViewById(R.id.guti_tv1);
        guti_tv2 = (TextView) view.findViewById(R.id.guti_tv2);
        cifu_rl = (RelativeLayout) view.findViewById(R.id.cifu_rl);
        cifu_tv1 = (TextView) view.findViewById(R.id.cifu_tv1);
        cifu_tv2 = (TextView) view.findViewById(R.id.cifu_tv2);
        cangtou_rl = (RelativeLayout) view.findViewById(R.id.cangtou_rl);
        cangtou_tv1 = (TextView) view.findViewById(R.id.cangtou_tv1);
        cangtou_tv2 = (TextView) view.findViewById(R.id.cangtou_tv2);
        xiandai_rl.setOnClickListener(this);
        guti_rl.setOnClickListener(this);
        cifu_rl.setOnClickListener(this);
        cangtou_rl.setOnClickListener(this);
        name = (TextView) view.findViewById(R.id.level_poet_head_name);
        sex = (ImageView) view.findViewById(R.id.level_poet_head_sex);
        tou = (ImageView) view.findViewById(R.id.level_poet_head_tou);
        tou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intents = new Intent(LevelTaiYangAty.this, OtherPersonInforAty.class);
                intents.putExtra("userId", userS.getUserId());
                intents.putExtra("xbiaoji", 1);
                intents.putExtra("xname", userS.getName());
                intents.putExtra("xhead", userS.getHead());
                intents.putExtra("xthirehead", userS.getThirdHead());
                intents.putExtra("xsex", userS.getSex());
                intents.putExtra("xviplevel", userS.getViplevel());
                startActivity(intents);
            }
        });
        level = (ImageView) view.findViewById(R.id.level_poet_head_level);
        vip = (ImageView) view.findViewById(R.id.level_poet_head_vip);
        // Star levels 1 to 4 each set their own icon and hide ll and jianJie2. Any other level
        // leaves the icon unset and ll visible unless bjhet already hid it.
        int starlevel = userS.getStarlevel();
        if (starlevel == 1) {
            level.setImageResource(R.drawable.tou_star);
            ll.setVisibility(View.GONE);
            jianJie2.setVisibility(View.GONE);
        } else if (starlevel == 2) {
            level.setImageResource(R.drawable.tou_moon);
            ll.setVisibility(View.GONE);
            jianJie2.setVisibility(View.GONE);
        } else if (starlevel == 3) {
            level.setImageResource(R.drawable.tou_sun);
            ll.setVisibility(View.GONE);
            jianJie2.setVisibility(View.GONE);
        } else if (starlevel == 4) {
            level.setImageResource(R.drawable.tou_new_two);
            ll.setVisibility(View.GONE);
            jianJie2.setVisibility(View.GONE);
        }
        if (userS.getViplevel() == 1) {
            vip.setImageResource(R.drawable.primary);
        } else if (userS.getViplevel() == 2) {
            vip.setImageResource(R.drawable.highgrade);
        } else if (userS.getViplevel() == 3) {
            vip.setImageResource(R.drawable.vip);
        }
        name.setText(userS.getName());
        // getSex must not be null. "1" shows the man icon and "2" hides the icon. Every other
        // value shows the woman icon.
        if (userS.getSex().equals("1")) {
            sex.setImageResource(R.drawable.person_man);
            sex.setVisibility(View.VISIBLE);
        } else if (userS.getSex().equals("2")) {
            sex.setVisibility(View.GONE);
        } else {
            sex.setVisibility(View.VISIBLE);
            sex.setImageResource(R.drawable.person_woman);
        }
        if (!TextUtils.isEmpty(userS.getContent())) {
            jianJie.setText(userS.getContent());
        }
        // Avatar priority: a server path (empty or "/" do not count) joined to URL_BASE, then a
        // URL-decoded third-party head URL, then the default image.
        if (!TextUtils.isEmpty(userS.getHead()) && !userS.getHead().equals("/")) {
            LoadImage.LoadPic(Constant.URL_BASE + userS.getHead(), tou, true);
        } else if (!TextUtils.isEmpty(userS.getThirdHead())) {
            try {
                LoadImage.LoadPic(URLDecoder.decode(userS.getThirdHead(), "UTF-8"), tou, true);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else {
            tou.setImageResource(R.drawable.def_head);
        }
        if(!TextUtils.isEmpty(userS.getPhoto())){
            LoadImage.LoadPic(Constant.URL_BASE+userS.getPhoto(),headImg,true);
        }

        myAda = new MyAda();
        mLv.setAdapter(myAda);

        // The first page and the choose value are requested one after the other without waiting.
        // This order is harmless because the cap based on choose only applies from page 2 onward.
        askData(1, type);
        initCoose();
    }

    /**
     * The pageNum parameter shadows the field. Tab clicks pass 1 explicitly, while the pull
     * listeners pass the field.
     */
    private void askData(int pageNum, int type) {

        Map<String, String> map = new HashMap<>();

        map.put("userid ", "" + userS.getUserId());
        map.put("pageNum ", "" + pageNum);
        if (SharedPrefrenceTools.getBolLogin(this)) {

            map.put("accessToken", SharedPrefrenceTools.getToken(this));
        } else {
            map.put("accessToken", "101010101010");
        }
        map.put("type", "" + type);
        // getData sends the parameters by POST to Constant.URL_LEVEL_SHI2 with code 245, which
        // handleMsg matches on when the reply arrives.
        getData("POST", 245, Constant.URL_LEVEL_SHI2, map);

    }

    /**
     * Reads the screen width, the intro text size and the photo's layout size, then lays the intro
     * text out beside the photo. textWidth holds the text size, so each character is treated as a
     * square of that width.
     */
    public void tuWenHun() {
        screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        textWidth = jianJie.getTextSize();
        paint.setTextSize(textWidth);
        int imgW = headImg.getLayoutParams().width;
        int imgH = headImg.getLayoutParams().height;
        drawImageViewDone(imgW, imgH);
    }

    private void drawImageViewDone(int w, int h) {
        // Example: a 200 px high photo with 48 px lines gives ceil(4.17) = 5 lines beside the
        // photo.
        int maxLine = (int) Math.ceil((double) h / (double) jianJie.getLineHeight());
        // Example: 1080 px screen, 300 px photo and 20 px padding on each side leave 740 px per
        // line. With 40 px text that is 18 characters a line, so count starts at 18 × 5 = 90.
        float lineS = screenWidth - w - jianJie.getPaddingLeft() - jianJie.getPaddingRight();
        count = (int) (lineS / textWidth) * maxLine;
        textTotalWidth = count * textWidth;
        // Content shorter than the estimate fits entirely beside the photo, so jianJie2 gets
        // nothing. getContent must not be null here.
        if (count > userS.getContent().length()) {
            jianJie.setText(userS.getContent());
            return;
        }
        jianJie.setText(userS.getContent().substring(0, count));
        // The width estimate can overshoot because of wrapping and narrow characters, so
        // characters are dropped one at a time until jianJie takes no more than maxLine lines.
        while (jianJie.getLineCount() > maxLine) {
            count--;
            jianJie.setText(userS.getContent().substring(0, count));
        }
        int lineHeight = maxLine * jianJie.getLineHeight();
        int realHeight = h;
        // The gap between the text block's height and the photo's height is added as top padding
        // on jianJie2. Example: 5 × 48 − 200 = 40 px, so the rest of the text starts below the
        // photo.
        int marginTop = lineHeight - realHeight;
        jianJie2.setPadding(0, marginTop, 0, 0);
        jianJie2.setText(userS.getContent().substring(count));
    }


    @Override
    public void onClick(View v) {
        // Every tab restarts at page 1. The selected tab shows its tv1 and hides its tv2, while
        // the other three show their tv2. The list is emptied and redrawn before the new request,
        // so rows from the old type never linger.
        pageNum = 1;
        switch (v.getId()) {
            case R.id.xiandai_rl:
                xiandai_tv1.setVisibility(View.VISIBLE);
                xiandai_tv2.setVisibility(View.GONE);
                guti_tv1.setVisibility(View.GONE);
                guti_tv2.setVisibility(View.VISIBLE);
                cifu_tv1.setVisibility(View.GONE);
                cifu_tv2.setVisibility(View.VISIBLE);
                cangtou_tv1.setVisibility(View.GONE);
                cangtou_tv2.setVisibility(View.VISIBLE);
                type = 1;
                if (levelShi != null) {
                    levelShi.clear();
                    myAda.notifyDataSetChanged();
                }
                askData(1, 1);


                break;
            case R.id.guti_rl:
                xiandai_tv1.setVisibility(View.GONE);
                xiandai_tv2.setVisibility(View.VISIBLE);
                guti_tv1.setVisibility(View.VISIBLE);
                guti_tv2.setVisibility(View.GONE);
                cifu_tv1.setVisibility(View.GONE);
                cifu_tv2.setVisibility(View.VISIBLE);
                cangtou_tv1.setVisibility(View.GONE);
                cangtou_tv2.setVisibility(View.VISIBLE);
                type = 2;
                if (levelShi != null) {
                    levelShi.clear();
                    myAda.notifyDataSetChanged();
                }
                askData(1, 2);

                break;
            case R.id.cifu_rl:
                xiandai_tv1.setVisibility(View.GONE);
                xiandai_tv2.setVisibility(View.VISIBLE);
                guti_tv1.setVisibility(View.GONE);
                guti_tv2.setVisibility(View.VISIBLE);
                cifu_tv1.setVisibility(View.VISIBLE);
                cifu_tv2.setVisibility(View.GONE);
                cangtou_tv1.setVisibility(View.GONE);
                cangtou_tv2.setVisibility(View.VISIBLE);
                type = 3;
                if (levelShi != null) {
                    levelShi.clear();
                    myAda.notifyDataSetChanged();
                }
                askData(1, 3);

                break;
            case R.id.cangtou_rl:
                xiandai_tv1.setVisibility(View.GONE);
                xiandai_tv2.setVisibility(View.VISIBLE);
                guti_tv1.setVisibility(View.GONE);
                guti_tv2.setVisibility(View.VISIBLE);
                cifu_tv1.setVisibility(View.GONE);
                cifu_tv2.setVisibility(View.VISIBLE);
                cangtou_tv1.setVisibility(View.VISIBLE);
                cangtou_tv2.setVisibility(View.GONE);
                type = 4;
                if (levelShi != null) {
                    levelShi.clear();
                    myAda.notifyDataSetChanged();
                }
                askData(1, 4);

                break;
        }
    }

    /**
     * Adapts levelShi to the list. getItemId returns the position, which the item click listener
     * relies on to index levelShi.
     */
    class MyAda extends BaseAdapter {

        @Override
        public int getCount() {
            // Returns 0 while the list is null, so the ListView can draw before any data arrives.
            return levelShi != null ? levelShi.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return levelShi.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder vh;
            View v;
            // Row views are recycled. The ViewHolder stored with setTag saves repeating the
            // findViewById lookups on reused rows.
            if (convertView == null) {
                vh = new ViewHolder();
                v = LayoutInflater.from(LevelTaiYangAty.this).inflate(R.layout.history_item_taiyang, null);
                vh.num = (TextView) v.findViewById(R.id.userrank_his);
                vh.tv = (TextView) v.findViewById(R.id.username_his);
                v.setTag(vh);
            } else {
                v = convertView;
                vh = (ViewHolder) convertView.getTag();
            }
            LevelPoetData.ProductionObject sp = levelShi.get(position);
            // Ranks are 1-based. 1–3 get a red badge, 4–6 yellow, 7–10 green, and 11 and above a
            // blue badge with white text.
            int now = position + 1;
            if(now<11){
                if(now<10){
                    vh.num.setText(""+now);
                    if (now<4) {
                        vh.num.setBackgroundResource(R.drawable.red_log);
                    }else if (now>3&&now<7){
                        vh.num.setBackgroundResource(R.drawable.yellow_log);
                    }else if(now>6&&now<10){
                        vh.num.setBackgroundResource(R.drawable.green_log);
                    }
                }else{
                    vh.num.setText("" + now);
                    if(now==10){
                        vh.num.setBackgroundResource(R.drawable.green_log);
                    }
                }

            }else{
                vh.num.setText("" + now);
                vh.num.setTextColor(Color.WHITE);
                vh.num.setBackgroundResource(R.drawable.blue_log);
            }

            String s = sp.getContent();
            if (s != null) {
                // "\n\r" pairs are removed and the ends trimmed before the title line is taken
                // from the content.
                s = s.replace("\n\r", "").trim();
                if (s.isEmpty()) {
                    vh.tv.setText("");
                } else if (s.substring(0, 1) == "\n") {
                    String[] split = s.split("\n\n");
                    if (split[0].charAt(0) == '？') {
                        String replace = split[0].replace("？", "");
                        vh.tv.setText(replace);
                    } else {
                        vh.tv.setText(split[0]);
                    }
                } else if (s.startsWith("\n\n")) {
                    String[] split = s.split("\n\n\n");
                    vh.tv.setText(split[1]);
                } else {
                    // Usual case: the title is the first line. If it starts with a full-width
                    // question mark, every such mark in that line is removed. For example,
                    // "？Title\nbody" shows "Title".
                    String[] split = s.split("\n");
                    if (split[0].substring(0, 1).equals("？")) {
                        String replace = split[0].replace("？", "");
                        vh.tv.setText(replace);
                    } else {
                        vh.tv.setText(split[0]);
                    }
                }
            }
            return v;
        }

        /**
         * Holds the two TextViews of one row: the rank badge and the title.
         */
        class ViewHolder {
            private TextView num;
            private TextView tv;

        }
    }


}

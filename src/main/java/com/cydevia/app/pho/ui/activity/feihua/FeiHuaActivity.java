/*
 * Runs one level of a verse puzzle: the level's verses arrive from the server as comma-separated
 * characters and are scattered on a grid board, and each verse the player solves fills an answer
 * row below the board. onCreate wires the views and the board callbacks in initView and sets the
 * music and sound-effect icons from saved preferences. It then posts two requests to the same
 * endpoint: getDATA builds every list from the level data, while getDATA2 only keeps its own copy
 * in datas for the hint count, which onResume refreshes. The hint button reveals one character at
 * a time of the next unfinished verse and charges a hint on the server, and every path that finds
 * all verses shown ends in initCG, which opens the annotation screen. The completion flags, reveal
 * indexes and partly revealed arrays are shared by the board callbacks, the hint routines and the
 * reset button.
 */
package com.cydevia.app.pho.ui.activity.feihua;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.activity.AppManager;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.projecttext.utils.ICallBack;
import com.cydevia.app.pho.ui.projecttext.utils.RetrofitHelper;
import com.cydevia.app.pho.ui.tools.GsonUtil;
import com.cydevia.app.pho.ui.tools.JsonTools;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;
import com.cydevia.app.pho.ui.tools.ToastTools;

import java.util.ArrayList;
import java.util.HashMap;

import org.zackratos.ultimatebar.UltimateBar;

public class FeiHuaActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Board used when the level has fewer than 16 characters in total; getDATA chooses between it
     * and sudokuview2 and makes only the chosen one visible.
     */
    private com.cydevia.app.pho.ui.activity.feihua.SudokuView sudokuview;
    /**
     * Board used when the level has 16 or more characters, for example three 7-character verses
     * giving 21 cells.
     */
    private com.cydevia.app.pho.ui.activity.feihua.Sudoku1View sudokuview2;
    private TextView textTitle,chishu_tv;
    private GridView giv_1,giv_2,giv_3;
    /**
     * Scratch lists the hint routines use to rebuild each answer row from arrtj, arrtj2 and
     * arrtj2_1; a non-empty last element marks that verse as fully revealed.
     */
    private ArrayList<com.cydevia.app.pho.ui.activity.feihua.FeiHuaBean> stringstianjia1,stringstianjia2,stringstianjia3;
    /**
     * arr, arr2 and arr2_1 hold the answer characters of verses one to three; arrtj, arrtj2 and
     * arrtj2_1 are arrays of the same lengths holding hint-revealed characters, where null or
     * empty means the slot is still hidden.
     */
    private String[] arr,arr2,arrtj,arrtj2,arr2_1,arrtj2_1;
    /**
     * Adapters for giv_1, giv_2 and giv_3, created in getDATA around strings4, strings5 and
     * strings5_1, so those lists are always changed in place and followed by notifyDataSetChanged.
     */
    private FeiHuaAdapter shiChiShiRenAdapter,shiChiShiRenAdapter2,shiChiShiRenAdapter3;
    private  ArrayList<FeiHuaBean> wordList= new ArrayList<>();
    /**
     * Cells shown in the first answer row: one blank per character at first, then the partial hint
     * state, or the full answer from strings1 once the verse is solved.
     */
    private ArrayList<FeiHuaBean> strings4 = new ArrayList<>();//整句1
    private ArrayList<FeiHuaBean> strings5 = new ArrayList<>();//整句2
    private ArrayList<FeiHuaBean> strings5_1 = new ArrayList<>();//整句3
    /**
     * Every character of the level in verse order, handed to the board to scatter.
     */
    private ArrayList<FeiHuaBean> strings3 = new ArrayList<>();//整句
    /**
     * completedType is the last verse solved on the board (1, 2 or 3), 0 at start and after reset,
     * and 4 once initCG has finished the level; completed3 becomes 3 when the third verse is
     * solved.
     */
    private  int completedType = 0,completed3=0;
    /**
     * strings1, strings2 and strings2_1 hold the answer characters of verses one, two and three,
     * copied into the shown rows on a solve or on completion.
     */
    private ArrayList<FeiHuaBean> strings1 =new ArrayList<>();//整句
    private ArrayList<FeiHuaBean> strings2 =new ArrayList<>();//整句
    private ArrayList<FeiHuaBean> strings2_1 =new ArrayList<>();//整句
    /**
     * fid identifies the level and is sent with every level request; startrtype is 1 when
     * annotations may be opened, either from the launching intent or after initCG; hasThirdVerse
     * is 1 only when the level data has a non-empty third verse.
     */
    private int fid, startrtype, nextfid, stattype, pass, degree, nextDegree,hasThirdVerse = 0;
    /**
     * ffbeijing is the background image path from the launching intent, forwarded to every screen
     * opened from here; line1 to line3 come from the level data and go to the board and to the
     * share and purchase screens.
     */
    private String ffbeijing, types, background, sdengji, line1,line2,line3,local_dir = "audiobg";
    /**
     * data is the level loaded once by getDATA; datas is replaced by getDATA2 on every hint-count
     * refresh and is read only for its count.
     */
    private FeiHuaLianXianBean.DataBean data,datas;
    private View youxi_view,top_line;
    private LinearLayout youxi_ll;
    private ImageView yxbeijing_img,yinxiao_img,beijing_img;
    /**
     * Background music player; it is created on a worker thread in initView_yy, so it can still be
     * null for a moment after that method returns.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Shared by every short sound effect so each one-shot player frees itself when its clip ends;
     * the background music player never gets it.
     */
    private final MediaPlayer.OnCompletionListener releaseOnCompletion = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            // The player is released here, so nothing may call it after its clip has ended.
            mp.release();
        }
    };
    private PopupWindow popupWindow3;
    /**
     * revealIndexN is the next character position to reveal in verse N; verseNDone becomes 1 when
     * a hint call finds verse N already fully revealed, which happens on the call after its last
     * character appears.
     */
    private int revealIndex2 = 0,revealIndex1 = 0,revealIndex3 = 0,verse1Done = 0,verse2Done = 0,verse3Done = 0;
    private String s3,str3;
    /**
     * Each completion flag takes its verse number when set (completed1 == 1, completed2 == 2,
     * completed3 == 3), and reset puts all of them back to 0.
     */
    private int completed1 = 0,completed2 = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android 6.0 and later can draw dark status bar icons on a light bar; older versions get
        // the bar tinted gray through UltimateBar instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            UltimateBar ultimateBar = new UltimateBar(this);
            ultimateBar.setColorBar(ContextCompat.getColor(this, R.color.grayc3));
        }
        setContentView(R.layout.activity_fei_hua);
        AppManager appManager=new AppManager();
        appManager.addActivity(this);
        // Runs on every version once the layout is set, so the title-colored tint is the one left
        // on the bar.
        UltimateBar ultimateBar = new UltimateBar(this);
        ultimateBar.setColorBar(ContextCompat.getColor(this, R.color.biaotilv));
        // Order matters: initView reads fid from the intent and creates the views and board
        // listeners that the two requests below and their callbacks use.
        initView();
        initView_yy();
        // Loads the level itself; initXQ2 asks the same endpoint again only for the hint count
        // shown in chishu_tv.
        initXQ();
        initXQ2();
    }

    /**
     * Sets the music and sound-effect icons from saved preferences and starts background music
     * when it is on. A missing preference counts as on, a saved value counts as on only when it is
     * kai, and any other saved value shows the off icon without starting music. The player is
     * built on a new thread because MediaPlayer.create prepares the remote stream synchronously
     * and would otherwise hold up the UI thread; the check on mediaPlayer keeps a call from
     * starting a second copy while one is already playing.
     */
    private void initView_yy() {
        String yXbeijing = SharedPrefrenceTools.getYXbeijing(FeiHuaActivity.this);
        if (!TextUtils.isEmpty(yXbeijing)){
            if (yXbeijing.equals("kai")){
                Glide.with(getApplication()).load("http://cdn.example/uploadPath/pho/tubiao/yx3.png").asBitmap().into(yxbeijing_img);
                if (mediaPlayer==null||!mediaPlayer.isPlaying()) {
                    Thread thread = new Thread() {
                        @Override
                        public void run() {
                            // MediaPlayer.create returns null when the stream cannot be prepared,
                            // hence the check before start.
                            mediaPlayer = MediaPlayer.create(getApplication(), Uri.parse("http://cdn.example/uploadPath/pho/feihualing/beijing/bjyy.mp3"));
                            if (mediaPlayer != null) {
                                mediaPlayer.start();
                            }
                        }
                    };
                    thread.start();
                }
            }else {
                Glide.with(getApplication()).load("http://cdn.example/uploadPath/pho/tubiao/yx1.png").asBitmap().into(yxbeijing_img);
            }
        }else {
            Glide.with(getApplication()).load("http://cdn.example/uploadPath/pho/tubiao/yx3.png").asBitmap().into(yxbeijing_img);
            if (mediaPlayer==null||!mediaPlayer.isPlaying()) {
                Thread thread = new Thread() {
                    @Override
                    public void run() {
                        mediaPlayer = MediaPlayer.create(getApplication(), Uri.parse("http://cdn.example/uploadPath/pho/feihualing/beijing/bjyy.mp3"));
                        if (mediaPlayer != null) {
                            mediaPlayer.start();
                        }
                    }
                };
                thread.start();
            }
        }
        // The effects icon follows the same rule: unset or kai shows the on icon, any other saved
        // value the off icon.
        String yxanniu = SharedPrefrenceTools.getYXANNIU(FeiHuaActivity.this);
        if (!TextUtils.isEmpty(yxanniu)){
            if (yxanniu.equals("kai")){
                Glide.with(getApplication()).load("http://cdn.example/uploadPath/pho/tubiao/yx2.png").asBitmap().into(yinxiao_img);
            }else {
                Glide.with(getApplication()).load("http://cdn.example/uploadPath/pho/tubiao/yx4.png").asBitmap().into(yinxiao_img);
            }
        }else {
            Glide.with(getApplication()).load("http://cdn.example/uploadPath/pho/tubiao/yx2.png").asBitmap().into(yinxiao_img);
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes the activity; stopping the music here keeps it from playing
        // on after the screen closes, and System.gc is only a request to the runtime.
        super.onBackPressed();
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            System.gc();
        }
        finish();
    }

    /**
     * Requests the level for fid and the logged-in user, whose id comes from the stored login
     * data; getDATA handles the reply. It is called only from onCreate, because getDATA appends to
     * its lists without clearing them, so a second reply would double every row.
     */
    private void initXQ() {
        HashMap<String, Object> param = new HashMap<>();
        param.put("fid", "" + fid);
        param.put("uid", "" + JsonTools.otherUserInfor(this, SharedPrefrenceTools.getLoginData(this)).getUserId());
        getDATA(FeiHuaActivity.this, param, Constant.FFL_LIANXIAN);

    }
    /**
     * Requests the same level data only to refresh the hint count; called at start, from onResume
     * and after each charged hint.
     */
    private void initXQ2() {
        HashMap<String, Object> param = new HashMap<>();
        param.put("fid", "" + fid);
        param.put("uid", "" + JsonTools.otherUserInfor(this, SharedPrefrenceTools.getLoginData(this)).getUserId());
        getDATA2(FeiHuaActivity.this, param, Constant.FFL_LIANXIAN);

    }

    /**
     * On a 200 status, stores the reply in datas and shows its count in parentheses, so a count of
     * 3 appears as (3次). Other statuses and failures change nothing, so the hint button keeps
     * using the earlier datas, or does nothing while datas is still null.
     */
    private void getDATA2(FeiHuaActivity feiHuaActivity, HashMap<String, Object> param, String ffllianxian) {
        RetrofitHelper.getInstance().postReturnString(ffllianxian, param, new ICallBack<String>() {

            @Override
            public void OnSuccess(String result) {
                String status = GsonUtil.getJsonFromKey(result, "status");
                if (status.equals("200")) {
                    FeiHuaLianXianBean fhb = GsonUtil.getBeanFromJson(result, FeiHuaLianXianBean.class);
                    datas = fhb.getData();
                    chishu_tv.setText("("+datas.getNum()+"次)");
                }
            }

            @Override
            public void OnFailure(String UserCode) {

            }
        });
    }

    /**
     * Turns the level reply into the board and the answer rows. Each verse arrives as
     * comma-separated characters: a verse a,b,c,d gives four cells in arr and strings1 and four
     * blank placeholders in strings4, and sets giv_1 to four columns. Nothing is built when the
     * status is not 200 or the call fails, which leaves arr null; the reset button checks for
     * that.
     */
    private void getDATA(FeiHuaActivity feiHuaActivity, HashMap<String, Object> param, String ffllianxian) {
        RetrofitHelper.getInstance().postReturnString(ffllianxian, param, new ICallBack<String>() {

            @Override
            public void OnSuccess(String result) {
                String status = GsonUtil.getJsonFromKey(result, "status");
                if (status.equals("200")) {
                    FeiHuaLianXianBean fhb = GsonUtil.getBeanFromJson(result, FeiHuaLianXianBean.class);
                    data = fhb.getData();
                    // nextfid, nextDegree and degree are only passed on to the annotation screen.
                    nextfid = data.getNext();
                    background = data.getNow().getBackground();
                    pass = data.getNow().getPass();
                    degree = data.getNow().getDegree();
                    nextDegree = data.getNextDegree();
                    // degree 1 gives the beginner label, 2 intermediate and any other value
                    // advanced; the title joins the category, that label and the pass number.
                    if (degree==1) {
                        sdengji = "初级";
                    }else if (degree == 2){
                        sdengji = "中级";
                    }else {
                        sdengji = "高级";
                    }
                    textTitle.setText(types+" • "+sdengji+" • 第"+pass+"关");
                    arr = data.getNow().getVerse1().split(",");
                    for (int i = 0; i < arr.length; i++) {
                        strings1.add(new FeiHuaBean(arr[i]));//整句
                    }
                    stattype = data.getNow().getJiesuo().getStat();
                    arr2 = data.getNow().getVerse2().split(",");
                    for (int i = 0; i < arr2.length; i++) {
                        strings2.add(new FeiHuaBean(arr2[i]));//整句
                    }
                    // A third verse is used only when the field is non-empty; otherwise giv_3 is
                    // hidden and the level plays with two verses.
                    if (!TextUtils.isEmpty(data.getNow().getVerse3())){
                        if (!data.getNow().getVerse3().equals("")){
                            giv_3.setVisibility(View.VISIBLE);
                            hasThirdVerse = 1;
                            arr2_1 = data.getNow().getVerse3().split(",");
                            for (int i = 0; i < arr2_1.length; i++) {
                                strings2_1.add(new FeiHuaBean(arr2_1[i]));//整句
                            }
                            // The board gets every character of all three verses in order, for
                            // example three 5-character verses give 15 cells.
                            str3 = data.getNow().getVerse1() +","+data.getNow().getVerse2()+","+data.getNow().getVerse3();
                            String[] split3 = str3.split(",");
                            for (int i = 0; i < split3.length; i++) {
                                strings3.add(new FeiHuaBean(split3[i]));//整句
                            }
                            // The hint arrays start as all null, which the hint routines treat the
                            // same as an empty, hidden slot.
                            arrtj = new String[arr.length];
                            arrtj2 = new String[arr2.length];
                            arrtj2_1 = new String[arr2_1.length];
                            for (int i = 0; i < arr.length; i++) {
                                strings4.add(new FeiHuaBean(""));
                            }
                            for (int i = 0; i < arr2.length; i++) {
                                strings5.add(new FeiHuaBean(""));
                            }
                            for (int i = 0; i < arr2_1.length; i++) {
                                strings5_1.add(new FeiHuaBean(""));
                            }
                            line1 = data.getNow().getLine1();
                            line2 = data.getNow().getLine2();
                            line3 = data.getNow().getLine3();
                            // 15 or fewer cells go to SudokuView and 16 or more to Sudoku1View:
                            // three 5-character verses (15) stay on the smaller board, while three
                            // 7-character verses (21) use the larger one. setword2 is the form
                            // that takes all three lines.
                            if (strings3.size() >= 16) {
                                sudokuview2.setVisibility(View.VISIBLE);
                                sudokuview2.setword2(strings3,line1,line2,line3);
                            } else {
                                sudokuview.setVisibility(View.VISIBLE);
                                sudokuview.setword2(strings3,line1,line2,line3);
                            }
                            // One column per character keeps each blank cell under its own
                            // position in the verse.
                            giv_1.setNumColumns(arr.length);
                            shiChiShiRenAdapter = new FeiHuaAdapter(strings4, FeiHuaActivity.this.getApplicationContext());
                            giv_1.setAdapter(shiChiShiRenAdapter);
                            giv_2.setNumColumns(arr2.length);
                            shiChiShiRenAdapter2 = new FeiHuaAdapter(strings5, FeiHuaActivity.this.getApplicationContext());
                            giv_2.setAdapter(shiChiShiRenAdapter2);
                            giv_3.setNumColumns(arr2_1.length);
                            shiChiShiRenAdapter3 = new FeiHuaAdapter(strings5_1, FeiHuaActivity.this.getApplicationContext());
                            giv_3.setAdapter(shiChiShiRenAdapter3);
                        }
                    }else {
                        giv_3.setVisibility(View.GONE);
                        str3 = data.getNow().getVerse1() +","+data.getNow().getVerse2();
                        String[] split = str3.split(",");
                        for (int i = 0; i < split.length; i++) {
                            strings3.add(new FeiHuaBean(split[i]));//整句
                        }
                        arrtj = new String[arr.length];
                        arrtj2 = new String[arr2.length];
                        for (int i = 0; i < arr.length; i++) {
                            strings4.add(new FeiHuaBean(""));
                        }
                        for (int i = 0; i < arr2.length; i++) {
                            strings5.add(new FeiHuaBean(""));
                        }
                        line1 = data.getNow().getLine1();
                        line2 = data.getNow().getLine2();
                        // Only the two-verse path reloads the background image here; initView has
                        // already loaded it once for both paths.
                        Glide.with(FeiHuaActivity.this).load("http://cdn.example/" + ffbeijing).asBitmap().into(beijing_img);
                        // Same 16-cell threshold as the three-verse path, with the two-line
                        // setword form; two 8-character verses give exactly 16 and use
                        // Sudoku1View.
                        if (strings3.size() >= 16) {
                            sudokuview2.setword(strings3,line1,line2);
                            sudokuview2.setVisibility(View.VISIBLE);
                        } else {
                            sudokuview.setVisibility(View.VISIBLE);
                            sudokuview.setword(strings3,line1,line2);
                        }
                        giv_1.setNumColumns(arr.length);
                        shiChiShiRenAdapter = new FeiHuaAdapter(strings4, FeiHuaActivity.this.getApplicationContext());
                        giv_1.setAdapter(shiChiShiRenAdapter);
                        giv_2.setNumColumns(arr2.length);
                        shiChiShiRenAdapter2 = new FeiHuaAdapter(strings5, FeiHuaActivity.this.getApplicationContext());
                        giv_2.setAdapter(shiChiShiRenAdapter2);
                    }
                }
            }

            @Override
            public void OnFailure(String UserCode) {

            }
        });
    }

    /**
     * Reads the launch extras, looks up the views and routes every clickable view to onClick, then
     * registers the same callback set on both boards so whichever one getDATA shows behaves the
     * same. fid and startrtype fall back to 0 when the caller leaves them out, which keeps the
     * annotation button locked.
     */
    private void initView() {
        fid =getIntent().getIntExtra("fid",0);
        startrtype = getIntent().getIntExtra("startrtype", 0);
        ffbeijing = getIntent().getStringExtra("ffbeijing");
        types = getIntent().getStringExtra("types");
        textTitle =(TextView)findViewById(R.id.textTitle);
        ImageView imageReturn=(ImageView) findViewById(R.id.imgReturn);
        imageReturn.setOnClickListener(this);
        sudokuview = (com.cydevia.app.pho.ui.activity.feihua.SudokuView) findViewById(R.id.sudokuview);
        sudokuview2 = (com.cydevia.app.pho.ui.activity.feihua.Sudoku1View) findViewById(R.id.sudokuview2);
        giv_1 = (GridView) findViewById(R.id.giv_1);
        giv_2 = (GridView) findViewById(R.id.giv_2);
        giv_3 = (GridView) findViewById(R.id.giv_3);
        chishu_tv = (TextView) findViewById(R.id.chishu_tv);
        top_line=findViewById(R.id.top_line);
        // This icon opens the settings panel for music and sound effects.
        ImageView message = (ImageView) findViewById(R.id.txtMessage);
        message.setVisibility(View.VISIBLE);
        //游戏
        youxi_ll = (LinearLayout) findViewById(R.id.youxi_ll);
        youxi_view = findViewById(R.id.youxi_view);
        youxi_view.setOnClickListener(this);
        message.setOnClickListener(this);
        yinxiao_img = (ImageView) findViewById(R.id.yinxiao_img);
        yinxiao_img.setOnClickListener(this);
        yxbeijing_img = (ImageView) findViewById(R.id.yxbeijing_img);
        yxbeijing_img.setOnClickListener(this);
        //游戏end
        ImageView feihua_fenxiang=(ImageView) findViewById(R.id.feihua_fenxiang);
        ImageView feihua_tishi=(ImageView) findViewById(R.id.feihua_tishi);
        ImageView feihua_chongzhi=(ImageView) findViewById(R.id.feihua_chongzhi);
        ImageView feihua_zhujie=(ImageView) findViewById(R.id.feihua_zhujie);
        ImageView suoming_img=(ImageView) findViewById(R.id.suoming_img);
        ImageView tishi_ximg=(ImageView) findViewById(R.id.tishi_ximg);
        beijing_img=(ImageView) findViewById(R.id.beijing_img);
        // Loads the level background from the path passed in the intent.
        Glide.with(FeiHuaActivity.this).load("http://cdn.example/"+ffbeijing).asBitmap().into(beijing_img);
        feihua_zhujie.setOnClickListener(this);
        suoming_img.setOnClickListener(this);
        feihua_chongzhi.setOnClickListener(this);
        feihua_tishi.setOnClickListener(this);
        feihua_fenxiang.setOnClickListener(this);
        Glide.with(FeiHuaActivity.this).load("http://cdn.example/uploadPath/pho/feihualing/tubiao/t2.png").asBitmap().into(feihua_fenxiang);
        Glide.with(FeiHuaActivity.this).load("http://cdn.example/uploadPath/pho/feihualing/tubiao/t12.png").asBitmap().into(feihua_chongzhi);
        Glide.with(FeiHuaActivity.this).load("http://cdn.example/uploadPath/pho/feihualing/tubiao/t3.png").asBitmap().into(feihua_zhujie);
        Glide.with(FeiHuaActivity.this).load("http://cdn.example/uploadPath/pho/feihualing/tubiao/t4.png").asBitmap().into(suoming_img);
        Glide.with(FeiHuaActivity.this).load("http://cdn.example/uploadPath/pho/feihualing/tubiao/t18.png").asBitmap().into(tishi_ximg);
        Glide.with(FeiHuaActivity.this).load(R.drawable.feihua_tishi_beijing).asBitmap().into(feihua_tishi);
        // Reassigned before any adapter exists, so the adapter created later in getDATA still
        // wraps this same list.
        strings5 = new ArrayList<>();
        // The hint scratch lists must exist before the first hint or reset, because both clear
        // them without a null check.
        stringstianjia1 = new ArrayList<>();
        stringstianjia2 = new ArrayList<>();
        stringstianjia3 = new ArrayList<>();
        // The board calls onClick, onClick_2 and onClick_3 when the player completes verse one,
        // two or three; each copies that verse's answer into its row, records it in completedType
        // and its own flag, and plays the correct sound. onClick2 reports the whole level solved,
        // onClickCW a wrong pick and onClickDJ a plain tap.
        sudokuview.setOnItemClickListener(new com.cydevia.app.pho.ui.activity.feihua.SudokuView.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                strings4.clear();
                strings4.addAll(strings1);
                // The adapters exist only after the level data has arrived, so these callbacks
                // rely on the board not reporting a solve before getDATA has built the rows.
                shiChiShiRenAdapter.notifyDataSetChanged();
                completedType = 1;
                completed1 = 1;
                initZQ();
            }

            @Override
            public void onClick_2(int position) {
                strings5.clear();
                strings5.addAll(strings2);
                shiChiShiRenAdapter2.notifyDataSetChanged();
                completedType = 2;
                completed2 = 2;
                initZQ();
            }

            @Override
            public void onClick_3(int position) {
                strings5_1.clear();
                strings5_1.addAll(strings2_1);
                shiChiShiRenAdapter3.notifyDataSetChanged();
                completedType = 3;
                completed3 = 3;
                initZQ();
            }

            @Override
            public void onClick2(int position) {
                // Only this board shows the success toast; both boards then run initCG and play
                // the correct sound.
                ToastTools.showToast(getApplicationContext(),"成功");
                initCG();
                initZQ();
            }

            @Override
            public void onClickCW() {
                initCW();
            }

            @Override
            public void onClickDJ() {
                initDJ();
            }
        });
        // Same handling for the larger board; setting the two flags in the other order changes
        // nothing, since both are plain fields.
        sudokuview2.setOnItemClickListener(new com.cydevia.app.pho.ui.activity.feihua.Sudoku1View.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                strings4.clear();
                strings4.addAll(strings1);
                shiChiShiRenAdapter.notifyDataSetChanged();
                completed1 = 1;
                completedType = 1;
                initZQ();
            }

            @Override
            public void onClick_2(int position) {
                strings5.clear();
                strings5.addAll(strings2);
                shiChiShiRenAdapter2.notifyDataSetChanged();
                completed2 = 2;
                completedType = 2;
                initZQ();
            }

            @Override
            public void onClick_3(int position) {
                strings5_1.clear();
                strings5_1.addAll(strings2_1);
                shiChiShiRenAdapter3.notifyDataSetChanged();
                completed3 = 3;
                completedType = 3;
                initZQ();
            }

            @Override
            public void onClick2(int position) {
                initCG();
                initZQ();
            }

            @Override
            public void onClickCW() {
                initCW();
            }

            @Override
            public void onClickDJ() {
                initDJ();
            }
        });
        // Runs after every view and listener is in place, so the help page opens over a fully
        // set-up screen.
        initPD();
    }

    /**
     * Plays the tap sound when effects are on, by the same rule as the icons: unset or kai plays,
     * any other saved value stays silent. Each call makes its own player, so quick taps can
     * overlap, and releaseOnCompletion frees each one when its clip ends.
     */
    private void initDJ() {
        String yxanniu = SharedPrefrenceTools.getYXANNIU(FeiHuaActivity.this);
        if (!TextUtils.isEmpty(yxanniu)) {
            if (yxanniu.equals("kai")) {
                MediaPlayer mediaPlayer = MediaPlayer.create(getApplication(), R.raw.dianji);
                mediaPlayer.setOnCompletionListener(releaseOnCompletion);
                mediaPlayer.start();
            }
        } else {
            MediaPlayer mediaPlayer = MediaPlayer.create(getApplication(), R.raw.dianji);
            mediaPlayer.setOnCompletionListener(releaseOnCompletion);
            mediaPlayer.start();
        }
    }

    /**
     * Plays the wrong-answer sound under the same effects rule as initDJ.
     */
    private void initCW() {
        String yxanniu = SharedPrefrenceTools.getYXANNIU(FeiHuaActivity.this);
        if (!TextUtils.isEmpty(yxanniu)) {
            if (yxanniu.equals("kai")) {
                MediaPlayer mediaPlayer = MediaPlayer.create(getApplication(), R.raw.cuowu);
                mediaPlayer.setOnCompletionListener(releaseOnCompletion);
                mediaPlayer.start();
            }
        } else {
            MediaPlayer mediaPlayer = MediaPlayer.create(getApplication(), R.raw.cuowu);
            mediaPlayer.setOnCompletionListener(releaseOnCompletion);
            mediaPlayer.start();
        }
    }

    /**
     * Plays the correct-answer sound under the same effects rule as initDJ; called after each
     * solved verse and after a full solve.
     */
    private void initZQ() {
        String yxanniu = SharedPrefrenceTools.getYXANNIU(FeiHuaActivity.this);
        if (!TextUtils.isEmpty(yxanniu)) {
            if (yxanniu.equals("kai")) {
                MediaPlayer mediaPlayer = MediaPlayer.create(getApplication(), R.raw.zhengque);
                mediaPlayer.setOnCompletionListener(releaseOnCompletion);
                mediaPlayer.start();
            }
        } else {
            MediaPlayer mediaPlayer = MediaPlayer.create(getApplication(), R.raw.zhengque);
            mediaPlayer.setOnCompletionListener(releaseOnCompletion);
            mediaPlayer.start();
        }
    }

    /**
     * Shows the help page only while the isFirstRun flag in the share preferences is unset or
     * true. The flag is set to false and committed synchronously before the help activity starts,
     * so the page does not come back even if it is left at once. biaoji 1 marks this automatic
     * opening; the help button sends biaoji 2.
     */
    private void initPD() {
        SharedPreferences preferences = getSharedPreferences("share", Context.MODE_PRIVATE);
        //取出一个boolean值，初始值为true
        boolean isFirst_byim = preferences.getBoolean("isFirstRun", true);
        //得到能修改preferences中内容的editor
        SharedPreferences.Editor editor = preferences.edit();

        if (isFirst_byim) {
            //首次运行时显示帮助页，之后不再显示
            editor.putBoolean("isFirstRun", false);
            editor.commit();
            //提交更改！
            Intent i = new Intent(FeiHuaActivity.this, FeiHuaBangZhuActivity.class);
            i.putExtra("background", ffbeijing);
            i.putExtra("biaoji", 1);
            startActivity(i);
        }
    }
    /**
     * Handles every clickable view wired in initView. The hint case depends on completedType, the
     * completed and verseDone flags and datas, and reset puts the flags and indexes back to their
     * start values so the level can be replayed without reloading.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgReturn:
                // Stops the music before closing, as onBackPressed does.
                if (mediaPlayer != null) {
                    mediaPlayer.stop();
                    System.gc();
                }
                finish();
                break;
            case R.id.suoming_img:
                Intent intentsm = new Intent(FeiHuaActivity.this, FeiHuaBangZhuActivity.class);
                intentsm.putExtra("background", ffbeijing);
                intentsm.putExtra("biaoji", 2);
                startActivity(intentsm);
                break;
            case R.id.feihua_zhujie:
                // Annotations open only once unlocked, with startrtype 1 coming from the launching
                // intent or from initCG after a finish; this button sends type 1, while initCG
                // sends type 2.
                if (startrtype==1) {
                    Intent in=new Intent(FeiHuaActivity.this, FeiHuaWCZhujieActivity.class);
                    in.putExtra("fid", fid);
                    in.putExtra("nextfid", nextfid);
                    in.putExtra("background", ffbeijing);
                    in.putExtra("type", 1);
                    in.putExtra("types", types);
                    in.putExtra("nextDegree", nextDegree);
                    in.putExtra("degree", degree);
                    startActivity(in);
                }else {
                    ToastTools.showToast(FeiHuaActivity.this, "解锁后才能查看注解");
                }
                break;
            case R.id.feihua_chongzhi:
                // Nothing to reset until getDATA has filled arr and arr2.
                if (arr == null || arr2 == null) {
                    break;
                }
                ToastTools.showToast(this,"已重置");
                // Every reveal index and completion flag goes back to 0, so the next hint starts
                // at the first character of verse one.
                revealIndex2 = 0;
                revealIndex1 = 0; revealIndex3 = 0;verse1Done = 0;verse2Done = 0;verse3Done = 0;
                completedType = 0; completed3 = 0; completed1 = 0; completed2 = 0;
                strings4.clear();
                strings5.clear();
                stringstianjia1.clear();
                stringstianjia2.clear();
                // New all-null hint arrays and fresh blank placeholders give each row its empty
                // starting state; the lists are refilled in place because the adapters hold them.
                arrtj = new String[arr.length];
                arrtj2 = new String[arr2.length];
                for (int i = 0; i < arr.length; i++) {
                    strings4.add(new FeiHuaBean(""));
                }
                for (int i = 0; i < arr2.length; i++) {
                    strings5.add(new FeiHuaBean(""));
                }
                if (hasThirdVerse==1){
                    strings5_1.clear();
                    stringstianjia3.clear();
                    arrtj2_1 = new String[arr2_1.length];
                    for (int i = 0; i < arr2_1.length; i++) {
                        strings5_1.add(new FeiHuaBean(""));
                    }
                    // setword2 with only the characters resets the board picked by the same
                    // 16-cell threshold as in getDATA.
                    if (strings3.size() >= 16) {
                        sudokuview2.setword2(strings3);
                        sudokuview2.setVisibility(View.VISIBLE);
                    } else {
                        sudokuview.setword2(strings3);
                        sudokuview.setVisibility(View.VISIBLE);
                    }
                    shiChiShiRenAdapter3.notifyDataSetChanged();
                }else {
                    if (strings3.size() >= 16) {
                        sudokuview2.setword2(strings3);
                        sudokuview2.setVisibility(View.VISIBLE);
                    } else {
                        sudokuview.setword2(strings3);
                        sudokuview.setVisibility(View.VISIBLE);
                    }
                }
                shiChiShiRenAdapter2.notifyDataSetChanged();
                shiChiShiRenAdapter.notifyDataSetChanged();
                break;
            case R.id.feihua_tishi:
                // datas arrives with getDATA2; until then the hint button does nothing.
                if (datas == null) {
                    break;
                }
                // With a hint left, initShiYong charges it on the server and an initShi routine
                // reveals a character; the charge is sent before that routine runs, whatever
                // branch it then takes. With none left, the purchase screen opens instead.
                if (hasThirdVerse==1){
                    if (datas.getNum()>0){
                        // Three-verse routing: with nothing solved the hint starts on verse one;
                        // otherwise the first matching test sends it to the verse after the one
                        // last solved or fully hinted. completedType 4 after a finish falls
                        // through to the all-shown message. For example, solving verse two first
                        // with verse one untouched gives completedType 2, so the hint goes to
                        // verse three.
                        if (completedType == 0){
                            initShiYong();
                            initShi1();
                        }else if (completedType == 1||verse1Done == 1){
                            initShiYong();
                            initShi2();
                        }else if (completedType == 2||verse2Done == 1){
                            initShiYong();
                            initShi3();
                        }else if (completedType == 3||verse3Done == 1){
                            initShiYong();
                            initShi1();
                        }else {
                            ToastTools.showToast(getApplication(), "诗句已全部提示");
                            initCG();
                        }
                    }else {
                        // Out of hints: the purchase screen gets the level's text and lines, and
                        // for three-verse levels also da 2, the real third line and goumai 1.
                        Intent intent = new Intent(FeiHuaActivity.this, FeiHuaGouMaiActivity.class);
                        intent.putExtra("pass", pass);
                        intent.putExtra("background", ffbeijing);
                        intent.putExtra("str3", str3);
                        intent.putExtra("line1", line1);
                        intent.putExtra("line2", line2);
                        intent.putExtra("types", types);
                        intent.putExtra("degree", degree);
                        if (hasThirdVerse==1){
                            intent.putExtra("da", 2);
                            intent.putExtra("line3", line3);
                        }else {
                            intent.putExtra("da", 1);
                            intent.putExtra("line3", line1);
                        }
                        intent.putExtra("goumai", hasThirdVerse);
                        startActivity(intent);
                    }
                }else {
                    if (datas.getNum()>0){
                        // Two-verse routing: with nothing solved the hint starts on verse one.
                        // Once verse one is solved or fully hinted, the hint goes to verse two
                        // unless that is done too, and the reverse holds when verse two finished
                        // first. Example: verse two solved on the board with verse one untouched
                        // gives completedType 2, so the hint reveals on verse one.
                        if (completedType == 0){
                            initShiYong();
                            initShi1();
                        }else if (completedType == 1||verse1Done == 1){
                            if (completedType == 2||verse2Done == 1){
                                ToastTools.showToast(getApplication(), "诗句已全部提示");
                                initCG();
                            }else {
                                initShiYong();
                                initShi2();
                            }
                        }else if (completedType == 2||verse2Done == 1){
                            if (completedType == 1||verse1Done == 1){
                                ToastTools.showToast(getApplication(), "诗句已全部提示");
                                initCG();
                            }else {
                                initShiYong();
                                initShi1();
                            }
                        }else {
                            ToastTools.showToast(getApplication(), "诗句已全部提示");
                            initCG();
                        }
                    }else {
                        // The two-verse purchase request sends the level's two lines and no da,
                        // line3 or goumai extra.
                        Intent intent = new Intent(FeiHuaActivity.this, FeiHuaGouMaiActivity.class);
                        intent.putExtra("pass", pass);
                        intent.putExtra("background", ffbeijing);
                        intent.putExtra("str3", str3);
                        intent.putExtra("line1", line1);
                        intent.putExtra("line2", line2);
                        intent.putExtra("types", types);
                        intent.putExtra("degree", degree);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.feihua_fenxiang:
                // The share screen gets the whole level text in str3 plus the separate lines.
                Intent intent = new Intent(FeiHuaActivity.this, FeiHuaFenXiangActivity.class);
                intent.putExtra("pass", pass);
                intent.putExtra("background", ffbeijing);
                intent.putExtra("str3", str3);
                intent.putExtra("line1", line1);
                intent.putExtra("line2", line2);
                intent.putExtra("degree", degree);
                // da 2 with the real third line for three-verse levels; otherwise da 1, with line1
                // repeated as line3.
                if (hasThirdVerse==1){
                    intent.putExtra("da", 2);
                    intent.putExtra("line3", line3);
                }else {
                    intent.putExtra("da", 1);
                    intent.putExtra("line3", line1);
                }
                intent.putExtra("types", types);
                startActivity(intent);
                break;
            case R.id.txtMessage:
                // Opens the settings panel together with youxi_view, whose own case closes both.
                // The icons are refreshed from preferences by the same unset-means-on rule as
                // initView_yy, without touching the music.
                youxi_ll.setVisibility(View.VISIBLE);
                youxi_view.setVisibility(View.VISIBLE);
                String yXbeijing = SharedPrefrenceTools.getYXbeijing(FeiHuaActivity.this);
                if (!TextUtils.isEmpty(yXbeijing)) {
                    if (yXbeijing.equals("kai")) {
                        Glide.with(getApplication()).load("http://cdn.example/uploadPath/pho/tubiao/yx3.png").asBitmap().into(yxbeijing_img);
                    } else {
                        Glide.with(getApplication()).load("http://cdn.example/uploadPath/pho/tubiao/yx1.png").asBitmap().into(yxbeijing_img);
                    }
                } else {
                    Glide.with(getApplication()).load("http://cdn.example/uploadPath/pho/tubiao/yx3.png").asBitmap().into(yxbeijing_img);
                }
                String yxanniu = SharedPrefrenceTools.getYXANNIU(FeiHuaActivity.this);
                if (!TextUtils.isEmpty(yxanniu)) {
                    if (yxanniu.equals("kai")) {
                        Glide.with(getApplication()).load("http://cdn.example/uploadPath/pho/tubiao/yx2.png").asBitmap().into(yinxiao_img);
                    } else {
                        Glide.with(getApplication()).load("http://cdn.example/uploadPath/pho/tubiao/yx4.png").asBitmap().into(yinxiao_img);
                    }
                } else {
                    Glide.with(getApplication()).load("http://cdn.example/uploadPath/pho/tubiao/yx2.png").asBitmap().into(yinxiao_img);
                }
                break;
            case R.id.youxi_view://游戏中心close
                youxi_ll.setVisibility(View.GONE);
                youxi_view.setVisibility(View.GONE);
                break;
            case R.id.yinxiao_img://音效
                // Toggles the effects preference: unset or kai becomes guan with the off icon, and
                // any other value becomes kai with the on icon. initDJ, initCW and initZQ read the
                // preference on every call, so the next sound follows the change.
                String yxanniu1 = SharedPrefrenceTools.getYXANNIU(FeiHuaActivity.this);
                if (!TextUtils.isEmpty(yxanniu1)) {
                    if (yxanniu1.equals("kai")) {
                        Glide.with(getApplication()).load("http://cdn.example/uploadPath/pho/tubiao/yx4.png").asBitmap().into(yinxiao_img);
                        SharedPrefrenceTools.saveYXANNIU(FeiHuaActivity.this, "guan");
                    } else {
                        Glide.with(getApplication()).load("http://cdn.example/uploadPath/pho/tubiao/yx2.png").asBitmap().into(yinxiao_img);
                        SharedPrefrenceTools.saveYXANNIU(FeiHuaActivity.this, "kai");
                    }
                } else {
                    Glide.with(getApplication()).load("http://cdn.example/uploadPath/pho/tubiao/yx4.png").asBitmap().into(yinxiao_img);
                    SharedPrefrenceTools.saveYXANNIU(FeiHuaActivity.this, "guan");
                }
                break;
            case R.id.yxbeijing_img://背景音乐
                // Music toggles by the player's actual state, not by the preference: if it is
                // playing, it pauses and guan is saved. Otherwise kai is saved first, so that
                // initView_yy, which reads the preference, builds and starts a player when none
                // exists; an existing paused player simply resumes.
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    Glide.with(getApplication()).load("http://cdn.example/uploadPath/pho/tubiao/yx1.png").asBitmap().into(yxbeijing_img);
                    mediaPlayer.pause();
                    SharedPrefrenceTools.saveYXbeijing(FeiHuaActivity.this, "guan");
                } else {
                    Glide.with(getApplication()).load("http://cdn.example/uploadPath/pho/tubiao/yx3.png").asBitmap().into(yxbeijing_img);
                    SharedPrefrenceTools.saveYXbeijing(FeiHuaActivity.this, "kai");
                    if (mediaPlayer == null) {
                        initView_yy();
                    } else {
                        mediaPlayer.start();
                    }
                }
                break;
            default:
                break;
        }
    }

    // Shows the complete verses, then opens the annotation page after a short delay.
    private void initCG() {
        // Finishes the level: startrtype 1 unlocks the annotation button, rows one and two get
        // their full answers, and completedType 4 makes later hint taps report that everything is
        // shown. Only rows one and two and the smaller board are changed here. The 900 ms sleep
        // runs on a worker thread, so the filled rows stay on screen for a moment before the
        // annotation screen opens with type 2 and the next level's fid and degree.
        startrtype = 1;
        strings5.clear();
        strings5.addAll(strings2);
        shiChiShiRenAdapter2.notifyDataSetChanged();
        strings4.clear();
        strings4.addAll(strings1);
        shiChiShiRenAdapter.notifyDataSetChanged();
        sudokuview.setVisibility(View.GONE);

        completedType = 4;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(900);
                    Intent intent=new Intent(FeiHuaActivity.this, FeiHuaWCZhujieActivity.class);
                    intent.putExtra("fid", fid);
                    intent.putExtra("type", 2);
                    intent.putExtra("background", ffbeijing);
                    intent.putExtra("nextfid", nextfid);
                    intent.putExtra("types", types);
                    intent.putExtra("nextDegree", nextDegree);
                    intent.putExtra("degree", degree);
                    startActivity(intent);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }

    // Reveals one more character of the first verse as a hint.
    private void initShi1() {
        // A verse counts as fully revealed when the last cell of its previous hint state is
        // non-empty, since reveals fill cells strictly left to right; the flag is therefore set on
        // the call after the last character appears.
        if (stringstianjia1!=null&&stringstianjia1.size()>0) {
            if (stringstianjia1.get(stringstianjia1.size() - 1).getName() != null) {
                if (!stringstianjia1.get(stringstianjia1.size() - 1).getName().equals("")) {
                    verse1Done = 1;
                }
            }
        }
        // Verse one done: a three-verse level finishes when both other verses are solved or both
        // fully hinted, and otherwise passes the hint to verse three if verse two is finished or
        // to verse two if not. A two-verse level finishes when completedType is 2 or verse two is
        // fully hinted, and otherwise passes the hint to verse two.
        if (verse1Done == 1){
            if (hasThirdVerse==1){
                if (completed2 == 2&&completed3 == 3){
                    ToastTools.showToast(getApplication(), "诗句已全部提示");
                    initCG();
                }else if (verse2Done == 1&&verse3Done == 1){
                    ToastTools.showToast(getApplication(), "诗句已全部提示");
                    initCG();
                }else {
                    if (completed2 == 2){
                        initShi3();
                    }else if (verse2Done == 1){
                        initShi3();
                    }else {
                        initShi2();
                    }
                }
            }else {
                if (completedType == 2){
                    ToastTools.showToast(getApplication(), "诗句已全部提示");
                    initCG();
                }else if (verse2Done == 1){
                    ToastTools.showToast(getApplication(), "诗句已全部提示");
                    initCG();
                }else {
                    initShi2();
                }
            }
        }else {
            // Reveals the character at revealIndex1 and turns every other hidden slot from null
            // into empty, leaving filled slots alone. Example with answer A,B,C,D: the first call
            // gives A,,, with index 1, the fourth gives A,B,C,D with index 4, and a fifth call
            // sets verse1Done instead of revealing.
            stringstianjia1.clear();
            for (int i = 0; i < arr.length; i++) {
                if (arrtj[i] == null||arrtj[i].equals("")){
                    if (i == revealIndex1){
                        arrtj[revealIndex1] = arr[i];
                    }else {
                        arrtj[i] = "";
                    }
                }
            }
            revealIndex1++;
            // strings4 is cleared on each pass and filled once after the loop, so the row ends up
            // holding exactly the rebuilt hint state.
            for (int i = 0; i < arrtj.length; i++) {
                strings4.clear();
                stringstianjia1.add(new FeiHuaBean(arrtj[i]));
            }
            strings4.addAll(stringstianjia1);
            shiChiShiRenAdapter.notifyDataSetChanged();
            // If this call revealed the last character, the level finishes at once when the other
            // verses already pass the same completion tests as above; otherwise the next hint call
            // marks verse one done and moves on.
            if (stringstianjia1 != null && stringstianjia1.size() > 0) {
                if (stringstianjia1.get(stringstianjia1.size() - 1).getName() != null) {
                    if (!stringstianjia1.get(stringstianjia1.size() - 1).getName().equals("")) {
                        if (hasThirdVerse==1){
                            if (completed2 == 2&&completed3 == 3){
                                ToastTools.showToast(getApplication(), "诗句已全部提示");
                                initCG();
                            }else if (verse2Done == 1&&verse3Done == 1){
                                ToastTools.showToast(getApplication(), "诗句已全部提示");
                                initCG();
                            }
                        }else {
                            if (completed2 == 2){
                                ToastTools.showToast(getApplication(), "诗句已全部提示");
                                initCG();
                            }else if (verse2Done == 1){
                                ToastTools.showToast(getApplication(), "诗句已全部提示");
                                initCG();
                            }
                        }
                    }
                }
            }
        }
    }

    // Reveals one more character of the third verse as a hint.
    private void initShi3() {
        // Same last-cell test as initShi1, for verse three.
        if (stringstianjia3!=null&&stringstianjia3.size()>0) {
            if (stringstianjia3.get(stringstianjia3.size() - 1).getName() != null) {
                if (!stringstianjia3.get(stringstianjia3.size() - 1).getName().equals("")) {
                    verse3Done = 1;
                }
            }
        }
        // Verse three done: finish when verses one and two are each solved or fully hinted;
        // otherwise pass the hint to verse one if verse two is finished and to verse two if it is
        // not.
        if (verse3Done == 1){
            if (completed1 == 1&&completed2 == 2){
                ToastTools.showToast(getApplication(), "诗句已全部提示");
                initCG();
            }else if ((verse2Done == 1||completed2 == 2)&&(verse1Done == 1||completed1 == 1)){
                ToastTools.showToast(getApplication(), "诗句已全部提示");
                initCG();
            }else {
                if (completed2 == 2){
                    initShi1();
                }else if (verse2Done == 1){
                    initShi1();
                }else {
                    initShi2();
                }
            }
        }else {
            // Same reveal step as initShi1, applied to arr2_1 and arrtj2_1 and shown through
            // strings5_1 in giv_3.
            stringstianjia3.clear();
            for (int i = 0; i < arr2_1.length; i++) {
                if (arrtj2_1[i] == null||arrtj2_1[i].equals("")){
                    if (i == revealIndex3){
                        arrtj2_1[revealIndex3] = arr2_1[i];
                    }else {
                        arrtj2_1[i] = "";
                    }
                }
            }
            revealIndex3++;
            for (int i = 0; i < arrtj2_1.length; i++) {
                strings5_1.clear();
                stringstianjia3.add(new FeiHuaBean(arrtj2_1[i]));
            }
            strings5_1.addAll(stringstianjia3);
            shiChiShiRenAdapter3.notifyDataSetChanged();
            // After the final character, the level finishes when verses one and two are both
            // solved or both fully hinted.
            if (stringstianjia3 != null && stringstianjia3.size() > 0) {
                if (stringstianjia3.get(stringstianjia3.size() - 1).getName() != null) {
                    if (!stringstianjia3.get(stringstianjia3.size() - 1).getName().equals("")) {
                        if (completed1 == 1&&completed2 == 2){
                            ToastTools.showToast(getApplication(), "诗句已全部提示");
                            initCG();
                        }else if (verse2Done == 1&&verse1Done == 1){
                            ToastTools.showToast(getApplication(), "诗句已全部提示");
                            initCG();
                        }
                    }
                }
            }
        }
    }

    /**
     * Charges one hint on the server for the logged-in user; only a 200 reply runs initXQ2, so
     * datas and the shown count change only after the server confirms, and datas.getNum holds the
     * earlier value until then.
     */
    private void initShiYong() {
        HashMap<String, Object> param = new HashMap<>();
        param.put("uid", "" + JsonTools.otherUserInfor(this, SharedPrefrenceTools.getLoginData(this)).getUserId());
        getShiYong(FeiHuaActivity.this, param, Constant.FFL_SHIYONG);
    }

    private void getShiYong(FeiHuaActivity feiHuaActivity, HashMap<String, Object> param, String shiyong) {
        RetrofitHelper.getInstance().postReturnString(shiyong, param, new ICallBack<String>() {

            @Override
            public void OnSuccess(String result) {
                String status = GsonUtil.getJsonFromKey(result, "status");
                if (status.equals("200")) {
                    initXQ2();
                }
            }

            @Override
            public void OnFailure(String UserCode) {

            }
        });
    }

    // Reveals one more character of the second verse as a hint.
    private void initShi2() {
        // Same last-cell test as initShi1, for verse two.
        if (stringstianjia2!=null&&stringstianjia2.size()>0) {
            if (stringstianjia2.get(stringstianjia2.size() - 1).getName() != null) {
                if (!stringstianjia2.get(stringstianjia2.size() - 1).getName().equals("")) {
                    verse2Done = 1;
                }
            }
        }
        // Verse two done: a three-verse level finishes when verses one and three are both solved
        // or both fully hinted. Otherwise the hint goes to verse three when verse three or verse
        // two was solved or verse one is fully hinted, and to verse one in the remaining case. A
        // two-verse level finishes when completedType is 1 or verse one is fully hinted, and
        // otherwise passes the hint to verse one.
        if (verse2Done == 1){
            if (hasThirdVerse==1){
                if (completed1 == 1&&completed3 == 3){
                    ToastTools.showToast(getApplication(), "诗句已全部提示");
                    initCG();
                }else if (verse1Done == 1&&verse3Done == 1){
                    ToastTools.showToast(getApplication(), "诗句已全部提示");
                    initCG();
                }else {
                    if (completed3 == 3){
                        initShi3();
                    }else if (completed2 == 2||verse1Done == 1){
                        initShi3();
                    }else {
                        initShi1();
                    }
                }
            }else {
                if (completedType == 1){
                    ToastTools.showToast(getApplication(), "诗句已全部提示");
                    initCG();
                }else if (verse1Done == 1){
                    ToastTools.showToast(getApplication(), "诗句已全部提示");
                    initCG();
                }else {
                    initShi1();
                }
            }
        }else {
            // Same reveal step as initShi1, applied to arr2 and arrtj2 and shown through strings5
            // in giv_2.
            stringstianjia2.clear();
            for (int i = 0; i < arr2.length; i++) {
                if (arrtj2[i] == null||arrtj2[i].equals("")){
                    if (i == revealIndex2){
                        arrtj2[revealIndex2] = arr2[i];
                    }else {
                        arrtj2[i] = "";
                    }
                }
            }
            revealIndex2++;
            for (int i = 0; i < arrtj2.length; i++) {
                strings5.clear();
                stringstianjia2.add(new FeiHuaBean(arrtj2[i]));
            }
            strings5.addAll(stringstianjia2);
            shiChiShiRenAdapter2.notifyDataSetChanged();
            // After the final character, a three-verse level finishes when verses one and three
            // are both solved or both fully hinted, and a two-verse level when completedType is 1
            // or verse one is fully hinted.
            if (stringstianjia2 != null && stringstianjia2.size() > 0) {
                if (stringstianjia2.get(stringstianjia2.size() - 1).getName() != null) {
                    if (!stringstianjia2.get(stringstianjia2.size() - 1).getName().equals("")) {
                        if (hasThirdVerse==1){
                            if (completed1 == 1&&completed3 == 3){
                                ToastTools.showToast(getApplication(), "诗句已全部提示");
                                initCG();
                            }else if (verse1Done == 1&&verse3Done == 1){
                                ToastTools.showToast(getApplication(), "诗句已全部提示");
                                initCG();
                            }
                        }else {
                            if (completedType == 1){
                                ToastTools.showToast(getApplication(), "诗句已全部提示");
                                initCG();
                            }else if (verse1Done == 1){
                                ToastTools.showToast(getApplication(), "诗句已全部提示");
                                initCG();
                            }
                        }
                    }
                }
            }
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the hint count each time the screen comes back, for example after the purchase
        // screen closes; on first start this repeats the request onCreate has already made.
        initXQ2();
    }

}

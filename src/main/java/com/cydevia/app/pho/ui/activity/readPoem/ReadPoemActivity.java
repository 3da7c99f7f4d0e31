/*
 * Shows one saved work passed in the launching Intent (its picture, two credits and its poem) and
 * plays the work's audio while picking out the poem line that matches the playback position.
 * onCreate builds the views and reads the MyWorksBean; initView and setData then fill the
 * PoemColor list and color the poem text. If the bean has an audio path, onCreate turns it into a
 * full URL and creates a Player on the UI thread. Each seek bar change turns the position into
 * elapsed and total times, maps the elapsed seconds to a line index kept in scollnum, recolors
 * that line and scrolls the list to it. The toggle button starts or pauses the player and shows or
 * hides the list; onPause unchecks it and onDestroy stops the player.
 */
package com.cydevia.app.pho.ui.activity.readPoem;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.activity.BaseAty;
import com.cydevia.app.pho.ui.activity.vip.DredgeVipActivity;
import com.cydevia.app.pho.ui.adapter.readPoem.ReadPoemWordAdapter;
import com.cydevia.app.pho.ui.beans.MyWorksBean;
import com.cydevia.app.pho.ui.beans.PoemColor;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.network.LoadImage;
import com.cydevia.app.pho.ui.tools.Player;
import com.cydevia.app.pho.ui.tools.ShareReadPeomTools;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.zackratos.ultimatebar.UltimateBar;

public class ReadPoemActivity extends BaseAty implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private ReadPoemWordAdapter adapter;//ListView适配器
    /**
     * One PoemColor per poem line, in order; setData hands this same list to the adapter, and the
     * seek bar listener recolors its entries in place, so each change must be followed by
     * adapter.notifyDataSetChanged.
     */
    public List<PoemColor> lst = new ArrayList<>();//ListView数据

    private TextView item_pic_name;//吟诗作者
    private TextView item_poem_name;//书法作者
    private ImageView item_image;//图片
    private ImageView sharImg;//分享图片
    private SeekBar musicProgress;//播放进度
    private TextView titleTv;//标题
    private Button back;//返回按钮
    private TextView item_poem_content; //诗词内容
    private RelativeLayout nowDredgeViplayout; //如果不是会员显示的布局
    private TextView nowDredgeVipBtn;//如果不是会员 立即开通会员的按钮
    private Resources res;//多语言
    /**
     * Shown in onCreate and not cancelable by the user; onCreate dismisses it at once only when
     * the work has no audio address.
     */
    public ProgressDialog progressDialog;
    private MyWorksBean bean;//保存的作品信息
    private Player player;//音乐播放器对象
    public ListView listView;//诗词内容滚动显示控件
    /**
     * Starts as the bean's relative path; onCreate replaces it with Constant.ip plus that path,
     * with spaces in its last segment encoded as %20.
     */
    private String audioAddress = "";
    public ToggleButton playorpauseBtn;//播放按钮

    private RelativeLayout relHa;

    public TextView startTimeTv;//开始时间
    public TextView endTimeTv;//结束时间


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.play_poetry);
        new UltimateBar(this).setColorBar(ContextCompat.getColor(this, R.color.biaotilv));
        progressDialog = new ProgressDialog(this);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("正在加载数据");
        progressDialog.show();
        nowDredgeViplayout = (RelativeLayout)findViewById(R.id.nowDredgeViplayout);
        nowDredgeViplayout.setVisibility(View.GONE);
        listView = (ListView) findViewById(R.id.listView);
        adapter = new ReadPoemWordAdapter((this));
        sharImg = (ImageView) findViewById(R.id.read_peom_aty_shareimg);
        sharImg.setOnClickListener(this);
        listView = (ListView) findViewById(R.id.listView);
        adapter = new ReadPoemWordAdapter((this));
        startTimeTv = (TextView) findViewById(R.id.startTimeTv);
        endTimeTv = (TextView) findViewById(R.id.endTimeTv);
        startTimeTv.setText("00:00");
        endTimeTv.setText("00:00");
        listView.setAdapter(adapter);
        // res and bean must both be set before initView runs, because setData reads both of them.
        bean = (MyWorksBean) getIntent().getSerializableExtra("readPoem");
        res =  getResources();
        musicProgress = (SeekBar) findViewById(R.id.music_progress);
        //滚动条拖拽事件
        musicProgress.setOnSeekBarChangeListener(new SeekBarChangeEvent());
        initView();
        musicProgress.setSecondaryProgress(0);
        audioAddress = bean.getAudioAddress();
        if (!TextUtils.isEmpty(audioAddress)) {
            StringBuffer sb = new StringBuffer();
            // Example: "audio/my poem.mp3" splits into "audio" and "my poem.mp3"; the loop
            // rebuilds "audio/", and the last segment becomes "my%20poem.mp3". Only the last
            // segment is encoded, and split drops a trailing empty segment, so a path ending in
            // "/" loses that slash.
            String[] peoms = audioAddress.split("/");
            for (int i = 0; i < peoms.length - 1; i++) {
                String str = peoms[i] + "/";
                sb.append(str);
            }

            if (peoms[peoms.length - 1].contains(" ")) {
                String str = peoms[peoms.length - 1].replace(" ", "%20");
                sb.append(str);


            } else {
                String str = peoms[peoms.length - 1];
                sb.append(str);

            }
            audioAddress = Constant.ip + sb.toString();
            new playThread().start();
        } else {
            progressDialog.dismiss();
        }
    }

    /**
     * Reads minutes from characters 0-1 and seconds from characters 3-4, so "02:15" gives 2 * 60 +
     * 15 = 135. Input that is shorter or not numeric at those places throws.
     */
    public int changeSecond(String data) {
        String minstr = data.substring(0, 2);
        int minint = Integer.parseInt(minstr);

        String secstr = data.substring(3, 5);
        int secint = Integer.parseInt(secstr);

        int total = minint * 60 + secint;

        return total;
    }

    /**
     * Formats the milliseconds as minute-of-hour and seconds, so 135000 becomes "02:15"; times of
     * an hour or more wrap, and 3725000 gives "02:05".
     */
    public String getMusicTime(long playTime) {
        SimpleDateFormat sdf = new SimpleDateFormat("mm:ss", Locale.CHINA);
        return sdf.format(new Date(playTime));
    }

    class playThread extends Thread {
        @Override
        public void run() {
            // The new thread only posts this work back to the main thread, so the Player is built
            // and started on the UI thread; player stays null until this runnable runs.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    player = new Player(musicProgress, ReadPoemActivity.this);
                    player.playUrl(audioAddress);
                }
            });
            // Thread.run with no Runnable target does nothing here.
            super.run();
        }
    }

    /**
     * Progress changes and seeks are ignored while no player has been created.
     */
    class SeekBarChangeEvent implements SeekBar.OnSeekBarChangeListener {
        /**
         * Track position in milliseconds for the latest bar value, which onStopTrackingTouch seeks
         * to.
         */
        int progress;

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (player == null) {
                return;
            }
            // Multiplies before dividing so precision is kept: bar value 50 of max 100 on a 200000
            // ms track gives 50 * 200000 / 100 = 100000 ms.
            this.progress = progress * player.mediaPlayer.getDuration()
                    / seekBar.getMax();
            // Runs for every change, whether it comes from the user or from playback, because
            // fromUser is not checked.
            String endTime = getMusicTime(player.mediaPlayer.getDuration());
            String startTime = getMusicTime((long) player.mediaPlayer
                    .getCurrentPosition());
            startTimeTv.setText(startTime);
            endTimeTv.setText(endTime);
            // Going back through the formatted strings reduces both times to whole seconds.
            int endSec = changeSecond(endTime);
            int startSec = changeSecond(startTime);

            // Lines are spread evenly over the track after the first 15 seconds. Example: a 135 s
            // track with 9 lines gives (135 - 15) / 8 = 15 s per line. A poem of one line uses
            // a divisor of one, and a track of 15 s or less makes pjl zero or negative.
            int pjl = (endSec - 15) / Math.max(1, lst.size() - 1);
            if (pjl + 15 >= startSec) {
                scollnum = 0;
            } else {
                scollnum = (int) Math.floor((startSec - 15) / pjl);
            }

            // Resource ids are stored, as setData does. The current line becomes red and the line
            // before it white; no other entry is touched.
            int[] colors = new int[]{R.color.red, R.color.white};
            // When the computed index passes the last line, nothing is recolored or scrolled.
            if (scollnum <= lst.size() - 1) {
                PoemColor poemColor = lst.get(scollnum);
                poemColor.setColor(colors[0]);
                if (scollnum > 0) {
                    PoemColor poemColorTwo = lst.get(scollnum - 1);
                    poemColorTwo.setColor(colors[1]);
                }
                adapter.notifyDataSetChanged();
                // Scrolls the list so the current line is at the top.
                listView.setSelection(scollnum);


            }


        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            if (player == null) {
                return;
            }
            // Only the position saved by the last progress change is applied, when the finger
            // lifts.
            player.mediaPlayer.seekTo(progress);

        }
    }

    /**
     * Index of the line picked out by the seek bar listener, shared across its calls.
     */
    public int scollnum = 0;

    /**
     * setData runs here, after the poem views are found and before the title is set, and it fills
     * both the list and the colored poem text.
     */
    private void initView() {
        titleTv = (TextView) findViewById(R.id.titleTv);
        back = (Button) findViewById(R.id.back);
        back.setOnClickListener(this);
        item_image = (ImageView) findViewById(R.id.item_image);
        item_pic_name = (TextView) findViewById(R.id.item_pic_name_two);
        item_poem_name = (TextView) findViewById(R.id.item_poem_name);
        item_poem_content = (TextView) findViewById(R.id.item_poem_content);

        relHa = (RelativeLayout) findViewById(R.id.relHa);

        playorpauseBtn = (ToggleButton) findViewById(R.id.playorpauseBtn);
        //添加选中状态改变事件
        playorpauseBtn.setOnCheckedChangeListener(this);
        setData();
        // The title shows the same name as the poem credit set in setData.
        titleTv.setText(bean.getUserTwoName());

        nowDredgeVipBtn = (TextView) findViewById(R.id.nowDredgeVipBtn);
        nowDredgeVipBtn.setOnClickListener(this);


    }

    //设置要展示的数据
    public void setData() {
        if (bean != null && !bean.equals("")) {
            LoadImage.LoadPic(Constant.URL_BASE + bean.getImageAddress(), item_image, true);
            item_pic_name.setText(res.getString(R.string.tu) + ":" + bean.getUserOneName());
            SharedPrefrenceTools.getStringSP(this, "language");//获取多语言

            String content = bean.getContent();
            // Example: "A\nB\n" gives two entries, because split drops trailing empty strings;
            // empty lines in the middle are kept as entries. The first entry starts red and the
            // rest use item_setting_bg_pressed.
            String[] poem = content.split("\n");

            for (int i = 0; i < poem.length; i++) {
                int[] colors = new int[]{R.color.red, R.color.item_setting_bg_pressed};

                PoemColor poemColor = new PoemColor();
                poemColor.setPoemWord(poem[i]);
                if (i == 0) {
                    poemColor.setColor(colors[0]);
                } else {
                    poemColor.setColor(colors[1]);
                }
                lst.add(poemColor);
            }
            adapter.setData(lst);
            adapter.notifyDataSetChanged();
            // The list is made tall enough for at most five rows.
            setListViewHeightBasedOnChildren(listView);

            // The text must be set first, because startlight and endlight read it back from the
            // view. The dingzhishi values 1, 3 and the endlight set do not overlap, so at most one
            // styling applies.
            item_poem_content.setText(bean.getContent());//内容
            item_poem_name.setText(res.getString(R.string.poem_poem) + ":" + bean.getUserTwoName());
            int dingzhishi = bean.getDingzhishi();
            if (bean.getDingzhishi() == 1) { //首字发红
                startlight(item_poem_content, 1);
            }
            if (bean.getDingzhishi() == 3) { //句尾字发红
                startlight(item_poem_content, 3);
            }
            if (dingzhishi == 4 || dingzhishi == 6 || dingzhishi == 7 || dingzhishi == 8 || dingzhishi == 9
                    || dingzhishi == 11
                    || dingzhishi == 12) {
                endlight(item_poem_content);
            }
        }


    }


    /**
     * measure(0, 0) measures each row with UNSPECIFIED specs, so rows take their natural height.
     * Five rows of 60 px give 300; three rows give 180; an empty adapter gives a height of 0.
     */
    public void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        // 高度按前5项计算
        for (int i = 0; i < Math.min(5, listAdapter.getCount()); i++) {
            View listItem = listAdapter.getView(i, null, listView); // 注意！使用的是ListView的adapter，而不是this的adapter。
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计子项的总高度
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight;
        listView.setLayoutParams(params);
    }


    //第一个非空行整行变红
    private void endlight(TextView poem_content) {
        String string01 = poem_content.getText().toString();
        if (!TextUtils.isEmpty(string01)) {
            // The pattern, a backslash followed by a newline, matches a newline. Trailing empty
            // lines are dropped, so trailing newlines are lost when the text is rebuilt.
            String str[] = string01.split("\\\n");

            SpannableStringBuilder spanBuilder01 = new SpannableStringBuilder();
            SpannableStringBuilder spanBuilder02 = null;
            int first = 0;
            for (int i = 0; i < str.length; i++) {
                if (str[i].length() != 0) {
                    // Example: "\n\nABC\nDEF" splits into "", "", "ABC", "DEF", so first is 2 and
                    // only "ABC" is made red.
                    first = i;
                    spanBuilder02 = new SpannableStringBuilder(str[i]);// 第一行加
                    ForegroundColorSpan colorSpan01 = new ForegroundColorSpan(
                            Color.RED);
                    spanBuilder02.setSpan(colorSpan01, 0, str[i].length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;
                }
            }
            // If every line is empty, the text is left as it is.
            if (spanBuilder02 == null) {
                return;
            }
            spanBuilder01 = new SpannableStringBuilder(spanBuilder02);
            // The empty lines before the reddened line are put back in front of it, and the lines
            // after it follow.
            for (int i = 0; i < first; i++) {
                // For the example, two newlines go back in front, giving "\n\nABC", and "\nDEF" is
                // then appended, so the text reads as before with one line colored.
                spanBuilder01.insert(0, "\n");
            }
            for (int i = first + 1; i < str.length; i++) {
                SpannableStringBuilder spanBuilder03 = new SpannableStringBuilder(
                        spanBuilder01);
                spanBuilder01 = spanBuilder03.append("\n").append(str[i]);
            }

            poem_content.setText(spanBuilder01);
        }
    }

    //按类型把每行的首字(1)或句尾字(3)变红
    private void startlight(TextView poem_content, int type) {
        // The text is trimmed and empty lines are skipped, not kept, so blank lines vanish. Each
        // kept line is preceded by "\n", so the result starts with a newline: "AB\n\nCD" becomes
        // "\nAB\nCD".
        String string01 = poem_content.getText().toString().trim();
        if (!TextUtils.isEmpty(string01)) {
            SpannableStringBuilder spanBuilder01 = new SpannableStringBuilder();
            SpannableStringBuilder spanBuilder02 = null;
            String str[] = string01.split("\\\n");
            for (int i = 0; i < str.length; i++) {
                if (str[i].length() != 0) {
                    spanBuilder02 = new SpannableStringBuilder(str[i]);
                    if (type == 1) {
                        ForegroundColorSpan colorSpan01 = new ForegroundColorSpan(
                                Color.RED);
                        spanBuilder02.setSpan(colorSpan01, 0, 1,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    }
                    if (type == 3) {//句尾字发红，末尾是标点时取标点前一个字
                        int length = str[i].length() - 1;
                        char a;
                        if (length >= 0) {
                            a = str[i].charAt(length);
                        } else {
                            a = (char) 0;
                        }
                        // Example: "moon." has length 5 and ends in a listed mark, so the span
                        // covers 3..4 and marks "n". A line that is just "," goes to the else
                        // branch and marks the comma itself.
                        if (str[i].length() > 1 && (String.valueOf(a).equals("，")
                                || String.valueOf(a).equals(",")
                                || String.valueOf(a).equals("。")
                                || String.valueOf(a).equals(".")
                                || String.valueOf(a).equals("?")
                                || String.valueOf(a).equals("？")
                                || String.valueOf(a).equals(";")
                                || String.valueOf(a).equals("；")
                                || String.valueOf(a).equals("!")
                                || String.valueOf(a).equals("！"))) {
                            ForegroundColorSpan colorSpan01 = new ForegroundColorSpan(
                                    Color.RED);
                            // When a line of two or more characters ends in punctuation, the
                            // character before it is marked.
                            spanBuilder02.setSpan(colorSpan01, str[i].length()
                                            - 2, str[i].length() - 1,
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        } else {
                            ForegroundColorSpan colorSpan01 = new ForegroundColorSpan(
                                    Color.RED);
                            // Also used for endings not in the list above, such as ":", which then
                            // gets the color itself.
                            spanBuilder02.setSpan(colorSpan01, str[i].length()
                                            - 1, str[i].length(),
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }

                    }
                    SpannableStringBuilder spanBuilder03 = new SpannableStringBuilder(
                            spanBuilder01);
                    spanBuilder01 = spanBuilder03.append("\n").append(
                            spanBuilder02);
                }
            }
            poem_content.setText(spanBuilder01);
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.back:
                finish();//返回
                break;
            case R.id.nowDredgeVipBtn:

                startActivity(new Intent(ReadPoemActivity.this, DredgeVipActivity.class)); //开通会员
                break;
            case R.id.read_peom_aty_shareimg:
                // Sharing gets the image path, the content and the id as a string.
                if (bean != null) {
                    new ShareReadPeomTools(this, sharImg, bean.getImageAddress(), bean.getContent(), bean.getId() + "").showPopUpWindow();
                }

                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // setChecked fires onCheckedChanged only if the state changes, which pauses the player and
        // hides the list.
        if (player != null) {
            playorpauseBtn.setChecked(false);
        }
    }

    @Override
    protected void onDestroy() {
        if (player != null) {
            player.stop();
            // With player null, the seek bar and toggle handlers no longer reach the stopped
            // player.
            player = null;
        }
        super.onDestroy();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The list is shown only while the toggle is checked. It is shown or hidden even before
        // the player exists.
        if (isChecked) {
            if (player != null) {
                player.start();
            }
            listView.setVisibility(View.VISIBLE);
        } else if (!isChecked) {
            if (player != null) {
                player.pause();
            }
            listView.setVisibility(View.GONE);
        }
    }

    @Override
    public void handleMsg(Message m) {

    }
}

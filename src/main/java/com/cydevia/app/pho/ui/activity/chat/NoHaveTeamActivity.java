/*
 * Builds a screen for creating a group. The user picks a name from a paged grid, a group type, an
 * introduction, an owner location and optionally an avatar photo, then submits it all as one
 * multipart POST. At startup two requests load the list of names and the list of regions; the
 * names fill the grid nine at a time and the regions later fill a city picker. Several full-screen
 * popups edit parts of the form and write their results back into text views, and submit reads
 * those views. The avatar photo comes from the camera or the gallery, goes through the system crop
 * screen, and returns in onActivityResult.
 */
package com.cydevia.app.pho.ui.activity.chat;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.google.gson.Gson;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.SharedPreferencesTools;
import com.cydevia.app.pho.ui.activity.BaseAty;
import com.cydevia.app.pho.ui.activity.ReadUtils.FileUtil;
import com.cydevia.app.pho.ui.activity.read.NoHaveChengShi;
import com.cydevia.app.pho.ui.beans.ResponseCodeBean;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.custom.RoundImageView;
import com.cydevia.app.pho.ui.network.LoadImage;
import com.cydevia.app.pho.ui.projecttext.utils.ICallBack;
import com.cydevia.app.pho.ui.projecttext.utils.RetrofitHelper;
import com.cydevia.app.pho.ui.tools.GsonUtil;
import com.cydevia.app.pho.ui.tools.HttpTools;
import com.cydevia.app.pho.ui.tools.JsonTools;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;
import com.cydevia.app.pho.ui.tools.ToastTools;
import com.cydevia.app.pho.ui.tools.ToastUtil;
import com.cydevia.app.pho.ui.utils.RequestPermissionUtilKt;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.zackratos.ultimatebar.UltimateBar;

/**
 * Handles its own clicks: onClick routes the main form, the action-sheet buttons and some popup
 * controls by view id. Form state lives in fields shared between the click handlers, the network
 * callbacks and onActivityResult.
 */
public class NoHaveTeamActivity extends BaseAty implements View.OnClickListener {

    /**
     * Compared with resultCode in onActivityResult. 0 is the value of Activity.RESULT_CANCELED, so
     * a cancelled camera, gallery or crop screen stops handling early.
     */
    public static final int NONE = 0;
    //拍照
    private static final int PHOTOHRAPH = 1;
    //缩放
    private static final int PHOTOZOOM = 2;
    //结果
    private static final int PHOTORESOULT = 3;
    /**
     * MIME type used both for the gallery pick intent and as the data type of the crop intent.
     */
    private static final String IMAGE_UNSPECIFIED = "image/*";
    private static final MediaType MEDIA_TYPE_PNG
            = MediaType.parse("image/png");
    //标题
    private TextView textTitle;
    //popupwindow相关
    private PopupWindow mpopupWindow;
    /**
     * Buttons of the action-sheet layout that initView inflates into view. Their clicks arrive in
     * onClick like every other control on the screen.
     */
    private TextView btnCamera, btnPicture, btnEquit;//对应布局
    private View view;//布局
    /**
     * Cropped avatar bitmap. It is decoded from uritempFile on some models, or taken from the crop
     * result's "data" extra on the rest.
     */
    private Bitmap photo;
    private LayoutInflater inflater;//布局填充器
    /**
     * Set only by startPhotoZoom on models whose name contains "MI" or "mi". The crop screen
     * writes there, and the PHOTORESOULT branch reads it back.
     */
    private Uri uritempFile;
    private Bundle extras;
    private ImageView imgPerBj;
    private RelativeLayout rl_1;
    /**
     * Set to 1 when the avatar is tapped. The cropped photo is put into roundImgTwo only while it
     * is 1.
     */
    private int tag;
    private Uri uri;
    /**
     * Target file for the camera shot. Its path is also saved under "photo_" so the camera result
     * can find the file from preferences alone.
     */
    private static File tempFile;
    private String imgUrl;

    /**
     * Full list of names from the names request. It stays null until that request succeeds, and
     * the paging click returns early while it is null.
     */
    private List<NoHaveBean.DataBean> data;

    /**
     * Full pages of 9 still to show, starting at data.size() / 9 and decreasing by one on each
     * advance. With 20 names it starts at 2.
     */
    private int pageCount;

    /**
     * Names left after the last full page of 9. With 20 names it is 2, and it drops to 0 once that
     * short tail page has been shown.
     */
    private int pageRemainder;

    private GridView grid_have;

    /**
     * Empty list the adapter is created with. The loaded pages replace it through setData.
     */
    private List<NoHaveBean.DataBean> noHaveList;

    private PopupWindow popupWindow2;
    private TextView tv_flockintroduce;
    private TextView zishu_num;
    private EditText et_flockintroduce;

    private NoHaveTeamAdapter noHaveTeamAdapter;

    private LinearLayout ll_flockintroduce;
    private LinearLayout xiandai_ll;
    private LinearLayout guti_ll;
    private LinearLayout tijiao_ll;
    private TextView xiandai_tv;
    private TextView guti_tv;
    private RoundImageView roundImgTwo;
    private PopupWindow popupWindow3;

    /**
     * Location option and client are created together in getLocation. The client is also used by
     * the listener to stop updates.
     */
    public AMapLocationClientOption mLocationOption = null;
    public AMapLocationClient mLocationClient = null;
    private TextView tv_site_name;
    private CityListAdapter mCityAdapter;
    private SideLetterBar mLetterBar;
    private ListView mListView;

    /**
     * City list for the site picker. getCityData rebuilds and sorts it each time the picker opens.
     */
    private ArrayList<City> cities;
    private HashSet<City> citys;
    private String[] provinceNames = {"北京", "上海", "广东", "广西", "天津", "重庆", "湖北", "湖南", "河北"};
    private TextView tv_flocksite;
    private TextView tv_flockname;
    private View top_line;
    /**
     * Index into data of the chosen name, or -1 while no name has been picked. It is sent as
     * nameId.
     */
    private int qunNameid=-1;
    /**
     * Group type sent as groupType: 0 until a choice is made, 1 after tapping xiandai_ll, 2 after
     * tapping guti_ll.
     */
    private int qunLeixing=0;


    /**
     * Client used only for the submit request. 1000 * 60 ms gives 60-second connect and read
     * timeouts.
     */
    private final OkHttpClient client = new OkHttpClient().newBuilder()
            .connectTimeout(1000 * 60, TimeUnit.MILLISECONDS)
            .readTimeout(1000 * 60, TimeUnit.MILLISECONDS)//设置读取超时时间
            .build();

    //统计页数
    private int pageStart=0;
    /**
     * pageStart and pageEnd are the half-open bounds of the current page passed to data.subList.
     * Both move by 9 together, so a page never holds more than 9 names.
     */
    private int pageEnd=9;
    /**
     * Parsed response of the regions request. getCityData reads chengShiData when the site picker
     * opens, so an unanswered or failed request leaves the picker empty.
     */
    private NoHaveChengShi chengShi;
    private List<NoHaveChengShi.DataBean> chengShiData;

    /**
     * Lays out the screen, tints the status bar, then calls initView, which also starts both data
     * requests.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_have_team);
        UltimateBar ultimateBar =new UltimateBar(this);
        ultimateBar.setColorBar(ContextCompat.getColor(this, R.color.biaotilv));
        initView();


    }

    /**
     * Finds and wires the form views, starts the names and regions requests, and attaches the grid
     * adapter. It also inflates the reusable photo action sheet.
     */
    private void initView() {
        textTitle = (TextView) findViewById(R.id.textTitle);
        textTitle.setText("创建社群");
        findViewById(R.id.imgReturn).setOnClickListener(this);


        imgPerBj = (ImageView) findViewById(R.id.imgPerBj);
        rl_1 = (RelativeLayout) findViewById(R.id.rl_1);
        //选择所在地
        RelativeLayout rl_flocksite = (RelativeLayout) findViewById(R.id.rl_flocksite);
        tv_flocksite = (TextView) findViewById(R.id.tv_flocksite);
        rl_flocksite.setOnClickListener(this);

        roundImgTwo = (RoundImageView) findViewById(R.id.roundImgTwo);

        ll_flockintroduce = (LinearLayout) findViewById(R.id.ll_flockintroduce);
        ll_flockintroduce.setOnClickListener(this);
        xiandai_ll = (LinearLayout) findViewById(R.id.xiandai_ll);
        xiandai_ll.setOnClickListener(this);
        xiandai_tv = (TextView) findViewById(R.id.xiandai_tv);
        guti_ll = (LinearLayout) findViewById(R.id.guti_ll);
        guti_ll.setOnClickListener(this);
        guti_tv = (TextView) findViewById(R.id.guti_tv);
        tijiao_ll = (LinearLayout) findViewById(R.id.tijiao_ll);
        //提交
        LinearLayout iv_read_shi = (LinearLayout) findViewById(R.id.iv_read_shi);
        iv_read_shi.setOnClickListener(this);

        tv_flockintroduce = (TextView) findViewById(R.id.tv_flockintroduce);

        top_line = findViewById(R.id.top_line);

        grid_have = (GridView) findViewById(R.id.grid_have);
        noHaveList = new ArrayList<>();

        tv_flockname = (TextView) findViewById(R.id.tv_flockname);
        tv_flockname.setOnClickListener(this);
        // The callback of this request calls setData on noHaveTeamAdapter. That adapter is created
        // a few lines below, right after both requests are started.
        getDATANAME(this,Constant.CHUANGJIAN_NAME);

        getDATADIQU(this,Constant.CHUANGJIAN_DIQU);

        // The grid starts empty; the first page of names is pushed in when getDATANAME succeeds.
        noHaveTeamAdapter = new NoHaveTeamAdapter(noHaveList, this);
        grid_have.setAdapter(noHaveTeamAdapter);
        noHaveTeamAdapter.setOnItemClickListener(new NoHaveTeamAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position, int column, String str) {
                // Tapping a name stores its position in the whole list of names (the grid shows one
                // page of it), loads its image into the round avatar, and marks it as selected in
                // the adapter.
                qunNameid = data.indexOf(noHaveTeamAdapter.getItem(position));
                // The tapped item's image path is appended to Constant.URL_BASE to form the full
                // image URL.
                LoadImage.LoadPic(Constant.URL_BASE+str, roundImgTwo, false);
                noHaveTeamAdapter.setData2(position);
            }
        });

        //弹出底部popupwindow相关
        inflater = LayoutInflater.from(this);
        // Inflated once here; showPopUpWindow reuses this same view every time the sheet opens.
        view = inflater.inflate(R.layout.actionsheet, null);
        btnCamera = (TextView) view.findViewById(R.id.btnCamera);
        btnPicture = (TextView) view.findViewById(R.id.btnPicture);
        btnEquit = (TextView) view.findViewById(R.id.btnEquit);
        //监听
        btnCamera.setOnClickListener(this);
        btnPicture.setOnClickListener(this);
        btnEquit.setOnClickListener(this);
    }

    /**
     * Posts to the regions URL with no parameters. Success is judged by the "status" key of the
     * JSON body being the string "200", not by the HTTP code. Only then are the parsed bean and
     * its data kept. The failure callback does nothing, so chengShi stays null.
     */
    private void getDATADIQU(NoHaveTeamActivity noHaveTeamActivity, String chuangjianDiqu) {
        RetrofitHelper.getInstance().postReturnString(chuangjianDiqu, null, new ICallBack<String>() {
            @Override
            public void OnSuccess(String s) {
                String returnResult = GsonUtil.getJsonFromKey(s, "status");
                if (returnResult.equals("200")) {
                    chengShi =
                            GsonUtil.getBeanFromJson(s, NoHaveChengShi.class);
                    if (chengShi != null) {
                        chengShiData = chengShi.getData();

                    }
                }
            }

            @Override
            public void OnFailure(String msg) {

            }
        });
    }

    /**
     * Loads the names and shows their first page. With 20 names: pageCount = 2 and pageRemainder =
     * 2, and the grid shows data[0..9). With 5 names pageCount is 0, so all five are shown at
     * once. A failure or a status other than "200" leaves the grid empty and data null.
     */
    private void getDATANAME(NoHaveTeamActivity noHaveTeamActivity, String chuangjianName) {
        RetrofitHelper.getInstance().postReturnString(chuangjianName, null, new ICallBack<String>() {
            @Override
            public void OnSuccess(String s) {
                String returnResult = GsonUtil.getJsonFromKey(s, "status");
                if (returnResult.equals("200")) {
                    NoHaveBean noHaveBean =
                            GsonUtil.getBeanFromJson(s, NoHaveBean.class);
                    data = noHaveBean.getData();
                    pageCount = data.size() / 9;
                    pageRemainder = data.size() % 9;
                    if (pageCount<=0){
                        noHaveTeamAdapter.setData(data);
                    }else {
                        // First page uses the initial bounds 0 and 9. A pageCount of at least 1
                        // guarantees data holds at least 9 items, so the bounds fit.
                        List<NoHaveBean.DataBean> dataBeans = data.subList(pageStart, pageEnd);
                        noHaveTeamAdapter.setData(dataBeans);
                    }
                }
            }

            @Override
            public void OnFailure(String msg) {

            }
        });
    }

    /**
     * Writes the bitmap as a JPEG at quality 50 to temp.jpg in external storage root. It copies
     * the compressed bytes in chunks of 1024 * 100 = 102400 bytes. Write errors are only printed,
     * and the same File is returned either way. Each call overwrites the previous file.
     */
    public File getFile(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);
        //将ByteArrayInputStream生成为图片文件
        File file = new File(Environment.getExternalStorageDirectory() + "/temp.jpg");
        try {
            file.createNewFile();
            FileOutputStream fos = new FileOutputStream(file);
            ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());
            int buffSize = 1024 * 100;
            byte[] buff = new byte[buffSize];
            int len = 0;
            while (-1 != (len = bais.read(buff))) {
                fos.write(buff, 0, len);
            }
            fos.close();
        }   catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * Single click handler for the form, the action sheet and some popup buttons, chosen by view
     * id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Camera: closes the sheet, brings back the submit bar, and after the storage and
            // camera permissions are granted launches the capture intent with PHOTOHRAPH.
            case R.id.btnCamera: {
                if (mpopupWindow != null) {
                    mpopupWindow.dismiss();
                }
                imgPerBj.setVisibility(View.GONE);
                tijiao_ll.setVisibility(View.VISIBLE);
                RequestPermissionUtilKt.requestXXPermission(this,
                        new String[]{"android.permission.MANAGE_EXTERNAL_STORAGE", "android.permission.CAMERA"},
                        "拍照功能需要使用文件读取和相机权限",
                        () -> {
                            // The camera is opened and at once released before the capture app
                            // starts. Any exception is swallowed, so a failed open does not stop
                            // the intent from being sent.
                            Camera camera = null;
                            try {
                                camera = Camera.open();
                                camera.setParameters(camera.getParameters());
                            } catch (Exception e) {
                            }
                            if (camera != null) {
                                camera.release();
                            }
                            // The target file name is the current time in milliseconds plus
                            // ".jpg", under demo/icon/ in external storage. The directory path
                            // goes through FileUtil.checkDirPath.
                            tempFile = new File(FileUtil.checkDirPath(Environment.getExternalStorageDirectory().getPath()
                                    + "/demo/icon/"), System.currentTimeMillis() + ".jpg");
                            // The path is persisted so onActivityResult can rebuild tempFile from
                            // preferences when the camera returns.
                            SharedPreferencesTools.setParam(this, "photo_", tempFile.getAbsolutePath());
                            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                            if (Build.VERSION.SDK_INT >= 24) {
                                intent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                                intent.putExtra("output",
                                        FileProvider.getUriForFile(this, "com.cydevia.app.pho.ui.fileprovider", tempFile));
                            } else {
                                intent.putExtra("output", Uri.fromFile(tempFile));
                            }
                            startActivityForResult(intent, PHOTOHRAPH);
                            // The permission helper's callback has a return value, so this lambda
                            // returns null after launching the intent.
                            return null;
                        });
                break;
            }
            // Cancel only closes the sheet and restores the form views; no intent is started.
            case R.id.btnEquit: {
                if (mpopupWindow != null) {
                    mpopupWindow.dismiss();
                }
                imgPerBj.setVisibility(View.GONE);
                tijiao_ll.setVisibility(View.VISIBLE);
                break;
            }
            // Gallery: after the same permissions are granted, opens an image picker on external
            // media with PHOTOZOOM. The chosen URI is then handed to the crop screen.
            case R.id.btnPicture: {
                if (mpopupWindow != null) {
                    mpopupWindow.dismiss();
                }
                imgPerBj.setVisibility(View.GONE);
                tijiao_ll.setVisibility(View.VISIBLE);
                RequestPermissionUtilKt.requestXXPermission(this,
                        new String[]{"android.permission.MANAGE_EXTERNAL_STORAGE", "android.permission.CAMERA"},
                        "相册选择图片功能需要使用文件读取和相机权限",
                        () -> {
                            Intent intent = new Intent("android.intent.action.PICK", null);
                            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, IMAGE_UNSPECIFIED);
                            startActivityForResult(intent, PHOTOZOOM);
                            return null;
                        });
                break;
            }
            case R.id.imgReturn:
                finish();
                break;
            // Submit checks, in order: a picked name, a group type, a non-empty introduction, the
            // blocked substrings, then a non-empty site. The first failed check shows a toast and
            // returns before any request. The owner id comes from the stored login data.
            case R.id.iv_read_shi:
                Integer userId = JsonTools.otherUserInfor(this, SharedPrefrenceTools.getLoginData(this)).getUserId();

                String stringExtra = tv_flockintroduce.getText().toString();
                // qunNameid stays -1 until a name is tapped; it holds the tapped name's position in data.
                if (qunNameid<0){
                    ToastTools.showToast(this,"群名称不能为空");
                    return;
                }
                if (qunLeixing ==0){
                    ToastTools.showToast(this,"群类型不能为空");
                    return;
                }
                if (stringExtra.equals("")) {
                    ToastTools.showToast(this, "群介绍不能为空");
                    return;
                }
                if (stringExtra.contains("微信") || stringExtra.contains("v") ||
                        stringExtra.contains("V") || stringExtra.contains("weixin") ||
                        stringExtra.contains("加v") || stringExtra.contains("Q") ||
                        stringExtra.contains("q")) {
                    ToastTools.showToast(this, "不能包括敏感词汇");
                    return;
                }
                if (tv_flocksite.getText().toString().equals("")){
                    ToastTools.showToast(this, "群主所在地不能为空");
                    return;
                }
                    // creatType is always sent as 1, and the introduction is read again from
                    // tv_flockintroduce.
                    getDataTijiao(Constant.SHIREN_CHUANGJIAN_QUN, qunNameid, 1, qunLeixing,
                            tv_flockintroduce.getText().toString(), tv_flocksite.getText().toString(), userId);
                    break;

            // Tapping the name label moves to the next page. With 20 names: the first tap shows
            // data[9..18) and pageCount becomes 1. The second tap takes the remainder branch and
            // shows data[18..20), setting pageRemainder to 0. The third tap resets to data[0..9)
            // with pageCount 2 and pageRemainder 2 again.
            case R.id.tv_flockname:
                if (data==null)return;
                // More than one full page left, so both bounds move forward by 9 and one page is
                // used up.
                if (pageCount>1){
                    pageStart=pageStart+9;
                    pageEnd=pageEnd+9;
                    List<NoHaveBean.DataBean> dataBeans = data.subList(pageStart, pageEnd);
                    noHaveTeamAdapter.setData(dataBeans);
                    pageCount-=1;
                }else if (pageRemainder>0){
                    int i = data.size() - pageRemainder;
                    List<NoHaveBean.DataBean> dataBeans = data.subList(i, data.size());
                    noHaveTeamAdapter.setData(dataBeans);
                    pageRemainder=0;
                }else {
                    pageStart=0;
                    pageEnd=9;
                    pageCount = data.size() / 9;
                    pageRemainder = data.size() % 9;
                    if (pageCount<=0){
                        noHaveTeamAdapter.setData(data);
                    }else {
                        List<NoHaveBean.DataBean> dataBeans = data.subList(pageStart, pageEnd);
                        noHaveTeamAdapter.setData(dataBeans);
                    }
                }
                break;
            // Opens the photo action sheet with tag = 1, so a cropped result is put into
            // roundImgTwo. The submit bar is hidden while the backdrop image shows.
            case R.id.roundImgTwo:
                tijiao_ll.setVisibility(View.GONE);
                tag = 1;
                btnCamera.setText("相机");
                btnPicture.setText("从相册选择");
                imgPerBj.setVisibility(View.VISIBLE);
                showPopUpWindow();
                break;
            case R.id.ll_flockintroduce:
                initXgIntroduce();
                break;
            // Type 2: the guti button takes the selected background and white text, and the
            // xiandai button is drawn as unselected.
            case R.id.guti_ll:
                qunLeixing=2;
                guti_ll.setBackgroundResource(R.drawable.select_site_lanse);
                guti_tv.setTextColor(Color.parseColor("#FFFFFF"));
                xiandai_ll.setBackgroundResource(R.drawable.select_site);
                xiandai_tv.setTextColor(Color.parseColor("#999999"));
                break;
            // Type 1: the mirror of the guti case, with xiandai selected.
            case R.id.xiandai_ll:
                qunLeixing=1;
                guti_ll.setBackgroundResource(R.drawable.select_site);
                guti_tv.setTextColor(Color.parseColor("#999999"));
                xiandai_ll.setBackgroundResource(R.drawable.select_site_lanse);
                xiandai_tv.setTextColor(Color.parseColor("#FFFFFF"));
                break;
            case R.id.rl_flocksite:
                initXgSite();
                break;
            default:
                break;
        }
    }

    /**
     * Sends the group as a multipart form: nameId, creatType, groupType, intro, site and uid.
     * Integers are turned into strings by concatenating them with "". The call is asynchronous,
     * and its callbacks switch to the UI thread before showing toasts or finishing.
     */
    private void getDataTijiao(String shirenChuangjianQun, int one, int two, int three,
                               String intro, String domain, Integer owner) {
        MultipartBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("nameId", "" + one)
                .addFormDataPart("creatType", "" + two)
                .addFormDataPart("groupType", "" + three)
                .addFormDataPart("intro", intro)
                .addFormDataPart("site", domain)
                .addFormDataPart("uid", "" + owner)
                .build();
        Request request = new Request.Builder()
                .url(shirenChuangjianQun)
                .post(requestBody)
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // On a network failure, a message is shown and the form stays open so it can be
                // submitted again.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastTools.showToast(getApplicationContext(), "网络未连接!");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read and parsed on the OkHttp callback thread. Only the final toast
                // and finish run on the UI thread.
                String upLoadJson = response.body().string();
                //将json解析
                ResponseCodeBean upLoadBean = new Gson().fromJson(upLoadJson, ResponseCodeBean.class);
                final int status = upLoadBean.getStatus();

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // JSON status 201 or 202 shows the server message and keeps the form open.
                        // Any other status shows the message and closes the screen only when the
                        // HTTP code is 200. Otherwise nothing is shown.
                        if (status == 201) {
                            ToastTools.showToast(getApplicationContext(), upLoadBean.getMsg());
                        } else if (status == 202) {
                            ToastTools.showToast(getApplicationContext(), upLoadBean.getMsg());
                        } else if (response.code() == 200) {
                            ToastTools.showToast(getApplicationContext(), upLoadBean.getMsg());
                            finish();
                        }
                    }
                });
            }
        });
    }

    /**
     * Opens a full-screen site picker below top_line. It fills a letter-indexed city list from the
     * loaded regions, and a tapped city is written into tv_flocksite.
     */
    private void initXgSite() {
        View view2 = LayoutInflater.from(this).inflate(R.layout.activity_flock_site, null);
        popupWindow3 = new PopupWindow(this);
        popupWindow3.setContentView(view2);
        popupWindow3.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow3.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow3.setAnimationStyle(R.style.mypopupstyle);
        popupWindow3.setBackgroundDrawable(new BitmapDrawable());
        popupWindow3.setFocusable(true);
        popupWindow3.showAsDropDown(top_line, Gravity.CENTER, 0, 0);
        popupWindow3.setOutsideTouchable(true);
        popupWindow3.setBackgroundDrawable(new ColorDrawable(Color.BLUE));


        TextView textTitle2 = (TextView) view2.findViewById(R.id.textTitle);
        textTitle2.setText("选择地点");
        ImageView imgReturn2 = (ImageView) view2.findViewById(R.id.imgReturn);
        imgReturn2.setOnClickListener(this);

        tv_site_name = (TextView) view2.findViewById(R.id.tv_site_name);

        mListView = (ListView) view2.findViewById(R.id.listview_all_city);

        TextView overlay = (TextView) view2.findViewById(R.id.tv_letter_overlay);
        // The side letter bar shows the picked letter in the overlay and scrolls the list to the
        // first city the adapter reports for that letter.
        mLetterBar = (SideLetterBar) view2.findViewById(R.id.side_letter_bar);
        mLetterBar.setOverlay(overlay);
        mLetterBar.setOnLetterChangedListener(new SideLetterBar.OnLetterChangedListener() {
            @Override
            public void onLetterChanged(String letter) {
                int position = mCityAdapter.getLetterPosition(letter);
                mListView.setSelection(position);
            }
        });
        mCityAdapter = new CityListAdapter(this);
        mListView.setAdapter(mCityAdapter);
        // getCityData rebuilds and sets cities, then initData registers the city click handler.
        // The second setData runs only when the list is not empty.
        getCityData();
        initData();
        if (cities.size() > 0) {
            mCityAdapter.setData(cities);
        }
        // Replaces the activity listener set on imgReturn2 above, so the return arrow closes only
        // this popup instead of finishing the screen.
        imgReturn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow3.dismiss();
            }
        });
    }

    /**
     * Starts a single location request with the AMap client. The result arrives in
     * mAMapLocationListener, which also stops the client on success.
     */
    private void getLocation() throws Exception {

        mLocationClient = new AMapLocationClient(this);
        mLocationClient.setLocationListener(mAMapLocationListener);
        //设置定位参数
        mLocationOption = new AMapLocationClientOption();
        mLocationOption.setOnceLocation(true);
        mLocationClient.setLocationOption(mLocationOption);
        // 启动定位
        mLocationClient.startLocation();

    }

    /**
     * 声明AMapLocationListener监听器
     */
    private AMapLocationListener mAMapLocationListener = new AMapLocationListener() {

        @Override
        public void onLocationChanged(AMapLocation location) {
            // With error code 0 and a non-empty city, the adapter gets 888 and the city name with
            // every "市" removed; an empty city gets 666. A non-zero error code also gets 666 and
            // is logged with its code and info.
            if (location != null) {
                if (location.getErrorCode() == 0) {
                    if (location.getCity() == null || location.getCity().equals("")) {
                        mCityAdapter.updateLocateState(666, null);

                    } else {
                        mCityAdapter.updateLocateState(888, location.getCity().replace("市", ""));

                    }
                    mLocationClient.stopLocation();
                } else {
                    mCityAdapter.updateLocateState(666, null);
                    //定位失败
                    Log.e("高德地图", "location Error, ErrCode:"
                            + location.getErrorCode() + ", errInfo:"
                            + location.getErrorInfo());
                }
            }
        }

    };

    /**
     * Registers the picker's callbacks. A city tap sets the site text, shows the name in a toast
     * and closes the picker. The locate entry calls updateLocateState with 111.
     */
    protected void initData() {

        mCityAdapter.setOnCityClickListener(new CityListAdapter.OnCityClickListener() {
            @Override
            public void onCityClick(String name) {
                tv_flocksite.setText(name);
                Toast.makeText(NoHaveTeamActivity.this, name, Toast.LENGTH_SHORT).show();
                popupWindow3.dismiss();
            }

            @Override
            public void onLocateClick() {
                mCityAdapter.updateLocateState(111, null);
            }
        });
    }

    /**
     * Builds City entries from chengShiData with their pinyin, puts them in a set, copies them to
     * a list and sorts it. The sort uses String.compareTo on the pinyin, so order is by character
     * code. city.json is read and parsed, but the list is built only from chengShiData.
     */
    public void getCityData() {
        String s = ReadAssetsFileUtil.getJson(this, "city.json");
        CityPickerBean cityPickerBean = GsonUtil.getBean(s, CityPickerBean.class);
        HashSet<City> citys = new HashSet<City>();
        // Before the regions request has succeeded chengShi is null, so cities ends up empty and
        // the picker shows no cities.
        if (chengShi != null) {
            for (int i = 0; i < chengShiData.size(); i++) {
                City city = new City(chengShiData.get(i).getId(), chengShiData.get(i).getName(),
                        PinyinUtils.getPinYin(chengShiData.get(i).getName()), false);
                citys.add(city);
            }
        }
        cities = new ArrayList<City>(citys);
        //对集合排序
        Collections.sort(cities, new Comparator<City>() {
            @Override
            public int compare(City lhs, City rhs) {
                //按照名字的首字母进行排序
                return lhs.getPinyin().compareTo(rhs.getPinyin());
            }
        });
        mCityAdapter.setData(cities);
    }

    /**
     * Opens a full-screen editor prefilled with the current introduction and a live count of the
     * form "n/200". Only the send button copies the edited text back to tv_flockintroduce. The
     * return arrow discards the edit.
     */
    private void initXgIntroduce() {
        View view2 = LayoutInflater.from(this).inflate(R.layout.activity_flock_introduce, null);
        popupWindow2 = new PopupWindow(this);
        popupWindow2.setContentView(view2);
        popupWindow2.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow2.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow2.setAnimationStyle(R.style.mypopupstyle);
        popupWindow2.setBackgroundDrawable(new BitmapDrawable());
        popupWindow2.setFocusable(true);
        popupWindow2.showAsDropDown(top_line, Gravity.CENTER, 0, 0);
        popupWindow2.setOutsideTouchable(true);
        popupWindow2.setBackgroundDrawable(new ColorDrawable(Color.BLUE));

        TextView textTitle2 = (TextView) view2.findViewById(R.id.textTitle);
        textTitle2.setText("群介绍");
        ImageView imgReturn2 = (ImageView) view2.findViewById(R.id.imgReturn);
        imgReturn2.setOnClickListener(this);
        TextView txtSend2 = (TextView) view2.findViewById(R.id.txtSend);
        txtSend2.setVisibility(View.VISIBLE);
        // The activity listener is replaced below by one that saves the text and closes the popup.
        txtSend2.setOnClickListener(this);

        et_flockintroduce = (EditText) view2.findViewById(R.id.et_flockintroduce);
        et_flockintroduce.setFocusable(true);

        zishu_num = (TextView) view2.findViewById(R.id.zishu_num);

        et_flockintroduce.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;
            private int editStart;
            private int editEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                temp = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The count is the length of the text seen in beforeTextChanged. For 150
                // characters it shows "150/200" and 50 remain. At 200 or more a toast warns about
                // the limit, but the text is not cut.
                int restDigiNum = 200 - temp.length();
                zishu_num.setText(temp.length() + "/200");
                if (restDigiNum <= 0) {
                    ToastUtil.showShortToast(NoHaveTeamActivity.this, "最多只能输入200个字");
                }
            }
        });

        // Prefilling the editor triggers the watcher, and the next line then sets the count from
        // the saved introduction's length.
        et_flockintroduce.setText(tv_flockintroduce.getText().toString());
        zishu_num.setText(tv_flockintroduce.getText().toString().length() + "/200");

        imgReturn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow2.dismiss();
            }
        });

        txtSend2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_flockintroduce.setText(et_flockintroduce.getText().toString());
                popupWindow2.dismiss();
            }
        });
    }

    /**
     * 弹出底部框
     */
    public void showPopUpWindow() {
        // Shows the photo action sheet at the bottom of rl_1. It is created once with full-screen
        // size and touches outside allowed, then reused on later calls with the same content view.
        view.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_bottom_out));
        view.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_bottom_in));
        if (mpopupWindow == null) {
            mpopupWindow = new PopupWindow(this);
            mpopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            mpopupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            mpopupWindow.setBackgroundDrawable(new BitmapDrawable());

            // Not focusable, so back presses reach onBackPressed, which closes the sheet itself.
            mpopupWindow.setFocusable(false);
            mpopupWindow.setOutsideTouchable(true);
        }
        mpopupWindow.setContentView(view);
        mpopupWindow.showAtLocation(rl_1, Gravity.BOTTOM, 0, 0);
        mpopupWindow.update();
    }

    @Override
    public void handleMsg(Message msg) {
        Bundle data = msg.getData();
        String val = data.getString("json");
        int what = msg.what;
    }

    /**
     * Continues the photo flow. A camera result or a gallery URI goes to the crop screen, and the
     * crop result becomes the avatar. Request 10 only checks whether overlay drawing is allowed on
     * API 23 and up.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        if (requestCode == 10) {
            if (Build.VERSION.SDK_INT >= 23) {
                if (!Settings.canDrawOverlays(this)) {
                    Toast.makeText(this, "not granted", Toast.LENGTH_SHORT).show();
                }
            }
        }
        // Cancelled results (code 0) stop here for every request code.
        if (resultCode == NONE)
            return;
        // 裁剪用户拍照后获取到的图片
        if (requestCode == PHOTOHRAPH) {
            // The camera file is rebuilt from the path saved before launch, and its URI is made
            // the same way as at capture time. A content URI is used on API 24 and up.
            String string = (String) SharedPreferencesTools.getParam(this, "photo_", "");
            tempFile = new File(string);
            Uri parse = Build.VERSION.SDK_INT >= 24
                    ? FileProvider.getUriForFile(this, "com.cydevia.app.pho.ui.fileprovider", tempFile)
                    : Uri.fromFile(tempFile);
            if (parse != null) {
                startPhotoZoom(parse);
                // mpopupWindow may be null here if the activity was recreated while the camera
                // was open.
                if (mpopupWindow != null) {
                    mpopupWindow.dismiss();
                }
            }


        }

        // The camera usually returns no data when an output URI was given, so the camera branch
        // above must run before this null check.
        if (data == null) {
            return;
        }
        // Gallery result: the picked image's URI goes straight to the crop screen.
        if (requestCode == PHOTOZOOM) {
            uri = data.getData();
            startPhotoZoom(uri);
            mpopupWindow.dismiss();

        }
        if (requestCode == PHOTORESOULT) {

            // 针对小米专门做的
            if (Build.MODEL.contains("MI") || Build.MODEL.contains("mi")) {
                // On models whose name contains "MI" or "mi", the crop screen was told to write
                // into uritempFile, so the bitmap is decoded from there. A missing file ends
                // handling.
                try {
                    photo = BitmapFactory.decodeStream(getContentResolver().openInputStream(
                            uritempFile));
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    return;
                }

            } else { //除了小米之外的手机

                // On other models the crop returns the bitmap in the "data" extra, as requested by
                // "return-data". A result without extras ends handling.
                extras = data.getExtras();
                if (extras == null) {
                    return;
                }
                photo = extras.getParcelable("data");
            }
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            photo.compress(Bitmap.CompressFormat.JPEG, 50, baos);

            // Without a network connection a toast is shown and the cropped photo is not applied
            // to the avatar.
            if (!HttpTools.isHasNet(NoHaveTeamActivity.this)) {
                ToastTools.showToast(this, "网络未连接!");
                return;
            }


            if (tag == 1) {

                roundImgTwo.setImageBitmap(photo);

                imgPerBj.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 调用系统的裁剪功能
     */

    public void startPhotoZoom(Uri uri) {
        // Launches the system crop screen with PHOTORESOULT. It uses a 1:1 frame and a 180 x 180
        // output, and grants read access to the source URI.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, IMAGE_UNSPECIFIED);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        // 针对小米做的
        if (Build.MODEL.contains("MI") || Build.MODEL.contains("mi")) {
            // A fixed small.jpg in external storage root receives the crop output on these models,
            // and it is overwritten on each crop.
            uritempFile = Uri.parse("file:///" + Environment.getExternalStorageDirectory().getPath() + "/small.jpg");
            intent.putExtra("output", uritempFile);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        } else {
            // Other models get the cropped bitmap back inside the result intent instead of a file.
            intent.putExtra("return-data", true);
        }
        // 裁剪框比例
        intent.putExtra("crop", "true");
        // 输出图片大小
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 180);
        intent.putExtra("outputY", 180);


        startActivityForResult(intent, PHOTORESOULT);
    }

    /**
     * For request code 200, a first result other than 0 (PERMISSION_GRANTED) shows a toast telling
     * the user to grant location access in settings.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 200 && grantResults[0] != 0) {
            Toast.makeText(NoHaveTeamActivity.this, "未开启定位权限,请手动到设置去开启权限", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes the screen unless the photo action sheet is showing. In that case it only
        // dismisses the sheet and hides the backdrop image.
        if (mpopupWindow == null || (mpopupWindow != null && !mpopupWindow.isShowing())) {
            finish();
        } else {
            //隐藏popupWindow弹出窗口
            if (mpopupWindow != null && mpopupWindow.isShowing()) {
                mpopupWindow.dismiss();
                imgPerBj.setVisibility(View.GONE);
            }
        }
    }
}

/*
 * Drives a form for creating a community group. The user picks an avatar and one or more proof
 * images through a camera/gallery action sheet and a system crop step, fills in name,
 * introduction, location and one of two group types through full-screen popups, and sends
 * everything as one multipart POST. Images take this path: onClick sets tag and opens the sheet,
 * the camera or gallery activity returns, startPhotoZoom crops, and onActivityResult stores the
 * bitmap as the avatar or appends it to the proof lists, depending on tag. Location names come
 * from a request started in initView and appear in the picker only once it succeeds. The screen
 * closes after an HTTP 200 whose status is neither 201 nor 202.
 */
package com.cydevia.app.pho.ui.activity.chat;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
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
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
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
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroupManager;
import com.hyphenate.exceptions.HyphenateException;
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
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;
import org.zackratos.ultimatebar.UltimateBar;

/**
 * 创建社群：填写群信息并提交证明
 */
public class HaveTeamActivity extends BaseAty implements View.OnClickListener {
    public static final int NONE = 0;
    private ImageView imgPerBj;
    private TextView textTitle, btnCamera, btnPicture, btnEquit;
    private LayoutInflater inflater;
    private View view;
    private RoundImageView roundImgTwo;
    private TextView name;
    private String imgUrl;
    /**
     * Set only in onActivityResult when tag is 1. Submission refuses to continue while this is
     * null.
     */
    private Bitmap head_photo;//头像Bitmap
    private static final int PHOTOHRAPH = 1;//拍照
    private static final int PHOTOZOOM = 2; // 缩放
    private static final int PHOTORESOULT = 3;// 结果
    private static final String IMAGE_UNSPECIFIED = "image/*";
    /**
     * Static, so it outlives a single activity instance. The camera branch also stores its path in
     * shared preferences, and onActivityResult rebuilds the file from that stored path rather than
     * trusting this field.
     */
    private static File tempFile;
    /**
     * Written just before the action sheet opens and read when the crop result arrives. Any value
     * other than 1 or 2 makes onActivityResult drop the cropped photo.
     */
    private int tag;//1是群头像，2是群证明图片
    private Bitmap photo;//选择的相片数据
    private RelativeLayout rl_flockname, rl_1;
    private TextView tv_flockname, tv_flockintroduce, tv_flocksite;
    private EditText et_flockname, et_flockintroduce;
    private PopupWindow mpopupWindow, popupWindow1, popupWindow2, popupWindow3;
    private LinearLayout ll_flockintroduce;
    private Bundle extras;
    private LinearLayout xiandai_ll, guti_ll;//现代和固体
    private TextView xiandai_tv, guti_tv;

    private ListView mListView;
    private SideLetterBar mLetterBar;
    private TextView tv_site_name;
    private CityListAdapter mCityAdapter;
    private ArrayList<City> cities;
    private HashSet<City> citys;

    public AMapLocationClient mLocationClient = null;

    public AMapLocationClientOption mLocationOption = null;
    /**
     * Zero means no type was tapped yet and blocks submission. The chosen value is sent as the
     * groupType form field.
     */
    private int qunLeixing = 0;//群类型，1是现代，2是固体,初始值为0
    //图片集合
    private ArrayList<Bitmap> list;
    /**
     * Parallel to list: index i in both refers to the same proof image. Adding and removing always
     * touch both, so the indexes stay aligned.
     */
    private ArrayList<String> list2;
    private NineGridAdapter nineGridAdapter;
    /**
     * Stays null until getDATADIQU gets a "200" status back. Until then the location picker shows
     * an empty list.
     */
    private List<NoHaveChengShi.DataBean> chengShiData;
    private LinearLayout tijiao_ll;
    private View top_line, tijiao_view;
    private ImageView img_tianjiazm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_have_team);
        UltimateBar bar = new UltimateBar(this);
        bar.setColorBar(ContextCompat.getColor(this, R.color.biaotilv));
        // Must run after setContentView, because initView looks up every view in the inflated
        // layout.
        initView();
    }

    private void initView() {
        textTitle = findViewById(R.id.textTitle);
        textTitle.setText("创建社群");
        ImageView imgReturn = findViewById(R.id.imgReturn);
        imgReturn.setOnClickListener(this);
        roundImgTwo = findViewById(R.id.roundImgTwo);
        roundImgTwo.setOnClickListener(this);
        inflater = LayoutInflater.from(HaveTeamActivity.this);
        // The action sheet is inflated once here and kept in view. showPopUpWindow reuses it for
        // both avatar and proof selection, and its three buttons are handled in onClick.
        view = inflater.inflate(R.layout.actionsheet, null);
        btnCamera = (TextView) view.findViewById(R.id.btnCamera);
        btnPicture = (TextView) view.findViewById(R.id.btnPicture);
        btnEquit = (TextView) view.findViewById(R.id.btnEquit);
        btnCamera.setOnClickListener(this);
        btnPicture.setOnClickListener(this);
        btnEquit.setOnClickListener(this);
        imgPerBj = (ImageView) findViewById(R.id.imgPerBj);

        rl_flockname = (RelativeLayout) findViewById(R.id.rl_flockname);
        rl_flockname.setOnClickListener(this);
        tv_flockname = (TextView) findViewById(R.id.tv_flockname);
        ll_flockintroduce = (LinearLayout) findViewById(R.id.ll_flockintroduce);
        ll_flockintroduce.setOnClickListener(this);
        tv_flockintroduce = (TextView) findViewById(R.id.tv_flockintroduce);
        RelativeLayout rl = (RelativeLayout) findViewById(R.id.rl_flocksite);
        tv_flocksite = (TextView) findViewById(R.id.tv_flocksite);
        rl.setOnClickListener(this);
        rl_1 = (RelativeLayout) findViewById(R.id.rl_1);
        top_line = findViewById(R.id.top_line);
        img_tianjiazm = (ImageView) findViewById(R.id.img_tianjiazm);
        img_tianjiazm.setOnClickListener(this);
        Glide.with(this).load("https://cdn.example/uploadPath/tubiao/jia.png").asBitmap().into(img_tianjiazm);
        tijiao_ll = (LinearLayout) findViewById(R.id.tijiao_ll);
        tijiao_ll.setOnClickListener(this);
        tijiao_view = findViewById(R.id.tijiao_view);
        //设置集合
        RecyclerView rv_three = findViewById(R.id.rv_images);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // Proof thumbnails scroll sideways in a single row.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_three.setLayoutManager(linearLayoutManager);
        list = new ArrayList<>();
        list2 = new ArrayList<>();
        nineGridAdapter = new NineGridAdapter(list, this);
        rv_three.setAdapter(nineGridAdapter);
        // Item callbacks receive adapter positions that index straight into list and list2.
        nineGridAdapter.setOnItemClickListener(new NineGridAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                //点击图片
                initJianjieTP(position);
            }

            @Override
            public void onClick2(int position) {
                //移除图片
                list.remove(position);
                list2.remove(position);
                nineGridAdapter.notifyDataSetChanged();
            }
        });
        LinearLayout iv_read_shi = (LinearLayout) findViewById(R.id.iv_read_shi);
        iv_read_shi.setOnClickListener(this);
        xiandai_ll = (LinearLayout) findViewById(R.id.xiandai_ll);
        xiandai_ll.setOnClickListener(this);
        xiandai_tv = (TextView) findViewById(R.id.xiandai_tv);

        guti_ll = (LinearLayout) findViewById(R.id.guti_ll);
        guti_ll.setOnClickListener(this);
        guti_tv = (TextView) findViewById(R.id.guti_tv);
        // Started during setup so the city list is usually loaded before the user opens the
        // location picker.
        getDATADIQU(HaveTeamActivity.this, Constant.CHUANGJIAN_DIQU);
    }

    /**
     * Shows the proof bitmap at position i in a title-less dialog. Tapping the image closes it.
     */
    private void initJianjieTP(int i) {//群相册点击查看大图
        View view = LayoutInflater.from(this).inflate(R.layout.qun_tupian_fd, null);
        final Dialog dialog = new Dialog(this, R.style.dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        ImageView tupian_img = (ImageView) view.findViewById(R.id.tupian_img);
        tupian_img.setImageBitmap(list.get(i));
        tupian_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    //获取城市数据
    private void getDATADIQU(HaveTeamActivity aty, String path) {
        // No parameters are sent. A failure is ignored, and any non-"200" status leaves
        // chengShiData unchanged.
        RetrofitHelper.getInstance().postReturnString(path, null, new ICallBack<String>() {
            @Override
            public void OnSuccess(String body) {
                String status = GsonUtil.getJsonFromKey(body, "status");
                if (status.equals("200")) {
                    NoHaveChengShi bean = GsonUtil.getBeanFromJson(body, NoHaveChengShi.class);
                    chengShiData = bean.getData();
                }
            }

            @Override
            public void OnFailure(String error) {

            }
        });
    }

    //******************************************************************************//
    // 名称相片的命名
    private String photoname = "photoname";
    // 自定义相片的命名，防止相片同名覆盖的问题
    private int photoIndex = 1;

    // 上传用的客户端，连接和读取超时均为60秒
    private final OkHttpClient client =
            new OkHttpClient().newBuilder().connectTimeout(60000, TimeUnit.MILLISECONDS)
                    .readTimeout(60000, TimeUnit.MILLISECONDS).build();

    /**
     * Each call bumps photoIndex before building the name, so the first call writes
     * photoname2.jpg, the next photoname3.jpg, and so on. Files never overwrite each other within
     * one activity instance.
     */
    public File getFile(Bitmap bm) {
        photoIndex = photoIndex + 1;
        // 文件名加序号，防止出现相片同名的问题
        String fileName = photoname + photoIndex;

        // 1.把bitmap转换成一个文件流
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Quality 100 keeps the JPEG at full quality. The whole image is held in memory before
        // being copied to disk.
        bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);

        // The file goes straight into the external storage root. If creating or writing it throws,
        // the exception is printed and null is returned.
        File file = new File(Environment.getExternalStorageDirectory() + "/" + fileName + ".jpg");
        try {
            file.createNewFile();
            FileOutputStream fos = new FileOutputStream(file);
            // 2.把ByteArrayInputStream 转换成 File
            ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());

            // 每次读取100K数据
            byte[] date = new byte[1024 * 100];
            // 本次读取的长度
            int len = -1;
            while ((len = bais.read(date)) != -1) {
                // 每次写入文件
                fos.write(date, 0, len);
            }
            // 关闭资源
            fos.close();
            return file;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void onClick(View v) {
        // Every button on this screen, including the action-sheet buttons from the inflated sheet,
        // is routed through this switch by view id.
        switch (v.getId()) {
            case R.id.imgReturn:
                finish();
                break;
            case R.id.roundImgTwo:
                // Hiding the submit bar while the sheet is open keeps it from showing under the
                // sheet. Each sheet button below makes it visible again.
                tijiao_view.setVisibility(View.GONE);
                tijiao_ll.setVisibility(View.GONE);
                // Marks the coming crop result as the avatar. img_tianjiazm below sets 2 so the
                // result is appended to the proofs instead.
                tag = 1;
                btnCamera.setText("相机");
                btnPicture.setText("从相册选择");
                imgPerBj.setVisibility(View.VISIBLE);
                showPopUpWindow();
                break;
            case R.id.img_tianjiazm:
                tijiao_view.setVisibility(View.GONE);
                tijiao_ll.setVisibility(View.GONE);
                tag = 2;
                btnCamera.setText("相机");
                btnPicture.setText("从相册选择");
                imgPerBj.setVisibility(View.VISIBLE);
                showPopUpWindow();
                break;
            case R.id.btnCamera:
                if (mpopupWindow != null)
                    mpopupWindow.dismiss();
                tijiao_ll.setVisibility(View.VISIBLE);
                tijiao_view.setVisibility(View.VISIBLE);
                imgPerBj.setVisibility(View.GONE);
                // MANAGE_EXTERNAL_STORAGE is given as a raw string. The lambda runs only after the
                // permission helper reports success.
                String[] extra = new String[]{"android.permission.MANAGE_EXTERNAL_STORAGE", Manifest.permission.CAMERA};
                String message = "拍照功能需要使用文件读取和相机权限";
                RequestPermissionUtilKt.requestXXPermission(this, extra, message, () -> {
                    // Opening and releasing the camera once checks that it can be acquired. Any
                    // failure is swallowed, and the capture intent is still sent.
                    Camera mCamera = null;
                    try {
                        mCamera = Camera.open();
                        Camera.Parameters mParameters = mCamera.getParameters();
                        mCamera.setParameters(mParameters);
                    } catch (Exception exception) {

                    }
                    if (mCamera != null) {
                        mCamera.release();
                    }
                    // A timestamped name under /demo/icon/ gives each capture its own file. The
                    // capture app writes the full-size photo there.
                    tempFile = new File(FileUtil.checkDirPath(Environment.getExternalStorageDirectory().getPath() + "/demo/icon/"), System.currentTimeMillis() + ".jpg");
                    // The path is persisted so the PHOTOHRAPH result can find the file even if the
                    // activity was recreated while the camera was open.
                    SharedPreferencesTools.setParam(this, "photo_", tempFile.getAbsolutePath());
                    Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    if (android.os.Build.VERSION.SDK_INT >= 24) {
                        intentFromCapture.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        Uri uri = FileProvider.getUriForFile(this, "com.cydevia.app.pho.ui.fileprovider", tempFile);
                        intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                    } else
                        intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT,
                                Uri.fromFile(tempFile));
                    startActivityForResult(intentFromCapture,
                            PHOTOHRAPH);
                    // The permission helper's callback must return a value, so null is returned
                    // once the intent is sent.
                    return null;
                });
                break;
            case R.id.btnPicture:
                if (mpopupWindow != null)
                    mpopupWindow.dismiss();
                tijiao_ll.setVisibility(View.VISIBLE);
                tijiao_view.setVisibility(View.VISIBLE);
                imgPerBj.setVisibility(View.GONE);
                String[] paiStorge = new String[]{"android.permission.MANAGE_EXTERNAL_STORAGE", Manifest.permission.CAMERA};
                String paiMessage = "相册选择图片功能需要使用文件读取和相机权限";
                RequestPermissionUtilKt.requestXXPermission(this, paiStorge, paiMessage, () -> {
                    //权限获取成功后打开相册
                    Intent intentFromGallery = new Intent(Intent.ACTION_PICK,
                            null);
                    intentFromGallery.setDataAndType(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            IMAGE_UNSPECIFIED);
                    // Gallery picks use request code PHOTOZOOM, so onActivityResult sends the
                    // chosen URI straight to cropping.
                    startActivityForResult(intentFromGallery, PHOTOZOOM);
                    return null;
                });
                break;
            // Cancel only closes the sheet and restores the submit bar and backdrop state. tag
            // keeps whatever value was set when the sheet opened.
            case R.id.btnEquit:
                if (mpopupWindow != null)
                    mpopupWindow.dismiss();
                tijiao_ll.setVisibility(View.VISIBLE);
                tijiao_view.setVisibility(View.VISIBLE);
                imgPerBj.setVisibility(View.GONE);
                break;
            case R.id.rl_flockname:
                initXgName();//修改群名称
                break;
            case R.id.ll_flockintroduce:
                initXgIntroduce();//修改群简介
                break;
            case R.id.rl_flocksite:
                initXgSite();//修改群地址
                break;
            // The two type buttons act as a radio pair: selecting one restyles both and overwrites
            // qunLeixing.
            case R.id.xiandai_ll://现代
                qunLeixing = 1;
                guti_ll.setBackgroundResource(R.drawable.select_site);
                guti_tv.setTextColor(Color.parseColor("#999999"));
                xiandai_ll.setBackgroundResource(R.drawable.select_site_lanse);
                xiandai_tv.setTextColor(Color.parseColor("#FFFFFF"));
                break;
            case R.id.guti_ll://固体
                qunLeixing = 2;
                guti_ll.setBackgroundResource(R.drawable.select_site_lanse);
                guti_tv.setTextColor(Color.parseColor("#FFFFFF"));
                xiandai_ll.setBackgroundResource(R.drawable.select_site);
                xiandai_tv.setTextColor(Color.parseColor("#999999"));
                break;
            // Checks run in a fixed order: avatar, avatar file, group type, name, introduction,
            // blocked words, location, then at least one proof image. Only the first failing check
            // shows a toast.
            case R.id.iv_read_shi:
                if (head_photo == null) {
                    ToastTools.showToast(HaveTeamActivity.this, "请选择头像");
                } else {
                    // The avatar file is written before the remaining checks, so every submit
                    // attempt creates a new numbered file, even when a later check fails.
                    File file = getFile(head_photo);
                    if (file == null) {
                        ToastTools.showToast(HaveTeamActivity.this, "头像保存失败");
                        break;
                    }
                    //群主userId
                    Integer UserId = JsonTools.otherUserInfor(this, SharedPrefrenceTools.getLoginData(this)).getUserId();
                    String intro = tv_flockintroduce.getText().toString();//群介绍
                    if (qunLeixing == 0) {
                        ToastTools.showToast(HaveTeamActivity.this, "群类型不能为空");
                    } else {
                        if (tv_flockname.getText().toString().equals("")) {
                            ToastTools.showToast(HaveTeamActivity.this, "群名称不能为空");
                        } else if (intro.equals("")) {
                            ToastTools.showToast(HaveTeamActivity.this, "群介绍不能为空");
                        } else {
                            // Plain substring checks. An introduction containing any v, V, q or Q
                            // character is rejected; for example "love" fails because it contains
                            // v.
                            if (intro.contains("微信") || intro.contains("v") || intro.contains("V") || intro.contains("weixin") ||
                                    intro.contains("加v") || intro.contains("Q") || intro.contains("q")) {
                                ToastTools.showToast(HaveTeamActivity.this, "不能包括敏感词汇");
                            } else {
                                if (tv_flocksite.getText().toString().equals("")) {
                                    ToastTools.showToast(HaveTeamActivity.this, "群主所在地不能为空");
                                } else {
                                    // list and list2 have the same size, so checking list is
                                    // enough. The upload itself reads list2.
                                    if (list.size() > 0) {
                                        //提交网络
                                        getDataTijiao(Constant.SHIREN_CHUANGJIAN_QUN, file, 2, qunLeixing,
                                                tv_flockintroduce.getText().toString(), tv_flocksite.getText().toString(),
                                                tv_flockname.getText().toString(), list, UserId);
                                    } else {
                                        ToastTools.showToast(HaveTeamActivity.this, "请提交证明");
                                    }
                                }
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Decodes a Base64 string made by bitmapToString. It returns null when decoding fails, because
     * the exception is caught and bitmap keeps its initial null.
     */
    public Bitmap stringToBitmap(String st) {
        Bitmap bitmap = null;
        try {
            byte[] bytes = Base64.decode(st, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    private static final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");

    /**
     * Each proof image goes from a Base64 PNG string back to a Bitmap and then to a new JPEG file
     * from getFile, before being added as a "files" part. The avatar goes in the "head" part and
     * the text fields as plain form parts.
     */
    private void getDataTijiao(String path, File file, int creatType, int groupType, String intro,
                               String site, String name, final ArrayList<Bitmap> list, Integer uid) {
        // 1 创建MultipartBody.Builder，用于添加请求的数据
        RequestBody photo = RequestBody.create(MEDIA_TYPE_PNG, file);
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // The parts are built from list2, not from the list argument, so upload order follows the
        // order images were added.
        for (int i = 0; i < list2.size(); i++) {//遍历已选证明图片的Base64集合
            Bitmap bb = stringToBitmap(list2.get(i));
            File f = getFile(bb);
            // A proof image whose file could not be written is left out without any message, and
            // the request is still sent with the rest.
            if (f != null) {
                builder.addFormDataPart("files", f.getName(), // 文件的文字，服务器端用来解析的
                        // 创建require body封装file 参数1 文件类型 参数2 file对象
                        RequestBody.create(MEDIA_TYPE_PNG, f));
            }
        }
        builder.addFormDataPart("head", file.getName(), photo);//头像文件
        builder.addFormDataPart("creatType", creatType + "");//提交证明的时候是2
        builder.addFormDataPart("groupType", groupType + "");//群类型，1为现代，2为固体
        builder.addFormDataPart("intro", intro);//群介绍
        builder.addFormDataPart("site", site);//地点
        builder.addFormDataPart("name", name);//群名称
        builder.addFormDataPart("uid", uid + "");//群主用户uid
        MultipartBody multiBody = builder.build();
        //构建请求
        Request request = new Request.Builder().url(path).post(multiBody)// 添加请求体
                .build();
        // enqueue runs the call on OkHttp's worker thread. Both callbacks therefore switch to the
        // UI thread before showing toasts or calling finish.
        client.newCall(request).enqueue(new Callback() {
            // 请求失败时提示用户
            @Override
            public void onFailure(Call arg0, IOException arg1) {
                // On any I/O failure the user is told on the UI thread and can submit again.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastTools.showToast(getApplicationContext(), "提交失败");
                    }
                });
            }

            @Override
            public void onResponse(Call arg0, Response response)
                    throws IOException {
                // The body is read here on the worker thread, since string() performs I/O. The
                // parsed status drives the UI decision below.
                String result = response.body().string();
                final ResponseCodeBean upLoadBean = new Gson().fromJson(result, ResponseCodeBean.class);
                final int status = upLoadBean.getStatus();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Server statuses 201 and 202 only show the message. The screen closes
                        // only when the status is something else and the HTTP code is 200. Any
                        // other combination shows nothing.
                        if (status == 201) {
                            ToastTools.showToast(getApplicationContext(), upLoadBean.getMsg());
                        } else if (status == 202) {
                            ToastTools.showToast(getApplicationContext(), upLoadBean.getMsg());
                        } else if (response.code() == 200) {
                            //提交成功，关闭界面
                            ToastTools.showToast(getApplicationContext(), upLoadBean.getMsg());
                            finish();
                        }

                    }
                });

            }
        });
    }

    /**
     * Lossless PNG at quality 100. Base64.DEFAULT matches the flag used in stringToBitmap, so
     * round trips decode correctly.
     */
    public String bitmapToString(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] bytes = baos.toByteArray();
        String imgBase64 = Base64.encodeToString(bytes, Base64.DEFAULT);
        return imgBase64;
    }

    private void creataGroup() {//创建群
        final String qunname = tv_flockname.getText().toString();//群名称
        final String qunjianjie = tv_flockintroduce.getText().toString();//群简介
        new Thread() {
            @Override
            public void run() {
                super.run();

                String jianjie = qunjianjie;//群简介
                String yaoqingyz = "申请加入群";//邀请语
                String[] qunyoushouids = new String[3];//群友uid
                qunyoushouids[0] = "1030244";
                EMGroupManager.EMGroupOptions groupOptions = new EMGroupManager.EMGroupOptions();//无参构造方法
                groupOptions.maxUsers = 200;//群最大人数
                groupOptions.style = EMGroupManager.EMGroupStyle.EMGroupStylePublicOpenJoin;//类型
                try {//该函数为阻塞方法，开发人员不应在主线程中直接调用该函数
                    EMClient.getInstance().groupManager().createGroup(qunname, jianjie, qunyoushouids, yaoqingyz, groupOptions);
                } catch (HyphenateException e) {
                    e.printStackTrace();
                }

            }
        }.start();
    }

    public void checkPermission() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(this)) {
                startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName())), 10);
            }
        }
    }

    /**
     * Builds a new full-screen popup on each call, fills its city list from chengShiData, and dims
     * nothing behind it. Choosing a city, handled in initData, writes the name into tv_flocksite
     * and closes this popup.
     */
    private void initXgSite() {//修改群地址
        View view = LayoutInflater.from(this).inflate(R.layout.activity_flock_site, null);
        popupWindow3 = new PopupWindow(this);
        popupWindow3.setContentView(view);
        popupWindow3.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        popupWindow3.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        popupWindow3.setAnimationStyle(R.style.mypopupstyle);
        popupWindow3.setBackgroundDrawable(new BitmapDrawable());
        popupWindow3.setFocusable(true);
        // The popup is anchored under top_line, so the screen's own title bar stays visible above
        // it.
        popupWindow3.showAsDropDown(top_line, Gravity.CENTER, 0, 0);
        popupWindow3.setOutsideTouchable(true);
        // This second setBackgroundDrawable replaces the BitmapDrawable set earlier. This solid
        // color is the one in effect.
        popupWindow3.setBackgroundDrawable(new ColorDrawable(0xff0000ff));

        TextView title = (TextView) view.findViewById(R.id.textTitle);
        title.setText("选择地点");
        ImageView imgReturn = (ImageView) view.findViewById(R.id.imgReturn);
        imgReturn.setOnClickListener(this);

        tv_site_name = (TextView) view.findViewById(R.id.tv_site_name);

        mListView = (ListView) view.findViewById(R.id.listview_all_city);
        TextView mTvLetterOverlay = (TextView) view.findViewById(R.id.tv_letter_overlay);
        mLetterBar = (SideLetterBar) view.findViewById(R.id.side_letter_bar);
        mLetterBar.setOverlay(mTvLetterOverlay);
        // Dragging the side bar jumps the list to the first city whose index letter the adapter
        // reports for that letter.
        mLetterBar.setOnLetterChangedListener(new SideLetterBar.OnLetterChangedListener() {
            @Override
            public void onLetterChanged(String letter) {
                int position = mCityAdapter.getLetterPosition(letter);
                mListView.setSelection(position);
            }
        });
        mCityAdapter = new CityListAdapter(this);
        mListView.setAdapter(mCityAdapter);

        // getCityData must run first because it creates cities. initData then attaches the click
        // handling before the data is handed to the adapter.
        getCityData();
        initData();
        // With no loaded data the adapter is given no list at all and stays in its initial state.
        if (cities.size() > 0) {
            mCityAdapter.setData(cities);
        }

        // Replaces the activity listener set on imgReturn earlier, so the return arrow only closes
        // this popup instead of going through onClick.
        imgReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow3.dismiss();
            }
        });
    }

    /**
     * Builds a fresh set from the server list on every call. It is then copied and sorted
     * ascending by pinyin with String.compareTo, so the display order does not depend on how the
     * set iterates.
     */
    public void getCityData() {
        citys = new HashSet<>();
        if (chengShiData != null) {
            if (chengShiData.size() > 0) {
                for (int i = 0; i < chengShiData.size(); i++) {
                    citys.add(new City(chengShiData.get(i).getId(), chengShiData.get(i).getName(), PinyinUtils.getPinYin(chengShiData.get(i).getName()), false));
                }
            }
        }
        cities = new ArrayList<>(citys);
        Collections.sort(cities, new Comparator<City>() {
            @Override
            public int compare(City lhs, City rhs) {
                return (lhs.getPinyin().compareTo(rhs.getPinyin()));
            }
        });
    }

    /**
     * Edits happen in the popup's own field. tv_flockintroduce changes only when the send button
     * is tapped, and closing with the arrow keeps the old text.
     */
    private void initXgIntroduce() {//修改群介绍
        View view = LayoutInflater.from(this).inflate(R.layout.activity_flock_introduce, null);
        popupWindow2 = new PopupWindow(this);
        popupWindow2.setContentView(view);
        popupWindow2.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        popupWindow2.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        popupWindow2.setAnimationStyle(R.style.mypopupstyle);
        popupWindow2.setBackgroundDrawable(new BitmapDrawable());
        popupWindow2.setFocusable(true);
        popupWindow2.showAsDropDown(top_line, Gravity.CENTER, 0, 0);
        popupWindow2.setOutsideTouchable(true);
        popupWindow2.setBackgroundDrawable(new ColorDrawable(0xff0000ff));

        TextView title = (TextView) view.findViewById(R.id.textTitle);
        title.setText("群介绍");
        ImageView imgReturn = (ImageView) view.findViewById(R.id.imgReturn);
        imgReturn.setOnClickListener(this);
        TextView txtSend = (TextView) view.findViewById(R.id.txtSend);
        txtSend.setVisibility(View.VISIBLE);
        txtSend.setOnClickListener(this);

        TextView zishu_num = (TextView) view.findViewById(R.id.zishu_num);//字数
        et_flockintroduce = (EditText) view.findViewById(R.id.et_flockintroduce);//群介绍顶部输入框

        // Shows a live count against a 200-character limit. It only warns once the limit is
        // reached and does not cut the text.
        et_flockintroduce.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;//监听前的文本
            private int editStart;//光标开始位置
            private int editEnd;//光标结束位置
            private final int charMaxNum = 200;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                temp = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // For example, with 200 characters the counter reads 200/200, number is 0, and the
                // warning toast appears.
                int number = charMaxNum - temp.length();
                zishu_num.setText(temp.length() + "/" + charMaxNum);
                if (number <= 0) {
                    ToastUtil.showShortToast(HaveTeamActivity.this, "最多只能输入200个字");
                }
            }
        });

        // Setting the text after the watcher is attached fires it, so the counter starts at the
        // current length of the introduction.
        et_flockintroduce.setText(tv_flockintroduce.getText().toString());

        imgReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow2.dismiss();
            }
        });
        // Replaces the activity listener on txtSend, so tapping send copies the edited text back
        // and closes the popup.
        txtSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tv_flockintroduce.setText(et_flockintroduce.getText().toString());
                popupWindow2.dismiss();
            }
        });
    }

    /**
     * The typed name is not applied here. The send button opens the confirmation dialog in
     * initJianjie3, which writes it back.
     */
    private void initXgName() {//修改群名称
        View view = LayoutInflater.from(this).inflate(R.layout.activity_flock_name, null);
        popupWindow1 = new PopupWindow(this);
        popupWindow1.setContentView(view);
        popupWindow1.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        popupWindow1.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        popupWindow1.setAnimationStyle(R.style.mypopupstyle);
        popupWindow1.setBackgroundDrawable(new BitmapDrawable());
        popupWindow1.setFocusable(true);
        popupWindow1.showAsDropDown(top_line, Gravity.CENTER, 0, 0);
        popupWindow1.setOutsideTouchable(true);
        popupWindow1.setBackgroundDrawable(new ColorDrawable(0xff0000ff));

        TextView title = (TextView) view.findViewById(R.id.textTitle);
        title.setText("群名称");
        ImageView imgReturn = (ImageView) view.findViewById(R.id.imgReturn);
        imgReturn.setOnClickListener(this);
        TextView txtSend = (TextView) view.findViewById(R.id.txtSend);
        txtSend.setVisibility(View.VISIBLE);
        txtSend.setText("提交");
        txtSend.setOnClickListener(this);

        et_flockname = (EditText) view.findViewById(R.id.et_flockname);
        et_flockname.setText(tv_flockname.getText().toString());

        imgReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow1.dismiss();
            }
        });
        // Replaces the activity listener set on txtSend above, so onClick never receives this
        // button.
        txtSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initJianjie3();
            }
        });
    }

    /**
     * Reads et_flockname, so it depends on initXgName having created that field.
     */
    private void initJianjie3() {
        View view = LayoutInflater.from(this).inflate(R.layout.qun_name_layout, null);
        final Dialog dialog = new Dialog(this, R.style.dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        // Back and outside taps cannot close it; the user must use the close or confirm button.
        dialog.setCancelable(false);

        LinearLayout img_guanbi = (LinearLayout) view.findViewById(R.id.img_guanbi);//关闭按钮
        TextView qued = (TextView) view.findViewById(R.id.qued);//确定按钮
        TextView titlejj = (TextView) view.findViewById(R.id.titlejj);//群现在的名称
        titlejj.setText("群昵称将设置为：" + et_flockname.getText().toString());

        img_guanbi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        qued.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {//确定，将输入的名称填到群名称
                // Confirming closes both the dialog and the name popup. Closing the dialog leaves
                // the popup open for further edits.
                tv_flockname.setText(et_flockname.getText().toString());
                dialog.dismiss();
                popupWindow1.dismiss();
            }
        });
        dialog.show();//显示dialog框
    }

    /**
     * Only request code 200 is handled, and only the first grant result is checked. A denial shows
     * a long toast pointing the user to settings.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 200) {
            if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "未开启定位权限,请手动到设置去开启权限", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Request codes: 10 is the overlay-permission settings screen, PHOTOHRAPH the camera,
     * PHOTOZOOM the gallery, and PHOTORESOULT the crop that follows either of them.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The overlay check is only a toast. Control then continues to the cancel check and the
        // switch, where code 10 hits the default branch.
        if (requestCode == 10) {
            if (Build.VERSION.SDK_INT >= 23) {
                if (!Settings.canDrawOverlays(this)) {
                    // SYSTEM_ALERT_WINDOW permission not granted...
                    Toast.makeText(this, "not granted", Toast.LENGTH_SHORT).show();
                }
            }
        }
        // 取消拍照或选择时直接返回
        if (resultCode == RESULT_CANCELED) {
            return;
        }
        switch (requestCode) {
            case PHOTOHRAPH:
                //创建tempFile文件的路径和文件名
                String photoPath = (String) SharedPreferencesTools.getParam(this, "photo_", "");
                // Rebuilt from the stored path so this works even if the static field was reset
                // along with the process.
                tempFile = new File(photoPath);
                // Uses the same URI scheme choice as the capture request so the crop activity can
                // read the file on API 24 and above.
                Uri fromFile = Build.VERSION.SDK_INT >= 24
                        ? FileProvider.getUriForFile(this, "com.cydevia.app.pho.ui.fileprovider", tempFile)
                        : Uri.fromFile(tempFile);
                //设置拍照后图片保存到文件的形式，调用剪切功能
                if (fromFile == null) return;
                // Cropping comes back as PHOTORESOULT, where tag decides what the image becomes.
                startPhotoZoom(fromFile);
                // mpopupWindow may be null here if the activity was recreated while the camera
                // was open.
                if (mpopupWindow != null) {
                    mpopupWindow.dismiss();
                }
                break;
            case PHOTOZOOM:
                if (data == null) {
                    return;
                }
                // 读取相册缩放图片
                uri = data.getData();
                // The gallery result's URI is kept in the uri field before being passed to
                // cropping.
                startPhotoZoom(uri);
                mpopupWindow.dismiss();
                break;
            case PHOTORESOULT:
                if (data == null) {
                    return;
                }
                // 处理结果
                if (Build.MODEL.contains("MI") || Build.MODEL.contains("mi")) {//小米手机
                    // On models matched by the same test as startPhotoZoom, the crop wrote to
                    // uritempFile, so the image is read from that file. Other devices return it
                    // inline under the "data" extra.
                    try {
                        photo = BitmapFactory.decodeStream(this.getContentResolver().openInputStream(uritempFile));
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        return;
                    }
                } else {
                    // No extras means the crop app returned no bitmap, so nothing is stored.
                    extras = data.getExtras();
                    if (extras == null) {
                        return;
                    }
                    photo = extras.getParcelable("data");
                }
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                photo.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                //判断是否有网络连接
                if (!HttpTools.isHasNet(this)) {
                    ToastTools.showToast(this, "网络未连接!");
                    return;
                }
                // Reaching here requires a network connection. Without one, the cropped photo was
                // dropped above and the user has to pick again.
                if (tag == 1) {//用户头像
                    //保存头像Bitmap以备上传
                    head_photo = photo;
                    roundImgTwo.setImageBitmap(head_photo);//更换用户头像
                    imgPerBj.setVisibility(View.GONE);
                } else if (tag == 2) {//群提交证明
                    // Both lists receive the same photo at the same index: the bitmap for the
                    // preview and its PNG Base64 form for the later upload.
                    list.add(photo);
                    String s = bitmapToString(photo);
                    list2.add(s);//用于转成file文件
                    nineGridAdapter.notifyDataSetChanged();
                    imgPerBj.setVisibility(View.GONE);
                } else {
                    return;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sets the city-click handling on the adapter created in initXgSite, so it must be called
     * after that adapter exists.
     */
    protected void initData() {
        mCityAdapter.setOnCityClickListener(new CityListAdapter.OnCityClickListener() {
            @Override
            public void onCityClick(String name) {//点击哪一个地区就将地区名填充到群主所在地
                // The chosen name is shown and becomes the site form field at submission.
                tv_flocksite.setText(name);
                Toast.makeText(HaveTeamActivity.this, name, Toast.LENGTH_SHORT).show();
                popupWindow3.dismiss();
            }

            @Override
            public void onLocateClick() {
                mCityAdapter.updateLocateState(111, null);
            }
        });
    }

    /**
     * 定位结果回调监听
     */
    private AMapLocationListener mAMapLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            if (aMapLocation != null) {
                if (aMapLocation.getErrorCode() == 0) {
                    if (aMapLocation.getCity() == null || aMapLocation.getCity().equals("")) {
                        mCityAdapter.updateLocateState(666, null);
                    } else {
                        //定位成功回调信息，设置相关消息
                        mCityAdapter.updateLocateState(888, aMapLocation.getCity().replace("市", ""));
                    }
                    mLocationClient.stopLocation();
                } else {
                    mCityAdapter.updateLocateState(666, null);
                    //定位失败时，可通过ErrCode（错误码）信息来确定失败的原因，errInfo是错误信息，详见错误码表。
                    Log.e("高德地图", "location Error, ErrCode:" + aMapLocation.getErrorCode() + ", errInfo:" + aMapLocation.getErrorInfo());
                }
            }
        }
    };

    private void getLocation() throws Exception {
        mLocationClient = new AMapLocationClient(this);
        //设置定位回调监听
        mLocationClient.setLocationListener(mAMapLocationListener);
        mLocationOption = new AMapLocationClientOption();//初始化AMapLocationClientOption对象
        mLocationOption.setOnceLocation(true);
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.startLocation();//启动定位
    }

    /**
     * A location client exists only once created, so the null check prevents calling onDestroy on
     * nothing.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != mLocationClient) {
            mLocationClient.onDestroy();
        }
    }

    // 判断是否有用户登录
    private String showtoken() {
        String token;
        if (SharedPrefrenceTools.getBolLogin(this)) {
            token = SharedPrefrenceTools.getToken(this);
        } else {
            // 没有用户登陆就传送到网络一串 token
            token = "101010101010";
        }
        return token;
    }

    /**
     * uritempFile is written by startPhotoZoom on matching models and read back by the
     * PHOTORESOULT branch.
     */
    private Uri uri, uritempFile;

    /**
     * Asks a crop activity for a 1:1 crop scaled to 180×180. The result comes back with request
     * code PHOTORESOULT.
     */
    public void startPhotoZoom(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, IMAGE_UNSPECIFIED);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Case-sensitive substring test. For example, a model name containing "Redmi" matches
        // through "mi", while one containing only "Mi" does not. Matching models get the crop
        // written to small.jpg in the storage root instead of returned inline.
        if (Build.MODEL.contains("MI") || Build.MODEL.contains("mi")) {
            uritempFile = Uri.parse("file:///" + Environment.getExternalStorageDirectory().getPath() + "/" + "small.jpg");
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uritempFile);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        } else {
            // Non-matching devices get the cropped bitmap back in the result Intent, where
            // onActivityResult reads the "data" extra.
            intent.putExtra("return-data", true);
        }
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 180);
        intent.putExtra("outputY", 180);
        startActivityForResult(intent, PHOTORESOULT);
    }

    /**
     * 弹出pop view
     **/
    public void showPopUpWindow() {
        // 加载弹出动画
        view.startAnimation(AnimationUtils.loadAnimation(
                getApplicationContext(), R.anim.push_bottom_out));
        // Starting a second animation on the same view replaces the first, so the push-in
        // animation is the one that plays.
        view.startAnimation(AnimationUtils.loadAnimation(
                getApplicationContext(), R.anim.push_bottom_in));
        // The popup is created only once and then reused. The settings below apply only to that
        // first creation.
        if (mpopupWindow == null) {
            // 获取PopupWindow对象
            mpopupWindow = new PopupWindow(this);
            mpopupWindow.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);// 设置宽、高
            mpopupWindow
                    .setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
            mpopupWindow
                    .setBackgroundDrawable(new android.graphics.drawable.BitmapDrawable());
            // Not focusable, so key events such as back still reach the activity. onBackPressed
            // handles closing it.
            mpopupWindow.setFocusable(false);
            mpopupWindow.setOutsideTouchable(true);// 设置是否可点击其他区域
        }
        mpopupWindow.setContentView(view);
        // Shown at the bottom of rl_1. imgPerBj has already been made visible by the caller as the
        // backdrop.
        mpopupWindow.showAtLocation(rl_1, Gravity.BOTTOM, 0, 0);
        mpopupWindow.update();
    }

    @Override
    public void onBackPressed() {
        // 拍照框弹出时返回键只关闭拍照框
        if (mpopupWindow == null) {
        } else if (mpopupWindow != null) {
            // While the action sheet is showing, back only closes it and hides the backdrop. In
            // every other state the activity finishes.
            if (mpopupWindow.isShowing() == false) {
            } else if (mpopupWindow != null && mpopupWindow.isShowing() == true) {
                mpopupWindow.dismiss();
                imgPerBj.setVisibility(View.GONE);
                return;
            }
        }
        finish();
    }

    /**
     * Handles messages delivered through the base activity. Only what 204 is acted on, and its
     * payload is read from the "json" key of the message bundle.
     */
    @Override
    public void handleMsg(Message msg) {
        Bundle bundle = msg.getData();
        String json = bundle.getString("json");
        switch (msg.what) {
            // 上传头像
            case 204:
                // On a 200 status the head path is read from data.info.head. A JSONException there
                // is only printed, so nothing is saved.
                if (JsonTools.intStatus(HaveTeamActivity.this, json) == 200) {
                    try {
                        String head = new JSONObject(json).getJSONObject("data")
                                .getJSONObject("info").getString("head");
                        // The stored avatar is the base URL followed by the returned path. The
                        // whole response is then saved as the login data.
                        SharedPrefrenceTools.saveStringSP(HaveTeamActivity.this,
                                "userhead", Constant.URL_BASE + head);
                        // 创建本地缓存文件并存储用户信息
                        SharedPrefrenceTools.saveLoginData(HaveTeamActivity.this,
                                json);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastTools.showToast(HaveTeamActivity.this, "上传头像失败");
                    // 加载默认头像
                    if (TextUtils.isEmpty(imgUrl)) {
                        // With no imgUrl set, the built-in default head image replaces the avatar.
                        // Otherwise it is loaded from the base URL joined with imgUrl.
                        roundImgTwo.setImageResource(R.drawable.def_head);
                    } else {
                        LoadImage.LoadPic(Constant.URL_BASE + imgUrl,
                                roundImgTwo, true);
                    }
                }
                break;
            default:
                break;
        }
    }

}

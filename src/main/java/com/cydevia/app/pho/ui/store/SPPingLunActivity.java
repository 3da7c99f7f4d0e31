/*
 * Lets the user rate an ordered item with one to five stars, write a text review and attach square
 * cropped photos from the camera or gallery, then posts everything as one multipart form with
 * OkHttp. Each photo goes from the action-sheet popup through a camera or gallery intent into the
 * system crop screen and comes back in onActivityResult. There the bitmap is appended to list for
 * display and, Base64-encoded as PNG, to list2 for upload, so both lists stay index-aligned. On
 * submit, getTiJiao turns each list2 string back into a JPEG file and sends it with the review
 * fields. The reply is parsed with Gson and shown on the UI thread, and the title text serves
 * first as the submit button and then as the close button.
 */
package com.cydevia.app.pho.ui.store;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.SharedPreferencesTools;
import com.cydevia.app.pho.ui.activity.ReadUtils.FileUtil;
import com.cydevia.app.pho.ui.beans.ResponseCodeBean;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.tools.DialogFactoryTools;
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
import java.io.InputStream;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.zackratos.ultimatebar.UltimateBar;

public class SPPingLunActivity extends AppCompatActivity implements View.OnClickListener{
    //拍照
    private static final int PHOTOHRAPH = 1;
    //相册设置照片
    private static final int PHOTOZOOM = 2;
    //显示
    private static final int PHOTORESOULT = 3;
    private static final String IMAGE_UNSPECIFIED = "image/*";
    /**
     * Equals Activity.RESULT_CANCELED (0), so a cancelled camera, gallery or crop screen is
     * dropped early in onActivityResult.
     */
    public static final int NONE = 0;
    private static ProgressDialog dialogLoad;
    //标题
    private TextView title_tv;
    //评价1到5
    private TextView pingjia_tv;
    /**
     * Star rating sent as the "start" form field; it starts at 5, so a review submitted without
     * tapping a star is sent with 5.
     */
    private int xingdj=5;
    //点评
    private ImageView imgx_1,imgx_2,imgx_3,imgx_4,imgx_5;


    private Uri uri;
    /**
     * Crop output Uri, used only on the device-model branch in startPhotoZoom; it is set there and
     * read back when the crop result arrives.
     */
    private Uri uritempFile;
    private Bundle extras;
    /**
     * Static file the camera writes to; its path is also saved in preferences under "photo_" so
     * onActivityResult can rebuild it.
     */
    private static File tempFile;

    //添加照片
    private ImageView img_tianjiazm;
    private RelativeLayout rl_1;
    private ShangPingPLAdapter nineGridAdapter;
    private LayoutInflater inflater;
    /**
     * Inflated action-sheet layout, reused as the content of the single popup window.
     */
    private View view;
    //从相册选取和点照片提交按钮
    private TextView btnCamera;
    private TextView btnPicture;
    private TextView btnEquit;
    //已选图片
    private ArrayList<Bitmap> list;
    private ImageView imgPerBj;
    //获取dialog
    private Dialog dia;
    private PopupWindow mpopupWindow;
    /**
     * Base64 PNG strings kept parallel to list, so the same index always refers to the same photo;
     * removals must hit both lists.
     */
    private ArrayList<String> list2;
    /**
     * Prefix for upload file names; getFile appends the counter i to it.
     */
    private String photoname = "photoname";
    private Bitmap photo;

    //布局
    private LinearLayout cg_beijing;

    private EditText et_flockintroduce;

    //订单号
    private String dingdan;
    //店铺id
    private int sid;
    //图片文件名序号
    private int i =1;
    private Integer userId;

    /**
     * Connect and read timeouts of 60 seconds apply to the multipart upload, which can carry up to
     * six images.
     */
    private final OkHttpClient client = new OkHttpClient()
            .newBuilder()
            .connectTimeout(60000, TimeUnit.MILLISECONDS)
            .readTimeout(60000, TimeUnit.MILLISECONDS)
            .build();
    /**
     * Content type attached to every file part in getTiJiao.
     */
    private static final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");
    private int tag;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, which looks up its views by id.
        setContentView(R.layout.activity_spping_lun);
        UltimateBar ultimateBar = new UltimateBar(this);
        // 设置状态栏颜色
        ultimateBar.setColorBar(ContextCompat.getColor(this, R.color.white));
        initView();
    }

    private void initView() {
        //订单号
        dingdan = getIntent().getStringExtra("dingdan");
        // Falls back to 0 when the caller sent no "sid" extra; this field is what getTiJiao sends.
        sid = getIntent().getIntExtra("sid",0);
        String shangpxingshenimg = getIntent().getStringExtra("shengpingimg");
        // This local view named sid shadows the int field, so the field keeps the extra's value.
        SimpleDraweeView sid = (SimpleDraweeView) findViewById(R.id.shangp_img);
        Uri uri1;
        uri1 = Uri.parse("http://pho.example/"+shangpxingshenimg);
        sid.setImageURI(uri1);
        title_tv=(TextView)findViewById(R.id.title_tv);
        title_tv.setOnClickListener(this);
        pingjia_tv=(TextView)findViewById(R.id.pingjia_tv);
        imgx_1 = (ImageView)findViewById(R.id.imgx_1);
        imgx_1.setOnClickListener(this);
        imgx_2 = (ImageView)findViewById(R.id.imgx_2);
        imgx_2.setOnClickListener(this);
        imgx_3 = (ImageView)findViewById(R.id.imgx_3);
        imgx_3.setOnClickListener(this);
        imgx_4 = (ImageView)findViewById(R.id.imgx_4);
        imgx_4.setOnClickListener(this);
        imgx_5 = (ImageView)findViewById(R.id.imgx_5);
        imgx_5.setOnClickListener(this);
        ImageView img_jt=(ImageView)findViewById(R.id.img_jt);
        img_jt.setOnClickListener(this);
        //添加照片的定义
        RecyclerView view = (RecyclerView) findViewById(R.id.rv_images);
        // Anchor view for the popup in showPopUpWindow.
        rl_1= (RelativeLayout) findViewById(R.id.rl_1);
        imgPerBj = (ImageView)findViewById(R.id.imgPerBj);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        view.setLayoutManager(layoutManager);
        list = new ArrayList<>();
        inflater = LayoutInflater.from(this);
        // Inside initView the RecyclerView local is also called view, so this.view is needed to
        // reach the action-sheet field.
        this.view = inflater.inflate(R.layout.actionsheet, null);
        btnCamera = (TextView)this.view.findViewById(R.id.btnCamera);
        btnPicture = (TextView)this.view.findViewById(R.id.btnPicture);
        btnEquit = (TextView)this.view.findViewById(R.id.btnEquit);
        btnCamera.setOnClickListener(this);
        btnPicture.setOnClickListener(this);
        btnEquit.setOnClickListener(this);
        list2 = new ArrayList<>();
        // The adapter holds the same list object, so adds and removes followed by
        // notifyDataSetChanged show up directly.
        nineGridAdapter = new ShangPingPLAdapter(list, this);
        view.setAdapter(nineGridAdapter);
        nineGridAdapter.setOnItemClickListener(new ShangPingPLAdapter.OnItemClickListener() {
            @Override
            public void onClick2(int position) {
                // Removes the photo from both lists at the same position to keep them aligned. The
                // add button is shown again because the count is now below the limit of six.
                list.remove(position);
                list2.remove(position);
                nineGridAdapter.notifyDataSetChanged();
                img_tianjiazm.setVisibility(View.VISIBLE);
            }

            @Override
            public void onClick(int position) {

            }
        });

        ImageView imgpl = (ImageView)findViewById(R.id.beijing_pl);
        //获取网络加载图片
        Glide.with(SPPingLunActivity.this)
                .load("http://pho.example/uploadPath/pho/shangcheng/47.png")
                .asBitmap()
                .into(imgpl);

        // 提交成功背景
        cg_beijing=(LinearLayout)findViewById(R.id.cg_beijing);
        //添加照片的识别
        img_tianjiazm = (ImageView)findViewById(R.id.img_tianjiazm);
        img_tianjiazm.setOnClickListener(this);
        //获取网络加载图片
        Glide.with(SPPingLunActivity.this)
                .load("http://pho.example/uploadPath/pho/shangcheng/50.png")
                .asBitmap()
                .into(img_tianjiazm);
        //可以输入300个字
        et_flockintroduce = (EditText)findViewById(R.id.et_flockintroduce);
        //字数的变化
        final TextView shu_tv = (TextView)findViewById(R.id.shu_tv);
        //加监听
        et_flockintroduce.addTextChangedListener(new TextWatcher() {
            // edittext 变化前的文字
            private CharSequence temp;
            // edittext 光标开始位置
            private int editStart;
            // edittext 光标结束位置
            private int editEnd;
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                temp= s;
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // 计算输入字符个数
                int number = 300 - s.length();
                // Shows the current length against 300, for example 12 typed characters give
                // "12/300".
                shu_tv.setText(s.length()+"/300");
                //超过300个字，不能输入了的提示
                if(number<=0){
                    // Fires once length reaches 300, since number is then 0, and on every further
                    // change.
                    ToastUtil.showShortToast(SPPingLunActivity.this,"最多只能输入300个字");
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.img_jt:
                finish();
                break;
            //从相册选择的监听
            case R.id.img_tianjiazm:
                tag=2;
                // The sheet labels are reset each time before the popup is shown.
                btnCamera.setText("相机");
                btnPicture.setText("从相册选择");
                imgPerBj.setVisibility(View.VISIBLE);
                showPopUpWindow();
                break;
            //提交
            case R.id.title_tv:
                // getTiJiao sets the title to "完成" as soon as it runs, so a later tap on the title
                // closes the screen instead of posting again.
                if(!title_tv.getText().equals("完成")){
                    boolean bool = SharedPrefrenceTools.getBolLogin(SPPingLunActivity.this);

                    if (bool){
                        // The uid comes from the stored login data when logged in; otherwise the
                        // fixed value 10 is sent.
                        userId = JsonTools.otherUserInfor(SPPingLunActivity.this, SharedPrefrenceTools.getLoginData(SPPingLunActivity.this)).getUserId();

                    }else {
                        userId = 10;
                    }
                    // An empty review text blocks submission even when photos or stars were
                    // chosen.
                    if (TextUtils.isEmpty(et_flockintroduce.getText().toString())) {
                        ToastTools.showToast(SPPingLunActivity.this, "请填写评论");
                        return;
                    }else{
                        // The progress dialog is kept in dia so both network callbacks can dismiss
                        // it.
                        dia = DialogFactoryTools.createProDialog(this, "正在发布...");
                        dia.show();
                        getTiJiao(userId, dingdan, sid,et_flockintroduce.getText().toString(),xingdj);
                    }
                }else{
                    finish();
                }
                break;
            // Each star case stores its rating, sets the label and fills the first n stars with
            // pingjia_xing_two and the rest with pingjia_xing_one. Tapping imgx_3, for example,
            // gives xingdj 3, the text "一般" and three filled stars.
            case R.id.imgx_1:
                xingdj=1;
                pingjia_tv.setText("非常差");
                imgx_1.setImageResource(R.drawable.pingjia_xing_two);
                imgx_2.setImageResource(R.drawable.pingjia_xing_one);
                imgx_3.setImageResource(R.drawable.pingjia_xing_one);
                imgx_4.setImageResource(R.drawable.pingjia_xing_one);
                imgx_5.setImageResource(R.drawable.pingjia_xing_one);
                break;
            case R.id.imgx_2:
                xingdj=2;
                pingjia_tv.setText("差");
                imgx_1.setImageResource(R.drawable.pingjia_xing_two);
                imgx_2.setImageResource(R.drawable.pingjia_xing_two);
                imgx_3.setImageResource(R.drawable.pingjia_xing_one);
                imgx_4.setImageResource(R.drawable.pingjia_xing_one);
                imgx_5.setImageResource(R.drawable.pingjia_xing_one);
                break;
            case R.id.imgx_3:
                xingdj=3;
                pingjia_tv.setText("一般");
                imgx_1.setImageResource(R.drawable.pingjia_xing_two);
                imgx_2.setImageResource(R.drawable.pingjia_xing_two);
                imgx_3.setImageResource(R.drawable.pingjia_xing_two);
                imgx_4.setImageResource(R.drawable.pingjia_xing_one);
                imgx_5.setImageResource(R.drawable.pingjia_xing_one);
                break;
            case R.id.imgx_4:
                xingdj=4;
                pingjia_tv.setText("好");
                imgx_1.setImageResource(R.drawable.pingjia_xing_two);
                imgx_2.setImageResource(R.drawable.pingjia_xing_two);
                imgx_3.setImageResource(R.drawable.pingjia_xing_two);
                imgx_4.setImageResource(R.drawable.pingjia_xing_two);
                imgx_5.setImageResource(R.drawable.pingjia_xing_one);
                break;
            case R.id.imgx_5:
                xingdj=5;
                pingjia_tv.setText("非常好");
                imgx_1.setImageResource(R.drawable.pingjia_xing_two);
                imgx_2.setImageResource(R.drawable.pingjia_xing_two);
                imgx_3.setImageResource(R.drawable.pingjia_xing_two);
                imgx_4.setImageResource(R.drawable.pingjia_xing_two);
                imgx_5.setImageResource(R.drawable.pingjia_xing_two);
                break;
            case R.id.btnCamera:
                if(mpopupWindow!=null){
                    mpopupWindow.dismiss();
                }
                // Hiding the dimmed background goes with dismissing the popup; the same pair runs
                // for all three sheet buttons.
                imgPerBj.setVisibility(View.GONE);

                // The callback runs only once permission is granted and returns null because the
                // Kotlin callback type expects a return value.
                RequestPermissionUtilKt.requestXXPermission(this, new String[]{"android.permission.MANAGE_EXTERNAL_STORAGE","android.permission.CAMERA"}, "评论功能需要使用文件读取和相机权限", () -> {
                    // Opens the camera once and releases it right away; any exception is ignored.
                    // Releasing frees the hardware so the capture app started below can open it.
                    Camera mCamera = null;
                    try {
                        mCamera = Camera.open();
                        Camera.Parameters parameters = mCamera.getParameters();
                        mCamera.setParameters(parameters);
                    } catch (Exception e) {
                    }
                    if (mCamera != null) {
                        mCamera.release();
                    }
                    // 指定调用相机拍照后照片的储存路径
                    String imgPath = Environment.getExternalStorageDirectory()
                            .getPath() + "/demo/icon/";
                    // Names the file after the current time in milliseconds, inside the directory
                    // that FileUtil.checkDirPath returns for the path.
                    tempFile = new File(FileUtil.checkDirPath(imgPath),
                            System.currentTimeMillis() + ".jpg");

                    // Storing the path lets onActivityResult rebuild the file from preferences
                    // instead of relying only on the static field.
                    SharedPreferencesTools.setParam(this, "photo_",
                            tempFile.getAbsolutePath());
                    Intent intent = new Intent(
                            MediaStore.ACTION_IMAGE_CAPTURE);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

                        intent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                        intent.putExtra(
                                MediaStore.EXTRA_OUTPUT,
                                FileProvider.getUriForFile(this,
                                        "com.cydevia.app.pho.ui.fileprovider",
                                        tempFile));
                    } else {
                        intent.putExtra(MediaStore.EXTRA_OUTPUT,
                                Uri.fromFile(tempFile));
                    }
                    startActivityForResult(intent, PHOTOHRAPH);
                    return null;
                });
                break;
            case R.id.btnPicture:
                if (mpopupWindow!=null){
                    mpopupWindow.dismiss();
                }

                imgPerBj.setVisibility(View.GONE);

                RequestPermissionUtilKt.requestXXPermission(this,new String[]{"android.permission.MANAGE_EXTERNAL_STORAGE","android.permission.CAMERA"},"评论功能需要使用文件读取和相机权限",()->{
                    Intent intent = new Intent(Intent.ACTION_PICK, null);
                    intent.setDataAndType(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            IMAGE_UNSPECIFIED);
                    startActivityForResult(intent, PHOTOZOOM);

                    return null;
                });
                break;
            case R.id.btnEquit:
                if(mpopupWindow!=null){
                    mpopupWindow.dismiss();
                }
                imgPerBj.setVisibility(View.GONE);
                break;
        }
    }



    /**
     * Writes the bitmap as a JPEG at quality 100 to the root of external storage and returns the
     * File. When writing fails, the stack trace is printed and null is returned.
     */
    public File getFile(Bitmap src) {
        // The counter is raised before use and i starts at 1, so the first file is photoname2.jpg.
        // Names restart for each new activity instance and overwrite files of the same name at the
        // storage root.
        this.i++;
        //图片名称
        String name =photoname+this.i;

        //1.创建一个字节数组输出流 拿来装载二进制数据
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        //2.向字节数组输出流中写入获取的二进制数据
        src.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        //获取一个图片文件
        File file = new File(Environment.getExternalStorageDirectory() + "/" + name + ".jpg");
        try {
            //创建一个文件
            file.createNewFile();
            //创建一个文件输出流
            FileOutputStream fos = new FileOutputStream(file);
            //将图片的二进制数据流转换为输入流
            InputStream is = new ByteArrayInputStream(baos.toByteArray());
            // Copies the encoded bytes into the file in chunks of up to 100 KB.
            byte[] buffer = new byte[1024*100];
            //用于返回每次读取的数据长度
            int lenth;

            while ((lenth = is.read(buffer)) != -1) {
                fos.write(buffer, 0, lenth);
            }

            fos.close();

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return file;
    }

    //提交评论
    private void getTiJiao(Integer useid, String ordernumbet, int sid, String con, int xingji) {
        // The title changes before the request resolves, so the next tap closes the screen
        // whatever the outcome.
        title_tv.setText("完成");
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);

        // Each list2 string is decoded to a bitmap and rewritten as a JPEG file. A photo whose
        // file could not be written (null) is skipped silently, so the review can post with fewer
        // images.
        if (list2.size()>0){
            for (int i = 0; i < list2.size(); i++) {
                File file = getFile(stringToBitmap(list2.get(i)));
                if (file != null){
                    // All images share the field name "files", giving one repeated part per photo.
                    builder.addFormDataPart("files", file.getName(),
                            RequestBody.create(MEDIA_TYPE_PNG, file));
                }

            }

        }

        builder.addFormDataPart("uid", "" +useid +"");
        builder.addFormDataPart("ordernumber", "" +ordernumbet+ "");
        builder.addFormDataPart("sid ", "" +sid+"");
        builder.addFormDataPart("content", con );
        // The star count goes under the name "start".
        builder.addFormDataPart("start", "" +xingji );


        RequestBody body = builder.build();
        Request request = new Request.Builder()
                .url(Constant.TIJIAO_PL)
                .post(body)
                .build();
        // enqueue runs the call off the main thread, and OkHttp calls back on a background thread,
        // which is why the UI work is posted with runOnUiThread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                // On failure the dialog closes and the user is told, so the review can be sent
                // again.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (dia != null) {
                            dia.dismiss();
                        }
                        ToastTools.showToast(getApplicationContext(), "发布失败");
                    }
                });
            }

            @Override
            public void onResponse(final Call call, final Response response) throws IOException {
                if (dia != null ){
                    dia.dismiss();
                }

                // The body can be read only once; it is parsed straight into ResponseCodeBean.
                final String result = response.body().string();
                Gson gson = new Gson();
                final ResponseCodeBean upLoadBean = gson.fromJson(result, ResponseCodeBean.class);
                // Statuses 201, 202 and 203 only show the server message. Any other status shows
                // the success layout and message only when the HTTP code is 200; otherwise nothing
                // is shown.
                final int status = upLoadBean.getStatus();
                //切换到主线程更新界面
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (status == 201) {
                            ToastTools.showToast(getApplicationContext(), upLoadBean.getMsg());
                        } else if (status == 202) {
                            ToastTools.showToast(getApplicationContext(), upLoadBean.getMsg());
                        } else if (status == 203) {
                            ToastTools.showToast(getApplicationContext(), upLoadBean.getMsg());
                        } else {
                            if (response.code() == 200) {
                                // cg_beijing is the layout that marks a successful post.
                                cg_beijing.setVisibility(View.VISIBLE);
                                ToastTools.showToast(getApplicationContext(), upLoadBean.getMsg());
                            }
                        }

                    }
                });
            }

        });





    }
    /**
     * 将String类型的数据转换为Bitmap
     *
     * @param imgstring
     * @return
     */
    public Bitmap stringToBitmap(String imgstring) {
        Bitmap bitmap = null;
        try {
            //得到记录图片的字符串， 然后解码出来转换成图片的bytes数据
            byte[] bitmapArray = Base64.decode(imgstring, Base64.DEFAULT);
            // The result is null when the Base64 text is malformed (the exception is caught) or
            // when BitmapFactory cannot decode the bytes.
            bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }
    public void showPopUpWindow() {
        view.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_bottom_out));
        view.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),R.anim.push_bottom_in));
        // One popup is created and reused. It fills the screen, is not focusable and can be
        // touched outside; the background drawable is needed because older Android versions only
        // dismiss on outside touch when one is set.
        if(mpopupWindow==null){
            mpopupWindow = new PopupWindow(this);
            mpopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            mpopupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            mpopupWindow.setBackgroundDrawable(new BitmapDrawable());
            mpopupWindow.setFocusable(false);
            mpopupWindow.setOutsideTouchable(true);

        }
        mpopupWindow.setContentView(view);
        // Shows the sheet at the bottom of the window that holds rl_1.
        mpopupWindow.showAtLocation(rl_1, Gravity.BOTTOM, 0, 0);
        mpopupWindow.update();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For request code 10 on API 23 and above, a toast reports when the overlay permission is
        // still not granted.
        if (requestCode == 10) {
            if (Build.VERSION.SDK_INT >= 23) {
                if (!Settings.canDrawOverlays(this)) {
                    Toast.makeText(this,"not granted",Toast.LENGTH_SHORT).show();
                }
            }
        }
        // Every cancelled result stops here, so the code below only sees completed screens.
        if (resultCode == NONE)
            return;
        // The file is rebuilt from the stored path with the same Uri scheme used at capture time,
        // then handed to the crop screen.
        if (requestCode == PHOTOHRAPH) {
            String imaPath = (String) SharedPreferencesTools.getParam(this,
                    "photo_", "");
            tempFile = new File(imaPath);
            // 设置截图后图片保存地址
            Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                    ? FileProvider.getUriForFile(this, "com.cydevia.app.pho.ui.fileprovider", tempFile)
                    : Uri.fromFile(tempFile);
            if (uri != null) {
                startPhotoZoom(uri);
            } else {
                return;
            }
            // The popup is dismissed only after the crop screen has been started. It is null
            // if the activity was recreated while the camera was open.
            if (mpopupWindow != null) {
                mpopupWindow.dismiss();
            }
        }
        // The camera branch has already started the crop; a capture done with EXTRA_OUTPUT may
        // return no data and so ends here.
        if (data == null)
            return;
        // 读取相册缩放图片
        if (requestCode == PHOTOZOOM) {
            // The picked image's Uri is kept in the uri field and sent straight to the crop
            // screen.
            uri = data.getData();
            startPhotoZoom(uri);
            mpopupWindow.dismiss();
        }
        // The crop result arrives one of two ways, matching startPhotoZoom: on the "MI"/"mi" model
        // branch it is read from the file at uritempFile, otherwise from the "data" bitmap extra.
        if (requestCode == PHOTORESOULT) {
            // 处理结果
            if(Build.MODEL.contains("MI") || Build.MODEL.contains("mi"))
            {
                try
                {
                    photo = BitmapFactory.decodeStream(getContentResolver().openInputStream(uritempFile));
                }
                catch (FileNotFoundException e)
                {
                    e.printStackTrace();
                    return;
                }
            }
            else
            {
                extras = data.getExtras();
                if (extras == null)
                    return;
                photo = extras.getParcelable("data");
            }
            if (photo == null)
                return;
            final ByteArrayOutputStream stream = new ByteArrayOutputStream();
            photo.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            // Without a network connection the cropped photo is dropped with a toast, and the user
            // must add it again.
            boolean hasNet = HttpTools.isHasNet(this);
            if (!hasNet) {
                ToastTools.showToast(this, "网络未连接!");
                return;
            } else {
                // Adding to list and list2 in the same step keeps the two lists index-aligned for
                // display and upload.
                list.add(photo);
                String s = bitmapToString(photo);
                list2.add(s);
                nineGridAdapter.notifyDataSetChanged();
                imgPerBj.setVisibility(View.GONE);
                // The add button hides once the sixth photo is added, and onClick2 shows it again
                // after a removal.
                if (list.size()==6){
                    img_tianjiazm.setVisibility(View.GONE);
                }
            }
        }
    }
    /**
     * 把Bitmap转换成String
     */
    public String bitmapToString(Bitmap bitmap){
        // PNG is lossless, so the quality value 100 has no effect on the result.
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // 把bitmap转成byte数组
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
        byte[] bitmapBytes = bos.toByteArray();
        // DEFAULT flags insert line breaks in the output, and stringToBitmap decodes with the same
        // flags.
        String string= Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
        return string;
    }
    /**
     * 调用系统的裁剪功能
     * @param uri
     */
    public void startPhotoZoom(Uri uri) {
        // Asks a system crop activity to cut a 1:1 region with 180 by 180 output; the read grant
        // lets it open FileProvider content Uris.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, IMAGE_UNSPECIFIED);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX,outputY 是剪裁图片的宽高
        intent.putExtra("outputX", 180);
        intent.putExtra("outputY", 180);

        // On this model branch the crop is written to a fixed small.jpg at the storage root, which
        // each crop overwrites. Other devices get the bitmap back in the "data" extra.
        if(Build.MODEL.contains("MI") || Build.MODEL.contains("mi"))
        {
            uritempFile = Uri.parse("file:///"+ Environment.getExternalStorageDirectory().getPath() + "/" + "small.jpg");
            intent.putExtra("output",uritempFile);
            intent.putExtra("outputFormat",Bitmap.CompressFormat.JPEG.toString());
        }
        else
        {
            intent.putExtra("return-data", true);
        }
        // The result returns under PHOTORESOULT, where the bitmap is added to both lists.
        startActivityForResult(intent, PHOTORESOULT);
    }
}

/*
 * Lets the user write a text post with pictures for a group and upload it as a multipart form.
 * Pictures come from the camera or the gallery, chosen through a bottom popup sheet. Each one goes
 * through a system crop activity: PHOTOHRAPH or PHOTOZOOM leads to startPhotoZoom, which returns
 * as PHOTORESOULT. The cropped result is added to two parallel lists: bitmaps for the horizontal
 * preview and Base64 PNG strings for the upload. On send, each string is decoded, written to a
 * JPEG file on external storage and attached with the gid, uid and content fields. An HTTP 200
 * reply shows the server message and closes the screen.
 */
package com.cydevia.app.pho.ui.activity.chat;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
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
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.SharedPreferencesTools;
import com.cydevia.app.pho.ui.activity.BaseAty;
import com.cydevia.app.pho.ui.activity.ReadUtils.FileUtil;
import com.cydevia.app.pho.ui.beans.ResponseCodeBean;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.tools.HttpTools;
import com.cydevia.app.pho.ui.tools.JsonTools;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;
import com.cydevia.app.pho.ui.tools.ToastTools;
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

/**
 * 群动态发布
 */
public class QunDongTaiFabuActivity extends BaseAty implements View.OnClickListener {

    private EditText et_1;
    private String groupId;
    /**
     * Sent as the gid form field on upload; taken from the toChatUserIdS intent extra.
     */
    private String toChatUserIdS;
    //----头像部分-----
    private TextView btnCamera, btnPicture, btnEquit;//弹出框的控件
    private PopupWindow mpopupWindow;
    private LayoutInflater inflater;
    /**
     * Action sheet layout, inflated once in initView and reused as the popup's content every time
     * it is shown.
     */
    private View view;
    private ImageView imgPerBj;
    private RelativeLayout rl_1;
    /**
     * uritempFile is where the crop activity writes its output on device models whose name
     * contains MI or mi; it is read back when PHOTORESOULT arrives.
     */
    private Uri uritempFile, uri;
    private Bundle extras;
    private Bitmap photo;
    /**
     * Has the same value as Activity.RESULT_CANCELED (0), so cancelled camera, gallery or crop
     * screens return early from onActivityResult.
     */
    public static final int NONE = 0;
    private static final int PHOTOHRAPH = 1;// 拍照
    private static final int PHOTOZOOM = 2; // 缩放
    private static final int PHOTORESOULT = 3;// 结果
    private static final String IMAGE_UNSPECIFIED = "image/*";
    /**
     * Camera output file. Its path is also saved under the photo_ preference key, and
     * onActivityResult rebuilds the file from that saved path rather than relying on this static.
     */
    private static File tempFile;
    private NineGridAdapter nineGridAdapter;
    /**
     * list holds the cropped bitmaps for display and list2 holds the same pictures as Base64 PNG
     * strings at matching indexes. Only list2 is read when posting, so both lists must always be
     * added to and removed from together.
     */
    private ArrayList<Bitmap> list = null;
    private ArrayList<String> list2 = null;
    private int tag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qun_dong_tai_fabu);
        new UltimateBar(this)
                .setColorBar(ContextCompat.getColor(this, R.color.biaotilv));
        initView();
    }

    @Override
    public void handleMsg(Message msg) {

    }

    private void initView() {
        Intent intent = getIntent();
        groupId = intent.getStringExtra("qunzhuid");//群主id
        toChatUserIdS = intent.getStringExtra("toChatUserIdS");//群id

        inflater = LayoutInflater.from(this);
        // Inflated without a parent; it becomes the popup content in showPopUpWindow.
        view = inflater.inflate(R.layout.actionsheet, null);
        btnCamera = (TextView) view.findViewById(R.id.btnCamera);
        btnPicture = (TextView) view.findViewById(R.id.btnPicture);
        btnEquit = (TextView) view.findViewById(R.id.btnEquit);
        btnCamera.setOnClickListener(this);
        btnPicture.setOnClickListener(this);
        btnEquit.setOnClickListener(this);
        imgPerBj = (ImageView) findViewById(R.id.imgPerBj);
        rl_1 = (RelativeLayout) findViewById(R.id.rl_1);
        // 标题部分
        TextView textTitle = (TextView) findViewById(R.id.textTitle);
        textTitle.setText("发动态");
        et_1 = (EditText) findViewById(R.id.et_1);
        ImageView imgReturn = (ImageView) findViewById(R.id.imgReturn);
        imgReturn.setOnClickListener(this);
        TextView txtSend = (TextView) findViewById(R.id.txtSend);
        txtSend.setVisibility(View.VISIBLE);
        txtSend.setText("发布");
        txtSend.setOnClickListener(this);

        //图片列表
        RecyclerView rv_images = findViewById(R.id.rv_images);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        //横向
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_images.setLayoutManager(layoutManager);
        list = new ArrayList();
        list2 = new ArrayList();
        nineGridAdapter = new NineGridAdapter(list, this);

        rv_images.setAdapter(nineGridAdapter);
        nineGridAdapter.setOnItemClickListener(new NineGridAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                initJianjie3(position);
            }

            @Override
            public void onClick2(int position) {
                // Removes the same index from both lists so each thumbnail keeps its upload
                // string; removing from only one list would shift the pairing for every later
                // picture.
                list.remove(position);
                list2.remove(position);
                nineGridAdapter.notifyDataSetChanged();
            }
        });

        ImageView iv_add = findViewById(R.id.iv_add);
        Glide.with(this)
                .load("https://cdn.example/uploadPath/tubiao/jia.png")
                .asBitmap()
                .into(iv_add);

        iv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resets the sheet labels before each show. imgPerBj acts as a backdrop while the
                // sheet is up, and each sheet button hides it again.
                btnCamera.setText("相机");
                btnPicture.setText("从相册选择");

                imgPerBj.setVisibility(View.VISIBLE);
                showPopUpWindow();
            }
        });

    }

    /**
     * Shows the tapped bitmap from list in a dialog with no title; tapping the image closes the
     * dialog.
     */
    private void initJianjie3(int position) {
        View view = LayoutInflater.from(this).inflate(R.layout.qun_tupian_fd, null);
        Dialog dialog = new Dialog(this, R.style.dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);

        ImageView imageView = view.findViewById(R.id.tupian_img);
        imageView.setImageBitmap(list.get(position));
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    //-------------头像的弹框--------------
    /**
     * 弹出菜单
     */
    public void showPopUpWindow() {
        //设置popupWindow布局
        view.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_bottom_out));
        // Started right after the previous animation, this one replaces it, so only push_bottom_in
        // actually plays on the sheet.
        view.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_bottom_in));

        //声明一个popupWindow
        if (null == mpopupWindow) {
            // The popup is created lazily on the first show and then kept for later calls, which
            // only reset its content and position.
            mpopupWindow = new PopupWindow(this);
            //设置宽和高
            mpopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            mpopupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            //设置背景
            mpopupWindow.setBackgroundDrawable(new BitmapDrawable());
            //设置点击区域,点击外部窗口消失
            mpopupWindow.setFocusable(false);
            mpopupWindow.setOutsideTouchable(true);
        }
        //设置布局
        mpopupWindow.setContentView(view);
        //弹出
        mpopupWindow.showAtLocation(rl_1, Gravity.BOTTOM, 0, 0);
        // 刷新状态
        mpopupWindow.update();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgReturn:
                finish();
                break;
            //发布------
            case R.id.txtSend:
                // Reads the logged-in user's id from the stored login JSON. getDataFaBu builds the
                // picture parts from list2, not from the list passed here.
                Integer userId = JsonTools.otherUserInfor(this, SharedPrefrenceTools.getLoginData(this)).getUserId();
                getDataFaBu(Constant.FaBu_QUNDONGTAI,
                        toChatUserIdS,
                        userId,
                        et_1.getText().toString(),
                        list
                        );
                break;
            case R.id.btnCamera:
                if (mpopupWindow != null) {
                    mpopupWindow.dismiss();
                }
                imgPerBj.setVisibility(View.GONE);
                RequestPermissionUtilKt.requestXXPermission(QunDongTaiFabuActivity.this,
                        new String[]{
                                "android.permission.MANAGE_EXTERNAL_STORAGE", "android.permission.CAMERA"
                        },
                        "拍照功能需要使用文件读取和相机权限",
                        () -> {
                            // The camera is opened and released once before the capture intent is
                            // fired, and any exception is swallowed. The release frees the
                            // hardware so the capture app can open it.
                            Camera camera = null;
                            try {
                                camera = Camera.open();
                                Camera.Parameters parameters = camera.getParameters();
                                camera.setParameters(parameters);
                            } catch (Exception e) {
                            }
                            if (camera != null) {
                                camera.release();
                            }
                            // Named by System.currentTimeMillis(), so each capture gets a new file
                            // in the /demo/icon/ folder under external storage.
                            tempFile = new File(
                                    FileUtil.checkDirPath(Environment.getExternalStorageDirectory().getPath() + "/demo/icon/"),
                                    System.currentTimeMillis() + ".jpg");
                            // Saved because the activity can be recreated while the camera app is
                            // in front; onActivityResult reads it back under the same key.
                            SharedPreferencesTools.setParam(this, "photo_", tempFile.getAbsolutePath());

                            // 从文件中创建uri
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                            if (Build.VERSION.SDK_INT >= 24) {
                                //兼容android7.0 使用共享文件的形式
                                intent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                                Uri uri = FileProvider.getUriForFile(this, "com.cydevia.app.pho.ui.fileprovider", tempFile);
                                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                            } else {
                                Uri uri = Uri.fromFile(tempFile);
                                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                            }
                            // 开启一个带有返回值的Activity，请求码为PHOTOHRAPH
                            startActivityForResult(intent, PHOTOHRAPH);

                            return null;
                        });
                break;
            case R.id.btnPicture:
                if (mpopupWindow != null) {
                    mpopupWindow.dismiss();
                }
                imgPerBj.setVisibility(View.GONE);
                RequestPermissionUtilKt.requestXXPermission(QunDongTaiFabuActivity.this,
                        new String[]{
                                "android.permission.MANAGE_EXTERNAL_STORAGE"
                        },
                        "相册选择图片功能需要使用文件读取和相机权限",
                        () -> {
                            // 激活系统图库，选择一张图片
                            Intent intent = new Intent(Intent.ACTION_PICK,
                                    null);
                            // 开启一个带有返回值的Activity，请求码为PHOTOZOOM
                            intent.setDataAndType(
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                    IMAGE_UNSPECIFIED);
                            startActivityForResult(intent, PHOTOZOOM);

                            return null;
                        });
                break;
            case R.id.btnEquit:
                if (mpopupWindow != null) {
                    mpopupWindow.dismiss();
                }
                imgPerBj.setVisibility(View.GONE);
                break;
        }
    }

//-------------发动态----------

    private final OkHttpClient client = new OkHttpClient().newBuilder()
            //设置超时
            .connectTimeout(60000, TimeUnit.MILLISECONDS)
            .readTimeout(60000, TimeUnit.MILLISECONDS)
            .build();
    /**
     * Content type attached to every uploaded picture part.
     */
    private static final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");

    /**
     * Posts a multipart form asynchronously to url. It adds one "files" part per entry in list2,
     * then the gid, uid and content text fields.
     */
    private void getDataFaBu(String url, String s, Integer userId, String content, ArrayList<Bitmap> list) {
        MultipartBody.Builder requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM);


        // Each Base64 string is decoded back to a bitmap and rewritten as a file. When getFile
        // returns null, that picture is skipped, so the post can carry fewer pictures than the
        // preview shows.
        for (int i = 0; i < list2.size(); i++) {
            File file = getFile(stringToBitmap(list2.get(i)));
            if (file != null) {
                requestBody.addFormDataPart("files", file.getName(), RequestBody.create(MEDIA_TYPE_PNG, file));
            }
        }

        //不规则文本和表单
        requestBody.addFormDataPart("gid", toChatUserIdS);//ToChatUserIdS
        // userId + "" turns the Integer into text; a null id would be sent as the text "null".
        requestBody.addFormDataPart("uid", userId + "");//userId
        requestBody.addFormDataPart("content", content + "");//content

        RequestBody body = requestBody.build();
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();

        // enqueue runs both callbacks on an OkHttp worker thread, which is why any UI work in them
        // goes through runOnUiThread.
        client.newCall(request)
                .enqueue(new Callback() {
                    /**
                     * 失败时
                     */
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // On any failure, all calls on this client are cancelled, pooled
                        // connections dropped, and a message is shown on the main thread.
                        client.dispatcher().cancelAll();
                        client.connectionPool().evictAll();
                        runOnUiThread(() -> ToastTools.showToast(getApplicationContext(), "发布失败"));

                    }

                    /**
                     * 成功时
                     */
                    @Override
                    public void onResponse(Call call, final Response response) throws IOException {

                        //获取返回的字符串对象
                        String string = response.body().string();
                        //使用Gson解析返回的json对象
                        ResponseCodeBean upLoadBean = new Gson().fromJson(string, ResponseCodeBean.class);
                        upLoadBean.getStatus();//获取状态
                        //runOnUiThread执行在主线程
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Only HTTP 200 toasts the server message and closes the screen.
                                // Any other code leaves the screen open with no message.
                                if (response.code() == 200) {
                                    ToastTools.showToast(getApplicationContext(), upLoadBean.getMsg());
                                    finish();
                                }
                            }
                        });
                    }
                });

    }

    /**
     * 持久化bitmap到本地
     */
    private String photoname = "photoname";
    /**
     * photoIndex starts at 1 and is incremented before use, so the first file is photoname2.jpg,
     * then photoname3.jpg. A new screen instance starts over, so the same names are reused and the
     * old files are overwritten.
     */
    private int photoIndex = 1;

    public File getFile(Bitmap bitmap) {

        photoIndex++;
        String photoName = photoname + photoIndex;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        // Compressed in memory at quality 100 first, then copied to the file in 100 KB chunks.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

        File file = new File(Environment.getExternalStorageDirectory() + "/" + photoName + ".jpg");

        try {
            file.createNewFile();

            FileOutputStream fos = new FileOutputStream(file);

            InputStream is = new ByteArrayInputStream(baos.toByteArray());

            int x = 0;

            byte[] b = new byte[1024 * 100];

            while ((x = is.read(b)) != -1) {

                fos.write(b, 0, x);

            }

            fos.close();
        } catch (Exception e) {

            e.printStackTrace();
            // A failed write returns null, so the caller leaves the picture out.
            return null;
        }
        return file;
    }

    /**
     * base64转为bitmap
     *
     * @param base64Data
     * @return
     */
    public Bitmap stringToBitmap(String base64Data) {
        byte[] bytes = null;
        Bitmap bitmap = null;
        try {
            // Uses Base64.DEFAULT, the same flag bitmapToString encodes with. A decode failure is
            // caught and null is returned.
            bytes = Base64.decode(base64Data, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {


        // Request code 10 checks the overlay permission on API 23 and above and toasts if it is
        // still missing. Execution then continues into the checks below.
        if (requestCode == 10) {
            if (Build.VERSION.SDK_INT >= 23) {
                if (!Settings.canDrawOverlays(this)) {
                    Toast.makeText(this, "not granted", Toast.LENGTH_SHORT).show();
                }
            }
        }

        // Only RESULT_CANCELED is filtered here; any other result code continues.
        if (resultCode == NONE) {
            return;
        }


        // 拍照
        if (requestCode == PHOTOHRAPH) {
            // Rebuilds the camera file and its URI exactly as they were built at capture time, so
            // the crop activity gets a URI for the photo just taken.
            String tempFilePath = (String) SharedPreferencesTools.getParam(QunDongTaiFabuActivity.this, "photo_", "");
            tempFile = new File(tempFilePath);
            Uri uri = Build.VERSION.SDK_INT >= 24
                    ? FileProvider.getUriForFile(this, "com.cydevia.app.pho.ui.fileprovider", tempFile)
                    : Uri.fromFile(tempFile);
            if (uri == null) {
                return;
            }
            startPhotoZoom(uri);
            if (mpopupWindow != null) {
                mpopupWindow.dismiss();
            }
            return;

        } else {

            // Gallery results and crop results need the returned Intent. Camera results are
            // handled above because the image is already in tempFile.
            if (data == null) {
                return;
            }
            //相册
            if (requestCode == PHOTOZOOM) {
                uri = data.getData();
                startPhotoZoom(uri);
                mpopupWindow.dismiss();

            }
            // 取得裁剪后的图片

            else if (requestCode == PHOTORESOULT) {
                /************* 解决小米手机上获取图片的问题 ***********************/
                if (Build.MODEL.contains("MI") || Build.MODEL.contains("mi")) {
                    try {
                        photo = BitmapFactory.decodeStream(getContentResolver().openInputStream(uritempFile));
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        return;
                    }

                } else {
                    extras = data.getExtras();
                    if (extras == null) {
                        return;
                    }
                    photo = extras.getParcelable("data");
                }

                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // 将图片流以JPEG方式存放在baos
                photo.compress(Bitmap.CompressFormat.JPEG, 100, baos);

                // A picture is added only when the device reports a network connection. Otherwise
                // it is dropped with a toast, and the user must pick it again.
                if (HttpTools.isHasNet(QunDongTaiFabuActivity.this)) {
                    list.add(photo);
                    // The Base64 PNG string is appended at the same index as its bitmap, which
                    // keeps list and list2 aligned.
                    String s = bitmapToString(photo);
                    list2.add(s);
                    nineGridAdapter.notifyDataSetChanged();
                    imgPerBj.setVisibility(View.GONE);
                } else {
                    ToastTools.showToast(this, "网络未连接!");
                }
            }
        }
    }

    /**
     * bitmap转string
     */
    public String bitmapToString(Bitmap bmp) {
        String string = null;
        ByteArrayOutputStream bStream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value has no effect. Base64.DEFAULT output contains line
        // breaks, which the DEFAULT decode in stringToBitmap accepts.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, bStream);
        byte[] bytes = bStream.toByteArray();
        string = Base64.encodeToString(bytes, Base64.DEFAULT);
        return string;
    }

    /**
     * 裁剪图片方法实现
     *
     * @param uri
     */
    public void startPhotoZoom(Uri uri) {

        // Asks a system crop activity for a 1:1 crop scaled to 180x180, answered with
        // PHOTORESOULT. The read grant lets it open FileProvider or gallery content URIs.
        Intent i = new Intent("com.android.camera.action.CROP");
        i.setDataAndType(uri, IMAGE_UNSPECIFIED);
        i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        // On these models the crop is written to small.jpg in external storage in JPEG format;
        // other devices get the bitmap back inline.
        if (Build.MODEL.contains("MI") || Build.MODEL.contains("mi")) {
            uritempFile = Uri.parse("file:///" + Environment.getExternalStorageDirectory().getPath() + "/small.jpg");
            i.putExtra(MediaStore.EXTRA_OUTPUT, uritempFile);
            // 保存格式
            i.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        } else {
            i.putExtra("return-data", true);
        }


        // 设置显示的VIEW可裁剪
        i.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        i.putExtra("aspectX", 1);
        i.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        i.putExtra("outputX", 180);
        i.putExtra("outputY", 180);

        startActivityForResult(i, PHOTORESOULT);

    }
}

/*
 * Lets the user view and edit a profile: avatar, nickname, birthday, location, job, contact email,
 * signature and sex. Labels are filled from the login JSON cached in SharedPrefrenceTools. Each
 * row opens a child screen or picker, and its result lands in onActivityResult, which builds an
 * accessToken plus field map and posts it through getData with a numeric code. handleMsg switches
 * on those same codes, updates the label and saves the returned JSON as the new login data. The
 * avatar path runs camera or gallery, then startPhotoZoom, then check, then an AsyncUpImgTask
 * upload; sex is picked locally and sent only by the save button.
 */
package com.cydevia.app.pho.ui.activity;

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
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.SharedPreferencesTools;
import com.cydevia.app.pho.ui.UtilsKt;
import com.cydevia.app.pho.ui.activity.ReadUtils.FileUtil;
import com.cydevia.app.pho.ui.beans.ScreenInfoBean;
import com.cydevia.app.pho.ui.beans.UserBean;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.custom.RoundImageView;
import com.cydevia.app.pho.ui.custom.WheelMain;
import com.cydevia.app.pho.ui.network.AsyncUpImgTask;
import com.cydevia.app.pho.ui.network.LoadImage;
import com.cydevia.app.pho.ui.tools.HttpTools;
import com.cydevia.app.pho.ui.tools.JsonTools;
import com.cydevia.app.pho.ui.tools.JudgeDateTools;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;
import com.cydevia.app.pho.ui.tools.ToastTools;
import com.cydevia.app.pho.ui.utils.RequestPermissionUtilKt;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.zackratos.ultimatebar.UltimateBar;

/**
 * 修改个人信息
 */
public class ChangeInfoAty extends BaseAty implements View.OnClickListener {

    /**
     * Request codes for the avatar flow: PHOTOHRAPH marks the camera capture, PHOTOZOOM the
     * gallery pick, and PHOTORESOULT the crop result handled in onActivityResult.
     */
    private static final int PHOTOHRAPH = 1;// 拍照
    private static final int PHOTOZOOM = 2; // 缩放
    private static final int PHOTORESOULT = 3;// 结果
    private static final String IMAGE_UNSPECIFIED = "image/*";
    /**
     * The camera output file. It is static and shared with the capture lambda, but
     * onActivityResult rebuilds it from the "photo_" preference instead of trusting this value.
     */
    private static File tempFile;
    /**
     * Compared with resultCode in onActivityResult; 0 is the platform's RESULT_CANCELED value, so
     * any cancelled child screen returns early.
     */
    public static final int NONE = 0;

    private ImageView imgReturn, imgPerBj, imgPerSexMan, imgPerSexWoman;
    private ProgressDialog dialog2;
    /**
     * Picks between the date-only and date-time forms of WheelMain. It starts false and nothing in
     * this class changes it.
     */
    private boolean hasTime = false;
    private RoundImageView roundImgTwo;
    private TextView txtTitle, btnCamera, btnPicture, btnEquit, txtPerName,
            txtPerBirth, txtPerPlace, txtPerJob, txtPerContact,
            txtPerSignature, txtPerSex;
    private LinearLayout relChanPicture, relPerName, relPerBirth, relPerPlace,
            relPerJob, relPerContact, relPerSignature;
    private ImageView xgimg;

    private PopupWindow mpopupWindow;
    private View view;
    private File picture;
    private Uri mPhotoUri;
    private Uri mCameraUri;
    private Uri uri;
    private Uri uritempFile;
    private DateFormat dateFormat;
    private Dialog dialog;
    private Bundle extras;
    private Bitmap photo;
    /**
     * Set to 1 when the avatar row opens the action sheet.
     */
    private int tag;

    private UserBean beans;
    /**
     * json holds the cached login data. name, bir, signature, job and contact keep the value just
     * submitted so handleMsg can show it on success. sex is the current choice sent by the save
     * button.
     */
    private String json, name, bir, sex, signature, job, thirdhead, contact,
            imgUrl;
    private int tagSex;
    private LayoutInflater inflater;
    private WheelMain wheelMain;
    /**
     * Index into provicence, taken from PlaceAty's "position" extra and reused by handleMsg case
     * 208 to show the saved place.
     */
    private int pos;// 省位置
    private String imageName;
    /**
     * 39 entries, including header items at 0 ("直辖市"), 5 and 34, indexed directly by pos. A
     * position of 39 or more would throw ArrayIndexOutOfBoundsException in onActivityResult and
     * handleMsg.
     */
    private String[] provicence = {"直辖市", "北京市", "天津市", "上海市", "重庆市", "省/自治区", "河北省",
            "山西省", "内蒙古", "辽宁省", "吉林省", "黑龙江省", "江苏省", "浙江省", "安徽省", "福建省",
            "江西省", "山东省", "河南省", "湖北省", "湖南省", "广东省", "广西省", "海南省", "四川省",
            "贵州省", "云南省", "西藏自治区", "陕西省", "甘肃省", "青海省", "宁夏回复自治区", "新疆维吾尔族自治区",
            "台湾省", "特别行政区", "香港", "澳门", "海外", "海外"};

    private String[] provicenceOld = {"北京市", "天津市", "河北省", "山西省", "内蒙古自治区", "辽宁省",
            "吉林省", "黑龙江省", "上海市", "江苏省", "浙江省", "安徽省", "福建省", "江西省", "山东省",
            "河南省", "湖北省", "湖南省", "广东省", "广西省", "海南省", "重庆市", "四川省", "贵州省",
            "云南省", "西藏自治区", "陕西省", "甘肃省", "青海省", "宁夏回复自治区", "新疆维吾尔族自治区", "台湾省",
            "香港特别行政区", "澳门特别行政区"};
    /**
     * Checked together with beans' head and third-party head in the avatar-required test; all
     * three must be empty for the "请上传头像" toast.
     */
    String tximg = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.person_info_info);
        // Dark status-bar icons are only available from API 23, so older devices skip the flag and
        // keep the default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // Tints the status bar with c_ed through the UltimateBar library.
        new UltimateBar(this).setColorBar(ContextCompat.getColor(this, R.color.c_ed));
        // initView must run before initListener, because it assigns btnCamera, btnPicture and
        // btnEquit from the inflated action sheet; otherwise setOnClickListener would hit null
        // fields.
        initView();
        initListener();

    }


    private void initListener() {
        relChanPicture.setOnClickListener(this);
        relPerName.setOnClickListener(this);
        relPerBirth.setOnClickListener(this);
        relPerPlace.setOnClickListener(this);
        relPerJob.setOnClickListener(this);
        relPerContact.setOnClickListener(this);
        relPerSignature.setOnClickListener(this);
        imgReturn.setOnClickListener(this);
        btnCamera.setOnClickListener(this);
        btnPicture.setOnClickListener(this);
        btnEquit.setOnClickListener(this);
        imgPerSexMan.setOnClickListener(this);
        imgPerSexWoman.setOnClickListener(this);
    }

    /**
     * Binds views, fills labels, chooses the avatar source and sex toggles, and inflates the
     * action-sheet view that showPopUpWindow reuses.
     */
    private void initView() {

        imgPerSexMan = findViewById(R.id.imgPerSexMan);
        imgPerSexWoman = findViewById(R.id.imgPerSexWoman);

        relChanPicture = findViewById(R.id.relChanPicture);
        relPerName = findViewById(R.id.relPerName);
        relPerBirth = findViewById(R.id.relPerBirth);
        relPerPlace = findViewById(R.id.relPerPlace);
        relPerJob = findViewById(R.id.relPerJob);
        relPerContact = findViewById(R.id.relPerContact);
        relPerSignature = findViewById(R.id.relPerSignature);
        roundImgTwo = findViewById(R.id.roundImgTwo);

        txtTitle = findViewById(R.id.textTitle);
        imgReturn = findViewById(R.id.imgReturn);
        imgReturn.setVisibility(View.VISIBLE);

        imgPerBj = findViewById(R.id.imgPerBj);

        txtTitle.setText(R.string.my_info_str);

        inflater = LayoutInflater.from(this);

        // 保存Button
        TextView btnSend = findViewById(R.id.txtSend);
        btnSend.setText(R.string.button_save);
        btnSend.setVisibility(View.VISIBLE);
        btnSend.setOnClickListener(this);

        txtPerName = findViewById(R.id.txtPerName);
        txtPerBirth = findViewById(R.id.txtPerBirth);
        txtPerPlace = findViewById(R.id.txtPerPlace);
        txtPerJob = findViewById(R.id.txtPerJob);
        txtPerContact = findViewById(R.id.txtPerContact);
        txtPerSignature = findViewById(R.id.txtPerSignature);

        // setData runs first because it assigns json, which the next line parses; when not logged
        // in, json stays null.
        setData();

        // beans is kept for later checks: the VIP level in the nickname branch and the head fields
        // in the avatar-required validation.
        beans = JsonTools.otherUserInfor(this, json);

        imgUrl = beans.getHead();
        sex = beans.getSex();
        thirdhead = beans.getThirdHead();

        // The avatar source is chosen in order: a server head path (relative, so URL_BASE is
        // prepended, skipping the placeholder "/"), then a URL-decoded third-party head URL, then
        // the bundled def_head image.
        if (!TextUtils.isEmpty(imgUrl) && !imgUrl.equals("/")) {
            LoadImage.LoadPic(Constant.URL_BASE + imgUrl, roundImgTwo, true);
        } else {
            if (!TextUtils.isEmpty(thirdhead)) {
                try {
                    LoadImage.LoadPic(URLDecoder.decode(thirdhead, "UTF-8"),
                            roundImgTwo, true);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            } else {
                roundImgTwo.setImageResource(R.drawable.def_head);
            }
        }

        // "1" lights the man toggle and "0" the woman toggle; any other value leaves both off. A
        // null sex skips this block, so the layout defaults stay.
        if (sex != null) {
            if (sex.equals("1")) {
                imgPerSexMan.setImageResource(R.drawable.button_open);
                imgPerSexWoman.setImageResource(R.drawable.button_close);
            } else if (sex.equals("0")) {
                imgPerSexWoman.setImageResource(R.drawable.button_open);
                imgPerSexMan.setImageResource(R.drawable.button_close);
            } else {
                imgPerSexWoman.setImageResource(R.drawable.button_close);
                imgPerSexMan.setImageResource(R.drawable.button_close);
            }
        }

        // The action sheet is inflated once with no parent; showPopUpWindow sets it as the popup
        // content each time.
        view = inflater.inflate(R.layout.actionsheet, null);
        btnCamera = view.findViewById(R.id.btnCamera);
        btnPicture = view.findViewById(R.id.btnPicture);
        btnEquit = view.findViewById(R.id.btnEquit);
// 获取时间信息
        dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    }

    /**
     * 为控件填充数据
     */
    private void setData() {

        // Labels are filled only when a login flag is set; otherwise they keep their layout text.
        if (SharedPrefrenceTools.getBolLogin(this)) {
            json = SharedPrefrenceTools.getLoginData(this);
            UserBean bean = JsonTools.otherUserInfor(this, json);

            // 昵称
            txtPerName.setText(bean.getName());

            // 生日
            if (bean.getBirthday().equals("0")
                    || bean.getBirthday().equals(null)
                    || bean.getBirthday().equals("Null")
                    || bean.getBirthday().equals("")) {
                // A birthday of "0", "Null" or empty shows the go_setting prompt instead of a
                // date.
                txtPerBirth.setText(R.string.go_setting);
            } else {
                if (TextUtils.isEmpty(bean.getBirthday())) {
                    txtPerBirth.setText(R.string.go_setting);
                } else {
                    // The stored birthday is compact yyyyMMdd; returnBirth inserts the dashes for
                    // display.
                    txtPerBirth.setText(returnBirth(bean.getBirthday()));
                }
            }

            // 地址
            if (TextUtils.isEmpty(bean.getAddress())) {
                // Unlike the other fields, the address has no "0" sentinel check, only an empty
                // test.
                txtPerPlace.setText(R.string.go_setting);
            } else {
                txtPerPlace.setText(bean.getAddress());
            }

            // 职业
            if (bean.getOccupation().equals("0")
                    || bean.getOccupation().equals(null)
                    || bean.getOccupation().equals("")) {
                txtPerJob.setText(R.string.go_setting);
            } else {
                if (TextUtils.isEmpty(bean.getOccupation())) {
                    txtPerJob.setText(R.string.go_setting);
                } else {
                    txtPerJob.setText(bean.getOccupation());
                }
            }

            // 联系方式
            if (bean.getEmail().equals("0") || bean.getEmail().equals(null)
                    || bean.getEmail().equals("")) {
                txtPerContact.setText(R.string.go_setting);
            } else {
                if (TextUtils.isEmpty(bean.getEmail())) {
                    txtPerContact.setText(R.string.go_setting);
                } else {
                    txtPerContact.setText(bean.getEmail());
                }
            }

            // 签名
            if (bean.getSignature().equals("0") ||
                    bean.getSignature().equals(null) ||
                    bean.getSignature().equals("")) {
                txtPerSignature.setText(R.string.go_setting);
            } else {
                if (TextUtils.isEmpty(bean.getSignature())) {
                    txtPerSignature.setText(R.string.go_setting);
                } else {
                    txtPerSignature.setText(bean.getSignature());
                }
            }

        }

    }

    // 截取返回出生日期
    private String returnBirth(String birth) {
        // Splits a compact yyyyMMdd string by fixed offsets 0–4, 4–6 and 6–8, so "yyyyMMdd"
        // becomes "yyyy-MM-dd". Input shorter than 8 characters throws
        // StringIndexOutOfBoundsException, and anything after index 8 is dropped.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(birth.substring(0, 4));
        stringBuilder.append("-");
        stringBuilder.append(birth.substring(4, 6));
        stringBuilder.append("-");
        stringBuilder.append(birth.substring(6, 8));

        return stringBuilder.toString();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // MobclickAgent session timing needs onResume and onPause paired on every screen, so both
        // hooks report here.
        MobclickAgent.onResume(this); // 统计时长
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this); // 统计时长
    }

    @Override
    public void handleMsg(Message msg) {
        // The raw server reply travels in the message bundle under "json"; each case reads its
        // status from it with JsonTools.intStatus.
        String json = msg.getData().getString("json");
        // msg.what is the request code given to getData or the upload path, not an HTTP status.
        // Here 200 is the failure code, while a JSON status of 200 inside the other cases means
        // success.
        switch (msg.what) {
            // 请求失败
            case 200:
                ToastTools.showToast(this, "网络出错");

                break;
            case 204:// 上传头像
                // After a successful upload, the absolute head URL goes to "userhead" and the
                // whole reply replaces the cached login data. A reply without data.info.head is
                // caught as JSONException, and nothing is saved.
                if (JsonTools.intStatus(this, json) == 200) {
                    try {
                        JSONObject objectAll = new JSONObject(json);
                        JSONObject objectData = objectAll.getJSONObject("data");
                        JSONObject objectInfo = objectData.getJSONObject("info");
                        String head = objectInfo.getString("head");
                        SharedPrefrenceTools.saveStringSP(
                                this,
                                "userhead",
                                Constant.URL_BASE + head);
                        // 把最新的用户数据写入本地缓存
                        SharedPrefrenceTools.saveLoginData(this, json);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    ToastTools.showToast(this, "上传头像失败");
                    // On failure the preview set optimistically in check is reverted to the
                    // previous server avatar, or to def_head when there was none.
                    if (TextUtils.isEmpty(imgUrl)) {
                        roundImgTwo.setImageResource(R.drawable.def_head);
                    } else {
                        LoadImage.LoadPic(Constant.URL_BASE + imgUrl, roundImgTwo,
                                true);
                    }
                }
                break;
            // 修改姓名
            case 210:
                if (JsonTools.intStatus(this, json) == 200) {
                    txtPerName.setText(name);
                    // 让sharedpreference里面的数据跟着改变
                    SharedPrefrenceTools.saveLoginData(this, json);
                } else {
                    ToastTools.showToast(this, JsonTools.getMsg(this, json));
                }
                break;

            // 修改性别
            case 229:
                // The status is read before the dialog closes so the progress dialog goes away on
                // both outcomes.
                int stat = JsonTools.intStatus(this, json);
                // dialog2 is created only in the txtSend branch just before the 229 request, so
                // this case assumes that order.
                dialog2.dismiss();
                if (stat == 200) {
                    if (sex.equals("1")) {
                        imgPerSexMan.setImageResource(R.drawable.button_open);
                        imgPerSexWoman.setImageResource(R.drawable.button_close);
                    } else {
                        imgPerSexWoman.setImageResource(R.drawable.button_open);
                        imgPerSexMan.setImageResource(R.drawable.button_close);
                    }
                    // 让sharedpreference里面的数据跟着改变
                    SharedPrefrenceTools.saveLoginData(this, json);
                    // A successful sex save is the last step of the screen's save button, so the
                    // activity closes here.
                    finish();

                } else {
                    ToastTools.showToast(this, "修改性别失败");
                }
                break;
            // 修改生日
            case 205:

                // bir holds the dashed yyyy-MM-dd form picked in the wheel, while the server got
                // the undashed form.
                if (JsonTools.intStatus(this, json) == 200) {
                    txtPerBirth.setText(bir);
                    ToastTools.showToast(this, "生日修改成功");
                    // 让sharedpreference里面的数据跟着改变
                    SharedPrefrenceTools.saveLoginData(this, json);
                } else {
                    ToastTools.showToast(this, "生日修改失败");
                }
                break;
            // 修改地址
            case 208:
                if (JsonTools.intStatus(this, json) == 200) {

                    // The label was already set before the request; this resets it from the same
                    // pos after the server confirms.
                    txtPerPlace.setText(provicence[pos]);

                    // 让sharedpreference里面的数据跟着改变
                    SharedPrefrenceTools.saveLoginData(this, json);
                } else {
                    ToastTools.showToast(this, "所在地修改失败");
                }
                break;

            // 修改个性签名
            case 206:
                if (JsonTools.intStatus(this, json) == 200) {
                    txtPerSignature.setText(signature);
                    // 让sharedpreference里面的数据跟着改变
                    SharedPrefrenceTools.saveLoginData(this, json);
                } else {
                    ToastTools.showToast(this, "签名修改失败");
                }
                break;

            // 修改职业
            case 209:
                if (JsonTools.intStatus(this, json) == 200) {
                    txtPerJob.setText(job);
                    // 让sharedpreference里面的数据跟着改变
                    SharedPrefrenceTools.saveLoginData(this, json);
                } else {
                    ToastTools.showToast(this, "职业修改失败");
                }
                break;

            // 修改邮箱
            case 207:
                if (JsonTools.intStatus(this, json) == 200) {
                    txtPerContact.setText(contact);
                    // 让sharedpreference里面的数据跟着改变
                    SharedPrefrenceTools.saveLoginData(this, json);
                } else {
                    ToastTools.showToast(this, "联系方式修改失败");
                }
                break;

            // VIP修改姓名
            case 279:
                if (JsonTools.intStatus(this, json) == 200) {
                    txtPerName.setText(name);
                    // 让sharedpreference里面的数据跟着改变
                    SharedPrefrenceTools.saveLoginData(this, json);
                } else {
                    ToastTools.showToast(this, JsonTools.getMsg(this, json));
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 用户取消
        if (resultCode == NONE) {
            // Cancelled children (camera, crop, gallery or an edit screen backing out) return here
            // without touching state.
            return;
        }
        // The camera branch is tested first because the capture activity returns no Intent data
        // when EXTRA_OUTPUT is given, so the data null check below must not apply to it.
        if (requestCode == PHOTOHRAPH) {// 拍照返回
            // A preference, unlike the field, outlives the process being recreated while the
            // camera app is in front, so the path written before capture is read back here.
            String path = (String) SharedPreferencesTools.getParam(ChangeInfoAty.this, "photo_", "");
            tempFile = new File(path);
            // The uri is never null, so this check never triggers. A missing file only
            // shows up later, in the crop step.
            Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                    ? FileProvider.getUriForFile(this, "com.cydevia.app.pho.ui.fileprovider", tempFile)
                    : Uri.fromFile(tempFile);
            if (uri == null) {
                return;
            }
            startPhotoZoom(uri);
            if (mpopupWindow != null) {
                mpopupWindow.dismiss();
            }
        } else {

            // Every branch below reads the returned Intent, so a missing one ends handling.
            if (data == null) {
                return;
            }
            // From here the edit branches dispatch on resultCode (1000 place, 1001 name, 1002
            // signature, 1003 job, 1004 email), which the child screens set. Only the gallery and
            // crop branches test requestCode.
            if (requestCode == PHOTOZOOM) {
                uri = data.getData();
                startPhotoZoom(uri);
                mpopupWindow.dismiss();
            } else if (resultCode == 1000) {

                // Falls back to the previous pos when the extra is absent; with no earlier pick
                // that is 0, the "直辖市" header entry.
                pos = data.getIntExtra("position", pos);
                // 修改地址
                txtPerPlace.setText(provicence[pos]);
                Map<String, Object> params = new HashMap<>();
                if (SharedPrefrenceTools.getBolLogin(this)) {
                    params.put("accessToken", SharedPrefrenceTools.getToken(this));
                } else {
                    params.put("accessToken", "101010101010");
                }
                params.put("imageAddress", txtPerPlace.getText().toString().trim());
                // Every profile edit follows one pattern: accessToken (the saved token, or a fixed
                // literal when logged out), one field, then a POST with the request code that
                // handleMsg matches.
                getData("POST", 208,
                        Constant.URL_CHANGE_ADRESS, params);
            } else if (resultCode == 1001) {
                if (SharedPrefrenceTools.getBolLogin(this)) {
                    // Read before the checkText callback so the lambda captures it. Levels 2 and 3
                    // use the VIP nickname endpoint and code 279; others use 210. Both cases in
                    // handleMsg update the label the same way.
                    Integer vipLevel = beans.getViplevel();
                    //发过去昵称
                    name = data.getStringExtra("name");
                    // 修改昵称
                    Map<String, Object> params = new HashMap<String, Object>();
                    if (SharedPrefrenceTools.getBolLogin(this)) {
                        params.put("accessToken",
                                SharedPrefrenceTools.getToken(this));
                    } else {
                        params.put("accessToken", "101010101010");
                    }
                    params.put("name", name);
                    // 昵称通过内容检测后再提交
                    UtilsKt.checkText(this, name, () -> {
                        //检验结果正常
                        if (vipLevel == 2 || vipLevel == 3) {
                            getData("POST", 279,
                                    Constant.CHAXUN_VIP_NAME, params);
                        } else {
                            getData("POST", 210,
                                    Constant.URL_CHANGE_NAME, params);
                        }
                        return null;
                    }, str -> null);
                }
            } else if (resultCode == 1002) {
                // 修改签名
                signature = data.getStringExtra("signature");
                // The request is sent only from the first lambda passed to checkText; the second
                // lambda returns null and does nothing, so a rejected text changes nothing.
                Map<String, Object> params = new HashMap<String, Object>();
                if (SharedPrefrenceTools.getBolLogin(this)) {
                    params.put("accessToken", SharedPrefrenceTools.getToken(this));
                } else {
                    params.put("accessToken", "101010101010");
                }
                params.put("signature", signature);
                // 签名通过内容检测后再提交
                UtilsKt.checkText(this, signature, () -> {
                    //检验签名结果正常
                    getData("POST", 206,
                            Constant.URL_CHANGE_SIGNATURE, params);
                    return null;
                }, str -> null);
            } else if (resultCode == 1003) {
                // 修改职业
                job = data.getStringExtra("job");
                // The job label changes before the content check and the request, unlike name and
                // email, so it shows the new value even if the server later rejects it.
                txtPerJob.setText(job);

                Map<String, Object> params1 = new HashMap<>();
                if (SharedPrefrenceTools.getBolLogin(this)) {
                    params1.put("accessToken", SharedPrefrenceTools.getToken(this));
                } else {
                    params1.put("accessToken", "101010101010");
                }
                params1.put("occupation", job);
                // 职业通过内容检测后再提交
                UtilsKt.checkText(this, job, () -> {
                    //检验结果正常
                    getData("POST", 209,
                            Constant.URL_CHANGE_JOB, params1);
                    return null;
                }, str -> null);
            } else if (resultCode == 1004) {
                // 修改邮箱
                contact = data.getStringExtra("contact");
                Map<String, Object> params2 = new HashMap<String, Object>();
                if (SharedPrefrenceTools.getBolLogin(this)) {
                    params2.put("accessToken", SharedPrefrenceTools.getToken(this));
                } else {
                    params2.put("accessToken", "101010101010");
                }
                params2.put("email", contact);

                // 邮箱通过内容检测后再提交
                UtilsKt.checkText(this, contact, () -> {
                    //检验结果正常
                    getData("POST", 207,
                            Constant.URL_CHANGE_EMAIL, params2);
                    return null;
                }, str -> null);
            } else if (requestCode == PHOTORESOULT) {
                // For models whose name contains "MI" or "mi", startPhotoZoom asked the crop app
                // to write to uritempFile, so the bitmap is decoded from that URI. Other models
                // get it from the "data" extra.
                if (Build.MODEL.contains("MI") || Build.MODEL.contains("mi")) {
                    try {
                        photo = BitmapFactory.decodeStream(getContentResolver().openInputStream(uritempFile));
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Without extras there is no cropped bitmap, so the upload is skipped.
                    extras = data.getExtras();
                    if (extras == null) {
                        return;
                    }
                    // 获取到裁剪后的图像
                    photo = extras.getParcelable("data");
                }
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                photo.compress(Bitmap.CompressFormat.JPEG, 50, baos);// 质量压缩，把压缩后的数据存放到baos中

                // The upload runs only with a network connection; either way the dim overlay is
                // hidden only when one is found.
                if (HttpTools.isHasNet(this)) {
                    check();
                    imgPerBj.setVisibility(View.GONE);
                } else {
                    ToastTools.showToast(this, "网络未连接!");
                }

            }
        }
    }

    /**
     * Compresses the cropped photo to JPEG at quality 50 into an in-memory buffer and also writes
     * it to a file with EditInforAty.getFile for the image content check. Only when the check's
     * success lambda runs is the preview shown and the buffer uploaded.
     */
    private void check() {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // When photo is null, no file is made and checkImageFile receives null.
        File photoFile = null;
        if (photo != null) {
            photo.compress(Bitmap.CompressFormat.JPEG, 50, baos);// 质量压缩，把压缩后的数据存放到baos中
            photoFile = EditInforAty.getFile(photo);
        }
        // Both callbacks switch to the UI thread, because they touch views and show toasts and may
        // be called on a worker thread.
        UtilsKt.checkImageFile(this, photoFile, () -> {
            runOnUiThread(() -> {
                roundImgTwo.setImageBitmap(photo);
                // The buffer filled above is the upload body; the avatar reply reaches handleMsg
                // case 204 only through AvatarUploadCallback.
                AsyncUpImgTask task = new AsyncUpImgTask(new AvatarUploadCallback(this),
                        showtoken(), ".eng", baos, Constant.URL_TOUXIANG);
                task.execute("");
            });
            return null;
        }, str -> {
            // The failure callback may run off the main thread too.
            runOnUiThread(() -> ToastTools.showToast(this, str));
            return null;
        });
    }

    /**
     * Returns the saved token when a login flag is set, else the fixed literal used elsewhere in
     * this class.
     */
    private String showtoken() {
        String token = "101010101010";
        if (SharedPrefrenceTools.getBolLogin(this)) {
            token = SharedPrefrenceTools.getToken(this);
        }
        return token;
    }

    // 启动系统的截图程序
    public void startPhotoZoom(Uri uri) {

        // Starts a square crop of the chosen image, sized 180×180, whose result returns as
        // PHOTORESOULT.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        // These models get their output written to a fixed file under external storage, read back
        // in onActivityResult. Others return the bitmap inline through "return-data".
        if (Build.MODEL.contains("MI") || Build.MODEL.contains("mi")) {
            uritempFile = Uri.parse("file:///"
                    + Environment.getExternalStorageDirectory().getPath() + "/"
                    + "small.jpg");
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uritempFile);
            intent.putExtra("outputFormat",
                    Bitmap.CompressFormat.JPEG.toString());
        } else {
            intent.putExtra("return-data", true);
        }

        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);// 裁剪框比例
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 180);
        intent.putExtra("outputY", 180);
        startActivityForResult(intent, PHOTORESOULT);
    }


    @Override
    public void onClick(View v) {

        Calendar cal;
        int year, month, day, hour, mins;
        switch (v.getId()) {
            // The back arrow runs the same three checks as the save button (sex chosen, nickname
            // set, some avatar present) but finishes without saving.
            case R.id.imgReturn:
                // sex is null if the login data had none, which counts as not chosen.
                if (sex == null || sex.equals("2")) {
                    ToastTools.showToast(ChangeInfoAty.this, "请选择性别");
                } else if (TextUtils.isEmpty(txtPerName.getText().toString())) {
                    ToastTools.showToast(ChangeInfoAty.this, "请填写昵称");
                } else if (beans.getHead().equals("") && beans.getThirdHead().equals("") && tximg.equals("")) {
                    ToastTools.showToast(ChangeInfoAty.this, "请上传头像");
                } else {
                    finish();
                }
                break;
            case R.id.relChanPicture: // 修改头像
                // Opening the sheet also shows imgPerBj as a dim backdrop; the cancel button, back
                // press and a started upload each hide it again.
                tag = 1;
                btnCamera.setText("相机");
                btnPicture.setText("从相册选择");
                imgPerBj.setVisibility(View.VISIBLE);
                showPopUpWindow();
                break;
            case R.id.btnCamera:
                // Both permissions and a rationale string go to requestXXPermission; the capture
                // setup lives in the lambda handed to it.
                RequestPermissionUtilKt.requestXXPermission(this, new String[]{"android.permission.MANAGE_EXTERNAL_STORAGE",
                                "android.permission.CAMERA"}, "拍照功能需要使用文件读取和相机权限",
                        () -> {
                            // Opening and then releasing the camera probes that it can be opened;
                            // failures are ignored, and the release frees it before the capture
                            // app needs it.
                            Camera mCamera = null;
                            try {
                                mCamera = Camera.open();
                                Camera.Parameters mParameters = mCamera.getParameters();
                                mCamera.setParameters(mParameters);
                            } catch (Exception e) {
                                // 相机不可用时忽略
                            }

                            if (mCamera != null) {
                                mCamera.release();
                            }


                            // Each capture gets a new file "<millis>.jpg" under demo/icon in
                            // external storage. FileUtil.checkDirPath is given the folder path
                            // before the file is built.
                            String filePath = Environment.getExternalStorageDirectory().getPath() + "/demo/icon/";
                            tempFile = new File(FileUtil.checkDirPath(filePath),
                                    System.currentTimeMillis() + ".jpg");

                            // Saved before launching so the PHOTOHRAPH branch can find the file
                            // again.
                            SharedPreferencesTools.setParam(ChangeInfoAty.this, "photo_", tempFile.getAbsolutePath());

                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                            // API 24 and above need a FileProvider URI plus a write grant for the
                            // camera app to fill the file; older versions accept a plain file URI.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                intent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                                intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, "com.cydevia.app.pho.ui.fileprovider", tempFile));
                            } else {
                                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
                            }

                            startActivityForResult(intent, PHOTOHRAPH);
                            return null;
                        });
                break;
            // The gallery pick returns a content URI in data.getData(), which the PHOTOZOOM branch
            // passes straight to the crop step.
            case R.id.btnPicture:
                RequestPermissionUtilKt.requestXXPermission(this, new String[]{"android.permission.MANAGE_EXTERNAL_STORAGE",
                                "android.permission.CAMERA"}, "相册选择图片功能需要使用文件读取权限",
                        () -> {
                            Intent intent = new Intent(
                                    Intent.ACTION_PICK, null);
                            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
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
            case R.id.relPerName:
                // The current label is passed so the child screen can show it; whatever that
                // screen returns is dispatched in onActivityResult by its result code.
                Intent intent = new Intent(ChangeInfoAty.this, ChangeNameAty.class);
                intent.putExtra("name", txtPerName.getText().toString());
                //要求返回结果  回调  onActivityResult
                startActivityForResult(intent, 1001);
                break;
            case R.id.relPerSignature:
                intent = new Intent(ChangeInfoAty.this, ChangeSignAty.class);
                intent.putExtra("signature", txtPerSignature.getText().toString());
                startActivityForResult(intent, 1002);
                break;
            case R.id.relPerBirth:// 修改出生日期,需要时间选择器对话框
                // Builds a fresh date wheel dialog on each tap, sized from the screen height in
                // ScreenInfoBean.
                View timePickerView = inflater.inflate(R.layout.timepicker, null);
                TextView btnSure = timePickerView.findViewById(R.id.textSureTime);
                TextView btnExit = timePickerView.findViewById(R.id.textExitTime);
                TextView btnCancle = timePickerView.findViewById(R.id.text_cancle);
                ScreenInfoBean screenInfoBean = new ScreenInfoBean(this);
                wheelMain = new WheelMain(timePickerView, hasTime);
                wheelMain.screenheight = screenInfoBean.getHeight();
                cal = Calendar.getInstance();
                String theTime = txtPerBirth.getText().toString();
                // The label is parsed only when JudgeDateTools accepts it; a go_setting prompt or
                // other text leaves the calendar at the current time, which becomes the wheel's
                // start.
                if (JudgeDateTools.isDate(theTime, "yyyy-MM-dd hh:ss")) {
                    try {
                        cal.setTime(dateFormat.parse(theTime));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }

                year = cal.get(Calendar.YEAR);
                // Calendar months are zero-based, so month is passed to WheelMain unchanged as
                // 0–11.
                month = cal.get(Calendar.MONTH); // 月份从0开始
                day = cal.get(Calendar.DAY_OF_MONTH);
                hour = cal.get(Calendar.HOUR_OF_DAY);
                mins = cal.get(Calendar.MINUTE);

                wheelMain.initDateTimePicker(year, month, day);
                if (hasTime) {
                    wheelMain.initDateTimePicker(year, month, day, hour, mins);
                } else {
                    wheelMain.initDateTimePicker(year, month, day);
                }
                // Not cancelable, so the dialog closes only through its three buttons; the confirm
                // button also keeps it open when there is no network.
                Dialog dialog = new Dialog(this, R.style.dialog);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(timePickerView);
                dialog.setCancelable(false);
                btnSure.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Checked first so an offline tap leaves the dialog open and sends
                        // nothing.
                        if (!HttpTools.isHasNet(ChangeInfoAty.this)) {
                            ToastTools.showToast(ChangeInfoAty.this, "无网络连接,生日无法修改");
                            return;
                        }
                        bir = "" + wheelMain.getTime();
                        Map<String, Object> params = new HashMap<String, Object>();

                        if (SharedPrefrenceTools.getBolLogin(ChangeInfoAty.this)) {
                            params.put("accessToken", SharedPrefrenceTools.getToken(ChangeInfoAty.this));
                        } else {
                            params.put("accessToken", "101010101010");
                        }

                        // The server takes the compact form: a wheel value "yyyy-MM-dd" is sent as
                        // "yyyyMMdd", the same shape returnBirth expands.
                        params.put("birthday", bir.replace("-", ""));

                        getData("POST", 205,
                                Constant.URL_CHANGE_BIRTH, params);
                        dialog.dismiss();
                    }
                });
                btnCancle.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                btnExit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
                break;
            case R.id.relPerPlace:
                // 跳转选择所在地
                startActivityForResult(new Intent(ChangeInfoAty.this, PlaceAty.class), 1000);
                // PlaceAty's result arrives with resultCode 1000 and a "position" extra used to
                // index provicence.
                break;
            case R.id.relPerJob:
                // 修改职业
                intent = new Intent(ChangeInfoAty.this, ChangeJobAty.class);
                intent.putExtra("job", txtPerJob.getText().toString());
                startActivityForResult(intent, 1003);
                break;
            case R.id.relPerContact:
                // 修改邮箱
                intent = new Intent(ChangeInfoAty.this, ChangeContactAty.class);
                intent.putExtra("contact", txtPerContact.getText().toString());
                startActivityForResult(intent, 1004);
                break;
            case R.id.txtSend:
                // 保存
                if (sex == null || sex.equals("2")) {
                    ToastTools.showToast(ChangeInfoAty.this, "请选择性别");
                } else if (TextUtils.isEmpty(txtPerName.getText().toString())) {
                    ToastTools.showToast(ChangeInfoAty.this, "请填写昵称");
                } else if (beans.getHead().equals("") && beans.getThirdHead().equals("") && tximg.equals("")) {
                    ToastTools.showToast(ChangeInfoAty.this, "请上传头像");
                } else {
                    // The progress dialog is stored in dialog2 because handleMsg case 229
                    // dismisses it when the reply arrives.
                    dialog2 = new ProgressDialog(this);
                    dialog2.setMessage("请稍后...");
                    dialog2.show();
                    Map<String, Object> params = new HashMap<String, Object>();
                    if (SharedPrefrenceTools.getBolLogin(this)) {
                        params.put("accessToken", SharedPrefrenceTools.getToken(this));
                    } else {
                        params.put("accessToken", "101010101010");
                    }
                    // sex is "1" or "0" here, since null and "2" were rejected above.
                    params.put("sex", sex);
                    getData("POST", 229,
                            Constant.URL_CHANGE_SEX, params);
                }
                break;
            case R.id.imgPerSexMan:
                imgPerSexMan.setImageResource(R.drawable.button_open);
                imgPerSexWoman.setImageResource(R.drawable.button_close);
                // Toggle taps only change the local choice and the icons; nothing is sent until
                // the save button.
                sex = "1";
                break;
            case R.id.imgPerSexWoman:
                imgPerSexWoman.setImageResource(R.drawable.button_open);
                imgPerSexMan.setImageResource(R.drawable.button_close);
                sex = "0";
                break;

            default:
                break;
        }
    }

    /**
     * The compound condition reduces to "popup exists and is showing": in that case back closes
     * the action sheet and its backdrop, and otherwise it closes the screen without the validation
     * the back arrow runs.
     */
    @Override
    public void onBackPressed() {
        // 弹窗显示时先关闭弹窗
        if (mpopupWindow != null && (mpopupWindow == null || mpopupWindow.isShowing())) {
            if (mpopupWindow != null && mpopupWindow.isShowing()) {
                mpopupWindow.dismiss();
                imgPerBj.setVisibility(View.GONE);
            }
        } else {
            // 关闭页面
            finish();
        }
    }


    /**
     * The popup is created once and reused, full-screen and not focusable, and is anchored at the
     * bottom of the window that holds roundImgTwo. The second animation call replaces the first,
     * so only push_bottom_in plays.
     */
    public void showPopUpWindow() {
        view.startAnimation(AnimationUtils.loadAnimation(
                getApplicationContext(), R.anim.push_bottom_out));
        view.startAnimation(AnimationUtils.loadAnimation(
                getApplicationContext(), R.anim.push_bottom_in));

        if (mpopupWindow == null) {
            mpopupWindow = new PopupWindow(this);
            mpopupWindow.setWidth(LayoutParams.MATCH_PARENT);
            mpopupWindow.setHeight(LayoutParams.MATCH_PARENT);
            mpopupWindow.setBackgroundDrawable(new BitmapDrawable());
            mpopupWindow.setFocusable(false);
            mpopupWindow.setOutsideTouchable(true);
        }

        // Content is set on every show because the popup and the sheet view are both reused.
        mpopupWindow.setContentView(view);
        mpopupWindow.showAtLocation(roundImgTwo, Gravity.BOTTOM, 0, 0);
        mpopupWindow.update();
    }

    /**
     * Formats the current time as a 14-digit yyyyMMddHHmmss string in the default time zone.
     */
    public static String getStringToday() {
        Date d = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        String dateString = sdf.format(d);
        return dateString;
    }


}

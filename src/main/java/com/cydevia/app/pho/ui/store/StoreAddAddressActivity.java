/*
 * Screen for creating or editing a shipping address: the launching intent's type extra picks the
 * mode, edit mode pre-fills the form from extras, and saving validates four fields, asks for
 * confirmation and posts the form to one of two endpoints. The area field is filled from a bottom
 * popup that walks a region tree one level per tap. Each item click records the chosen code, shows
 * its name in a breadcrumb tab, advances pickLevel and fetches that item's children by parentCode.
 * dataBeans is the list the popup's adapter renders, so each fetch clears and refills it in place.
 * While the popup is open the window is dimmed, and the paths that close it restore full opacity.
 */
package com.cydevia.app.pho.ui.store;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.suke.widget.SwitchButton;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.beans.ResponseCodeBean;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.projecttext.utils.ICallBack;
import com.cydevia.app.pho.ui.projecttext.utils.RetrofitHelper;
import com.cydevia.app.pho.ui.tools.GsonUtil;
import com.cydevia.app.pho.ui.tools.JsonTools;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;
import com.cydevia.app.pho.ui.tools.ToastTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.zackratos.ultimatebar.UltimateBar;

//添加地址
public class StoreAddAddressActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * type 1 means a new address; any other value, including the default 0 when the extra is
     * absent, opens edit mode. dizhiid is the edited address's id and is sent as "id" only in edit
     * mode.
     */
    private int type, dizhiid;
    private EditText sh_name, phone_ed, xiangxi_diz;
    private TextView diqu_tv;

    private PopupWindow popupWindow1;
    private LinearLayout ll_layout;
    private ImageView guan_img;
    private StoreDiQuAdapter storeDiQuAdapter;
    /**
     * The same list instance is handed to storeDiQuAdapter in initXG, so the network callbacks
     * refresh the popup by clearing and refilling it and then notifying the adapter.
     */
    private ArrayList<StoreDiQuBean.DataBean> dataBeans;
    private TextView sheng_tv, shi_tv, qu_tv;
    /**
     * provinceCode and cityCode keep the ids picked at levels 1 and 2, so tapping the shi_tv or
     * qu_tv tab can re-fetch that level's children.
     */
    private String provinceCode;
    private String cityCode;
    /**
     * Tier the next item click fills: 1 sets provinceCode and sheng_tv, 2 sets cityCode and
     * shi_tv, 3 sets qu_tv, and higher values fill no tab. It goes back to 1 when the popup is
     * closed with guan_img or a leaf is reached.
     */
    private int pickLevel = 1;
    private SwitchButton switchBt;
    private Integer userId;
    private int unusedFlag = 1;
    /**
     * Static, so the confirm dialog can be reached from the asynchronous success callbacks, which
     * dismiss it before finishing.
     */
    private static Dialog dialogdengl;
    /**
     * defaultset value sent to the server: 2 when the switch is on, 1 otherwise, matching the
     * moren extra read in edit mode.
     */
    private int addresstype = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            UltimateBar ultimateBar = new UltimateBar(this);
            ultimateBar.setColorBar(ContextCompat.getColor(this, R.color.grayc3));
        }
        setContentView(R.layout.activity_store_add_address);

        // This runs after setContentView on every SDK level, so this bar colour and the light
        // status-bar flag are what the screen ends up with.
        UltimateBar ultimateBar = new UltimateBar(this);
        ultimateBar.setColorBar(ContextCompat.getColor(this, R.color.biaotilv));
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        initView();
    }

    /**
     * Reads the mode, binds the form views, turns title_tv into the save button and, in edit mode,
     * copies the address from the intent extras into the form.
     */
    private void initView() {
        Intent intent = getIntent();
        type = intent.getIntExtra("type", 0);
        TextView biaoti_tv = findViewById(R.id.sh_biaoti_tv);
        phone_ed = findViewById(R.id.phone_ed);
        xiangxi_diz = findViewById(R.id.xiangxi_diz);
        switchBt = findViewById(R.id.switchBt);
        TextView title_tv = findViewById(R.id.title_tv);
        title_tv.setText("保存");
        title_tv.setOnClickListener(this);
        title_tv.setVisibility(View.VISIBLE);

        ImageView finish_img = findViewById(R.id.finish_img);
        finish_img.setOnClickListener(this);

        diqu_tv = findViewById(R.id.diqu_tv);
        diqu_tv.setOnClickListener(this);

        ll_layout = findViewById(R.id.ll_layout);

        sh_name = findViewById(R.id.sh_name);

        if (type == 1) {

            biaoti_tv.setText("新建收货地址");
        } else {
            biaoti_tv.setText("修改收货地址");
            String name = intent.getStringExtra("name");
            sh_name.setText(name);
            String phone = intent.getStringExtra("phone");
            phone_ed.setText(phone);
            String dizhi = intent.getStringExtra("dizhi");
            diqu_tv.setText(dizhi);
            String xq = intent.getStringExtra("xq");
            xiangxi_diz.setText(xq);
            // moren 2 marks the default address; for example moren 1, or a missing extra read as
            // 0, leaves the switch off.
            int moren = intent.getIntExtra("moren", 0);
            if (moren == 2) {
                switchBt.setChecked(true);
            } else {
                switchBt.setChecked(false);
            }
            // Defaults to 0 when the caller passes no id.
            dizhiid = intent.getIntExtra("dizhiid", 0);

        }


    }


    /**
     * Handles the close icon, the save text and the area field; the tab views also get this
     * listener in initXG, but initPopView replaces it with their own.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.finish_img:
                finish();
                break;

            case R.id.title_tv:

                // Checks run in on-screen order and stop at the first empty field, so only one
                // toast appears; only the name is trimmed before its check.
                if (TextUtils.isEmpty(sh_name.getText().toString().trim())) {
                    ToastTools.showToast(StoreAddAddressActivity.this, "请添加姓名");
                    return;
                }
                if (TextUtils.isEmpty(phone_ed.getText().toString())) {
                    ToastTools.showToast(StoreAddAddressActivity.this, "请添加手机号");
                    return;
                }
                // diqu_tv is filled only by finishing the area popup or by the edit-mode extra.
                if (TextUtils.isEmpty(diqu_tv.getText().toString())) {
                    ToastTools.showToast(StoreAddAddressActivity.this, "请添加收货地址");
                    return;
                }
                if (TextUtils.isEmpty(xiangxi_diz.getText().toString())) {
                    ToastTools.showToast(StoreAddAddressActivity.this, "请添加详细地址");
                    return;
                }
                initBaoChun();

                break;


            case R.id.diqu_tv:
                // Dims the window before the popup opens; closing with guan_img or reaching a leaf
                // sets it back to 1.
                bgAlpha(0.5f);
                initXG();
                break;
        }
    }

    //保存提示
    private void initBaoChun() {
        // Builds a fresh non-cancelable confirm dialog each time save passes validation and stores
        // it in the static field.
        View view = LayoutInflater.from(StoreAddAddressActivity.this).inflate(R.layout.store_tanc, null);
        dialogdengl = new Dialog(StoreAddAddressActivity.this, R.style.dialog);
        dialogdengl.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialogdengl.setContentView(view);
        dialogdengl.setCancelable(false);//禁止点击dialog之外区域
        TextView textView3 = view.findViewById(R.id.tv11);
        textView3.setText("是否保存本次修改的信息？");
        TextView textView1 = view.findViewById(R.id.quxiao_tv);
        textView1.setText("不保存");
        TextView textView2 = view.findViewById(R.id.queding_tv);
        textView2.setText("保存");

        // Choosing not to save closes the dialog and the screen without sending anything.
        textView1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialogdengl.dismiss();
                finish();
            }
        });

        textView2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The dialog stays up while the request runs; only a "200" reply in the callbacks
                // dismisses it.
                getTijiao();
            }
        });

        dialogdengl.show();
    }

    /**
     * Resolves the uid and default flag, then sends the form to the create or the edit endpoint
     * depending on type.
     */
    private void getTijiao() {
        if (SharedPrefrenceTools.getBolLogin(StoreAddAddressActivity.this)) {
            //已经登录过
            String JsonData = SharedPrefrenceTools.getLoginData(StoreAddAddressActivity.this);
            userId = JsonTools.otherUserInfor(StoreAddAddressActivity.this, JsonData).getUserId();
        } else {
            // Without a login, the fixed id 10 is sent as uid.
            userId = 10;

        }

        if (switchBt.isChecked() == true) {
            //默认
            addresstype = 2;
        } else {
            addresstype = 1;
        }


        // Both maps carry the same keys with every value as a string; the edit request adds the
        // address id.
        if (type == 1) {
            HashMap<String, Object> stringStringHashMap = new HashMap<>();
            stringStringHashMap.put("uid", userId + "");
            stringStringHashMap.put("name", sh_name.getText().toString());
            stringStringHashMap.put("phone", phone_ed.getText().toString());
            stringStringHashMap.put("area", diqu_tv.getText().toString());
            stringStringHashMap.put("address", xiangxi_diz.getText().toString());

            stringStringHashMap.put("defaultset", addresstype + "");
            initTiJiao(Constant.XZSHOUHUO_DIZHI, stringStringHashMap);

        } else {

            HashMap<String, Object> stringStringHashMap = new HashMap<>();
            stringStringHashMap.put("id", dizhiid + "");
            stringStringHashMap.put("uid", userId + "");
            stringStringHashMap.put("name", sh_name.getText().toString());
            stringStringHashMap.put("phone", phone_ed.getText().toString());
            stringStringHashMap.put("area", diqu_tv.getText().toString());
            stringStringHashMap.put("address", xiangxi_diz.getText().toString());
            stringStringHashMap.put("defaultset", addresstype + "");
            initBJTiJiao(Constant.DIZHI_BIANJI, stringStringHashMap);
        }

    }

    /**
     * Posts the edited address; on a "200" status it toasts the server's msg, closes the dialog
     * and finishes the screen.
     */
    private void initBJTiJiao(String dizhibianji, HashMap<String, Object> stringStringHashMap) {

        RetrofitHelper.getInstance().postReturnString(dizhibianji, stringStringHashMap, new ICallBack<String>() {
            @Override
            public void OnSuccess(String t) {
                String status = GsonUtil.getJsonFromKey(t, "status");
                // Any other status, and OnFailure, do nothing, so the dialog remains on screen
                // with its buttons still usable.
                if (status.equals("200")) {
                    ResponseCodeBean responseCodeBean = new Gson().fromJson(t, ResponseCodeBean.class);
                    ToastTools.showToast(StoreAddAddressActivity.this, responseCodeBean.getMsg());
                    dialogdengl.dismiss();
                    finish();
                }
            }

            @Override
            public void OnFailure(String ex) {

            }
        });

    }

    /**
     * Same flow as initBJTiJiao, for the create endpoint: only a "200" status toasts, dismisses
     * and finishes.
     */
    private void initTiJiao(String xzshouhuoDizhi, HashMap<String, Object> stringStringHashMap) {
        RetrofitHelper.getInstance().postReturnString(xzshouhuoDizhi, stringStringHashMap, new ICallBack<String>() {
            @Override
            public void OnSuccess(String t) {
                String status = GsonUtil.getJsonFromKey(t, "status");
                if (status.equals("200")) {
                    ResponseCodeBean responseCodeBean = new Gson().fromJson(t, ResponseCodeBean.class);
                    ToastTools.showToast(StoreAddAddressActivity.this, responseCodeBean.getMsg());
                    dialogdengl.dismiss();
                    finish();
                }
            }

            @Override
            public void OnFailure(String ex) {

            }
        });
    }

    /**
     * Changes the alpha of the whole activity window: 0.5 while the area popup is open, 1 once it
     * closes.
     */
    private void bgAlpha(float v) {
        WindowManager.LayoutParams layoutParams = this.getWindow().getAttributes();
        layoutParams.alpha = v;
        getWindow().setAttributes(layoutParams);
    }

    /**
     * Builds a new popup, list and adapter on every area tap, shows it, requests the top level and
     * then wires the tab, close and item listeners.
     */
    private void initXG() {
        View view = LayoutInflater.from(this).inflate(R.layout.diqu_layout, null);
        popupWindow1 = new PopupWindow(this);
        popupWindow1.setContentView(view);
        popupWindow1.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow1.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow1.setAnimationStyle(R.style.mypopupstyle);
        popupWindow1.setBackgroundDrawable(new BitmapDrawable());
        popupWindow1.setFocusable(false);
        // Anchored to the bottom centre of the screen through ll_layout.
        popupWindow1.showAtLocation(ll_layout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        popupWindow1.setOutsideTouchable(true);
        popupWindow1.setBackgroundDrawable(new ColorDrawable(Color.BLUE));


        guan_img = view.findViewById(R.id.guan_img);
        RecyclerView diqu_rv = view.findViewById(R.id.rl_diqu);
        sheng_tv = view.findViewById(R.id.sheng_tv);
        sheng_tv.setOnClickListener(this);
        shi_tv = view.findViewById(R.id.shi_tv);
        shi_tv.setOnClickListener(this);
        qu_tv = view.findViewById(R.id.qu_tv);
        qu_tv.setOnClickListener(this);

        diqu_rv.setLayoutManager(new LinearLayoutManager(this));
        dataBeans = new ArrayList<>();
        storeDiQuAdapter = new StoreDiQuAdapter(this, dataBeans);
        diqu_rv.setAdapter(storeDiQuAdapter);
        // The top level is fetched with no parentCode; the item listener is attached right after,
        // before the asynchronous reply can arrive.
        initDiQu(Constant.STORE_DIZHI);
        initPopView();


    }

    private void initPopView() {
        guan_img.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Resetting here makes the next opening start at level 1.
                pickLevel = 1;
                popupWindow1.dismiss();
                bgAlpha(1f);
            }
        });
        sheng_tv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Tapping the first tab starts over: all three tabs are hidden and the top level
                // is reloaded.
                pickLevel = 1;
                sheng_tv.setVisibility(View.GONE);
                shi_tv.setVisibility(View.GONE);
                qu_tv.setVisibility(View.GONE);
                initDiQu(Constant.STORE_DIZHI);
            }
        });
        shi_tv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Re-lists the children of provinceCode at level 2, so the next click replaces the
                // city; shi_tv and qu_tv are hidden but keep their old text.
                pickLevel = 2;
                shi_tv.setVisibility(View.GONE);
                qu_tv.setVisibility(View.GONE);
                initSF(provinceCode, "");
            }
        });
        qu_tv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Re-lists the children of cityCode at level 3, so the next click replaces the
                // district.
                pickLevel = 3;
                qu_tv.setVisibility(View.GONE);
                initSF(cityCode, "");
            }
        });


        storeDiQuAdapter.setOnItemClickListener(new StoreDiQuAdapter.OnItemClickListener() {

            @Override
            public void onClick(String area_id, String area_name) {

                // Example: pick province A at level 1, so provinceCode is A's id, sheng_tv shows A
                // and level becomes 2; pick city B, so cityCode is set and level becomes 3; pick
                // district C, so qu_tv shows C, level becomes 4 and C's children are requested.
                if (pickLevel == 1) {
                    provinceCode = area_id;
                    sheng_tv.setText(area_name);
                    sheng_tv.setVisibility(View.VISIBLE);
                } else if (pickLevel == 2) {
                    cityCode = area_id;
                    shi_tv.setText(area_name);
                    shi_tv.setVisibility(View.VISIBLE);
                } else if (pickLevel == 3) {
                    qu_tv.setText(area_name);
                    qu_tv.setVisibility(View.VISIBLE);
                }
                // Incremented before the fetch so the leaf check in initShenFen sees the level
                // after this pick.
                pickLevel++;
                initSF(area_id, area_name);
            }
        });

    }

    /**
     * Wraps the parent id as the parentCode form field and requests its children; area_name
     * travels along only for the leaf text.
     */
    private void initSF(String area_id, String area_name) {
        HashMap<String, Object> hashMap3 = new HashMap<>();
        hashMap3.put("parentCode", area_id);
        initShenFen(Constant.STORE_SHENFEN, hashMap3, area_name);
    }

    //获取省份城市地区
    private void initShenFen(String url, HashMap<String, Object> stringStringHashMap, String name) {
        RetrofitHelper.getInstance().postReturnString(url, stringStringHashMap, new ICallBack<String>() {
            @Override
            public void OnSuccess(String t) {
                String status = GsonUtil.getJsonFromKey(t, "status");
                if (status.equals("200")) {

                    // The list is cleared before parsing, so even at a leaf the old items are
                    // removed from it.
                    if (dataBeans.size() > 0) {
                        dataBeans.clear();
                    }
                    StoreDiQuBean storeDiQuBean = GsonUtil.getBeanFromJson(t, StoreDiQuBean.class);
                    List<StoreDiQuBean.DataBean> data = storeDiQuBean.getData();
                    // An empty child list means the last pick was a leaf, so the popup closes and
                    // the area text is built from the tabs; the leaf name is added only for a
                    // level above 3, which has no tab of its own.
                    if (data.size() == 0) {   //最后一个的时候
                        //最后一个地区的话
                        String leafName = pickLevel > 4 ? name : "";
                        // Reset before dismissing so a later opening begins at level 1.
                        pickLevel = 1;
                        bgAlpha(1f);
                        popupWindow1.dismiss();
                        // Built from the three tabs' texts whatever their visibility; for the
                        // example above, with an empty reply for C, diqu_tv becomes "ABC".
                        diqu_tv.setText(sheng_tv.getText().toString() + shi_tv.getText().toString() + qu_tv.getText().toString() + leafName);
                    } else {
                        dataBeans.addAll(data);
                        storeDiQuAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void OnFailure(String ex) {

            }
        });
    }

    /**
     * Loads the top level with no form fields; unlike initShenFen it has no leaf check, so an
     * empty reply just leaves the list empty.
     */
    private void initDiQu(String storeDizhi) {
        RetrofitHelper.getInstance().postReturnString(storeDizhi, null, new ICallBack<String>() {
            @Override
            public void OnSuccess(String t) {
                String status = GsonUtil.getJsonFromKey(t, "status");
                if (status.equals("200")) {
                    if (dataBeans.size() > 0) {
                        dataBeans.clear();
                    }

                    StoreDiQuBean storeDiQuBean = GsonUtil.getBeanFromJson(t, StoreDiQuBean.class);

                    List<StoreDiQuBean.DataBean> data = storeDiQuBean.getData();

                    dataBeans.addAll(data);
                    storeDiQuAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void OnFailure(String ex) {

            }
        });
    }


}

/*
 * Shows a screen that lists poets in sections, one section per numeric key, inside a RecyclerView.
 * onCreate must call initView before initData. initView reads the "type" intent extra, shows a
 * loading dialog and sets up the list: type 2 gives the moon title and the "moonPoet" object, and
 * any other value gives the star title and "startPoet". initData then posts the token and type
 * through getDatas. The reply's keys are sorted in ascending order, and each key's user array
 * becomes one DataPoetBean that goes, along with type, to HonorXingXingAdapter. handleMsg builds
 * the same kind of list from a bundled asset file instead.
 */
package com.cydevia.app.pho.ui.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.activity.chat.ReadAssetsFileUtil;
import com.cydevia.app.pho.ui.adapter.HonorXingXingAdapter;
import com.cydevia.app.pho.ui.adapter.readPoem.DataPoetBean;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.projecttext.utils.ICallBack;
import com.cydevia.app.pho.ui.projecttext.utils.RetrofitHelper;
import com.cydevia.app.pho.ui.tools.DialogFactoryTools;
import com.cydevia.app.pho.ui.tools.GsonUtil;
import com.cydevia.app.pho.ui.tools.JsonTools;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.zackratos.ultimatebar.UltimateBar;

/*
我的月亮全部
*/
public class PoetYueLiangQbActivity extends BaseAty implements View.OnClickListener {

    /**
     * Created and shown in initView, then dismissed by each network callback and by handleMsg.
     */
    private Dialog dia;
    private RecyclerView yueliang_rv;
    private String accessToken;
    /**
     * Copied from the "type" intent extra in initView, with a default of 0. Only 2 is treated
     * specially, and the value is both sent with the request and passed to the adapter.
     */
    private int type;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poet_yue_liang_qb);
        UltimateBar ultimateBar=new UltimateBar(this);
        ultimateBar.setColorBar(ContextCompat.getColor(this, R.color.c_ed));
        initView();
        initData();
    }

    private void initData() {
        // A logged-in user sends the stored token; otherwise a fixed token string is sent, so the
        // request still goes out.
        if (SharedPrefrenceTools.getBolLogin(this)) {
            accessToken = SharedPrefrenceTools.getToken(this);
        } else {
            accessToken = "101010101010";
        }
        Map<String, Object> map = new HashMap<>();
        map.put("accessToken", accessToken);
        // type is sent as text, so 2 becomes "2".
        map.put("type",type+"");
        getDatas(Constant.XING_RONGYU_GD, map);
    }

    /**
     * Posts the parameters and rebuilds the list from the reply. On failure the dialog is
     * dismissed and the list stays empty.
     */
    private void getDatas(String mStrUrl, Map<String, Object> map) {
        RetrofitHelper.getInstance().postReturnString(mStrUrl, map, new ICallBack<String>() {
            @Override
            public void OnSuccess(String str) {
                if (dia != null) {
                    dia.dismiss();
                }

            // status is compared as a string, so only the exact text "200" builds the list. Any
            // other status leaves the dialog dismissed and the RecyclerView with no adapter.
            if (GsonUtil.getJsonFromKey(str, "status").equals("200")) {
                List<DataPoetBean> userList = new ArrayList<>();

                try {
                    JSONObject jsonObject = new JSONObject(str);
                    JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                    JSONObject mJsonObject;
                    // Must match the title chosen in initView: type 2 reads moonPoet, and every
                    // other value reads startPoet.
                    if(type==2){
                        mJsonObject=jsonObject1.getJSONObject("moonPoet");
                    }else{
                        mJsonObject=jsonObject1.getJSONObject("startPoet");
                    }


                    ArrayList<String> listYear = new ArrayList<>();

                    // key names the sibling arrays that hold each group's users. Empty entries are
                    // dropped, and every remaining entry must parse as an integer.
                    JSONArray key = mJsonObject.getJSONArray("key");
                    if(key!=null){
                        int len = key.length();
                        for(int j=0; j<len; j++) {
                            if (!key.get(j).equals(""))
                            {
                                listYear.add(key.get(j).toString());
                            }
                        }
                    }
                    // Keys become Integers so that they sort by number rather than by text; for
                    // example, "10" sorts after "9".
                    Integer[] array=new Integer[listYear.size()];
                    for (int k = 0; k < listYear.size(); k++) {
                        array[k]=Integer.valueOf(listYear.get(k));
                    }
                    //排序
                    for (int i = 0; i < array.length - 1; i++) {

                        // Bubble sort, ascending. After pass i the largest i+1 values sit at the
                        // end, so each inner pass stops one step earlier. For example, [3,1,2]
                        // swaps to [1,3,2] and then to [1,2,3] during the first pass.
                        for (int j = 0; j < array.length - i - 1; j++) {

                            if (array[j] > array[j + 1]) {

                                int temp = array[j];

                                array[j] = array[j + 1];

                                array[j + 1] = temp;

                            }

                        }

                    }
                    for (int i = 0; i < array.length; i++) {
                        // The sorted integer is turned back into text to find its array, so a key
                        // written as "07" would be looked up as "7".
                        JSONArray arrayjson = mJsonObject.getJSONArray(array[i]+"");
                        List<DataPoetBean.UserBean2> userList2 = new ArrayList<>();
                            for (int k = 0; k < arrayjson.length(); k++) {
                                DataPoetBean.UserBean2 userBean = new DataPoetBean.UserBean2();
                                JSONObject jsonObject2 = arrayjson.getJSONObject(k);
                                // The opt getters return 0 or an empty string for missing fields
                                // instead of throwing, so an incomplete user entry still yields a
                                // bean.
                                userBean.setLevel(jsonObject2.optInt("viplevel"));
                                userBean.setName(jsonObject2.optString("name"));
                                userBean.setUserId(jsonObject2.optInt("userid"));
                                userBean.setHead(jsonObject2.optString("head"));
                                userBean.setThirdHead(jsonObject2.optString("thirdHead"));
                                userBean.setStarlevel(jsonObject2.optInt("starlevel"));
                                userBean.setSex(jsonObject2.optString("sex"));
                                userBean.setInfo(jsonObject2.optString("info"));
                                userBean.setContent(jsonObject2.optString("content"));
                                userList2.add(userBean);

                            }
                            DataPoetBean userListBean = new DataPoetBean();
                            // Each section is labelled with its key as text, in sorted order.
                            userListBean.setNian(array[i] + "");
                            userListBean.setList(userList2);
                            userList.add(userListBean);

                    }



                } catch (JSONException e) {
                    // A JSON error stops parsing, but any sections built before it stay in
                    // userList and are still shown below.
                    e.printStackTrace();
                }
                Log.e("userList",userList.toString());

                    // A new adapter, built with the application context and type, replaces any
                    // previous one.
                    HonorXingXingAdapter mHonorXingXingAdapterTwo = new HonorXingXingAdapter(userList, PoetYueLiangQbActivity.this.getApplication(),type);
                    yueliang_rv.setAdapter(mHonorXingXingAdapterTwo);


            }

            }

            @Override
            public void OnFailure(String exception) {
                if (dia != null) {
                    dia.dismiss();
                }
            }
        });



    }

    @Override
    public void handleMsg(Message msg) {
        Bundle bundle = msg.getData();
        String json = bundle.getString("json");
        // Only message 278 is handled; all other messages are ignored.
        if (msg.what == 278) {
            if (dia != null) {
                dia.dismiss();
            }

                // The json taken from the bundle is overwritten with the asset file's contents, so
                // this branch never uses the message's data.
                json = ReadAssetsFileUtil.getJson(this, "citybean.json");
                int intStatus = JsonTools.intStatus(this, json);
                if (intStatus == 200) {
                    List<DataPoetBean> userList = new ArrayList<>();

                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                        // Always reads moonPoet, whatever type is, and keeps the keys in the
                        // file's order, without sorting them or skipping empty ones.
                        JSONObject mJsonObject = jsonObject1.getJSONObject("moonPoet");

                        JSONArray key = mJsonObject.getJSONArray("key");
                        for (int i = 0; i < key.length(); i++) {
                            JSONArray arrayjson = mJsonObject.getJSONArray(key.get(i) + "");
                            List<DataPoetBean.UserBean2> userList2 = new ArrayList<>();

                                for (int k = 0; k < arrayjson.length(); k++) {
                                    DataPoetBean.UserBean2 userBean = new DataPoetBean.UserBean2();
                                    JSONObject jsonObject2 = arrayjson.getJSONObject(k);
                                    userBean.setLevel(jsonObject2.optInt("viplevel"));
                                    userBean.setName(jsonObject2.optString("name"));
                                    userBean.setUserId(jsonObject2.optInt("userid"));
                                    userBean.setHead(jsonObject2.optString("head"));
                                    userBean.setThirdHead(jsonObject2.optString("thirdHead"));
                                    userBean.setStarlevel(jsonObject2.optInt("starlevel"));
                                    userBean.setSex(jsonObject2.optString("sex"));
                                    userBean.setInfo(jsonObject2.optString("info"));
                                    userBean.setContent(jsonObject2.optString("content"));
                                    userList2.add(userBean);

                                }
                                DataPoetBean userListBean = new DataPoetBean();
                                userListBean.setNian(key.get(i) + "");
                                userListBean.setList(userList2);
                                userList.add(userListBean);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    Log.e("userList",userList.toString());

                    // Unlike the network path, this passes the activity itself as the adapter's
                    // context.
                    HonorXingXingAdapter mHonorXingXingAdapterTwo = new HonorXingXingAdapter(userList, this,type);
                    yueliang_rv.setAdapter(mHonorXingXingAdapterTwo);

                }




        }
    }

    private void initView() {
        // The dialog is shown before any request starts and stays up until a callback or handleMsg
        // dismisses it.
        dia = DialogFactoryTools.createProDialog(this, getString(R.string.loading));
        dia.show();
        ((ImageView) findViewById(R.id.imgReturn)).setOnClickListener(this);
        TextView textTitle= (TextView) findViewById(R.id.textTitle);
        // Read here, before onCreate calls initData, because both the request parameters and the
        // JSON branch in getDatas depend on it.
        type=getIntent().getIntExtra("type",0);
        if (type==2){
            textTitle.setText(R.string.moon_shiren);
        }else{
            textTitle.setText(R.string.star_shiren);
        }

        yueliang_rv = (RecyclerView) findViewById(R.id.yueliang_rv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        yueliang_rv.setLayoutManager(layoutManager);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgReturn:
                finish();
                break;
        }
    }
}

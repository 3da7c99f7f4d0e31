/*
 * Loads user groups from the XING_RONGYU_GD endpoint with type "2" and shows them as one ranked
 * list through YueliangsrAdapter in a PullToRefreshListView. onCreate sets up the status bar and
 * the layout, and initView shows a loading dialog, builds the request and attaches the adapter to
 * levelShi before calling getDATA. The callback reads data.moonPoet and flattens its groups in
 * ascending numeric key order into levelShi. It then notifies the adapter. A single request is
 * made, during creation.
 */
package com.cydevia.app.pho.ui.activity.read;

import android.app.Dialog;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.activity.AppManager;
import com.cydevia.app.pho.ui.beans.UserBean;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.projecttext.utils.ICallBack;
import com.cydevia.app.pho.ui.projecttext.utils.RetrofitHelper;
import com.cydevia.app.pho.ui.tools.DialogFactoryTools;
import com.cydevia.app.pho.ui.tools.GsonUtil;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;
import com.cydevia.app.pho.ui.tools.ToastTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.zackratos.ultimatebar.UltimateBar;

public class YueliangsrActivity extends AppCompatActivity implements View.OnClickListener{

    private PullToRefreshListView mLv;
    private ArrayList<YueliangData> list;
    private Resources res;

    private YueliangsrAdapter adapter;
    private int pageNum = 1;
    private String token;

    private Dialog dia;
    /**
     * This list is shared with the adapter by reference; getDATA only appends to it and then calls
     * notifyDataSetChanged.
     */
    private List<UserBean> levelShi = new ArrayList<UserBean>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppManager appManager = new AppManager();
        appManager.addActivity(this);
        // On API 23 and up, the light status bar flag makes the bar's icons draw dark; older
        // versions get a grayc3 bar instead. The UltimateBar call that follows then applies
        // biaotilv on every version.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            new UltimateBar(this).setColorBar(ContextCompat.getColor(this, R.color.grayc3));
        }


        final UltimateBar ultimateBar = new UltimateBar(this);
        ultimateBar.setColorBar(ContextCompat.getColor(this, R.color.biaotilv));
        setContentView(R.layout.activity_yueliangsr);


        initView();
    }


    private void initView() {

        // Both callbacks in getDATA dismiss this dialog.
        dia = DialogFactoryTools.createProDialog(YueliangsrActivity.this,"正在加载...");
        dia.show();

        TextView textView = (TextView) findViewById(R.id.textTitle);
        textView.setText(R.string.yueliang_shiren);

        ImageView imgReturn = (ImageView) findViewById(R.id.imgReturn);
        imgReturn.setOnClickListener(this);

        mLv = (PullToRefreshListView) findViewById(R.id.level_poet_detail_lv);

        mLv.getLoadingLayoutProxy(true, true).setPullLabel("");

        mLv.getLoadingLayoutProxy(true, true).setRefreshingLabel("");

        mLv.getLoadingLayoutProxy(true, true).setReleaseLabel("");




        // A logged-in user sends the stored token; otherwise the fixed fallback token is sent.
        if (SharedPrefrenceTools.getBolLogin(this)){
            token = SharedPrefrenceTools.getToken(this);
        }else {
            token = "101010101010";
        }

        HashMap<String,Object> map = new HashMap<String,Object>();
        map.put("accessToken", token);
        map.put("type","2");

        // The adapter is attached before the request starts, so the callback's
        // notifyDataSetChanged redraws a list already on screen.
        adapter = new YueliangsrAdapter(this, levelShi);
        mLv.setAdapter(adapter);

        getDATA(map, Constant.XING_RONGYU_GD);

    }

    /**
     * Posts the map to url and handles the reply as a raw string. On failure it shows a
     * network-error toast and redraws the list unchanged.
     */
    private void getDATA(HashMap<String,Object> map,String url){
        RetrofitHelper.getInstance().postReturnString(url, map, new ICallBack<String>() {
            @Override
            public void OnFailure(String result) {
                if (dia != null){
                    dia.dismiss();
                }
                ToastTools.showToast(YueliangsrActivity.this,"网络出错");
                adapter.notifyDataSetChanged();
            }

            @Override
            public void OnSuccess(String data) {

                if (dia != null){
                    dia.dismiss();
                }
                // Only a status of "200" is parsed; any other status leaves the list as it was.
                String status = GsonUtil.getJsonFromKey(data, "status");
                if (status.equals("200")) {
                    try {
                        // The expected shape is data.moonPoet, which holds a "key" array of group
                        // names plus one array of user objects under each name.
                        JSONObject jsonObject1 = new JSONObject(data);
                        JSONObject jsonObject2 = jsonObject1.getJSONObject("data");
                        JSONObject jsonObject = jsonObject2.getJSONObject("moonPoet");

                        ArrayList arrayList = new ArrayList();
                        JSONArray jsonArray = jsonObject.getJSONArray("key");
                        if (jsonArray != null) {
                            int len = jsonArray.length();
                            for (int i = 0; i < len; i++) {
                                if (!jsonArray.get(i).equals("")) {
                                    arrayList.add(jsonArray.get(i).toString());
                                }
                            }
                        }

                        // The keys are parsed to integers so that they sort by number, with empty
                        // entries already dropped. For example, ["3","","10","1"] becomes
                        // [3,10,1], and the bubble sort turns that into [1,3,10]; a string sort
                        // would have put "10" before "3".
                        Integer[] is = new Integer[arrayList.size()];
                        for (int i=0;i<arrayList.size();i++){
                            is[i]= Integer.valueOf((String)arrayList.get(i));
                        }


                        // sort the group keys in ascending order
                        for (int i=0;i<is.length-1;i++)
                            for (int j=0;j<is.length-i-1;j++)
                                if (is[j]>is[j+1]){
                                    int temp=is[j];
                                    is[j]=is[j+1];
                                    is[j+1]=temp;
                                }



                        // Groups are read in sorted key order, and the users of each group keep
                        // their array order. The adapter's ranks therefore start with the lowest
                        // key's users.
                        List<UserBean> arr = new ArrayList<UserBean>();
                        for (int i = 0; i < is.length; i++) {
                            JSONArray bbb = jsonObject.getJSONArray(is[i]+"");
                            for (int j=0;j<bbb.length();j++) {
                                UserBean userBean = new UserBean();
                                JSONObject ccc = bbb.getJSONObject(j);
                                // optInt and optString give 0 and "" for missing fields. A missing
                                // starlevel therefore matches no badge case, and a missing head
                                // shows the default avatar.
                                userBean.setLevel(ccc.optInt("viplevel"));
                                userBean.setName(ccc.optString("name"));
                                userBean.setUserId(ccc.optInt("userid"));
                                userBean.setHead(ccc.optString("head"));
                                userBean.setThirdHead(ccc.optString("thirdHead"));
                                userBean.setStarlevel(ccc.optInt("starlevel"));
                                userBean.setSex(ccc.optString("sex"));
                                userBean.setInfo(ccc.optString("info"));
                                userBean.setContent(ccc.optString("content"));


                                arr.add(userBean);
                            }
                        }
                        levelShi.addAll(arr);
                        adapter.notifyDataSetChanged();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the back arrow is handled; it closes the activity.
        switch (v.getId()){
            case R.id.imgReturn:
                finish();
                break;

        }
    }
}

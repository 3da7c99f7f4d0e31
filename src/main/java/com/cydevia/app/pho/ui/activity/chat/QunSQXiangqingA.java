/*
 * Shows the details of a pending group-creation request and lets the user approve or reject it. On
 * creation it reads a user id from the intent, binds the views and prepares a horizontal image
 * list backed by list2. It then posts that id to fetch the request details. The success callback
 * fills in the texts, head image, type highlight and file list, and stores the record id in id1.
 * The two action buttons post id1 with a groupstate of "2" or "3", and the returned status code
 * picks a toast.
 */
package com.cydevia.app.pho.ui.activity.chat;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.activity.readBean.QunCJXiangqingBean;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.custom.RoundImageView;
import com.cydevia.app.pho.ui.network.LoadImage;
import com.cydevia.app.pho.ui.projecttext.utils.ICallBack;
import com.cydevia.app.pho.ui.projecttext.utils.RetrofitHelper;
import com.cydevia.app.pho.ui.tools.GsonUtil;
import com.cydevia.app.pho.ui.tools.ToastTools;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * View references are bound once in initView, and id1 is shared between the details callback,
 * which writes it, and onClick, which reads it.
 */
public class QunSQXiangqingA extends AppCompatActivity implements View.OnClickListener
{
    private RoundImageView roundImgTwo;
    private LinearLayout xiandai_ll;
    private LinearLayout guti_ll;
    private TextView tv_flockintroduce;
    private TextView jujue_tv;
    private TextView tongyi_tv;
    private LinearLayout wenjian;
    private ArrayList<Bitmap> list;
    private TextView tv_flocksite;
    private TextView qun_name;
    private TextView xiandai_tv;
    private TextView guti_tv;
    /**
     * Stays 0 until the details request succeeds, so a button tapped before then sends an id of
     * "0".
     */
    private int id1;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qun_sqxiangqing);
        initView();
    }

    private void initView()
    {
        // A missing extra falls back to 0, which is still sent as the uid "0".
        int cjuserid = getIntent().getIntExtra("cjuserid",0);
        ImageView imgReturn = (ImageView) findViewById(R.id.imgReturn);
        imgReturn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });
        roundImgTwo = (RoundImageView) findViewById(R.id.roundImgTwo);
        qun_name = (TextView) findViewById(R.id.qun_name);
        xiandai_ll = (LinearLayout) findViewById(R.id.xiandai_ll);
        xiandai_tv = (TextView) findViewById(R.id.xiandai_tv);
        guti_ll = (LinearLayout) findViewById(R.id.guti_ll);
        guti_tv = (TextView) findViewById(R.id.guti_tv);
        tv_flockintroduce = (TextView) findViewById(R.id.tv_flockintroduce);
        tongyi_tv = (TextView) findViewById(R.id.tongyi_tv);
        jujue_tv = (TextView) findViewById(R.id.jujue_tv);
        tongyi_tv.setOnClickListener(this);
        jujue_tv.setOnClickListener(this);
        tv_flocksite = (TextView) findViewById(R.id.tv_flocksite);
        wenjian = (LinearLayout) findViewById(R.id.wenjian);
        RecyclerView rv_images = (RecyclerView) findViewById(R.id.rv_images);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        //设置为横向排列
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_images.setLayoutManager(manager);

        // list2 is created before the adapter and is the same list filled later in the details
        // callback and followed by notifyDataSetChanged.
        list = new ArrayList<>();
        list2 = new ArrayList<>();
        nineGridAdapter = new NineGridAdapter2(list2, this);
        rv_images.setAdapter(nineGridAdapter);
        HashMap<String, Object> datas = new HashMap<>();
        // The id is sent as a string, so 15 becomes "15".
        datas.put("uid",cjuserid+"");
        getDATADIQU(QunSQXiangqingA.this, datas, Constant.QUN_SHENGQING_XQ);
    }

    private NineGridAdapter2 nineGridAdapter;
    private ArrayList<String> list2;

    private void getDATADIQU(QunSQXiangqingA activity, HashMap<String, Object> params, String url)
    {
        RetrofitHelper.getInstance().postReturnString(url, params, new ICallBack<String>()
        {
            @Override
            public void OnSuccess(String beans)
            {
                // Only status "200" touches the views; any other status, or a network failure,
                // leaves the layout as inflated.
                if ((GsonUtil.getJsonFromKey(beans,"status")).equals("200"))
                {
                    QunCJXiangqingBean acomBean = GsonUtil.getBeanFromJson(beans, QunCJXiangqingBean.class);
                    int creattype = acomBean.getData().getCreattype();
                    // A creattype of 1 hides the file section and any other value shows it, but
                    // files are only loaded when the value is exactly 2.
                    if (creattype == 1)
                    {
                        wenjian.setVisibility(View.GONE);
                    }else{
                        wenjian.setVisibility(View.VISIBLE);
                    }
                    tv_flockintroduce.setText(acomBean.getData().getDescs());
                    tv_flocksite.setText(acomBean.getData().getSite());
                    id1 = acomBean.getData().getId();
                    // The head image path from the response is appended to the base URL before
                    // loading.
                    LoadImage.LoadPic(Constant.URL_BASE+acomBean.getData().getGrouphead(),roundImgTwo,false);
                    qun_name.setText(acomBean.getData().getGroupname());
                    int grouptype = acomBean.getData().getGrouptype();
                    // A grouptype of 1 gives the xiandai option the highlighted background and
                    // white text; any other value gives them to the guti option instead, so
                    // exactly one appears selected.
                    if (grouptype == 1)
                    {
                        guti_ll.setBackgroundResource(R.drawable.select_site);
                        guti_tv.setTextColor(Color.parseColor("#999999"));
                        xiandai_ll.setBackgroundResource(R.drawable.select_site_lanse);
                        xiandai_tv.setTextColor(Color.parseColor("#FFFFFF"));
                    }
                    else
                    {
                        guti_ll.setBackgroundResource(R.drawable.select_site_lanse);
                        guti_tv.setTextColor(Color.parseColor("#FFFFFF"));
                        xiandai_ll.setBackgroundResource(R.drawable.select_site);
                        xiandai_tv.setTextColor(Color.parseColor("#999999"));
                    }
                    if (acomBean.getData().getCreattype() == 2)
                    {
                        // The files field is a comma-separated string, so "a.jpg,b.jpg" yields two
                        // entries; entries are appended without clearing list2, so each successful
                        // load adds to it.
                        String[] split = acomBean.getData().getFiles().split(",");
                        for (int i = 0; i <split.length; i++)
                        {
                            list2.add(split[i]);
                        }
                        // Tells the adapter to redraw after the entries are added.
                        nineGridAdapter.notifyDataSetChanged();
                    }
                }
            }
            @Override
            public void OnFailure(String msg)
            {

            }
        });
    }
    /**
     * Decodes a Base64 string into bytes and then into a Bitmap; returns null when decoding
     * throws, or when BitmapFactory cannot read the bytes as an image.
     */
    public Bitmap stringToBitmap(String string) {
        // 将字符串转换成Bitmap类型
        Bitmap bitmap = null;
        try {
            byte[] bitmapArray;
            bitmapArray = Base64.decode(string, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0,
                    bitmapArray.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.tongyi_tv:
                HashMap<String, Object> datas3 = new HashMap<>();
                // Uses the record id stored by the details callback; approve sends groupstate "2"
                // and reject sends "3", both to the same URL.
                datas3.put("id",id1+"");
                datas3.put("groupstate","2");
                getDATATY(QunSQXiangqingA.this, datas3, Constant.QUN_SHENGQING_TY);
                break;
            case R.id.jujue_tv:
                HashMap<String, Object> datas4 = new HashMap<>();
                datas4.put("id",id1+"");
                datas4.put("groupstate","3");
                getDATATY(QunSQXiangqingA.this, datas4, Constant.QUN_SHENGQING_TY);
                break;

        }
    }

    private void getDATATY(QunSQXiangqingA activity, HashMap<String, Object> params, String url)
    {
        // Worked out before the request so the callback can choose between the approve and reject
        // messages; the value was put in as the string "2", so equals matches it.
        final boolean agree = "2".equals(params.get("groupstate"));
        RetrofitHelper.getInstance().postReturnString(url, params, new ICallBack<String>()
        {
            @Override
            public void OnSuccess(String beans)
            {
                // Status 200 shows the approve or reject confirmation depending on agree, 201 to
                // 203 each show their own message, and any other code shows nothing.
                if ((GsonUtil.getJsonFromKey(beans,"status")).equals("200"))
                {
                    ToastTools.showToast(getApplicationContext(),agree ? "创建群组成功" : "已拒绝创建群组");
                }else if ((GsonUtil.getJsonFromKey(beans,"status")).equals("201")){
                    ToastTools.showToast(getApplicationContext(),"该群组id不存在");
                }else if ((GsonUtil.getJsonFromKey(beans,"status")).equals("202")){
                    ToastTools.showToast(getApplicationContext(),"该群组审核已被通过");
                }else if ((GsonUtil.getJsonFromKey(beans,"status")).equals("203")){
                    ToastTools.showToast(getApplicationContext(),"该群组审核已被不通过");
                }
            }

            // A failed request shows nothing to the user.
            @Override
            public void OnFailure(String msg)
            {

            }
        });
    }
}

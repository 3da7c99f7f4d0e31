/*
 * Displays a fixed, locally built list of eight notices in a vertical RecyclerView under a title,
 * with a back image that closes the screen. onCreate sets the layout, then initView binds the
 * views, then initData builds the list and attaches InforMationListAdapter. This order matters
 * because initData uses rv_infor, which only initView assigns.
 */
package com.cydevia.app.pho.ui.activity.chat;

import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.activity.BaseAty;

import java.util.ArrayList;
import java.util.List;

public class InforMationListActivity extends BaseAty implements View.OnClickListener {
private TextView textTitle;
private RecyclerView rv_infor;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_infor_mation_list);

        initView();
        initData();
    }

    private void initData() {
        List<InforMationBean> list=new ArrayList<>();
        // The last argument is bj1. Here 2 keeps accept and reject but hides the handled label; 1
        // below shows only the handled label; and 0 hides all three areas.
        list.add(new InforMationBean(R.drawable.ue40e,"小明 申请创建群组“北京大学秋月诗社、已有线下社团”...查看详情","一分钟前",2));

        list.add(new InforMationBean(R.drawable.ue40e,"张三 申请创建群组“北京大学秋月诗社、已有线下社团”...查看详情","一分钟前",1));


        list.add(new InforMationBean(R.drawable.ue409,"您已提交 创建群组“北京大学秋月诗申请，请耐心等待审核”","一分钟前",0));


        list.add(new InforMationBean(R.drawable.ue409,"您已提交 创建群组“北京大学秋月诗申请，已被管理员拒绝，请联系微信”","一分钟前",0));

        list.add(new InforMationBean(R.drawable.ue409,"您已提交 创建群组“北京大学秋月诗申请，已通过”","一分钟前",0));


        list.add(new InforMationBean(R.drawable.ue40e,"小明 申请创建群组“北京大学秋月诗社、已有线下社团”查看群名片","一分钟前",2));


        list.add(new InforMationBean(R.drawable.ue409,"您已提交 创建群组“北京大学秋月诗申请，对方已同意”","一分钟前",0));



        list.add(new InforMationBean(R.drawable.ue409,"您已提交 创建群组“北京大学秋月诗申请，对方已拒绝”","一分钟前",0));
InforMationListAdapter adapter=new InforMationListAdapter(list,this);
        // A LinearLayoutManager created with only a context lays rows out vertically.
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(this);
        rv_infor.setLayoutManager(layoutManager1);
        rv_infor.setAdapter(adapter);
    }

    private void initView() {
        textTitle = (TextView) findViewById(R.id.textTitle);
        textTitle.setText("读诗");
        ImageView imgReturn= (ImageView) findViewById(R.id.imgReturn);
        imgReturn.setOnClickListener(this);
        rv_infor= (RecyclerView) findViewById(R.id.rv_infor);
    }

    @Override
    public void handleMsg(Message msg) {

    }

    @Override
    public void onClick(View view) {
        // Only imgReturn is registered with this listener in the shown code, and tapping it ends
        // the activity.
        switch (view.getId()){
            case R.id.imgReturn:
                finish();
                break;
        }
    }
}

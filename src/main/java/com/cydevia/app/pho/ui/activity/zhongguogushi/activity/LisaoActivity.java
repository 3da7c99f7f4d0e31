/*
 * Shows one poem passed in as the Serializable "jsonBean" extra. Its category, title, writer and
 * content go into text views. Its annotation, translation and intro each go into a
 * ChildNotesFragment page of a ViewPager, and a TabLayout labels those pages. onCreate sets a
 * white status bar with dark icons, then builds everything in initView only when an intent is
 * present. The tab labels come from MyFragmentAdapter.getPageTitle, so the fragment list and the
 * title list are filled in matching order.
 */
package com.cydevia.app.pho.ui.activity.zhongguogushi.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.activity.zhongguogushi.adapter.MyFragmentAdapter;
import com.cydevia.app.pho.ui.activity.zhongguogushi.bean.ChuCiBean;
import com.cydevia.app.pho.ui.activity.zhongguogushi.fragment.ChildNotesFragment;

import java.util.ArrayList;
import java.util.List;

import org.zackratos.ultimatebar.UltimateBar;

public class LisaoActivity extends AppCompatActivity {


    private ChuCiBean.DataBean.Json1Bean jsonBean;
    private TextView tvTopTitle;
    private TextView tvTitle;
    private TextView tvAuthor;
    private TextView tvContent;
    private TabLayout lisaoTab;
    private ViewPager lisaoVp;
    private LinearLayout imaReturnLisao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lisao);

        UltimateBar mUltimateBar = new UltimateBar(this);
        mUltimateBar.setColorBar(ContextCompat.getColor(this, R.color.white));
        Window w = this.getWindow();
        w.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        if (getIntent() != null) {
            // The cast expects the Json1Bean that ChuCiActivity puts under "jsonBean"; initView
            // reads from jsonBean without a null check.
            jsonBean = (ChuCiBean.DataBean.Json1Bean) getIntent().getSerializableExtra("jsonBean");
            initView();
        }

    }

    private void initView() {

        tvTopTitle = findViewById(R.id.tv_top_title);
        tvTitle = findViewById(R.id.lisao_title);
        tvAuthor = findViewById(R.id.lisao_auth);
        tvContent = findViewById(R.id.lisao_content);
        lisaoTab = findViewById(R.id.lisao_tab);
        lisaoVp = findViewById(R.id.lisao_vp);

        // The top bar shows the work's category name, while tvTitle below shows the work's own
        // title.
        tvTopTitle.setText(jsonBean.getTypename());
        tvTitle.setText(jsonBean.getTitle());
        tvAuthor.setText(jsonBean.getWriter());
        tvContent.setText(jsonBean.getContent());
        // The back button uses the id ima_return_meiri, as in ChuCiActivity; tapping it finishes
        // this screen and returns to the list.
        imaReturnLisao = findViewById(R.id.ima_return_meiri);

        imaReturnLisao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        List<ChildNotesFragment> mFragments = new ArrayList<>();//用于存放fragment的集合
        List<String> mTitles = new ArrayList<>();//用于存放Tab标题的集合
        //将fragment及其对应标题，添加到集合中
        mFragments.add(ChildNotesFragment.newInstance(jsonBean.getAnnotation()));
        mFragments.add(ChildNotesFragment.newInstance(jsonBean.getTranslation()));
        mFragments.add(ChildNotesFragment.newInstance(jsonBean.getIntro()));
        mTitles.add("注释");
        mTitles.add("译文");
        mTitles.add("作者");
        // The adapter keeps these two lists by reference and reads them by the same position.
        MyFragmentAdapter mAdapter = new MyFragmentAdapter(getSupportFragmentManager(),
                mFragments, mTitles);//创建ViewPager适配器
        lisaoVp.setAdapter(mAdapter);//给ViewPager添加适配器
        // Creates one tab per adapter page with labels from getPageTitle, so it has to come after
        // setAdapter.
        lisaoTab.setupWithViewPager(lisaoVp);//将TabLayout和ViewPager关联起来。
        // The first colour applies to unselected tabs and the second to the selected tab.
        lisaoTab.setTabTextColors(ContextCompat.getColor(this, R.color.tabgreen),
                ContextCompat.getColor(this, R.color.c_666666));//设置tab的字体颜色
    }
}

/*
 * Shows a grid of ten poem-category images and opens the same detail screen, ChuCiActivity, for
 * whichever one is tapped. The layout is inflated once in onCreateView and kept in mRootView. Each
 * time the view is created, onViewCreated calls initView, which finds the ten images in that
 * cached view and sets this fragment as their click listener. onClick builds one intent for every
 * image and only changes the string "type" extra, which ChuCiActivity uses to request that
 * category's works.
 */
package com.cydevia.app.pho.ui.activity.zhongguogushi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.activity.zhongguogushi.activity.ChuCiActivity;

public class ChinaGuShiActivity extends Fragment implements View.OnClickListener {

    /**
     * The inflated layout, kept across view recreations; initView searches it, so it must be set
     * before onViewCreated runs.
     */
    private View mRootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates only on the first call; later calls, such as after a back-stack return, hand
        // back the same view object with its existing children.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.activity_china_gu_shi, container, false);
        }
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView has returned mRootView, so every lookup in initView resolves;
        // repeating it simply sets the same listener again.
        initView();
    }

    private void initView() {
        ImageView ivSiyanshi = mRootView.findViewById(R.id.iv_siyanshi);
        ImageView ivChuci = mRootView.findViewById(R.id.iv_chuci);
        ImageView ivYuefushi = mRootView.findViewById(R.id.iv_yuefushi);
        ImageView ivWuyangushi = mRootView.findViewById(R.id.iv_wuyangushi);
        ImageView ivQiyangushi = mRootView.findViewById(R.id.iv_qiyangushi);
        ImageView ivWuyanlvshi = mRootView.findViewById(R.id.iv_wuyanlvshi);
        ImageView ivQiyanlvshi = mRootView.findViewById(R.id.iv_qiyanlvshi);
        ImageView ivWuyanjueju = mRootView.findViewById(R.id.iv_wuyanjueju);
        ImageView ivQiyanjueju = mRootView.findViewById(R.id.iv_qiyanjueju);
        ImageView ivCi = mRootView.findViewById(R.id.iv_ci);
        //设置点击事件类型 type 1、四言诗 2、楚辞 3、乐府诗 4、五言古诗 5、七言古诗 6、五言律诗
        //7、七言律诗 8、五言绝句 9、七言绝句 10、词
        ivSiyanshi.setOnClickListener(this);
        ivChuci.setOnClickListener(this);
        ivYuefushi.setOnClickListener(this);
        ivWuyangushi.setOnClickListener(this);
        ivQiyangushi.setOnClickListener(this);
        ivWuyanlvshi.setOnClickListener(this);
        ivQiyanlvshi.setOnClickListener(this);
        ivWuyanjueju.setOnClickListener(this);
        ivQiyanjueju.setOnClickListener(this);
        ivCi.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Each category shares this target; the only thing that differs is the "type" value chosen
        // below.
        Intent intent = new Intent(getActivity(), ChuCiActivity.class);
        // Every view registered in initView has a case here; for example, tapping iv_wuyanjueju
        // sends "8" and iv_ci sends "10".
        switch (view.getId()) {
            case R.id.iv_siyanshi:
                // Stored as a String, not an int, because ChuCiActivity reads it with
                // getStringExtra and appends it to the request path.
                intent.putExtra("type","1");
                break;
            case R.id.iv_chuci:
                intent.putExtra("type","2");
                break;
            case R.id.iv_yuefushi:
                intent.putExtra("type","3");
                break;
            case R.id.iv_wuyangushi:
                intent.putExtra("type","4");
                break;
            case R.id.iv_qiyangushi:
                intent.putExtra("type","5");
                break;
            case R.id.iv_wuyanlvshi:
                intent.putExtra("type","6");
                break;
            case R.id.iv_qiyanlvshi:
                intent.putExtra("type","7");
                break;
            case R.id.iv_wuyanjueju:
                intent.putExtra("type","8");
                break;
            case R.id.iv_qiyanjueju:
                intent.putExtra("type","9");
                break;
            case R.id.iv_ci:
                intent.putExtra("type","10");
                break;
        }
        startActivity(intent);
    }
}

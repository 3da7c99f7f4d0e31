/*
 * Fragment with four category images. Each click starts XiangQingActivity with a "type" extra that
 * selects which category that screen loads.
 */
package com.cydevia.app.pho.ui.activity.zhongguoxinshi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cydevia.app.pho.ui.R;

/*新诗考曝*/
public class XinShiActivity extends Fragment implements View.OnClickListener {
    private View mRootView;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached in mRootView and returned again on later calls, so the
        // layout is inflated only once per fragment instance.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.activity_xin_shi, container, false);

        }
        return mRootView;

    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Listeners are attached after onCreateView has run, since initView looks the images up
        // through mRootView.
        initView();
    }

    private void initView(){
        ImageView xinyue = (ImageView) mRootView.findViewById(R.id.iv_xinyue);
        ImageView xiandai = (ImageView) mRootView.findViewById(R.id.iv_xiandai);
        ImageView menglong = (ImageView) mRootView.findViewById(R.id.iv_menglong);
        ImageView riyuexing = (ImageView) mRootView.findViewById(R.id.iv_riyuexing);
        xinyue.setOnClickListener(this);
        xiandai.setOnClickListener(this);
        menglong.setOnClickListener(this);
        riyuexing.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(getActivity(), XiangQingActivity.class);
        // The four image ids map to the codes "11", "12", "13" and "14" in that order. The intent
        // is then started the same way in every case.
        switch (v.getId()){
            case R.id.iv_xinyue:
                intent.putExtra("type","11");
                break;
            case R.id.iv_xiandai:
                intent.putExtra("type","12");
                break;
            case R.id.iv_menglong:
                intent.putExtra("type","13");
                break;
            case R.id.iv_riyuexing:
                intent.putExtra("type","14");
                break;
        }
        startActivity(intent);
    }
}

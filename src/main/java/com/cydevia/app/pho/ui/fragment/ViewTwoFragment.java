package com.cydevia.app.pho.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.beans.HuiYuanTimeDean;
import com.cydevia.app.pho.ui.tools.GsonUtil;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;

import android.text.TextUtils;

/**
 * The membership page of one tier in KaiTongHuiYuanActivity (this one: 高级, level 2), as
 * ViewOneFragment is for 初级: the tier's badge, its expiry when the user's order is of this
 * tier, else the button that opens the payment window.
 */
public class ViewTwoFragment extends Fragment {
    private OnItemClickListener listener;
    private TextView anniu;
    private TextView huiyuan_time;
    private ImageView kaitong_img;

    /** The membership level this page sells. */
    protected int level() {
        return 2;
    }

    protected int badge() {
        return R.drawable.huiyuan_gj;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_view_one, container, false);
        anniu = (TextView) view.findViewById(R.id.chuji_anniu);
        huiyuan_time = (TextView) view.findViewById(R.id.huiyuan_time);
        kaitong_img = (ImageView) view.findViewById(R.id.kaitong_img);
        kaitong_img.setImageResource(badge());
        anniu.setText(R.string.ktcj_t);
        huiyuan_time.setText(R.string.ktcj_qy);
        anniu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick();
                }
            }
        });
        String xx_json = SharedPrefrenceTools.getHuiYuan(getContext());
        if (!TextUtils.isEmpty(xx_json)) {
            setString(xx_json);
        }
        return view;
    }

    /** Shows the membership reply (status 200 = a member, 201 = not one); before onCreateView it waits. */
    public void setString(String xx_json) {
        if (huiyuan_time == null) {
            return;
        }
        if (GsonUtil.getJsonFromKey(xx_json, "status").equals("200")) {
            HuiYuanTimeDean huiyuan = (HuiYuanTimeDean) GsonUtil.getBeanFromJson(xx_json, HuiYuanTimeDean.class);
            HuiYuanTimeDean.DataBean data = huiyuan.getData();
            if (data != null && data.getOrder() != null && data.getOrder().getLevel() == level()) {
                anniu.setText(R.string.xufei);
                huiyuan_time.setText(getString(R.string.hyyxqz_1) + data.getOrder().getEndTime());
                return;
            }
        }
        anniu.setVisibility(View.VISIBLE);
        anniu.setText(R.string.ktcj_t);
        huiyuan_time.setText(R.string.ktcj_qy);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onClick();
    }
}

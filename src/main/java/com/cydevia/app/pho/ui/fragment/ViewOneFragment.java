/*
 * Shows the user's avatar and a membership card. The avatar comes from a server path, a
 * URL-decoded third-party address or a default drawable, in that order. Membership JSON, read from
 * preferences at creation or passed in through setString, sets the button, the expiry text and the
 * status icon according to its status and order level. A click on the button is forwarded to a
 * host listener.
 */
package com.cydevia.app.pho.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.beans.HuiYuanTimeDean;
import com.cydevia.app.pho.ui.beans.UserBean;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.custom.RoundImageView;
import com.cydevia.app.pho.ui.network.LoadImage;
import com.cydevia.app.pho.ui.tools.GsonUtil;
import com.cydevia.app.pho.ui.tools.JsonTools;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class ViewOneFragment extends Fragment {
	/**
	 * Must be set through setOnItemClickListener before the button is clicked, because the click
	 * handler calls it without a null check.
	 */
	private OnItemClickListener listener;
	private String accessToken;  //用户的token
	private TextView chuji_anniu;
	private TextView huiyuan_time;
	private ImageView kaitong_img;
	private boolean mIsVip;

	public ViewOneFragment() {}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// Inflates without attaching, using container only for layout parameters.
		View view = inflater.inflate(R.layout.fragment_view_one, container, false);
		initView(view);
		return view;
	}
	private void initView(View view) {
		RoundImageView headImg = (RoundImageView)view.findViewById(R.id.img_tx);
		UserBean user = JsonTools.otherUserInfor(getContext(),
                SharedPrefrenceTools.getLoginData(getContext()));
        if (user != null) {
            // A head value of "/" is treated like an empty one, so the third-party head or the
            // default image is used.
            if (!TextUtils.isEmpty(user.getHead()) && !user.getHead().equals("/")) {
                LoadImage.LoadPic(Constant.URL_BASE +user.getHead(), headImg, false);
            } else if( !TextUtils.isEmpty(user.getThirdHead())){
                try {
                    // The third-party head is stored URL-encoded and decoded as UTF-8, which Java
                    // always supports, so the catch does not run in practice.
                    LoadImage.LoadPic(URLDecoder.decode(user.getThirdHead(),"UTF-8"), headImg, false);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }else{
                headImg.setImageResource(R.drawable.def_head);
            }

        }
		chuji_anniu = (TextView)view.findViewById(R.id.chuji_anniu);
		huiyuan_time = (TextView)view.findViewById(R.id.huiyuan_time);
		kaitong_img = (ImageView)view.findViewById(R.id.kaitong_img);
		chuji_anniu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onClick();
			}
		});
		// Membership views are filled only when cached JSON exists; otherwise they keep their
		// layout defaults.
		if(!TextUtils.isEmpty(SharedPrefrenceTools.getHuiYuan(getContext()))){
			initXX();
		}

	}
	private void initXX(){
		String xx_json = SharedPrefrenceTools.getHuiYuan(getContext());
		initXS(xx_json);
	}
	private void initXS(String xx_json) {
		if (GsonUtil.getJsonFromKey(xx_json,"status").equals("200")){
			UserBean user = JsonTools.otherUserInfor(getActivity(),
					SharedPrefrenceTools.getLoginData(getActivity()));
			// viplevel from the stored login data picks the icon first; order data below may then
			// set it again.
			if (user.getViplevel() == 1) {
				chuji_anniu.setVisibility(View.GONE);
				Glide.with(getContext()).load("http://img.example/uploadPath/pho/tubiao/cykt.png").asBitmap().into(kaitong_img);
			} else {
				Glide.with(getContext()).load("http://img.example/uploadPath/pho/tubiao/cwkt.png").asBitmap().into(kaitong_img);
			}
			HuiYuanTimeDean huiyuan = (HuiYuanTimeDean) GsonUtil.getBeanFromJson(xx_json, HuiYuanTimeDean.class);
			HuiYuanTimeDean.DataBean data = huiyuan.getData();
			Log.e("taggggg", data.toString());
			// With an order of level 1 the expiry time is shown. Any other level, or no order,
			// shows the prompt text instead. The button is hidden in every branch under status
			// 200.
			if (data.getOrder() != null){
				if (data.getOrder().getLevel() == 1){
					chuji_anniu.setVisibility(View.GONE);
					chuji_anniu.setText(R.string.xufei);
					huiyuan_time.setText(getString(R.string.hyyxqz_1)+data.getOrder().getEndTime());
					// The icon loads only while the fragment has a Context.
					if(getContext()!=null){
						Glide.with(getContext()).load("http://img.example/uploadPath/pho/tubiao/cykt.png").asBitmap().into(kaitong_img);
					}
				}else {
					chuji_anniu.setVisibility(View.GONE);
					huiyuan_time.setText(R.string.ktcj_qy);
					if(getContext()!=null){
						Glide.with(getContext()).load("http://img.example/uploadPath/pho/tubiao/cwkt.png").asBitmap().into(kaitong_img);
					}
				}
			}else {
				chuji_anniu.setVisibility(View.GONE);
				huiyuan_time.setText(R.string.ktcj_qy);
			}
		}else if(GsonUtil.getJsonFromKey(xx_json,"status").equals("201")){
			chuji_anniu.setVisibility(View.VISIBLE);
			chuji_anniu.setText(R.string.ktcj_t);
			huiyuan_time.setText(R.string.ktcj_qy);
			if(getContext()!=null){
				Glide.with(getContext()).load("http://img.example/uploadPath/pho/tubiao/cwkt.png").asBitmap().into(kaitong_img);
			}
		}
	}

    /**
     * Re-applies fresh membership JSON. It needs onCreateView to have run first, because initXS
     * uses the view fields.
     */
    public void setString(String xx_json) {
		initXS(xx_json);
    }

	public void setOnItemClickListener(OnItemClickListener listener){
		this.listener = listener;
	}
	public interface OnItemClickListener {
		void onClick();
	}

}

/*
 * onCreateView inflates the form and wires the check button to check. check needs both fields
 * filled and posts the pattern name as yunname. Only after that reply arrives does it show the
 * fixed form and start the metre check, whose result opens the result page together with that
 * form. Both network steps are asynchronous, so the pattern and the ci are captured as locals when
 * the button is pressed.
 */
package com.cydevia.app.pho.ui.activity.Gelv.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.activity.Gelv.bean.PaixiangqingBean;
import com.cydevia.app.pho.ui.activity.Gelv.utils.CheckUtilKt;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.projecttext.utils.ICallBack;
import com.cydevia.app.pho.ui.projecttext.utils.RetrofitHelper;
import com.cydevia.app.pho.ui.tools.GsonUtil;
import com.cydevia.app.pho.ui.tools.ToastUtil;

import java.util.HashMap;

/**
 * The 词牌 tab of the metre check: the user names a ci pattern and enters a ci. The pattern's fixed
 * form is fetched (Constant.Gelvs), the ci is checked against the pattern
 * (dection/dectioncipaiyunbu.do through CheckUtilKt.startCheck) and the result page opens in its
 * ci layout.
 */
public class GLv_ThreeFragment extends Fragment {
    private EditText etCipai;
    private EditText etGelv;
    private TextView tvDingge;

    public static GLv_ThreeFragment newInstance() {
        return new GLv_ThreeFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_glv_three, container, false);
        etCipai = view.findViewById(R.id.et_cipai);
        etGelv = view.findViewById(R.id.et_gelv);
        tvDingge = view.findViewById(R.id.tv_dingge);
        view.findViewById(R.id.iv_jiance_gelv).setOnClickListener(v -> check());
        return view;
    }

    private void check() {
        String cipai = etCipai.getText().toString().trim();
        String ci = etGelv.getText().toString().trim();
        // An empty pattern or ci stops here with one shared message, and nothing is sent.
        if (TextUtils.isEmpty(cipai) || TextUtils.isEmpty(ci)) {
            ToastUtil.showShortToast(getActivity(), getString(R.string.glv_cipai_empty));
            return;
        }
        HashMap<String, Object> para = new HashMap<>();
        para.put("yunname", cipai);
        RetrofitHelper.getInstance().postReturnString(Constant.Gelvs, para, new ICallBack<String>() {
            @Override
            public void OnSuccess(String s) {
                // The reply can arrive after the fragment has left its activity; then it is
                // dropped.
                if (getActivity() == null) {
                    return;
                }
                PaixiangqingBean bean = GsonUtil.getBeanFromJson(s, PaixiangqingBean.class);
                // A reply without data is answered with its msg field instead.
                if (bean == null || bean.getData() == null) {
                    ToastUtil.showShortToast(getActivity(), GsonUtil.getJsonFromKey(s, "msg"));
                    return;
                }
                String dingge = bean.getData().getDingge();
                tvDingge.setText(dingge);
                // Only the pattern name and the ci are filled in; the other text arguments go
                // empty.
                CheckUtilKt.startCheck(getActivity(), "", "", "", cipai, "", ci, result -> {
                    CheckUtilKt.startResultPage(getActivity(), true, "", "", "", ci, dingge, result, cipai, "");
                    // The callback is a Kotlin function type, so the Java lambda must return a
                    // value; null serves for Unit.
                    return null;
                });
            }

            @Override
            public void OnFailure(String error) {
                // Any transport failure shows the same fixed message.
                ToastUtil.showShortToast(getActivity(), "网络出错");
            }
        });
    }
}

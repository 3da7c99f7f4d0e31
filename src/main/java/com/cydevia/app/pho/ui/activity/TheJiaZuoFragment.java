/*
 * Shows one of two filtered views of a year's annual works inside the pager of
 * TheannualJiaZuoActivity, which gives each instance a "type" of "0" or "1" and a "year" in its
 * arguments. onCreateView calls initView first, so the arguments are read before the year picks
 * the request URL, and then initData posts to that URL. initView shows a loading dialog, builds
 * the header images from type and year, and binds the adapter to stringlist. The network callback
 * later dismisses the dialog, appends only the entries whose type matches this fragment, and
 * notifies the adapter.
 */
package com.cydevia.app.pho.ui.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.activity.readBean.TheannualJiaZuoBean;
import com.cydevia.app.pho.ui.adapter.TheannualJiaZuoAdapter;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.projecttext.utils.ICallBack;
import com.cydevia.app.pho.ui.projecttext.utils.RetrofitHelper;
import com.cydevia.app.pho.ui.tools.ActivityCollector;
import com.cydevia.app.pho.ui.tools.DialogFactoryTools;
import com.cydevia.app.pho.ui.tools.GsonUtil;
import com.cydevia.app.pho.ui.tools.WindowBarUtil;

import java.util.ArrayList;
import java.util.List;

public class TheJiaZuoFragment extends Fragment {

    private View view;
    /**
     * Either "0" or "1", taken from the arguments in initView; it decides the header images,
     * whether the page-turn image shows, and which entries are kept.
     */
    private String type;
    private Dialog dia;
    private String mYear;
    private TheannualJiaZuoAdapter theannualJiaZuoAdapter;
    /**
     * The same list instance is handed to the adapter, so entries appended in OnSuccess appear
     * once notifyDataSetChanged is called.
     */
    private ArrayList<TheannualJiaZuoBean.DataBean> stringlist;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_the_jia_zuo, container, false);
        // Registers the host activity so that the header back button's ActivityCollector.finish()
        // can close it.
        ActivityCollector.addActivity(getActivity());
        // This must run before the year checks below, because mYear is only assigned in initView;
        // the arguments must contain "year", since equals is called on it.
        initView();
        WindowBarUtil.makeStatusBarTransparent(getActivity());
        // Any year other than 2023, 2022 or 2021 keeps this default endpoint; both pager pages
        // request the same URL and differ only in filtering.
        String url = Constant.NIANDU_JIAZUO;
        if (mYear.equals("2023")){
            url="http://app-server.example:8090/bang/excellentPoemList3";
        }else if (mYear.equals("2022")){
            url="http://app-server.example:8090/bang/excellentPoemList2";
        }else if (mYear.equals("2021")){
            url="http://app-server.example:8090/bang/excellentPoemList";
        }
        initData(url);
        return view;
    }


    private void initView() {
        Bundle arguments = getArguments();
        type = arguments.getString("type");
        mYear = arguments.getString("year");
        ImageView img = (ImageView) view.findViewById(R.id.gif_fanye);
        img.setImageResource(R.drawable.fanye_gif);
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks the host activity's static pager to move to item 2; this only works while
                // TheannualJiaZuoActivity has set its pager.
                TheannualJiaZuoActivity.setON();
            }
        });
        XRecyclerView recyclerView = view.findViewById(R.id.rl_xv);
        // The list is new and empty here, so the loading dialog is shown every time the view is
        // created; one of the two callbacks in initData dismisses it.
        stringlist = new ArrayList<>();
        if (stringlist.size() <= 0) {
            dia = DialogFactoryTools.createProDialog(getContext(), "正在加载...");
            dia.show();
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        theannualJiaZuoAdapter = new TheannualJiaZuoAdapter(getContext(), stringlist, type);
        recyclerView.setAdapter(theannualJiaZuoAdapter);
        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.niandu_jiazuo_layout, null);
        recyclerView.addHeaderView(headerView);
        // Paging and pull-to-refresh are both off because the whole list arrives in a single
        // request.
        recyclerView.setLoadingMoreEnabled(false);
        recyclerView.setPullRefreshEnabled(false);
        ImageView img_beij = (ImageView) headerView.findViewById(R.id.img_beij);
        ImageView back = (ImageView) headerView.findViewById(R.id.iv_niandu_back);
        ImageView tiaomu_img = (ImageView) headerView.findViewById(R.id.tiaomu_img);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityCollector.finish();
            }
        });
        // Type "0" shows the page-turn image and the first set of header images; any other type
        // hides it and uses the second set. In each set an unmatched year falls back to a default
        // image.
        if (type.equals("0")) {
            img.setVisibility(View.VISIBLE);
            if (mYear.equals("2023")){
                Glide.with(getContext()).load("http://cover-images.example/Software/2023MasterpieceModernTop.png").into(img_beij);
            }else if (mYear.equals("2022")){
                Glide.with(getContext()).load("http://cover-images.example/Software/2022AnnualMasterpieceCover2.png").into(img_beij);
            }else if (mYear.equals("2021")){
                Glide.with(getContext()).load("http://icon1.oss-cn-beijing.aliyuncs.com/Year_XianDaiHeader_2021.png").into(img_beij);
            }else {
                Glide.with(getContext()).load("http://app-server.example/uploadPath/pho/photo/xd1.png").into(img_beij);
            }
            Glide.with(getContext()).load("http://app-server.example/uploadPath/pho/photo/xd3.png").into(tiaomu_img);

        } else {
            img.setVisibility(View.GONE);
            if (mYear.equals("2023")){
                Glide.with(getContext()).load("http://cover-images.example/Software/2023ClassicAncientTop.png").into(img_beij);
            }else if (mYear.equals("2022")){
                Glide.with(getContext()).load("http://cover-images.example/Software/2022ExcellentClassicalPoetryof.png").into(img_beij);
            }else if (mYear.equals("2021")){
                Glide.with(getContext()).load("http://icon1.oss-cn-beijing.aliyuncs.com/Year_GuTiHeader_2021.png").into(img_beij);
            }else {
                Glide.with(getContext()).load("http://app-server.example/uploadPath/pho/photo/nd1.png").into(img_beij);
            }
            Glide.with(getContext()).load("http://app-server.example/uploadPath/pho/photo/nd2.png").into(tiaomu_img);
        }

    }

    /**
     * Posts with no body; on failure the loading dialog is closed and a short message is shown.
     */
    private void initData(String url) {
        RetrofitHelper.getInstance().postReturnString(url, null, new ICallBack<String>() {
            @Override
            public void OnSuccess(String response) {
                // The dialog is closed before the status check, so it also goes away when the
                // status is not "200".
                if (dia != null) {
                    dia.dismiss();
                }
                String jsonFromKey = GsonUtil.getJsonFromKey(response, "status");
                if (jsonFromKey.equals("200")) {
                    TheannualJiaZuoBean theannualJiaZuoBean = GsonUtil.getBeanFromJson(response, TheannualJiaZuoBean.class);
                    List<TheannualJiaZuoBean.DataBean> data = theannualJiaZuoBean.getData();
                    if (data != null) {
                        // Keeps type 1 entries for fragment "0" and type 2 entries for fragment
                        // "1" and drops the rest. For example, entry types [1, 2, 1] give fragment
                        // "0" two rows and fragment "1" one.
                        for (TheannualJiaZuoBean.DataBean dataBean : data
                        ) {
                            if (type.equals("0")&&dataBean.getType()==1) {
                                stringlist.add(dataBean);
                            } else  if (type.equals("1")&&dataBean.getType()==2){
                                stringlist.add(dataBean);
                            }
                        }
                        // The adapter is notified once, after the whole loop, rather than once per
                        // entry.
                        theannualJiaZuoAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void OnFailure(String msg) {
                if (dia != null) {
                    dia.dismiss();
                }
                // The callback can arrive after the fragment has been detached, when getContext()
                // returns null, so the toast is skipped in that case.
                if (getContext() != null) {
                    Toast.makeText(getContext(), "加载失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}

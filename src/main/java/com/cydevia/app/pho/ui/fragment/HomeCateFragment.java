/*
 * Shows a category screen whose text button opens the poem-writing activity, but only after a
 * login check and a minimum-version check. A tap on tv_xieshi goes to initGX when the user is
 * logged in, and to the login dialog otherwise. initGX posts the access token to
 * Constant.GENGXING_JK, and the reply handler compares FragmentAty.versionName with the server's
 * androidmin through compareVersion. A lower local version opens a dialog that cannot be
 * dismissed, whose button leads to appUpdate2 and the store page; any other result starts
 * JiShiCzactivity.
 */
package com.cydevia.app.pho.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.activity.FragmentAty;
import com.cydevia.app.pho.ui.activity.poetize.JiShiCzactivity;
import com.cydevia.app.pho.ui.beans.BanBenGxBean;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.projecttext.utils.ICallBack;
import com.cydevia.app.pho.ui.projecttext.utils.RetrofitHelper;
import com.cydevia.app.pho.ui.tools.GsonUtil;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;
import com.cydevia.app.pho.ui.tools.ShowDialogTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HomeCateFragment extends Fragment implements View.OnClickListener{

    /**
     * Root layout set in onCreateView; initView looks its children up here, so it must be assigned
     * before initView runs.
     */
    private View view;
    private String token;
    /**
     * Package id that appUpdate2 checks with isAvilible and hands to launchAppDetail for the store
     * page.
     */
    private String appPackage ="com.cydevia.app.pho.ui";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_home_cate,container,false);
        initView();
        return view;
    }

    private void initView() {
        ImageView  iv_jishi = (ImageView)view.findViewById(R.id.iv_jishi);
        // Glide.with(this) ties the image request to this fragment's lifecycle, so a load still
        // running when the fragment is destroyed is dropped.
        Glide.with(this).load("https://cdn.example/uploadPath/pho/writephoto/jishichuangzuo.png").asBitmap().into(iv_jishi);
        TextView  tv_xieshi = (TextView) view.findViewById(R.id.tv_xieshi);
        tv_xieshi.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_xieshi:
                // Only a logged-in user reaches the version check; anyone else gets the login
                // dialog and nothing is requested.
                if (SharedPrefrenceTools.getBolLogin(getContext())){
                    initGX();
                }else
                    ShowDialogTools.showDengLu(getContext());
                break;
        }
    }

    private void initGX() {
        // Logged-in users send their stored token; otherwise the fixed string below is sent as
        // accessToken.
        if (SharedPrefrenceTools.getBolLogin(getContext()))
            token = SharedPrefrenceTools.getToken(getContext());
        else
            token = "101010101010";
        HashMap<String,Object> map = new HashMap<>();
        map.put("accessToken",token);
        getDATAGX(this,map, Constant.GENGXING_JK);
    }

    private void getDATAGX(HomeCateFragment homeCateFragment, HashMap<String, Object> map, String genxingJk) {
        // Posts map to the given endpoint and receives the raw reply text, which is read for its
        // "status" key before being parsed into BanBenGxBean.
        RetrofitHelper.getInstance().postReturnString(genxingJk, map, new ICallBack<String>() {
            @Override
            public void OnSuccess(String str) {
                // Any status other than "200" is ignored, as is a network failure, so the tap then
                // has no visible effect; so is a reply that comes after the user left the screen.
                if (isAdded() && GsonUtil.getJsonFromKey(str,"status").equals("200")){
                    BanBenGxBean bean = GsonUtil.getBeanFromJson(str,BanBenGxBean.class);
                    // Only the first entry of the nested data list supplies the minimum Android
                    // version.
                    String androidmin = bean.getData().getData().get(0).getAndroidmin();
                    // Only -1 (local version lower) forces the update dialog; equal (0) or newer
                    // (1) opens the writing screen.
                    if (compareVersion(FragmentAty.versionName.trim(),androidmin.trim())==-1){
                        appUpdate();
                    }else{
                        startActivity(new Intent(getContext(), JiShiCzactivity.class));
                    }
                }
            }

            @Override
            public void OnFailure(String error) {
            }
        });
    }

    /**
     * Compares dotted numeric versions segment by segment and returns -1, 0 or 1. For example,
     * "1.10" against "1.9" differs at the second segment (10 - 9 = 1), so it returns 1. A segment
     * that is not an integer makes Integer.parseInt throw NumberFormatException.
     */
    public static int compareVersion(String version1, String version2) {
        if (version1.equals(version2)){
            return 0;
        }
        String[] version1Array = version1.split("\\.");
        String[] version2Array = version2.split("\\.");
        Log.d("HomePageActivity","version1Array=="+version1Array.length);
        Log.d("HomePageActivity","version2Array=="+version2Array.length);
        int l1=version1Array.length;
        int l2=version2Array.length;
        int minlen=Math.min(l1, l2);
        int pos=0;
        int diff = 0;
        Log.d("HomePageActivity","verTag2=2222="+version1Array[0]);
        // diff is reassigned on every pass, so when the loop stops it holds the first nonzero
        // difference, or 0 if the shared prefix matched.
        while(pos<minlen&&(diff=Integer.parseInt(version1Array[pos])-Integer.parseInt(version2Array[pos]))==0){
            pos++;
        }
        if (diff == 0) {
            for (int i = pos; i < version1Array.length; i++) {
                if (Integer.parseInt(version1Array[i]) > 0) {
                    return 1;
                }
            }
            for (int i=pos;i<version2Array.length;i++) {
                if (Integer.parseInt(version2Array[i]) > 0) {
                    return -1;
                }
            }
            return 0;
        } else {
            return diff > 0 ? 1 : -1;
        }
    }

    private void appUpdate() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view1 = inflater.inflate(R.layout.tupian_chichun_img_layout, null);
        // The dialog is built on getContext(), so it must be created while the fragment is
        // attached.
        final Dialog dialog = new Dialog(getContext(), R.style.dialog);     //初始化Dialog
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);//去除标题栏
        dialog.setContentView(view1);                               //在此处进行自定义Dialog界面设置
        dialog.setCancelable(false);                                  //设置为false则点击外部不可取消，为true则可以取消
        // qued is the dialog's only exit, because the dialog cannot be cancelled.
        final TextView qued = (TextView)view1.findViewById(R.id.qued);
        final TextView titlejj = (TextView)view1.findViewById(R.id.titlejj);
        titlejj.setText("您需要升级应用才能继续使用");
        qued.setOnClickListener(new View.OnClickListener() {//设置消失事件
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The dialog is dismissed before the store is opened, so it does not stay behind
                // the store page.
                appUpdate2();
            }
        });
        dialog.show();
    }
    /**
     * Collects the package name of every installed package (flags 0) and reports whether
     * packageName is among them; a null list yields false.
     */
    public static boolean isAvilible(Context context, String packageName){
        final PackageManager packageManager = context.getPackageManager();//获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);//获取所有已安装程序的包信息
        List<String> pName = new ArrayList<String>();//用于存储所有已安装程序的包名

        //从pinfo中将包名字逐一取出，压入pName list中
        if(pinfo != null){
            for(int i = 0; i < pinfo.size(); i++){
                String pn = pinfo.get(i).packageName;
                pName.add(pn);
            }
        }
        return pName.contains(packageName);//判断pName中是否有目标程序的包名，有TRUE，没有FALSE
    }
    private void appUpdate2(){
        boolean b=isAvilible(getContext(),appPackage);
        // The store page opens only when appPackage is found installed.
        if (b){
            launchAppDetail(getContext(),appPackage,"");
        }
        // This toast appears whether or not the store page was opened.
        Toast.makeText(getContext(),"立即更新",Toast.LENGTH_LONG).show();
    }
    public static void launchAppDetail(Context context, String appPkg, String marketPkg) {
        try {
            if (TextUtils.isEmpty(appPkg)) return;

            Uri uri = Uri.parse("market://details?id=" + appPkg);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // An empty marketPkg, as appUpdate2 passes, leaves the intent unrestricted, so any app
            // that handles the market scheme can answer it.
            if (!TextUtils.isEmpty(marketPkg)) {
                intent.setPackage(marketPkg);
            }
            // FLAG_ACTIVITY_NEW_TASK lets the intent start from a Context that is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}

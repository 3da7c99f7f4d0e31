/*
 * Shows the help entries from getHelps() as an expandable list, where each title expands to one
 * child holding its content, and opens ChatActivity when kefu_img is tapped. onCreateView calls
 * initView first, which builds the adapter around list2 and finds the views, and then initData,
 * whose network callback refills list2 in place and notifies that adapter. The chat path checks
 * the EMClient session. A client that is already logged in goes straight to ChatActivity.
 * Otherwise the fragment shows a waiting dialog, logs in with userId, and on error code 204
 * creates the account in the background. The value stored under "language" decides between the
 * title and content fields and their cht variants.
 */
package com.cydevia.app.pho.ui.store;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.beans.KeFuBangZhuBean;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.eoemob.ui.ChatActivity;
import com.cydevia.app.pho.ui.projecttext.utils.ICallBack;
import com.cydevia.app.pho.ui.projecttext.utils.RetrofitHelper;
import com.cydevia.app.pho.ui.tools.DialogFactoryTools;
import com.cydevia.app.pho.ui.tools.GsonUtil;
import com.cydevia.app.pho.ui.tools.JsonTools;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * helps holds the latest parsed list. list2 is the one instance the adapter displays, so it is
 * cleared and refilled but never reassigned.
 */
public class StoreKeFuFragment extends Fragment implements View.OnClickListener {
    private View view;
    private SharedPreferences sp;
    private List<KeFuBangZhuBean.DataBean.HelpsBean> helps;
    private List<KeFuBangZhuBean.DataBean.HelpsBean> list2=new ArrayList<>();
    private ImageView kefu_img;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_store_ke_fu2, container, false);
        initView();
        initData();
        return view;
    }

    /**
     * Uses the saved token when logged in and a fixed fallback token otherwise.
     */
    private void initData() {
        if (SharedPrefrenceTools.getBolLogin(getContext())) {
            token = SharedPrefrenceTools.getToken(getContext());
        } else {
            token = "101010101010";
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("accessToken", "" + token);
        getDATA2(map, Constant.SHANGCHEN_KF);
    }

    private void getDATA2(HashMap<String, Object> map, String shangchen_KF) {
        // status is compared as the string "200"; any other status leaves list2 and the list view
        // unchanged.
        RetrofitHelper.getInstance().postReturnString(shangchen_KF, null, new ICallBack<String>() {
            @Override
            public void OnSuccess(String bean) {
                if (GsonUtil.getJsonFromKey(bean, "status").equals("200")) {
                    // Clearing before addAll keeps a repeated load from duplicating entries.
                    if (list2.size()>0){
                        list2.clear();
                    }
                    KeFuBangZhuBean keFuBangZhuBean = GsonUtil.getBeanFromJson(bean, KeFuBangZhuBean.class);
                    helps = keFuBangZhuBean.getData().getHelps();
                    // The header text and the chat icon are made visible only here, when at least
                    // one entry arrives; nothing in this class hides them again.
                    if (helps.size()>0){
                        tv_1.setVisibility(View.VISIBLE);
                        kefu_img.setVisibility(View.VISIBLE);
                    }
                    list2.addAll(helps);
                    expAdapter.notifyDataSetChanged();
                }
            }

            // Failures are dropped, so the list keeps whatever it showed last.
            @Override
            public void OnFailure(String message) {

            }

        });
    }

    /**
     * These fields are used by the network callback and are set up in initView before initData
     * runs.
     */
    private ExpAdapter expAdapter;
    private ExpandableListView expand;
    private Integer userId;
    private String token;
    private TextView tv_1;

    /**
     * Must run before initData, because the callback in getDATA2 uses expAdapter, tv_1 and
     * kefu_img.
     */
    private void initView() {
        // userId is the chat account name that initHX uses; without a login, a fixed id is used.
        if (SharedPrefrenceTools.getBolLogin(getContext())) {
            userId = JsonTools.otherUserInfor(getContext(), SharedPrefrenceTools.getLoginData(getContext())).getUserId();
        } else {
            userId = 27129;
        }
        kefu_img=(ImageView) view. findViewById(R.id.kefu_img);
        kefu_img.setOnClickListener(this);
        tv_1=view.findViewById(R.id.tv_1);
        expAdapter = new ExpAdapter(getContext(), list2);
        expand = (ExpandableListView) view.findViewById(R.id.expand);

        expand.setAdapter(expAdapter);
        // This runs before layout, when getWidth() is still 0, so the indicator bounds become -140
        // and -10.
        expand.setIndicatorBounds(expand.getWidth() - 140, expand.getWidth() - 10);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.kefu_img:
                initHX();
                break;
        }
    }

    /**
     * Saves "2" under both keys in "DengJI" with commit(), which writes synchronously, so the
     * values are stored before the chat screen starts. Both branches send the same nickname and
     * avatar path and save "type_0" as "1"; they differ only in the userId extra.
     */
    private void initHX() {
        String shangchengid = SharedPrefrenceTools.getShangchengid(getContext());
        sp = getActivity().getSharedPreferences("DengJI", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString("Dengjibj", 2+"");
        edit.putString("pkbiaoji", 2+"");
        edit.commit();

        // With a live session, the chat opens at once with the stored shangchengid as userId.
        if (EMClient.getInstance().isLoggedInBefore()) {
            Intent hx = new Intent(getContext(), ChatActivity.class);
            hx.putExtra("otherusernick", "商城客服");
            hx.putExtra("otheravater", "uploadPath/pho/serve/kefu1.png");
            hx.putExtra("userId", ""+shangchengid);
            SharedPrefrenceTools.saveStringSP(getContext(), "type_0", String.valueOf(1));
            startActivity(hx);
        } else {
            // The dialog is dismissed in onSuccess and in onError, the two callbacks that end the
            // login attempt.
            loginDialog = DialogFactoryTools.createLoadingDialog(getActivity(), getString(R.string.wait_amount));
            loginDialog.show();
            EMClient.getInstance().login(String.valueOf(userId), "CHAT_PASSWORD_PLACEHOLDER", new EMCallBack() {
                @Override
                public void onSuccess() {
                    loginDialog.dismiss();
                    //加载群组列表
                    EMClient.getInstance().groupManager().loadAllGroups();
                    //加载本地会话列表
                    EMClient.getInstance().chatManager().loadAllConversations();

                    // This branch passes a fixed id as userId instead of shangchengid.
                    Intent hx = new Intent(getContext(), ChatActivity.class);
                    hx.putExtra("otherusernick", "商城客服");
                    hx.putExtra("otheravater", "uploadPath/pho/serve/kefu1.png");
                    hx.putExtra("userId", "1034351");
                    SharedPrefrenceTools.saveStringSP(getContext(), "type_0", String.valueOf(1));
                    startActivity(hx);

                }

                @Override
                public void onError(final int i, final String s) {
                    // createAccount blocks, so it runs on a new thread, and its failures are only
                    // printed. The chat is not opened and the login is not retried here, so the
                    // user has to tap kefu_img again.
                    loginDialog.dismiss();
                    //用户不存在时注册账号
                    if (i == 204) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    EMClient.getInstance().createAccount(String.valueOf(userId), "CHAT_PASSWORD_PLACEHOLDER");//同步方法
                                } catch (HyphenateException e) {
                                    e.printStackTrace();
                                }

                            }
                        }).start();

                    }
                }

                @Override
                public void onProgress(int i, String s) {

                }
            });
        }
    }

    /**
     * Assigned on each login attempt in initHX and dismissed from the login callbacks.
     */
    private Dialog loginDialog;

    /**
     * Tag holder for a group row, caching its title and arrow views.
     */
    class viewHold {
        TextView textView;
        ImageView img_jt;

    }

    /**
     * Tag holder for a child row, caching its content view.
     */
    class viewHoldChild {
        TextView textView;
    }

    /**
     * Works over the fragment's list2 reference, so refilling that list and calling
     * notifyDataSetChanged is enough to redraw.
     */
    class ExpAdapter extends BaseExpandableListAdapter {
        private Context context;
        private List<KeFuBangZhuBean.DataBean.HelpsBean> list2;

        public ExpAdapter(Context context, List<KeFuBangZhuBean.DataBean.HelpsBean> list2) {
            this.context = context;
            this.list2 = list2;

        }

        @Override
        public int getGroupCount() {
            return list2.size();
        }

        /**
         * Each help entry has exactly one child, which holds its content text.
         */
        @Override
        public int getChildrenCount(int groupPosition) {
            return 1;
        }

        @Override
        public Object getGroup(int groupPosition) {
            return list2;
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return list2;
        }

        /**
         * Ids are plain positions and hasStableIds is false, so the list view does not rely on
         * them across data changes.
         */
        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        /**
         * Reuses convertView and its viewHold tag when one is given, and inflates
         * kefu_adapter_layout only for new rows.
         */
        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            viewHold holder = null;
            View view2 = null;
            if (convertView == null) {
                holder = new viewHold();
                view2 = View.inflate(context, R.layout.kefu_adapter_layout, null);
                holder.textView = (TextView) view2.findViewById(R.id.textV);
                holder.img_jt = (ImageView) view2.findViewById(R.id.img_jt);
                view2.setTag(holder);
            } else {
                view2 = convertView;
                holder = (viewHold) view2.getTag();
            }
            // With language "fz", the cht title is shown unless it is empty, in which case title
            // is used; any other language shows title.
            if (SharedPrefrenceTools.getStringSP(context,"language").equals("fz")){
                if (TextUtils.isEmpty(list2.get(groupPosition).getTitlecht())){
                    holder.textView.setText(list2.get(groupPosition).getTitle());
                }else {
                    holder.textView.setText(list2.get(groupPosition).getTitlecht());
                }
            }else {
                holder.textView.setText(list2.get(groupPosition).getTitle());
            }
            // kf_zk is used while the group is expanded and kf_sq while it is collapsed, set as
            // the background on every bind.
            if (isExpanded) {
                holder.img_jt.setBackgroundResource(R.drawable.kf_zk);
            } else {
                holder.img_jt.setBackgroundResource(R.drawable.kf_sq);
            }
            return view2;
        }

        /**
         * Uses the same reuse and language fallback as the group view, reading content and
         * contentcht from the group's entry. childPosition is never read because each group has a
         * single child.
         */
        @Override
        public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            viewHoldChild holderChlid = null;
            View view2 = null;
            if (convertView == null) {
                holderChlid = new viewHoldChild();
                view2 = View.inflate(context, R.layout.expand_item_one3, null);
                holderChlid.textView = (TextView) view2.findViewById(R.id.textV);
                view2.setTag(holderChlid);
            } else {
                view2 = convertView;
                holderChlid = (viewHoldChild) view2.getTag();
            }
            if (SharedPrefrenceTools.getStringSP(context,"language").equals("fz")){
                if (TextUtils.isEmpty(list2.get(groupPosition).getContentcht())){
                    holderChlid.textView.setText(list2.get(groupPosition).getContent());
                }else {
                    holderChlid.textView.setText(list2.get(groupPosition).getContentcht());
                }
            }else {
                holderChlid.textView.setText(list2.get(groupPosition).getContent());
            }
            return view2;
        }

        /**
         * Children are not selectable, so taps on the content are not reported.
         */
        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return false;
        }
    }
}

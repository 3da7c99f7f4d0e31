/*
 * Feeds a list of poet rows to an AdapterView, where each row is a list of users and only its
 * first user is drawn. getView reuses views through a holder stored in the view's tag. It then
 * sets the name width, star-level icon, avatar and sex icon, plus a tap that opens the poet detail
 * screen for that user's id. Each call also reads the saved login data and stores the current
 * user's id in the userId field.
 */
package com.cydevia.app.pho.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.activity.ShiChiShiRenXQActivity;
import com.cydevia.app.pho.ui.beans.ShiChiShiRenBean;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.custom.RoundImageView;
import com.cydevia.app.pho.ui.network.LoadImage;
import com.cydevia.app.pho.ui.tools.JsonTools;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;
import com.cydevia.app.pho.ui.tools.SystemTools;

import java.util.List;

/**
 * 诗词诗人界面用的适配器
 */
public class ShiChiShiRenAdapter extends BaseAdapter {
    //客户端的上下文对象
    private Context context;
    //存放数据的对象
    private List<List<ShiChiShiRenBean.DataBean.UserBean>> list;
    /**
     * Built once in the constructor and shared by all rows: params fixes a 50dp width for long
     * names, and params2 lets short names wrap their content.
     */
    private final LinearLayout.LayoutParams params;
    private final LinearLayout.LayoutParams params2;
    private Integer userId;

    //构造方法
    public ShiChiShiRenAdapter(List<List<ShiChiShiRenBean.DataBean.UserBean>> list, Context context) {
        this.list = list;
        this.context = context;
        //50dp转pix
        int pix = SystemTools.dipTopx(context, 50f);
        params = new LinearLayout.LayoutParams(pix, ViewGroup.LayoutParams.WRAP_CONTENT);
        params2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id does not stay with a row when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ExcePoetHolder excePoetHolder = null;
        // A new view is inflated only when none is offered for reuse; a reused view brings its
        // holder back from its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.shichi_shiren_adapter, null);
            excePoetHolder = new ExcePoetHolder(convertView);
            convertView.setTag(excePoetHolder);
        } else {
            excePoetHolder = (ExcePoetHolder) convertView.getTag();
        }
        // Each inner list must hold at least one user, or get(0) throws IndexOutOfBoundsException;
        // any further users in it are not shown.
        final ShiChiShiRenBean.DataBean.UserBean excePoet = list.get(position).get(0);

        // A name of 11 or more characters gets the fixed 50dp width, and 10 or fewer keeps
        // wrap-content width; one of the two is set every time because the view may be reused.
        if (excePoet.getName().length() > 10) {
            excePoetHolder.name.setLayoutParams(params);
        } else {
            excePoetHolder.name.setLayoutParams(params2);
        }

        excePoetHolder.name.setText(excePoet.getName());
        //星级
        Integer starLevel = excePoet.getStarlevel();
        // starLevel is unboxed when compared, so a null star level throws NullPointerException;
        // values above 3 show the fourth icon.
        if (starLevel == 0) {
            excePoetHolder.starLevel.setVisibility(View.GONE);
        } else if (starLevel == 1) {
            excePoetHolder.starLevel.setVisibility(View.VISIBLE);
            excePoetHolder.starLevel.setImageResource(R.drawable.tou_star);
        } else if (starLevel == 2) {
            excePoetHolder.starLevel.setVisibility(View.VISIBLE);
            excePoetHolder.starLevel.setImageResource(R.drawable.tou_moon);
        } else if (starLevel == 3) {
            excePoetHolder.starLevel.setVisibility(View.VISIBLE);
            excePoetHolder.starLevel.setImageResource(R.drawable.tou_sun);
        } else if(starLevel > 3){
            excePoetHolder.starLevel.setVisibility(View.VISIBLE);
            excePoetHolder.starLevel.setImageResource(R.drawable.tou_new_two);
        }
        //加载头像
        if (!TextUtils.isEmpty(excePoet.getHead()) && !excePoet.getHead().equals("/")) {
            // A local head path other than "/" is appended to Constant.URL_BASE; otherwise a
            // third-party head is loaded as a full URL; with neither, the default head image is
            // shown.
            LoadImage.LoadPic(Constant.URL_BASE + excePoet.getHead(), excePoetHolder.img, true);
        } else if (!TextUtils.isEmpty(excePoet.getThirdHead())) {
            LoadImage.LoadPic(excePoet.getThirdHead(), excePoetHolder.img, true);
        } else {
            excePoetHolder.img.setImageResource(R.drawable.def_head);
        }
        //性别
        String gender = excePoet.getSex();
        // Only "1" selects the man icon; any other value, empty included, selects the woman icon,
        // and a null sex throws NullPointerException.
        if (gender.equals("1")) {
            excePoetHolder.sex.setImageResource(R.drawable.person_man);
        } else {
            excePoetHolder.sex.setImageResource(R.drawable.person_woman);
        }
        String result = SharedPrefrenceTools.getLoginData(context);
        // Parsed again on every getView call, and the result only overwrites the userId field.
        userId = JsonTools.user(context, result).getUserId();

            // Set anew on each call so a reused view opens the poet at its current position; the
            // user id is read from the list when tapped.
            excePoetHolder.all_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //获取该诗人的用户id
                    int userid = list.get(position).get(0).getUserid();

                    //导航到指定界面
                    Intent intent = new Intent(context, ShiChiShiRenXQActivity.class);
                    //传值给诗人详情界面
                    intent.putExtra("useridsr", userid);

                    context.startActivity(intent);

                }
            });

        return convertView;
    }

    /**
     * 条目视图持有者内部类
     */
    private class ExcePoetHolder {
        //头像
        private RoundImageView img;
        //星级
        private ImageView starLevel;
        //名人名字
        private TextView name;
        //vip等级
        private ImageView vipLevl;
        //整体的布局
        private LinearLayout all_ll;
        //性别
        private ImageView sex;

        /**
         * Looks up the avatar, star, sex, name and whole-row views once per inflated view.
         */
        public ExcePoetHolder(View convertView) {
            img = (RoundImageView) convertView.findViewById(R.id.excelletpoet_adp_item_img);
            starLevel = (ImageView) convertView.findViewById(R.id.excelletpoet_adp_item_starlevel);
            sex = (ImageView) convertView.findViewById(R.id.excelletpoet_adp_item_sex);
            name = (TextView) convertView.findViewById(R.id.excelletpoet_adp_item_name);
            all_ll = (LinearLayout) convertView.findViewById(R.id.excellet_poet_adp_item_ll);
        }
    }
}

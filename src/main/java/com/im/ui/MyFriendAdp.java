/*
 * Binds MyFriendBean rows into the invite_friend_item layout for a pull-to-refresh list, showing
 * avatar, name, star-level icon, sex icon, signature and a checkbox. Ticked rows live in the
 * public state map keyed by position. getView only reads that map to set each checkbox, so any
 * code that ticks rows must write the map itself. setData swaps in a new list and addData appends
 * to the current one, and both then call notifyDataSetChanged.
 */
package com.im.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.beans.MyFriendBean;
import com.cydevia.app.pho.ui.beans.UserBean;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.network.LoadImage;
import com.cydevia.app.pho.ui.tools.JsonTools;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;

import java.util.HashMap;
import java.util.List;

public class MyFriendAdp extends BaseAdapter {

    private List<MyFriendBean> list;
    private Context con;
    private PullToRefreshListView friend;

    public MyFriendAdp(Context con, List<MyFriendBean> list, PullToRefreshListView friend) {
        this.con = con;
        this.list = list;
        this.friend = friend;
    }

    public void setData(List<MyFriendBean> list2) {
        list = list2;
        notifyDataSetChanged();
    }

    public void addData(List<MyFriendBean> list2) {
        list.addAll(list2);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the adapter can be attached before data arrives.
        // getItem and getView still assume the list is non-null.
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class ViewHolder {
        ImageView starlevel;
        TextView name;
        ImageView touxiang;
        ImageView sex;
        TextView signature;
    }

    /**
     * Position-keyed tick flags; keys are positions, not user ids, so they stay correct only while
     * rows keep their order.
     */
    public HashMap<Integer, Boolean> state = new HashMap<Integer, Boolean>();

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = LayoutInflater.from(con).inflate(R.layout.invite_friend_item, null);
            vh.starlevel = (ImageView) convertView.findViewById(R.id.myfriend_starlevel);
            vh.name = (TextView) convertView.findViewById(R.id.myfriend_name);
            vh.touxiang = (ImageView) convertView.findViewById(R.id.myfriend_roundImg);
            vh.sex = (ImageView) convertView.findViewById(R.id.myfriend_sex_img);
            vh.signature = (TextView) convertView.findViewById(R.id.myfriend_Signature);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        CheckBox cb = (CheckBox) convertView.findViewById(com.easemob.redpacketui.R.id.addcheckbox);
        // Boolean.TRUE.equals treats a missing or false entry as unticked, which also clears a
        // recycled checkbox left ticked by an earlier row.
        cb.setChecked(Boolean.TRUE.equals(state.get(position)));
        final MyFriendBean bean = list.get(position);
        String head = bean.getHead();
        final String friendid = String.valueOf(bean.getUserId());
        String signature = bean.getSignature();
        vh.name.setText(bean.getName());
        // Levels 0 to 4 choose visibility and icon; other values keep the recycled view's previous
        // icon.
        final Integer starlevel = bean.getStarlevel();
        //给不同的星级设置图标
        if (starlevel == 0) {
            vh.starlevel.setVisibility(View.GONE);
        } else if (starlevel == 1) {
            vh.starlevel.setVisibility(View.VISIBLE);
            vh.starlevel.setImageResource(R.drawable.tou_star);
        } else if (starlevel == 2) {
            vh.starlevel.setVisibility(View.VISIBLE);
            vh.starlevel.setImageResource(R.drawable.tou_moon);
        } else if (starlevel == 3) {
            vh.starlevel.setVisibility(View.VISIBLE);
            vh.starlevel.setImageResource(R.drawable.tou_sun);
        } else if (starlevel == 4) {
            vh.starlevel.setVisibility(View.VISIBLE);
            vh.starlevel.setImageResource(R.drawable.tou_new_two);
        }

        // An empty signature clears the recycled view's old text.
        if (signature != null && !signature.equals("")) {
            vh.signature.setText("个性签名：" + signature);
        } else {
            vh.signature.setText("");
        }
        // Only "1" shows the man icon; any other value, including an empty one, shows the woman
        // icon.
        if (bean.getSex().equals("1")) {
            vh.sex.setImageResource(R.drawable.person_man);
        } else {
            vh.sex.setImageResource(R.drawable.person_woman);
        }
        if (TextUtils.isEmpty(head)) {
            vh.touxiang.setImageResource(R.drawable.def_head);
        } else {
            LoadImage.LoadPic(Constant.URL_BASE + head, vh.touxiang, true);
        }
        // The list's item click listener is replaced on every bind. It looks up the clicked friend
        // by id, which equals the position because getItemId returns the position.
        friend.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                MyFriendBean myFriendBean = list.get((int) id);
                UserBean userBean = JsonTools.otherUserInfor(con, SharedPrefrenceTools.getLoginData(con));
                int myid = userBean.getUserId();
                String myHead = userBean.getHead();

            }
        });
        return convertView;
    }
}

/*
 * List adapter for reply comments in a pull-to-refresh list. getView binds each AreplyBean to a
 * recycled row: name, time, text, an optional reply-to prefix and an avatar. It also decides
 * whether the row's comment button shows. Replying and tapping a row are passed out through the
 * onCommentRefresh listener. Before that, the adapter either saves the reply target to shared
 * preferences or clears the "comment" preferences.
 */
package com.cydevia.app.pho.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.activity.OtherPersonInforAty;
import com.cydevia.app.pho.ui.beans.AreplyBean;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.network.LoadImage;
import com.cydevia.app.pho.ui.tools.JsonTools;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;

import java.util.List;

@SuppressLint("ResourceAsColor")
public class AreplyCommentAdp extends BaseAdapter {
    LayoutInflater inflater;
    private Context context;
    private List<AreplyBean> list;
    private Integer userId;
    private PullToRefreshListView mLv;
    /**
     * When tag is 0, getView also installs the list's item click handler; other values leave item
     * clicks alone.
     */
    private int tag;

    public AreplyCommentAdp(Context context, List<AreplyBean> list, Integer userId, PullToRefreshListView mLv, int tag) {
        super();

        this.list = list;
        this.context = context;
        this.userId = userId;
        this.mLv = mLv;
        this.tag = tag;
        inflater = LayoutInflater.from(context);
    }

    public void setOnCommentRefresh(onCommentRefresh listener) {
        this.listener = listener;
    }

    private onCommentRefresh listener;

    /**
     * onCommentRe fires after a reply target is saved from a row's comment button. onCommentRe2
     * fires after a row tap clears the "comment" preferences.
     */
    public interface onCommentRefresh {
        void onCommentRe();

        void onCommentRe2();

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
        return position;
    }

    /**
     * Caches a row's child views in the row's tag, so recycled rows skip repeated findViewById
     * lookups.
     */
    static class ViewHolder {

        TextView txtName;
        TextView txtTime;
        TextView txtContent;
        TextView huifu_tv;
        ImageView imgHeadCircular;
        Button img_comment;
        LinearLayout RelContentnew;
        ImageView level;
        ImageView viplevelImg;
        TextView text_twoname;
        TextView texttime;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.areply_item, null);

            holder.imgHeadCircular = convertView
                    .findViewById(R.id.imgHeadCircular);
            holder.img_comment = convertView.findViewById(R.id.img_comment);
            holder.txtContent = convertView.findViewById(R.id.txtContent);
            holder.txtName = convertView.findViewById(R.id.txtName);
            holder.txtTime = convertView.findViewById(R.id.txtTime);
            holder.huifu_tv = convertView.findViewById(R.id.huifu_tv);
            holder.level = convertView.findViewById(R.id.comment_img_level);
            holder.viplevelImg = convertView.findViewById(R.id.viplevelImg);
            holder.text_twoname = convertView.findViewById(R.id.text_twoname);
            holder.texttime = convertView.findViewById(R.id.texttime);
            convertView.setTag(holder);


        } else {
            holder = (ViewHolder) convertView.getTag();

        }

        final AreplyBean areplyBean = list.get(position);

        holder.txtName.setText(areplyBean.getName());

        holder.txtTime.setText(areplyBean.getCreatedate());

        holder.txtContent.setText(areplyBean.getComment());


        // Flag 1 marks a reply to another user. The target name is prefixed in blue via
        // Html.fromHtml, and the comment button is hidden.
        if (areplyBean.getFlag() == 1) {
            holder.text_twoname.setVisibility(View.VISIBLE);
            String htmlString = "回复\t<font color='#0C7ED6'>"
                    + areplyBean.getTwoname() + ":</font>";
            holder.text_twoname.setText(Html.fromHtml(htmlString));
            holder.img_comment.setVisibility(View.GONE);
        } else {
            holder.text_twoname.setVisibility(View.GONE);

        }

        // The button is also hidden for the logged-in user's own comments, which are identified
        // from the stored login data on every bind. Visibility is set in both branches, so a
        // recycled row never keeps the previous row's button state.
        if (areplyBean.getUid() == JsonTools.otherUserInfor(context, SharedPrefrenceTools.getLoginData(context)).getUserId() || areplyBean.getFlag() == 1) {
            holder.img_comment.setVisibility(View.GONE);
        } else {
            holder.img_comment.setVisibility(View.VISIBLE);
        }

        // An uploaded avatar path is loaded relative to Constant.URL_BASE unless it is empty or
        // just "/". Otherwise a third-party login avatar URL is tried, and the bundled default
        // image is the last fallback.
        if (!TextUtils.isEmpty(areplyBean.getHead())&&!areplyBean.getHead().equals("/")) {
            final String photo = Constant.URL_BASE
                    + areplyBean.getHead();

            LoadImage.LoadPic(photo, holder.imgHeadCircular, false);
        } else {
            if (!TextUtils.isEmpty(areplyBean.getThirdHead())) {//判断是否第三方登录的
                LoadImage.LoadPic(areplyBean.getThirdHead(), holder.imgHeadCircular, false);
            } else {
                holder.imgHeadCircular.setImageResource(R.drawable.def_head);
            }
        }

        // The listener is replaced on every bind, so it refers to the bean now shown. It opens the
        // profile of the comment's own uid.
        holder.text_twoname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, OtherPersonInforAty.class);
                intent.putExtra("userId", areplyBean.getUid());
                context.startActivity(intent);
            }
        });

        holder.img_comment.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("CommitPrefEdits")
            @Override
            public void onClick(View v) {
                // Flag-1 rows do nothing here as well; their button is hidden anyway.
                if (areplyBean.getFlag() == 1) {
                    return;
                } else {
                    if (listener != null) {
                        // The commenter's name and uid plus the bean's pcid are stored before the
                        // listener runs, so they are in place when onCommentRe executes.
                        SharedPrefrenceTools.saveComment(context, areplyBean.getName(), areplyBean.getUid());
                        SharedPrefrenceTools.saveCommentpl(context, areplyBean.getPcid());
                        listener.onCommentRe();
                    }
                }

            }
        });

        if (tag == 0) {
            mLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // A negative id, which the list reports for rows outside the adapter such as
                    // header rows, ends the click early.
                    if (id < 0) {
                        return;
                    }
                    if (listener != null) {
                        // Mode 0x0000 is MODE_PRIVATE. commit writes synchronously, so the saved
                        // reply target is gone before onCommentRe2 runs.
                        @SuppressLint("WrongConstant") SharedPreferences sharep = context.getSharedPreferences("comment", 0x0000);
                        SharedPreferences.Editor editor = sharep.edit();
                        editor.clear();
                        editor.commit();
                        listener.onCommentRe2();

                    }
                }
            });
        }
        return convertView;
    }

    /**
     * Keeps the given list itself as the backing data and redraws.
     */
    public void setData(List<AreplyBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }
}

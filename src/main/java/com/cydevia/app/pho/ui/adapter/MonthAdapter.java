/*
 * Turns a list of NewWorksBean items into ranked rows for a pull-to-refresh list. Each row shows
 * its 1-based rank, a tier colour and banner picked from that rank, the first line of the item's
 * content, a name and an avatar. getView caches each row's views in a ViewHolder stored in the
 * row's tag. When a list view was passed in, each getView call also re-registers the list's item
 * click listener, which opens WeekWorkActivity with the clicked item's id. The data list is held
 * by reference: addData appends to the caller's list in place, while setData swaps in another
 * list.
 */
package com.cydevia.app.pho.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.activity.WeekWorkActivity;
import com.cydevia.app.pho.ui.beans.BooleanBean;
import com.cydevia.app.pho.ui.beans.NewWorksBean;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.network.LoadImage;

import java.util.List;

public class MonthAdapter extends BaseAdapter {
  // 数据源list
  private Context context;
  /**
   * Held by reference, so addData changes the caller's list. getCount treats null as empty, but
   * addData and getView need it non-null.
   */
  private List<NewWorksBean> list;
  private Resources resources;
  /**
   * Only the five-argument constructor sets this. When it is null, getView registers no click
   * listener and rows do nothing when tapped.
   */
  private PullToRefreshListView listView;
  /**
   * Overwritten on every getView call, so it only holds the holder of the row being bound right
   * now.
   */
  private ViewHolder viewHolder;

  /**
   * list2 and list3 are accepted but not stored.
   */
  @SuppressWarnings({ "unchecked", "rawtypes" })
  public MonthAdapter(Context context, List<NewWorksBean> list, PullToRefreshListView listView, List<BooleanBean> list2,
      List<BooleanBean> list3) {
    super();
    this.context = context;
    this.list = list;
    this.listView = listView;
    resources = context.getResources();
  }

  /**
   * Leaves listView and resources null, so rows built through this constructor are not clickable.
   */
  public MonthAdapter(Context context, List<NewWorksBean> list) {
    super();
    this.context = context;
    this.list = list;

  }

  @Override
  public int getCount() {
    return list != null ? list.size() : 0;
  }

  // 添加
  public void addData(List<NewWorksBean> list2) {
    list.addAll(list2);
    notifyDataSetChanged();
  }

  public void addData(List<NewWorksBean> newlist, List<BooleanBean> agreeList,
      List<BooleanBean> refuse) {
    list.addAll(newlist);
    notifyDataSetChanged();
  }

  public void setData(List<NewWorksBean> newlist, List<BooleanBean> agreeList,
      List<BooleanBean> refuse) {
    // Replaces the reference rather than copying, so later addData calls append to newlist.
    list = newlist;
    notifyDataSetChanged();
  }

  @Override
  public Object getItem(int i) {
    // With a null list this returns the boxed Integer 0 instead of a bean.
    return list != null ? list.get(i) : 0;
  }

  @Override
  public long getItemId(int i) {
    return list != null ? i : 0;
  }

  @Override
  public View getView(final int position, View convertView, ViewGroup parent) {

    if (convertView == null) {
      convertView = LayoutInflater.from(context).inflate(R.layout.rank_item, null);
      viewHolder = new ViewHolder();
      // 用户位次
      viewHolder.userrank = (TextView) convertView.findViewById(R.id.userid_week);
      // 内容
      viewHolder.username = (TextView) convertView.findViewById(R.id.username_week);
      // 签名
      viewHolder.authorityName = (TextView) convertView.findViewById(R.id.tv_authority_name);
      // 头像
      viewHolder.imgView = (ImageView) convertView.findViewById(R.id.week_item_icon_rimg);
      viewHolder.levelImg = (ImageView) convertView.findViewById(R.id.person_frg_new_level_img);;
      convertView.setTag(viewHolder);
    } else {
      viewHolder = (ViewHolder) convertView.getTag();

    }
    // Converts the 0-based position to a 1-based rank, e.g. position 0 becomes rank 1.
    final int signpostion = position + 1;
    // Rows are recycled, so the header, banner image and banner view are reset first. Otherwise a
    // row last used for rank 21 would keep the banner view shown and the image hidden.
    View state = convertView.findViewById(R.id.week_state);
    state.setVisibility(View.GONE);
    convertView.findViewById(R.id.beijing_img).setVisibility(View.VISIBLE);
    convertView.findViewById(R.id.beijing_view).setVisibility(View.GONE);
    // Every rank gets its number as text here. Ranks from 21 up also get text_blue, which the tier
    // branch below then overwrites with colorluse.
    if (signpostion < 10) {
      viewHolder.userrank.setText(signpostion + "");
      state.setVisibility(View.GONE);

    } else {
      viewHolder.userrank.setText(signpostion + "");
      if (signpostion < 21) {

      }else {
        state.setVisibility(View.GONE);
        viewHolder.userrank.setBackgroundResource(R.color.transparent);
        viewHolder.userrank.setTextColor(context.getResources().getColor(R.color.text_blue));
      }
    }
    // Tiers by rank: 1–3 colorhongse, 4–8 colorjuse, 9–20 colorlanse, 21 and up colorluse. The
    // first rank of each tier (1, 4, 9, 21) shows the week_state header. Rank 21 shows
    // beijing_view and hides the image; ranks 1, 4 and 9 load a banner image.
    if (signpostion < 4) {


      if (signpostion == 1) {
        state.setVisibility(View.VISIBLE);
        state.setClickable(false);
        ImageView iv = (ImageView) convertView.findViewById(R.id.beijing_img);
        Glide.with(context)
        .load("http://media.example/uploadPath/pho/photo/b1.png").asBitmap()
        .into(iv);
        iv.setClickable(false);
      }

      viewHolder.userrank.setBackgroundResource(R.color.transparent);
      viewHolder.userrank.setTextColor(context.getResources().getColor(R.color.colorhongse));

    } else if (signpostion > 3) {
      if (signpostion < 9) {

        if (signpostion == 4) {
          state.setVisibility(View.VISIBLE);
          ImageView iv = (ImageView) convertView.findViewById(R.id.beijing_img);
          Glide.with(context)
          .load("http://media.example/uploadPath/pho/photo/b2.png").asBitmap()
          .into(iv);
        }
        viewHolder.userrank.setBackgroundResource(R.color.transparent);
        viewHolder.userrank.setTextColor(context.getResources().getColor(R.color.colorjuse));
      } else if (signpostion > 8 && signpostion < 21) {
        if (signpostion == 9) {
          ImageView iv = (ImageView) convertView.findViewById(R.id.beijing_img);
          Glide.with(context)
          .load("http://media.example/uploadPath/pho/photo/b3.png").asBitmap()
          .into(iv);
          state.setVisibility(View.VISIBLE);
        }
        viewHolder.userrank.setBackgroundResource(R.color.transparent);
        viewHolder.userrank.setTextColor(context.getResources().getColor(R.color.colorlanse));
        // Only ranks 9 and up set the avatar visible. Ranks below 9 leave its visibility as it
        // was.
        viewHolder.imgView.setVisibility(View.VISIBLE);
      } else if (signpostion > 20) {

        if (signpostion == 21) {
          ImageView iv = (ImageView) convertView.findViewById(R.id.beijing_img);
          View view = convertView.findViewById(R.id.beijing_view);
          view.setVisibility(View.VISIBLE);
          iv.setVisibility(View.GONE);
          state.setVisibility(View.VISIBLE);
          Glide.with(context)
          .load("http://media.example/uploadPath/pho/photo/a4.png").asBitmap()
          .into(iv);
        }
        viewHolder.userrank.setBackgroundResource(R.color.transparent);
        viewHolder.userrank.setTextColor(context.getResources().getColor(R.color.colorluse));
        viewHolder.imgView.setVisibility(View.VISIBLE);
      }

    }

    // Shows the trimmed content up to its first line break, e.g. "Title\nBody" gives "Title". When
    // content is null, the text view keeps what the recycled row last showed.
    String content = list.get(position).getContent();
    // 数据处理，得到数据
    // 如果数据不为空，取第一段显示
    if (content != null) {
      // 去掉字符串首尾的空白
      content = content.trim();
      if (!content.isEmpty() && content.charAt(0) == '\n') {
        String[] tempString = content.split("\n\n");
        viewHolder.username.setText(tempString[0]);
      } else {
        String[] tempString = content.split("\n");
        viewHolder.username.setText(tempString[0]);
      }


    }



    // These three getters are trimmed directly, so each must return non-null or binding throws.
    String thirdLogo = list.get(position).getUserOneName().trim();
    String thirdLoginHeader = list.get(position).getThirdHead().trim();
    viewHolder.authorityName.setText(thirdLogo);

    // 解析头像
    String userHead = list.get(position).getHead().trim();
    // 解析头像，是头像的地址，直接调用头像
    if (!TextUtils.isEmpty(userHead) && !userHead.equals("/")) {
      LoadImage.LoadPic(Constant.URL_BASE + userHead, viewHolder.imgView, false);
    } else {
      if (!TextUtils.isEmpty(thirdLoginHeader)) {
        LoadImage.LoadPic(thirdLoginHeader, viewHolder.imgView, false);
      } else {
        viewHolder.imgView.setImageResource(R.drawable.create_group_head_add);
      }
    }



    if (listView != null) {
      setListener(context, position);
    }
    return convertView;
  }

  /**
   * The position argument is not used. Each call replaces the list's single item listener with one
   * that reads the clicked position.
   */
  private void setListener(final Context context, final int position) {
    /*
     * 列表项点击，跳转作品详情
     */
    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The clicked position is one ahead of the data index, because PullToRefreshListView puts
        // a header row before the data. So position 1 opens list item 0.
        NewWorksBean bean = list.get(position - 1);
        Intent intent = new Intent(context, WeekWorkActivity.class);
        intent.putExtra("id", bean.getId());
        context.startActivity(intent);

      }
    });

  }

  /**
   * Holds one row's views, looked up once when the row is inflated.
   */
  class ViewHolder {
    // 位次
    TextView userrank;
    // 内容
    TextView username;
    // 签名
    TextView authorityName;
    // 头像
    ImageView imgView;
    //等级
    ImageView levelImg;
  }

}

/*
 * Feeds an ExpandableListView with comments as groups and their replies (getHuifu()) as children,
 * reading rows straight from the held list mdata by position. Each comment's isMore flag decides
 * the children shown. With fewer than two replies, every reply is shown. Otherwise a collapsed
 * comment shows its first reply plus an expand row, and an expanded one shows all replies plus a
 * collapse row. Those two rows flip isMore and call notifyDataSetChanged, so the list re-asks
 * getChildrenCount and rebuilds children through getChildView, and every row is inflated afresh
 * rather than recycled.
 */
package com.cydevia.app.pho.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.beans.XxPingLunListBean;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.custom.RoundImageView;
import com.cydevia.app.pho.ui.network.LoadImage;
import com.cydevia.app.pho.ui.tools.FomatTimeTools;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class XingPinLunAdapter extends BaseExpandableListAdapter {
    private LayoutInflater inflater;
    private Context context;
    /**
     * Held by reference, not copied, so the caller's list and this adapter share the same beans;
     * the adapter writes isMore on them. An empty list yields zero groups.
     */
    private List<XxPingLunListBean.DataBean.ProductionCommentBean> mdata;

    public XingPinLunAdapter(Context context, List<XxPingLunListBean.DataBean.ProductionCommentBean> mdata) {
        this.context = context;
        this.mdata = mdata;
        inflater = LayoutInflater.from(context);

    }

    @Override
    public int getGroupCount() {
        // One group per comment in mdata.
        return mdata.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Must agree with the position mapping in getChildView. For 4 replies, collapsed gives 2
        // (reply 0, expand row) and expanded gives 5 (replies 0 to 3, collapse row at 4). With 0
        // or 1 reply, no toggle row is added.
        int size = mdata.get(groupPosition).getHuifu().size();
        if (size < 2) {
            return size;
        } else {
            // 展开时多一行“收起”，收起时只显示第一条回复和“展开”行
            if (mdata.get(groupPosition).isMore) {
                return size + 1;
            } else {
                return 2;
            }
        }
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Both item getters return null; the view builders index mdata directly, so nothing in
        // this adapter reads these.
        return null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Inflated with no parent on every call, ignoring convertView, so each group row is a
        // fresh view.
        View view = inflater.inflate(R.layout.xingpinlun_adapterfuly_layout, null);
        TextView tv = (TextView) view.findViewById(R.id.tv);
        RoundImageView fu_img = (RoundImageView) view.findViewById(R.id.fu_img);
        TextView fu_name = (TextView) view.findViewById(R.id.fu_name);
        TextView f_data = (TextView) view.findViewById(R.id.f_datatv);
        TextView tv_tian = (TextView) view.findViewById(R.id.tv_tian);
        // With an empty list, the bare inflated layout is returned with no text or image set.
        if (mdata.size() > 0) {


            // The time label text comes from FomatTimeTools, given the context and the comment's
            // raw createTime.
            f_data.setText(FomatTimeTools.getCreatedatetimeWhat2(context, mdata.get(groupPosition).getCreateTime()));

            // Without a Pluu object, content and avatar come from the comment's own fields
            // whichever value getUseridtwo() has, and fu_name keeps its layout default; with one,
            // both name and avatar come from Pluu.
            if (mdata.get(groupPosition).getPluu() == null) {
                if (mdata.get(groupPosition).getUseridtwo() != 0) {
                    tv.setText(mdata.get(groupPosition).getContent());
                    // Avatar rule used for every row: a non-empty head other than "/" is appended
                    // to Constant.URL_BASE, so "/" counts as no image. Otherwise a non-empty
                    // thirdHead is used, else the def_head drawable.
                    if (!TextUtils.isEmpty(mdata.get(groupPosition).getHead()) && !mdata.get(groupPosition).getHead().equals("/")) {
                        LoadImage.LoadPic(Constant.URL_BASE + mdata.get(groupPosition).getHead(), fu_img, false);

                    } else {
                        if (!TextUtils.isEmpty(mdata.get(groupPosition).getThirdHead())) {
                            try {
                                // thirdHead is URL-decoded and loaded as a full address, unlike
                                // head, which gets the base prefix. UTF-8 is always supported, so
                                // the catch only prints.
                                LoadImage.LoadPic(URLDecoder.decode(mdata.get(groupPosition).getThirdHead(), "UTF-8"), fu_img, false);
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                        } else {
                            fu_img.setImageResource(R.drawable.def_head);
                        }
                    }
                } else {
                    tv.setText(mdata.get(groupPosition).getContent());
                    if (!TextUtils.isEmpty(mdata.get(groupPosition).getHead()) && !mdata.get(groupPosition).getHead().equals("/")) {
                        LoadImage.LoadPic(Constant.URL_BASE + mdata.get(groupPosition).getHead(), fu_img, false);

                    } else {

                        if (!TextUtils.isEmpty(mdata.get(groupPosition).getThirdHead())) {
                            try {
                                LoadImage.LoadPic(URLDecoder.decode(mdata.get(groupPosition).getThirdHead(), "UTF-8"), fu_img, false);
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                        } else {
                            fu_img.setImageResource(R.drawable.def_head);
                        }
                    }
                }
            } else {
                tv.setText(mdata.get(groupPosition).getContent());
                // The Pluu branch applies the same head, thirdHead, default order, but to the Pluu
                // object's fields.
                fu_name.setText(mdata.get(groupPosition).getPluu().getName());
                if (!TextUtils.isEmpty(mdata.get(groupPosition).getPluu().getHead()) && !mdata.get(groupPosition).getPluu().getHead().equals("/")) {
                    LoadImage.LoadPic(Constant.URL_BASE + mdata.get(groupPosition).getPluu().getHead(), fu_img, false);

                } else {

                    if (!TextUtils.isEmpty(mdata.get(groupPosition).getPluu().getThirdHead())) {
                        try {
                            LoadImage.LoadPic(URLDecoder.decode(mdata.get(groupPosition).getPluu().getThirdHead(), "UTF-8"), fu_img, false);
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    } else {
                        fu_img.setImageResource(R.drawable.def_head);
                    }
                }
            }
        }

        return view;
    }

    /**
     * Parses createTime and splits the elapsed time up to now into days, or hours, minutes and
     * seconds. A string not matching the pattern is caught and printed, leaving tv_tian unchanged.
     */
    private void getTimeDiff(TextView tv_tian, String createTime) {

        StringBuilder s = new StringBuilder();
        Date date = new Date(); // 系统当前时间
        // The pattern expects a space then a colon before the hour, so createTime must have
        // exactly that shape to parse.
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd :hh:mm:ss");

        try {
            Date date1 = df.parse(createTime);
            long diff = date.getTime() - date1.getTime();
            // Integer division by 86400000 ms per day. A diff of 90061000 ms gives days 1 with
            // 3661000 ms left over.
            long days = diff / (1000 * 60 * 60 * 24);
            long left = diff % (1000 * 60 * 60 * 24);
            // Only this branch writes to tv_tian, as for example "1天". The else branch builds its
            // text in s only.
            if (days > 0) {
                tv_tian.setText(""+ s.append(days).append("天"));
            } else {
                // Each unit is divided out of the remainder in turn, and zero units are skipped.
                // For example, 3723000 ms builds "1时2分3秒", while 3600000 ms builds just "1时".
                long hours = left / (1000 * 60 * 60);
                left = left % (1000 * 60 * 60);
                if (hours > 0) {
                    s.append(hours).append("时");
                }
                long minutes = left / (1000 * 60);
                left = left % (1000 * 60);
                if (minutes > 0) {
                    s.append(minutes).append("分");
                }
                long seconds = left / 1000;
                if (seconds > 0) {
                    s.append(seconds).append("秒");
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

    }

    /**
     * Formats createTime as month-day on tv_tian, with the month shifted up by one. Calendar.MONTH
     * is zero-based, so index 2 with day 5 shows "3-5". Hour and minute are read but not shown.
     */
    private void gettime(TextView tv_tian, String createTime) {
        Date date = null;
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
            date = format.parse(createTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int year = calendar.get(Calendar.YEAR);
        int monthOfYear = calendar.get(Calendar.MONTH);
        int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        tv_tian.setText((monthOfYear + 1) + "-" + dayOfMonth);


    }

    /**
     * Instance field shared across getChildView calls; each call overwrites it with the current
     * group's reply count before the expand label reads it.
     */
    int size = 0;

    @Override
    public View getChildView(final int groupPosition, final int childPosition, final boolean isLastChild, View convertView, ViewGroup parent) {
        // Always replaced with a fresh inflation, so a recycled view passed in is never reused.
        convertView = View.inflate(parent.getContext(), R.layout.xingpinlun_adapterly, null);
        if (mdata.size() > 0) {
            // Re-read per call because the field may still hold another group's count from the
            // previous call.
            size = mdata.get(groupPosition).getHuifu().size();
            // In this case getChildrenCount returned the reply count itself, so childPosition is
            // directly the reply index.
            if (size < 2) {
                View view2 = View.inflate(parent.getContext(), R.layout.xingpinlun_adapterly, null);
                TextView tv = (TextView) view2.findViewById(R.id.tv);
                RoundImageView fu_img = (RoundImageView) view2.findViewById(R.id.fu_img);
                TextView fu_data = (TextView) view2.findViewById(R.id.f_datatv);
                TextView fu_name = (TextView) view2.findViewById(R.id.fu_name);
                TextView tv_tian = (TextView) view2.findViewById(R.id.tv_tian);

                // A zero getUseridtwo() shows the content alone. Otherwise the reply is prefixed
                // with the addressed user, so usernametwo "A" and content "ok" give "@A ok".
                if (mdata.get(groupPosition).getHuifu().get(childPosition).getUseridtwo() == 0) {
                    tv.setText((mdata.get(groupPosition).getHuifu().get(childPosition)).getContent());
                } else {
                    tv.setText("@" + (mdata.get(groupPosition).getHuifu().get(childPosition)).getUsernametwo() +
                            " " + (mdata.get(groupPosition).getHuifu().get(childPosition)).getContent());
                }
                fu_name.setText((mdata.get(groupPosition).getHuifu().get(childPosition)).getUsername());
                fu_data.setText(FomatTimeTools.getCreatedatetimeWhat2(context, mdata.get(groupPosition).getHuifu().get(childPosition).getCreateTime()));

                if (!TextUtils.isEmpty(mdata.get(groupPosition).getHuifu().get(childPosition).getHead()) && !mdata.get(groupPosition).getHuifu().get(childPosition).getHead().equals("/")) {
                    LoadImage.LoadPic(Constant.URL_BASE + mdata.get(groupPosition).getHuifu().get(childPosition).getHead(), fu_img, false);

                } else {
                    if (!TextUtils.isEmpty(mdata.get(groupPosition).getHuifu().get(childPosition).getThirdHead())) {
                        try {
                            LoadImage.LoadPic(URLDecoder.decode(mdata.get(groupPosition).getHuifu().get(childPosition).getThirdHead(), "UTF-8"), fu_img, false);
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    } else {
                        fu_img.setImageResource(R.drawable.def_head);
                    }
                }
                return view2;
            } else {

                // Expanded: positions 0 to size-1 are replies and position size is the collapse
                // row, matching the size + 1 count.
                if (mdata.get(groupPosition).isMore) {

                    // Only the extra trailing position equals the reply count, since reply indices
                    // stop at size - 1.
                    if (childPosition == mdata.get(groupPosition).getHuifu().size()) {


                        final View view = View.inflate(parent.getContext(), R.layout.dianji_chakan_layout, null);
                        TextView tv = (TextView) view.findViewById(R.id.tv);
                        LinearLayout rl = (LinearLayout) view.findViewById(R.id.rl_dianji);
                        tv.setText("收起评论");
                        rl.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Setting isMore false makes the next getChildrenCount return 2,
                                // so the refresh collapses back to the first reply and the expand
                                // row.
                                mdata.get(groupPosition).isMore = false;
                                notifyDataSetChanged();
                            }
                        });
                        return view;


                    } else {
                        View view2 = View.inflate(parent.getContext(), R.layout.xingpinlun_adapterly, null);
                        TextView tv = (TextView) view2.findViewById(R.id.tv);
                        RoundImageView fu_img = (RoundImageView) view2.findViewById(R.id.fu_img);
                        TextView fu_time = (TextView) view2.findViewById(R.id.f_datatv);
                        TextView fu_name = (TextView) view2.findViewById(R.id.fu_name);
                        TextView tv_tian = (TextView) view2.findViewById(R.id.tv_tian);
                        fu_time.setText(FomatTimeTools.getCreatedatetimeWhat2(context, mdata.get(groupPosition).getHuifu().get(childPosition).getCreateTime()));
                        fu_name.setText((mdata.get(groupPosition).getHuifu().get(childPosition)).getUsername());

                        if (mdata.get(groupPosition).getHuifu().get(childPosition).getUseridtwo() == 0) {
                            tv.setText((mdata.get(groupPosition).getHuifu().get(childPosition)).getContent());
                        } else {
                            tv.setText("@" + (mdata.get(groupPosition).getHuifu().get(childPosition)).getUsernametwo() +
                                    " " + (mdata.get(groupPosition).getHuifu().get(childPosition)).getContent());
                        }

                        if (!TextUtils.isEmpty(mdata.get(groupPosition).getHuifu().get(childPosition).getHead()) && !mdata.get(groupPosition).getHuifu().get(childPosition).getHead().equals("/")) {
                            LoadImage.LoadPic(Constant.URL_BASE + mdata.get(groupPosition).getHuifu().get(childPosition).getHead(), fu_img, false);

                        } else {
                            if (!TextUtils.isEmpty(mdata.get(groupPosition).getHuifu().get(childPosition).getThirdHead())) {
                                try {
                                    LoadImage.LoadPic(URLDecoder.decode(mdata.get(groupPosition).getHuifu().get(childPosition).getThirdHead(), "UTF-8"), fu_img, false);
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                fu_img.setImageResource(R.drawable.def_head);
                            }
                        }
                        return view2;
                    }

                } else {

                    // Collapsed: position 1 is the expand row, and the only other position, 0, is
                    // the first reply.
                    if (childPosition == 1) {

                        final View view = View.inflate(parent.getContext(), R.layout.dianji_chakan_layout, null);
                        TextView tv = (TextView) view.findViewById(R.id.tv);
                        LinearLayout rl = (LinearLayout) view.findViewById(R.id.rl_dianji);
                        // The count excludes the reply already shown. With 4 replies the label
                        // reads "展开3条回复".
                        tv.setText("展开" + (size - 1) + "条回复");
                        rl.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // After this refresh, getChildrenCount returns size + 1 and the
                                // expanded mapping above applies.
                                mdata.get(groupPosition).isMore = true;
                                notifyDataSetChanged();
                            }
                        });
                        return view;

                    } else {

                        // The collapsed first reply is built into convertView itself, which is why
                        // that variable is returned just below rather than a separate view.
                        convertView = View.inflate(parent.getContext(), R.layout.xingpinlun_adapterly, null);

                        TextView tv = (TextView) convertView.findViewById(R.id.tv);
                        RoundImageView fu_img = (RoundImageView) convertView.findViewById(R.id.fu_img);
                        TextView fu_time = (TextView) convertView.findViewById(R.id.f_datatv);
                        TextView fu_name = (TextView) convertView.findViewById(R.id.fu_name);
                        TextView tv_tian = (TextView) convertView.findViewById(R.id.tv_tian);
                        fu_time.setText(FomatTimeTools.getCreatedatetimeWhat2(context, mdata.get(groupPosition).getHuifu().get(childPosition).getCreateTime()));
                        fu_name.setText((mdata.get(groupPosition).getHuifu().get(childPosition)).getUsername());
                        if (mdata.get(groupPosition).getHuifu().get(childPosition).getUseridtwo() == 0) {
                            tv.setText((mdata.get(groupPosition).getHuifu().get(childPosition)).getContent());
                        } else {
                            tv.setText("@" + (mdata.get(groupPosition).getHuifu().get(childPosition)).getUsernametwo() +
                                    " " + (mdata.get(groupPosition).getHuifu().get(childPosition)).getContent());
                        }

                        if (!TextUtils.isEmpty(mdata.get(groupPosition).getHuifu().get(childPosition).getHead()) && !mdata.get(groupPosition).getHuifu().get(childPosition).getHead().equals("/")) {
                            LoadImage.LoadPic(Constant.URL_BASE + mdata.get(groupPosition).getHuifu().get(childPosition).getHead(), fu_img, false);

                        } else {
                            if (!TextUtils.isEmpty(mdata.get(groupPosition).getHuifu().get(childPosition).getThirdHead())) {
                                try {
                                    LoadImage.LoadPic(URLDecoder.decode(mdata.get(groupPosition).getHuifu().get(childPosition).getThirdHead(), "UTF-8"), fu_img, false);
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                fu_img.setImageResource(R.drawable.def_head);
                            }
                        }

                    }
                    return convertView;
                }

            }
        }

        // Reached only when mdata is empty: the plain inflated reply layout is returned with
        // nothing filled in.
        return convertView;
    }



    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // All children, including the expand and collapse rows, report as selectable; those two
        // rows act through their own click listeners on rl_dianji.
        return true;
    }


}

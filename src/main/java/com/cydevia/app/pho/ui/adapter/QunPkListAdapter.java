/*
 * Binds a list of contest entries, each pairing a red and a blue group, into RecyclerView rows.
 * onBindViewHolder fills both groups' images, names, owners and member counts, then sets
 * visibility from the entry's stat. For stat 1 it first calls getpd, which writes the shared pdxb
 * field that is read right after. Taps on the row areas, the booking label and the group names go
 * to an OnItemClickListener set through setOnItemClickListener, or open GroupMingPianActivity for
 * stat 1. The static helpers gettime and getnum turn a start time into three label parts and two
 * pick counts into rounded percentages.
 */
package com.cydevia.app.pho.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hyphenate.util.DensityUtil;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.activity.chat.GroupMingPianActivity;
import com.cydevia.app.pho.ui.beans.GroupPKListBean;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.custom.RoundImageView;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;
import com.cydevia.app.pho.ui.tools.SystemTools;
import com.cydevia.app.pho.ui.tools.ToastTools;

import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class QunPkListAdapter extends RecyclerView.Adapter<QunPkListAdapter.ViewHolder> {

    /**
     * Held by reference. Binding, every click handler and getItemCount read it, so it must be
     * non-null and each entry needs a non-null redgroup and bluegroup.
     */
    private List<GroupPKListBean.DataBean> list;
    private Context context;
    private LayoutInflater inflater;
    /**
     * May stay null; every call site checks for null before use, so taps that need it do nothing
     * until a listener is set.
     */
    private OnItemClickListener listener;
    /**
     * Holds the result of getpd for the row being bound. It is shared by every row and is
     * overwritten on each bind. When getpd cannot work it out (null or unparsable start time), it
     * is 0.
     */
    private int pdxb = 0;

    public QunPkListAdapter(List<GroupPKListBean.DataBean> info, Context context) {
        this.list = info;
        this.context = context;
        // Built once from the constructor's context and reused for every row inflated in
        // onCreateViewHolder.
        inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // RecyclerView's default getItemViewType gives 0 for every position, and there is no
        // override here, so every row is inflated from qunpk_adapter_layout.
        ViewHolder holder = null;
        View view = null;
        if (i == 0) {
            view = inflater.inflate(R.layout.qunpk_adapter_layout, null);
            holder = new ViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The red group's head path is appended to Constant.URL_BASE and loaded into two image
        // views, xingqun_img2 and qun_img2.
        Glide.with(context)
                .load(Constant.URL_BASE + list.get(position).getRedgroup().getGrouphead()).asBitmap()
                .into(holder.xingqun_img2);

        Glide.with(context)
                .load(Constant.URL_BASE + list.get(position).getRedgroup().getGrouphead()).asBitmap()
                .into(holder.qun_img2);
        holder.qunname_tv2.setText(list.get(position).getRedgroup().getGroupname());
        holder.tv_bname.setText(list.get(position).getRedgroup().getGroupname());
        holder.qunzhuname_tv2.setText("群主:" + list.get(position).getRedgroup().getOwername());
        holder.qunnum_tv2.setText("群人数:" + list.get(position).getRedgroup().getUsercount() + "/" + list.get(position).getRedgroup().getAllcount());
        // Only grouptype 1 gets the first label; every other value, including 0, gets the second.
        if (list.get(position).getRedgroup().getGrouptype() == 1) {
            holder.qunbq_tv2.setText("现代诗");
        } else {
            holder.qunbq_tv2.setText("古诗");
        }
        // The row's ll_layout width is set from SystemTools.screenWidth on every bind, whatever
        // visibility it gets below.
        ViewGroup.LayoutParams layoutParams1 = holder.ll_layout.getLayoutParams();
        layoutParams1.width = SystemTools.screenWidth(context);
        holder.ll_layout.setLayoutParams(layoutParams1);


        // The same fixed image goes into pk_imgxing on every row, whatever the entry holds.
        Glide.with(context)
                .load("http://cdn.example/uploadPath/pho/shou/xinPK.png").asBitmap()
                .into(holder.pk_imgxing);

        // The blue group's head fills qun_img and xingqun_img1, mirroring the red group's two
        // views above.
        Glide.with(context)
                .load(Constant.URL_BASE + list.get(position).getBluegroup().getGrouphead()).asBitmap()
                .into(holder.qun_img);
        Glide.with(context)
                .load(Constant.URL_BASE + list.get(position).getBluegroup().getGrouphead()).asBitmap()
                .into(holder.xingqun_img1);

        holder.qunname_tv.setText(list.get(position).getBluegroup().getGroupname());
        holder.tv_aname.setText(list.get(position).getBluegroup().getGroupname());
        holder.qunzhuname_tv.setText("群主:" + list.get(position).getBluegroup().getOwername());
        holder.qunnum_tv.setText("群人数:" + list.get(position).getBluegroup().getUsercount() + "/" + list.get(position).getBluegroup().getAllcount());


        // Reapplied on every bind; setting it again on a recycled holder has no further effect.
        holder.shige_tv.getPaint().setFakeBoldText(true);
        holder.qunname_tv2.getPaint().setFakeBoldText(true);
        holder.qunname_tv.getPaint().setFakeBoldText(true);
        if (list.get(position).getBluegroup().getGrouptype() == 1) {
            holder.qunbq_tv.setText("现代诗");
        } else {
            holder.qunbq_tv.setText("古诗");
        }


        // Stat 1 shows a countdown-style date or nothing at all; stat 2 and every other value show
        // tv_pkdata with one of two fixed texts and hide the date block.
        if (list.get(position).getStat() == 1) {
            holder.tv_pkdata.setVisibility(View.GONE);
            // getpd must run before pdxb is read, because pdxb is shared by all rows.
            getpd(list.get(position).getStartTime());
            // pdxb is 2 when the start is at most seven days ahead, or already past, since the
            // difference is then negative. pdxb 1 (further off) and 0 (null or unparsable time)
            // both hide the whole ll_layout area.
            if (pdxb == 2) {
                holder.ll_layout.setVisibility(View.VISIBLE);
                holder.data_ly.setVisibility(View.VISIBLE);
                // Called only after getpd has parsed the same string, so gettime receives a time
                // that parses. Its return value is not used here.
                gettime(list.get(position).getStartTime(), holder.data1, holder.data2, holder.data3);
            } else {
                holder.ll_layout.setVisibility(View.GONE);
                holder.data_ly.setVisibility(View.GONE);
            }
        } else if (list.get(position).getStat() == 2) {
            holder.ll_layout.setVisibility(View.VISIBLE);
            holder.tv_pkdata.setVisibility(View.VISIBLE);
            holder.tv_pkdata.setText("比赛即将开始，点击进入");
            holder.data_ly.setVisibility(View.GONE);
        } else {
            holder.ll_layout.setVisibility(View.VISIBLE);
            holder.tv_pkdata.setVisibility(View.VISIBLE);
            holder.tv_pkdata.setText("比赛正在进行中，点击进入");
            holder.data_ly.setVisibility(View.GONE);
        }

        // Yuyue 2 means not yet booked. Any other value shows the booked label and makes the tap
        // below show a toast instead of calling the listener.
        if (list.get(position).getYuyue() == 2) {
            holder.yuyue_tv.setText("预约");
        } else {
            holder.yuyue_tv.setText("已预约");
        }
        // The handler captures the bind-time position and reads list.get(position) when tapped, so
        // the list must not change without the adapter being notified and the row rebound.
        holder.yuyue_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (list.get(position).getYuyue() == 2) {
                    if (listener != null) {
                        listener.onClickPkYuYue(list.get(position).getId());
                    }
                } else {
                    ToastTools.showToast(context, "已经预约过了");
                }

            }
        });


        // For stat 1 a tap opens the group card for the blue group's id, passed as a string extra.
        // Otherwise the tap is routed to the listener the same way as for ll_layout2 and
        // ll_layout.
        holder.zuo_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (list.get(position).getStat() == 1) {
                    Intent intent = new Intent(context, GroupMingPianActivity.class);
                    intent.putExtra("toChatUserIdS", "" + list.get(position).getBluegroupid());
                    context.startActivity(intent);
                } else {
                    // When the user is not logged in, taps on non-stat-1 entries do nothing.
                    if (SharedPrefrenceTools.getBolLogin(context)) {
                        // Type 3 goes to onClick2 whatever the stat. For other types, only stat 2
                        // or 3 act: type 5 gets onClick3 with the item id, and the rest get
                        // onClick2 with the position.
                        if (list.get(position).getType() == 3) {
                            if (listener != null) {
                                listener.onClick2(position);
                            }
                        } else {
                            if (list.get(position).getStat() == 2 || list.get(position).getStat() == 3) {
                                if (listener != null) {
                                    if (list.get(position).getType() == 5) {
                                        listener.onClick3(list.get(position).getId(), position);
                                    } else {
                                        listener.onClick2(position);
                                    }
                                }
                            }
                        }
                    }
                }


            }
        });
        // Same routing as zuo_ll, but the stat-1 branch opens the card for the red group's id.
        holder.ll_layout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (list.get(position).getStat() == 1) {
                    Intent intent = new Intent(context, GroupMingPianActivity.class);
                    intent.putExtra("toChatUserIdS", "" + list.get(position).getRedgroupid());
                    context.startActivity(intent);
                } else {
                    if (SharedPrefrenceTools.getBolLogin(context)) {
                        if (list.get(position).getType() == 3) {
                            if (listener != null) {
                                listener.onClick2(position);
                            }
                        } else {
                            if (list.get(position).getStat() == 2 || list.get(position).getStat() == 3) {
                                if (listener != null) {
                                    if (list.get(position).getType() == 5) {
                                        listener.onClick3(list.get(position).getId(), position);
                                    } else {
                                        listener.onClick2(position);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        });

        // When pick is 1, the percentage bar block is shown and the choice block hidden; any other
        // value does the reverse.
        if (list.get(position).getPick() == 1) {
            // Each count gets +1 here and +1 more inside getnum. For pickred 8 and pickblue 0 that
            // gives 10/12, so tv_bnum shows "83%", while the blue side's 2/12 rounds to 17. That
            // is below 20, so tv_anum is hidden.
            if (Integer.valueOf(getnum(list.get(position).getPickred() + 1, list.get(position).getPickblue() + 1, 1)) < 20) {
                holder.tv_bnum.setVisibility(View.GONE);
            } else {
                holder.tv_bnum.setVisibility(View.VISIBLE);
                holder.tv_bnum.setText(getnum(list.get(position).getPickred() + 1, list.get(position).getPickblue() + 1, 1) + "%");
            }
            if (Integer.valueOf(getnum(list.get(position).getPickred() + 1, list.get(position).getPickblue() + 1, 2)) < 20) {
                holder.tv_anum.setVisibility(View.GONE);
            } else {
                holder.tv_anum.setVisibility(View.VISIBLE);
                holder.tv_anum.setText(getnum(list.get(position).getPickred() + 1, list.get(position).getPickblue() + 1, 2) + "%");
            }

            holder.ll_jingdu.setVisibility(View.VISIBLE);
            holder.ll_xuanzhe.setVisibility(View.GONE);
        } else {
            holder.ll_jingdu.setVisibility(View.GONE);
            holder.ll_xuanzhe.setVisibility(View.VISIBLE);
        }

        // tv_bname carries the red group's name and reports 1; tv_aname below carries the blue
        // group's name and reports 2. Both pass the entry id.
        holder.tv_bname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClickA(list.get(position).getId(), 1);
                }
            }
        });
        holder.tv_aname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClickA(list.get(position).getId(), 2);
                }
            }
        });

        // Unlike zuo_ll and ll_layout2, there is no stat-1 branch here. A stat-1 row, shown only
        // when pdxb is 2, reacts only for type 3 with a logged-in user.
        holder.ll_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SharedPrefrenceTools.getBolLogin(context)) {
                    if (list.get(position).getType() == 3) {
                        if (listener != null) {
                            listener.onClick2(position);
                        }
                    } else {
                        if (list.get(position).getStat() == 2 || list.get(position).getStat() == 3) {
                            if (listener != null) {
                                if (list.get(position).getType() == 5) {
                                    listener.onClick3(list.get(position).getId(), position);
                                } else {
                                    listener.onClick2(position);
                                }
                            }
                        }
                    }
                }
            }
        });
        // groupview_2 gets a fixed size of 12dp by 17.6dp, converted to pixels for the device
        // density.
        int left = DensityUtil.dip2px(context, 12);
        int top = DensityUtil.dip2px(context, 17.6f);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(left, top);
        holder.groupview_2.setLayoutParams(lp);

        // The two bar halves get width 0 with weights pickred+1 and pickblue+1. The space left
        // beside groupview_2 is split by those weights, so a zero count still gets a share. For
        // pickred 3 and pickblue 1, the weights are 4 and 2 and the red half gets two thirds. The
        // percentage label from getnum for the same counts shows 63, since its +2 offsets differ
        // from the +1 weights here.
        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(0, top, list.get(position).getPickred() + 1);
        holder.groupview_1.setLayoutParams(lp1);

        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(0, top, list.get(position).getPickblue() + 1);
        holder.groupview_3.setLayoutParams(lp2);
    }

    // pdxb becomes 1 when the start time is more than seven days away, otherwise 2
    private void getpd(String starttime) {
        // Reset first so that a value left by the previously bound row cannot survive a null or
        // unparsable time.
        pdxb = 0;
        if (starttime != null) {
            try {
                // The pattern must match the server's start time text exactly, for example
                // "yyyy-MM-dd HH:mm:ss" with 24-hour hours. The text is parsed in the device's
                // default time zone.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date = sdf.parse(starttime);
                // Milliseconds from now until the start; the result is negative once the start has
                // passed.
                long ls = date.getTime() - new Date().getTime();
                // 86400000 * 7 is 604800000, which still fits in an int, so the threshold is
                // exactly seven days.
                if (ls > 86400000 * 7) {
                    pdxb = 1;
                } else {
                    pdxb = 2;
                }
            } catch (Exception e) {
                // Any parse failure is only logged and pdxb stays 0, which the caller treats as
                // hiding the row area.
                e.printStackTrace();
            }
        }

    }

    /**
     * Splits a start time into a zero-padded "MM-dd" part, a morning or afternoon marker and a
     * 12-hour time. It writes those three parts into the given views and returns them joined as
     * one string. The input must parse with the pattern below; on ParseException startTime stays
     * null before Calendar.setTime.
     */
    public static String gettime(String string, TextView tv_year, TextView tv_month, TextView tv_week) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date startTime = null;
        try {
            startTime = sdf.parse(string);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String time = "";
        // Calendar uses the default time zone, the same one SimpleDateFormat parsed in, so the
        // fields match the text.
        Calendar c = Calendar.getInstance();
        c.setTime(startTime);
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int date = c.get(Calendar.DATE);
        int hour = c.get(c.HOUR_OF_DAY);
        int minute = c.get(c.MINUTE);
        // On the hour, the time part ends in ":00". Otherwise the minute is appended as a plain
        // int, so 14:30 becomes "2:30".
        if (minute == 0) {
            // From hour 12 on, the afternoon marker is used and 12 is subtracted: 12 gives 0 and
            // 23 gives 11. Hours 0 to 11 keep their value with the morning marker.
            if (hour >= 12) {
                //下午
                int hour2 = hour - 12;
                // Calendar.MONTH counts from 0, hence month + 1. A leading "0" is added when the
                // month is below 10, so month field 2 gives "03".
                if ((month + 1) < 10) {
                    // The day of the month is padded the same way, so day 5 gives "-05" and day 12
                    // gives "-12".
                    if (date < 10) {
                        time = "0" + (month + 1) + "-0" + date + "日下午" + (hour2) + ":00";
                        tv_year.setText("0" + (month + 1) + "-0" + date);
                        tv_month.setText("日下午");
                        tv_week.setText((hour2) + ":00");
                    } else {
                        time = "0" + (month + 1) + "-" + date + "日下午" + (hour2) + ":00";
                        tv_year.setText("0" + (month + 1) + "-" + date);
                        tv_month.setText("日下午");
                        tv_week.setText((hour2) + ":00");
                    }
                } else {
                    if (date < 10) {
                        time = (month + 1) + "-0" + date + "日下午" + (hour2) + ":00";
                        tv_year.setText((month + 1) + "-0" + date);
                        tv_month.setText("日下午");
                        tv_week.setText((hour2) + ":00");
                    } else {
                        time = (month + 1) + "-" + date + "日下午" + (hour2) + ":00";
                        tv_year.setText((month + 1) + "-" + date);
                        tv_month.setText("日下午");
                        tv_week.setText((hour2) + ":00");
                    }
                }
            } else {
                //上午
                if ((month + 1) < 10) {
                    if (date < 10) {
                        time = "0" + (month + 1) + "-0" + date + "日上午" + hour + ":00";
                        tv_year.setText("0" + (month + 1) + "-0" + date);
                        tv_month.setText("日上午");
                        tv_week.setText(hour + ":00");
                    } else {
                        time = "0" + (month + 1) + "-" + date + "日上午" + hour + ":00";
                        tv_year.setText("0" + (month + 1) + "-" + date);
                        tv_month.setText("日上午");
                        tv_week.setText(hour + ":00");
                    }
                } else {
                    if (date < 10) {
                        time = (month + 1) + "-0" + date + "日上午" + hour + ":00";
                        tv_year.setText((month + 1) + "-0" + date);
                        tv_month.setText("日上午");
                        tv_week.setText(hour + ":00");
                    } else {
                        time = (month + 1) + "-" + date + "日上午" + hour + ":00";
                        tv_year.setText((month + 1) + "-" + date);
                        tv_month.setText("日上午");
                        tv_week.setText(hour + ":00");
                    }
                }
            }
        } else {
            if (hour >= 12) {
                //下午
                int hour2 = hour - 12;
                if ((month + 1) < 10) {
                    if (date < 10) {
                        time = "0" + (month + 1) + "-0" + date + "日下午" + (hour2) + ":" + minute;
                        tv_year.setText("0" + (month + 1) + "-0" + date);
                        tv_month.setText("日下午");
                        tv_week.setText((hour2) + ":" + minute);
                    } else {
                        time = "0" + (month + 1) + "-" + date + "日下午" + (hour2) + ":" + minute;
                        tv_year.setText("0" + (month + 1) + "-" + date);
                        tv_month.setText("日下午");
                        tv_week.setText((hour2) + ":" + minute);
                    }
                } else {
                    if (date < 10) {
                        time = (month + 1) + "-0" + date + "日下午" + (hour2) + ":" + minute;
                        tv_year.setText((month + 1) + "-0" + date);
                        tv_month.setText("日下午");
                        tv_week.setText((hour2) + ":" + minute);
                    } else {
                        time = (month + 1) + "-" + date + "日下午" + (hour2) + ":" + minute;
                        tv_year.setText((month + 1) + "-" + date);
                        tv_month.setText("日下午");
                        tv_week.setText((hour2) + ":" + minute);
                    }

                }
            } else {
                //上午
                if ((month + 1) < 10) {
                    if (date < 10) {
                        time = "0" + (month + 1) + "-0" + date + "日上午" + hour + ":" + minute;
                        tv_year.setText("0" + (month + 1) + "-0" + date);
                        tv_month.setText("日上午");
                        tv_week.setText(hour + ":" + minute);
                    } else {
                        time = "0" + (month + 1) + "-" + date + "日上午" + hour + ":" + minute;
                        tv_year.setText("0" + (month + 1) + "-" + date);
                        tv_month.setText("日上午");
                        tv_week.setText(hour + ":" + minute);
                    }
                } else {
                    if (date < 10) {
                        time = (month + 1) + "-0" + date + "日上午" + hour + ":" + minute;
                        tv_year.setText((month + 1) + "-0" + date);
                        tv_month.setText("日上午");
                        tv_week.setText(hour + ":" + minute);
                    } else {
                        time = (month + 1) + "-" + date + "日上午" + hour + ":" + minute;
                        tv_year.setText((month + 1) + "-" + date);
                        tv_month.setText("日上午");
                        tv_week.setText(hour + ":" + minute);
                    }
                }
            }
        }


        // Holds the same text as the three views, concatenated. It stays "" only if no branch ran,
        // and the branches cover every hour and minute.
        return time;

    }

    /**
     * Returns one side's share in percent, rounded to a whole number. Both inputs are raised by 1
     * first; a == 1 selects num1's share and any other value selects num2's. For num1 1 and num2
     * 1, s1 and s2 are 2 each and both shares are "50".
     */
    public static String getnum(int num1, int num2, int a) {
        int s1 = num1 + 1;
        int s2 = num2 + 1;
        String number = null;
        Integer s = s1 + s2;
        NumberFormat numberFormat = NumberFormat.getInstance();
        // With no fraction digits, NumberFormat rounds half-even by default: 16.67 gives "17" and
        // 83.33 gives "83". The result never exceeds 100, so no grouping separator appears.
        numberFormat.setMaximumFractionDigits(0);
        if (a == 1) {
            // Float division avoids integer truncation. With the bind-time arguments each count is
            // at least 2, so s is at least 4 and never 0.
            number = numberFormat.format((float) s1 / (float) s.intValue() * 100);
        } else {
            number = numberFormat.format((float) s2 / (float) s.intValue() * 100);
        }
        return number;
    }


    @Override
    public int getItemCount() {
        // One row per entry; read from the live list on each call.
        return list.size();
    }

    /**
     * Looks up every child view once per inflated row so rebinding a recycled row only sets
     * values. The ids must all exist in qunpk_adapter_layout with the cast types shown.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView yuyue_tv;
        TextView shige_tv;
        RoundImageView qun_img;
        RoundImageView qun_img2;
        TextView qunname_tv, qunname_tv2;
        TextView qunzhuname_tv, qunzhuname_tv2;
        TextView qunnum_tv, qunnum_tv2;
        TextView qunbq_tv, qunbq_tv2;

        LinearLayout ll_layout;
        View groupview_1;
        View groupview_2;
        View groupview_3;
        LinearLayout ll_jingdu;
        LinearLayout ll_xuanzhe;
        TextView tv_bname, tv_aname;
        TextView tv_anum, tv_bnum;
        TextView tv_pkdata;
        LinearLayout zuo_ll;
        LinearLayout ll_layout2;
        ImageView pk_imgxing;
        TextView data1;
        TextView data2;
        TextView data3;
        LinearLayout data_ly;
        RoundImageView xingqun_img1;
        RoundImageView xingqun_img2;

        public ViewHolder(View view) {
            super(view);
            yuyue_tv = (TextView) view.findViewById(R.id.yuyue_tv);
            shige_tv = (TextView) view.findViewById(R.id.shige_tv);
            qun_img = (RoundImageView) view.findViewById(R.id.qun_img);
            qun_img2 = (RoundImageView) view.findViewById(R.id.qun_img2);
            qunname_tv = (TextView) view.findViewById(R.id.qunname_tv);
            qunname_tv2 = (TextView) view.findViewById(R.id.qunname_tv2);
            qunzhuname_tv = (TextView) view.findViewById(R.id.qunzhuname_tv);
            qunzhuname_tv2 = (TextView) view.findViewById(R.id.qunzhuname_tv2);
            qunnum_tv = (TextView) view.findViewById(R.id.qunnum_tv);
            qunnum_tv2 = (TextView) view.findViewById(R.id.qunnum_tv2);
            qunbq_tv = (TextView) view.findViewById(R.id.qunbq_tv);
            qunbq_tv2 = (TextView) view.findViewById(R.id.qunbq_tv2);
            ll_layout = (LinearLayout) view.findViewById(R.id.ll_layout);
            groupview_1 = view.findViewById(R.id.groupview_1);
            groupview_2 = view.findViewById(R.id.groupview_2);
            groupview_3 = view.findViewById(R.id.groupview_3);
            ll_jingdu = (LinearLayout) view.findViewById(R.id.ll_jingdu);
            ll_xuanzhe = (LinearLayout) view.findViewById(R.id.ll_xuanzhe);

            tv_bname = (TextView) view.findViewById(R.id.tv_bname);
            tv_aname = (TextView) view.findViewById(R.id.tv_aname);
            tv_anum = (TextView) view.findViewById(R.id.tv_anum);
            tv_bnum = (TextView) view.findViewById(R.id.tv_bnum);
            tv_pkdata = (TextView) view.findViewById(R.id.tv_pkdata);
            zuo_ll = (LinearLayout) view.findViewById(R.id.zuo_ll);
            ll_layout2 = (LinearLayout) view.findViewById(R.id.ll_layout2);

            pk_imgxing = (ImageView) view.findViewById(R.id.pk_imgxing);

            data1 = (TextView) view.findViewById(R.id.data1);
            data2 = (TextView) view.findViewById(R.id.data2);
            data3 = (TextView) view.findViewById(R.id.data3);
            data_ly = (LinearLayout) view.findViewById(R.id.data_ly);
            xingqun_img1 = (RoundImageView) view.findViewById(R.id.xingqun_img1);
            xingqun_img2 = (RoundImageView) view.findViewById(R.id.xingqun_img2);
        }
    }

    /**
     * Callbacks for row taps. onClickPkYuYue and onClickA receive the entry id, and onClickA also
     * gets 1 for the red name or 2 for the blue name. onClick2 receives the adapter position.
     * onClick3 receives the entry id and then the position.
     */
    public interface OnItemClickListener {
        void onClickPkYuYue(int tid);

        void onClick2(int a);

        void onClick3(int a, int pd);

        void onClickA(int tid, int pd);
    }

    /**
     * Can be called before or after binding, since handlers read the field at tap time. Passing
     * null turns the listener callbacks off.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

}

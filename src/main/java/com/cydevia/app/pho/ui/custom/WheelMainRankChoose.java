/*
 * Builds a year, month and week picker from three WheelView children of the given layout view and
 * formats the chosen values as a dash-separated string. One of the init methods must run before
 * getTime, because only they look up the wheels and give them adapters. They copy the given year
 * and month into the static END_YEAR and END_MONTH, so those bounds are shared by every instance.
 * A year listener then rebuilds the month wheel from them on each year change. Wheel positions are
 * zero-based, so a year is read back as index plus START_YEAR and a month as index plus 1.
 */
package com.cydevia.app.pho.ui.custom;

import android.view.View;

import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.adapter.ArrayWheelAddp;
import com.cydevia.app.pho.ui.adapter.NumericWheelAddp;
import com.cydevia.app.pho.ui.tools.OnWheelChangedListener;

public class WheelMainRankChoose {

    private View view;
    private WheelView wv_year;
    private WheelView wv_month;
    private WheelView wv_week;
    public int screenheight;
    private String[] weeks;
    private String[] weekStr;

    public View getView() {
        return view;
    }

    /**
     * Bounds of the year wheel, where item i stands for year START_YEAR + i; with 2014 and 2016
     * the wheel holds three items. Each init call overwrites END_YEAR with its year argument.
     */
    private static int START_YEAR = 2014, END_YEAR = 2016;
    private static int END_MONTH = 1;

    public void setView(View view) {
        this.view = view;
    }

    public static int getSTART_YEAR() {
        return START_YEAR;
    }

    public static void setSTART_YEAR(int START_YEAR) {
        WheelMainRankChoose.START_YEAR = START_YEAR;
    }

    public static int getEND_YEAR() {
        return END_YEAR;
    }

    public static void setEND_YEAR(int END_YEAR) {
        WheelMainRankChoose.END_YEAR = END_YEAR;
    }

    public WheelMainRankChoose(View view) {
        super();
        this.view = view;
        // With false, getTime pads the month to two digits.
        hasSelectTime = false;
        setView(view);
    }

    public WheelMainRankChoose(View view, boolean hasSelectTime) {
        super();
        this.view = view;
        this.hasSelectTime = hasSelectTime;
        setView(view);
    }

    public void initDateTimePicker(int year, int month) {
        this.initDateTimePicker(year, month,  0);
    }
    public void initWeekTimePicker(int year, int month, int week) {
        this.initWeekTimePicker(year, month, week, 0);
    }
    /**
     * The year must not be below START_YEAR and the month must be 1 to 12. The week count must be
     * at most 4, the length of weekStr, or the copy loop throws ArrayIndexOutOfBoundsException.
     */
    private void initWeekTimePicker(int year, int month, int week, int day) {
        END_YEAR = year;
        END_MONTH = month;
        // 年
        wv_year = (WheelView) view.findViewById(R.id.year_choose);
        NumericWheelAddp numericWheelAdp = new NumericWheelAddp(START_YEAR, END_YEAR);
        wv_year.setAdapter(numericWheelAdp);// 设置"年"的显示数据
        wv_year.setCyclic(false);// 不循环滚动
        wv_year.setLabel("年");// 添加文字
        // The year is turned into a zero-based position, so 2016 with START_YEAR 2014 selects item
        // 2.
        wv_year.setCurrentItem((year - START_YEAR));// 初始化时显示的数据

        // 月
        wv_month = (WheelView) view.findViewById(R.id.mon_choose);
        // The starting month wheel runs from 1 to the given month, so month 5 gives items 1 to 5
        // and position 4 selects 5.
        NumericWheelAddp numericWheelAdp1 = new NumericWheelAddp(1, END_MONTH);
        wv_month.setAdapter(numericWheelAdp1);
        wv_month.setCyclic(false);// 不循环滚动
        wv_month.setLabel("月");// 添加文字
        wv_month.setCurrentItem((month - 1));

        //周
        weekStr = new String[]{"第1","第2","第3","第4"};
        // Only the first week labels are kept, so a week of 2 leaves two labels, and position week
        // - 1 below selects the last of them.
        weeks = new String[week];
        for (int i = 0; i < week; i++) {
            weeks[i] = weekStr[i];
        }

        wv_week = (WheelView) view.findViewById(R.id.week_choose);
        ArrayWheelAddp arrayWheelAddp = new ArrayWheelAddp(weeks,4);
        wv_week.setAdapter(arrayWheelAddp);
        wv_week.setCyclic(false);// 不循环滚动
        wv_week.setLabel("周");// 添加文字
        wv_week.setCurrentItem((week - 1));// 初始化时显示的数据
        // 添加"年"监听
        OnWheelChangedListener wheelListener_year = new OnWheelChangedListener() {
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // Turns the wheel position back into a year before comparing it with the bounds.
                int year_num = newValue + START_YEAR;
                // The first year offers months 7 to 12, the end year 1 to END_MONTH, and any other
                // year all 12. With 2014 to 2016 and END_MONTH 3, choosing 2015 shows 1 to 12 and
                // choosing 2016 shows 1 to 3.
                if (year_num == START_YEAR) {
                    NumericWheelAddp addp = new NumericWheelAddp(7, 12);
                    wv_month.setAdapter(addp);
                } else if (year_num == END_YEAR) {
                    NumericWheelAddp addp = new NumericWheelAddp(1, END_MONTH);
                    wv_month.setAdapter(addp);
                }else{
                    NumericWheelAddp addp = new NumericWheelAddp(1, 12);
                    wv_month.setAdapter(addp);
                }

            }
        };
        // 添加"月"监听
        OnWheelChangedListener wheelListener_month = new OnWheelChangedListener() {
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // Any month change replaces the week labels with the plain numbers 1 to 4,
                // whatever week count was given at init.
                NumericWheelAddp addp = new NumericWheelAddp(1, 4);
                wv_week.setAdapter(addp);
            }
        };
        wv_year.addChangingListener(wheelListener_year);
        wv_month.addChangingListener(wheelListener_month);


    }

    /**
     * Sets up the year and month wheels as the week picker does, but gives the week wheel the
     * numbers 1 to 4, adds no month listener and hides that wheel at the end.
     */
    public void initDateTimePicker(int year, int month, int day) {
        END_YEAR = year;
        END_MONTH = month;
        // 年
        wv_year = (WheelView) view.findViewById(R.id.year_choose);
        NumericWheelAddp numericWheelAdp = new NumericWheelAddp(START_YEAR, END_YEAR);
        wv_year.setAdapter(numericWheelAdp);// 设置"年"的显示数据
        wv_year.setCyclic(false);// 不循环滚动
        wv_year.setLabel("年");// 添加文字
        wv_year.setCurrentItem((year - START_YEAR));// 初始化时显示的数据

        // 月
        wv_month = (WheelView) view.findViewById(R.id.mon_choose);
        NumericWheelAddp numericWheelAdp1 = new NumericWheelAddp(1, END_MONTH);
        wv_month.setAdapter(numericWheelAdp1);
        wv_month.setCyclic(false);// 不循环滚动
        wv_month.setLabel("月");// 添加文字
        wv_month.setCurrentItem((month - 1));

        //周
        wv_week = (WheelView) view.findViewById(R.id.week_choose);
        NumericWheelAddp numericWheelAdp2 = new NumericWheelAddp(1, 4);
        wv_week.setAdapter(numericWheelAdp2);
        wv_week.setCyclic(false);// 不循环滚动
        wv_week.setLabel("周");// 添加文字

        // 添加"年"监听
        OnWheelChangedListener wheelListener_year = new OnWheelChangedListener() {
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                int year_num = newValue + START_YEAR;
                if (year_num == START_YEAR) {
                    NumericWheelAddp addp = new NumericWheelAddp(7, 12);
                    wv_month.setAdapter(addp);
                } else if (year_num == END_YEAR) {
                    NumericWheelAddp addp = new NumericWheelAddp(1, END_MONTH);
                    wv_month.setAdapter(addp);
                }else{
                    NumericWheelAddp addp = new NumericWheelAddp(1, 12);
                    wv_month.setAdapter(addp);
                }
            }
        };
        wv_year.addChangingListener(wheelListener_year);


        // GONE also removes the wheel from layout, yet getTime still appends its current position.
        wv_week.setVisibility(View.GONE);
    }

    private boolean hasSelectTime;

    public String getTime() {
        StringBuffer sb = new StringBuffer();
        // A false flag gives a zero-padded month such as 03, and a true flag gives the bare number
        // 3.
        if (!hasSelectTime) {
            String month;
            if((wv_month.getCurrentItem() + 1)<10){
                month = "0"+(wv_month.getCurrentItem() + 1);
            }else{
                month = ""+(wv_month.getCurrentItem() + 1);
            }
            // With START_YEAR 2014, year item 1, month item 2 and week item 0, this yields
            // 2015-03-0, the week part being a zero-based position.
            sb.append((wv_year.getCurrentItem() + START_YEAR)).append("-").append(month).append("-").append(wv_week.getCurrentItem());
        } else {
            sb.append((wv_year.getCurrentItem() + START_YEAR)).append("-").append(wv_month.getCurrentItem() + 1).append("-").append(wv_week.getCurrentItem());
        }
        return sb.toString();
    }

}

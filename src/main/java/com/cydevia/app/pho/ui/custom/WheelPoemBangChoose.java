/*
 * Builds a year, month and week picker over three WheelView children of the given layout view and
 * returns the choice as a year-month-week string. initWeekTimePicker must run before getTime. It
 * stores its end point in the static END_YEAR, END_MONTH and END_WEEK and fills the wheels up to
 * that point. Its year and month listeners rebuild the lower wheels on each change. In the end
 * year the month wheel stops at END_MONTH, and in the end month of that year the week wheel stops
 * at the given week count. Wheel positions are zero-based, so values are read back by adding
 * START_YEAR or 1.
 */
package com.cydevia.app.pho.ui.custom;

import android.util.Log;
import android.view.View;

import java.util.Arrays;

import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.adapter.ArrayWheelAddp;
import com.cydevia.app.pho.ui.adapter.NumericWheelAddp;
import com.cydevia.app.pho.ui.tools.OnWheelChangedListener;

public class WheelPoemBangChoose {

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
     * Both bounds start at 2017, so the year wheel holds a single item until init raises END_YEAR.
     * Nothing in this class changes START_YEAR.
     */
    private static int START_YEAR = 2017, END_YEAR = 2017;
    private static int END_MONTH = 1;
    private static int END_WEEK = 0;
    public void setView(View view) {
        this.view = view;
    }


    public WheelPoemBangChoose(View view) {
        super();
        this.view = view;
        hasSelectTime = false;
        setView(view);
    }

    public WheelPoemBangChoose(View view, boolean hasSelectTime) {
        super();
        this.view = view;
        this.hasSelectTime = hasSelectTime;
        setView(view);
    }


    public void initWeekTimePicker(int year, int month, int week) {
        this.initWeekTimePicker(year, month, week, 0);
    }

    /**
     * The year must not be below START_YEAR, the month must be 1 to 12, and the week count must be
     * at most 4. A larger count overruns weekStr and throws.
     */
    private void initWeekTimePicker(int year, int month, int week, int day) {
        END_YEAR = year;
        END_MONTH = month;
        END_WEEK  = week;
        // 年
        wv_year = (WheelView) view.findViewById(R.id.year_choose);
        NumericWheelAddp numericWheelAdp = new NumericWheelAddp(START_YEAR, END_YEAR);
        wv_year.setAdapter(numericWheelAdp);// 设置"年"的显示数据
        wv_year.setCyclic(false);// 不循环滚动
        wv_year.setLabel("年");// 添加文字
        // For example, year 2018 with START_YEAR 2017 selects item 1.
        wv_year.setCurrentItem((year - START_YEAR));// 初始化时显示的数据

        // 月
        wv_month = (WheelView) view.findViewById(R.id.mon_choose);
        NumericWheelAddp numericWheelAdp1 = new NumericWheelAddp(1, END_MONTH);
        wv_month.setAdapter(numericWheelAdp1);
        wv_month.setCyclic(false);// 不循环滚动
        wv_month.setLabel("月");// 添加文字
        wv_month.setCurrentItem((month - 1));

        //周
        weekStr = new String[]{"第1","第2","第3","第4"};
        // Keeps only the first week labels, so a week of 3 shows three labels, and position week -
        // 1 below selects the last one.
        weeks = new String[week];
        for (int i = 0; i < week; i++) {
            weeks[i] = weekStr[i];
        }

        ArrayWheelAddp arrayWheelAddp = new ArrayWheelAddp(weeks,4);
        wv_week = (WheelView) view.findViewById(R.id.week_choose);
        wv_week.setAdapter(arrayWheelAddp);
        wv_week.setLabel("周");// 添加文字
        wv_week.setCyclic(false);// 不循环滚动
        wv_week.setCurrentItem((week - 1));// 初始化时显示的数据
        // 添加"年"监听
        OnWheelChangedListener wheelListener_year = new OnWheelChangedListener() {
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                int year_num = newValue + START_YEAR;
                // When the start and end years are the same, the first year is also the end year,
                // so its months are capped at END_MONTH. Otherwise all 12 months show.
                if (year_num == START_YEAR) {

                    if (START_YEAR == END_YEAR) {
                        //结束点的年份和月份
                        NumericWheelAddp addp = new NumericWheelAddp(1, END_MONTH);
                        wv_month.setAdapter(addp);
                    } else {
                        NumericWheelAddp addp = new NumericWheelAddp(1, 12);
                        wv_month.setAdapter(addp);
                    }
                    // Leaving for a year that is not the end year restores all four week labels
                    // and moves to the first one.
                    weekStr = new String[]{"第1","第2","第3","第4"};
                    weeks = new String[4];
                    for (int i = 0; i < 4; i++) {
                        weeks[i] = weekStr[i];
                    }
                    wv_week = (WheelView) view.findViewById(R.id.week_choose);
                    ArrayWheelAddp arrayWheelAddp2 = new ArrayWheelAddp(weeks,4);
                    wv_week.setAdapter(arrayWheelAddp2);
                    wv_week.setLabel("周");// 添加文字
                    wv_week.setCyclic(false);// 不循环滚动
                    wv_week.setCurrentItem(0);// 初始化时显示的数据
                } else if (year_num == END_YEAR) {
                    NumericWheelAddp addp = new NumericWheelAddp(1, END_MONTH);
                    wv_month.setAdapter(addp);
                    wv_month.setCurrentItem((month - 1));

                    weekStr = new String[]{"第1","第2","第3","第4"};
                    weeks = new String[week];
                    for (int i = 0; i < week; i++) {
                        weeks[i] = weekStr[i];
                    }
                    wv_week = (WheelView) view.findViewById(R.id.week_choose);
                    ArrayWheelAddp arrayWheelAddp2 = new ArrayWheelAddp(weeks,4);
                    wv_week.setAdapter(arrayWheelAddp2);
                    wv_week.setLabel("周");// 添加文字
                    wv_week.setCyclic(false);// 不循环滚动
                    wv_week.setCurrentItem(0);// 初始化时显示的数据
                }else{
                    // Years strictly between the bounds get all 12 months and four weeks.
                    NumericWheelAddp addp = new NumericWheelAddp(1, 12);
                    wv_month.setAdapter(addp);

                    weekStr = new String[]{"第1","第2","第3","第4"};
                    weeks = new String[4];
                    for (int i = 0; i < 4; i++) {
                        weeks[i] = weekStr[i];
                    }
                    wv_week = (WheelView) view.findViewById(R.id.week_choose);
                    ArrayWheelAddp arrayWheelAddp2 = new ArrayWheelAddp(weeks,4);
                    wv_week.setAdapter(arrayWheelAddp2);
                    wv_week.setLabel("周");// 添加文字
                    wv_week.setCyclic(false);// 不循环滚动
                    wv_week.setCurrentItem(0);// 初始化时显示的数据
                }

            }
        };
        // 添加"月"监听
        OnWheelChangedListener wheelListener_month = new OnWheelChangedListener() {
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                Log.i("rrrr",oldValue+",,"+newValue+"&&"+wv_month.getCurrentItem());
                // Uses the full four labels, except in the end month of the end year, where the
                // weeks stay limited to the count given at init.
                String[] labels = weekStr;
                // newValue is the zero-based month position, so END_MONTH 5 matches position 4.
                if (wv_year.getCurrentItem() + START_YEAR == END_YEAR && newValue == END_MONTH - 1) {
                    // Arrays.copyOf truncates the four labels to the init week count, so a count
                    // of 2 leaves the first two.
                    labels = Arrays.copyOf(weekStr, week);
                }
                ArrayWheelAddp arrayWheelAddp = new ArrayWheelAddp(labels,4);
                wv_week.setAdapter(arrayWheelAddp);
            }
        };
        wv_year.addChangingListener(wheelListener_year);
        wv_month.addChangingListener(wheelListener_month);


    }

    private boolean hasSelectTime;


    /**
     * The month is always padded to two digits. The week part is the zero-based position of the
     * week wheel, so year item 0, month item 4 and week item 1 give 2017-05-1.
     */
    public String getTime() {
        StringBuffer sb = new StringBuffer();
        String month;
        if((wv_month.getCurrentItem() + 1)<10){
            month = "0"+(wv_month.getCurrentItem() + 1);
        }else{
            month = ""+(wv_month.getCurrentItem() + 1);
        }
        sb.append((wv_year.getCurrentItem() + START_YEAR)).append("-").append(month).append("-").append(wv_week.getCurrentItem());
        return sb.toString();
    }

}

/*
 * Builds the bar in code rather than from a layout: two padded ImageViews pinned to the left and
 * right edges, and a vertical LinearLayout centred in the bar that holds the title and subtitle
 * TextViews. The setters reach these children only through the four final fields, so callers
 * change text, colour, icon, visibility and click handling after construction. The listener
 * setters wrap the bar's no-argument interfaces in ordinary view click listeners.
 */
package com.easemob.redpacketui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.redpacketui.R;

/**
 * The wallet's title bar: a back button on the left, title and subtitle in the middle and a close
 * button on the right.
 */
public class RPTitleBar extends RelativeLayout {

    /**
     * Assigned once in the two-argument constructor, which the one-argument constructor delegates
     * to, so every bar has all four.
     */
    private final ImageView leftImage;
    private final ImageView rightImage;
    private final TextView titleView;
    private final TextView subTitleView;

    /**
     * Callbacks get no View argument. Each new set replaces the last, because a view keeps one
     * click listener.
     */
    public interface OnLeftLayoutClickListener {
        void onClick();
    }

    public interface OnRightImageLayoutClickListener {
        void onClick();
    }

    public RPTitleBar(Context context) {
        // Null attrs takes the same construction path, so a bar made in code matches one inflated
        // from XML.
        this(context, null);
    }

    public RPTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 12 dp converted to pixels and truncated by the cast: at density 2.75 this gives 33 px.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        leftImage = new ImageView(context);
        // Fixed ids let code outside the bar find these children with findViewById.
        leftImage.setId(R.id.rp_title_left);
        leftImage.setImageResource(R.drawable.rp_back_arrow_yellow);
        leftImage.setContentDescription(context.getString(R.string.rp_back));
        leftImage.setPadding(padding, padding, padding, padding);
        // MATCH_PARENT height makes the tap area as tall as the bar.
        LayoutParams leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        leftParams.addRule(ALIGN_PARENT_LEFT);
        addView(leftImage, leftParams);

        rightImage = new ImageView(context);
        rightImage.setId(R.id.rp_title_right);
        rightImage.setImageResource(R.drawable.rp_close);
        rightImage.setContentDescription(context.getString(R.string.rp_close));
        rightImage.setPadding(padding, padding, padding, padding);
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        addView(rightImage, rightParams);

        LinearLayout middle = new LinearLayout(context);
        middle.setOrientation(LinearLayout.VERTICAL);
        middle.setGravity(Gravity.CENTER);
        titleView = new TextView(context);
        titleView.setId(R.id.rp_title_text);
        titleView.setTextSize(18);
        titleView.setText(R.string.title_small_change);
        // The subtitle starts with no text and stays VISIBLE until a caller hides it.
        subTitleView = new TextView(context);
        subTitleView.setId(R.id.rp_subtitle_text);
        subTitleView.setTextSize(11);
        middle.addView(titleView);
        middle.addView(subTitleView);
        LayoutParams middleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        // The block is centred on the whole bar, not between the buttons, so a long title can run
        // under them.
        middleParams.addRule(CENTER_IN_PARENT);
        addView(middle, middleParams);
        // A 48 dp floor: at density 3.0 the bar is at least 144 px tall whatever its content.
        setMinimumHeight((int) (48 * getResources().getDisplayMetrics().density));
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setSubTitle(String subTitle) {
        // Setting text also shows the subtitle, undoing an earlier setSubTitleVisibility(GONE).
        subTitleView.setText(subTitle);
        subTitleView.setVisibility(VISIBLE);
    }

    /**
     * Takes View.VISIBLE, INVISIBLE or GONE.
     */
    public void setSubTitleVisibility(int visibility) {
        subTitleView.setVisibility(visibility);
    }

    public void setTitleColor(int color) {
        titleView.setTextColor(color);
    }

    public void setSubTitleColor(int color) {
        subTitleView.setTextColor(color);
    }

    public void setLeftImageResource(int resId) {
        leftImage.setImageResource(resId);
    }

    public void setLeftLayoutVisibility(int visibility) {
        leftImage.setVisibility(visibility);
    }

    public void setRightImageLayoutVisibility(int visibility) {
        rightImage.setVisibility(visibility);
    }

    /**
     * The wrapper drops the View argument and calls listener on each click, so listener must be
     * non-null by the time a click arrives.
     */
    public void setLeftLayoutClickListener(final OnLeftLayoutClickListener listener) {
        leftImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick();
            }
        });
    }

    public void setRightImageLayoutClickListener(final OnRightImageLayoutClickListener listener) {
        rightImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick();
            }
        });
    }
}

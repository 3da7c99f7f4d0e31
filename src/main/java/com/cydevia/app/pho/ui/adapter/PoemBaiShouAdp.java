/*
 * Feeds a RecyclerView of poem works, and each row shows a picture, the poem text and the two
 * authors' labelled names. onBindViewHolder sets the plain poem text first and then, by the item's
 * getDingzhishi value, rewrites it in place with red spans. Value 1 reds the first character of
 * each line, 3 the last character of each line, and 4, 6, 7, 8, 9, 11 and 12 the whole first
 * non-empty line. Both span helpers read the text back from the TextView, so they only work after
 * that setText call.
 */
package com.cydevia.app.pho.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.beans.NewWorksBean;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.network.LoadImage;

import java.util.List;

public class PoemBaiShouAdp extends RecyclerView.Adapter<PoemBaiShouAdp.PoemBaiHolder> {
    private Context context;
    private List<NewWorksBean> list;
    /**
     * Cached from the constructor's context to build the localized poem and picture labels on each
     * bind.
     */
    private Resources resources;

    public PoemBaiShouAdp(Context context,  List<NewWorksBean> list) {
        this.context = context;
        this.list = list;
        resources = context.getResources();
    }


    @Override
    public PoemBaiHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflating against parent with attachToRoot false keeps the XML layout params while
        // leaving RecyclerView to attach the row itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.poem_baishou_item, parent, false);
        PoemBaiHolder viewHolder = new PoemBaiHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(PoemBaiHolder holder, int position) {
        NewWorksBean item = list.get(position);
        // The image address is relative, so it is prefixed with Constant.URL_BASE.
        LoadImage.LoadPic(Constant.URL_BASE + item.getImageAddress(), holder.img);
        // Setting fresh plain text on every bind also discards spans left over from the row's
        // previous item.
        holder.poem_tv.setText(item.getContent());
        holder.poem_name.setText(resources.getString(R.string.poem_poem) + ":" + item.getUserTwoName());
        holder.pic_name.setText(resources.getString(R.string.tu) + ":" + item.getUserOneName());
        if (item.getDingzhishi() == 1) {  //首字常亮
            startlight(holder.poem_tv, 1);
        } else if (item.getDingzhishi() == 3) { //接字常亮
            startlight(holder.poem_tv, 3);
        }
        // Values 1 and 3 are not in this set, so at most one highlight style applies per bind.
        int editedState = item.getDingzhishi();
        if (editedState == 4 || editedState == 6 || editedState == 7 || editedState == 8 || editedState == 9 || editedState == 11 || editedState == 12) {
            endlight(holder.poem_tv);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no bind is attempted.
        return list != null ? list.size() : 0;
    }

    /**
     * Holds the four row views, which are looked up once when the holder is created.
     */
    public class PoemBaiHolder extends RecyclerView.ViewHolder {
        public ImageView img;
        public TextView poem_tv, poem_name, pic_name;

        public PoemBaiHolder(View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.poem_baishou_item_img);
            poem_tv = itemView.findViewById(R.id.poem_baishou_item_poemtv);
            pic_name = itemView.findViewById(R.id.poem_baishou_item_pic_name);
            poem_name = itemView.findViewById(R.id.poem_baishou_item_poemname);
        }
    }

    private void endlight(TextView textView) {
        // Unlike startlight, this does not trim the text, so the loop below skips leading blank
        // lines instead.
        String content = textView.getText().toString();
        if (TextUtils.isEmpty(content)) {
            return;
        }
        SpannableStringBuilder spannable = null;
        int first = 0;
        // The regex is a backslash followed by a newline character, which matches a newline, so
        // this splits on each line break. String.split drops trailing empty pieces.
        String[] split = content.split("\\\n");
        // Finds the first non-empty line, reds all of it and records its index. Blank lines before
        // it are left out of the result.
        for (int i = 0; i < split.length; i++) {
            SpannableStringBuilder lastbuiler;
            if (split[i].length() == 0) {
                continue;
            }
            lastbuiler = new SpannableStringBuilder(split[i]);
            lastbuiler.setSpan(new ForegroundColorSpan(Color.RED), 0, split[i].length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable = lastbuiler;
            first = i;
            break;
        }
        // Text made only of blank lines is left unchanged.
        if (spannable == null) {
            return;
        }
        SpannableStringBuilder build = new SpannableStringBuilder(spannable);
        // Later lines are rejoined with newlines unchanged, empty ones included. For example, an
        // empty line followed by A and B becomes a red A, a newline, then B.
        for (int i = first + 1; i < split.length; i++) {
            build = new SpannableStringBuilder(build).append("\n").append(split[i]);
        }
        textView.setText(build);

    }

    private void startlight(TextView textView, int i) {
        //1: 每行首字标红, 3: 每行末字标红(末尾为标点时取标点前一字)
        String content = textView.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            return;
        }
        // Starts empty, and every kept line is appended after a newline. The result therefore
        // begins with a newline, and blank lines are removed.
        SpannableStringBuilder spannable = new SpannableStringBuilder();
        String[] split = content.split("\\\n");
        for (int j = 0; j < split.length; j++) {
            if (split[j].length() == 0) {
                continue;
            }
            SpannableStringBuilder builder = new SpannableStringBuilder(split[j]);
            if (i == 1) {
                // Mode 1 spans index 0 to 1, which covers the first character.
                builder.setSpan(new ForegroundColorSpan(Color.RED), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (i == 3) {
                char c = 0;
                if (split[j].length() - 1 >= 0) {
                    c = split[j].charAt(split[j].length() - 1);
                }
                // A trailing comma, full stop, question mark, semicolon or exclamation mark, in
                // ASCII or full-width form, moves the span one character left. For 春眠不觉晓， (length
                // 6) the span is 4 to 5, covering 晓. A one-character line is never shifted, so a
                // lone punctuation mark is reddened itself.
                if (split[j].length() > 1 && (String.valueOf(c).equals("，") || String.valueOf(c).equals(",") || String.valueOf(c).equals("。") || String.valueOf(c).equals(".")
                        || String.valueOf(c).equals("?") || String.valueOf(c).equals("？") || String.valueOf(c).equals(";") || String.valueOf(c).equals("；")
                        || String.valueOf(c).equals("!") || String.valueOf(c).equals("！"))) {
                    builder.setSpan(new ForegroundColorSpan(Color.RED), split[j].length() - 2, split[j].length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    // Without trailing punctuation the span is the final character, for example 1
                    // to 2 for the line ab.
                    builder.setSpan(new ForegroundColorSpan(Color.RED), split[j].length() - 1, split[j].length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }

            spannable = new SpannableStringBuilder(spannable).append("\n").append(builder);
        }
        textView.setText(spannable);

    }

}

/*
 * Shows poem search results as one text row each, tinting the part of the title that matches the
 * typed query. The caller supplies results through the constructor or setData and the query
 * through setInputStr. getView picks a title based on the item's concrete type, strips the
 * book-title brackets, and colours the first match. setInputStr does not refresh the list, so the
 * query should be set before setData, or followed by a refresh, for the new query to show.
 */
package com.cydevia.app.pho.ui.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.UtilsKt;
import com.cydevia.app.pho.ui.beans.ChinesePoemInfo;
import com.cydevia.app.pho.ui.beans.ForeignPoemInfo;
import com.cydevia.app.pho.ui.beans.ISearchResultInfo;
import com.cydevia.app.pho.ui.beans.UserPoemInfo;

import java.util.List;

public class SearchAdapter extends BaseAdapter {
    private Activity context;
    private List<ISearchResultInfo> mList;
    /**
     * Holds the row being bound. It is reassigned at the start of every getView call, so it only
     * has meaning within that call.
     */
    private ViewHolder viewHolder;
    private boolean mIsFanti;
    private String mInputStr = "";

    public SearchAdapter(Activity context, List<ISearchResultInfo> mList) {
        this.context = context;
        this.mList = mList;
        // Read once here, so a later language change does not affect an adapter that already
        // exists.
        this.mIsFanti = UtilsKt.languageIsTW(context);
    }

    public void setInputStr(String mInputStr) {
        this.mInputStr = mInputStr;
    }

    public void setData(List<ISearchResultInfo> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList != null ? mList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mList != null ? mList.get(position) : 0;
    }

    @Override
    public long getItemId(int position) {
        return mList != null ? position : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_search_result, null);
            viewHolder = new ViewHolder();
            viewHolder.tvContent = convertView.findViewById(R.id.tv_content);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        String content = "";
        // An item of any other type leaves content empty, which gives a blank row.
        ISearchResultInfo item = mList.get(position);
        if (item instanceof UserPoemInfo) {
            content = ((UserPoemInfo) item).getTitleStr();
        } else if (item instanceof ChinesePoemInfo) {
            content = ((ChinesePoemInfo) item).getTitle();
        } else if (item instanceof ForeignPoemInfo) {
            content = mIsFanti ?
                    ((ForeignPoemInfo) item).getWorksnamecht() : ((ForeignPoemInfo) item).getWorksname();
        }
        // Removes the first 《 and every 》, so 《A》 becomes A. The match index below is taken on
        // this stripped text, so the highlight lines up with what is shown.
        content = content.replaceFirst("《","").replace("》","");
        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        spannableString.append(content);
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#7bcfa6"));
        // Only the first occurrence is tinted. For content "ABAB" and query "B", startIndex is 1
        // and the span covers [1, 2). A query not found in the title gives -1 and no span.
        int startIndex = content.indexOf(mInputStr);
        if (startIndex >= 0) {
            spannableString.setSpan(span, startIndex, startIndex + mInputStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        // Setting the text on the recycled holder overwrites the previous row's title and span.
        viewHolder.tvContent.setText(spannableString);
        return convertView;
    }

    static class ViewHolder {
        TextView tvContent;
    }
}

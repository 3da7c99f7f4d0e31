/*
 * ListView adapter over PoemBean rows. Each row shows getContentcht when languageIsTW is true and
 * getContent otherwise, the first ten characters of the creation time, and a delete button that is
 * visible only when tag is 1. A null list at construction becomes an empty ArrayList; setData
 * replaces the list and refreshes. A delete tap calls the optional listener with the row position
 * and the caption comment id.
 */
package com.cydevia.app.pho.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.UtilsKt;
import com.cydevia.app.pho.ui.beans.PoemBean;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * The caption poems a user has published (CaptionPoemAty): text and date a row, and a delete button
 * on one's own list (tag 1) that hands the row's position and poem id to the listener.
 */
public class CaptionPoemAdp extends BaseAdapter {

    public interface onClickPoemDeleteListener {
        void DeletePoem(int position, int PoemId);
    }

    private final Context context;
    private List<PoemBean> list;
    private final int tag;
    private onClickPoemDeleteListener listener;

    public CaptionPoemAdp(Context context, List<PoemBean> list, PullToRefreshListView listView, int tag) {
        this.context = context;
        // Using an empty list in place of null keeps getCount and getView from failing before any
        // data arrives.
        this.list = list == null ? new ArrayList<PoemBean>() : list;
        this.tag = tag;
    }

    public void setOnClickPoemDeleteListener(onClickPoemDeleteListener listener) {
        this.listener = listener;
    }

    /** Shows this list from now on; the screen keeps adding to and removing from the same list. */
    public void setData(List<PoemBean> list) {
        this.list = list;
        notifyDataSetChanged();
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

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.captionpoem_item, parent, false);
        }
        final PoemBean poem = list.get(position);
        ((TextView) convertView.findViewById(R.id.txtPoemContent)).setText(
                UtilsKt.languageIsTW(context) ? poem.getContentcht() : poem.getContent());
        // A 19-character time string is cut to its first 10 characters; a shorter or null string
        // is shown as it is.
        String time = poem.getCreateDateTime();
        ((TextView) convertView.findViewById(R.id.txtPoemTime)).setText(
                time != null && time.length() >= 10 ? time.substring(0, 10) : time);
        View delete = convertView.findViewById(R.id.txtPoemDelete);
        // Set on every bind; for any tag other than 1 the button is GONE.
        delete.setVisibility(tag == 1 ? View.VISIBLE : View.GONE);
        // The listener is rebuilt on each bind so it captures this row's position and poem, not
        // those of the row the view was recycled from.
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.DeletePoem(position, poem.getCaptionCommentId());
                }
            }
        });
        return convertView;
    }
}

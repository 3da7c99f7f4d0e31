/*
 * Fragment that shows one text handed to it when it is built. newInstance stores the string in the
 * argument Bundle under "data", and onCreateView inflates the layout, binds the text view and then
 * copies that argument into it through initView.
 */
package com.cydevia.app.pho.ui.activity.zhongguogushi.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;

public class ChildNotesFragment extends Fragment {


    private TextView tvDesc;

    private String mData;

    public static ChildNotesFragment newInstance(String desc) {
        ChildNotesFragment fragment = new ChildNotesFragment();
        Bundle args = new Bundle();
        args.putSerializable("data", desc);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_li_sao_notes, container, false);
        tvDesc   = (TextView) view.findViewById(R.id.tv_desc);
        initView();
        return view;
    }

    private void initView(){
        // Without an argument Bundle, as when the fragment is created directly rather than through
        // newInstance, the text view keeps its layout default.
        if (getArguments() != null) {
            mData = (String) getArguments().getSerializable("data");
            tvDesc.setText(mData);
        }
    }


}

/*
 * Builds a nine-page message centre and marks new chat activity on it. onCreateView pairs each
 * notice fragment with its tab title in a ViewPager and stores the TabLayout in a static field. It
 * also adds a listener that strips the dot from a tab when that tab is selected. The static
 * handler appends the dot to the chat tab when it gets what 1 and that tab is not showing.
 * onDestroyView clears the static tab reference, after which the handler does nothing.
 */
package com.cydevia.app.pho.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.adapter.ReadFragmentAdapter;

import java.util.ArrayList;

/**
 * 我的消息 (in MyMessageAty): one page per kind of notice, numbered as the Msg* fragments are
 * (the fourth, 聊天, is the private-chat list). A new chat message (handler, what 1) puts a red dot
 * on the chat page's title until that page is shown.
 */
public class MessageFragment extends Fragment {

    /**
     * Index of MsgFriendChatFrg, the fourth page added. It must change if the page order changes.
     */
    private static final int CHAT_PAGE = 3;
    private static final String DOT = " •";

    /**
     * Static so the static handler can reach it. It is set in onCreateView and nulled in
     * onDestroyView.
     */
    private static TabLayout tabs;

    /**
     * Bound to the main looper, so the tab edits run on the main thread whichever thread sends the
     * message.
     */
    public static Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Any what other than 1, a missing view or a visible chat tab leaves the title alone.
            if (msg.what == 1 && tabs != null && tabs.getTabAt(CHAT_PAGE) != null
                    && tabs.getSelectedTabPosition() != CHAT_PAGE) {
                TabLayout.Tab chat = tabs.getTabAt(CHAT_PAGE);
                // The endsWith check stops dots from stacking. "聊天" becomes "聊天 •", and a second
                // message leaves it unchanged.
                if (!String.valueOf(chat.getText()).endsWith(DOT)) {
                    chat.setText(chat.getText() + DOT);
                }
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message, container, false);
        ArrayList<Fragment> fragments = new ArrayList<>();
        ArrayList<String> titles = new ArrayList<>();
        // Fragments and titles must be added in pairs, because the adapter matches them by index.
        fragments.add(new MsgOneFragment());
        titles.add("配诗");
        fragments.add(new MsgTwoFragment());
        titles.add("点赞");
        fragments.add(new MsgThreeFragment());
        titles.add("系统消息");
        fragments.add(new MsgFriendChatFrg());
        titles.add("聊天");
        fragments.add(new MsgFiveFragment());
        titles.add("群消息");
        fragments.add(new MsgSixFragment());
        titles.add("关注");
        fragments.add(new MsgSevenFragment());
        titles.add("评论");
        fragments.add(new MsgEightFragment());
        titles.add("通知");
        fragments.add(new MsgRoseFragment());
        titles.add("玫瑰");
        ViewPager pager = (ViewPager) view.findViewById(R.id.message_pager);
        pager.setAdapter(new ReadFragmentAdapter(getChildFragmentManager(), fragments, titles));
        tabs = (TabLayout) view.findViewById(R.id.message_tabs);
        tabs.setupWithViewPager(pager);
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                String text = String.valueOf(tab.getText());
                if (text.endsWith(DOT)) {
                    // Removes exactly DOT.length() characters, which is 2, so "聊天 •" goes back to
                    // "聊天".
                    tab.setText(text.substring(0, text.length() - DOT.length()));
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        // The reference is cleared before super, so later handler messages find null and are
        // ignored.
        tabs = null;
        super.onDestroyView();
    }
}

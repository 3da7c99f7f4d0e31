// Stand-in for the chat UI library's (EaseUI, not served) EaseContactListFragment, which the
// app's QunList extends without adding to it; nothing in the app shows it, so it is a plain
// fragment.
package com.hyphenate.easeui.ui;

import android.support.v4.app.Fragment;

public class EaseContactListFragment extends Fragment {
}

/*
 * Empty subclass of EaseContactListFragment that adds no behavior.
 */
package com.cydevia.app.pho.ui.activity.chat;

import com.hyphenate.easeui.ui.EaseContactListFragment;

public class QunList extends EaseContactListFragment {

}

package com.cydevia.app.pho.ui.projecttext.bean.evnet;

import com.cydevia.app.pho.ui.projecttext.bean.MeiRiHaoShiListBean;

/**
 * The daily good poems as the card pager shows them: the list reply's cards.
 */
public class MriHshiBean extends MeiRiHaoShiListBean {
}

package com.cydevia.app.pho.ui.activity.read;

import com.cydevia.app.pho.ui.activity.readBean.PoetryDetailsBean;

/**
 * Reply of SHIXIANGQING_JK (PoemUserDetailsActivity): the reading's work model, of which the screen
 * reads whether the user already liked it (flag) and its like count.
 */
public class ReadXiangqingData extends PoetryDetailsBean {
}

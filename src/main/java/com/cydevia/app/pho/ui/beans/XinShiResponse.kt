/*
 * Response record pairing flag, message and status with a single ChuCiBean.DataBean.Json1Bean
 * payload.
 */
package com.cydevia.app.pho.ui.beans

import com.cydevia.app.pho.ui.activity.zhongguogushi.bean.ChuCiBean

data class XinShiResponse(
    val flag: Boolean,
    val msg: String,
    val status: Int,
    val data: ChuCiBean.DataBean.Json1Bean
)

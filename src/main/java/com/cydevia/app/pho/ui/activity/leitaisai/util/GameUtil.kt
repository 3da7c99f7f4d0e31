package com.cydevia.app.pho.ui.activity.leitaisai.util

import android.content.Context
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.cydevia.app.pho.ui.R

// 挑战赛-----------------------------》

/**
 * 一共19答题延时
 */
const val TOTAL_SECOND = 19

const val MESSAGE_FROM_ID = "1105564"

/**
 * Below 10 the level is always the lowest and the default 60 image, whatever sheng is. Otherwise
 * rate is sheng / count, the share of games won, e.g. 8 / 10 = 0.8 gives gold, since platinum
 * needs more than 0.8.
 */
fun userLevel(context: Context,
              count: Int,
              sheng: Int,
              tvName: TextView?,
              ivImg: ImageView?
) {
    var localStr = ""
    var localUrl : String = "uploadPath/pho/photo/sclt/60.png" // ensure比例不够就默认60的图片
    if (count < 10) { // 不足10时为最低等级
        localStr = context.getString(R.string.player_l_1)
    } else {
        // Computed in floating point, so sheng = 0 gives Infinity (platinum) or NaN (lowest)
        // rather than throwing.
        val rate = sheng*1.0 / (count*1.0)
        if (rate > 0.8) { //白金
            localStr = context.getString(R.string.player_l_5)
            localUrl = "uploadPath/pho/photo/sclt/61.png"
        } else if (rate >= 0.7) { // 黄金
            localStr = context.getString(R.string.player_l_4)
            localUrl = "uploadPath/pho/photo/sclt/hj.png"
        } else if (rate >= 0.6) { // 白银
            localStr = context.getString(R.string.player_l_3)
            localUrl = "uploadPath/pho/photo/sclt/by.png"
        } else if (rate >= 0.5) {
            localStr = context.getString(R.string.player_l_2)
            // 青铜
            localUrl = "uploadPath/pho/photo/sclt/qt.png"
        } else {
            localStr = context.getString(R.string.player_l_1)
        }
    }
    tvName?.setText(localStr)
    // localUrl is a relative path joined onto the media host; a null view skips the load.
    ivImg?.let { Glide.with(context).load("http://media.example/$localUrl").into(it) }
}

/**
 * 数量转中文
 */
fun numToString(index : Int) : String {
    var chinese : String = "一"
    when(index) {
        0 -> chinese = "一"
        1 -> chinese = "二"
        2 -> chinese = "三"
        3 -> chinese = "四"
        4 -> chinese = "五"
        5 -> chinese = "六"
        6 -> chinese = "七"
        7 -> chinese = "八"
        8 -> chinese = "九"
        9 -> chinese = "十"
    }
    return "第${chinese}题"
}

// <-----------------------挑战赛---------------------------------

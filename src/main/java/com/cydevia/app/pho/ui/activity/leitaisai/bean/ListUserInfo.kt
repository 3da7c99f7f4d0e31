package com.cydevia.app.pho.ui.activity.leitaisai.bean

/**
 * 雷台赛 排行榜 列表item
 */
data class ListUserInfo (
        val id:Long, // 排名id
        val uid:Long, // 用户id
        val head:String,// 头像
        val name:String, // 姓名
        val iid:Long, // 图片id， 0是排位赛
        val gameTime:String, //最近比赛时间
        val diamond:Long, // 钻石数
        val fen:Long,
        val yn:Long,// 胜利场数
        val weekSheng:Long,// 周赛胜利场数
        val zong:Long, // 赛季胜利场数
        val count:Long // 赛季排名
)

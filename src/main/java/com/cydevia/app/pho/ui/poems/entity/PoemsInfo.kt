/*
 * Describes one record: title and content in two fields each, counts, author ids and names, and
 * display settings.
 */
package com.cydevia.app.pho.ui.poems.entity

import java.io.Serializable

/**
 * Every property has a default, so a record can be built from partial data; only dingzhishi and
 * backgroundPicture can change after creation.
 */
data class PoemsInfo(
        val captionCommentId: Long = 0,
        val id: Long = 0,
        val commentpraiseCount: Long = 0,
        val content: String = "",
        val contentcht: String = "",
        val createDateTime: String = "",
        val display: String = "",
        val phoneImei: String = "",
        val roseCount: Long = 0,
        val title: String = "",
        val titlecht: String = "",
        val type: Int = 0,
        val userId: Long = 0,
        val captiontypeId: Long = 0,
        val captionCommentID: Long =0,

        var dingzhishi: Int= 0,

        var backgroundPicture:Int=0,      // 选择背景图片的标识

        val imageAddress:String="",

        val useridone: String = "",
        val useridtwo: String = "",
        val usertwoname: String = "",
        val useroneName: String = "",
        val useridoneName: String = "",
        val useridtwoName: String = ""

) : Serializable

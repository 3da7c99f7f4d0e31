/*
 * Ranking response envelope: success flag, message, status code and the ranked user entries.
 */
package com.cydevia.app.pho.ui.activity.leitaisai.bean

data class ChallengeListResponse (val flag:Boolean,
                                  val msg:String,
                                  val status:Int,
                                  val data:List<ListUserInfo>)

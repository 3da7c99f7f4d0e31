/*
 * Groups poet results into three separately typed lists: user, Chinese and foreign entries.
 */
package com.cydevia.app.pho.ui.beans

data class PoetsEntity(
    val one: List<UserPoetInfo>,
    val two: List<ChinesePoetInfo>,
    val three: List<ForeignPoetInfo>
)

/*
 * Groups poem results into three separately typed lists: user, Chinese and foreign entries.
 */
package com.cydevia.app.pho.ui.beans

data class PoemsEntity(
    val one: List<UserPoemInfo>,
    val two: List<ChinesePoemInfo>,
    val three: List<ForeignPoemInfo>
)

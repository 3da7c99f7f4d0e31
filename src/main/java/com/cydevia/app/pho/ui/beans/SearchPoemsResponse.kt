/*
 * Search response wrapper whose payload is the grouped poem lists of PoemsEntity.
 */
package com.cydevia.app.pho.ui.beans

data class SearchPoemsResponse(
    val flag: Boolean,
    val msg: String,
    val status: Int,
    val data: PoemsEntity
)

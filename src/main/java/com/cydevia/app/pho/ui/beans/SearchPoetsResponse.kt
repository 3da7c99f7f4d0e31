/*
 * Search response wrapper whose payload is the grouped poet lists of PoetsEntity.
 */
package com.cydevia.app.pho.ui.beans

data class SearchPoetsResponse(
    val flag: Boolean,
    val msg: String,
    val status: Int,
    val data: PoetsEntity
)

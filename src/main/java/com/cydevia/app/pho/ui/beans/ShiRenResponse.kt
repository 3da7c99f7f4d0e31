/*
 * Response wrapper whose payload is a single ChinesePoetInfo rather than a list.
 */
package com.cydevia.app.pho.ui.beans

data class ShiRenResponse(
    val flag: Boolean,
    val msg: String,
    val status: Int,
    val data: ChinesePoetInfo
)

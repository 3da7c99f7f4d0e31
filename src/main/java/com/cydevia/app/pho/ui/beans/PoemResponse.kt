/*
 * Response wrapper that carries a flag, message and status code, plus a list of poems.
 */
package com.cydevia.app.pho.ui.beans

data class PoemResponse(
    val flag: Boolean,
    val msg: String,
    val status: Int,
    val data: List<ChinesePoemInfo>
)

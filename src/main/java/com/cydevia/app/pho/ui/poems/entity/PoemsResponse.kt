/*
 * Holds a status, a message and records one level down, in CaptioncommentList.
 */
package com.cydevia.app.pho.ui.poems.entity

data class PoemsResponse(
        val status: Int,
        val msg: String,
        val data: CaptioncommentList
)

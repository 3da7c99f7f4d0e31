/*
 * Wraps the record list nested inside the data field of PoemsResponse.
 */
package com.cydevia.app.pho.ui.poems.entity

data class CaptioncommentList(
        val CaptioncommentList: List<PoemsInfo> = ArrayList()
)

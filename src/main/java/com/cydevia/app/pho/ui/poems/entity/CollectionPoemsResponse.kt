/*
 * Holds a status, a message and a flat list of records.
 */
package com.cydevia.app.pho.ui.poems.entity

data class CollectionPoemsResponse(
    val status: Int,
    val msg: String,
    val data: List<PoemsInfo> = ArrayList()
)

/*
 * Holds one foreign poet's fields and lets the record serve as a search result.
 */
package com.cydevia.app.pho.ui.beans

data class ForeignPoetInfo(
    val id: String,
    val name: String,
    val namecht: String,
    val dynasty: String,
    val dynastycht: String,
    val antique: String,
    val image: String = ""
) : ISearchResultInfo

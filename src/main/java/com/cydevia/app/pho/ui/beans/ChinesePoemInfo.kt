package com.cydevia.app.pho.ui.beans

/**
 * A Chinese poem in a poet's list or a search result: the id its detail screen is opened with
 * and its title.
 */
data class ChinesePoemInfo(
    val id: String,
    val title: String
) : ISearchResultInfo

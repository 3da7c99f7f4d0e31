/*
 * Poem search result in which only titleStr is var, so it alone can change after construction.
 */
package com.cydevia.app.pho.ui.beans

data class UserPoemInfo(
    val id: String,
    val content: String,
    var titleStr: String
) : ISearchResultInfo

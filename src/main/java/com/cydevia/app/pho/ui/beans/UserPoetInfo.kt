/*
 * Search-result record for a user; signature and both head fields default to empty.
 */
package com.cydevia.app.pho.ui.beans

data class UserPoetInfo(
    val userID: Int,
    val name: String,
    val signature: String = "",
    val head: String = "",
    val thirdHead: String = "",
) : ISearchResultInfo

/*
 * Foreign work search result, carrying an id and two name fields.
 */
package com.cydevia.app.pho.ui.beans

data class ForeignPoemInfo(
    val foreignid : String,
    val worksname : String,
    val worksnamecht : String
): ISearchResultInfo

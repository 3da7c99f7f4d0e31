/*
 * Poet search-result record; image is the only field with a default, an empty string.
 */
package com.cydevia.app.pho.ui.beans

data class ChinesePoetInfo(
    val id : String,
    val name : String,
    val namecht : String,
    val dynasty : String,
    val dynastycht : String,
    val antique : String,
    val image : String = "",
    val jianjie : String,
    val jianjiecht : String
): ISearchResultInfo

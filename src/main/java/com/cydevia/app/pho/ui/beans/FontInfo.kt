/*
 * A font entry; FontAdapter loads name from the font directory and shows des.
 */
package com.cydevia.app.pho.ui.beans

data class FontInfo(val id:Int, val name: String, val des: String)

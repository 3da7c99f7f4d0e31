/*
 * Wraps a list of FontInfo with the flag, msg and status fields.
 */
package com.cydevia.app.pho.ui.beans

data class FontResponse(val flag : Boolean, val msg : String, val status : Int, val data : List<FontInfo>)

/*
 * Holds the message and status code returned by the text check service.
 */
package com.cydevia.app.pho.ui

data class CheckResponse(val msg: String, val status: Int)

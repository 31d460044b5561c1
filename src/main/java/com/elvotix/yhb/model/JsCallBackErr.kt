/*
 * Failure answer whose toError turns it into JSON text with a new Gson on every call; code is -1
 * unless given.
 */
package com.elvotix.yhb.model

import com.google.gson.Gson

/** A failure answered to the page. */
data class JsCallBackErr(val msg: String, val code: Int = -1)

fun JsCallBackErr.toError(): String = Gson().toJson(this)

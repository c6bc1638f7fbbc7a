/*
 * Top-level Kotlin shortcuts over DebugUtils, so logging and toasts can be called without the
 * object name or as extensions on the message.
 */
package com.soltevel.basiclib.helpers

import android.app.Activity
import android.content.Context

fun isApkDebugAble(context: Context): Boolean = DebugUtils.isApkDebugAble(context)

fun printLogger(tag: String, msg: String?) = DebugUtils.printLogger(tag, msg)

/**
 * Here msg comes before tag, unlike printLogger. The prefix is put in front, so
 * printTagLogger("x", "T", "> ") logs "> x" under tag T, and only in debug mode.
 */
fun printTagLogger(msg: String, tag: String, prefix: String = "") = DebugUtils.printLogger(tag, prefix + msg)

/**
 * JvmName is needed because this extension and the top-level printTagLogger both compile to a
 * static method taking three Strings.
 */
@JvmName("printTagLoggerExt")
fun String.printTagLogger(tag: String, prefix: String = "") = printTagLogger(this, tag, prefix)

/**
 * The tag is the activity's local class name, or empty when the activity is null.
 */
fun Any?.printActivityLogger(activity: Activity?, prefix: String = "") = printTagLogger(toString(), activity?.localClassName ?: "", prefix)

fun Any?.logWithTag(tag: String) = printLogger(tag, toString())

fun showToast(msg: String, context: Context?) = DebugUtils.showToast(context, msg)

/**
 * JvmName is needed for the same reason: showToast(msg, context) and this extension both compile
 * to (String, Context).
 */
@JvmName("showToastExt")
fun String.showToast(context: Context?) = showToast(this, context)

package com.soltevel.yuanmeng.views.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

/** The text button of the withdraw, recharge and apply screens. */
class ClickTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : TextView(context, attrs)

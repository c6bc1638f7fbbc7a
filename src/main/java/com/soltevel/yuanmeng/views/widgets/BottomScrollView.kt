package com.soltevel.yuanmeng.views.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.ScrollView

/** The scrolling upper page of the goods detail screens. */
class BottomScrollView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ScrollView(context, attrs)

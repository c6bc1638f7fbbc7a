package com.soltevel.yuanmeng.views.widgets

import android.content.Context

/** Crops a picture to a circle. */
class GlideCircleTransform(context: Context) : GlideSquareTransform(context, 0.5f)

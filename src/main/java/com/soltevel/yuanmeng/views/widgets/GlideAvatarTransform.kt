package com.soltevel.yuanmeng.views.widgets

import android.content.Context

/** Crops a user's or shop's head picture to a circle. */
class GlideAvatarTransform(context: Context) : GlideSquareTransform(context, 0.5f)

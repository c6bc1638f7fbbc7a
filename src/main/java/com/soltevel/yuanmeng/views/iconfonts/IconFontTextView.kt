/*
 * Gives every instance the icon font from assets/iconfont.ttf. The first instance loads it and
 * stores it in the companion's font, and later instances reuse that Typeface instead of reading
 * the asset again.
 */
package com.soltevel.yuanmeng.views.iconfonts

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.widget.TextView

/**
 * A TextView that shows its text (the R.string.icon_* values) in the icon font from the assets.
 */
class IconFontTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : TextView(context, attrs) {
    init {
        typeface = font ?: Typeface.createFromAsset(context.assets, "iconfont.ttf").also { font = it }
    }

    private companion object {
        var font: Typeface? = null
    }
}

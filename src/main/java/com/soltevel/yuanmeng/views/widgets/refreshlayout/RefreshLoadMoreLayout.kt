/*
 * Moves its single content child with translationY while a header or footer TextView, each one
 * threshold high, shows the pull state. Touches go to the content until a drag pulls. The layout
 * then intercepts and follows the finger at half speed. On release it either holds the content one
 * threshold out and calls back, or springs it back.
 */
package com.soltevel.yuanmeng.views.widgets.refreshlayout

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import android.widget.TextView

/**
 * Pull-to-refresh and pull-up-to-load-more around one content view (its child in the layout). A
 * pull down past the threshold while the content is at its top calls CallBack.onRefresh; a pull
 * up past it while the content is at its bottom calls onLoadMore. Each stays off while its flag
 * is false, and neither asks again before stopRefresh / stopLoadMore.
 */
class RefreshLoadMoreLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    interface CallBack {
        fun onRefresh()
        fun onLoadMore()
    }

    /**
     * init carries over only canRefresh from this config; canLoadMore is set on the layout
     * directly.
     */
    class Config(val callBack: CallBack) {
        var canRefresh = true
        fun canRefresh(can: Boolean) = apply { canRefresh = can }
    }

    var canRefresh = true
    var canLoadMore = true
    var pullDownText = "下拉刷新"
    var pullRefreshText = "松开刷新"
    var onRefreshText = "正在刷新"
    var loadMoreUpText = "上拉加载更多"
    var loadMoreReleaseText = "松开加载更多"
    private var loadingMoreText = "正在加载"
    private var callBack: CallBack? = null
    private var refreshing = false
    private var loadingMore = false
    private var startY = 0f
    /**
     * 60dp in pixels, e.g. 120 at density 2. It is also the header and footer height.
     */
    private val threshold = 60 * resources.displayMetrics.density
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private lateinit var content: View
    private val header = status(Gravity.TOP)
    private val footer = status(Gravity.BOTTOM)

    private fun status(gravity: Int) = TextView(context).apply {
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, threshold.toInt(), gravity)
        this.gravity = Gravity.CENTER
        visibility = GONE
    }

    /**
     * The content must be declared as the first child in XML. Header and footer are added after it
     * so they draw on top.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        content = getChildAt(0)
        addView(header)
        addView(footer)
    }

    fun init(config: Config) {
        callBack = config.callBack
        canRefresh = config.canRefresh
    }

    fun setonBackNormalStatusText(text: String) {
        loadingMoreText = text
    }

    fun stopRefresh() {
        refreshing = false
        show(0f)
    }

    fun stopLoadMore() {
        loadingMore = false
        show(0f)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (ev.actionMasked == MotionEvent.ACTION_DOWN) startY = ev.y
        // DOWN is never intercepted, only a MOVE that pulls, so taps and ordinary scrolling stay
        // with the content.
        return ev.actionMasked == MotionEvent.ACTION_MOVE && pull(ev.y - startY) != 0f
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        // Halved: at density 2 the finger must travel more than 240px to pass the 120px threshold.
        val offset = pull(ev.y - startY) / 2
        when (ev.actionMasked) {
            MotionEvent.ACTION_MOVE -> show(offset)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> when {
                offset > threshold -> {
                    refreshing = true
                    show(threshold)
                    // Set after show(threshold), which leaves the pull-down text because the
                    // offset equals the threshold rather than exceeding it.
                    header.text = onRefreshText
                    callBack?.onRefresh()
                }
                offset < -threshold -> {
                    loadingMore = true
                    show(-threshold)
                    // Written after show for the same reason as the header text.
                    footer.text = loadingMoreText
                    callBack?.onLoadMore()
                }
                else -> show(0f)
            }
        }
        return true
    }

    /** The drag dy when it pulls: down at the content's top, up at its bottom, when allowed; else 0. */
    private fun pull(dy: Float) = when {
        refreshing || loadingMore -> 0f
        // canScrollVertically(-1) false means the content is at its top. Moves within touchSlop
        // count as no pull.
        dy > touchSlop && canRefresh && !content.canScrollVertically(-1) -> dy
        dy < -touchSlop && canLoadMore && !content.canScrollVertically(1) -> dy
        else -> 0f
    }

    /**
     * Sets both header and footer, so one show(0f) hides whichever was visible.
     */
    private fun show(offset: Float) {
        content.translationY = offset
        header.visibility = if (offset > 0) VISIBLE else GONE
        header.text = if (offset > threshold) pullRefreshText else pullDownText
        footer.visibility = if (offset < 0) VISIBLE else GONE
        footer.text = if (offset < -threshold) loadMoreReleaseText else loadMoreUpText
    }
}

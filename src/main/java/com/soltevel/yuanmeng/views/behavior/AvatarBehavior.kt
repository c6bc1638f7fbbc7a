/*
 * Keeps the child centred horizontally on its dependency view and straddling that view's top edge.
 * The dependency is the view whose id matches the one read from the layout attributes. On the
 * first dependency change it records a threshold at 66% of the child's starting y and builds
 * scale-in and scale-out animations. On later changes it plays one of them when the child's y
 * crosses that threshold.
 */
package com.soltevel.yuanmeng.views.behavior

import android.content.Context
import android.support.design.widget.CoordinatorLayout
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import com.soltevel.yuanmeng.R

/**
 *  <p>========================================</p>
 *  <p>封装的处理头像动画View的Behavior</p>
 *  <p>========================================</p>
 */
class AvatarBehavior(context: Context, attrs: AttributeSet) : CoordinatorLayout.Behavior<View>(context, attrs) {
    /**
     * 依赖view的id
     */
    private var targetId = -1
    /**
     * 设定变换的y，当依赖view达到此值时启动child的动画
     */
    private var changeY = -1f
    private var mShowAction: ScaleAnimation? = null
    private var mHiddenAction: ScaleAnimation? = null

    init {
        //解析资源
        val array = context.obtainStyledAttributes(attrs, R.styleable.AvatarView)
        // Only styleable index 0 is read, as the dependency's resource id; any other attribute
        // index is ignored.
        for (i in 0..(array.indexCount - 1)) {
            val attr = array.getIndex(i)

            when (attr) {
                0 -> {
                    // 获取itemID
                    targetId = array.getResourceId(attr, -1)
                }
            }
        }
        array.recycle()
    }


    override fun layoutDependsOn(parent: CoordinatorLayout?, child: View?, dependency: View?): Boolean {
        return dependency?.id == targetId
    }

    override fun onDependentViewChanged(parent: CoordinatorLayout?, child: View?, dependency: View?): Boolean {
        if (child == null || dependency == null) return false
        //修改y坐标
        child.y = dependency.y - child.height / 2F
        //修改x坐标
        child.x = dependency.width / 2F - child.width / 2F
        // On the first call nothing is shown or hidden. For example, a child y of 300 gives
        // changeY = 198.
        if (changeY < 0) {
            changeY = child.y * 0.66F
            val mx = child.x + child.width / 2F
            mShowAction = ScaleAnimation(0F, 1F, 0F, 1F, Animation.ABSOLUTE, mx, Animation.RELATIVE_TO_SELF, 0.5F)
            mShowAction?.duration = 300

            mHiddenAction = ScaleAnimation(1F, 0F, 1F, 0F, Animation.ABSOLUTE, mx, Animation.RELATIVE_TO_SELF, 0.5F)
            mHiddenAction?.duration = 300
        } else if (child.y > changeY) {
            if (child.visibility != View.VISIBLE) {
                // 出现
                child.startAnimation(mShowAction)
                child.visibility = View.VISIBLE
            }
        } else if (child.visibility == View.VISIBLE) {
            // 消失
            child.startAnimation(mHiddenAction)
            child.visibility = View.INVISIBLE
        }

        // Returning true tells CoordinatorLayout that the child's position changed on every
        // non-null call.
        return true
    }
}

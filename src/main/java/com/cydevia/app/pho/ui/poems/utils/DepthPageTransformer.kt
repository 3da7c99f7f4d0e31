/*
 * Animates ViewPager page changes: pages at or left of centre stay at full size and opacity. The
 * page arriving from the right fades in and grows from MIN_SCALE while held in place instead of
 * sliding.
 */
package com.cydevia.app.pho.ui.poems.utils

import android.support.v4.view.ViewPager
import android.view.View
import kotlin.math.abs

/**
 * @description: 逐页切换动画
 */
class DepthPageTransformer() : ViewPager.PageTransformer {

    override fun transformPage(page: View, position: Float) {
        val pageWidth = page.width

        when {
            position < -1f -> { // 完全向左外侧
                page.alpha = 0f
            }
            position <= 0f -> { // 滑入左侧
                page.alpha = 1f
                page.translationX = 0f
                page.scaleX = 1f
                page.scaleY = 1f
            }
            position <= 1f -> { // 滑出时
                page.alpha = 1f - position
                // Cancels the pager's own horizontal offset so the page stays put while the other
                // page slides over it.
                page.translationX = pageWidth * -position  // 水平滑动

                // 动态缩放效果
                val scaleFactor = MIN_SCALE + (1 - MIN_SCALE) * (1 - abs(position))
                page.scaleX = scaleFactor
                page.scaleY = scaleFactor
            }
            else -> { // 完全向右外侧
                page.alpha = 0f
            }
        }
    }

    companion object {
        private const val MIN_SCALE = 0.75f
    }
}

/*
 * A ViewPager whose touch handling can be switched off. While isUserInputEnabled is false, both
 * touch overrides return false without reaching ViewPager, so the user cannot swipe between pages.
 */
package com.selmenix.color.flashlight.domain.utils.viewPagerNew

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.viewpager.widget.ViewPager

class NonSwiperViewPager @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ViewPager(context, attrs) {


     var isUserInputEnabled: Boolean = true



    /**
     * The && short-circuits, so super never sees the event while input is disabled.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean = isUserInputEnabled && super.onInterceptTouchEvent(ev)


    override fun onTouchEvent(ev: MotionEvent): Boolean = isUserInputEnabled && super.onTouchEvent(ev)
}

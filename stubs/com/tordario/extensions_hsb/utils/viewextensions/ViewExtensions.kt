// Stand-in for the maker's helper library com.tordario.extensions_hsb (not served here): view
// visibility, a click listener that ignores quick repeats, and a delayed block on the main looper.
package com.tordario.extensions_hsb.utils.viewextensions

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.View

object ViewExtensions {
    fun View.beGone() {
        visibility = View.GONE
    }

    fun View.beVisible() {
        visibility = View.VISIBLE
    }

    @JvmName("beGoneView")
    fun beGone(view: View) = view.beGone()

    @JvmName("beVisibleView")
    fun beVisible(view: View) = view.beVisible()

    fun View.safeClickListener(interval: Long = 1000L, onClick: (View) -> Unit) {
        var lastClick = 0L
        setOnClickListener {
            val now = SystemClock.elapsedRealtime()
            if (lastClick == 0L || now - lastClick >= interval) {
                lastClick = now
                onClick(it)
            }
        }
    }

    fun withDelay(delay: Long, block: () -> Unit) {
        Handler(Looper.getMainLooper()).postDelayed(block, delay)
    }
}

/*
 * Logs an analytics event when the pet info pager settles on a page: index 0 logs Open_Stats,
 * index 1 logs Open_Profile_Info, and any other index logs nothing.
 */
package com.pelnotra.dog.ui.fragment

import androidx.viewpager.widget.ViewPager
import app.ui.eventutil.AnalyticsLogger

class PageChangeListener : ViewPager.OnPageChangeListener {
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    override fun onPageSelected(position: Int) {
        when (position) {
            0 -> AnalyticsLogger.INSTANCE.logSimpleEvent("Open_Stats")
            1 -> AnalyticsLogger.INSTANCE.logSimpleEvent("Open_Profile_Info")
        }
    }

    override fun onPageScrollStateChanged(state: Int) {}
}

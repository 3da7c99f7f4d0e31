/*
 * Supplies a ViewPager with one PoemsInfoFragment per record, rebuilding pages whenever the list
 * is replaced.
 */
package com.cydevia.app.pho.ui.poems.adapter

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import com.cydevia.app.pho.ui.poems.PoemsInfoFragment
import com.cydevia.app.pho.ui.poems.entity.PoemsInfo

class PoemsViewPagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {
    var mList: List<PoemsInfo> = ArrayList()
        set(value) {
            field = value
            // Only assigning a new list refreshes the pager; mutating the current list does not.
            this.notifyDataSetChanged()
        }


    override fun getCount(): Int {
        return mList.size
    }

    override fun getItemPosition(`object`: Any): Int {
        // Returning POSITION_NONE makes every page be recreated after a data change.
        return POSITION_NONE
    }

    override fun getItem(position: Int): Fragment {
        return PoemsInfoFragment.newInstance(mList[position], position)
    }
}

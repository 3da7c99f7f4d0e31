/*
 * Orders cities by plain String comparison of their pinyin, which is case-sensitive and goes by
 * character code.
 */
package com.cydevia.app.pho.ui.activity

import com.cydevia.app.pho.ui.activity.chat.City

/**
 * 根据拼音排列城市数据
 */
class CityPinyinComparator : Comparator<City> {


    override fun compare(o1: City, o2: City): Int {
        val py1 = o1.pinyin
        val py2 = o2.pinyin

        return py1.compareTo(py2)

    }

}

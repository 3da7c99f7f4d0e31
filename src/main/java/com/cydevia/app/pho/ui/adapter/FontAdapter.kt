/*
 * Shows a list of FontInfo rows in a RecyclerView, drawing the shared sample text mStr in each
 * row's own font and labelling the row with des. Callers swap the data through notifyList, which
 * rebinds every row. A click on a row passes its FontInfo to onClickItem.
 */
package com.cydevia.app.pho.ui.adapter

import android.graphics.Typeface
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.cydevia.app.pho.ui.MyApplication
import com.cydevia.app.pho.ui.R
import com.cydevia.app.pho.ui.beans.FontInfo
import com.cydevia.app.pho.ui.tools.Util

import java.io.File

class FontAdapter(val onClickItem: (FontInfo) -> Unit) : RecyclerView.Adapter<ViewHolderA>() {
    /**
     * Stays null until notifyList is first called; getItemCount then reports 0, so the !! in
     * onBindViewHolder is never reached before a list exists.
     */
    var mList: List<FontInfo>? = null
    var mStr = ""

    /**
     * This is read once when the adapter is built, so later changes to mFontFilePath are not
     * picked up.
     */
    private var filePath : String = MyApplication.getInstance().mFontFilePath

    /**
     * A null list is stored as an empty list, so the adapter shows no rows instead of stale ones.
     * Leaving out str clears the sample text.
     */
    fun notifyList(str: String = "", list: List<FontInfo>?) {
        mStr = str
        mList = list ?: ArrayList()
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderA =
            ViewHolderA(LayoutInflater.from(parent.context).inflate(R.layout.item_font_info, parent,false))

    override fun onBindViewHolder(holder: ViewHolderA, position: Int) {
        holder.itemView?.apply {
            mList!![position].apply {
                // The check tests that filePath + name exists, the same path the typeface is loaded
                // from, so filePath must end with a separator. Non-".ttf" names reset the typeface
                // to null because rows are recycled.
                if(name.contains(".ttf") && File(filePath + name).exists()) {
                    findViewById<TextView>(R.id.tv_info)!!.typeface = Typeface.createFromFile(filePath + name)
                } else {
                    findViewById<TextView>(R.id.tv_info)!!.typeface = null
                }
                Util.setTextViewColorAndSizeAuto(context, mStr, findViewById<TextView>(R.id.tv_info), 16)
                findViewById<TextView>(R.id.tv_font_name)!!.text = des
                // The listener is set again on every bind, so a recycled row reports the FontInfo
                // it currently shows.
                findViewById<LinearLayout>(R.id.ll_root)!!.setOnClickListener {
                    onClickItem(this)
                }
            }

        }
    }

    override fun getItemCount(): Int {
        return mList?.size ?: 0
    }
}

/*
 * Binds a ranked list of user entries to RecyclerView rows, showing a two-digit rank, an avatar
 * loaded with Glide, the name and one stat chosen by a mode number. Callers replace the data and
 * mode together through notifyList, which rebinds every row. The first three rows get their own
 * rank colours and a top-three marker in place of the divider line.
 */
package com.cydevia.app.pho.ui.activity.leitaisai.adapter

import android.graphics.Color
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.cydevia.app.pho.ui.R
import com.cydevia.app.pho.ui.activity.leitaisai.bean.ListUserInfo
import com.cydevia.app.pho.ui.activity.yuanjiao.RoundedCornersTransformation

class ChallengeListAdapter: RecyclerView.Adapter<ViewHolder>(){

    var mList:List<ListUserInfo>? = null
    var type2 =1 // tv_info 显示的字段：1 weekSheng 2 zong 3 count

    fun notifyList(data: List<ListUserInfo>?,type:Int) {
        // A null list becomes an empty one, so the count is 0 and no row binds against null.
        mList = data?: arrayListOf()
        type2 = type
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_challenge_list, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val root2 = holder.itemView?:return
        // Pads only single digits: position 0 gives "01", 8 gives "09", 9 gives "10".
        val number = if (position <9) "0"+(position + 1) else"${(position + 1)}"
        root2.findViewById<TextView>(R.id.tv_index)?.text = number
        // The !! is reached only when the count is above 0, which needs mList to be non-null.
        val item = mList!![position]
        Glide.with(root2.context)
                .load("http://images.example/${item.head}")
                .bitmapTransform(RoundedCornersTransformation(root2.context, 1000, 0, RoundedCornersTransformation.CornerType.ALL))
                .into(root2.findViewById<ImageView>(R.id.iv_user))
        root2.findViewById<TextView>(R.id.tv_name)?.text = item.name
        // A mode outside 1 to 3 leaves tv_info untouched, so a recycled row keeps its old text.
        when(type2) {
            1 -> root2.findViewById<TextView>(R.id.tv_info)?.text = item.weekSheng.toString()
            2 -> root2.findViewById<TextView>(R.id.tv_info)?.text = item.zong.toString()
            3 -> root2.findViewById<TextView>(R.id.tv_info)?.text = item.count.toString()
        }

        // Both branches set the colour and both visibilities, because recycled rows carry the
        // previous row's state.
        if (position <3) {
            when(position) {
                0 -> root2.findViewById<TextView>(R.id.tv_index)?.setTextColor(Color.parseColor("#FFD304"))
                1 -> root2.findViewById<TextView>(R.id.tv_index)?.setTextColor(Color.parseColor("#FF8765"))
                2 -> root2.findViewById<TextView>(R.id.tv_index)?.setTextColor(Color.parseColor("#FF9A06"))
            }
            root2.findViewById<View>(R.id.view_top_3)?.visibility = View.VISIBLE
            root2.findViewById<View>(R.id.view_line)?.visibility = View.GONE
        } else  {
            root2.findViewById<View>(R.id.view_top_3)?.visibility = View.GONE
            root2.findViewById<View>(R.id.view_line)?.visibility = View.VISIBLE
            root2.findViewById<TextView>(R.id.tv_index)?.setTextColor(Color.parseColor("#666666"))
        }
    }

    override fun getItemCount(): Int {
        return mList?.size?:0
    }
}

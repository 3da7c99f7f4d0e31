/*
 * Shows one poem card in a fixed-ratio frame sized from the screen width. The card holds the
 * poem's image, title, credits and body, or only a background image when the entry has neither a
 * user nor content. newInstance packs a PoemsInfo and an index into the arguments, onViewCreated
 * reads them back, and initViews sizes and fills the views.
 */
package com.cydevia.app.pho.ui.poems

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.cydevia.app.pho.ui.R
import com.cydevia.app.pho.ui.languageIsTW
import com.cydevia.app.pho.ui.poems.entity.PoemsInfo
import com.cydevia.app.pho.ui.store.DingDanQrActivity
import com.cydevia.app.pho.ui.tools.SystemTools
import android.widget.ImageView
import android.widget.TextView

class PoemsInfoFragment : Fragment() {
    private lateinit var mInfo: PoemsInfo
    private var mIndex = 0
    private var mRootViewW = 0
    /**
     * Each access repeats findViewById. Getters with !! throw when the fragment has no view, while
     * the ?. getters yield null so their assignments are skipped.
     */
    private val rl_root get() = view!!.findViewById<View>(R.id.rl_root)!!
    private val rl_info get() = view?.findViewById<View>(R.id.rl_info)
    private val iv_book get() = view!!.findViewById<ImageView>(R.id.iv_book)!!
    private val iv_img get() = view!!.findViewById<ImageView>(R.id.iv_img)!!
    private val iv_app_icon get() = view!!.findViewById<ImageView>(R.id.iv_app_icon)!!
    private val tv_notice get() = view?.findViewById<TextView>(R.id.tv_notice)
    private val tv_index get() = view?.findViewById<TextView>(R.id.tv_index)
    private val tv_title get() = view?.findViewById<TextView>(R.id.tv_title)
    private val tv_img_user_name get() = view?.findViewById<TextView>(R.id.tv_img_user_name)
    private val tv_user_name get() = view?.findViewById<TextView>(R.id.tv_user_name)
    private val tv_content get() = view?.findViewById<TextView>(R.id.tv_content)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_poems_info, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Needs the arguments written by newInstance; without an "info" entry the cast to the
        // non-null PoemsInfo type throws.
        mInfo = arguments?.getSerializable("info") as PoemsInfo
        mIndex = arguments?.getInt("index") ?: 0
        initViews()
    }

    private fun initViews() {
        // The frame width is the screen width less 40dp, scaled by 0.95. For example, a 1080px
        // screen at density 3 gives (1080-120)*0.95 = 912px wide and 912*968/659.0 ≈ 1339px tall.
        val screewWidth =
            (SystemTools.screenWidth(context) - DingDanQrActivity.dpToPx(context, 40F)).toDouble()
        val rootW = (screewWidth * 0.95).toInt()
        var layoutParams = rl_root.layoutParams
        layoutParams.width = rootW
        layoutParams.height = (rootW * 968 / 659.0).toInt()
        rl_root.layoutParams = layoutParams
        // An entry with userId 0 and empty content becomes a blank card: the details are hidden
        // and only the background image is loaded.
        if (mInfo.userId == 0L && mInfo.content.isEmpty()) {
            rl_info?.visibility = View.GONE
            Glide.with(this).load("http://icon1.oss-cn-beijing.aliyuncs.com/Collection_YuanChuang.png")
                .into(iv_book)
        } else {
            // The notice shows only on the card with index 1.
            tv_notice?.visibility = if (mIndex == 1) {
                View.VISIBLE
            } else {
                View.GONE
            }
            rl_info?.visibility = View.VISIBLE
            // The image box side is the screen width less 160dp; on a 1080px screen at density 3
            // that is 600px.
            mRootViewW = (SystemTools.screenWidth(context) - DingDanQrActivity.dpToPx(context, 160F)).toInt()
            // With no image address the box still gets the landscape shape (600x400 in the
            // example), but nothing is loaded into it.
            if (mInfo.imageAddress.isEmpty()) {
                val imgH = mRootViewW * 2 / 3
                layoutParams = iv_img.layoutParams
                layoutParams.width = mRootViewW
                layoutParams.height = imgH
                iv_img.layoutParams = layoutParams
            } else {
                // Addresses containing ".heng" get a landscape box of 600x400; all others get a
                // portrait box of 400x600.
                if (mInfo.imageAddress.contains(".heng")) {
                    val imgH = mRootViewW * 2 / 3
                    layoutParams = iv_img.layoutParams
                    layoutParams.width = mRootViewW
                    layoutParams.height = imgH
                    iv_img.layoutParams = layoutParams
                } else {
                    val imgW = mRootViewW * 2 / 3
                    layoutParams = iv_img.layoutParams
                    layoutParams.width = imgW
                    layoutParams.height = mRootViewW
                    iv_img.layoutParams = layoutParams
                }
                Glide.with(this).load("http://pho.example/${mInfo.imageAddress}").into(iv_img)
            }

            Glide.with(this)
                .load("http://pho.example/uploadPath/pho/xieshi/whpaper.png")
                .into(iv_book)

            Glide.with(this).load("http://pho.example/uploadPath/pho/poem/logo.png")
                .into(iv_app_icon)

            tv_index?.text = mIndex.toString()

            tv_title?.text = if (context!!.languageIsTW()) {
                mInfo.titlecht
            } else {
                mInfo.title
            }

            // Each credit uses the name field and falls back to the id-name field when that is
            // empty.
            val img_user_name =
                if (mInfo.useroneName.isEmpty()) mInfo.useridoneName else mInfo.useroneName
            val img_user_name_l =
                if (mInfo.usertwoname.isEmpty()) mInfo.useridtwoName else mInfo.usertwoname
            tv_img_user_name?.text = "图:$img_user_name"
            tv_user_name?.text = "诗:$img_user_name_l"

            // Only the first occurrence of the title is removed, then the first "\n\n", so a body
            // that begins with its title and a blank line shows without that heading.
            tv_content?.text = if (context!!.languageIsTW()) {
                mInfo.contentcht.replaceFirst(mInfo.titlecht, "")
                    .replaceFirst("\n\n", "")
            } else {
                mInfo.content.replaceFirst(mInfo.title, "")
                    .replaceFirst("\n\n", "")
            }
        }
        // Setting a listener makes rl_info clickable, so taps on it are consumed here instead of
        // passing to its parent.
        rl_info?.setOnClickListener {
            // Do nothing
        }
    }

    companion object {
        /**
         * Writes the "info" and "index" keys that onViewCreated reads, so both places must use the
         * same keys.
         */
        fun newInstance(info: PoemsInfo, index: Int): PoemsInfoFragment {
            val bundle = Bundle()
            bundle.putSerializable("info", info)
            bundle.putInt("index", index)
            return PoemsInfoFragment().apply { arguments = bundle }
        }

    }
}

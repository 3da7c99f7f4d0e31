/*
 * Bare holder around the row view; the adapter finds children at each bind.
 */
package com.cydevia.app.pho.ui.activity.leitaisai.adapter

import android.support.v7.widget.RecyclerView
import android.view.View

class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

/*
 * A bare holder; adapters look up child views themselves.
 */
package com.cydevia.app.pho.ui.adapter

import android.support.v7.widget.RecyclerView
import android.view.View

class ViewHolderA(itemView: View) : RecyclerView.ViewHolder(itemView)

package com.pelreto.infiny.ui.drawertabs.music

import android.content.Context
import android.util.Log
import androidx.recyclerview.widget.RecyclerView

abstract class SelectableAdapter<T : RecyclerView.ViewHolder> : RecyclerView.Adapter<T>() {
    companion object {
        const val TAG: String = "SelectableAdapter"
    }
    /**
     * -1 means nothing is selected.
     */
    var mSelectedPosition = -1

    override fun onBindViewHolder(holder: T, position: Int) {
        holder.itemView.setOnClickListener {
            // layoutPosition is read at click time, since the bound position can go stale after
            // items move.
            select(holder.layoutPosition)
            onSelected(holder.itemView.context, mSelectedPosition)
        }
    }

    fun select(position: Int) {
        val previous = mSelectedPosition
        mSelectedPosition = position
        // notifyItemChanged throws if called while the RecyclerView computes layout or scrolls;
        // the selection is still stored then.
        runCatching {
            // Redraws the old row to clear its highlight, skipped when nothing was selected.
            if (previous != -1)
                notifyItemChanged(previous)
            notifyItemChanged(position)
        }.onFailure {
            Log.e(TAG, "Recycler view is computing layout or scrolling", it)
        }
    }

    /**
     * Called after an item was selected.
     * @param context Same Context as context of the ViewHolder's [View]
     * @param position a copy of [mSelectedPosition]
     */
    abstract fun onSelected(context: Context, position: Int)
}

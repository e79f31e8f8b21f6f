/*
 * Draws its LoadingItem rows with FunctionGuideAdapter.Holder; a row counts as done once its
 * position is below doneCount.
 */
package com.we.b.toolmodel.adapter

import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.LoadingItem

// A function page's loading list: startLoading marks the rows done one by one, then calls onFinish
class FunctionLoadingAdapter : RecyclerView.Adapter<FunctionGuideAdapter.Holder>() {

    private var items = listOf<LoadingItem>()

    private var doneCount = 0

    fun setItems(list: List<LoadingItem>) {
        items = list
        // Resetting the count makes a new list start with every row pending.
        doneCount = 0
        notifyDataSetChanged()
    }

    /**
     * The loop runs in the owner's lifecycleScope, so it stops when the owner is destroyed and
     * onFinish never runs. With three rows, positions 0, 1 and 2 turn done at about 300, 600 and
     * 900 ms, and onFinish runs right after; with no rows it runs at once.
     */
    fun startLoading(owner: LifecycleOwner, onFinish: () -> Unit = {}) {
        owner.lifecycleScope.launch {
            while (doneCount < items.size) {
                delay(ROW_MILLIS)
                notifyItemChanged(doneCount++)
            }
            onFinish()
        }
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = FunctionGuideAdapter.Holder(parent)

    override fun onBindViewHolder(holder: FunctionGuideAdapter.Holder, position: Int) {
        holder.bind(items[position].title, position < doneCount)
    }

    private companion object {
        const val ROW_MILLIS = 300L
    }
}

/*
 * Builds one Item per FunctionGuideItemType once, in enum order, so an enum ordinal is also the
 * row's list index and adapter position. The finish methods mark one row done and redraw only that
 * row. FunctionLoadingAdapter also reuses Holder to draw its rows.
 */
package com.we.b.toolmodel.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.we.b.R
import com.we.b.toolmodel.type.FunctionGuideItemType

// The guide's rows, one per function; a tap hands the row's item to onClick
class FunctionGuideAdapter(private val onClick: (Item) -> Unit) : RecyclerView.Adapter<FunctionGuideAdapter.Holder>() {

    class Item(val type: FunctionGuideItemType, var finished: Boolean = false)

    class Holder(parent: ViewGroup) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_function_row, parent, false)
    ) {
        private val title: TextView = itemView.requireViewById(R.id.tvTitle)
        private val state: TextView = itemView.requireViewById(R.id.tvState)

        /**
         * Both the label and its color are set on every bind, so a recycled row never keeps
         * another row's state.
         */
        fun bind(text: CharSequence, done: Boolean) {
            title.text = text
            state.setText(if (done) R.string.state_done else R.string.state_pending)
            state.setTextColor(itemView.context.getColor(if (done) R.color.done else R.color.highlight))
        }
    }

    private val items = FunctionGuideItemType.values().map { Item(it) }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(parent)

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.bind(holder.itemView.context.getText(item.type.title), item.finished)
        // The listener captures this item, so a tap reports the item bound at that moment; a
        // rebind replaces the listener.
        holder.itemView.setOnClickListener { onClick(item) }
    }

    fun finishDefend() = finish(FunctionGuideItemType.TYPE_WIFI_DEFEND)

    fun finishSafe() = finish(FunctionGuideItemType.TYPE_WIFI_SAFE)

    fun finishSignal() = finish(FunctionGuideItemType.TYPE_SIGNAL_OPT)

    fun finishTraffic() = finish(FunctionGuideItemType.TYPE_TRAFFIC_SAFE)

    /**
     * Relies on items following enum order: TYPE_SIGNAL_OPT has ordinal 2, so finishSignal marks
     * items[2] and notifies position 2. A repeat call only redraws the same row.
     */
    private fun finish(type: FunctionGuideItemType) {
        items[type.ordinal].finished = true
        notifyItemChanged(type.ordinal)
    }
}

/*
 * Lets the list show fixed header and footer views around a caller's adapter. setAdapter keeps the
 * caller's adapter. wrap() then gives the list either that adapter, when there is nothing to add,
 * or a new Wrapper that counts headers first, then the adapter's rows, then footers. Each add call
 * wraps again, so the order of setAdapter and addHeaderView does not matter.
 */
package com.fenrivel.framelib.ui.view

import android.content.Context
import android.support.v7.widget.RecyclerView as SupportRecyclerView
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

/**
 * A RecyclerView that can show header and footer views around its adapter's rows. The adapter's
 * rows keep the list's own positions (a row after one header is bound at position 1).
 */
class RecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    SupportRecyclerView(context, attrs, defStyle) {

    private val headers = ArrayList<View>()
    private val footers = ArrayList<View>()
    private var inner: Adapter<ViewHolder>? = null

    fun addHeaderView(view: View) {
        headers.add(view)
        wrap()
    }

    fun addFooterView(view: View) {
        footers.add(view)
        wrap()
    }

    @Suppress("UNCHECKED_CAST")
    override fun setAdapter(adapter: Adapter<*>?) {
        inner = adapter as Adapter<ViewHolder>?
        wrap()
    }

    private fun wrap() {
        val adapter = inner
        super.setAdapter(if (adapter == null || (headers.isEmpty() && footers.isEmpty())) adapter else Wrapper(adapter))
    }

    private inner class Wrapper(val adapter: Adapter<ViewHolder>) : Adapter<ViewHolder>() {
        init {
            // Any change in the inner adapter becomes a full refresh of the wrapper, since the
            // positions it reports are shifted by the headers.
            adapter.registerAdapterDataObserver(object : AdapterDataObserver() {
                override fun onChanged() = notifyDataSetChanged()
                override fun onItemRangeChanged(start: Int, count: Int) = notifyDataSetChanged()
                override fun onItemRangeInserted(start: Int, count: Int) = notifyDataSetChanged()
                override fun onItemRangeRemoved(start: Int, count: Int) = notifyDataSetChanged()
                override fun onItemRangeMoved(from: Int, to: Int, count: Int) = notifyDataSetChanged()
            })
        }

        override fun getItemCount() = headers.size + adapter.itemCount + footers.size

        override fun getItemViewType(position: Int): Int = when {
            // With two headers and five rows, position 1 gets -1001 and position 8 (footer 1) gets
            // -2001; header types stay above FOOTER only while there are fewer than 1000 headers.
            position < headers.size -> HEADER - position
            position >= headers.size + adapter.itemCount -> FOOTER - (position - headers.size - adapter.itemCount)
            else -> adapter.getItemViewType(position - headers.size)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder = when {
            // Footer types are checked first because they are also <= HEADER.
            viewType <= FOOTER -> FixedHolder(footers[FOOTER - viewType])
            viewType <= HEADER -> FixedHolder(headers[HEADER - viewType])
            else -> adapter.onCreateViewHolder(parent, viewType)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // Header and footer holders already hold their view and need no binding.
            if (holder !is FixedHolder) adapter.onBindViewHolder(holder, position)
        }
    }

    private class FixedHolder(view: View) : ViewHolder(view)

    private companion object {
        const val HEADER = -1000
        const val FOOTER = -2000
    }
}

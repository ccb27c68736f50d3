package com.fenrivel.baselib.view

import android.support.v7.widget.RecyclerView
import android.util.SparseArray
import android.view.View
import android.widget.ImageView
import android.widget.TextView

/**
 * A row holder that finds child views by id once and keeps them; the setters return the holder
 * so they can be chained.
 */
open class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val mViews = SparseArray<View>()

    /** The child view with [id]; throws when the row has none. */
    @Suppress("UNCHECKED_CAST")
    fun <T : View> getView(id: Int): T {
        var view = mViews.get(id)
        if (view == null) {
            view = itemView.findViewById(id)
                ?: throw IllegalArgumentException("No view with id 0x${Integer.toHexString(id)} in this row")
            mViews.put(id, view)
        }
        return view as T
    }

    fun setText(id: Int, text: CharSequence?): ViewHolder {
        getView<TextView>(id).text = text
        return this
    }

    fun setHintText(id: Int, hint: CharSequence?): ViewHolder {
        getView<TextView>(id).hint = hint
        return this
    }

    /** [visibility] is View.VISIBLE, View.INVISIBLE or View.GONE. */
    fun setViewVisibility(id: Int, visibility: Int): ViewHolder {
        getView<View>(id).visibility = visibility
        return this
    }

    fun setImageResource(id: Int, resId: Int): ViewHolder {
        getView<ImageView>(id).setImageResource(resId)
        return this
    }

    /** Clicks on the whole row. */
    fun setOnItemClickListener(listener: View.OnClickListener?) {
        itemView.setOnClickListener(listener)
    }
}

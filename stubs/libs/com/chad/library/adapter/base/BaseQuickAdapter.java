// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base), written for this
// project because the library is not served by any registry. It holds only the members the app's
// adapters and screens call.
package com.chad.library.adapter.base;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.entity.IExpandable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A RecyclerView adapter over a list: each row is inflated from a layout and bound by
 * {@link #convert}. The adapter keeps the list it was given (the same instance, not a copy), so
 * the caller may change that list and call a notify method. It has no header views: the header
 * count is always 0.
 *
 * <p>Up-fetch: while enabled, binding a row at or above the start position calls the
 * UpFetchListener (every such bind, until the app disables up-fetch).
 *
 * <p>Expandable rows ({@link IExpandable}): expand(position) inserts the row's sub-rows after it,
 * collapse(position) removes them again (and the sub-rows of any expanded sub-row).
 *
 * @param <T> the row data type
 * @param <K> the holder type; the app only uses BaseViewHolder itself
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    /** The context of the RecyclerView, set when the first row is created. */
    protected Context mContext;
    protected List<T> mData;
    private final int mLayoutResId;

    private OnItemClickListener mOnItemClickListener;
    private OnItemChildClickListener mOnItemChildClickListener;
    private OnItemChildLongClickListener mOnItemChildLongClickListener;

    private boolean mUpFetchEnable;
    private int mStartUpFetchPosition;
    private UpFetchListener mUpFetchListener;

    /**
     * @param layoutResId the row layout
     * @param data        the rows; kept as is, or an empty list when null
     */
    public BaseQuickAdapter(@LayoutRes int layoutResId, List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        mLayoutResId = layoutResId;
    }

    /** For adapters that choose the layout per row type (see BaseMultiItemQuickAdapter). */
    public BaseQuickAdapter(List<T> data) {
        this(0, data);
    }

    /** Binds item to the row helper. */
    protected abstract void convert(K helper, T item);

    /** The list the adapter shows. */
    public List<T> getData() {
        return mData;
    }

    /** Always 0: this stand-in has no header views. */
    public int getHeaderLayoutCount() {
        return 0;
    }

    /** Inserts newData at position in the list and notifies the inserted range. */
    public void addData(int position, Collection<? extends T> newData) {
        mData.addAll(position, newData);
        notifyItemRangeInserted(position + getHeaderLayoutCount(), newData.size());
    }

    // ---- RecyclerView.Adapter ----

    @Override
    public int getItemCount() {
        return getHeaderLayoutCount() + mData.size();
    }

    /** The layout of rows of viewType; this adapter has a single one. */
    protected int getLayoutId(int viewType) {
        return mLayoutResId;
    }

    @Override
    @SuppressWarnings("unchecked")
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View view = LayoutInflater.from(mContext).inflate(getLayoutId(viewType), parent, false);
        BaseViewHolder holder = new BaseViewHolder(view);
        holder.mAdapter = this;
        return (K) holder;
    }

    @Override
    public void onBindViewHolder(final K holder, int position) {
        if (mUpFetchEnable && mUpFetchListener != null && position <= mStartUpFetchPosition) {
            mUpFetchListener.onUpFetch();
        }
        if (mOnItemClickListener != null) {
            // Set before convert, so a click listener that convert puts on the row wins.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int dataPosition = holder.dataPosition();
                    if (dataPosition >= 0 && mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(BaseQuickAdapter.this, v, dataPosition);
                    }
                }
            });
        }
        convert(holder, mData.get(position - getHeaderLayoutCount()));
    }

    // ---- listeners ----

    /** A click on a row calls listener with the row's data position. */
    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public OnItemChildClickListener getOnItemChildClickListener() {
        return mOnItemChildClickListener;
    }

    /** Clicks on child views registered with BaseViewHolder.addOnClickListener. */
    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        mOnItemChildClickListener = listener;
    }

    public OnItemChildLongClickListener getOnItemChildLongClickListener() {
        return mOnItemChildLongClickListener;
    }

    /** Long clicks on child views registered with BaseViewHolder.addOnLongClickListener. */
    public void setOnItemChildLongClickListener(OnItemChildLongClickListener listener) {
        mOnItemChildLongClickListener = listener;
    }

    // ---- up-fetch ----

    /** Off by default. */
    public void setUpFetchEnable(boolean enable) {
        mUpFetchEnable = enable;
    }

    public int getStartUpFetchPosition() {
        return mStartUpFetchPosition;
    }

    /** Binding a row at this adapter position or above triggers the up-fetch; 0 by default. */
    public void setStartUpFetchPosition(int startUpFetchPosition) {
        mStartUpFetchPosition = startUpFetchPosition;
    }

    public void setUpFetchListener(UpFetchListener listener) {
        mUpFetchListener = listener;
    }

    // ---- expandable rows ----

    /**
     * Shows the sub-rows of the expandable row at this adapter position, right after it. Returns
     * how many rows were inserted; 0 when the position is outside the list, the row is not
     * expandable or it is already expanded.
     */
    @SuppressWarnings("unchecked")
    public int expand(int position) {
        IExpandable<?> expandable = expandableAt(position);
        if (expandable == null || expandable.isExpanded()) {
            return 0;
        }
        expandable.setExpanded(true);
        List<?> subItems = expandable.getSubItems();
        int count = subItems == null ? 0 : subItems.size();
        if (count > 0) {
            mData.addAll(position - getHeaderLayoutCount() + 1, (List<T>) subItems);
        }
        notifyItemChanged(position);
        if (count > 0) {
            notifyItemRangeInserted(position + 1, count);
        }
        return count;
    }

    /**
     * Hides the sub-rows of the expanded row at this adapter position, with the sub-rows of any
     * expanded sub-row (which are collapsed too). Returns how many rows were removed; 0 when the
     * position is outside the list, the row is not expandable or it is not expanded.
     */
    public int collapse(int position) {
        IExpandable<?> expandable = expandableAt(position);
        if (expandable == null || !expandable.isExpanded()) {
            return 0;
        }
        List<Object> shown = new ArrayList<>();
        visibleDescendants(expandable, shown);
        int next = position - getHeaderLayoutCount() + 1;
        int count = 0;
        for (Object row : shown) {
            if (next < mData.size() && mData.get(next) == row) {
                mData.remove(next);
                count++;
            }
        }
        expandable.setExpanded(false);
        notifyItemChanged(position);
        if (count > 0) {
            notifyItemRangeRemoved(position + 1, count);
        }
        return count;
    }

    private IExpandable<?> expandableAt(int position) {
        int index = position - getHeaderLayoutCount();
        if (index < 0 || index >= mData.size()) {
            return null;
        }
        T item = mData.get(index);
        return item instanceof IExpandable ? (IExpandable<?>) item : null;
    }

    /** Adds, in list order, the rows shown under an expanded row, and marks them collapsed. */
    private static void visibleDescendants(IExpandable<?> expandable, List<Object> out) {
        List<?> subItems = expandable.getSubItems();
        if (subItems == null) {
            return;
        }
        for (Object sub : subItems) {
            out.add(sub);
            if (sub instanceof IExpandable && ((IExpandable<?>) sub).isExpanded()) {
                visibleDescendants((IExpandable<?>) sub, out);
                ((IExpandable<?>) sub).setExpanded(false);
            }
        }
    }

    // ---- listener types ----

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position);
    }

    public interface OnItemChildLongClickListener {
        /** @return whether the long click was consumed */
        boolean onItemChildLongClick(BaseQuickAdapter<?, ?> adapter, View view, int position);
    }

    public interface UpFetchListener {
        void onUpFetch();
    }
}

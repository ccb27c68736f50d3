package com.fenrivel.baselib.view.recyclerview.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.fenrivel.baselib.view.ViewHolder;

import java.util.ArrayList;

/**
 * A RecyclerView adapter over one list and one row layout: every row is inflated from the layout
 * given to the constructor and filled by {@link #bindData}.
 *
 * Java on purpose: subclasses use {@code mData} both as a field and through
 * {@link #getMData()}/{@link #setMData(ArrayList)}.
 */
public abstract class CommonAdapter<T> extends RecyclerView.Adapter<ViewHolder> {

    protected Context mContext;
    protected ArrayList<T> mData;
    protected LayoutInflater mInflater;
    private final int mLayoutId;

    public CommonAdapter(Context context, ArrayList<T> data, int layoutId) {
        this.mContext = context;
        this.mData = data;
        this.mInflater = LayoutInflater.from(context);
        this.mLayoutId = layoutId;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(mLayoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        bindData(holder, mData.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    /** The list the adapter shows (the same instance, not a copy). */
    public ArrayList<T> getMData() {
        return mData;
    }

    /** Replaces the list; the caller notifies the change. */
    public void setMData(ArrayList<T> data) {
        this.mData = data;
    }

    /** Fills {@code holder} for {@code data}, the element at {@code position}. */
    protected abstract void bindData(ViewHolder holder, T data, int position);
}

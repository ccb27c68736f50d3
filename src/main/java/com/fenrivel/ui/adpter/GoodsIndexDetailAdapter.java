/*
 * Binds goods index search list names into selectable rows. Selection is kept in a
 * SparseBooleanArray keyed by position: a click flips the row's checkbox visibility, records the
 * new state and notifies the listener. bindData redraws visibility from that array for every bound
 * row. setData replaces the list and setSelectLists replaces the selection, and each then rebinds
 * all rows.
 */
package com.fenrivel.ui.adpter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.View;

import com.fenrivel.R;
import com.fenrivel.baselib.view.ViewHolder;
import com.fenrivel.baselib.view.recyclerview.adapter.CommonAdapter;
import com.fenrivel.mvp.model.bean.GoodsIndex;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

/**
 * @Description: 指标属性详解 适配器
 */
public class GoodsIndexDetailAdapter extends CommonAdapter {

    private GoodsIndexDetailAdapter.OnItemClickListener onItemClickListener;
    private SparseBooleanArray selectLists = new SparseBooleanArray();
    private Context context;
    /**
     * The constructor and setData accept a raw ArrayList, so each element is only checked as
     * ListBean when bindData reads it and calls getName.
     */
    private ArrayList<GoodsIndex.DataBean.SearchListBean.ListBean> data;

    public GoodsIndexDetailAdapter(@NotNull Context context, @NotNull ArrayList data, int layoutId) {
        super(context, data, layoutId);
        this.context = context;
        this.data = data;
    }

    /**
     * Replaces the list that bindData reads names from, and the one the rows are counted from.
     * selectLists is kept, so selections stay tied to positions, not to items.
     */
    public void setData(ArrayList data) {
        this.data = data;
        setMData(data);
        notifyDataSetChanged();
    }

    public SparseBooleanArray getSelectLists() {
        return selectLists;
    }

    public void setSelectLists(SparseBooleanArray selectLists) {
        this.selectLists = selectLists;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(GoodsIndexDetailAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    protected void bindData(@NotNull ViewHolder holder, Object item, int position) {
        // The name comes from data by position; the item argument is ignored.
        holder.setText(R.id.tv_inventory_detail_item, data.get(position).getName());
        // Positions missing from selectLists read as false, so new or never-clicked rows hide the
        // checkbox.
        if (selectLists.get(position) == false) {
            holder.setViewVisibility(R.id.select_checkbox, View.GONE);
        } else {
            holder.setViewVisibility(R.id.select_checkbox, View.VISIBLE);
        }
        holder.setOnItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The visible checkbox, not selectLists, decides the toggle; both branches update
                // the view and the array together.
                if (holder.getView(R.id.select_checkbox).getVisibility() == View.GONE) {
                    selectLists.put(position, true);
                    holder.setViewVisibility(R.id.select_checkbox, View.VISIBLE);
                } else {
                    selectLists.put(position, false);
                    holder.setViewVisibility(R.id.select_checkbox, View.GONE);
                }
                // Reports the position captured at bind time. Clicking before
                // setOnItemClickListener throws NullPointerException.
                onItemClickListener.onItemContentClick(holder.itemView, position);
            }
        });
    }

    public interface OnItemClickListener {
        void onItemContentClick(View view, int position);
    }
}

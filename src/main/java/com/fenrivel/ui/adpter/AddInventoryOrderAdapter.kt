/*
 * Binds each SearchList entry to a form row that shows its name, its chosen value, or its hint
 * when nothing is chosen yet, plus an asterisk on required entries. Tapping a row hands the
 * entry's own child list and the row position to the subclass through onitemClickListener. setData
 * replaces the backing list and redraws every row.
 */
package com.fenrivel.ui.adpter

import android.content.Context
import android.view.View
import android.widget.TextView

import com.fenrivel.R
import com.fenrivel.baselib.view.ViewHolder
import com.fenrivel.baselib.view.recyclerview.adapter.CommonAdapter
import com.fenrivel.mvp.model.bean.Inventory
import com.fenrivel.mvp.model.bean.Inventory.DataBean.SearchList

import java.util.ArrayList

abstract class AddInventoryOrderAdapter(mContext: Context, mDatas: ArrayList<SearchList>, layout: Int) : CommonAdapter<SearchList>(mContext, mDatas, layout) {


    fun setData(mDatas: ArrayList<SearchList>) {
        this.mData = mDatas
        notifyDataSetChanged()
    }

    override fun bindData(holder: ViewHolder, data: SearchList, position: Int) {
        val title =data.name
        holder.setText(R.id.tv_add_inventory_title, title)
        // Rows are recycled, so the value view is cleared first and the branch below always sets
        // it again for this entry.
        holder.setText(R.id.tv_add_inventory_val, "")

        val tv_add_inventory_val = holder.getView(R.id.tv_add_inventory_val) as TextView
        // Null and empty both count as not chosen. For example, isChoose "" leaves the text blank
        // and shows data.hint instead.
        if (data.isChoose == null||data.isChoose.isEmpty()){
            tv_add_inventory_val.text=""
            tv_add_inventory_val.hint=data.hint
        }else{
            tv_add_inventory_val.text =data.isChoose
        }
        // INVISIBLE rather than GONE keeps the asterisk's space in the layout, so optional rows
        // line up with required ones.
        holder.setViewVisibility(R.id.tv_add_inventory_asterisk, if (!data.is_must) View.INVISIBLE else View.VISIBLE)
        holder.setOnItemClickListener(View.OnClickListener {
            val list = data.list
            // position is captured when the row is bound, not read at click time.
            onitemClickListener(list, position)
        })

    }
    abstract fun onitemClickListener(childList: ArrayList<Inventory.DataBean.StatusListBean>, position: Int)
}

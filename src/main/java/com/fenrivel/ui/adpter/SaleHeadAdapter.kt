/*
 * Fills a grid of statistic tiles through BaseQuickAdapter, three tiles to a row. Each tile shows
 * a title, a tag value and tag title, and a percentage with a red or green marker. Divider views
 * are toggled from the adapter position and the list size: the right-hand column hides tv_hz_line,
 * and the last row hides tv_vt_line.
 */
package com.fenrivel.ui.adpter

import android.graphics.Color
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fenrivel.R
import com.fenrivel.mvp.model.bean.Statis

class SaleHeadAdapter(val mDatas: List<Statis.Head.Items>, layout: Int) : BaseQuickAdapter<Statis.Head.Items, BaseViewHolder>(layout, mDatas) {

    override fun convert(helper: BaseViewHolder, item: Statis.Head.Items) {
        helper.setText(R.id.tv_item_title, item.title)
                .setText(R.id.tv_item_tag_value, item.tag_value)
                .setText(R.id.tv_item_tag_title, item.tag_title)
                .setText(R.id.tv_item_tag_percentage, item.tag_percentage)
        // Type "0" removes the marker and the percentage. Type "1" shows s_red with a "+" prefix,
        // and any other type shows s_green with a "-" prefix, overwriting the plain percentage set
        // above.
        if (item.tag_color_type == "0") {
            helper.setGone(R.id.tv_item_tag_color_type, false)
            helper.setGone(R.id.tv_item_tag_percentage, false)
        } else {
            helper.setGone(R.id.tv_item_tag_color_type, true)
            helper.setGone(R.id.tv_item_tag_percentage, true)
            if (item.tag_color_type == "1") {
                (helper.getView(R.id.tv_item_tag_color_type) as ImageView).setBackgroundResource(R.mipmap.s_red)
                (helper.getView(R.id.tv_item_tag_percentage) as TextView).setTextColor(Color.parseColor("#eb5050"))
                helper.setText(R.id.tv_item_tag_percentage, "+" + item.tag_percentage)
            } else {
                (helper.getView(R.id.tv_item_tag_color_type) as ImageView).setBackgroundResource(R.mipmap.s_green)
                (helper.getView(R.id.tv_item_tag_percentage) as TextView).setTextColor(Color.parseColor("#33c595"))
                helper.setText(R.id.tv_item_tag_percentage, "-" + item.tag_percentage)
            }
        }

        // Positions 2, 5, 8 and so on end a row of three, so their tv_hz_line is made invisible
        // but still takes up its space.
        if ((helper.adapterPosition+1) % 3 == 0) {
            helper.setVisible(R.id.tv_hz_line, false)
        } else {
            helper.setVisible(R.id.tv_hz_line, true)
        }



        // number of items in the rows of three above the last row
        var  itemsBeforeLastRow =  (mDatas.size-1)/3*3
        // With 7 items, itemsBeforeLastRow is 6, so positions 0–5 show tv_vt_line and position 6
        // hides it. With 6 items it is 3, so the whole second row hides it.
        if (helper.adapterPosition + 1 <= itemsBeforeLastRow){
            helper.setVisible(R.id.tv_vt_line, true)
        } else {
            helper.setVisible(R.id.tv_vt_line, false)
        }

    }

}

/*
 * Binds goods-list rows: name, code, label price, stock, a status badge, location, weight, a
 * 250-by-250 image, and a checkbox for multi-select. Selection is stored in selectLists, keyed by
 * adapter position. Both the row and its checkbox toggle it through click, which also reports to
 * the abstract onItemClickListener. Whether checkboxes show depends on GoodsListActivity.ISEDIT at
 * bind time. While that flag is set, rows whose is_showcase is "0" cannot be selected. The image
 * load records success in the item's isTag, and only then does tapping the image open it full
 * size.
 */
package com.fenrivel.ui.adpter

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Html
import android.util.SparseBooleanArray
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.target.BaseTarget
import com.bumptech.glide.request.target.SizeReadyCallback
import com.bumptech.glide.request.transition.Transition
import com.fenrivel.R
import com.fenrivel.baselib.view.ViewHolder
import com.fenrivel.baselib.view.recyclerview.adapter.CommonAdapter
import com.fenrivel.glide.GlideApp
import com.fenrivel.mvp.model.bean.GoodsList
import com.fenrivel.ui.activity.GoodsListActivity

import java.util.ArrayList

/**
 * Abstract so the screen supplies onItemClickListener and onViewClickListener.
 */
abstract class GoodsListAdapter(mContext: Context, mDatas: ArrayList<GoodsList.DataBean.GoodsListBean>, layout: Int) :
    CommonAdapter<GoodsList.DataBean.GoodsListBean>(mContext, mDatas, layout) {
    /**
     * Replacing the whole array rebinds every row, while click changes it in place with put and
     * updates only that row's checkbox directly. Missing positions read as false, so an empty
     * array means nothing is selected.
     */
    var selectLists: SparseBooleanArray = SparseBooleanArray()
        set(selectLists) {
            field = selectLists
            notifyDataSetChanged()
        }

    /**
     * Selections are keyed by position rather than by item, and this does not touch them, so after
     * a new list each position keeps its old checked state.
     */
    fun setData(mDatas: ArrayList<GoodsList.DataBean.GoodsListBean>) {
        this.mData = mDatas
        notifyDataSetChanged()
    }

    override fun bindData(holder: ViewHolder, data: GoodsList.DataBean.GoodsListBean, position: Int) {

        // ISEDIT is read on every bind, so checkbox visibility follows it only once rows are
        // rebound.
        if (GoodsListActivity.ISEDIT) {
            holder.setViewVisibility(R.id.item_checkBox, View.VISIBLE)
        } else {
            holder.setViewVisibility(R.id.item_checkBox, View.GONE)
        }
        holder.setText(R.id.tv_item_goods_name, data.goods_name)
        holder.setText(R.id.tv_item_goods_code, format(R.string.goods_list_item_code, data.stock_code))
        val labelPrice = holder.getView<TextView>(R.id.tv_item_goods_label_price)
        // Html.fromHtml renders only the price inside a red font tag, while the prefix keeps the
        // view's default colour.
        labelPrice.text = Html.fromHtml("标签价: <font color='#FF0000'>${data.label_price}</font>")
        holder.setText(R.id.tv_item_stock_count, format(R.string.goods_list_item_stock, data.stock_num))
        holder.setText(R.id.tv_item_goods_status, data.status_name)
        holder.setText(R.id.tv_item_goods_library_name, "所在位置: ${data.library_name}")
        holder.setText(R.id.tv_item_goods_gold_weight, "克重: ${data.gold_weight}")


        holder.getView<TextView>(R.id.tv_item_goods_status).run {
            this?.text = data.status_name
            // Each listed status code picks its own rounded background; any other value sets no
            // background here.
            when (data.status) {
                "1" -> this?.background = mContext.resources.getDrawable(R.drawable.status_green_radius)
                "7" -> this?.background = mContext.resources.getDrawable(R.drawable.status_light_blue_radius)
                "6" -> this?.background = mContext.resources.getDrawable(R.drawable.status_yellow_radius)
                "8" -> this?.background = mContext.resources.getDrawable(R.drawable.status_light_brown_radius)
                "2" -> this?.background = mContext.resources.getDrawable(R.drawable.status_red_radius)
                "4" -> this?.background = mContext.resources.getDrawable(R.drawable.status_brown_radius)
                "5" -> this?.background = mContext.resources.getDrawable(R.drawable.status_blue_radius)
                "3" -> this?.background = mContext.resources.getDrawable(R.drawable.status_purple_radius)
            }
        }


        // Loads into a custom target rather than the ImageView, so the target sets the drawable
        // itself and records load success in isTag. Glide cannot tie such a target to the view, so
        // the row keeps it in its tag and a rebound row first cancels the load of its previous item.
        GlideApp.with(mContext).clear(holder.itemView.tag as? BaseTarget<*>)
        holder.itemView.tag = GlideApp.with(mContext)
            .load(data.pic_url)
            .centerCrop()
            .placeholder(R.mipmap.noimg)
            .error(R.mipmap.noimg)
            .skipMemoryCache(false)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .priority(Priority.HIGH)
            .transition(DrawableTransitionOptions().crossFade())
            .into(object : BaseTarget<Drawable>() {
                override fun onResourceReady(
                    resource: Drawable, transition: Transition<in Drawable>?
                ) {
                    holder.getView<ImageView>(R.id.iv_item_goods_img).setImageDrawable(resource)
                    // Marks the item as having a loaded image, which is what lets a tap on the
                    // image open the full-size view.
                    data.isTag = true
                }

                // Nothing to remove, because getSize answers at once and never keeps the callback.
                override fun removeCallback(cb: SizeReadyCallback) {
                }

                override fun getSize(cb: SizeReadyCallback) {
                    // Fixed size: Glide decodes and center-crops to 250 by 250 pixels, whatever
                    // the ImageView measures.
                    cb.onSizeReady(250, 250)
                }

                override fun onLoadStarted(placeholder: Drawable?) {
                    super.onLoadStarted(placeholder)
                    // Shows the noimg placeholder while loading, since a custom target must set
                    // the ImageView itself.
                    holder.getView<ImageView>(R.id.iv_item_goods_img).setImageDrawable(placeholder)
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    super.onLoadFailed(errorDrawable)
                    holder.getView<ImageView>(R.id.iv_item_goods_img).setImageDrawable(errorDrawable)
                    // Cleared on failure, so a tap on the error image opens nothing.
                    data.isTag = false
                }


            })

        //加载大图
        holder.getView<ImageView>(R.id.iv_item_goods_img).setOnClickListener {
            // Navigates only after a successful load, passing pic_url under the key url.
            if (data.isTag) {
                ARouter.getInstance().build("/app/ui/ChatPhotoView")
                    .withString("url", data.pic_url).navigation()
            }
        }
        //CheckBox是否选中
        holder.getView<CheckBox>(R.id.item_checkBox).isChecked = selectLists[position]

        //        编辑
        holder.getView<TextView>(R.id.tv_item_goods_status).setOnClickListener { onViewClickListener(it, position) }
        //        选择
        holder.itemView.setOnClickListener { click(holder, position) }
        // The checkbox toggles itself before its listener runs; click then sets it from
        // selectLists, so the box and the array end up agreeing.
        holder.getView<CheckBox>(R.id.item_checkBox).setOnClickListener { click(holder, position) }

        // Unlisted goods can never be ticked through the checkbox itself.
        holder.getView<CheckBox>(R.id.item_checkBox).isEnabled = data.is_showcase != "0"

        //        "0"表示未上架  设置按钮的颜色及不可点击
        if (data.is_showcase == "0" && GoodsListActivity.ISEDIT) {
            // In edit mode, unlisted rows get the grey button and a disabled row, which blocks the
            // row click; outside edit mode they stay enabled.
            holder.getView<CheckBox>(R.id.item_checkBox).setButtonDrawable(R.mipmap.ash)
            holder.itemView.isEnabled = false

        } else {
            holder.getView<CheckBox>(R.id.item_checkBox).setButtonDrawable(R.drawable.window_checkbox)
            holder.itemView.isEnabled = true
        }

    }

    /**
     * Loads the pattern resource and fills it with source via String.format, so the resource is
     * expected to hold one string placeholder.
     */
    private fun format(resId: Int, source: String): CharSequence {
        val content: CharSequence = mContext.getString(resId)
        return String.format(content.toString(), source)
    }

    abstract fun onItemClickListener(position: Int)
    abstract fun onViewClickListener(view: View, position: Int)

    /**
     * Flips the selection for position. onItemClickListener runs after the checkbox changes but
     * before selectLists is updated, so it still sees the old value. For example, tapping
     * unselected position 3 checks the box, calls back while selectLists[3] is still false, then
     * stores true.
     */
    private fun click(holder: ViewHolder, position: Int) {
        if (selectLists[position]) {
            (holder.getView<View>(R.id.item_checkBox) as CheckBox).isChecked = false
            onItemClickListener(position)
            selectLists.put(position, false)
        } else {
            (holder.getView<View>(R.id.item_checkBox) as CheckBox).isChecked = true
            onItemClickListener(position)
            selectLists.put(position, true)
        }

    }
}

/*
 * Renders a home-screen grid of service icons for components whose code is SERVICE_ICON, where
 * each row may have its own column count and icon size. convert hides the block when there is no
 * data or the style status is 0. Otherwise initRecyclerView builds a GridLayoutManager whose span
 * sizes fit each row and trims the items to the number of cells. It then binds an adapter that
 * sizes icons per row and routes clicks through WebRoute. The style comes from a ready
 * StyleDataBean on the component, or is built from its styleList using the parent/child code pairs
 * in the companion.
 */
package com.brirador.home.delegate

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brirador.base.utils.DisplayUtil
import com.brirador.common.bean.home.ColumnData
import com.brirador.common.bean.home.Data
import com.brirador.common.bean.home.Style
import com.brirador.common.bean.home.StyleDataBean
import com.brirador.common.global.OnWebPageListener
import com.brirador.common.global.WebRoute
import com.brirador.common.recyclerview.SimpleRecyclerAdapter
import com.brirador.common.recyclerview.ViewHolder
import com.brirador.common.ui.activity.BrowserActivity
import com.brirador.home.R
import com.brirador.home.bean.ComponentCode
import com.brirador.home.bean.ComponentHelper
import com.brirador.home.bean.ComponentWrapperBean
import java.util.Collections

class ServiceMenuDelegate : HomeDelegate() {


    /**
     * Only components whose componentCode equals the SERVICE_ICON code are bound by this delegate.
     */
    override fun isForViewType(data: ComponentWrapperBean, position: Int): Boolean {
        return data.componentCode == ComponentCode.SERVICE_ICON.code
    }

    override fun convert(holder: ViewHolder, t: ComponentWrapperBean, position: Int) {
        super.convert(holder, t, position)
        if (t.isDataListEmpty) {
            holder.setVisible(R.id.ll_container, View.GONE)
            return
        }
        val styleData = getStyleData(t)
        // A status of 0 also sets zero-size LayoutParams on the item, so the row takes no space in
        // the home list rather than just hiding its container.
        if (styleData.status == 0) {
            holder.itemView.layoutParams = RecyclerView.LayoutParams(0, 0)
            holder.setVisible(R.id.ll_container, View.GONE)
            return
        }
        holder.setVisible(R.id.ll_container, View.VISIBLE)
        // A hiddenFlag of 1 hides the title. When getStyleData builds the bean, hiddenFlag is 1
        // for any non-empty list, and convert only reaches here with a non-empty list.
        if (styleData.hiddenFlag == 1){

            holder.setVisible(R.id.tv_title, View.GONE)
        }else{
            holder.setVisible(R.id.tv_title, View.VISIBLE)
        }
        initRecyclerView(holder, styleData, t.dataList)
    }

    override fun toWebPageWithParam(data: Data) {
    }

    private fun initRecyclerView(
        holder: ViewHolder,
        styleDataBean: StyleDataBean,
        dataList: List<Data>,
    ) {

        // Each ColumnData is one row, so rowList holds the column count of each row in order.
        val rowList = styleDataBean.columnData.map { it.column }
        // spanCount is the product of every row's column count squared, so it divides evenly by
        // each count. With rows of 4 and 5 columns, spanCount is 16 × 25 = 400, giving spans of
        // 100 and 80 that each fill 400 per row.
        val spanCount = rowList.map { it * it }.reduce { acc, v -> acc * v }
        // The cell count is the sum of columns over all rows. parseMenuData returns at most this
        // many items, which keeps adapter positions inside btnSizeList in initAdapter.
        val recyclerDataSize = rowList.sum()
        val newDataList = parseMenuData(dataList, recyclerDataSize)
        val layoutManager = GridLayoutManager(context, spanCount)
        layoutManager.orientation = RecyclerView.VERTICAL
        layoutManager.spanSizeLookup = getSpanSizeLookup(rowList, spanCount)
        val recyclerView = holder.getView<RecyclerView>(R.id.recycler_view)
        recyclerView.layoutManager = layoutManager
        // The adapter shows the trimmed list but also receives the full list, which is passed on
        // when an item is clicked.
        recyclerView.adapter = initAdapter(newDataList, styleDataBean, dataList)
    }

    private fun initAdapter(
        dataList: List<Data>,
        styleDataBean: StyleDataBean,
        originDataList: List<Data>
    ): SimpleRecyclerAdapter<Data> {
        // Expands each row's btnSize to one entry per cell, so a position indexes it directly.
        // Rows (column 4, btnSize 40) and (column 3, btnSize 48) give four 40s followed by three
        // 48s.
        val btnSizeList = styleDataBean.columnData.map { data ->
            Collections.nCopies(data.column, data.btnSize)
        }.flatten()

        val adapter = object : SimpleRecyclerAdapter<Data>(
            context, dataList,
            R.layout.home_item_grid_item_view
        ) {
            override fun convert(holder: ViewHolder, data: Data, position: Int) {
                // A btnColor that parseColor rejects with IllegalArgumentException falls back to
                // the common_white color.
                val textColor = try {
                    Color.parseColor(styleDataBean.btnColor)
                } catch (e: IllegalArgumentException) {
                    ContextCompat.getColor(context, R.color.common_white)
                }
                holder.setTextColor(R.id.item_title, textColor)
                // The icon is made square: both width and height are the cell's btnSize, converted
                // from dp to px.
                val size = btnSizeList[position].toFloat()
                val param =
                    LinearLayout.LayoutParams(DisplayUtil.dp2px(size), DisplayUtil.dp2px(size))
                val iv = holder.getView<ImageView>(R.id.item_image)
                iv.layoutParams = param
                holder.setImageUrl(R.id.item_image, data.iconFullUrl)
                holder.setText(R.id.item_title, data.name)
            }
        }
        // A click passes the displayed item and the full original list to WebRoute. The listener's
        // action, when called back, opens BrowserActivity with the item's action value and name.
        adapter.setOnItemClickListener { _, _, position ->
            WebRoute.startWebPage(context, dataList[position],
                originDataList, object : OnWebPageListener {
                    override fun action(data: Data) {
                        BrowserActivity.start(context, data.action.value, data.name)
                    }
                }
            )
        }
        return adapter
    }

    /**
     * 解析菜单数据，防止数据过多
     * @param menuData List<Data>
     * @param cellCount Int
     * @return List<Data>
     */
    private fun parseMenuData(
        menuData: List<Data>,
        cellCount: Int
    ): List<Data> {
        // There are three outcomes. Too many items with a MORE entry end in MORE. Too many items
        // without one are cut to cellCount. A list that fits drops any MORE item, since nothing is
        // hidden.
        return if (menuData.size > cellCount) {
            val moreIcon = getMoreIcon(menuData)
            if (moreIcon != null) {
                // This keeps the first cellCount - 1 items and puts the "MORE" item in the
                // last cell. With 8 cells and 12 items, 7 items plus "MORE" are shown.
                menuData.filter { it.tcode != "MORE" }.subList(0, cellCount - 1).toMutableList().apply {
                    add(moreIcon)
                }
            } else {
                // subList gives a view over menuData rather than a new list.
                menuData.subList(0, cellCount)
            }
        } else {
            menuData.filter {
                it.tcode != "MORE"
            }.toMutableList()

        }
    }

    /**
     * Returns the first item whose tcode is MORE, or null when none has it.
     */
    private fun getMoreIcon(gridData: List<Data>): Data? {
        for (data in gridData) {
            if ("MORE" == data.tcode) return data
        }
        return null
    }

    private fun getColumnCount(styleList: MutableList<Style>?) = ComponentHelper.getStyleValue(
        styleList,
        PARENT_CODE_ICON_COLUMN,
        CHILD_CODE_ICON_COLUMN_COUNT
    )

    private fun getRowCount(styleList: MutableList<Style>?) =
        ComponentHelper.getStyleValue(styleList, PARENT_CODE_ICON_ROW, CHILD_CODE_ICON_ROW_COUNT)

    private fun getTextColor(styleList: MutableList<Style>?) = ComponentHelper.getStyleValue(
        styleList,
        PARENT_CODE_ICON_TEXT_COLOR,
        CHILD_CODE_ICON_TEXT_COLOR_VALUE
    )

    private fun getHeight(styleList: MutableList<Style>?) =
        ComponentHelper.getStyleValue(styleList, PARENT_CODE_ICON_SIZE, CHILD_CODE_ICON_SIZE_HEIGHT)

    private fun getWidth(styleList: MutableList<Style>?) =
        ComponentHelper.getStyleValue(styleList, PARENT_CODE_ICON_SIZE, CHILD_CODE_ICON_SIZE_WIDTH)


    private fun getStyleData(data: ComponentWrapperBean): StyleDataBean {
        // A styleData already on the bean is used as is. Otherwise one is built from styleList
        // with status 1, or 0 (nothing shown) when it gives no rows.
        data.styleData?.let { return it }

        // One column count applies to every row. Each value is looked up in styleList by a parent
        // code and child code pair from the companion.
        val columnCount = getColumnCount(data.styleList).toInt()
        val rowCount = getRowCount(data.styleList).toInt()
        val textColor = getTextColor(data.styleList)
        val iconHeight = getHeight(data.styleList).toFloat()
        val iconWidth = getWidth(data.styleList).toFloat()
        val columnList = mutableListOf<ColumnData>()
        // Builds rowCount identical rows, each from the icon height and the shared column count. A
        // rowCount of 0 or below leaves the list empty, so status becomes 0 and convert hides the
        // item.
        if (rowCount > 0) {
            for (i in 0 until rowCount) {
                columnList.add(ColumnData(iconHeight.toInt(), columnCount))
            }
        }
        return StyleDataBean(
            textColor, columnList, data.componentName,
            status = if (columnList.isEmpty()) 0 else 1, rowCount = rowCount, hiddenFlag = if (!data.isDataListEmpty) 1 else 0
        )
    }

    private fun getSpanSizeLookup(
        columnList: List<Int>,
        spanCount: Int
    ): GridLayoutManager.SpanSizeLookup {
        return object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // Find the row holding this item and share the span evenly among its columns
                var index = position
                for (column in columnList) {
                    // Example: with columns [4, 5] and spanCount 400, position 6 passes the first
                    // row (index drops to 2) and lands in the second, giving 400 / 5 = 80.
                    if (index < column) return spanCount / column
                    index -= column
                }
                // Positions beyond all rows take the full width.
                return spanCount
            }
        }
    }

    companion object {

        /**
         * Each parent code selects a style group and is paired with one of the child codes below
         * in the getStyleValue calls. ICON_SIZE serves both height and width.
         */
        private const val PARENT_CODE_ICON_COLUMN = "ICON_COLUMN"

        private const val PARENT_CODE_ICON_ROW = "ICON_ROW"

        private const val PARENT_CODE_ICON_TEXT_COLOR = "ICON_TEXT_COLOR"

        private const val PARENT_CODE_ICON_SIZE = "ICON_SIZE"

        /** 列数 */
        private const val CHILD_CODE_ICON_COLUMN_COUNT = "ICON_COLUMN_COUNT"

        /** 行数 */
        private const val CHILD_CODE_ICON_ROW_COUNT = "ICON_ROW_COUNT"

        /** 文字颜色 */
        private const val CHILD_CODE_ICON_TEXT_COLOR_VALUE = "ICON_TEXT_COLOR_VALUE"

        /** 图标高度 */
        private const val CHILD_CODE_ICON_SIZE_HEIGHT = "ICON_SIZE_HEIGHT"

        /** 图标宽度 */
        private const val CHILD_CODE_ICON_SIZE_WIDTH = "ICON_SIZE_WIDTH"

    }
}

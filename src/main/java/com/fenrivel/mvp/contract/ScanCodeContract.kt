/*
 * Contract for inventory scanning, with four presenter requests (group details, order records,
 * scanning a stock code, editing a record's count), each with its own success and error callback
 * on the view.
 */
package com.fenrivel.mvp.contract

import com.fenrivel.baselib.IBaseView
import com.fenrivel.baselib.IPresenter
import com.fenrivel.mvp.model.bean.Records
import com.fenrivel.mvp.model.bean.ScanCode
import com.fenrivel.mvp.model.bean.ScanRecord

interface ScanCodeContract {
    interface View : IBaseView {
        fun showSuccess(res: ScanCode)
        fun showError()
        fun showRecordsSucess(res: Records)
        fun showRecordsError()
        fun showScanSucess(res: ScanRecord)
        fun showScanError()
        fun showModifySucess(res: ScanRecord)
        fun showModifyError()
    }

    interface Presenter : IPresenter<View> {
        fun getInventoryGroupDetail(last_id: String = "", group_id: String)
        /**
         * cursor is a Long that defaults to 0, unlike the String last_id that
         * getInventoryGroupDetail takes; scan and modify both return a ScanRecord.
         */
        fun orderRecords(order_id: Int, cursor: Long = 0)
        fun scanRecord(order_id: Int, stock_code: String)
        fun modifyRecord(id: Int, real_num: Int)
    }
}

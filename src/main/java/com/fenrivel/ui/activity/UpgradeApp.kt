/*
 * Checks a server for an app update, then walks the user through downloading and launching the new
 * package. `with` builds an instance that attaches itself as the presenter's view, and `builder`
 * asks the presenter for the upgrade info, which comes back through showSuccess. Accepting the
 * prompt requests storage permissions, opens a progress dialog and starts the download. The
 * presenter must then call loadingContentLen before loadingProgress, because the progress bar is
 * set in the first and read in the second. A complete download at Storage.STORAGE_APP is handed to
 * the system through an ACTION_VIEW intent with the package-archive MIME type.
 */
package com.fenrivel.ui.activity

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.support.v4.content.FileProvider
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.TextView
import android.widget.Toast

import com.apkfuns.logutils.LogUtils
import com.tbruyelle.rxpermissions2.RxPermissions
import com.fenrivel.R
import com.fenrivel.baselib.ui.dialog.AlertDialog
import com.fenrivel.baselib.view.ViewHolder
import com.fenrivel.baselib.view.recyclerview.adapter.CommonAdapter
import com.fenrivel.commonlib.cast.Converter
import com.fenrivel.commonlib.constants.Storage
import com.fenrivel.framelib.BaseSkinActivity
import com.fenrivel.framelib.ui.view.RecyclerView
import com.fenrivel.framelib.ui.view.TextProgressBar
import com.fenrivel.mvp.contract.UpgradeContract
import com.fenrivel.mvp.model.bean.Upgrade
import com.fenrivel.mvp.presenter.UpgradePresenter

import java.io.File
import java.io.FileOutputStream
import java.io.InputStream

/**
 * Only a flag of 1 makes showSuccess show a toast when no update applies; any other value stays
 * silent.
 */
class UpgradeApp private constructor(private val mContext: Context, private val flag: Int) : UpgradeContract.View {
    private val mPresenter by lazy { UpgradePresenter() }
    /**
     * Both fields are set only after permissions are granted, so a presenter callback that arrives
     * earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var mProgressAlert: AlertDialog
    private lateinit var mProgressBar: TextProgressBar

    companion object {
        fun with(mContext: Context, flag: Int): UpgradeApp {
            return UpgradeApp(mContext, flag)
        }
    }

    /**
     * Attaching in init means callbacks already reach this instance when builder triggers the
     * request.
     */
    init {
        mPresenter.attachView(this)
    }

    fun builder() {
        mPresenter.getServerUpgrade()
    }

    private fun showDownLoadingProgress(): AlertDialog {
        return AlertDialog.Builder(mContext)
                .setCancelable(false)
                .setContentView(R.layout.layout_download_progress)
                .show()
    }

    override fun showLoading() {}

    override fun showError() {}

    override fun showSuccess(res: Upgrade) {
        // The update dialog opens only when return_code is "000000" and is_update is "1"; any
        // other result falls through to the flag check at the end.
        if ("000000" == res.return_code) {
            if ("1" == res.data.is_update) {
                val dialog = AlertDialog.Builder(mContext)
                        .setCancelable(false)
                        .setText(R.id.tv_upgrade_version, res.data.version)
                        .setContentView(R.layout.layout_upgrade)
                        .show()
                dialog.setOnclickListener(R.id.btn_upgrade_now,
                        View.OnClickListener {
                            // RxPermissions needs an activity here, so a Context that is not a
                            // BaseSkinActivity throws ClassCastException.
                            val rxPermissions = RxPermissions(mContext as BaseSkinActivity)
                            rxPermissions.setLogging(true)
                            rxPermissions.request(
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_EXTERNAL_STORAGE)
                                    .subscribe {
                                        if (it) {
                                            mProgressAlert = showDownLoadingProgress()
                                            mPresenter.downloadFileWithDynamicUrlAsync(res.data.url)
                                            // Closing the progress dialog, after an install or an
                                            // error, detaches the presenter so no further
                                            // callbacks arrive.
                                            mProgressAlert.setOnDismissListener {
                                                mPresenter.detachView()
                                            }
                                        } else {
                                            //Permission Denied
                                            mPresenter.detachView()
                                        }
                                    }
                            // The permission result arrives later through the subscription, so the
                            // prompt can close right away.
                            dialog.dismiss()
                        })
                // A compulsory upgrade hides cancel, and since the dialog is not cancelable,
                // upgrading is the only way out.
                dialog.getView<TextView>(R.id.btn_upgrade_cancel).visibility =
                        if (res.data.compulsory_upgrading) View.GONE else View.VISIBLE

                dialog.setOnclickListener(R.id.btn_upgrade_cancel,
                        View.OnClickListener {
                            dialog.dismiss()
                        })
                val rv = dialog.getView<RecyclerView>(R.id.rv_upgrade_content)
                rv?.layoutManager = LinearLayoutManager(mContext)
                rv?.adapter = object
                    : CommonAdapter<String>(mContext, res.data.message, R.layout.item_upgrade_msg) {
                    override fun bindData(holder: ViewHolder, data: String, position: Int) {
                        holder.setText(R.id.tv_upgrade_msg, data)
                    }
                }
                // Returning here skips the up-to-date toast below.
                return
            }
        }
        if (flag == 1) Toast.makeText(mContext, "当前是最新版本", Toast.LENGTH_LONG).show()
    }

    override fun dismissLoading() {}

    override fun loadingContentLen(len: Long) {
        mProgressBar = mProgressAlert.getView(R.id.pb_upgrade_progress)
        // If the length cannot be converted, max becomes 0; a length of 5242880 gives max 5242880.
        mProgressBar.max = Converter.toInt(len) ?: 0
    }

    override fun loadingProgress(res: InputStream) {
        val file = File(Storage.STORAGE_APP)
        val fos = FileOutputStream(file)
        val buffer = ByteArray(1024)
        try {
            var len = res.read(buffer)
            var length = 0
            while (-1 != len) {
                fos.write(buffer, 0, len)
                // Progress is the running byte total, updated after each read of up to 1024 bytes,
                // so it ends equal to the file size.
                length += if (-1 != len) len else 0
                mProgressBar.progress = length
                len = res.read(buffer)
            }
        } finally {
            res.close()
            fos.close()
        }
        // Install starts only once the bytes written reach max; with max 0 any finished download
        // qualifies.
        if (mProgressBar.progress >= mProgressBar.max) {
            mProgressAlert.dismiss()
            val intent = Intent()
            // 执行动作
            intent.addCategory(Intent.CATEGORY_DEFAULT)
            intent.action = Intent.ACTION_VIEW
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK

            // From Android N a file URI cannot be shared, so a FileProvider content URI with a
            // read grant is used; older versions get a plain file URI.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                val contentUri = FileProvider.getUriForFile(mContext,
                        "com.fenrivel.fileprovider", file)
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                intent.setDataAndType(contentUri,
                        "application/vnd.android.package-archive")
            } else {
                intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive")
            }
            // If no activity handles the intent, the error is logged instead of crashing.
            try {
                mContext.startActivity(intent)
            } catch (e: Exception) {
                LogUtils.e(e)
            }

        }
    }

    /**
     * Dismissing also runs the dismiss listener, which detaches the presenter.
     */
    override fun loadingProgressError() {
        mProgressAlert.dismiss()
    }
}

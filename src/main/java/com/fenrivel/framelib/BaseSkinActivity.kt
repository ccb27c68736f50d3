package com.fenrivel.framelib

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.support.v4.app.ActivityCompat
import android.support.v4.content.ContextCompat
import android.support.v4.content.FileProvider
import android.support.v7.app.AppCompatActivity
import android.text.InputType
import android.text.method.PasswordTransformationMethod
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.DatePicker
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast
import com.fenrivel.R
import com.fenrivel.baselib.ui.dialog.AlertDialog
import com.fenrivel.baselib.ui.status.MultipleStatusView
import com.fenrivel.commonlib.constants.Storage
import com.fenrivel.commonlib.utils.StackUtils
import com.yalantis.ucrop.UCrop
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Base of every screen.
 *
 * onCreate runs super.onCreate, then [layoutId] (which may inject routed extras, set the theme
 * or window flags), setContentView, [initTitle], [initView] and [initData]. [start] is not part
 * of creation: it is the retry hook, run when the user taps the empty, error or no-network view
 * of [mLayoutStatusView].
 *
 * The activity is on [StackUtils] from onCreate to onDestroy. Activity results the fragments did
 * not start themselves are passed on to the fragments too.
 *
 * The open…Alert helpers show small dialogs and call back with what the user chose; those taking
 * an `act` argument use it as the dialog's context.
 */
abstract class BaseSkinActivity : AppCompatActivity() {

    companion object {
        /** Request code for screens started for a result (≠ uCrop's 69 and the literal 1s). */
        const val REQUEST_CODE = 100

        /** Raised when goods were added to the showcase; WindowActivity reloads and clears it. */
        @JvmField
        var ADD = false

        private const val REQUEST_TAKE_PHOTO = 0x7101
        private const val REQUEST_PICK_PHOTO = 0x7102
        private const val REQUEST_CAMERA_PERMISSION = 0x7103
        private const val FILE_PROVIDER_AUTHORITY = "com.fenrivel.fileprovider"
        private const val DATE_PATTERN = "yyyy-MM-dd"
    }

    /** The screen's status view; a retry click on it runs [start]. */
    var mLayoutStatusView: MultipleStatusView? = null
        set(value) {
            field = value
            value?.setOnRetryClickListener(View.OnClickListener { start() })
        }

    /** The root of the layout given by [layoutId]. */
    lateinit var mRootView: View
        private set

    private var mOnTakePhoto: ((String, String) -> Unit)? = null
    private var mOnPickPhoto: ((String) -> Unit)? = null
    private var mPhotoPath: String? = null

    /** The layout of the screen; runs after super.onCreate and before setContentView. */
    abstract fun layoutId(): Int

    abstract fun initTitle()

    abstract fun initView()

    abstract fun initData()

    /** Loads again after a failure (retry click on [mLayoutStatusView]). */
    abstract fun start()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Storage.init(applicationContext)
        StackUtils.getInstance().add(this)
        setContentView(layoutId())
        mRootView = findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0)
        initTitle()
        initView()
        initData()
    }

    override fun onDestroy() {
        StackUtils.getInstance().remove(this)
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            REQUEST_TAKE_PHOTO -> onPhotoTaken(resultCode)
            REQUEST_PICK_PHOTO -> onPhotoPicked(resultCode, data)
            else -> if (requestCode ushr 16 == 0) {
                // Started by the activity (a fragment's own requests carry an index in the high
                // bits and already reached it): hand it to the fragments as well.
                for (fragment in supportFragmentManager.fragments) {
                    if (fragment != null && fragment.isAdded) {
                        fragment.onActivityResult(requestCode, resultCode, data)
                    }
                }
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == REQUEST_CAMERA_PERMISSION) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                launchCamera()
            } else {
                toast(getString(R.string.fw_picture_camera_denied))
            }
        }
    }

    /** A short toast; null or empty text shows nothing. Safe from any thread. */
    fun toast(msg: CharSequence?) {
        if (msg.isNullOrEmpty()) return
        runOnUiThread { Toast.makeText(this, msg, Toast.LENGTH_SHORT).show() }
    }

    /** Now, as "yyyy-MM-dd HH:mm:ss". */
    fun getFormatedDateTime(): String =
        SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Date())

    /** Crops [source] with uCrop; the result arrives in onActivityResult as UCrop.REQUEST_CROP. */
    fun startUCrop(source: Uri) {
        val dir = File(externalCacheDir ?: cacheDir, "crop").apply { if (!exists()) mkdirs() }
        val destination = Uri.fromFile(File(dir, "crop_" + System.nanoTime() + ".jpg"))
        UCrop.of(source, destination).start(this)
    }

    // ---------------------------------------------------------------- text input alerts

    /** Asks for one line of text: [title], optional [msg], input with [hint]. */
    fun openCommonAlert(title: String?, msg: String?, hint: String?, isPassword: Boolean = false,
                        callback: (CharSequence) -> Unit) =
        openCommonAlert(this, title, msg, hint, isPassword, callback)

    fun openCommonAlert(act: Activity, title: String?, msg: String?, hint: String?, isPassword: Boolean = false,
                        callback: (CharSequence) -> Unit) {
        inputAlert(act, title, msg, hint, null, InputType.TYPE_CLASS_TEXT, isPassword, multiLine = false,
            confirmText = null, cancelText = null, cancelable = true,
            onConfirm = { et, dialog ->
                dialog.dismiss()
                callback(et.text.toString())
            })
    }

    /** Asks for a value of [inputType]: [titleStr], optional [msg], input hinted with [content]. */
    fun openCommonInputAlert(titleStr: String?, msg: String? = null, content: String? = null,
                             inputType: Int = InputType.TYPE_CLASS_TEXT, confirmText: String? = null,
                             positiveCallback: (CharSequence) -> Unit) =
        openCommonInputAlert(this, titleStr, msg, content, inputType, confirmText, positiveCallback)

    fun openCommonInputAlert(act: Activity, titleStr: String?, msg: String? = null, content: String? = null,
                             inputType: Int = InputType.TYPE_CLASS_TEXT, confirmText: String? = null,
                             positiveCallback: (CharSequence) -> Unit) {
        inputAlert(act, titleStr, msg, content, null, inputType, isPassword = false, multiLine = false,
            confirmText = confirmText, cancelText = null, cancelable = true,
            onConfirm = { et, dialog ->
                dialog.dismiss()
                positiveCallback(et.text.toString())
            })
    }

    /**
     * Input with two answers: confirm calls back (true, text), the negative button ([negativeText],
     * "取消" when null) calls back (false, text). Back cannot close it, so exactly one answer comes.
     * [defaultText] fills the input.
     */
    fun openCommonAlert2(act: Activity, title: String?, msg: String?, hint: String?, negativeText: String?,
                         defaultText: String?, inputType: Int, isPassword: Boolean,
                         positiveCallback: (Boolean, CharSequence) -> Unit) {
        inputAlert(act, title, msg, hint, defaultText, inputType, isPassword, multiLine = false,
            confirmText = null, cancelText = negativeText, cancelable = false,
            onConfirm = { et, dialog ->
                dialog.dismiss()
                positiveCallback(true, et.text.toString())
            },
            onCancel = { et, dialog ->
                dialog.dismiss()
                positiveCallback(false, et.text.toString())
            })
    }

    /**
     * Input whose confirm does not close the dialog: [callback] gets the EditText and the dialog
     * and dismisses it once the value is acceptable. [content] is the message, [hint] the input hint.
     */
    fun openCommonEditTextAlert(act: Activity, title: String?, content: String?, hint: String?, inputType: Int,
                                callback: (EditText, Dialog) -> Unit) {
        inputAlert(act, title, content, hint, null, inputType, isPassword = false, multiLine = false,
            confirmText = null, cancelText = null, cancelable = true,
            onConfirm = { et, dialog -> callback(et, dialog) })
    }

    /** A multi-line box for a reason (e.g. why an order is returned), hinted with [hint]. */
    fun openTextReturnAlert(act: Activity, hint: String?, callback: (CharSequence) -> Unit) {
        inputAlert(act, getString(R.string.fw_alert_return_title), null, hint, null, InputType.TYPE_CLASS_TEXT,
            isPassword = false, multiLine = true, confirmText = null, cancelText = null, cancelable = true,
            onConfirm = { et, dialog ->
                dialog.dismiss()
                callback(et.text.toString())
            })
    }

    /** A multi-line text box, filled with [text]; confirm passes what was typed (maybe empty). */
    fun openTextBoxAlert(act: Activity = this, text: String? = null, callback: (CharSequence) -> Unit) {
        inputAlert(act, getString(R.string.fw_alert_text_box_title), null, null, text, InputType.TYPE_CLASS_TEXT,
            isPassword = false, multiLine = true, confirmText = null, cancelText = null, cancelable = true,
            onConfirm = { et, dialog ->
                dialog.dismiss()
                callback(et.text.toString())
            })
    }

    // ---------------------------------------------------------------- confirm alert

    /** Shows [content] (plain or styled text); confirm closes the dialog and runs [callback]. */
    fun openCommonTextHintAlert(title: String?, content: CharSequence?, cancelText: String? = null,
                                confirmText: String? = null, callback: () -> Unit) =
        openCommonTextHintAlert(this, title, content, cancelText, confirmText, callback)

    fun openCommonTextHintAlert(act: Activity, title: String?, content: CharSequence?, cancelText: String? = null,
                                confirmText: String? = null, callback: () -> Unit) {
        val dialog = AlertDialog.Builder(act).setContentView(R.layout.dialog_alert_common).create()
        setTitleText(dialog, title)
        setMessageText(dialog, content)
        dialog.getView<Button>(R.id.fw_alert_negative).apply {
            if (!cancelText.isNullOrEmpty()) text = cancelText
            setOnClickListener { dialog.dismiss() }
        }
        dialog.getView<Button>(R.id.fw_alert_positive).apply {
            if (!confirmText.isNullOrEmpty()) text = confirmText
            setOnClickListener {
                dialog.dismiss()
                callback()
            }
        }
        dialog.show()
    }

    // ---------------------------------------------------------------- date alerts

    /** Picks a date, starting at [current] ("yyyy-MM-dd…", today when empty); calls back "yyyy-MM-dd". */
    fun openDateTimeAlert(current: String?, isPassword: Boolean = false, callback: (CharSequence) -> Unit) =
        openDateTimeAlert(this, current, isPassword, callback)

    /** [isPassword] has no effect on a date; it is accepted because callers pass it. */
    fun openDateTimeAlert(act: Activity, current: String?, isPassword: Boolean = false, callback: (CharSequence) -> Unit) {
        val dialog = AlertDialog.Builder(act).setContentView(R.layout.dialog_alert_date).create()
        val picker = dialog.getView<DatePicker>(R.id.fw_alert_date_picker)
        val start = Calendar.getInstance()
        parseDate(current)?.let { start.time = it }
        picker.updateDate(start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH))
        dialog.getView<Button>(R.id.fw_alert_negative).setOnClickListener { dialog.dismiss() }
        dialog.getView<Button>(R.id.fw_alert_positive).setOnClickListener {
            picker.clearFocus() // commits a value typed into a spinner
            val text = String.format(Locale.US, "%04d-%02d-%02d", picker.year, picker.month + 1, picker.dayOfMonth)
            dialog.dismiss()
            callback(text)
        }
        dialog.show()
    }

    /** Picks a date starting today; calls back "yyyy-MM-dd". */
    fun openDateTimeAlert(act: Activity, onSelectedTime: (CharSequence) -> Unit) =
        openDateTimeAlert(act, null, false, onSelectedTime)

    // ---------------------------------------------------------------- choice alerts

    /** 男 / 女: calls back with the RadioButton chosen (read its text). */
    fun openGenderAlert(act: Activity = this, callback: (RadioButton) -> Unit) {
        chooseAlert(act, getString(R.string.fw_alert_gender_title),
            getString(R.string.fw_gender_male), null, getString(R.string.fw_gender_female), null, callback)
    }

    /**
     * [option1] / [option2]: calls back with the RadioButton chosen; its tag is "1" for
     * [option1] and "0" for [option2].
     */
    fun openCommonChooseAlert(act: Activity, option1: String, option2: String, callback: (RadioButton) -> Unit) {
        chooseAlert(act, getString(R.string.fw_alert_choose_title), option1, "1", option2, "0", callback)
    }

    // ---------------------------------------------------------------- pictures

    /**
     * Camera or album. A photo taken goes to Storage.STORAGE_PICTURE and [onTake] gets its path
     * and file name; a picture picked is copied there and [onPick] gets the copy's path.
     */
    fun openPictureChooseAlert(onTake: (path: String, name: String) -> Unit, onPick: (path: String) -> Unit) {
        val dialog = AlertDialog.Builder(this).setContentView(R.layout.dialog_alert_picture).create()
        dialog.getView<View>(R.id.fw_alert_picture_take).setOnClickListener {
            dialog.dismiss()
            mOnTakePhoto = onTake
            takePhoto()
        }
        dialog.getView<View>(R.id.fw_alert_picture_album).setOnClickListener {
            dialog.dismiss()
            mOnPickPhoto = onPick
            pickPhoto()
        }
        dialog.getView<Button>(R.id.fw_alert_negative).setOnClickListener { dialog.dismiss() }
        dialog.show()
    }

    private fun takePhoto() {
        if (declaresPermission(Manifest.permission.CAMERA) &&
            ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CAMERA), REQUEST_CAMERA_PERMISSION)
            return
        }
        launchCamera()
    }

    private fun launchCamera() {
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        if (intent.resolveActivity(packageManager) == null) {
            toast(getString(R.string.fw_picture_no_camera))
            return
        }
        val file = File(Storage.STORAGE_PICTURE, "photo_" + System.currentTimeMillis() + ".jpg")
        val output = try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                FileProvider.getUriForFile(this, FILE_PROVIDER_AUTHORITY, file)
            } else {
                Uri.fromFile(file)
            }
        } catch (e: IllegalArgumentException) {
            // The provider is missing or does not cover the picture directory
            toast(getString(R.string.fw_picture_failed))
            return
        }
        mPhotoPath = file.absolutePath
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output)
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        startActivityForResult(intent, REQUEST_TAKE_PHOTO)
    }

    private fun pickPhoto() {
        val intent = Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE)
        if (intent.resolveActivity(packageManager) == null) {
            toast(getString(R.string.fw_picture_no_album))
            return
        }
        startActivityForResult(intent, REQUEST_PICK_PHOTO)
    }

    private fun onPhotoTaken(resultCode: Int) {
        val callback = mOnTakePhoto
        val path = mPhotoPath
        mOnTakePhoto = null
        mPhotoPath = null
        if (resultCode != Activity.RESULT_OK || callback == null || path == null) return
        val file = File(path)
        if (file.length() > 0) callback(file.absolutePath, file.name) else toast(getString(R.string.fw_picture_failed))
    }

    private fun onPhotoPicked(resultCode: Int, data: Intent?) {
        val callback = mOnPickPhoto
        mOnPickPhoto = null
        val uri = data?.data
        if (resultCode != Activity.RESULT_OK || callback == null || uri == null) return
        // Copied off the main thread: the picked image may be large or remote
        Thread {
            val copy = copyToPictures(uri)
            runOnUiThread {
                if (isFinishing) return@runOnUiThread
                if (copy != null) callback(copy.absolutePath) else toast(getString(R.string.fw_picture_failed))
            }
        }.start()
    }

    private fun copyToPictures(uri: Uri): File? = try {
        val file = File(Storage.STORAGE_PICTURE, "pick_" + System.currentTimeMillis() + ".jpg")
        contentResolver.openInputStream(uri)?.use { input ->
            FileOutputStream(file).use { output -> input.copyTo(output) }
        } ?: throw IllegalStateException("no stream for $uri")
        if (file.length() > 0) file else null
    } catch (e: Exception) {
        null
    }

    private fun declaresPermission(permission: String): Boolean = try {
        packageManager.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS)
            .requestedPermissions?.contains(permission) == true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }

    // ---------------------------------------------------------------- dialog plumbing

    private fun inputAlert(
        act: Activity, title: CharSequence?, msg: CharSequence?, hint: CharSequence?, text: CharSequence?,
        inputType: Int, isPassword: Boolean, multiLine: Boolean,
        confirmText: CharSequence?, cancelText: CharSequence?, cancelable: Boolean,
        onConfirm: (EditText, Dialog) -> Unit,
        onCancel: ((EditText, Dialog) -> Unit)? = null
    ) {
        val dialog = AlertDialog.Builder(act)
            .setContentView(R.layout.dialog_alert_common)
            .setCancelable(cancelable)
            .create()
        setTitleText(dialog, title)
        setMessageText(dialog, msg)
        val input = dialog.getView<EditText>(R.id.fw_alert_input)
        input.visibility = View.VISIBLE
        // 0 (TYPE_NULL) would block the keyboard; callers passing 0 mean plain text
        var type = if (inputType == InputType.TYPE_NULL) InputType.TYPE_CLASS_TEXT else inputType
        if (multiLine) type = type or InputType.TYPE_TEXT_FLAG_MULTI_LINE
        input.inputType = type
        if (multiLine) {
            input.setSingleLine(false)
            input.minLines = 3
            input.maxLines = 6
            input.gravity = Gravity.TOP or Gravity.START
        }
        if (isPassword) input.transformationMethod = PasswordTransformationMethod.getInstance()
        if (!hint.isNullOrEmpty()) input.hint = hint
        if (!text.isNullOrEmpty()) {
            input.setText(text)
            input.setSelection(input.text.length)
        }
        dialog.getView<Button>(R.id.fw_alert_negative).apply {
            if (!cancelText.isNullOrEmpty()) this.text = cancelText
            setOnClickListener {
                if (onCancel != null) onCancel(input, dialog) else dialog.dismiss()
            }
        }
        dialog.getView<Button>(R.id.fw_alert_positive).apply {
            if (!confirmText.isNullOrEmpty()) this.text = confirmText
            setOnClickListener { onConfirm(input, dialog) }
        }
        input.requestFocus()
        dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        dialog.show()
    }

    private fun chooseAlert(
        act: Activity, title: CharSequence, first: CharSequence, firstTag: Any?,
        second: CharSequence, secondTag: Any?, callback: (RadioButton) -> Unit
    ) {
        val dialog = AlertDialog.Builder(act).setContentView(R.layout.dialog_alert_choose).create()
        setTitleText(dialog, title)
        dialog.getView<RadioButton>(R.id.fw_alert_choose_first).apply {
            text = first
            tag = firstTag
        }
        dialog.getView<RadioButton>(R.id.fw_alert_choose_second).apply {
            text = second
            tag = secondTag
        }
        dialog.getView<RadioGroup>(R.id.fw_alert_choose_group).setOnCheckedChangeListener { group, checkedId ->
            val chosen = group.findViewById<RadioButton>(checkedId) ?: return@setOnCheckedChangeListener
            dialog.dismiss()
            callback(chosen)
        }
        dialog.getView<Button>(R.id.fw_alert_negative).setOnClickListener { dialog.dismiss() }
        dialog.show()
    }

    private fun setTitleText(dialog: AlertDialog, title: CharSequence?) {
        dialog.getView<TextView>(R.id.fw_alert_title).apply {
            text = title
            visibility = if (title.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
    }

    private fun setMessageText(dialog: AlertDialog, msg: CharSequence?) {
        dialog.getView<TextView>(R.id.fw_alert_message).apply {
            text = msg
            visibility = if (msg.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
    }

    private fun parseDate(text: String?): Date? {
        if (text.isNullOrBlank()) return null
        val head = text.trim().let { if (it.length > DATE_PATTERN.length) it.substring(0, DATE_PATTERN.length) else it }
        return try {
            SimpleDateFormat(DATE_PATTERN, Locale.US).apply { isLenient = false }.parse(head)
        } catch (e: Exception) {
            null
        }
    }
}

/*
 * Copies one fixed string to the system clipboard when a dialog button is pressed and confirms
 * with a short toast; the instance is itself the button's callback, taking the dialog as its
 * argument.
 */
package app.clipboard

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.widget.Toast
import com.afollestad.materialdialogs.MaterialDialog
import tw.gov.zenlalix.ncdr.R

/**
 * Dialog button that copies value to the clipboard.
 */
class CopyClickListener(private val activity: Activity, private val value: String) : (MaterialDialog) -> Unit {
    override fun invoke(dialog: MaterialDialog) {
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The clip label is only a description of the clip; the text that gets pasted is value
        // itself.
        clipboard.setPrimaryClip(ClipData.newPlainText("value", value))
        Toast.makeText(activity, activity.resources.getString(R.string.copied_to_clipboard), Toast.LENGTH_SHORT).show()
    }
}

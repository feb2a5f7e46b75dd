/*
 * Copies an assistant message to the clipboard on long press, storing the shown text with the
 * holder's HTML.
 */
package app.assistant.clipboard

import android.content.ClipData
import android.content.ClipboardManager
import android.os.Build
import android.view.View
import android.widget.Toast
import uk.co.tordalor.cybelor.ui.area.assistant.MessageListAdapter

class MessageCopyListener(
    private val viewHolder: MessageListAdapter.MessageAssistantViewHolder
) : View.OnLongClickListener {

    override fun onLongClick(view: View): Boolean {
        val binding = viewHolder.binding
        val clipboard = binding.root.context.getSystemService("clipboard") as ClipboardManager
        // The plain text comes from the bound message TextView, and the HTML comes from
        // viewHolder.html.
        clipboard.setPrimaryClip(ClipData.newHtmlText("meta", binding.messageText.text, viewHolder.html))
        // Newer Android versions show their own confirmation for clipboard copies
        if (Build.VERSION.SDK_INT <= 32) {
            Toast.makeText(binding.root.context, "Copied", Toast.LENGTH_SHORT).show()
        }
        // Returning true consumes the long press.
        return true
    }
}

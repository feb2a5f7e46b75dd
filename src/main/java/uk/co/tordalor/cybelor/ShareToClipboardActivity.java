package uk.co.tordalor.cybelor;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;

/**
 * Puts the text it is started with (Intent.EXTRA_TEXT) on the clipboard and closes at once. The
 * copy-link share method starts it, so copying goes through the same intent path as the apps it
 * is listed with.
 */
public final class ShareToClipboardActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CharSequence text = getIntent().getCharSequenceExtra(Intent.EXTRA_TEXT);
        // Started without text, nothing is copied and the clipboard keeps what it had.
        if (text != null) {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText(getString(R.string.app_name), text));
        }
        finish();
    }
}

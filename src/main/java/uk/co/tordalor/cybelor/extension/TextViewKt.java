/*
 * Shows text on a TextView with chosen substrings turned into tappable links. Each pair holds the
 * link text first and its action second. The action is wrapped in a ClickableSpan. Each span is
 * then placed over the first occurrence of its text.
 */
package uk.co.tordalor.cybelor.extension;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import kotlin.Pair;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.List;

import kotlin.text.StringsKt;

public abstract class TextViewKt {

    public static final void setTextWithLinks(TextView view, String string, List<Pair> linksWithAction) {
        ArrayList<Pair> spans = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(linksWithAction, 10));
        for (Pair link : linksWithAction) {
            Object target = link.getFirst();
            TextViewKt$setTextWithLinks$spans$1$1 action = new TextViewKt$setTextWithLinks$spans$1$1(link);
            spans.add(new Pair(target, action));
        }

        SpannableString spannable = new SpannableString(string);
        for (Pair span : spans) {
            TextViewKt$setTextWithLinks$spans$1$1 action = (TextViewKt$setTextWithLinks$spans$1$1) span.getSecond();
            String link = (String) span.getFirst();
            // Case-sensitive search from the start, so only the first match is linked: in "Read
            // the terms" the link "terms" spans 9 to 14. Text that is not found is skipped.
            int start = StringsKt.indexOf(string, link, 0, false);
            if (start >= 0) {
                spannable.setSpan(action, start, link.length() + start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        // Without this movement method, taps never reach the clickable spans.
        view.setMovementMethod(LinkMovementMethod.getInstance());
        view.setText(spannable, TextView.BufferType.SPANNABLE);
    }
}

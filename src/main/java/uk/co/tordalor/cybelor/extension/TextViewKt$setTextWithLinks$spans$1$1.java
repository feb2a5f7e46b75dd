/*
 * Clickable span that runs the action held as the second element of its link pair; a null action
 * makes a tap do nothing.
 */
package uk.co.tordalor.cybelor.extension;

import android.text.style.ClickableSpan;
import android.view.View;

import kotlin.Pair;

import kotlin.jvm.functions.Function0;

public final class TextViewKt$setTextWithLinks$spans$1$1 extends ClickableSpan {
    public final Pair link;

    public TextViewKt$setTextWithLinks$spans$1$1(Pair pair) {
        this.link = pair;
    }

    @Override
    public final void onClick(View view) {
        Function0 action = (Function0) this.link.getSecond();
        if (action != null) {
            action.invoke();
        }
    }
}

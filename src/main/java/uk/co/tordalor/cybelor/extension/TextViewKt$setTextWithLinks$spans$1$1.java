package uk.co.tordalor.cybelor.extension;

import android.text.style.ClickableSpan;
import android.view.View;

import core.Pair;

import functions.ZeroArgFunction;

public final class TextViewKt$setTextWithLinks$spans$1$1 extends ClickableSpan {
    public final Pair link;

    public TextViewKt$setTextWithLinks$spans$1$1(Pair pair) {
        this.link = pair;
    }

    @Override
    public final void onClick(View view) {
        // A null action leaves the text styled as a link, but tapping it does nothing.
        ZeroArgFunction action = (ZeroArgFunction) this.link.second;
        if (action != null) {
            action.invoke();
        }
    }
}

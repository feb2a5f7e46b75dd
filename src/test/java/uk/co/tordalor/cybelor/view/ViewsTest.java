/*
 * Builds the app's custom views directly in a Robolectric FragmentActivity themed with
 * Theme_CybeLor, without inflating any layouts. Attributes are passed through Robolectric's
 * AttributeSet builder and read into the views' fields, and clicks are simulated to check state
 * changes and callbacks. Kotlin callbacks are given as Java lambdas that return Unit.INSTANCE, and
 * one-element arrays carry their arguments out to the test.
 */
package uk.co.tordalor.cybelor.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.calletro.segmentedbutton.SegmentedButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import kotlin.Unit;
import uk.co.tordalor.cybelor.R;
import uk.co.tordalor.cybelor.utils.hint.Hint;
import uk.co.tordalor.cybelor.view.tooltip.TooltipOverlayView;
import uk.co.tordalor.cybelor.view.tooltip.TooltipPosition;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ViewsTest {
    private FragmentActivity activity() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).create().get();
        // The theme is set before any view is built from this activity.
        activity.setTheme(R.style.Theme_CybeLor);
        return activity;
    }

    @Test
    public void viewsReadTheirAttributes() {
        FragmentActivity activity = activity();
        AttributeSet dots = Robolectric.buildAttributeSet().addAttribute(R.attr.dotCount, "5")
                .addAttribute(R.attr.dotSelectedColor, "#00FF00").build();
        DotIndicator indicator = new DotIndicator(activity, dots);
        assertEquals(5, indicator.count);
        // "#00FF00" parses to 0xFF00FF00, with alpha filled in as opaque.
        assertEquals(0xFF00FF00, indicator.selectedColor);

        AttributeSet progress = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.dataNotLoadedImage, "@drawable/ic_check_white_24").build();
        ProgressView progressView = new ProgressView(activity, progress);
        // The drawable reference resolves to its resource id.
        assertEquals(R.drawable.ic_check_white_24, progressView.getDataNotLoadedImage());
    }

    @Test
    public void progressShowsAFailureUntilDismissed() {
        ProgressView progressView = new ProgressView(activity(), Robolectric.buildAttributeSet().build());
        // A failed status shows its message together with the positive button.
        progressView.update(new TaskStatus.Failed("bad"));
        View button = progressView.findViewById(R.id.button_positive);
        assertEquals(View.VISIBLE, button.getVisibility());
        assertEquals("bad", ((TextView) progressView.findViewById(R.id.text_message)).getText().toString());
        button.performClick();
        // After the click the button is INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, button.getVisibility());
    }

    @Test
    public void segmentedButtonReportsTheSelectedSegment() {
        FragmentActivity activity = activity();
        SegmentedButton segments = new SegmentedButton(activity,
                Robolectric.buildAttributeSet().addAttribute(R.attr.segmentWidth, "fill").build());
        for (int i = 0; i < 3; i++) {
            RadioButton button = new RadioButton(activity);
            button.setText("b" + i);
            segments.addView(button);
        }
        // Called by hand because nothing is inflated here; the checks below rely on what it sets
        // up over the three added buttons.
        segments.onFinishInflate();
        Object[] selected = new Object[1];
        segments.onButtonSelected = view -> {
            selected[0] = view;
            return Unit.INSTANCE;
        };
        // Clicking the second button passes that same view to onButtonSelected and sets
        // checkedIndex to 1.
        segments.getChildAt(1).performClick();
        assertSame(segments.getChildAt(1), selected[0]);
        assertEquals(Integer.valueOf(1), segments.checkedIndex);
    }

    @Test
    public void hintAnswersAndHides() {
        HintView hintView = new HintView(activity(), Robolectric.buildAttributeSet().build());
        Object[] answer = new Object[1];
        // The callback records the positive flag; null is given for the third parameter.
        hintView.bind(Hint.shareApp, (hint, positive) -> {
            answer[0] = positive;
            return Unit.INSTANCE;
        }, null);
        assertEquals(View.VISIBLE, hintView.binding.rootView.getVisibility());
        hintView.binding.buttonDontShowAgain.performClick();
        // Don't-show-again answers false and hides the root view.
        assertEquals(Boolean.FALSE, answer[0]);
        assertEquals(View.GONE, hintView.binding.rootView.getVisibility());
    }

    @Test
    public void tooltipCutsOutItsAnchorAndDraws() {
        FragmentActivity activity = activity();
        TooltipOverlayView overlay = new TooltipOverlayView(activity);
        overlay.setText("hello");
        overlay.setPosition(TooltipPosition.auto);
        FrameLayout root = new FrameLayout(activity);
        View anchor = new View(activity);
        root.addView(anchor, new FrameLayout.LayoutParams(100, 50));
        // -1 is MATCH_PARENT, so the overlay covers the root.
        root.addView(overlay, new FrameLayout.LayoutParams(-1, -1));
        activity.setContentView(root);
        // The anchor is set once both views are attached. After measuring and laying out the root
        // at 1080 by 1920, maskRect must exist.
        overlay.setAnchorView(anchor);
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        assertNotNull(overlay.maskRect);
        // Draws onto a bitmap the size of the root; the test passes if drawing does not throw.
        overlay.draw(new Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)));
    }
}

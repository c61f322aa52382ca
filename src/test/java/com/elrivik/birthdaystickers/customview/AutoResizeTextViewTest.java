/*
 * Checks that AutoResizeTextView shrinks its text to fit the box it is laid out in. Each test sets
 * a 400 size that cannot fit and then lays the view out in a fixed box. The result is checked by
 * rebuilding the wrapped layout with the view's own paint, by comparing box sizes, or by measuring
 * the text width.
 */
package com.elrivik.birthdaystickers.customview;

import static org.junit.Assert.assertTrue;

import android.text.Layout;
import android.text.StaticLayout;
import android.view.ContextThemeWrapper;
import android.view.View;

import com.ixbevia.birthdaysongs.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AutoResizeTextViewTest {

    /**
     * Forces an exact width and height through measure and layout, as a parent would, then returns
     * the size the view chose.
     */
    private static float fit(AutoResizeTextView view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
        return view.getTextSize();
    }

    @Test
    public void textTakesTheLargestSizeThatFitsTheBox() {
        AutoResizeTextView view = new AutoResizeTextView(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        view.setPadding(0, 0, 0, 0);
        view.setText("Happy Birthday Alexander");
        // 400 serves as an upper bound: the text cannot fit 200 by 100 at that size, so the view
        // has to shrink it.
        view.setTextSize(400);

        float small = fit(view, 200, 100);
        assertTrue(small < 400);
        // Rewraps the text at the chosen size to 200 pixels, with the same line spacing as the
        // view, and checks that the lines fit within the 100-pixel height.
        StaticLayout drawn = new StaticLayout(view.getText(), view.getPaint(), 200, Layout.Alignment.ALIGN_NORMAL, 1, 0, true);
        assertTrue(drawn.getHeight() <= 100);

        // A box five times wider and taller must allow a strictly larger size, so the result
        // depends on the box and is not a fixed minimum.
        assertTrue(fit(view, 1000, 500) > small);
    }

    @Test
    public void textSetBeforeLayoutWithPaddingFitsOnceLaidOut() {
        AutoResizeTextView view = new AutoResizeTextView(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        // Padding and text are both set before the first layout. The size must still shrink once
        // the view is measured.
        view.setPadding(10, 10, 10, 10);
        view.setText("Happy Birthday Alexander");
        view.setTextSize(400);
        assertTrue(fit(view, 200, 100) < 400);
    }

    @Test
    public void leavingSingleLineWrapsTheTextAgain() {
        AutoResizeTextView view = new AutoResizeTextView(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        view.setPadding(0, 0, 0, 0);
        // Turning single-line mode on and then off must bring wrapping back. The view then shrinks
        // the text to several lines instead of keeping it on one line.
        view.setSingleLine(true);
        view.setSingleLine(false);
        view.setText("Happy Birthday Alexander");
        view.setTextSize(400);
        fit(view, 200, 100);
        // At the chosen size the whole text is wider than 200 pixels, which fits only if it wraps
        // onto more than one line.
        assertTrue(view.getPaint().measureText("Happy Birthday Alexander") > 200);
    }
}

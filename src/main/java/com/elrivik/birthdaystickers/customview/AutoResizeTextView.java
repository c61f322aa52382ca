/*
 * Text view that picks the largest text size at which the current text fits inside the view's
 * padded bounds. The search runs between a minimum, 15sp by default, and the last size requested
 * through setTextSize. Changes that affect fit, such as text, requested size, line limits,
 * typeface or minimum size, lead to adjustTextSize. It measures the bounds and runs a binary
 * search whose probes go through TextSizeTester. Results are cached by text length; fitting is
 * skipped until the constructor sets initialized.
 */
package com.elrivik.birthdaystickers.customview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.util.TypedValue;

public class AutoResizeTextView extends MagicTextView {
    /**
     * Negative means the text fits at that size, positive means too large, and zero is an exact
     * match that ends the search at once.
     */
    interface SizeTester {
        int testSize(int suggestedSize, RectF availableSpace);
    }

    private String fontName = "";

    private Typeface typeface;

    public String getFontName() {
        return fontName;
    }

    public void setFontName(String fontName) {
        this.fontName = fontName;
    }

    /**
     * Space available for text with its origin at 0,0; right and bottom are reset on each fit.
     */
    private final RectF textBounds = new RectF();

    /**
     * Best text sizes, keyed by text length.
     */
    private final SparseIntArray sizeCache = new SparseIntArray();


    private float lineSpacingMultiplier = 1.0f;
    private float lineSpacingExtra = 0.0f;

    private boolean enableSizeCache = true;
    private boolean initialized = false;

    private TextPaint textPaint;

    private float minTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, getResources().getDisplayMetrics());
    /**
     * Field initializers run after the super constructor, so this takes the text size the
     * attributes set.
     */
    private float maxTextSize = getTextSize();

    /**
     * -1 means no line limit and 1 means single line; with no initializer, a value set during
     * super construction is kept.
     */
    private int maxLines;

    public AutoResizeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // 0 means no limit was set during construction, which is mapped to -1.
        if (this.maxLines == 0) {
            this.maxLines = -1;
        }

        //init each TextView attribute
        textPaint = new TextPaint(getPaint());
        // typeface has no initializer, so one set while the super constructor ran (before
        // textPaint existed) is kept and applied to the copied paint here.
        if (typeface != null) {
            textPaint.setTypeface(typeface);
        }

        sizeTester = new TextSizeTester();
        initialized = true;
    }

    public AutoResizeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoResizeTextView(Context context) {
        this(context, null, 0);
    }

    @Override
    public void setTextSize(float size) {
        // The requested size becomes the search's upper bound, and sizes cached under the old
        // bound are dropped.
        maxTextSize = size;
        sizeCache.clear();
        adjustTextSize();
    }

    @Override
    public void setMaxLines(int maxLines) {
        super.setMaxLines(maxLines);

        // TextSizeTester reads this stored limit through getMaxLines.
        this.maxLines = maxLines;

        refitText();
    }

    @Override
    public int getMaxLines() {
        return maxLines;
    }

    public float get_maxTextSize() {
        return maxTextSize;
    }

    @Override
    public void setSingleLine() {
        super.setSingleLine();

        this.maxLines = 1;

        refitText();
    }

    public void setmTypeFace(Context context, String fontName) {
        this.fontName = fontName;
        Typeface face = Typeface.createFromAsset(context.getAssets(), fontName);
        this.setTypeface(face);
    }


    @Override
    public void setTypeface(Typeface tf) {
        super.setTypeface(tf);

        typeface = tf;

        // While the super constructor runs, textPaint is still null and initialized is false, so
        // only the field is updated then.
        if (initialized) {
            textPaint.setTypeface(tf);
            refitText();
        }
    }

    @Override
    public void setSingleLine(boolean singleLine) {
        super.setSingleLine(singleLine);
        if (singleLine) {
            this.maxLines = 1;
        } else {
            // -1 lifts the line limit.
            this.maxLines = -1;
        }

        refitText();
    }

    @Override
    public void setLines(int maxLines) {
        super.setLines(maxLines);

        this.maxLines = maxLines;

        refitText();
    }


    @Override
    public void setTextSize(int unit, float size) {
        Context c = getContext();
        Resources r;

        if (c == null) {
            r = Resources.getSystem();
        } else {
            r = c.getResources();
        }

        // For example, 20 in COMPLEX_UNIT_SP at a scaled density of 2 gives 40 pixels; system
        // resources are used when there is no context.
        maxTextSize = TypedValue.applyDimension(unit, size, r.getDisplayMetrics());
        sizeCache.clear();
        adjustTextSize();
    }

    @Override
    public void setLineSpacing(float add, float multi) {
        super.setLineSpacing(add, multi);

        lineSpacingMultiplier = multi;
        lineSpacingExtra = add;
    }


    public void setMinTextSize(float minTextSize) {
        this.minTextSize = minTextSize;

        refitText();
    }

    private int viewWidth;

    /**
     * Resizes the text to fit the current view size.
     */
    public void refitText() {

        adjustTextSize();
    }


    private void adjustTextSize() {
        if (!initialized) {
            return;
        }
        // The minimum is truncated to whole pixels.
        int startSize = (int) minTextSize;
        // Before the first layout the measured sizes are 0, so these bounds may be empty; the
        // height may be negative, the width is kept at 0 or more for StaticLayout.
        int heightLimit = getMeasuredHeight() - getCompoundPaddingBottom() - getCompoundPaddingTop();
        viewWidth = Math.max(0, getMeasuredWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight());

        textBounds.right = viewWidth;
        textBounds.bottom = heightLimit;

        // Calling the superclass setter bypasses this class's setTextSize overrides, which would
        // reset maxTextSize and the cache and fit again.
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, findBestSize(startSize, (int) maxTextSize, sizeTester, textBounds));

    }

    public void setEnableSizeCache(boolean enableSizeCache) {
        this.enableSizeCache = enableSizeCache;
        sizeCache.clear();
        adjustTextSize();
    }

    /**
     * @param availableSpace The maximum size.
     * @return The best size to fit in the view.
     */
    private int findBestSize(int startSize,
                             int endSize,
                             SizeTester sizeTester,
                             RectF availableSpace) {
        if (!enableSizeCache) {
            return binarySearchSize(startSize, endSize, sizeTester, availableSpace);
        }
        String text = getText().toString();
        // Texts of equal length share one cache entry.
        int key = text == null ? 0 : text.length();
        int size = sizeCache.get(key);
        // SparseIntArray returns 0 for a missing key, so 0 means not cached, and a size of 0 would
        // be searched again.
        if (size != 0) {
            return size;
        }
        size = binarySearchSize(startSize, endSize, sizeTester, availableSpace);
        sizeCache.put(key, size);
        return size;
    }

    private int binarySearchSize(int start, int end, SizeTester sizeTester,
                                 RectF availableSpace) {
        // Trace for start 15, end 40, with sizes up to 30 fitting: probes 27 fits, 33 too large
        // (hi 32), 30 fits, 31 too large (hi 30), result 30. The end itself is never probed since
        // hi starts at end-1. If no size fits, hi falls to start-1 and that is returned, e.g. 14
        // for start 15.
        int lastBest = start, lo = start, hi = end - 1, mid;
        while (lo <= hi) {
            mid = (lo + hi) >>> 1;
            int midValCmp = sizeTester.testSize(mid, availableSpace);
            if (midValCmp < 0) {
                lastBest = lo;
                lo = mid + 1;
            } else if (midValCmp > 0) {
                hi = mid - 1;
                lastBest = hi;
            } else {
                return mid;
            }
        }
        // make sure to return last best
        return lastBest;
    }

    @Override
    protected void onTextChanged(final CharSequence text, final int start,
                                 final int before, final int after) {
        super.onTextChanged(text, start, before, after);
        refitText();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Cleared before the fit so sizes found for the old bounds are not reused.
        sizeCache.clear();
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw || h != oldh) {
            refitText();
        }
    }

    @Override
    public TextPaint getPaint() {
        return super.getPaint();
    }

    private final SizeTester sizeTester;

    /**
     * Probes set the size on textPaint, a copy of the view's paint, so they never change the
     * displayed size.
     */
    class TextSizeTester implements SizeTester {
        final RectF bounds = new RectF();

        @SuppressLint("NewApi")
        @Override
        public int testSize(int suggestedSize, RectF availableSpace) {
            textPaint.setTextSize(suggestedSize);
            String text = getText().toString();
            int maxLines = getMaxLines();

            // A single line is measured as one line of font spacing high and the full unwrapped
            // text width.
            if (maxLines == 1) {
                bounds.bottom = textPaint.getFontSpacing();
                bounds.right = textPaint.measureText(text);

            } else {
                // Other text is wrapped at viewWidth with the view's line spacing; more lines than
                // the limit counts as too large.
                StaticLayout layout = new StaticLayout(text, textPaint, viewWidth, Layout.Alignment.ALIGN_NORMAL, lineSpacingMultiplier, lineSpacingExtra, true);

                if (getMaxLines() != -1 && layout.getLineCount() > getMaxLines()) {
                    return 1;
                }
                bounds.bottom = layout.getHeight();
                int maxw = -1;
                // The widest wrapped line gives the text width.
                for (int i = 0; i < layout.getLineCount(); i++) {

                    if (maxw < layout.getLineWidth(i)) {
                        maxw = (int) layout.getLineWidth(i);

                    }
                }
                bounds.right = maxw;


            }
            // Placing bounds at the origin lets contains compare sizes against textBounds, whose
            // left and top stay 0.
            bounds.offsetTo(0, 0);

            // RectF.contains is false when the available space is empty, so before the first
            // layout every size reports too large.
            return availableSpace.contains(bounds) ? -1 : 1;
        }
    }
}

/*
 * Text view that loads its typeface from an asset path given in the fontPath attribute or through
 * setTypeFace. The context-only constructor reads no attributes and keeps the default typeface.
 */
package com.elrivik.birthdaystickers.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.ixbevia.birthdaysongs.R;

public class CustomTextView extends AppCompatTextView {

    public CustomTextView(Context context) {
        super(context);

    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        parseAttributes(context, attrs);
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        parseAttributes(context, attrs);
    }

    private void parseAttributes(Context context, AttributeSet attrs) {

        TypedArray values =
                context.obtainStyledAttributes(attrs, R.styleable.CustomTextView);
        // A missing font path leaves the default typeface.
        setTypeFace(values.getString(R.styleable.CustomTextView_fontPath));
        values.recycle();
    }

    public void setTypeFace(String path){
        // A null path leaves the typeface unchanged.
        if (path != null) {
            try {
                Typeface tf = Typeface.createFromAsset(getContext().getAssets(), path);
                setTypeface(tf);
                invalidate();
            } catch (Exception e) {
                // Retries with every "ttf" in the path replaced by "otf", e.g. fonts/a.ttf becomes
                // fonts/a.otf; an exception from this retry is not caught here.
                setTypeface(Typeface.createFromAsset(getContext().getAssets(), path.replace("ttf", "otf")));
                invalidate();
                e.printStackTrace();
            }
        }
    }
}

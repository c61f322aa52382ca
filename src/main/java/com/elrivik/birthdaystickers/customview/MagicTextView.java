/*
 * Draws editable text with an optional vertical gradient fill, outline stroke and outer shadow by
 * running the parent's text drawing several times inside one onDraw call, each time with a changed
 * paint. XML attributes are read once in initAttributes and routed into the same setters that code
 * can call later. During onDraw the view changes its own text color, paint, compound drawables and
 * shadow layer, and those setters can request layout or redraw. beginCustomDraw and endCustomDraw
 * bracket the pass with a flag that makes the invalidate and requestLayout overrides do nothing
 * and freezes the compound paddings, so a draw does not schedule another one.
 */
package com.elrivik.birthdaystickers.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;

import com.ixbevia.birthdaysongs.R;

import java.util.ArrayList;
import java.util.WeakHashMap;

public class MagicTextView extends AppCompatEditText
{
    /**
     * Compound paddings captured by beginCustomDraw in the order left, right, top, bottom; the
     * padding getters read them only while suppressInvalidate is true.
     */
    private int[] compoundPadding;
    /**
     * True only between beginCustomDraw and endCustomDraw; while set, invalidate, postInvalidate
     * and requestLayout are dropped and the padding getters return the captured values.
     */
    private boolean suppressInvalidate = false;
    private float strokeWidth;
    /**
     * Boxed so that null means no outline; onDraw runs the stroke pass only when this is non-null,
     * and setStroke is what makes it non-null.
     */
    private Integer strokeColor;
    /**
     * Static, so it is shared by every instance and overwritten by each constructor; it holds the
     * context of the most recently created view.
     */
    static Context appContext;
    private Drawable foregroundDrawable;
    /**
     * Both at 0 means no gradient; onDraw uses a gradient when either one is nonzero, so a
     * gradient whose two ends are both the value 0 cannot be chosen.
     */
    int gradientStartColor =0;
    int gradientEndColor =0;
    /**
     * The single outer shadow applied in the last drawing pass; setShadow replaces it, and while
     * it is null that pass clears the shadow layer instead.
     */
    Shadow shadow;
    /**
     * Inner shadows collected from XML or addShadow; a nonempty list at the end of initAttributes
     * switches the view to a software layer.
     */
    private ArrayList<Shadow> shadows;
    private WeakHashMap<String, Pair<Canvas, Bitmap>> canvasCache;


    /**
     * Every constructor stores the context in the shared static field and then reads attributes;
     * this form passes null, so only the list setup and the layer check run.
     */
    public MagicTextView(Context context)
    {
        super(context);
        appContext = context;
        initAttributes(null);
    }

    public MagicTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        appContext = context;
        initAttributes(attrs);
    }

    public MagicTextView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        appContext = context;
        initAttributes(attrs);
    }

    /**
     * Recreates the inner-shadow list on every call and applies each styled attribute only if it
     * is present, so absent attributes leave the parent's defaults. It must run before addShadow
     * because the list is created here, and calling it again discards earlier addShadow entries.
     */
    public void initAttributes(AttributeSet attrs)
    {
        shadows = new ArrayList<Shadow>();

        if (canvasCache == null) canvasCache = new WeakHashMap<String, Pair<Canvas, Bitmap>>();

        if (attrs != null)
        {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.MagicTextView);

            if (a.hasValue(R.styleable.MagicTextView_magicTypeface))
            {
                // The attribute holds a file base name; for example a value of "Bold" loads
                // fonts/Bold.ttf from the app's assets.
                Typeface tf = Typeface.createFromAsset(getContext().getAssets(), String.format("fonts/%s.ttf", a.getString(R.styleable.MagicTextView_magicTypeface)));
                setTypeface(tf);
            }

            if (a.hasValue(R.styleable.MagicTextView_magicForeground))
            {
                // A drawable reference becomes the foreground drawable; if getDrawable returns
                // null, the value is read as a plain color, with black as the fallback.
                Drawable foreground = a.getDrawable(R.styleable.MagicTextView_magicForeground);
                if (foreground != null)
					 setForegroundDrawable(foreground);
				 else
					 setTextColor(a.getColor(R.styleable.MagicTextView_magicForeground, Color.BLACK));

            }

            if (a.hasValue(R.styleable.MagicTextView_magicBackground))
            {
                Drawable background = a.getDrawable(R.styleable.MagicTextView_magicBackground);
                if (background != null)
					 setBackgroundDrawable(background);
				 else
					 setBackgroundColor(a.getColor(R.styleable.MagicTextView_magicBackground, Color.BLACK));
            }

            // A color alone is enough to add an inner shadow; a radius of 0 is raised to 0.0001
            // inside addShadow.
            if (a.hasValue(R.styleable.MagicTextView_magicInnerShadowColor))
            {
                // Missing sizes default to 0.
                addShadow(a.getDimensionPixelSize(R.styleable.MagicTextView_magicInnerShadowRadius, 0),
					 a.getDimensionPixelOffset(R.styleable.MagicTextView_magicInnerShadowDx, 0),
					 a.getDimensionPixelOffset(R.styleable.MagicTextView_magicInnerShadowDy, 0),
					 a.getColor(R.styleable.MagicTextView_magicInnerShadowColor, Color.BLACK));
            }

            // Uses the same attribute layout as the inner shadow, but replaces the single outer
            // shadow that onDraw applies.
            if (a.hasValue(R.styleable.MagicTextView_magicOuterShadowColor))
            {
                setShadow(a.getDimensionPixelSize(R.styleable.MagicTextView_magicOuterShadowRadius, 0),
					 a.getDimensionPixelOffset(R.styleable.MagicTextView_magicOuterShadowDx, 0),
					 a.getDimensionPixelOffset(R.styleable.MagicTextView_magicOuterShadowDy, 0),
					 a.getColor(R.styleable.MagicTextView_magicOuterShadowColor, Color.BLACK));
            }

			//outline support
			if(a.hasValue(R.styleable.MagicTextView_magicStrokeColor)){
				// When only the color is given, the width defaults to 1 px and the miter to 10.
				float outlineWidth = a.getDimensionPixelSize(R.styleable.MagicTextView_magicStrokeWidth, 1);
				int outlineColor = a.getColor(R.styleable.MagicTextView_magicStrokeColor, Color.BLACK);
				float outlineSoftness = a.getDimensionPixelSize(R.styleable.MagicTextView_magicStrokeMiter, 10);
				Paint.Join outlineJoin = null;
				// Join codes 0, 1 and 2 map to miter, bevel and round; any other code leaves the
				// join null.
				switch (a.getInt(R.styleable.MagicTextView_magicStrokeJoinStyle, 0)) {
					case 0: outlineJoin = Paint.Join.MITER; break;
					case 1: outlineJoin = Paint.Join.BEVEL; break;
					case 2: outlineJoin = Paint.Join.ROUND; break;
				}
				setStroke(outlineWidth, outlineColor, outlineJoin, outlineSoftness);
			}
            // Releases the TypedArray, so no attribute can be read from it after this point.
            a.recycle();
        }

        // The layer-type call below needs Honeycomb or later, so on older platforms the method
        // stops here.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) return;

        if ((this.shadows.size() > 0) || (this.foregroundDrawable != null))
        {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    /**
     * Stores the width and the color; the color being non-null is what turns on the outline pass
     * in onDraw. Unlike the two-argument form, this one does not request a redraw.
     */
    public void setStroke(float width, int color, Paint.Join join, float miter) {
		this.strokeWidth = width;
		this.strokeColor = color;
	 }

    public void setStroke(float width, int color ){
        setStroke(width, color, Paint.Join.MITER, 10);

        invalidate();
	 }

    public float getStrokeWidth() {
		return this.strokeWidth;
	 }

    /**
     * Takes effect on the next draw only, because nothing is invalidated here; passing 0 for both
     * colors turns the gradient off.
     */
    public void setGradient( int startColor,  int endColor) {
        gradientStartColor = startColor;
        gradientEndColor = endColor;

    }


    /**
     * A radius of 0 is replaced by 0.0001 because Paint.setShadowLayer treats radius 0 as removing
     * the shadow. For example, setShadow(0, 2, 2, BLACK) still draws a hard shadow offset by 2 px.
     */
    public void setShadow(float radius, float dx, float dy, int color){
        if(radius==0){
            radius=0.0001f;
        }
        shadow = new Shadow(radius, dx, dy, color);

        invalidate();
    }

    /**
     * Applies the same radius rule as setShadow and appends without redrawing; the list exists
     * only after initAttributes has run, which every constructor does.
     */
    public void addShadow(float radius, float dx, float dy, int color){
        if(radius==0){
            radius=0.0001f;
        }
        this.shadows.add(new Shadow(radius, dx, dy, color));
    }

    /**
     * A plain holder for one shadow's blur radius, offset and color; onDraw reads its fields
     * directly.
     */
    public static class Shadow
    {
        float radius;
        float dx;
        float dy;
        int color;

        public Shadow(float r, float x, float y, int color)
        {
            this.radius = r;
            this.dx = x;
            this.dy = y;
            this.color = color;
        }
    }

    public void setForegroundDrawable(Drawable d)
    {
        this.foregroundDrawable = d;
    }

    @Override
	public Drawable getForeground()
    {
        if(this.foregroundDrawable == null) {
            return this.foregroundDrawable;
        }

		  return new ColorDrawable(super.getCurrentTextColor());
    }

    /**
     * Draws in up to four passes on the same canvas: a plain parent draw, a fill pass with the
     * gradient or the solid color, an outline pass with its own stroke paint, and a final pass
     * with or without the outer shadow. Compound drawables are removed after the first pass, so
     * the later passes repaint only text, and they are restored at the end.
     */
    @Override
    public void onDraw(Canvas canvas)
    {
		super.onDraw(canvas);


            // Freezes the paddings before the compound drawables are removed, so the text keeps
            // its position while they are gone; it also silences invalidations caused by the
            // setters below.
            beginCustomDraw();

            Drawable[] drawables = getCompoundDrawables();
            // Captured before any pass so that the solid-color branch can restore it after earlier
            // draws changed the paint.
            int color = super.getCurrentTextColor();


            setCompoundDrawables(null, null, null, null);
            // render gradient
            if (gradientStartColor != 0||gradientEndColor !=0)
				{
                 // setPaintFlags replaces the whole flag set, so after the second call only
                 // anti-aliasing remains.
                 super.setPaintFlags(Paint.DITHER_FLAG);
					  int textHeight = this.getLineHeight();
                 // The ramp runs top to bottom over one line height and then repeats; with a 40 px
                 // line height the colors restart every 40 px down the view.
                 Shader textShader=new LinearGradient(0, 0, 0, textHeight,
                        new int[]{gradientStartColor, gradientEndColor},
                        new float[]{0, 1}, Shader.TileMode.REPEAT);
                 super.setPaintFlags(Paint.ANTI_ALIAS_FLAG);
					  // Removes the shadow so that the gradient pass draws only the fill.
					  this.getPaint().clearShadowLayer();
					  this.getPaint().setShader(textShader);
                super.onDraw(canvas);

            }else{
					  super.setPaintFlags(Paint.DITHER_FLAG);
					  // Clears any shader left from an earlier gradient draw so that the solid
					  // color shows.
					  this.getPaint().setShader(null);
                super.setPaintFlags(Paint.ANTI_ALIAS_FLAG);

                this.setTextColor(color);
                super.onDraw(canvas);
            }
		       // In the outline pass each layout line is drawn separately with a stroke-style
		       // paint that matches the view's typeface and size, and its baseline is placed from
		       // the line bounds rather than from the layout's baseline.
		       if (strokeColor!=null)
            {
                Canvas textCanvas = new Canvas();
                Paint textPaint = new Paint();
                textPaint.setColor(strokeColor);
                textPaint.setStyle(Paint.Style.STROKE);
                textPaint.setStrokeWidth(strokeWidth);
                textPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
                textPaint.setTypeface(this.getTypeface());
                textPaint.setTextSize(this.getTextSize());
                for (int i=0; i< this.getLineCount(); i++){
                    // The line text is cut from the full text using the layout's start and end
                    // offsets, so it can include the line's trailing space or newline.
                    String subString = this.getText().toString().substring(this.getLayout().getLineStart(i), this.getLayout().getLineEnd(i));
                    Rect outlineBounds = new Rect();
                    this.getLineBounds(i, outlineBounds);
                    Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();

                    // the last line is placed by the font's bottom, the others by its descent
                    if(i!=(this.getLineCount()-1)){
                        // For example, with a bounds bottom of 100, leading 0, descent 9 and font
                        // bottom 11, the baseline is 91 for inner lines and 89 for the last line.
                        canvas.drawText(subString, this.getLayout().getLineLeft(i), outlineBounds.bottom + fontMetrics.leading - fontMetrics.descent, textPaint);
                    }else{
                        canvas.drawText(subString, this.getLayout().getLineLeft(i), outlineBounds.bottom + fontMetrics.leading - fontMetrics.bottom, textPaint);
                    }
                    super.onDraw(textCanvas);

                }

            }


				// The final pass applies the outer shadow through the view's shadow layer and
				// clears the shader first, so the gradient from the fill pass is not reused here.
				if(shadow!=null){
					if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.JELLY_BEAN){
						 super.setLayerType(LAYER_TYPE_SOFTWARE,null);
					}
					setShadowLayer(shadow.radius, shadow.dx, shadow.dy, shadow.color);
					this.getPaint().setShader(null);
					super.onDraw(canvas);
				}else{
					// A zero radius removes the shadow layer, so a shadow from an earlier draw
					// does not carry over.
					setShadowLayer(0, 0, 0, 0);
					super.onDraw(canvas);
				}

            // Puts back the four drawables saved at the start, in the order left, top, right,
            // bottom, each at its intrinsic size.
            if (drawables != null)
            {
                setCompoundDrawablesWithIntrinsicBounds(drawables[0],
                    drawables[1], drawables[2], drawables[3]);
            }

            // Must be paired with beginCustomDraw; if it were skipped, invalidation and the
            // padding values would stay frozen for good.
            endCustomDraw();
        }


    /**
     * Clears the paint's shadow layer before changing the color, so any color change, including
     * the one onDraw makes, drops an earlier shadow until the shadow pass sets it again.
     */
    @Override
    public void setTextColor(int color)
    {
        getPaint().clearShadowLayer();
        super.setTextColor(color);
    }

    /**
     * The snapshot has to be taken while suppressInvalidate is still false; otherwise the getters
     * would return the previous array, or hit a null array on the first draw.
     */
    public void beginCustomDraw()
    {
        compoundPadding = new int[] {
                this.getCompoundPaddingLeft(), this.getCompoundPaddingRight(),
                this.getCompoundPaddingTop(), this.getCompoundPaddingBottom() };

        suppressInvalidate = true;
    }

    public void endCustomDraw()
    {
        suppressInvalidate = false;
    }

    /**
     * Drops layout requests while a custom draw is in progress; such requests are lost rather than
     * deferred.
     */
    @Override
    public void requestLayout()
    {
        if (suppressInvalidate == false) super.requestLayout();
    }

    @Override
    public void postInvalidate()
    {
        if (suppressInvalidate == false) super.postInvalidate();
    }

    @Override
    public void postInvalidate(int left, int top, int right, int bottom)
    {
        if (suppressInvalidate == false) super.postInvalidate(left, top, right, bottom);
    }

    /**
     * Every invalidate and postInvalidate overload is suppressed the same way, so property changes
     * made inside onDraw do not schedule another draw.
     */
    @Override
    public void invalidate()
    {
        if (suppressInvalidate == false) super.invalidate();
    }

    @Override
    public void invalidate(Rect rect)
    {
        if (suppressInvalidate == false) super.invalidate(rect);
    }

    @Override
    public void invalidate(int l, int t, int r, int b)
    {
        if (suppressInvalidate == false) super.invalidate(l, t, r, b);
    }

    /**
     * While drawing, this returns the value captured by beginCustomDraw, so removing a left
     * compound drawable mid-draw does not shift the text to the left.
     */
    @Override
    public int getCompoundPaddingLeft()
    {
        return (suppressInvalidate == false) ? super.getCompoundPaddingLeft() : compoundPadding[0];
    }

    @Override
    public int getCompoundPaddingRight()
    {
        return (suppressInvalidate == false) ? super.getCompoundPaddingRight() : compoundPadding[1];
    }

    @Override
    public int getCompoundPaddingTop()
    {
        return (suppressInvalidate == false) ? super.getCompoundPaddingTop() : compoundPadding[2];
    }

    @Override
    public int getCompoundPaddingBottom()
    {
        return (suppressInvalidate == false) ? super.getCompoundPaddingBottom() : compoundPadding[3];
    }

}

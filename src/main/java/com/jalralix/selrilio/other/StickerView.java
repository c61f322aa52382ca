/*
 * A sticker view that draws one bitmap through a transform matrix, with an outline and control
 * icons at its corners while it is focusable. setWaterMark(bitmap, true) must run first, because
 * it builds the matrix and point buffers; until then nothing is drawn. onDraw maps the four
 * corners and the centre through the matrix into mappedPoints, and the touch handling reads those
 * points for its hit tests. Dragging the body moves the sticker, the bottom-right icon rotates and
 * scales it about its centre, and a tap on the top-left icon removes it. Text, font, colour,
 * alignment and related fields are only stored for callers.
 */
package com.jalralix.selrilio.other;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.ixbevia.birthdaysongs.R;
import com.jalralix.selrilio.bitmap.BitmapProcessing;

import jp.co.cyberagent.android.gpuimage.GPUImage;

public class StickerView extends View{

	private Paint bitmapPaint;
	private Paint controlPaint;

	private Bitmap waterMark;

	private Bitmap resizeIcon,deleteIcon,flipIcon,editIcon;
	private RectF originalRect;


	private Matrix markMatrix;
	/**
	 * Holds x,y pairs for the top-left, top-right, bottom-right and bottom-left corners, then the
	 * centre at indices 8 and 9.
	 */
	private float[] originalPoints;
	/**
	 * Refreshed on each onDraw, so hit tests and gestures use the positions from the last frame
	 * drawn.
	 */
	private float[] mappedPoints;

	// rotation handler
	private boolean rotating;
	/**
	 * The last touch position. It is updated after each rotation or drag step, so every step uses
	 * the movement since the previous one.
	 */
	private float downX;
	private float downY;

	private RectF viewRect ;
	private RectF mappedRect;

	private float resizeIconWidth,resizeIconHeight;
	private float deleteIconWidth,deleteIconHeight;
	private float flipIconWidth,flipIconHeight;
	private float editIconWidth,editIconHeight;

	private boolean showDrawController = true;

	// Drag handler
	private boolean dragging;

	private GPUImage gpuImage ;

	/**
	 * The cumulative size factor from resize gestures, kept between 0.1 and 4.
	 */
	private float scale = 1f;

	private String text = "";
	private String font = "";
	private String color = "";
	private boolean edit = false;
	private int align = 1;
	private int circle = 0;
	
	private boolean drawEdit = false;
	
	private boolean effect = false;

	public interface OnStickerDeleteListener{
		public void onDelete(StickerView view);
	}

	private OnStickerDeleteListener deleteListener;

	public void setOnStickerDeleteListener(OnStickerDeleteListener listener){
		this.deleteListener = listener;
	}

	public StickerView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Constructor for views created in code; only this path creates gpuImage.
	 */
	public StickerView(Context context, boolean drawEdit) {
		this(context, null);
		setDrawedit(drawEdit);
		gpuImage = new GPUImage(context);
	}

	public StickerView(Context context ,AttributeSet attr , int defStyle){
		super(context, attr, defStyle);
		initResources();
	}

	private void initResources() {

		// init bitmap and paint.
		bitmapPaint = new Paint();
		bitmapPaint.setAntiAlias(true);
		bitmapPaint.setFilterBitmap(true);
		bitmapPaint.setStyle(Paint.Style.STROKE);
		bitmapPaint.setStrokeWidth(4f);
		bitmapPaint.setColor(Color.WHITE);

		// r paint
		controlPaint = new Paint(bitmapPaint);
		controlPaint.setColor(Color.parseColor("#B2ffffff"));
		// Adds a soft shadow with a 2 dp radius behind the outline and icons.
		controlPaint.setShadowLayer(DisplayUtil.dpToPx(getContext(), 2), 0, 0, Color.parseColor("#33000000"));

		int screenWidth = DisplayUtil.getScreenWidth(getContext());
		// icon of resize
		resizeIcon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_resize);

		// Each icon is requested at a twelfth of the screen width, e.g. 90 x 90 on a 1080 px
		// screen; the sizes are read back afterwards for drawing and hit tests.
		resizeIcon = BitmapProcessing.resizeBitmap(resizeIcon, screenWidth / 12, screenWidth / 12);
		resizeIconWidth = resizeIcon.getWidth();
		resizeIconHeight = resizeIcon.getHeight();

		deleteIcon = BitmapFactory.decodeResource(getResources(),R.drawable.ic_deleteicon);
		deleteIcon = BitmapProcessing.resizeBitmap(deleteIcon, screenWidth / 12, screenWidth / 12);

		deleteIconWidth = deleteIcon.getWidth();
		deleteIconHeight = deleteIcon.getHeight();

		
		flipIcon= BitmapFactory.decodeResource(getResources(),R.drawable.ic_flipicon);
		flipIcon = BitmapProcessing.resizeBitmap(flipIcon, screenWidth / 12, screenWidth / 12);

		flipIconWidth = flipIcon.getWidth();
		flipIconHeight = flipIcon.getHeight();
		
		
		editIcon= BitmapFactory.decodeResource(getResources(),R.drawable.ic_editicon);
		editIcon = BitmapProcessing.resizeBitmap(editIcon, screenWidth / 12, screenWidth / 12);
		
		editIconWidth = editIcon.getWidth();
		editIconHeight = editIcon.getHeight();
	}

	/**
	 *  set water mark bitmap
	 * @param watermark the bitmap to show
	 * @param init whether to create a new matrix and mapped buffers
	 */
	public void setWaterMark(Bitmap watermark,boolean init) {
		this.waterMark = watermark;
		scale = 1f;

		setFocusable(true);
		// original rect and original points
		float w = waterMark.getWidth();
		float h = waterMark.getHeight();

		// Builds fresh buffers and a matrix that centres the bitmap in a square the size of the
		// screen width, e.g. 1080 wide and a 400x200 bitmap give a translation of (340, 440).
		if (init) {

			try {
				originalPoints = new float[]{
						0, 0,
						w, 0,
						w, h,
						0, h,
						w / 2, h / 2
				};

				originalRect = new RectF(0, 0, w, h);

				mappedPoints = new float[originalPoints.length];
				mappedRect = new RectF();

				markMatrix = new Matrix();

				markMatrix.postTranslate((DisplayUtil.getScreenWidth(getContext()) - this.waterMark.getWidth()) / 2.0f, (DisplayUtil.getScreenWidth(getContext()) - this.waterMark.getHeight()) / 2.0f);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		else
		{
			// Keeps the current matrix and mapped buffers, so the new bitmap takes on the existing
			// position, rotation and scale.
			originalPoints = new float[]{
					0, 0,
					w, 0,
					w, h,
					0, h,
					waterMark.getWidth() / 2f, waterMark.getHeight() / 2f,
			};

			originalRect = new RectF(0, 0, w, h);
		}
		postInvalidate();
	}

	public Matrix getMarkMatrix() {
		return markMatrix;
	}

	@Override
	public void setFocusable(boolean focusable) {
		super.setFocusable(focusable);
		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// Nothing is drawn until setWaterMark has created the matrix.
		if (waterMark == null || markMatrix == null) {
			// do nothing
		} else {
			// calculate the status of points and rect
			markMatrix.mapPoints(mappedPoints, originalPoints);
			markMatrix.mapRect(mappedRect, originalRect);

			canvas.drawBitmap(waterMark, markMatrix, bitmapPaint);

			// Controls are hidden for exports from getBitmap and for unfocused stickers.
			if (!showDrawController||!isFocusable()) {
				return;
			}

			// draw lines
			canvas.drawLine(mappedPoints[0], mappedPoints[1], mappedPoints[2], mappedPoints[3], controlPaint);
			canvas.drawLine(mappedPoints[2], mappedPoints[3], mappedPoints[4], mappedPoints[5], controlPaint);
			canvas.drawLine(mappedPoints[4], mappedPoints[5], mappedPoints[6], mappedPoints[7], controlPaint);
			canvas.drawLine(mappedPoints[6], mappedPoints[7], mappedPoints[0], mappedPoints[1], controlPaint);

			// draw resize button
			canvas.drawBitmap(resizeIcon, mappedPoints[4] - resizeIconWidth / 2, mappedPoints[5] - resizeIconHeight / 2, controlPaint);

			canvas.drawBitmap(deleteIcon, mappedPoints[0] - deleteIconWidth / 2, mappedPoints[1] - deleteIconHeight / 2, controlPaint);
			
			canvas.drawBitmap(flipIcon, mappedPoints[2] - flipIconWidth / 2, mappedPoints[3] - flipIconHeight / 2, controlPaint);
			
			if(isDrawEdit())
			canvas.drawBitmap(editIcon, mappedPoints[6] - editIconWidth / 2, mappedPoints[7] - editIconHeight / 2, controlPaint);
			
		}
	}


	public  Bitmap getBitmap(){
		Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		// The flag is cleared only around draw, so the exported bitmap has no outline or icons at
		// the view's size.
		showDrawController = false;
		draw(canvas);
		showDrawController = true;
		canvas.save();
		return bitmap;
	}
	
	public void setShowDrawController(boolean show){
		this.showDrawController = show;
	}

	private boolean touchedControl ;

	/**
	 * For resize icons
	 */
	public boolean isOnResizeIcon(float x, float y) {

		// Hit box is the icon's own size, centred on the mapped bottom-right corner.
		float centerX = mappedPoints[4];
		float centerY = mappedPoints[5];

		//RectF refers to a Rectangle which has four members(left,right,top,bottom)
		RectF resizeIconRect = new RectF(
				centerX - resizeIconWidth / 2,
				centerY - resizeIconHeight / 2,
				centerX + resizeIconWidth / 2,
				centerY + resizeIconHeight / 2);

		if (resizeIconRect.contains(x, y)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * For Delete Icon
	 */
	public boolean isOnDeleteIcon(float x, float y) {

		float centerX = mappedPoints[0];
		float centerY = mappedPoints[1];

		// This box spans a full icon width and height on each side of the corner, twice the drawn
		// icon, so delete is easier to hit.
		RectF deleteIconRect = new RectF(centerX - deleteIconWidth, centerY - deleteIconHeight,
				centerX + deleteIconWidth, centerY + deleteIconHeight);

		if (deleteIconRect.contains(x, y)) {
			return true;
		} else {
			return false;
		}
	}
	
	
	public boolean isOnFlipIcon(float x, float y) {

		float centerX = mappedPoints[2];
		float centerY = mappedPoints[3];

		RectF flipIconRect = new RectF(
				centerX - flipIconWidth / 2,
				centerY - flipIconHeight / 2,
				centerX + flipIconWidth / 2,
				centerY + flipIconHeight / 2);

		if (flipIconRect.contains(x, y)) {
			return true;
		} else {
			return false;
		}
	}
	
	public boolean isOnEditIcon(float x, float y) {

		// Returns false whenever the edit icon is not drawn.
		if(isDrawEdit()){
		
		float centerX = mappedPoints[6];
		float centerY = mappedPoints[7];

		RectF editIconRect = new RectF(
				centerX - editIconWidth / 2,
				centerY - editIconHeight / 2,
				centerX + editIconWidth / 2,
				centerY + editIconHeight / 2);

		if (editIconRect.contains(x, y)) {
			return true;
		} else {
			return false;
		}
		}else{
			return false;
		}
	}


	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {

		// Unfocused stickers give touches to the default View handling.
		if (!isFocusable()) {
			return super.dispatchTouchEvent(ev);
		}

		// Bounds are taken once from the measured size at the first touch and are not updated
		// later.
		if(viewRect == null){
			viewRect = new RectF(0 , 0 , getMeasuredWidth() , getMeasuredHeight());
		}
		
		float x = ev.getX();
		float y = ev.getY();

		switch (ev.getAction()) {
		//press
		case MotionEvent.ACTION_DOWN:

			// the resize icon rotates and scales, the delete icon deletes on release, the content drags
			if (isOnResizeIcon(x, y)) {
				rotating = true;
				downX = x;
				downY = y;
				break;
			}
			if (isOnDeleteIcon(x, y)) {
				touchedControl = true;
				break;
			}
			if (mappedRect.contains(x, y)) {
				downX = x;
				downY = y;
				dragging = true;
			}
			break;

		case MotionEvent.ACTION_UP:

			// released on the delete icon it was pressed on: remove the sticker
			if (isOnDeleteIcon(x, y) && touchedControl) {
				this.delete();
				break;
			}
			// otherwise handled like a move

			//press and drag
		case MotionEvent.ACTION_MOVE:

			//rotate
			if (rotating) {
				//rotate this icon
				markMatrix.postRotate(getRotationAngle(ev), mappedPoints[8], mappedPoints[9]);

				// resize the icon
				// use two line's length to compute the scale: the corner follows the touch.
				float a = distanceFromCenter(mappedPoints[0], mappedPoints[1]);
				// The scale factor is the touch distance over the centre-to-top-left distance,
				// e.g. 150 / 100 gives 1.5; it is applied only if the new total scale stays within
				// 0.1 to 4.
				float b = distanceFromCenter(ev.getX(), ev.getY());

				// use diagonal to scale

				float c = a - b;

				// This is |a - b|; when they are equal the factor would be 1, so scaling is
				// skipped.
				double delta_x = Math.sqrt(c * c);

				if (delta_x > 0) {

					//resize
					float factor = b / a;
					float scale_temp = scale * factor;


					if (scale_temp < 0.1f) {

					} else if (scale_temp > 4) {
						// do nothing or when meet max or min.
					} else {
						markMatrix.postScale(factor, factor, mappedPoints[8], mappedPoints[9]);
						scale = scale_temp;
					}
				}

				//refresh
				invalidate();

				downX = x;
				downY = y;
			} else {
				//drag
				if (!dragging) {
					break;
				}

				// translate by the movement since the last event
				float dx = x - downX;
				float dy = y - downY;

				rotating = false;


				// check length 
				double delta_x = Math.sqrt(dx * dx + dy * dy);

				// A step is applied only if it exceeds 2 px and keeps the centre inside the view;
				// the start point is left unchanged otherwise, so small moves add up until they
				// pass the threshold.
				if (delta_x > 2 && isWithinBounds(dx,dy)) {
					markMatrix.postTranslate(dx,dy);
					postInvalidate();
					downX = x;
					downY = y;
				}
			}
			break;

		default:
			break;
		}

		// a gesture ends on release
		if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
			downX = 0;
			downY = 0;
			rotating = false;
			dragging = false;
			touchedControl = false;
		}
		// While focusable, every event is consumed, even outside the sticker.
		return true;
	}

	/**
	 * Hides the view and notifies the listener, then detaches it; the parent must be a ViewGroup.
	 */
	private void delete(){
		setVisibility(GONE);
		if (deleteListener != null) {
			deleteListener.onDelete(this);
		}
		((ViewGroup)getParent()).removeView(this);

	}

	/**
	 * Change Color of the sticker
	 */
	public void tint(int color) {		
		// SRC_IN paints the colour over existing pixels and keeps their alpha; it writes into
		// waterMark itself, which must be mutable, and the change is permanent.
		Paint paint = new Paint();
		paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
		new Canvas(waterMark).drawBitmap(waterMark, 0, 0, paint);
		postInvalidate();
	}

	/**
	 * check if the moved center stays inside the view
	 */
	private boolean isWithinBounds(float dx , float dy){
		// Only the centre is tested, so corners may still leave the view.
		float centerX = mappedPoints[8];
		float centerY = mappedPoints[9];

		centerX += dx;
		centerY += dy;

		return viewRect.contains(centerX , centerY );
	}


	/**
	 * get distance to Center
	 */
	private float distanceFromCenter(float x, float y) {

		float centerX = mappedPoints[8];
		float centerY = mappedPoints[9];

		float xdelta = x - centerX;
		float ydelta = y - centerY;

		return (float) Math.sqrt(xdelta * xdelta + ydelta * ydelta);
	}

	/**
	 * get rotation from the start position to the current position
	 */
	private float getRotationAngle(MotionEvent ev) {


		float currentAngle = getAngle(ev.getX(), ev.getY());
		float startAngle = getAngle(downX, downY);
		return currentAngle - startAngle;
	}


	/**
	 * get angle from position to center in degrees
	 */
	private float getAngle(float x, float y) {

		float centerX = mappedPoints[8];
		float centerY = mappedPoints[9];

		double delta_x = x - centerX;
		double delta_y = y - centerY;

		// Screen y grows downward, so a point right of the centre gives 0 degrees and one below
		// gives 90; results lie between -180 and 180.
		double radians = Math.atan2(delta_y, delta_x);

		return (float) Math.toDegrees(radians);
	}
	
	public RectF getContentRect(){
		return mappedRect;
	}
	
	/**
	 * These attributes are only stored and returned; drawing and touch handling never read them.
	 */
	public String getFont(){
		return this.font;
	}
	
	public void setFont(String font){
		this.font = font;
	}
	
	public String getText(){
		return this.text;
	}
	
	public void setText(String text){
		this.text = text;
	}
	
	public String getColor(){
		return this.color;
	}
	
	public void setColor(String color){
		this.color = color;
	}
	
	public boolean isEdit(){
		return this.edit;
	}
	
	public void setEdit(boolean edit){
		this.edit = edit;
	}
	
	public int  getAlign(){
		return this.align;
	}
	
	public void setAlign(int align){
		this.align = align;
	}
	
	public int getCircle(){
		return this.circle;
	}
	
	public void setCircle(int circle){
		this.circle = circle;
	}


	public boolean isDrawEdit() {
		return drawEdit;
	}

	public void setDrawedit(boolean drawedit) {
		this.drawEdit = drawedit;
	}

	/**
	 * Stored only; nothing in this view reads it.
	 */
	public void setEffect(boolean effect){
		this.effect = effect;
	}
}

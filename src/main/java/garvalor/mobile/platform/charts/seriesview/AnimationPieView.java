/*
 * Draws a pie chart of a series' point values inside a frame, with a pointer bitmap on one side,
 * and lets the user turn the pie by dragging or by tapping a sector. Geometry, paints, bitmaps and
 * the beep sound are built lazily on the first onDraw, so the radius, setSeries and setOffset must
 * all be in place before the view is first drawn. Turning is done with view RotateAnimations
 * pivoting on the pie centre, while mLastDegree records the resulting rotation. On release, or
 * when a tap's turn ends, startSwing picks the sector under the pointer and runs four short
 * overshooting animations that leave its centre on the pointer. When a new sector reaches the
 * pointer during a drag or tap turn, a beep plays and the chart's host view is told which point
 * was hit.
 */
package garvalor.mobile.platform.charts.seriesview;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.Transformation;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import garvalor.mobile.platform.charts.ChartView;
import garvalor.mobile.platform.charts.DrawOptions;
import garvalor.mobile.platform.charts.graphics.DrawColor;
import garvalor.mobile.platform.charts.series.Series;
import garvalor.mobile.platform.charts.series.SeriesPoint;

public class AnimationPieView extends View implements Animation.AnimationListener,
		GestureDetector.OnGestureListener {
	public static final int INDICATOR_LEFT = 1;
	public static final int INDICATOR_TOP = 2;
	public static final int INDICATOR_RIGHT = 3;
	public static final int INDICATOR_BOTTOM = 4;

	private static String TAG = "AnimationPieView";
	/**
	 * Length in ms of the small animation after each drag step; the drag updates mLastDegree
	 * directly, so this animation only has to catch up the drawn rotation.
	 */
	private static int MOVE_DURATION  = 5;
	/**
	 * Length in ms of each of the four swing stages.
	 */
	private static int ROTATE_DURATION = 200;
	/**
	 * Period in ms of the beep-checking timer during a tap turn.
	 */
	private static int BEEP_INTERVAL = 10;
	/**
	 * Image names, loaded as "resources/<name>.png" relative to ChartView's class.
	 */
	private static final String PIE_MASK = "pie_mask";
	private static final String PIE_FRAME = "pie_frame";
	private static final String PIE_CENTER_BITMAP = "pie_pointer";

	/**
	 * Set by onAnimationStart for a tap turn and cleared by cancelTimer or by the task itself once
	 * the turn's duration has passed; read and written from both the UI thread and the timer's
	 * thread.
	 */
	private Timer timer = null;
	/**
	 * Where the frame, mask and pointer sit in the parent's coordinates; added to mPieViewRect and
	 * mIndicatorRect once after setup.
	 */
	private PointF mOffset;

	/**
	 * Bounds of the framed pie, a square of side 2 * mPieViewRadius, moved by mOffset after setup.
	 */
	private RectF mPieViewRect;
	/**
	 * Only left and top are set and read: the top-left corner of the pointer bitmap.
	 */
	private RectF mIndicatorRect;
	private Bitmap mIndicatorBitmap;

	private Drawable mPieMaskDrawable;
	private Drawable mPieFrameDrawable;

	/**
	 * Latest turn animation, from a drag step or a tap; only the tap version has this view as
	 * listener, so only its end leads to startSwing and only its start starts the beep timer.
	 */
	private RotateAnimation mMoveAnimation;
	/**
	 * Last index of the Location Sector
	 */
	private int mLocateSectorIndex = 0;
	private RotateAnimation mTouchSectorAnimation;

	/**
	 * Starts as the constructor radius and is shrunk once in offsetDrawrect to leave room for the
	 * pointer.
	 */
	private float mPieViewRadius;
	/**
	 * Square the sectors are drawn in: mPieViewRect inset so its radius is mInnerRadius; it is not
	 * moved by mOffset.
	 */
	private RectF mBigOval;
	private PointF mLastPoint;
	private float mInnerRadius;
	/**
	 * Centre of mBigOval; pivot of every rotation, origin of getDegree for touches, and centre of
	 * the sector gradients.
	 */
	private PointF mCenterPoint;
	/**
	 * center x of the pie
	 */
	private float mCircleCenterX;
	/**
	 * center y of the pie
	 */
	private float mCircleCenterY;
	/**
	 * Sweep of each sector in degrees, in the order of the series' actual points; the sweeps add
	 * up to 360.
	 */
	public ArrayList<Float> mDegrees;
	/**
	 * Unrotated centre angle of each sector in canvas degrees, clockwise from +x; entry 0 is the
	 * pointer angle, since sector 0 is laid out centred on the pointer.
	 */
	public ArrayList<Float> mCenterDegrees;
	/**
	 * Each point's share of the total value; its size is the sector count that onDraw loops over.
	 */
	public ArrayList<Float> mPercents;
	/**
	 * Offset from mCenterPoint to the outer end of each sector's starting boundary line, at radius
	 * mInnerRadius.
	 */
	private ArrayList<PointF> mArcLinePoints;
	/**
	 * Side the pointer sits on; it sets the pointer angle, the bitmap rotation and which way the
	 * pie is shifted to make room.
	 */
	private DrawOptions.PointerLocation mIndicatorDirection = DrawOptions.PointerLocation.Bottom;

	private Paint textPercentsPaint;
	private Paint arcLinePaint;
	private Paint[] mArcPaints;
	private Paint[] mPaints;
	private Paint bitmapPaint;
	private Paint textPaint;
	private Paint centerPaint;
	private Paint circlePaint;
	private GestureDetector mGestureDetector;
	
	private SoundPool mSoundPool;     
	private HashMap<Integer, Integer> soundPoolMap;     

	/**
	 * Rotation of the pie in degrees after the latest drag step, tap or swing target, clockwise
	 * positive and kept in [0, 360).
	 */
	private float mLastDegree = 0;
	/**
	 * mLastDegree at the start of a tap turn; the beep timer interpolates from it to the turn's
	 * target.
	 */
	private float mStartAnimationDegree = 0;
	/**
	 * True from the first drag step or a tap turn until the fourth swing stage ends; while true,
	 * onDraw leaves out the labels.
	 */
	private boolean mIsAnimating = false;
	private RotateAnimation m1stRotate;
	private RotateAnimation m2ndRotate;
	private RotateAnimation m3rdRotate;
	private RotateAnimation m4thRotate;
	/**
	 * Pointer image scale, radius / 300, so a radius of 300 draws the image at its own size.
	 */
	private float mIndicatorBitmapScaling;
	/**
	 * Signed distance from the rotation before the swing to its target; the stages overshoot by
	 * 3/4, 2/4 and 1/4 of it.
	 */
	private float mDegreeToSwing = 0;
	/**
	 * Makes the first onDraw run the one-time setup.
	 */
	private boolean mIsInit = true;
	
	/**
	 * Sector indexes a tap turn passes, in order, from the sector under the pointer to the tapped
	 * one; the timer beeps only for these.
	 */
	private ArrayList<Integer> mRotateLocationIndexList = new ArrayList<Integer>();

	private Series mSeries;
	static final String PIE_BEEP = "pie_beep.wav";
	int streamVolume;

	private AnimationPieView(Context context) {
		super(context);
	}

	/**
	 * Keeps the requested radius and makes the empty rects that offsetDrawrect and
	 * initIndicatorRect fill; e.g. a radius of 150 gives a pointer scale of 0.5.
	 */
	private void setRadius(float radius) {
		this.mPieViewRadius = radius;
		mIndicatorBitmapScaling = mPieViewRadius / 150f / 2;
		mPieViewRect = new RectF();
		mIndicatorRect = new RectF();
	}

	/**
	 * Angle of the pointer in canvas degrees: 0 points right and angles grow clockwise because y
	 * grows downward, so Bottom is 90 and Top 270.
	 */
	private float getInitIndicatorCenterDegree() {
		float indicatorCenterDegree = 0f;
		switch (mIndicatorDirection) {
		case Left:
			indicatorCenterDegree = 180f;
			break;
		case Top:
			indicatorCenterDegree = 270f;
			break;
		case Right:
			indicatorCenterDegree = 0f;
			break;
		case Bottom:
			indicatorCenterDegree = 90f;
		default:
			break;
		}

		return indicatorCenterDegree;
	}

	/**
	 * 设定Center Bitmap所在的位置
	 */
	private void initIndicatorRect() {
		// The frame and mask images and the beep sound are loaded here too, so they are ready
		// before onDraw paints them.
		String maskFull = String.format("resources/%s.png", PIE_MASK);
		InputStream input = ChartView.class.getResourceAsStream(maskFull);
		mPieMaskDrawable = new BitmapDrawable(getResources(),input);	
		closeStream(input);
		
		String frameFull = String.format("resources/%s.png", PIE_FRAME);
		input = ChartView.class.getResourceAsStream(frameFull);
		mPieFrameDrawable = new BitmapDrawable(getResources(),input);
		closeStream(input);
		
		initSounds();

		// In each direction 3/5 of the pointer lies outside the pie and 2/5 over it, centred on
		// the other axis; Left and Top bring it back to 0, since offsetDrawrect moved the pie by
		// that 3/5. Bitmap sizes are ints, so the fractions round down, e.g. a width of 41 gives
		// 24.
		switch (mIndicatorDirection) {
		case Left:
			mIndicatorRect.left = mPieViewRect.left - mIndicatorBitmap.getWidth()
					* 3 / 5 ;
			mIndicatorRect.top = mPieViewRect.top + mPieViewRadius
					- mIndicatorBitmap.getHeight() / 2 ;
			break;

		case Top:
			mIndicatorRect.left = mPieViewRect.left + mPieViewRadius
					- mIndicatorBitmap.getWidth() / 2 ;
			mIndicatorRect.top = mPieViewRect.top - mIndicatorBitmap.getHeight()
					* 3 / 5 ;
			break;

		case Right:
			mIndicatorRect.left = mPieViewRect.right - mIndicatorBitmap.getWidth()
					* 2 / 5 ;
			mIndicatorRect.top = mPieViewRect.top + mPieViewRadius
					- mIndicatorBitmap.getHeight() / 2 ;
			break;

		case Bottom:
			mIndicatorRect.left = mPieViewRect.left + mPieViewRadius
					- mIndicatorBitmap.getWidth() / 2 ;
			mIndicatorRect.top = mPieViewRect.bottom - mIndicatorBitmap.getHeight()
					* 2 / 5 ;
			break;

		default:
			break;
		}
	}

	/**
	 * Must be called before the first draw; initArcLine and the labels read it.
	 */
	public void setSeries(Series series) {
		this.mSeries =series;
	}

	/**
	 * Turns the point values into sectors: each gets its share of the total, a sweep of share *
	 * 360, a centre angle and a radial-gradient paint from the two colours the series view gives
	 * for its index. Needs initPieParams to have made the lists and mCenterPoint. For values 1, 1,
	 * 2 with the pointer at 90, the sweeps are 90, 90, 180 and the centres 90, 180, 315.
	 */
	public void initArcLine() {
		mArcPaints = new Paint[mSeries.getActualPoints().size()];
		float sumSeriesPointValue = 0.0f;
		for (SeriesPoint aSeriesPoint : mSeries.getActualPoints()) {
			sumSeriesPointValue += (float) aSeriesPoint.firstValue();
		}
		// Sector 0 is centred on the pointer.
		float aArcCenterDegree = getInitIndicatorCenterDegree();
		mCenterDegrees.add(aArcCenterDegree);
		for (SeriesPoint aSeriesPoint : mSeries.getActualPoints()) {
			float aPercent = (float) (aSeriesPoint.firstValue()
					/ sumSeriesPointValue);
			float aDegree = aPercent * 360;
			mPercents.add(aPercent);
			mDegrees.add(aDegree);
			// initial the centers of the sectors for location
			if (mPercents.size() > 1) {
				// Each new centre is the previous centre plus half the previous sweep plus half
				// this one; a value at or past 360 is wrapped once.
				float lastArcStopDegree = mCenterDegrees
						.get(mCenterDegrees.size() - 1);
				float lastArcCenterDegree = lastArcStopDegree + aDegree / 2.0f;
				float theArcCenterDegree = lastArcCenterDegree
						+ mDegrees.get(mPercents.size() - 2) / 2.0f;
				aArcCenterDegree = theArcCenterDegree;
				if (aArcCenterDegree >= 360.0f) {
					aArcCenterDegree = aArcCenterDegree - 360.0f;
				}
				mCenterDegrees.add(aArcCenterDegree);
			}
			//init mArcPaints 
			Paint arcPaint = new Paint();
			DrawColor colorDraw1 = mSeries.getSeriesView().getPointColor(
					mPercents.size() - 1);
			DrawColor colorDraw2 = mSeries.getSeriesView().getPointColor2(
					mPercents.size() - 1);
			arcPaint.setAntiAlias(true);
			arcPaint.setStyle(Paint.Style.FILL);
			// The gradient runs from the centre out to mInnerRadius; CLAMP keeps the second colour
			// beyond it.
			arcPaint.setShader(new RadialGradient(mCenterPoint.x,
					mCenterPoint.y, mInnerRadius, colorDraw1.getRGB(),
					colorDraw2.getRGB(), Shader.TileMode.CLAMP));
			arcPaint.setStrokeWidth(5f);
			mArcPaints[mPercents.size() - 1] = arcPaint;

		}
		// Boundary lines start at the pointer angle less half of sector 0's sweep and step by each
		// sweep, e.g. 45, 135 and 225 for the sweeps above; each point is an offset from the
		// centre, not an absolute position.
		if (mDegrees != null && mDegrees.size() != 0) {
			float start = getInitIndicatorCenterDegree() - mDegrees.get(0) / 2;
			for (int i = 0; i < mDegrees.size(); i++) {
				float x = (float) (mInnerRadius * Math.cos(start * Math.PI
						/ 180));
				float y = (float) (mInnerRadius * Math.sin(start * Math.PI
						/ 180));
				start = start + mDegrees.get(i);
				mArcLinePoints.add(new PointF(x, y));
			}

		}
	}

	/**
	 * A null direction keeps the default Bottom pointer.
	 */
	public AnimationPieView(Context context, float radius,
			DrawOptions.PointerLocation direction) {
		this(context);
		if (direction != null)
			mIndicatorDirection = direction;
		setRadius(radius);
	}

	public AnimationPieView(Context context, float radius) {
		this(context);
		setRadius(radius);
	}

	/**
	 * Scales the pointer image evenly and turns it to face the pie from its side: Bottom uses it
	 * as is, Left turns it 90, Top 180 and Right -90 degrees.
	 */
	private void initIndicatorBitmap() {
		String indicatorFull = String.format("resources/%s.png", PIE_CENTER_BITMAP);
		InputStream input = ChartView.class.getResourceAsStream(indicatorFull);
		BitmapDrawable bitmapPieTriangle = new BitmapDrawable(getResources(),input);
		closeStream(input);
		Bitmap originIndicatorBitmap = bitmapPieTriangle.getBitmap();
		switch (mIndicatorDirection) {
		case Left:
			mIndicatorBitmap = gerZoomRotateBitmap(originIndicatorBitmap,
					mIndicatorBitmapScaling, mIndicatorBitmapScaling, 90);
			break;

		case Top:
			mIndicatorBitmap = gerZoomRotateBitmap(originIndicatorBitmap,
					mIndicatorBitmapScaling, mIndicatorBitmapScaling, 180);
			break;

		case Right:
			mIndicatorBitmap = gerZoomRotateBitmap(originIndicatorBitmap,
					mIndicatorBitmapScaling, mIndicatorBitmapScaling, -90);
			break;

		case Bottom:
			mIndicatorBitmap = gerZoomRotateBitmap(originIndicatorBitmap,
					mIndicatorBitmapScaling, mIndicatorBitmapScaling, 0);
			break;

		default:
			break;
		}
	}

	/**
	 * The bitmaps are decoded whole when their drawable is made, so their streams close then.
	 */
	private void closeStream(InputStream input) {
		try {
			input.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Copies the pie centre found by offsetDrawrect, so it must run after it, and makes the empty
	 * sector lists that initArcLine fills. Also makes the label and boundary-line paints, with
	 * text sizes scaled by the system display density, e.g. 12 * 2.0 = 24 px at a density of 2,
	 * and the gesture detector that reports taps back to this view.
	 */
	private void initPieParams() {
		mCircleCenterX = mCenterPoint.x;
		mCircleCenterY = mCenterPoint.y;
		mPercents = new ArrayList<Float>();
		mDegrees = new ArrayList<Float>();
		mCenterDegrees = new ArrayList<Float>();
		mArcLinePoints = new ArrayList<PointF>();

		mPaints = new Paint[10];

		{
			mPaints[0] = new Paint();
			mPaints[0].setAntiAlias(true);
			mPaints[0].setStyle(Paint.Style.FILL);
			mPaints[0].setShader(new RadialGradient(mCircleCenterX,
					mCircleCenterY, mInnerRadius, 0xffff0000, 0xffff88f8,
					Shader.TileMode.MIRROR));
			mPaints[0].setStrokeWidth(5f);
		}

		{
			mPaints[1] = new Paint(mPaints[0]);
			mPaints[1].setShader(new RadialGradient(mCircleCenterX,
					mCircleCenterY, mInnerRadius, 0xff888800, 0xff88ff88,
					Shader.TileMode.MIRROR));
		}

		{
			mPaints[2] = new Paint(mPaints[0]);
			mPaints[2].setStrokeWidth(4f);
			mPaints[2].setColor(0xffffffff);
		}

		{
			mPaints[3] = new Paint(mPaints[2]);
			mPaints[3].setShader(new RadialGradient(mCircleCenterX,
					mCircleCenterY, mInnerRadius, 0xff888888, 0xffffff88,
					Shader.TileMode.MIRROR));
		}

		{
			mPaints[4] = new Paint();
			// 蓝色渐变画笔
			mPaints[4].setAntiAlias(true);

			mPaints[4].setShader(new RadialGradient(mCircleCenterX,
					mCircleCenterY, mInnerRadius, 0xff000066, 0xff0000ff,
					Shader.TileMode.MIRROR));
		}

		{
			mPaints[5] = new Paint();
			// 灰色渐变画笔
			mPaints[5].setAntiAlias(true);

			mPaints[5].setShader(new RadialGradient(mCircleCenterX,
					mCircleCenterY, mInnerRadius, 0xff444444, 0xffcccccc,
					Shader.TileMode.MIRROR));
		}

		{
			mPaints[6] = new Paint();
			// 灰绿色渐变画笔
			mPaints[6].setAntiAlias(true);

			mPaints[6].setShader(new RadialGradient(mCircleCenterX,
					mCircleCenterY, mInnerRadius, 0xff888888, 0xff44ff44,
					Shader.TileMode.MIRROR));
		}

		{
			mPaints[7] = new Paint();
			mPaints[7].setAntiAlias(true);
			mPaints[7].setColor(0xffff00ff);
		}

		{
			mPaints[8] = new Paint();
			mPaints[8].setAntiAlias(true);
			mPaints[8].setColor(0xffffff00);
		}

		{
			mPaints[9] = new Paint();
			mPaints[9].setAntiAlias(true);
			mPaints[9].setColor(0xff00ffff);
		}

		textPaint = new Paint();
		// 灰色
		textPaint.setColor(0xff444444);
		textPaint.setAntiAlias(true);
		textPaint.setTextSize(20 * Resources.getSystem().getDisplayMetrics().density);

		// 白色
		textPercentsPaint = new Paint();
		textPercentsPaint.setAntiAlias(true);
		textPercentsPaint.setColor(0xffffffff);
		textPercentsPaint
				.setTextSize(12 * Resources.getSystem().getDisplayMetrics().density);
		textPercentsPaint.setStrokeWidth(8);
		// 添加阴影
		textPercentsPaint.setShadowLayer(1, 1, 1, 0xff000000);

		bitmapPaint = new Paint();
		bitmapPaint.setAntiAlias(true);
		bitmapPaint.setStyle(Paint.Style.FILL);

		centerPaint = new Paint();
		centerPaint.setAntiAlias(true);
		centerPaint.setStyle(Paint.Style.FILL);
		centerPaint.setColor(0xff444444);
		centerPaint.setAlpha(0x88);

		circlePaint = new Paint(centerPaint);
		circlePaint.setStyle(Paint.Style.STROKE);
		circlePaint.setStrokeWidth(5);
		circlePaint.setColor(0xffffffff);

		arcLinePaint = new Paint();
		arcLinePaint.setAntiAlias(true);
		arcLinePaint.setStyle(Paint.Style.STROKE);
		arcLinePaint.setStrokeWidth(1f);
		arcLinePaint.setColor(0xffffffff);

		mLastPoint = new PointF(150f, 150f);
		mCenterPoint = new PointF(mCircleCenterX, mCircleCenterY);

		mGestureDetector = new GestureDetector(this);
	}

	/**
	 * Shrinks the radius so the pie plus the 3/5 of pointer outside it fits in the original
	 * diameter, and shifts the pie away from a Left or Top pointer. E.g. radius 150 with a 50 px
	 * high Bottom pointer gives (300 - 30) / 2 = 135 and a pie rect of 0..270. Needs
	 * mIndicatorBitmap, so initIndicatorBitmap runs first.
	 */
	private void offsetDrawrect() {

		switch (mIndicatorDirection) {
		case Left:
			mPieViewRadius = (mPieViewRadius * 2 - mIndicatorBitmap.getWidth()
					* 3 / 5) / 2;
			mPieViewRect.left = mIndicatorBitmap.getWidth() * 3 / 5;
			mPieViewRect.top = 0f;
			mPieViewRect.bottom = mPieViewRect.top + (mPieViewRadius * 2);
			mPieViewRect.right = mPieViewRect.left + (mPieViewRadius * 2);
			break;

		case Top:
			mPieViewRadius = (mPieViewRadius * 2 - mIndicatorBitmap.getHeight()
					* 3 / 5) / 2;
			mPieViewRect.left = 0f;
			mPieViewRect.top = mIndicatorBitmap.getHeight() * 3 / 5;
			mPieViewRect.bottom = mPieViewRect.top + (mPieViewRadius * 2);
			mPieViewRect.right = mPieViewRect.left + (mPieViewRadius * 2);
			break;

		case Right:
			mPieViewRadius = (mPieViewRadius * 2 - mIndicatorBitmap.getWidth()
					* 3 / 5) / 2;
			mPieViewRect.left = 0f;
			mPieViewRect.top = 0f;
			mPieViewRect.right = mPieViewRect.left + (mPieViewRadius * 2);
			mPieViewRect.bottom = mPieViewRect.top + (mPieViewRadius * 2);
			break;

		case Bottom:
			mPieViewRadius = (mPieViewRadius * 2 - mIndicatorBitmap.getHeight()
					* 3 / 5) / 2;
			mPieViewRect.top = 0f;
			mPieViewRect.left = 0f;
			mPieViewRect.bottom = mPieViewRect.top + (mPieViewRadius * 2);
			mPieViewRect.right = mPieViewRect.left + (mPieViewRadius * 2);
			break;

		default:
			break;
		}

		// 绘制的矩形为原始内置圆的矩形的4角缩小得到
		mInnerRadius = 0.94666666f * mPieViewRadius;
		// The sectors use 0.94666666 of the radius: for 135 that is about 127.8, so mBigOval is
		// inset about 7.2 px on each side and stays centred in the pie rect.
		float sub = mPieViewRadius - mInnerRadius;
		mBigOval = new RectF(mPieViewRect);
		mBigOval.left += sub;
		mBigOval.top += sub;
		mBigOval.right = mBigOval.left + mInnerRadius * 2;
		mBigOval.bottom = mBigOval.top + mInnerRadius * 2;

		// The centre is taken before mOffset is applied, so it is in the view's own coordinates,
		// where the sectors, touches and rotation pivot are.
		mCenterPoint = new PointF(mBigOval.left / 2 + mBigOval.right / 2,
				mBigOval.top / 2 + mBigOval.bottom / 2);
	}
	
	/**
	 * Draws from start to start plus the offset pointEnd.
	 */
	private void drawArcLine(Canvas canvas, PointF start, PointF pointEnd,
			Paint arcLinePaint) {
		canvas.drawLine(start.x, start.y, start.x + pointEnd.x, start.y
				+ pointEnd.y, arcLinePaint);
	}


	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(Color.TRANSPARENT);

		// One-time setup in a fixed order: the pointer bitmap sizes the pie, the pie rect places
		// the pointer, and the centre feeds the paints and sector geometry. Only the frame and
		// pointer rects take mOffset, as they are drawn in the parent's coordinates below.
		if (mIsInit) {
			initIndicatorBitmap();
			offsetDrawrect();
			initIndicatorRect();
			initPieParams();
			initArcLine();
			mIsInit = false;
			mPieViewRect.offset(mOffset.x, mOffset.y);
			mIndicatorRect.offset(mOffset.x, mOffset.y);
		}

		// Sectors are drawn unrotated from the same start angle as in initArcLine; the turn shows
		// through the view's running or filled-after RotateAnimation, not through this angle.
		float start = getInitIndicatorCenterDegree() - mDegrees.get(0) / 2;
		for (int i = 0; i < mPercents.size(); i++) {
			canvas.drawArc(mBigOval, start, mDegrees.get(i), true,
					mArcPaints[i]);
			start += mDegrees.get(i);

		}
		for (int i = 0; i < mArcLinePoints.size(); i++) {
			PointF point = mArcLinePoints.get(i);
			drawArcLine(canvas, mCenterPoint, point, arcLinePaint);

		}
		// restore() pops the save the parent made to draw this child, with its translation and
		// animation, so what follows is drawn unrotated in the parent's coordinates, where mOffset
		// places it. A canvas of this view alone holds no such save; there mOffset is taken back.
		boolean parentSaved = canvas.getSaveCount() > 1;
		if (parentSaved)
			canvas.restore();
		else
			canvas.translate(-mOffset.x, -mOffset.y);
		// Labels are drawn after the canvas rotation is removed, so mLastDegree is added by hand
		// to keep each on its sector; they are left out while turning.
		start = getInitIndicatorCenterDegree() - mDegrees.get(0) / 2;
		if (!mIsAnimating) {
			for (int i = 0; i < mPercents.size(); i++) {
				String drawValue = mSeries.getLabel()
						.getSeriesPointLable(
								mSeries.getActualPoints().get(i));
				// Rotated start of this sector, wrapped to [0, 360), used only to choose where
				// along the sector the label goes.
				float posStart = start + mLastDegree;
				Rect fontRect = new Rect();
				textPercentsPaint.getTextBounds(drawValue, 0,
						drawValue.length(), fontRect);
				if (posStart >= 360) {
					posStart = posStart - 360;
				}
				if (posStart < 0) {
					posStart = posStart + 360;
				}
				// A sector wholly within 0..180, the lower half on screen, gets its label 2/3
				// along its sweep, one crossing 180 at its middle, any other 1/3 along; each sits
				// at 0.6 of the radius from the pie centre, centred on the text bounds. E.g. a 90
				// degree sector starting at 30 is labelled at 90, straight below the centre. Only
				// sectors over 25 degrees, or the one under the pointer, are labelled.
				if (posStart < 180 && posStart + mDegrees.get(i) < 180) {
					if (mDegrees.get(i) > 25 || i == mLocateSectorIndex) {
						canvas.drawText(
								drawValue,
								(float) (mPieViewRect.left
										+ mPieViewRadius + 0.6 * mPieViewRadius
										* Math.cos((start
												+ mDegrees.get(i)* 2
												/ 3 + mLastDegree)
												* Math.PI / 180))
										- fontRect.width() / 2,
								(float) (mPieViewRect.top
										+ mPieViewRadius + 0.6 * mPieViewRadius
										* Math.sin((start
												+ mDegrees.get(i)
												* 2 / 3 + mLastDegree)
												* Math.PI / 180))
										- fontRect.height() / 2,
								textPercentsPaint);
					}
				} else if (posStart < 180 && posStart + mDegrees.get(i) > 180) {
					if (mDegrees.get(i) > 25 || i == mLocateSectorIndex) {
						canvas.drawText(
								drawValue,
								(float) (mPieViewRect.left
										+ mPieViewRadius + 0.6 * mPieViewRadius
										* Math.cos((posStart + mDegrees.get(i)
												/ 2)
												* Math.PI / 180))
										- fontRect.width() / 2,
								(float) (mPieViewRect.top
										+ mPieViewRadius + 0.6 * mPieViewRadius
										* Math.sin((posStart + mDegrees.get(i)
												/ 2)
												* Math.PI / 180))
										- fontRect.height() / 2,
								textPercentsPaint);
					}
				} else {
					if (mDegrees.get(i) > 25 || i == mLocateSectorIndex) {
						canvas.drawText(
								drawValue,
								(float) (mPieViewRect.left
										+ mPieViewRadius + 3 * mPieViewRadius
										/ 5 * Math.cos((start + mDegrees.get(i)
										/ 3 + mLastDegree)
										* Math.PI / 180))
										- fontRect.width() / 2,
								(float) (mPieViewRect.top
										+ mPieViewRadius + 3 * mPieViewRadius
										/ 5 * Math.sin((start + mDegrees.get(i)
										/ 3 + mLastDegree)
										* Math.PI / 180))
										- fontRect.height() / 2,
								textPercentsPaint);
					}
				}
				start += mDegrees.get(i);
			}
		}
		
		// The mask is drawn 5 px larger than the frame on every side and over it, then the pointer
		// over both.
		int maskScalePx = 5;
		mPieFrameDrawable.setBounds((int) mPieViewRect.left, (int) mPieViewRect.top,
				(int) mPieViewRect.right, (int) mPieViewRect.bottom);
		mPieMaskDrawable.setBounds((int) mPieViewRect.left - maskScalePx,
				(int) mPieViewRect.top - maskScalePx, (int) mPieViewRect.right
						+ maskScalePx, (int) mPieViewRect.bottom + maskScalePx);
		
		mPieFrameDrawable.draw(canvas);
		mPieMaskDrawable.draw(canvas);

		canvas.drawBitmap(mIndicatorBitmap, mIndicatorRect.left,
				mIndicatorRect.top, null);
		// Puts back the state taken away above: a fresh save so the parent's own restore still has
		// one to pop, or the opposite translation.
		if (parentSaved)
			canvas.save();
		else
			canvas.translate(mOffset.x, mOffset.y);
		super.onDraw(canvas);

	}

	/**
	 * Scales, then rotates about the origin; createBitmap sizes the result to the transformed
	 * bounds, so a quarter turn swaps width and height, and filtering is on.
	 */
	private Bitmap gerZoomRotateBitmap(Bitmap bmpOrg, float sw, float sh,
			int rotate) {
		int width = bmpOrg.getWidth();
		int height = bmpOrg.getHeight();
		Matrix matrix = new Matrix();
		matrix.postScale(sw, sh); // 长和宽放大缩小的比例
		matrix.postRotate(rotate);
		return Bitmap.createBitmap(bmpOrg, 0, 0, width, height,
				matrix, true);
	}

	/**
	 * Angle of pointEnd seen from pointStart in canvas degrees, 0 along +x and growing clockwise.
	 * Each quadrant adds the atan of the matching side ratio to its base, e.g. from (0, 0): (1, 1)
	 * gives 45, (-1, 1) gives 90 + 45 = 135, (1, -1) gives 270 + 45 = 315. Equal points are logged
	 * and give 0.
	 */
	public float getDegree(PointF pointStart, PointF pointEnd) {
		float degree = 90;
		if ((pointEnd.x > pointStart.x) && (pointEnd.y >= pointStart.y)) // 顺时针第一象限
		{

			degree = (float) Math.atan(Math.abs(pointEnd.y - pointStart.y)
					/ Math.abs(pointEnd.x - pointStart.x))
					/ (float) Math.PI * 180;
		} else if ((pointEnd.x < pointStart.x) && (pointEnd.y > pointStart.y))// 顺时针第二象限
		{
			degree = 90
					+ (float) Math.atan(Math.abs(pointEnd.x - pointStart.x)
							/ Math.abs(pointEnd.y - pointStart.y))
							/ (float) Math.PI * 180;
		} else if ((pointEnd.x < pointStart.x) && (pointEnd.y < pointStart.y))// 顺时针第三象限
		{
			degree = 180
					+ (float) Math.atan(Math.abs(pointEnd.y - pointStart.y)
							/ Math.abs(pointEnd.x - pointStart.x))
							/ (float) Math.PI * 180;
		} else if ((pointEnd.x > pointStart.x) && (pointEnd.y < pointStart.y))// 顺时针第四象限
		{
			degree = 270
					+ (float) Math.atan(Math.abs(pointEnd.x - pointStart.x)
							/ Math.abs(pointEnd.y - pointStart.y))
							/ (float) Math.PI * 180;
		} else if ((pointEnd.x == pointStart.x) && (pointEnd.y > pointStart.y))// 90刻度
		{
			degree = 90;
		} else if ((pointEnd.x > pointStart.x) && (pointEnd.y == pointStart.y))// 0刻度
		{
			degree = 0;
		} else if ((pointEnd.x < pointStart.x) && (pointEnd.y == pointStart.y))// 180刻度
		{
			degree = 180;
		} else if ((pointEnd.x == pointStart.x) && (pointEnd.y < pointStart.y))// 270刻度
		{
			degree = 270;
		} else {
			Log.e("error", "getDegree");
			degree = 0;
		}

		return degree;
	}

	/**
	 * Wraps into [0, 360) one turn at a time, recursing until in range: 725 becomes 365 then 5,
	 * and -30 becomes 330.
	 */
	public float rectifyDegree(float degree) {
		if (degree >= 360) {
			degree -= 360;
		} else if (degree < 0) {
			degree += 360;
		}
		if (degree < 0 || degree >= 360) {
			degree = rectifyDegree(degree);
		}
		return degree;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// 滑动结束,修正一下角度
		if (animation == mMoveAnimation || animation == mTouchSectorAnimation) {
			startSwing();
			// 回弹4段动画
		} else if (animation == m1stRotate) {
			float fromDegree = mLastDegree + mDegreeToSwing * 3 / 4;
			float toDegree = mLastDegree - mDegreeToSwing * 2 / 4;
			m2ndRotate = new RotateAnimation(fromDegree, toDegree,
					mCenterPoint.x, mCenterPoint.y);
			m2ndRotate.setDuration(ROTATE_DURATION);
			m2ndRotate.setFillAfter(true);
			m2ndRotate.setAnimationListener(this);
			startAnimation(m2ndRotate);

		} else if (animation == m2ndRotate) {
			float fromDegree = mLastDegree - mDegreeToSwing * 2 / 4;
			float toDegree = mLastDegree + mDegreeToSwing / 4;
			m3rdRotate = new RotateAnimation(fromDegree, toDegree,
					mCenterPoint.x, mCenterPoint.y);
			m3rdRotate.setDuration(ROTATE_DURATION);
			m3rdRotate.setAnimationListener(this);
			m3rdRotate.setFillAfter(true);
			startAnimation(m3rdRotate);
		} else if (animation == m3rdRotate) {
			float fromDegree = mLastDegree + mDegreeToSwing / 4;
			float toDegree = mLastDegree;
			m4thRotate = new RotateAnimation(fromDegree, toDegree,
					mCenterPoint.x, mCenterPoint.y);
			m4thRotate.setDuration(ROTATE_DURATION);
			m4thRotate.setFillAfter(true);
			m4thRotate.setAnimationListener(this);
			startAnimation(m4thRotate);
		} else if (animation == m4thRotate) {
			mIsAnimating = false;
			resetCurrentLocationSectorIndex();
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		Log.d("onAnimationRepeat", "john");
	}

	@Override
	public void onAnimationStart(Animation animation) {
		if (animation == mMoveAnimation) {
			System.out
					.println("------------------onAnimationStart,mTouchSectorAnimation="
							+ mMoveAnimation);
			timer = new Timer();
			TimerTask timerTask = new MyTimerTask(mMoveAnimation);
			timer.schedule(timerTask, 0, BEEP_INTERVAL);
		}
	}

	/**
	 * Stops the beep timer of a running turn, when a new drag or tap starts. The field is read once,
	 * since the timer thread may null it at any moment.
	 */
	private void cancelTimer() {
		Timer runningTimer = timer;
		if (runningTimer != null) {
			runningTimer.cancel();
			timer = null;
		}
	}

	/**
	 * Follows a tap turn: it recomputes the angle the animation has reached from elapsed time and
	 * the animation's interpolator, and beeps when a new listed sector reaches the pointer. Its
	 * field initialisers run at construction inside onAnimationStart, just after timer is set, so
	 * mTimer is that timer.
	 */
	class MyTimerTask extends TimerTask {
		float mStartTime = AnimationUtils.currentAnimationTimeMillis();
		// The timer this task runs on; the UI thread may null the shared field at any moment.
		Timer mTimer = timer;
		RotateAnimation mAnimation;
		float mDuraionTime;

		public MyTimerTask(RotateAnimation animation) {
			this.mAnimation = animation;
			mDuraionTime = mAnimation.getDuration();
		}

		@Override
		public void run() {
			onAnimationPlayBeep();
		}

		public void onAnimationPlayBeep() {
			float timePassed = AnimationUtils.currentAnimationTimeMillis()
					- mStartTime;
			// Elapsed time as a fraction of the duration; past 1 the turn is over and the task
			// stops its own timer.
			float timeScaling = timePassed / mDuraionTime;
			if (timeScaling > 1) {
				mTimer.cancel();
				timer = null;
			} else {
				Interpolator interpolator = mAnimation.getInterpolator();
				float value = interpolator.getInterpolation(timeScaling);
				float degree = 0;
				// mLastDegree is stored wrapped, so the span is taken in the turning direction and
				// wrapped too: from 10 back to 330 is 40, not 320.
				if (mAnimation.isIsClockwise()) {
					degree = mStartAnimationDegree
							+ value
							* rectifyDegree(mLastDegree - mStartAnimationDegree);
				} else {
					degree = mStartAnimationDegree
							- value
							* rectifyDegree(mStartAnimationDegree - mLastDegree);
				}

				onPlayBeep(degree);
			}

		}

		/**
		 * Linear search of mRotateLocationIndexList.
		 */
		private boolean inIndexList(int iIndex) {
			boolean fResult = false;
			for (int i = 0; i < mRotateLocationIndexList.size(); i++) {
				int iValue = mRotateLocationIndexList.get(i);
				if (iIndex == iValue) {
					fResult = true;
					break;
				}
			}
			return fResult;
		}

		/**
		 * Same sector walk as the view's onPlayBeep, but sectors outside mRotateLocationIndexList
		 * only advance the boundary and are never picked. Runs on the timer's thread, so play and
		 * the host callback are called from there.
		 */
		public void onPlayBeep(float currentDegree) {
			float indicatorDegree = getInitIndicatorCenterDegree();
			float degreeCounter = getInitIndicatorCenterDegree()
					- mDegrees.get(0) / 2 + currentDegree;
			for (int i = 0; i < mDegrees.size(); i++) {

				// 如果带降到360度,减去360度
				if (degreeCounter >= 360) {
					degreeCounter -= 360;
				}
				// 算出degreeCounter加上一个分离值对应的
				float nextDegreeCounter = degreeCounter + mDegrees.get(i);
				if (nextDegreeCounter >= 360) {
					nextDegreeCounter -= 360;
				}
				if (!inIndexList(i)) {
					degreeCounter = nextDegreeCounter;
					continue;
				}
				// 增加一个判断条件, lastdegree 小于下一个的值,并且当前的值 大于 lastdegree
				if (indicatorDegree > degreeCounter
						&& indicatorDegree <= nextDegreeCounter
						|| nextDegreeCounter < degreeCounter
						&& (indicatorDegree <= nextDegreeCounter || indicatorDegree >= degreeCounter)) {

					if (mLocateSectorIndex != i) {
						mLocateSectorIndex = i;
						System.out.println("mLocateSectorIndex="
								+ mLocateSectorIndex);
						play(1);
						mSeries.getChart().getHostView()
								.didSeriesPointHited(
										mSeries.getActualPoints().get(i));
					}
					break;
				} else {
					degreeCounter = nextDegreeCounter;
				}
			}
		}
	}

	/**
	 * Finds the sector whose rotated span holds the pointer angle and sets the target rotation
	 * that puts its centre on the pointer: mCenterDegrees[0] minus its centre when that centre is
	 * not past the pointer, else 360 minus the difference, both within [0, 360). The signed
	 * distance to the target becomes mDegreeToSwing, mLastDegree takes the target at once, and the
	 * first overshooting stage starts. If no span matches, nothing starts.
	 */
	private void startSwing() {
		float indicatorDegree = mCenterDegrees.get(0);
		for (int i = 0; i < mCenterDegrees.size(); i++) {
			// 算出每个分离心的范围值
			float smallDegree = mCenterDegrees.get(i) + mLastDegree
					- mDegrees.get(i) / 2;
			smallDegree = rectifyDegree(smallDegree);
			float bigDegree = mCenterDegrees.get(i) + mLastDegree
					+ mDegrees.get(i) / 2;
			bigDegree = rectifyDegree(bigDegree);
			if (bigDegree - indicatorDegree <= mDegrees.get(i)
					&& bigDegree > indicatorDegree
					&& indicatorDegree - smallDegree < mDegrees.get(i)) {
				if (mCenterDegrees.get(i) <= indicatorDegree) {
					// When the current rotation is over 180 degrees above the target, the stage
					// starts one turn lower to take the short way: from 350 to a target of 0 it
					// starts at -10, giving a swing of 10.
					if (mLastDegree
							- (mCenterDegrees.get(0) - mCenterDegrees.get(i)) > 180) {
						mDegreeToSwing = mCenterDegrees.get(0)
								- mCenterDegrees.get(i) - (mLastDegree - 360);
						m1stRotate = new RotateAnimation(mLastDegree - 360,
								(mCenterDegrees.get(0) - mCenterDegrees.get(i))
										+ mDegreeToSwing * 3 / 4, mCenterPoint.x,
								mCenterPoint.y);
					} else {
						mDegreeToSwing = mCenterDegrees.get(0)
								- mCenterDegrees.get(i) - mLastDegree;
						m1stRotate = new RotateAnimation(mLastDegree,
								(mCenterDegrees.get(0) - mCenterDegrees.get(i))
										+ mDegreeToSwing * 3 / 4, mCenterPoint.x,
								mCenterPoint.y);
					}
					m1stRotate.setDuration(ROTATE_DURATION);
					m1stRotate.setFillAfter(true);
					mLastDegree = mCenterDegrees.get(0) - mCenterDegrees.get(i);
					m1stRotate.setAnimationListener(this);
					startAnimation(m1stRotate);
				} else {
					// With centres 90, 180, 315 and the pointer at 90, sector 1 gets a target of
					// 360 - 90 = 270, which carries its centre 180 to 450, that is 90.
					mDegreeToSwing = 360
							- (mCenterDegrees.get(i) - mCenterDegrees.get(0))
							- mLastDegree;
					m1stRotate = new RotateAnimation(mLastDegree,
							(360 - (mCenterDegrees.get(i) - mCenterDegrees
									.get(0))) + mDegreeToSwing * 3 / 4,
							mCenterPoint.x, mCenterPoint.y);
					m1stRotate.setDuration(ROTATE_DURATION);
					m1stRotate.setFillAfter(true);
					mLastDegree = 360
							- (mCenterDegrees.get(i) - mCenterDegrees.get(0));
					m1stRotate.setAnimationListener(this);
					startAnimation(m1stRotate);
				}
				break;
			}
		}
	}

	/**
	 * The detector sees each event first and consumes a tap's up event through onSingleTapUp;
	 * since onDown returns false, downs fall through and record the start point. A move turns the
	 * pie by the change in touch angle around the centre, and up or cancel settles it with
	 * startSwing.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mGestureDetector.onTouchEvent(event)) {
			return true;
		} else if (event.getAction() == MotionEvent.ACTION_DOWN) {
			System.out.println("--------------------ACTION_DOWN");
			mLastPoint.set(event.getX(), event.getY());
			return true;
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			// 若是通过touch滑动修改了扇形的位置,则不需要重设index值,初始化正确的index值已在onTouch方法中设置了
			if (!mIsAnimating) {				
				mIsAnimating = true;  
			}
			
			// A drag takes over from any tap turn in progress, so its beeping stops.
			cancelTimer();
			PointF currentPoint = new PointF(event.getX(), event.getY());
			// Only x is compared; a move with the same x is ignored and mLastPoint keeps its old
			// value.
			if (mLastPoint.x == currentPoint.x) {
				return true;
			}
			float degree = 0;
			// Crossing the 0/360 line is unwrapped so the step stays small: from 350 to 10 gives
			// 10 + 360 - 350 = 20, and from 10 to 350 gives 350 - 10 - 360 = -20.
			if (getDegree(mCenterPoint, currentPoint) < 90
					&& getDegree(mCenterPoint, mLastPoint) > 270) {
				degree = getDegree(mCenterPoint, currentPoint) + 360
						- getDegree(mCenterPoint, mLastPoint);
			} else if (getDegree(mCenterPoint, currentPoint) > 270
					&& getDegree(mCenterPoint, mLastPoint) < 90) {
				degree = getDegree(mCenterPoint, currentPoint)
						- getDegree(mCenterPoint, mLastPoint) - 360;
			} else {
				degree = getDegree(mCenterPoint, currentPoint)
						- getDegree(mCenterPoint, mLastPoint);
			}
			
			// A short fill-after animation carries the drawn rotation to the new angle; it has no
			// listener, so its end starts no swing.
			mMoveAnimation = new RotateAnimation(mLastDegree, mLastDegree + degree,
					mCenterPoint.x, mCenterPoint.y);
			mMoveAnimation.setDuration(MOVE_DURATION);
			mMoveAnimation.setFillAfter(true);
			startAnimation(mMoveAnimation);

			mLastDegree += degree;
			mLastDegree = rectifyDegree(mLastDegree);
			mLastPoint.set(currentPoint);
			
			// Beeps and notifies the host if the drag brought a new sector under the pointer;
			// unlike a tap turn, any sector counts here.
			onPlayBeep(mLastDegree);
			return true;
		} else if (event.getAction() == MotionEvent.ACTION_CANCEL
				|| event.getAction() == MotionEvent.ACTION_UP) {
			startSwing();
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Returning true makes the detector consume the up event, so a tap starts a tap turn instead
	 * of startSwing.
	 */
	@Override
	public boolean onSingleTapUp(MotionEvent ev) {
		Log.d(TAG, "onSingleTapUp");
		onLocationSectorAnimation(ev);
		return true;
	}

	@Override
	public void onShowPress(MotionEvent ev) {
		Log.d(TAG, "onShowPress");
	}

	@Override
	public void onLongPress(MotionEvent ev) {
		Log.d(TAG, "onLongPress");
	}

	/**
	 * Returning false leaves ACTION_DOWN to onTouchEvent, which records mLastPoint.
	 */
	@Override
	public boolean onDown(MotionEvent ev) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	/**
	 * Platform RotateAnimation with a direction flag, which the beep timer reads to know which way
	 * a tap turn runs. The other members pass straight to the platform class, start and startNow
	 * also printing a line.
	 */
	private class RotateAnimation extends android.view.animation.RotateAnimation {
		private boolean mIsClockwise;

		public boolean isIsClockwise() {
			return mIsClockwise;
		}

		public void setIsClockwise(boolean isClockwise) {
			this.mIsClockwise = isClockwise;
		}

		public RotateAnimation(Context context, AttributeSet attrs) {
			super(context, attrs);

		}

		public RotateAnimation(float fromDegrees, float toDegrees) {
			super(fromDegrees, toDegrees);

		}
		
		/**
		 * Uses the point as an absolute pivot.
		 */
		public RotateAnimation(float fromDegrees, float toDegrees,
				PointF point) {
			this(fromDegrees,toDegrees, point.x, point.y);

		}

		public RotateAnimation(float fromDegrees, float toDegrees,
				float pivotX, float pivotY) {
			super(fromDegrees, toDegrees, pivotX, pivotY);
		}

		public RotateAnimation(float fromDegrees, float toDegrees,
				int pivotXType, float pivotXValue, int pivotYType,
				float pivotYValue) {
			super(fromDegrees, toDegrees, pivotXType, pivotXValue, pivotYType,
					pivotYValue);
		}

		protected void applyTransformation(float interpolatedTime,
				Transformation t) {
			super.applyTransformation(interpolatedTime, t);

		}

		public void start() {
			super.start();
			System.out.println("ani start");

		}

		public void startNow() {
			super.startNow();
			System.out.println("ani startNow");

		}
	}

	/**
	 * Derives the sector under the pointer from the settled rotation, read as a clockwise turn,
	 * walking from the last sector back to sector 1, the order a clockwise turn brings them to the
	 * pointer. The bound starts at half of sector 0's sweep and grows by each sweep passed; the
	 * first sector whose range holds mLastDegree wins. With sweeps 90, 90, 180: 135 < 45 + 180
	 * gives sector 2, and 270 gives sector 1 after 270 < 225 + 90.
	 */
	private void resetCurrentLocationSectorIndex() {
		if (mLastDegree != 0) {
			float lastDegree = mDegrees.get(0) / 2;
			for (int i = mDegrees.size()-1; i > 0; i--) {
				float sectorDegree = mDegrees.get(i);
				if (mLastDegree < lastDegree + sectorDegree) {
					mLocateSectorIndex = i;
					break;
				} else {
					lastDegree += sectorDegree;
				}
			}
		} else {
			mLocateSectorIndex = 0;
		}
		Log.i(TAG, "----reset mLocateSectorIndex=" + mLocateSectorIndex);
	}
	
	/**
	 * Starting at the sector now under the pointer, taken as centred on it, walks the sectors
	 * clockwise with wrapping indexes to find the one holding the tap angle, and reads its rotated
	 * centre. If that centre is not already on the pointer, starts a decelerating turn that brings
	 * it just past the pointer the shorter way round; the swing after its end corrects the 1/8
	 * overshoot.
	 */
	private void onLocationSectorAnimation(MotionEvent event) {
		float tapX = event.getX();
		float tapY = event.getY();
		float tapAngle = getDegree(mCenterPoint, new PointF(tapX, tapY));
		int tempLocateSectorIndex = 0;
		float locationSectorCenterDegree = 90.0f;
		float tempIndicatorDegree = getInitIndicatorCenterDegree()
				- mDegrees.get(mLocateSectorIndex) / 2f;
		// 从当前mLocateSectorIndex对应的扇形开始计算判断
		int index = mLocateSectorIndex;
		// Covers each sector once; index wraps to 0 after the last, e.g. with 3 sectors from 2 it
		// visits 2, 0, 1.
		for (int i = mLocateSectorIndex; i < mDegrees.size()
				+ mLocateSectorIndex; i++) {
			if (i >= mDegrees.size()) {
				index = i - mDegrees.size();
			}

			if (tempIndicatorDegree >= 360) {
				tempIndicatorDegree -= 360;
			}

			float nextDegreeCounter = tempIndicatorDegree
					+ mDegrees.get(index);
			if (nextDegreeCounter >= 360) {
				nextDegreeCounter -= 360;
			}

			if (tapAngle > tempIndicatorDegree
					&& tapAngle <= nextDegreeCounter
					|| (nextDegreeCounter < tempIndicatorDegree && (tapAngle <= nextDegreeCounter || tapAngle >= tempIndicatorDegree))) {
				tempLocateSectorIndex = index;
				locationSectorCenterDegree = mCenterDegrees.get(index)
						+ mLastDegree;
				locationSectorCenterDegree = rectifyDegree(locationSectorCenterDegree);
				break;
			} else {
				tempIndicatorDegree = nextDegreeCounter;
				index = index + 1;
			}

		}
		// A tapped sector whose centre is already on the pointer starts nothing.
		if (locationSectorCenterDegree != getInitIndicatorCenterDegree()) {
			mIsAnimating = true;
			cancelTimer();
			/**
			 * add an eighth of the degree of the current Location Sector， let it go
			 * little bigger than the middle
			 */
			locationSectorCenterDegree = locationSectorCenterDegree + mDegrees.get(tempLocateSectorIndex) / 8;
			
			float indicatorInitDegree = getInitIndicatorCenterDegree();
			float degree = locationSectorCenterDegree - indicatorInitDegree;
			degree = rectifyDegree(degree);
			float toDegree = 0;
			boolean isClockwise =false;
			// Below 180 the pie turns back by degree, counter-clockwise on screen; otherwise
			// forward by 360 - degree, so no tap turn exceeds 180.
			if (degree < 180) {
				toDegree = mLastDegree - degree;
			} else {//旋转时利用了顺时针AND逆时针
				isClockwise = true;//顺时针
				toDegree = (mLastDegree + (360 - degree));
			}
			this.createRotateLocationIndexList(mLocateSectorIndex, tempLocateSectorIndex, isClockwise);
			// Recorded before mLastDegree moves to the target, so the beep timer knows both ends
			// of the turn.
			this.mStartAnimationDegree = this.mLastDegree;
			mMoveAnimation = new RotateAnimation(mLastDegree, toDegree,
					mCenterPoint);	
			Interpolator interpolator = new DecelerateInterpolator();
			
			mMoveAnimation.setInterpolator(interpolator);
			float angle = degree > 180 ? 360 - degree : degree;
			// Duration scales with the turn, 2800 ms for a full circle, e.g. 700 ms for 90
			// degrees.
			long duration = (long)(2800 * angle / 360);
			mMoveAnimation.setDuration(duration);  
			mMoveAnimation.setFillAfter(true);
			mMoveAnimation.setAnimationListener(this);
			mMoveAnimation.setIsClockwise(isClockwise);
			// Start the animation
			this.startAnimation(mMoveAnimation);
			// mLastDegree takes the target at once, ahead of the animation; the beep timer
			// interpolates toward it.
			mLastDegree = rectifyDegree(toDegree);
		}
	}

	/**
	 * Lists the sector indexes from fromIndex to toIndex, both included, going up for a
	 * counter-clockwise turn and down for a clockwise one, wrapping at the ends: with 4 sectors, 1
	 * to 3 gives 1, 2, 3 going up and 1, 0, 3 going down. The loops end only on reaching toIndex,
	 * so it must be a valid index.
	 */
	private void createRotateLocationIndexList(int fromIndex, int toIndex, boolean isClockwise) {
		this.mRotateLocationIndexList.clear();
		int total = this.mDegrees.size();
		if (!isClockwise) {
			for (int i = fromIndex; i < total; ) {
				this.mRotateLocationIndexList.add(i);
				if (i == toIndex) {
					break;
				}
				i++;
				if (i == total) {
					i = 0;
				}
			}
		} else {
			for (int i = fromIndex; i < total;) {
				this.mRotateLocationIndexList.add(i);
				if (i == toIndex) {
					break;
				}
				i--;
				if (i < 0) {
					i = total-1;
				}
			}
		}
		System.out.println("mRotateLocationIndexList="
				+ mRotateLocationIndexList);
	}
	/**
	 * Finds the sector holding the pointer at rotation currentDegree, walking boundaries from the
	 * pointer angle less half of sector 0 plus the rotation, each sector covering (start, end]
	 * with wrap past 360. A change of sector plays sound 1 and tells the host view which point is
	 * hit. E.g. sweeps 90, 90, 180, pointer at 90, rotation 100: the spans are 145-235, 235-325
	 * and 325-145 wrapped, so sector 2 holds 90.
	 */
	public void onPlayBeep(float currentDegree) {
		float indicatorDegree = getInitIndicatorCenterDegree();
		float degreeCounter = getInitIndicatorCenterDegree()
				- mDegrees.get(0) / 2 + currentDegree;
		for (int i = 0; i < mDegrees.size(); i++) {

			// 如果带降到360度,减去360度
			if (degreeCounter >= 360) {
				degreeCounter -= 360;
			}
			// 算出degreeCounter加上一个分离值对应的
			float nextDegreeCounter = degreeCounter + mDegrees.get(i);
			if (nextDegreeCounter >= 360) {
				nextDegreeCounter -= 360;
			}

			// 增加一个判断条件, lastdegree 小于下一个的值,并且当前的值 大于 lastdegree
			if (indicatorDegree > degreeCounter
					&& indicatorDegree <= nextDegreeCounter
					|| nextDegreeCounter < degreeCounter
					&& (indicatorDegree <= nextDegreeCounter || indicatorDegree >= degreeCounter)) {

				if (mLocateSectorIndex != i) {
					mLocateSectorIndex = i;
					Log.d(TAG, String.format("==== mLocateSectorIndex: %d ====", mLocateSectorIndex));
					play(1);
					mSeries.getChart().getHostView()
							.didSeriesPointHited(
									mSeries.getActualPoints().get(i));
				}
				break;
			} else {
				degreeCounter = nextDegreeCounter;
			}
		}
	}
	
	/**
	 * SoundPool loads from a file path, so the bundled beep is copied once from the class
	 * resources into the cache directory, then loaded and stored under key 1 for play; a file
	 * already there is reused as is.
	 */
	public void initSounds() {
	   // Up to 100 simultaneous streams, played on the music stream.
	   mSoundPool = new SoundPool(100, AudioManager.STREAM_MUSIC, 100);
	   
	   soundPoolMap = new HashMap<Integer, Integer>();  
	   //从资源中load进声音
	   String soundFull = String.format("resources/%s", PIE_BEEP);
	   Log.d(TAG, "====================================");
	   Log.d(TAG, ChartView.class.getResource(soundFull).getPath());
	   Log.d(TAG, "====================================");
	   InputStream is = ChartView.class.getResourceAsStream(soundFull);

	   File beepFile = new File(String.format("%s/%s", 
			   getContext().getCacheDir(), PIE_BEEP));
	   Log.d(TAG, "====================================");
	   Log.d(TAG, beepFile.getPath());
	   Log.d(TAG, "====================================");

	   BufferedInputStream bi = new BufferedInputStream(is);
	   FileOutputStream fo = null;
	   try {
		   if (!beepFile.exists()) {
			   getContext().getCacheDir().mkdirs();
			   fo = new FileOutputStream(beepFile);
			   byte buf[] = new byte[1024];
			   int len;
			   while ((len = bi.read(buf)) > 0) {
				   fo.write(buf, 0, len);
			   }
		   }
	   } catch (FileNotFoundException e) {
		   e.printStackTrace();
	   } catch (IOException e) {
		   e.printStackTrace();
	   } finally {
		   try {
			   if (is != null)
				   is.close();
			   if (fo != null)
				   fo.close();
		   } catch (IOException e) { 
			   e.printStackTrace();
		   }
	   }
	  
	   // The returned id, not the file, is what play later passes to SoundPool.
	   int soundId = mSoundPool.load(beepFile.getPath(), 1);
	   Log.d(TAG, String.format("==== soundId: %d ====", soundId));
	   soundPoolMap.put(1, soundId);
	}

	/**
	 * Plays the sound stored under the key at the music stream's current volume as a fraction of
	 * its maximum, e.g. 5 of 15 gives 0.33 on both channels, once at normal rate.
	 */
	public void play(int sound) {
		Log.d(TAG, String.format("==== playing sound : %d ====", sound));
	 	AudioManager mgr = (AudioManager)getContext().getSystemService(Context.AUDIO_SERVICE);

	 	float streamVolumeCurrent = mgr.getStreamVolume( AudioManager.STREAM_MUSIC );
	 	float streamVolumeMax = mgr.getStreamMaxVolume( AudioManager.STREAM_MUSIC );
	 	float volume = streamVolumeCurrent/streamVolumeMax;
	 	mSoundPool.play(soundPoolMap.get(sound), volume, volume, 1, 0, 1f);
	}
	
	/**
	 * Must be called before the first draw, whose setup reads mOffset.
	 */
	public void setOffset(float x, float y) {
		mOffset = new PointF(x, y);
	}
}

/*
 * A layout that hosts a ChartControl and one full-size child view that paints it, and that routes
 * the chart's callbacks to optional listeners. On each draw the child asks the chart for a draw
 * command over its padded bounds and runs it on a Graphics2D built from the screen text settings.
 * A touch listener on the layout scrolls XY plots by dragging and, on release, highlights the hit
 * point nearest the touch and reports it. The chart is created with this view as its host, so its
 * custom-draw calls come back through the IHostView methods here.
 */
package garvalor.mobile.platform.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.RelativeLayout;

import garvalor.mobile.platform.charts.draw.DrawCommand;
import garvalor.mobile.platform.charts.graphics.Graphics2D;
import garvalor.mobile.platform.charts.series.SeriesPoint;

public class ChartView extends RelativeLayout implements IHostView {

	/**
	 * Created in init and read directly by the painter view, so both work on the same chart.
	 */
	private ChartControl chart;

    private Context context;

    private ChartTextSettings chartTextSettings;

	private SurfaceHolder holder;

    /**
     * 监听点击得到的点
     */
	private OnDidSeriesPointHitedListener _didSeriesPointHitedListener;

	/**
	 * 标识图标画完的监听
	 */
	private OnDidDrawChartListener _didDrawChartListener;

	/**
	 * 自定义类别的监听
	 */
	private OnCustomDrawSeriesListener _customDrawSeriesListener;

	/**
	 * 自定义类别点的监听
	 */
	private OnCustomDrawSeriesPointListener _customDrawSeriesPointListener;

	public ChartView(Context context) {
		super(context);
		// Field initializers have already run by now, so the touch listener that init registers
		// exists. init uses getContext(), not the context field assigned after it.
		init();
        this.context = context;
        chartTextSettings = new ChartTextSettings(context);
	}

	public ChartView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
        this.context = context;
        chartTextSettings = new ChartTextSettings(context);
	}

	public ChartView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
        this.context = context;
        chartTextSettings = new ChartTextSettings(context);
	}

	private ChartPainterView _chartPainterView;

	/**
	 * All three constructors call this before storing the context and building the text settings;
	 * nothing here reads either field.
	 */
	private void init() {
		chart = new ChartControl(this);

		_chartPainterView = new ChartPainterView(getContext(), this);
		RelativeLayout.LayoutParams layoutParams = new LayoutParams(
				LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		addView(_chartPainterView, layoutParams);

		setOnTouchListener(_chartOnTouchListener);
	}

	private View.OnTouchListener _chartOnTouchListener = new View.OnTouchListener() {

		// One listener instance per view keeps these between events: start is the touch position
		// at ACTION_DOWN and lastOffset is the scroll offset committed at the last release.
		private float lastOffset = 0;
		private float start = 0;

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			ChartView chartView = ((ChartView) v);

			// getPlot may build a new plot when the first series' plot type changed. A null or
			// non-XY plot takes the tap-only branch below.
			if (chartView.getChart().getPlot() instanceof XYPlot) {
				// An action that moves nothing keeps the committed offset.
				float offset = lastOffset;

				XYPlot plot = ((XYPlot) chartView.getChart().getPlot());

				float distance;
				// A rotated plot scrolls vertically, so the drag is measured on Y instead of X.
				if (plot.isRotated()) {
					distance = event.getY() - start;
				} else {
					distance = event.getX() - start;
				}

				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN: {
					start = plot.isRotated() ? event.getY() : event.getX();
				}
					// Returns before clamping and redrawing; returning true is what lets the view
					// receive the rest of the gesture.
					return true;
				case MotionEvent.ACTION_MOVE: {
					// With scrolling off, a move returns early and causes no redraw.
					if (plot.isEnableScrolling()) {
						offset = lastOffset + distance;
					} else {
						return true;
					}
				}
					break;
				case MotionEvent.ACTION_UP: {
					// The offset is committed only on release, and only while scrolling is on;
					// during a move it is a preview from lastOffset.
					if (plot.isEnableScrolling()) {
						offset = lastOffset + distance;
						lastOffset = offset;
					}

					chart.removeAllPointHighlighting();
					// Only the first series is searched. The list cannot be empty here, because
					// getPlot returns null when there are no series.
					SeriesPoint hitPoint = chartView.getChart()
							.bestMatchPointInSeries(
									chart.getDataSeries().get(0), event.getX(),
									event.getY());

					if (hitPoint != null) {
						chart.setPointHighlighting(hitPoint, true);
						chartView.didSeriesPointHited(hitPoint);
					}
				}
					break;
				}

				RectF seriesBounds = plot.getSeriesBounds();
				RectF visualSeriesBounds = plot.getVisualSeriesBounds();
				// The most negative offset shows the content's far end, along the scrolling direction.
				float minOffset = plot.isRotated() ? seriesBounds.height() - visualSeriesBounds.height()
						: seriesBounds.width() - visualSeriesBounds.width();

				// Offsets are kept zero or negative; a positive drag snaps back to the start and
				// resets the accumulated offset. A drag past the end stops at the end, and a
				// committed offset past it is pulled back, so the next drag moves at once.
				if (offset >= 0) {
					offset = 0;
					lastOffset = 0;
				} else if (offset <= minOffset) {
					offset = minOffset;
					// A preview past the end leaves the committed offset alone when it is still in
					// range: with minOffset at -600 and lastOffset at -500, a move to -700 shows
					// -600 and keeps -500.
					lastOffset = Math.max(lastOffset, minOffset);
				}

				// The cast truncates toward zero, so an offset of -12.7 is applied as -12.
				plot.setScrollOffset((int) offset);
				// Every action that reaches here, including moves and releases, triggers a redraw.
				chartView.invalidate();
			} else {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN: {
					// Clearing on press removes the old highlight as the new tap begins; returning
					// true keeps later events of the gesture coming.
					chart.removeAllPointHighlighting();
				}
					return true;
				case MotionEvent.ACTION_UP: {
					// A null series searches the points of all series.
					SeriesPoint hitPoint = chartView.getChart()
							.bestMatchPointInSeries(null, event.getX(),
									event.getY());

					chart.removeAllPointHighlighting();

					if (hitPoint != null) {
						chart.setPointHighlighting(hitPoint, true);
						chartView.didSeriesPointHited(hitPoint);
					}
				}
					break;
				}

				// Any action other than a press, such as a move, also triggers a redraw.
				chartView.invalidate();
			}

			// Every touch event is consumed, so it is not passed on.
			return true;
		}
	};

	public void setOnDidSeriesPointHitedListener(
			OnDidSeriesPointHitedListener onPointHitedListener) {
		_didSeriesPointHitedListener = onPointHitedListener;
	}

	public OnDidSeriesPointHitedListener getOnDidSeriesPointHitedListener() {
		return _didSeriesPointHitedListener;
	}

	/**
	 * chart 绘制后的监听
	 */
	public OnDidDrawChartListener getDidDrawChartListener() {
		return _didDrawChartListener;
	}

	public void setDidDrawChartListener(
			OnDidDrawChartListener didDrawChartListener) {
		_didDrawChartListener = didDrawChartListener;
	}

	/**
	 * 自定义绘制Series的监听
	 */
	public OnCustomDrawSeriesListener getCustomDrawSeriesListener() {
		return _customDrawSeriesListener;
	}

	public void setCustomDrawSeriesListener(
			OnCustomDrawSeriesListener customDrawSeriesListener) {
		_customDrawSeriesListener = customDrawSeriesListener;
	}

	/**
	 * 自定义绘制SeriesPoint的监听
	 */
	public OnCustomDrawSeriesPointListener getCustomDrawSeriesPointListener() {
		return _customDrawSeriesPointListener;
	}

	public void setCustomDrawSeriesPointListener(
			OnCustomDrawSeriesPointListener customDrawSeriesPointListener) {
		_customDrawSeriesPointListener = customDrawSeriesPointListener;
	}

	public ChartControl getChart() {
		return chart;
	}

	/**
	 * 图标类别中某点被点击的回调
	 */
	@Override
	public void didSeriesPointHited(SeriesPoint seriesPoint) {
		// Listeners are optional; with none set the hit is only highlighted.
		if (_didSeriesPointHitedListener != null) {
			_didSeriesPointHitedListener.onDidSeriesPointHited(this,
					seriesPoint);
		}
	}

	@Override
	public void didInvalidate() {
		// Lets chart code ask for a redraw through the host interface.
		invalidate();
	}

	@Override
	public void customDrawSeries(CustomDrawSeriesEventArgs args) {
		if (_customDrawSeriesListener != null) {
			_customDrawSeriesListener.onCustomDrawSeries(this, args);
		}
	}

	@Override
	public void customDrawSeriesPoint(CustomDrawSeriesPointEventArgs args) {
		if (_customDrawSeriesPointListener != null) {
			_customDrawSeriesPointListener
					.onCustomDrawSeriesPoint(this, args);
		}
	}

	/**
	 * 单点被点击的监听
	 */
	public interface OnDidSeriesPointHitedListener {
		public void onDidSeriesPointHited(ChartView view, SeriesPoint seriesPoint);
	}

	/**
	 * chart绘制的监听
	 * 
	 */
	public interface OnDidDrawChartListener {
		void onDidDrawChart(ChartView chartView);
	}

	/**
	 * series 自定义绘制的监听
	 * 
	 */
	public interface OnCustomDrawSeriesListener {
		public void onCustomDrawSeries(ChartView view,
				CustomDrawSeriesEventArgs customDrawSeriesEventArgs);
	}

	/**
	 * seriesPoint 自定义绘制的监听
	 * 
	 */
	public interface OnCustomDrawSeriesPointListener {
		public void onCustomDrawSeriesPoint(ChartView view,
				CustomDrawSeriesPointEventArgs customDrawSeriesPointEventArgs);
	}

	/**
	 * A non-static inner class: it reads chartTextSettings and the draw listener from the
	 * enclosing view.
	 */
	class ChartPainterView extends View {

		private ChartView _chartView;

		public ChartPainterView(Context context, ChartView chartView) {
			super(context);
			_chartView = chartView;
		}

		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);

			if (canvas != null) {
				// The right and bottom edges are the content width and height, not offsets from
				// the padding: a 500-pixel width with 10-pixel side padding gives left 10 and
				// right 480.
				int width = getWidth() - getPaddingLeft() - getPaddingRight();
				int height = getHeight() - getPaddingTop() - getPaddingBottom();
				
				RectF bounds = new RectF(getPaddingLeft(), getPaddingTop(), width, height);

				// A null command means the chart had no view data, and nothing is drawn.
				DrawCommand command = _chartView.chart.createDrawCommand(bounds);

				if (command != null) {

					// A fresh Graphics2D is made on every draw, bound to this canvas and host
					// view.
					Graphics2D graphics = new Graphics2D(chartTextSettings);

					graphics.setGraphics(canvas);

					graphics.hostView = _chartView;

					command.execute(graphics);
				}

				// The listener is told after every draw, even when there was no command.
				if (_didDrawChartListener != null) {
					_didDrawChartListener.onDidDrawChart(_chartView);
				}
			}
		}

	}
}

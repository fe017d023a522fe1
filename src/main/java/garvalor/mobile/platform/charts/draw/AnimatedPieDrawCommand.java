/*
 * Adds an AnimationPieView to the host view of a Graphics2D instead of painting on the graphics.
 * The view is a square whose side is the shorter side of the bounds, centered in the bounds. The
 * host's children are scanned first, so a view is added only when none exists. Later executions
 * leave the existing view, and its series and pointer location, unchanged.
 */
package garvalor.mobile.platform.charts.draw;

import android.graphics.RectF;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import garvalor.mobile.platform.charts.DrawOptions;
import garvalor.mobile.platform.charts.graphics.Graphics2D;
import garvalor.mobile.platform.charts.graphics.IGraphics;
import garvalor.mobile.platform.charts.series.Series;
import garvalor.mobile.platform.charts.seriesview.AnimationPieView;

public class AnimatedPieDrawCommand extends DrawCommand {
	private RectF _bounds;
	private Series _series;
	private DrawOptions.PointerLocation _pointerLocation;
	static final String TAG = "AnimatedPieDrawCommand";
	
	public AnimatedPieDrawCommand(Series series, RectF bounds, DrawOptions.PointerLocation pointerLocation) {
		_series = series;
		_bounds = bounds;
		_pointerLocation = pointerLocation;
	}

	@Override
	protected void executeInternal(IGraphics graphics) {
		Graphics2D g = (Graphics2D) graphics;

		ViewGroup hostView = ((ViewGroup)g.hostView);
		boolean notInit = true;
		for(int i = 0;i<hostView.getChildCount();i++){
			if(hostView.getChildAt(i) instanceof AnimationPieView)
				notInit = false;
		}

		if(notInit){
			float radius = Math.min(_bounds.width(), _bounds.height()) / 2;
			float cx= _bounds.centerX();
			float cy= _bounds.centerY();
			
			AnimationPieView pieView = new AnimationPieView(hostView.getContext(),radius,_pointerLocation);
			// Bounds of 0,0,300,200 give radius 100 and center (150,100), so a 200-pixel square
			// with top margin 0 and left margin 50.
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int)(radius*2),(int)(radius*2));
			layoutParams.topMargin = (int)(cy-radius);
			layoutParams.leftMargin = (int)(cx-radius);
			// Unlike the margins, the offset also includes the host's padding.
			pieView.setOffset(cx - radius + hostView.getPaddingLeft(), cy - radius + hostView.getPaddingTop());
			pieView.setLayoutParams(layoutParams);
			pieView.setSeries(_series);
			hostView.addView(pieView);
	
		}
	}
	

}

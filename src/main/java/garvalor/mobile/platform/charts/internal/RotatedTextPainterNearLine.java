/*
 * Places a text label beside a point or line at any rotation angle. The angle is normalised once
 * to [0, 360) degrees. Together with nearTextPosition (which side of basePoint the text sits on),
 * it picks two things: an unrotated text rectangle anchored near basePoint, and a pivot on that
 * rectangle. calculateAcutalBounds rotates the rectangle's corners about that pivot to get the
 * axis-aligned box the label covers. createDrawCommand translates and rotates around the same
 * pivot before drawing the text, so both paths must pick the same pivot. offset moves basePoint
 * and recomputes the bounds.
 */
package garvalor.mobile.platform.charts.internal;

import android.graphics.PointF;
import android.graphics.RectF;

import java.util.ArrayList;

import garvalor.mobile.platform.charts.Dimension;
import garvalor.mobile.platform.charts.ITextPropertiesProvider;
import garvalor.mobile.platform.charts.NearTextPosition;
import garvalor.mobile.platform.charts.draw.ContainerDrawCommand;
import garvalor.mobile.platform.charts.draw.DrawCommand;
import garvalor.mobile.platform.charts.draw.RotateDrawCommand;
import garvalor.mobile.platform.charts.draw.SaveStateDrawCommand;
import garvalor.mobile.platform.charts.draw.TranslateDrawCommand;
import garvalor.mobile.platform.charts.graphics.DrawColor;
import garvalor.mobile.platform.charts.graphics.TextRoation;

/**
*
* RotatedTextPainterNearLine 靠近线(系列点或者标记线)的文本的绘图者
*
*/
public class RotatedTextPainterNearLine extends TextPainterBase
{
	/**
	 * Anchor point the text is placed next to. offset changes this same object in place, so the
	 * PointF passed to the constructor moves too.
	 */
	private PointF basePoint;
	/**
	 * Which side of basePoint the text goes on; it selects both the left-top placement rule and
	 * the rotation pivot.
	 */
	private NearTextPosition nearTextPosition;

	//角度
	private float degreeAngle;
	/**
	 * The same angle in radians, derived once from degreeAngle for the trigonometry below.
	 */
	private float radianAngle;
	
	public RotatedTextPainterNearLine(String text, Dimension textSize, ITextPropertiesProvider textPropertiesProvider, PointF basePoint, NearTextPosition nearTextPosition, float angle)
	{
		super(text, textSize, textPropertiesProvider);
		this.basePoint = basePoint;
		this.nearTextPosition = nearTextPosition;
		//规范角度
		this.degreeAngle = angle - (int)angle / 360 * 360;
		// Only the integer part is reduced modulo 360, keeping the fraction and the sign: 450.5
		// gives 90.5 and -400 gives -40. Adding 360 to a negative result brings it into [0, 360),
		// so -40 becomes 320.
		if (this.degreeAngle < 0)
			this.degreeAngle += 360;
		this.radianAngle = this.degreeAngle * (float) Math.PI / 180;
	}
	
	/**
	 * Returns the axis-aligned box around the rotated label as the minimum and maximum x and y of
	 * the four corners from calculatePoints. It uses the same pivot and unrotated rectangle as
	 * createDrawCommand, so the box matches what is drawn.
	 */
	@Override
	protected RectF calculateAcutalBounds()
	{
		// Right and bottom start at the most negative float, so any corner replaces them.
		float left = Float.MAX_VALUE, top = Float.MAX_VALUE, right = -Float.MAX_VALUE, bottom = -Float.MAX_VALUE;
		PointF[] points = calculatePoints(calculateTextRoation(), initialTextRect(), radianAngle);
		for (PointF point : points) {
			if (point.x < left)
				left = point.x;
			if (point.x > right)
				right = point.x;
			if (point.y < top)
				top = point.y;
			if (point.y > bottom)
				bottom = point.y;
		}
		return new RectF(left, top, right, bottom);
	}
	
	/**
	 * Rotates each corner of rect about the rect's centre by angle (radians, y axis pointing
	 * down). It then adds centerOffsetPoint, which is how far the centre itself moves when rotated
	 * about the pivot named by textRoation. The sum is a rotation about that pivot. Corners come
	 * back as left-top, right-top, right-bottom, left-bottom.
	 */
	private PointF[] calculatePoints(TextRoation textRoation, RectF rect, float angle)  {
		float dw = rect.width() / 2;
		float dh = rect.height() / 2;
		float sina = (float) Math.sin(angle), cosa = (float) Math.cos(angle);
		
		float leftTopX = rect.left;
		float leftTopY = rect.top;
		float rightBottomX = rect.right;
		float rightBottomY = rect.bottom;
		//区域的四个角旋转后所在的点
		ArrayList<PointF> cornerPoints = new ArrayList<PointF>();
		// Example: rect (0,0)-(40,10) at 90 degrees gives dw 20, dh 5, sin 1 and cos 0. The
		// left-top corner goes to (25,-15), which is (0,0) turned about the centre (20,5).
		float leftTopX1 = leftTopX + dh * sina + (1 - cosa) * dw;
		float leftTopY1 = leftTopY + (1 - cosa) * dh - dw * sina;
		cornerPoints.add(new PointF(leftTopX1, leftTopY1));
		float rightTopX1 = rightBottomX + dh * sina - (1 - cosa) * dw;
		float rightTopY1 = leftTopY + (1 - cosa) * dh + dw * sina;
		cornerPoints.add(new PointF(rightTopX1, rightTopY1));
		float rightBottomX1 = rightBottomX - dh * sina - (1 - cosa) * dw;
		float rightBottomY1 = rightBottomY - (1 - cosa) * dh + dw * sina;
		cornerPoints.add(new PointF(rightBottomX1, rightBottomY1));
		float leftBottomX1 = leftTopX - dh * sina + (1 - cosa) * dw;
		float leftBottomY1 = rightBottomY - (1 - cosa) * dh - dw * sina;
		cornerPoints.add(new PointF(leftBottomX1, leftBottomY1));
		
		PointF centerOffsetPoint;
		switch (textRoation) {
		case CenterTop:
			centerOffsetPoint = new PointF(0 - dh * sina, 0 - dh * (1 - cosa));
			break;
		case RightTop:
			centerOffsetPoint = new PointF(dw * (1 - cosa) - dh * sina, -dw * sina - dh * (1 - cosa));
			break;
		case LeftCenter:
			// For a LeftCenter pivot the centre sits dw to its right and rotates to (dw*cos,
			// dw*sin), a shift of (-dw(1-cos), dw*sin). In the 90-degree example that is (-20,20),
			// which moves the left-top corner to (5,5).
			centerOffsetPoint = new PointF(-dw * (1 - cosa), dw * sina);
			break;
		case CenterCenter:
			centerOffsetPoint = new PointF(0, 0);
			break;
		case RightCenter:
			centerOffsetPoint = new PointF(dw * (1 - cosa), -dw * sina);
			break;
		case LeftBottom:
			centerOffsetPoint = new PointF(-dw * (1 - cosa) + dh * sina, dw * sina + dh * (1 - cosa));
			break;
		case CenterBottom:
			centerOffsetPoint = new PointF(dh * sina, dh * (1 - cosa));
			break;
		case RightBottom:
			centerOffsetPoint = new PointF(dw * (1 - cosa) + dh * sina, -dw * sina + dh * (1 - cosa));
			break;
		case LeftTop:
			centerOffsetPoint = new PointF(-dw * (1 - cosa) - dh * sina, dw * sina - dh * (1 - cosa));
			break;
		// Any other pivot is treated as the centre, so the corners stay as rotated about it.
		default:
			centerOffsetPoint = new PointF(0, 0);
			break;
		}
		
		for (PointF point : cornerPoints) {
			point.x += centerOffsetPoint.x;
			point.y += centerOffsetPoint.y;
		}
		return cornerPoints.toArray(new PointF[cornerPoints.size()]);
	}
	
	/**
	 * Chooses the pivot for the current side and angle; Left and any unlisted position share the
	 * Left rule. Both the bounds and the draw command call this, so they agree.
	 */
	private TextRoation calculateTextRoation() {
		TextRoation textRoation = null;
		switch (nearTextPosition) {
		case Top:
			textRoation = calculateRotationForTopNearPosition();
			break;
		case Bottom:
			textRoation = calculateRotationForBottomNearPosition();
			break;
		case Right:
			textRoation = calculateRotationForRightNearPosition();
			break;
		case Left:
		default:
			textRoation = calculateRotationForLeftNearPosition();
			break;
		}
		return textRoation;
	}
	
	/**
	 * Exactly 0 or 180 degrees pivots on the centre. Angles between 0 and 180 pivot on the
	 * left-middle, and the rest on the right-middle. The test is exact float equality, so 0.01
	 * degrees already counts as rotated.
	 */
	private TextRoation calculateRotationForBottomNearPosition() {
		TextRoation textRoation = TextRoation.LeftCenter;
		if (degreeAngle == 0 || degreeAngle == 180) {
			textRoation = TextRoation.CenterCenter;
		} else if (degreeAngle < 180) {
			textRoation = TextRoation.LeftCenter;
		} else {
			textRoation = TextRoation.RightCenter;
		}
		return textRoation;
	}
	
	/**
	 * Exactly 90 or 270 degrees pivots on the centre. Angles within 90 degrees of 0, such as 45 or
	 * 300, pivot on the left-middle; the rest, such as 135, pivot on the right-middle.
	 */
	private TextRoation calculateRotationForRightNearPosition() {
		TextRoation textRoation = TextRoation.LeftCenter;
		if (degreeAngle == 90f || degreeAngle == 270f) {
			textRoation = TextRoation.CenterCenter;
		} else if (degreeAngle < 90 || degreeAngle > 270) {
			textRoation = TextRoation.LeftCenter;
		} else {
			textRoation = TextRoation.RightCenter;
		}
		return textRoation;
	}
	
	/**
	 * Mirror of the Bottom rule: exactly 0 or 180 pivots on the centre, angles between 0 and 180
	 * on the right-middle, and larger angles on the left-middle.
	 */
	private TextRoation calculateRotationForTopNearPosition() {
		TextRoation textRoation = TextRoation.LeftCenter;
		if (degreeAngle == 0 || degreeAngle == 180) {
			textRoation = TextRoation.CenterCenter;
		} else if (degreeAngle < 180) {
			textRoation = TextRoation.RightCenter;
		} else {
			textRoation = TextRoation.LeftCenter;
		}
		return textRoation;
	}
	
	/**
	 * Mirror of the Right rule: exactly 90 or 270 pivots on the centre, angles within 90 degrees
	 * of 0 on the right-middle, and the rest on the left-middle.
	 */
	private TextRoation calculateRotationForLeftNearPosition() {
		TextRoation textRoation = TextRoation.LeftCenter;
		if (degreeAngle == 90 || degreeAngle == 270) {
			textRoation = TextRoation.CenterCenter;
		} else if (degreeAngle < 90 || degreeAngle > 270) {
			textRoation = TextRoation.RightCenter;
		} else {
			textRoation = TextRoation.LeftCenter;
		}
		return textRoation;
	}
	
	/**
	 * Unrotated rectangle of the measured width and height, with its left-top at the point chosen
	 * for the current side and angle. Both the bounds and the drawing start from it.
	 */
	private RectF initialTextRect(){
		PointF ltPoint = calculateLeftTopPoint();
		return new RectF(ltPoint.x, ltPoint.y, ltPoint.x + width, ltPoint.y + height);
	}
	
	
	private PointF calculateLeftTopPoint(){
		PointF leftTopPoint = null;
		switch (nearTextPosition) {
		case Top:
			leftTopPoint = calculateLeftTopPointForTopNearPosition();
			break;
		case Bottom:
			leftTopPoint = calculateLeftTopPointForBottomNearPosition();
			break;
		case Right:
			leftTopPoint = calculateLeftTopPointForRightNearPosition();
			break;
		case Left:
		default:
			leftTopPoint = calculateLeftTopPointForLeftNearPosition();
			break;
		}
		return leftTopPoint;
	}
	
	/**
	 * 计算左上点(初始角度)--靠近位置位于Top
	 * */
	private PointF calculateLeftTopPointForTopNearPosition() {
		PointF point = null;
		// At exactly 0 or 180 the text is centred over basePoint with its bottom edge on it.
		// Otherwise the right edge (below 180) or left edge (above) sits at basePoint.x. The box
		// is raised by half its height plus |cos| times half its height: height 20 at 60 degrees
		// gives y = basePoint.y - 15. The second branch truncates that offset to an integer.
		if (degreeAngle == 0 || degreeAngle == 180) {
			point = new PointF(basePoint.x - width / 2, basePoint.y - height);
		} else {
			float halfHeight = height / 2;
			if (degreeAngle < 180) {
				float x = basePoint.x - width;
				float y = basePoint.y - (halfHeight + Math.abs((float) Math.cos(radianAngle) * halfHeight));
				point = new PointF(x, y);
			} else {
				float x = basePoint.x;
				float y = basePoint.y - (int)(halfHeight + Math.abs(halfHeight * Math.cos(radianAngle - Math.PI)));
				point = new PointF(x, y);
			}
		}
		return point;
	}
	
	/**
	 * 计算左上点(初始角度)--靠近位置位于Bottom
	 * */
	private PointF calculateLeftTopPointForBottomNearPosition() {
		PointF point = null;
		// At exactly 0 or 180 the text is centred under basePoint with its top edge on it.
		// Otherwise the left edge (below 180) or right edge (above) sits at basePoint.x. The box
		// is raised by half its height times the sine, truncated to an integer. Example: height 20
		// at 90 degrees gives y = basePoint.y - 10, which puts the box's middle on basePoint.
		if (degreeAngle == 0 || degreeAngle == 180) {
			point = new PointF(basePoint.x - width / 2, basePoint.y);
		} else if(degreeAngle < 180){
			float x = basePoint.x;
			float y = basePoint.y - (int)(height / 2 * Math.sin(radianAngle));
			point = new PointF(x, y);
		} else {
			float x = basePoint.x - width;
			float y = basePoint.y - (int)(height / 2 * Math.sin(radianAngle - Math.PI));
			point = new PointF(x, y);
		}
		return point;
	}

	/**
	 * 计算左上点(初始角度)--靠近位置位于Right
	 * */
	private PointF calculateLeftTopPointForRightNearPosition() {
		PointF point = null;
		float halfHeight = height / 2;
		// At exactly 90 or 270 the box is centred on basePoint.x moved right by half the height.
		// Near 0 degrees the left edge lies right of basePoint.x by a truncated |sin| times half
		// the height: height 20 at 30 degrees gives 5. Otherwise the right edge lies right of
		// basePoint.x by a similar truncated amount. Vertically the box is always centred on
		// basePoint.y.
		if (degreeAngle == 90 || degreeAngle == 270) {
			point = new PointF(basePoint.x - width / 2 + halfHeight, basePoint.y - halfHeight);
		} else if(degreeAngle < 90 || degreeAngle > 270){
			float x = basePoint.x + (int)Math.abs(halfHeight * Math.sin(radianAngle));
			float y = basePoint.y - halfHeight;
			point = new PointF(x, y);
		} else {
			float x = basePoint.x - width + (int)Math.abs(halfHeight * Math.cos(radianAngle - Math.PI / 2));
			float y = basePoint.y - halfHeight;
			point = new PointF(x, y);
		}
		return point;
	}

	/**
	 * 计算左上点(初始角度)--靠近位置位于Left
	 * */
	private PointF calculateLeftTopPointForLeftNearPosition() {
		PointF point = null;
		float halfHeight = height / 2;
		// At exactly 90 or 270 the box is centred on basePoint.x moved left by half the height.
		// Near 0 degrees the right edge lies left of basePoint.x by |sin| times half the height;
		// otherwise the left edge does. These offsets are not truncated, and the box is always
		// vertically centred on basePoint.y.
		if (degreeAngle == 90 || degreeAngle == 270) {
			point = new PointF(basePoint.x - width / 2 - halfHeight, basePoint.y - halfHeight);
		} else if(degreeAngle < 90 || degreeAngle > 270){
			float x = basePoint.x - (width + Math.abs((float) Math.sin(radianAngle) * halfHeight));
			float y = basePoint.y - halfHeight;
			point = new PointF(x, y);
		} else {
			float x = basePoint.x - Math.abs((float) Math.cos(radianAngle - Math.PI / 2) * halfHeight);
			float y = basePoint.y - halfHeight;
			point = new PointF(x, y);
		}
		return point;
	}
	
	/**
	 * Moves the anchor, then recomputes the bounds, which depend on basePoint through
	 * initialTextRect.
	 */
	@Override
	public void offset(float dx, float dy){
		this.basePoint.x += dx;
		this.basePoint.y += dy;
		
		calculateBounds();
	}

	/**
	 * Draws the text rotated by degreeAngle about the same pivot used for the bounds. The
	 * unrotated rectangle is shifted so the pivot is at the origin. Then the canvas is translated
	 * to the pivot and rotated before the text is drawn in that local rectangle.
	 */
	@Override
	public DrawCommand createDrawCommand(DrawColor color) {
		RectF bounds = initialTextRect();
		PointF center = new PointF();
		float left = bounds.left;
		float top = bounds.top;
		// Taken from bounds; these locals hide the inherited width and height fields.
		float width = bounds.width();
		float height = bounds.height();
		float right = left + width;
		float bottom = top + height;
		float centerX = bounds.centerX();
		float centerY = bounds.centerY();
		
		TextRoation textRoation = calculateTextRoation();
		switch (textRoation)
		{
		case LeftTop:
			center = new PointF(left, top);
			break;
		case CenterTop:
			center = new PointF(centerX, top);
			break;
		case RightTop:
			center = new PointF(right, top);
			break;
		case LeftCenter:
			center = new PointF(left, centerY);
			break;
		case RightCenter:
			center = new PointF(right, centerY);
			break;
		case LeftBottom:
			center = new PointF(left, bottom);
			break;
		case CenterBottom:
			center = new PointF(centerX, bottom);
			break;
		case RightBottom:
			center = new PointF(right, bottom);
			break;
		case CenterCenter:
			center = new PointF(centerX, centerY);
			break;
		// An unlisted pivot leaves center at (0,0), so the rectangle is not shifted and the
		// translate moves nothing.
		default:
			break;
		}
		
		//平移到以旋转点为原点
		bounds.offset(-center.x, -center.y);
		
        // Example: bounds (10,20)-(50,30) with a LeftCenter pivot gives center (10,25) and local
        // bounds (0,-5)-(40,5). Translating by (10,25) puts the text back after the rotation has
        // turned it about the pivot.
        DrawCommand command = new ContainerDrawCommand();
        
        DrawCommand transformCommand = new SaveStateDrawCommand();
        transformCommand.addChildCommand(new TranslateDrawCommand(center.x, center.y));
        // The angle is in degrees. It comes after the translate, so the rotation turns about the
        // pivot.
        transformCommand.addChildCommand(new RotateDrawCommand(degreeAngle));
        DrawCommand textCommand = createDrawCommandInternal(bounds, color);
        transformCommand.addChildCommand(textCommand);
        
        command.addChildCommand(transformCommand);
        
		return command;
	}

}

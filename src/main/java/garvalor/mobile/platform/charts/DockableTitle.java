/*
 * Pairs the title text with a label item that measures and positions it. measure has the item
 * create its text painter and reports that painter's bounds. layout then shifts the same painter
 * into the granted rectangle. It returns early while the item has no painter, so measure must run
 * first.
 */
package garvalor.mobile.platform.charts;

import android.graphics.RectF;

import garvalor.mobile.platform.charts.draw.DrawCommand;
import garvalor.mobile.platform.charts.internal.TextPainterBase;
import garvalor.mobile.platform.charts.utils.CommonUtils;

/**
 * A title docked against an edge of its area; empty text takes no room.
 */
public abstract class DockableTitle extends TitleBase implements IDockableLayoutItem {
	/**
	 * Never null, because setText maps null to the empty string, so isVisible only has to test for
	 * emptiness.
	 */
	private String text = "";
	private final TitleLabelItem item = new TitleLabelItem(this);

	protected DockableTitle(ChartElement owner) {
		super(owner);
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text == null ? "" : text;
	}

	@Override
	public boolean isVisible() {
		// Empty text hides the title even when setVisible(true) was called.
		return super.isVisible() && !CommonUtils.stringIsEmpty(text);
	}

	public abstract DockStyle getDockStyle();

	@Override
	public Dimension measure(Dimension availableSize) {
		item.createTextPainter();
		RectF bounds = item.getBounds();
		return new Dimension(bounds.width(), bounds.height());
	}

	/**
	 * Centres the text along the edge it is docked to, inside the given bounds.
	 */
	@Override
	public void layout(RectF bounds) {
		TextPainterBase painter = item.getPainter();
		if (painter == null)
			return;
		RectF textBounds = painter.getBounds();
		DockStyle dock = getDockStyle();
		// Side docks pin the text's left edge to bounds.left and centre it vertically. Top and
		// Bottom pin its top edge and centre it horizontally. For example, bounds 0..200 and text
		// 40..100 give an x offset of 100 - 70 = 30.
		if (dock == DockStyle.Left || dock == DockStyle.Right)
			painter.offset(bounds.left - textBounds.left, bounds.centerY() - textBounds.centerY());
		else
			painter.offset(bounds.centerX() - textBounds.centerX(), bounds.top - textBounds.top);
	}

	public DrawCommand createDrawCommand() {
		return item.createDrawCommand();
	}

	@Override
	public void assign(ChartElement obj) {
		super.assign(obj);
		if (obj instanceof DockableTitle)
			text = ((DockableTitle) obj).text;
	}
}

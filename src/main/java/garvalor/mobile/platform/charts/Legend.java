package garvalor.mobile.platform.charts;

import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.Collections;

import garvalor.mobile.platform.charts.appearance.BorderStyle;
import garvalor.mobile.platform.charts.appearance.FillMode;
import garvalor.mobile.platform.charts.appearance.FillStyle;
import garvalor.mobile.platform.charts.appearance.LegendAppearance;
import garvalor.mobile.platform.charts.draw.ClippingDrawCommand;
import garvalor.mobile.platform.charts.draw.ContainerDrawCommand;
import garvalor.mobile.platform.charts.draw.DrawCommand;
import garvalor.mobile.platform.charts.draw.SaveStateDrawCommand;
import garvalor.mobile.platform.charts.graphics.DrawColor;
import garvalor.mobile.platform.charts.graphics.DrawFont;
import garvalor.mobile.platform.charts.legend.ILegendItem;
import garvalor.mobile.platform.charts.legend.LegendItemViewData;
import garvalor.mobile.platform.charts.series.Series;

/**
 * @class Legend 
 * @brief Represents a legend, that displays series marker and text.
 */
public class Legend extends ChartElement implements IDockableLayoutItem {
	
	/**
	 * Default private constructor
	 */
	private Legend() {
	}
	
	/**
	 * Public constructor
	 * @param chart
	 */
	public Legend(ChartControl chart) {
		super(chart);	
		fillStyle = new FillStyle();
		borderStyle = new BorderStyle();
	}
	
	/**
	 * Chart control to which the legend belongs
	 */
	public ChartControl getChart() {
		return (ChartControl)getOwner();
	}

	/**
	 * The DockStyle enumeration specifies how chart element is docked - by left, top, right or bottom.
	 * (Inherited from {@link IDockableLayoutItem#getDockStyle()}.)
	 * @return dock style
	 */
	public DockStyle getDockStyle() {
		return dockStyle;
	}
	
	/**
	 * Gets or sets a value that indicates whether the chart element is visible.
	 * @return is visible
	 */
	public boolean isVisible() {
		return visible;		
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	/**
	 * Specifies the indent between a marker and a text in a legend item.
	 * @return text offset
	 */
	public int getTextOffset() {
		return textOffset;		
	}
	
	/**
	 * Sets text offset value.
	 * @param textOffset
	 */
	public void setTextOffset(int textOffset) {
		this.textOffset = textOffset;
	}
	
	/**
	 * Gets or sets the value that specifies the indent between vertical items.
	 * @return vertical indent
	 */
	public int getVerticalIndent() {
		return verticalIndent;
	}
	
	/**
	 * Sets vertical indent.
	 * @param verticalIndent
	 */
	public void setVerticalIndent(int verticalIndent) {
		this.verticalIndent = verticalIndent;
	}
	
	/**
	 * Gets or sets the value that specifies the indent between horizontal items.
	 * @return horizontal indent
	 */
	public int getHorizontalIndent() {
		return horizontalIndent;
	}
	
	/**
	 * Sets horizontal indent.
	 * @param horizontalIndent
	 */
	public void setHorizontalIndent(int horizontalIndent) {
		this.horizontalIndent = horizontalIndent;
	}
	
	/**
	 * Gets or sets which markers are shown in the legend.
	 * @return is marker visible
	 */
	public boolean isMarkerVisible() {
		return markerVisible;
	}
	
	/**
	 * Sets marker visible.
	 * @param markerVisible
	 */
	public void setMarkerVisible(boolean markerVisible) {
		this.markerVisible = markerVisible;
	}
	
	/**
	 * Gets or sets the size of an item's marker in a legend.
	 * @return marker size
	 */
	public Dimension getMarkerSize() {
		return markerSize;
	}
	
	/**
	 * Sets marker size.
	 * @param markerSize
	 */
	public void setMarkerSize(Dimension markerSize) {
		this.markerSize = markerSize;
	}
	
	/**
	 * Gets or sets which legend item text is shown.
	 * @return is text visible
	 */
	public boolean isTextVisible() {
		return textVisible;
	}

	/**
	 * Sets text visible.
	 * @param textVisible
	 */
	public void setTextVisible(boolean textVisible) {
		this.textVisible = textVisible;
	}
	
	/**
	 * Gets or sets a font of the legend item text.
	 * @return font
	 */
	public DrawFont getFont() {
		return font;
	}
	
	/**
	 * Sets font.
	 * @param font
	 */
	public void setFont(DrawFont font) {
		this.font = font;
	}
	
	/**
	 * Gets the padding of the legend.
	 * @return padding
	 */
	public Padding getPadding() {
		return padding;
	}
	
	/**
	 * Returns the fill style 
	 * @return the fill style 
	 */
	public FillStyle getFillStyle() {
		return fillStyle;
	}

	/**
	 * Returns the border of the background of the legend 
	 * @return the border of the background of the legend 
	 */
	public BorderStyle getBorderStyle() {
		return borderStyle;
	}
	
	/**
	 * Gets or sets the background color of the legend.
	 * @return the background color of the legend 
	 */
	public DrawColor getBackColor() {
		return backColor;		
	}

	/**
	 * Sets the background color of the legend.
	 * @param backColor
	 */
	public void setBackColor(DrawColor backColor) {
		this.backColor = backColor;
	}
	
	/**
	 * Sets dock style.
	 * @param dockStyle
	 */
	public void setDockStyle(DockStyle dockStyle) {
		if (this.dockStyle != dockStyle) {
			changing();
			this.dockStyle = dockStyle;
			changed();
		}
	}
	
	/**
	 * Gets appearance for the legend.
	 * @return legend appearance
	 */
	public LegendAppearance getAppearance() {
		return getChart().getAppearance().chartAppearance().getLegendAppearance();
	}
	
	/**
	 * Gets actual (appearance-aware) background color
	 * @return actual (appearance-aware) background color
	 */
	public DrawColor getActualBackColor() {
		// An empty color or FillMode.None falls back to the chart appearance; the getters below
		// follow the same rule.
		return backColor.isEmpty() ? getAppearance().getBackColor() : backColor;	
	}
	
	/**
	 * Gets actual (appearance-aware) text color
	 * @return actual (appearance-aware) text color
	 */
	public DrawColor getActualTextColor() {
		return textColor.isEmpty() ? getAppearance().getTextColor() : textColor;	
	}
	
	/**
	 * Gets actual (appearance-aware) border color
	 * @return actual (appearance-aware) border color
	 */
	public DrawColor getActualBorderColor() {
		return borderStyle.getColor().isEmpty() ? getAppearance().getBorderColor() : borderStyle.getColor();
	}
	
	/**
	 * Gets actual (appearance-aware) fill style
	 * @return actual (appearance-aware) fill style
	 */
	public FillStyle getActualFillStyle() {
		return fillStyle.getFillMode() == FillMode.None ? getAppearance().getFillStyle() : fillStyle;
	}
	
	/**
	 * Public override of measure method
	 */
	@Override	
	public Dimension measure(Dimension boundingSize) {
		Dimension size;
		// A hidden legend reports a zero size and leaves itemGroups and legendSize as they were
		// from the last visible measure.
		if (!visible) {
			size = new Dimension();
		}
		else {
			// Rebuilt on every visible measure, so layout and drawing always see the items
			// gathered by the latest measure call; layout and createDrawCommand assume measure ran
			// first.
			itemGroups = new ChartCollection<LegendItemGroup>();			
			ArrayList<ILegendItem> legendItems = new ArrayList<ILegendItem>();
			
			//retrieve all legend items
			for (Series series : getChart().getDataSeries().toArray(new Series[0])) {
				Collections.addAll(legendItems, series.getSeriesData().getLegendItems());
			}
			
			// All items go into one group, so the size calculators' multi-group indent terms never
			// apply here and the offset methods only read group 0.
			LegendItemGroup currentGroup = new LegendItemGroup();
			for (ILegendItem item : legendItems) {
			    LegendItemViewData data = new LegendItemViewData(this, item);
			    currentGroup.add(data);										
			}
			itemGroups.add(currentGroup);
			
			// calculates legend size
			legendSize = LegendSizeCalculator.calculate(this, itemGroups);
			
			size = legendSize;
		}
		return size;
	}
	
	/**
	 * Public override of layout method
	 */
	@Override
	public void layout(RectF bounds) {
		// The offset direction must match the calculator chosen in measure for the same dock
		// style, or items would overflow the measured size.
		if (dockStyle == DockStyle.Left || dockStyle == DockStyle.Right) {
			calculateVerticalOffsets();
		}
		else {
			calculateHorizontalOffsets();
		}		
		this.bounds = new RectF(bounds);
		// Keeps the given top-left corner but uses the measured size rather than the offered
		// bounds, so the legend never stretches to fill its slot.
		this.bounds.set(bounds.left, bounds.top, bounds.left + legendSize.getWidth(), bounds.top + legendSize.getHeight());
	}

	/**
	 * Stacks items top to bottom from the padded corner; with padding 2, indent 2 and item heights
	 * 16 and 18, offsets are y = 2 and 20.
	 */
	private void calculateVerticalOffsets() {
		int x = padding.left;
		int y = padding.top;
		LegendItemGroup group = itemGroups.get(0);
		for (LegendItemViewData data : group) 
		{
			data.setOffset(new Point(x, y));
			y += data.getSize().getHeight() + verticalIndent;
		}
	}
	
	/**
	 * Places items left to right from the padded corner; with padding 2, indent 4 and widths 50
	 * and 60, offsets are x = 2 and 56.
	 */
	private void calculateHorizontalOffsets() {
		int x = padding.left;
		int y = padding.top;
		LegendItemGroup group = itemGroups.get(0);
		for (LegendItemViewData data : group) 
		{
			data.setOffset(new Point(x, y));
			x += data.getSize().getWidth() + horizontalIndent;
		}
	}
	
	/**
	 * Creates chart element for clone
	 */
	protected ChartElement createObjectForClone() {
		return new Legend();
	}

	/**
	 * Create the draw command by the points and styles
	 * @return instance of draw command
	 */	
	public DrawCommand createDrawCommand() {
		ContainerDrawCommand command = new ContainerDrawCommand();
		
		// Background fill and border are drawn only when the chart uses appearance back color;
		// items are drawn either way.
		if (getChart().isUseAppearanceBackColor()) {		
			// add command for client area
			DrawCommand fillCommand = this.getActualFillStyle().createDrawCommand(
					bounds, 
					this.getActualBackColor(), 
					getActualFillStyle().getColor2());
			
			command.addChildCommand(fillCommand);	
			
			// create a stroke draw command
			DrawCommand drawCommand = this.borderStyle.createDrawCommand(
					bounds,
					getActualBorderColor(),
					borderStyle.getThickness());		
			
			command.addChildCommand(drawCommand);
		}
		
		// add clip area for view data
		SaveStateDrawCommand background = new SaveStateDrawCommand();
		background.addChildCommand(new ClippingDrawCommand(bounds));
		// Item offsets are relative to the legend, so the bounds' top-left corner is passed to
		// shift them into chart coordinates.
		PointF offset = new PointF(bounds.left, bounds.top);
		for (LegendItemGroup group : itemGroups)
			for(LegendItemViewData data : group)			
				background.addChildCommand(data.createDrawCommand(offset));

		// add command with legend items
		command.addChildCommand(background);
		return command;
	}
	
	private abstract static class LegendSizeCalculator 
	{
		public static Dimension calculate(Legend legend, ChartCollection<LegendItemGroup> itemGroups)
		{
			LegendSizeCalculator calculator = createInstance(legend, itemGroups);
			return calculator.calculateSize();
		}

		protected Dimension calculateSize()
		{
			float width = calculateWidth();
			float height = calculateHeight();
			return new Dimension(width, height);
		}
		
		/**
		 * Returns null for any dock style other than the four sides, and calculate would then fail
		 * on the null calculator.
		 */
		private static LegendSizeCalculator createInstance(Legend legend, ChartCollection<LegendItemGroup> itemGroups)
		{
			LegendSizeCalculator calculator = null;
			switch(legend.dockStyle)
			{
				case Left:
				case Right:
					calculator = new VLayoutLegendSizeCalculator(legend, itemGroups);
					break;
				case Top:
				case Bottom:
					calculator = new HLayoutLegendSizeCalculator(legend, itemGroups);
					break;
			}
			return calculator;
		}
		
		protected LegendSizeCalculator(Legend legend, ChartCollection<LegendItemGroup> itemGroups) 
		{
			this.legend = legend;
			this.itemGroups = itemGroups;
		}
		
		protected Legend legend;
		protected ChartCollection<LegendItemGroup> itemGroups;
		protected abstract float calculateWidth();
		protected abstract float calculateHeight();
	}
	
	private static class HLayoutLegendSizeCalculator extends LegendSizeCalculator
	{
		protected HLayoutLegendSizeCalculator(Legend legend, ChartCollection<LegendItemGroup> itemGroups) {
			super(legend, itemGroups);
		}

		@Override
		protected float calculateWidth()
		{
			float maxGroupWidth = 0;
			for (LegendItemGroup group : itemGroups)
			{
				int itemsCount = group.size();
				// Indents go only between items: three items of width 30 with indent 4 give 30*3 +
				// 4*2 = 98 before padding.
				float groupWidth = (itemsCount > 1) ? (legend.getHorizontalIndent() * (itemsCount - 1)) : 0;
				for (LegendItemViewData itemData : group)
					groupWidth += itemData.getSize().getWidth();
				maxGroupWidth = Math.max(groupWidth, maxGroupWidth);
			}
			// Padding is added only when there is content, so an empty legend measures as zero
			// rather than as bare padding.
			if (maxGroupWidth > 0)
			{
				maxGroupWidth += legend.padding.left + legend.padding.right; 
			}
			return maxGroupWidth;
		}

		@Override
		protected float calculateHeight()
		{
			float totalHeight = 0;
			for (LegendItemGroup group : itemGroups)
			{
				float maxItemHeight = 0;
				for (LegendItemViewData itemData : group)
					maxItemHeight = Math.max(maxItemHeight, itemData.getSize().getHeight());
				totalHeight += maxItemHeight;
			}
			if (totalHeight > 0)
			{
				totalHeight += legend.padding.top + legend.padding.bottom;
				// Groups stack vertically with the vertical indent between them; with one group no
				// indent is added.
				if (itemGroups.size() > 1)
					totalHeight += legend.verticalIndent * (itemGroups.size() - 1);
			}
			return totalHeight;
		}
	}
	
	private static class VLayoutLegendSizeCalculator extends LegendSizeCalculator
	{
		protected VLayoutLegendSizeCalculator(Legend legend, ChartCollection<LegendItemGroup> itemGroups) {
			super(legend, itemGroups);
		}
		
		@Override
		protected float calculateWidth()
		{
			float totalWidth  = 0;
			for (LegendItemGroup group : itemGroups)
			{
				float maxItemWidth = 0;
				for (LegendItemViewData itemData : group)
					maxItemWidth = Math.max(maxItemWidth, itemData.getSize().getWidth());
				totalWidth += maxItemWidth;
			}
			if (totalWidth > 0)
			{
				totalWidth += legend.padding.left + legend.padding.right;
				// Groups sit side by side with the horizontal indent between them in the vertical
				// layout.
				if (itemGroups.size() > 1)
					totalWidth += legend.horizontalIndent * (itemGroups.size() - 1);
			}
			return totalWidth;
		}

		@Override
		protected float calculateHeight()
		{
			float maxGroupHeight = 0;
			for (LegendItemGroup group : itemGroups)
			{
				int itemsCount = group.size();
				// Three items of height 16 with indent 2 give 16*3 + 2*2 = 52 before padding.
				float groupHeight = (itemsCount > 1) ? (legend.verticalIndent * (itemsCount - 1)) : 0;
				for (LegendItemViewData itemData : group)
					groupHeight += itemData.getSize().getHeight();

				maxGroupHeight = Math.max(groupHeight, maxGroupHeight);
			}
			if (maxGroupHeight > 0)
			{
				maxGroupHeight += legend.padding.top + legend.padding.bottom; 
			}
			return maxGroupHeight;
		}
	}
	
	private DrawColor textColor = DrawColor.EMPTY;
	private DrawColor backColor = DrawColor.EMPTY;
	private FillStyle fillStyle;
	private BorderStyle borderStyle;

	private class LegendItemGroup extends ChartCollection<LegendItemViewData>{		
	}

	private boolean visible = true;
	private int textOffset = 2;
	private int verticalIndent = 2;
	private int horizontalIndent = 4;
	private DockStyle dockStyle = DockStyle.Right;
	private boolean markerVisible = true;
	private Dimension markerSize = new Dimension(20, 16);
	private boolean textVisible = true;
	private DrawFont font = DefaultFonts.getSystemFont9();
	private Padding padding = new Padding(2);
	private RectF bounds;
	private Dimension legendSize;
	private ChartCollection<LegendItemGroup> itemGroups;
}

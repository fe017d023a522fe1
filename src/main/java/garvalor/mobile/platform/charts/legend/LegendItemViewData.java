/*
 * Holds the reserved size and draw placement of one legend item. The constructor measures the
 * item's text, takes its marker size, and combines them into one size, counting each part only
 * when both the item flag and the legend flag allow it. createDrawCommand then places marker and
 * text at a given location, shifted by the offset from setOffset.
 */
package garvalor.mobile.platform.charts.legend;

import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;

import garvalor.mobile.platform.charts.Dimension;
import garvalor.mobile.platform.charts.Legend;
import garvalor.mobile.platform.charts.TextMeasurer;
import garvalor.mobile.platform.charts.draw.ContainerDrawCommand;
import garvalor.mobile.platform.charts.draw.DrawCommand;
import garvalor.mobile.platform.charts.draw.PositionedTextDrawCommand;

public class LegendItemViewData {
    private ILegendItem legendItem;
    private Legend legend;
    private Dimension markerSize;
    private Dimension textSize;
    private Dimension size;
    private Point offset;
    private boolean textVisible;
    private boolean markerVisible;

    public LegendItemViewData(Legend legend, ILegendItem legendItem) {
        this.legend = legend;
        this.legendItem = legendItem;
        this.textSize = TextMeasurer.measureTextString(legendItem.getText(), legendItem.getFont());
        this.markerSize = legendItem.getMarkerSize();
        // Space is reserved only for what is drawn: both the item flag and the legend flag must be
        // set.
        this.textVisible = legendItem.isTextVisible() && legend.isTextVisible();
        this.markerVisible = legendItem.isMarkerVisible() && legend.isMarkerVisible();
        // copy so that textSize keeps the measured text height
        this.size = new Dimension();
        if (textVisible) {
            size.width = textSize.width;
            size.height = textSize.height;
        }
        if (markerVisible) {
            size.width += markerSize.width;
            if (markerSize.height > size.height) size.height = markerSize.height;
        }
        // The text offset is a gap only between marker and text, e.g. text 60×14, marker 10×10 and
        // offset 4 give a size of 74×14.
        if (textVisible && markerVisible) size.width += legend.getTextOffset();
    }

    public Legend getLegend() {
        return this.legend;
    }

    public ILegendItem getItem() {
        return this.legendItem;
    }

    /**
     * Must be called before createDrawCommand, which reads offset without a null check; the point
     * is copied, so later changes to the caller's Point have no effect.
     */
    public void setOffset(Point offset) {
        this.offset = new Point(offset);
    }

    public Dimension getSize() {
        return this.size;
    }

    public DrawCommand createDrawCommand(PointF location) {
        RectF markerBounds = new RectF();
        PointF origin = new PointF(location.x, location.y);
        origin.offset(offset.x, offset.y);
        PointF textLocation;
        if (markerVisible) {
            // center the shorter of text and marker against the taller one
            float dy = (textSize.height - markerSize.height) / 2.0F;
            float textDistanceY;
            float markerDistanceY;
            if (dy < 0.0F) {
                textDistanceY = -dy;
                markerDistanceY = 0.0F;
            } else {
                textDistanceY = 0.0F;
                markerDistanceY = dy;
            }

            textLocation = new PointF(origin.x + this.markerSize.width + this.legend.getTextOffset(), origin.y + textDistanceY);
            if (this.legend.isMarkerVisible() && this.legendItem.isMarkerVisible()) {
                markerBounds = new RectF(origin.x, origin.y + markerDistanceY, origin.x + this.markerSize.width, origin.y + markerDistanceY + this.markerSize.height);
            }
        } else {
            // Without a marker the text starts at the origin, and markerBounds stays an empty
            // RectF passed to the item.
            textLocation = origin;
        }

        DrawCommand container = new ContainerDrawCommand();
        // The item draws its own marker into markerBounds; the text is added separately below.
        DrawCommand legendItemCommand = this.legendItem.createDrawCommand(markerBounds);
        container.addChildCommand(legendItemCommand);
        // Text is drawn only where its space was reserved.
        if (this.textVisible) {
            DrawCommand textCommand = new PositionedTextDrawCommand(this.legendItem.getText(), this.legendItem.getFont(), this.legendItem.getTextColor(), textLocation);
            container.addChildCommand(textCommand);
        }

        return container;
    }
}

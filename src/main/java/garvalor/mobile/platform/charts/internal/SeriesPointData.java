/*
 * Holds one series point with its draw options and the legend entry it contributes. The
 * constructor derives a default legend text and passes it, with the series-level legend defaults,
 * through the chart's onCustomDrawSeriesPoint callback. It stores whatever values the callback
 * leaves, and the ILegendItem getters only read those stored fields. createDrawCommand hands
 * drawing of the legend marker to the owning series.
 */
package garvalor.mobile.platform.charts.internal;

import android.graphics.Bitmap;
import android.graphics.RectF;

import garvalor.mobile.platform.charts.CustomDrawSeriesEventArgs;
import garvalor.mobile.platform.charts.CustomDrawSeriesPointEventArgs;
import garvalor.mobile.platform.charts.Dimension;
import garvalor.mobile.platform.charts.DrawOptions;
import garvalor.mobile.platform.charts.draw.DrawCommand;
import garvalor.mobile.platform.charts.graphics.DrawColor;
import garvalor.mobile.platform.charts.graphics.DrawFont;
import garvalor.mobile.platform.charts.legend.ILegendItem;
import garvalor.mobile.platform.charts.series.Series;
import garvalor.mobile.platform.charts.series.SeriesPoint;

/**
 *
 * SeriesPointData 系列点的数据
 *
 */

public class SeriesPointData implements ILegendItem
{
    //系列点
    private SeriesPoint seriesPoint;
    //系列点的绘图选项
    private DrawOptions drawOptions;
    //系列点的图例绘图选项
    private DrawOptions legendDrawOptions;

    //以下为图例选项
    private String legendText;
    /**
     * These legend fields are set once, in the constructor, from the callback's event arguments.
     */
    private DrawColor legendTextColor;
    private boolean legendTextVisible;
    private DrawFont font;

    private Bitmap legendMarkerImage;
    private Dimension legendMarkerSize;
    private boolean legendMarkerVisible;

    /**
     * Owner of this point. getSeries reads the series through it, and the constructor already
     * dereferences it.
     */
    private SeriesData seriesData;

    // 包含系列点和其绘图属性
    public SeriesPointData(SeriesData seriesData, SeriesPoint seriesPoint, DrawOptions drawOptions, DrawOptions legendDrawOptions, CustomDrawSeriesEventArgs eventArgs)
    {
        this.seriesData = seriesData;
        this.seriesPoint = seriesPoint;
        this.drawOptions = drawOptions;
        this.legendDrawOptions = legendDrawOptions;
        // A per-point legend text comes from the series label only when the series is shown in the
        // legend and its view colours each point separately. Otherwise it stays null unless the
        // callback sets one.
        if (this.getSeries().isShowInLegend() && getSeries().getSeriesView().actualColorEach())
        	this.legendText = this.getSeries().getLabel().getSeriesPointLable(this.seriesPoint);
        
        
        //由外界回调获取最终legend的样式
        CustomDrawSeriesPointEventArgs furtherEventArgs = new CustomDrawSeriesPointEventArgs(seriesData.getSeries(), seriesPoint, drawOptions, legendDrawOptions, eventArgs.isLegendTextVisible(), legendText, eventArgs.getLegendTextColor(), eventArgs.getLegendFont(), eventArgs.getLegendMarkerImage(), eventArgs.getLegendMarkerSize(), eventArgs.isLegendMarkerVisible());
        
        // The callback may replace any of the values, and they are read back right after it
        // returns. Changes must therefore be made on the event arguments during the call.
        getSeries().getChart().onCustomDrawSeriesPoint(furtherEventArgs);
        this.font = furtherEventArgs.getLegendFont();
        this.legendText = furtherEventArgs.getLegendText();
        this.legendTextColor = furtherEventArgs.getLegendTextColor();
        this.legendTextVisible = furtherEventArgs.isLegendTextVisible();
        
        this.legendMarkerImage = furtherEventArgs.getLegendMarkerImage();
        this.legendMarkerSize = furtherEventArgs.getLegendMarkerSize();
        this.legendMarkerVisible = furtherEventArgs.isLegendMarkerVisible();
    }


    protected Series getSeries(){
    	return this.seriesData.getSeries();
    }

    public SeriesData getSeriesData(){
    	return this.seriesData;
    }

    public SeriesPoint getSeriesPoint()
    {
        return this.seriesPoint;
    }

    public DrawOptions getDrawOptions()
    {
        return this.drawOptions;
    }

    public DrawOptions getLegendDrawOptions()
    {
        return this.legendDrawOptions;
    }


    @Override
    public DrawFont getFont()
    {
        return this.font;
    }


    @Override
    public String getText()
    {
        return this.legendText;
    }

    @Override
    public DrawColor getTextColor()
    {
        return this.legendTextColor;
    }

    @Override
    public Bitmap getMarkerImage(){
    	return this.legendMarkerImage;
    }

    @Override
    public Dimension getMarkerSize(){
    	return this.legendMarkerSize;
    }

    @Override
    public boolean isMarkerVisible()
    {
        return this.legendMarkerVisible;
    }

    @Override
    public boolean isTextVisible()
    {
        return this.legendTextVisible;
    }
    
    @Override
    public DrawCommand createDrawCommand(RectF bounds){
    	Series series = this.getSeries();
        // Passes both the legend and the regular draw options, plus this point as the legend item;
        // the fourth argument is always null here.
        return series.createLegendMarkerDrawCommand(bounds, this.legendDrawOptions, this.drawOptions, null, this);
    }
    
}

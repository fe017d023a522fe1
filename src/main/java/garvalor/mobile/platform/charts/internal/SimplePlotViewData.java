/*
 * Lays out and draws a plot with no axes. The whole plot bounds become the series area, each
 * visible series gets a render context over that area, and each series whose view is a
 * SimpleSeriesView gets a layout. The constructor runs these steps in a fixed order: the render
 * contexts need seriesBounds, and the label layouts are built from the finished series layouts.
 * createDrawCommand clips to the series area, draws all series, then draws each label list's
 * connectors and labels, so labels end up above every series.
 */
package garvalor.mobile.platform.charts.internal;

import android.graphics.RectF;

import java.util.ArrayList;

import garvalor.mobile.platform.charts.DrawOptions;
import garvalor.mobile.platform.charts.SimplePlot;
import garvalor.mobile.platform.charts.TextMeasurer;
import garvalor.mobile.platform.charts.draw.ClippingDrawCommand;
import garvalor.mobile.platform.charts.draw.ContainerDrawCommand;
import garvalor.mobile.platform.charts.draw.DrawCommand;
import garvalor.mobile.platform.charts.draw.SaveStateDrawCommand;
import garvalor.mobile.platform.charts.series.Series;
import garvalor.mobile.platform.charts.seriesview.SeriesLabelLayoutList;
import garvalor.mobile.platform.charts.seriesview.SeriesLayout;
import garvalor.mobile.platform.charts.seriesview.SeriesPointLayout;
import garvalor.mobile.platform.charts.seriesview.SeriesView;
import garvalor.mobile.platform.charts.seriesview.SimpleSeriesView;
import garvalor.mobile.platform.charts.seriesview.WholeSeiesLayout;

public class SimplePlotViewData extends PlotViewData {
	
	private RectF seriesBounds;
	private ArrayList<ChartSimplePlotSeriesLayout> seriesLayoutList = new ArrayList<SimplePlotViewData.ChartSimplePlotSeriesLayout>();
	private ArrayList<SeriesLabelLayoutList> seriesLabelLayoutLists = new ArrayList<SeriesLabelLayoutList>();
	
	public SimplePlotViewData(TextMeasurer textMeasurer, SimplePlot plot, RectF bounds, ArrayList<SeriesData> seriesDataList){
		super(textMeasurer, plot,bounds, seriesDataList);
		
		this.calculate();
		
		//创建系列的布局对象
		prepareSeriesLayoutList();
		//计算系列整体内容的布局和每个SeriesPoint的布局
        this.calculateSeriesLayout();
        //计算系列Label的布局
        this.calculateSeriesLabelsLayout();
	}
	
	/**
	 * Copies the plot bounds as the series area and stores it on the plot. This must run before
	 * prepareSeriesLayoutList, which reads seriesBounds.
	 */
	private void calculate() {
		float cTop = this.bounds.top, cLeft = this.bounds.left, cRight = this.bounds.right, cBottom = this.bounds.bottom;
		// The series area is the whole plot bounds.
		seriesBounds = new RectF(cLeft, cTop, cRight, cBottom);
		plot.setSeriesBounds(seriesBounds);
	}

	/**
	 * Every visible series gets a render context, but layouts are made only for data whose view is
	 * a SimpleSeriesView. Other views get no layout and draw nothing from this class.
	 */
	private void prepareSeriesLayoutList() {
        // 为每个可见系列设置绘制上下文
		for (Series series : plot.getVisibleSeries()) 
		{
			series.getSeriesView().setRenderContext(new RenderContext(series, this.seriesBounds));
		}
		
        for (SeriesData data : this.seriesDataList)
        {
            if (SimpleSeriesView.class.isInstance(data.getSeries().getSeriesView()))
            {
                ChartSimplePlotSeriesLayout layout = new ChartSimplePlotSeriesLayout(data);
                this.seriesLayoutList.add(layout);
            }
        }
	}

	
	
    /**
     * Fills each layout with its whole-series layout and its point layouts.
     */
    private void calculateSeriesLayout(){
    	//计算系列的布局，包括WholeSeiesLayout和SeriesPointLayout布局
    	for (ChartSimplePlotSeriesLayout layout : seriesLayoutList) {
    		layout.calculate();
		}
    }


    /**
     * Builds one label list per series layout, in the same order. It must follow
     * calculateSeriesLayout because each list works from a computed layout.
     */
    private void calculateSeriesLabelsLayout(){
        for(ChartSimplePlotSeriesLayout layout : this.seriesLayoutList){
	        ChartSimpleSeriesLabelLayoutList labelLayoutList = new ChartSimpleSeriesLabelLayoutList(
	                layout);
	        this.seriesLabelLayoutLists.add(labelLayoutList);
        }
    }


    @Override
    public DrawCommand createDrawCommand(){
        DrawCommand command = new ContainerDrawCommand();
        
        DrawCommand childCommand = new SaveStateDrawCommand();
        //剪切绘图区域
        ClippingDrawCommand clipCommand = new ClippingDrawCommand(seriesBounds);
        childCommand.addChildCommand(clipCommand);

        //系列布局
        for (SeriesLayout seriesLayout : seriesLayoutList) {
        	childCommand.addChildCommand(seriesLayout.createDrawCommand());
		}
        
        //系列标签布局
        for (SeriesLabelLayoutList seriesLabelLayout : seriesLabelLayoutLists) {
        	// Connectors are added before labels so each label is drawn over its connector.
        	childCommand.addChildCommand(seriesLabelLayout.createConnectorDrawCommand());
        	childCommand.addChildCommand(seriesLabelLayout.createLabelDrawCommand());
		}
        command.addChildCommand(childCommand);
        return command;
    }

    
    /**
     * Layout of one simple series; the layout object itself is the list of its point layouts,
     * which calculate fills.
     */
    private class ChartSimplePlotSeriesLayout extends SeriesLayout {
    	private WholeSeiesLayout _wholeSeiesLayout;
        
        protected ChartSimplePlotSeriesLayout(SeriesData seriesData){
            super(seriesData);
        }

        @Override
        public WholeSeiesLayout wholeSeriesLayout()
        {
            return this._wholeSeiesLayout;
        }
        
        protected SimpleSeriesView seriesView(){
        	return (SimpleSeriesView)this.seriesData.getSeries().getSeriesView();
        }

        /**
         * beginCalculate and endCalculate bracket both layout steps on the series view. The
         * whole-series layout is computed first, then the point layouts are appended to this list.
         */
        public void calculate(){
        	SeriesView baseSeriesView = this.seriesData.getSeries().getSeriesView();
        	baseSeriesView.beginCalculate();
            // 创建WholeSeiesLayout
            this._wholeSeiesLayout = baseSeriesView.calculateWholeSeriesLayout(this);

            // 创建SeriesPointLayout
            this.addAll(this.seriesView().calculatePointsLayout(this.seriesData));

            baseSeriesView.endCalculate();
        }


        @Override
        public DrawCommand createDrawCommand()
        {
        	DrawCommand command = new ContainerDrawCommand();
            
            //先绘制整体，再绘制每个系列点
            if (this._wholeSeiesLayout != null)
            {
            	command.addChildCommand(this.seriesView().createWholeSeriesDrawCommand(this._wholeSeiesLayout));
            }

            for (SeriesPointLayout pointLayout : this)
            {
                DrawOptions drawOptions = pointLayout.seriesPoint().getPointData().getDrawOptions();
                command.addChildCommand(this.baseSeriesView().createSereisPointDrawCommand(pointLayout, drawOptions));
            }
            
            return command;
        }
	}
    
    
    private class ChartSimpleSeriesLabelLayoutList extends SeriesLabelLayoutList {

        public ChartSimpleSeriesLabelLayoutList(SeriesLayout seriesLayout){
            super(seriesLayout);
        }

        @Override
        protected void calculateLabelsLayout(){
            // The cast holds because layouts, and so label lists, are only created for series
            // whose view is a SimpleSeriesView.
            SimpleSeriesView seriesView = (SimpleSeriesView)series().getSeriesView();
            this.addAll(seriesView.calculateSeriesLabelsLayout(this.seriesLayout.getSeriesData(), this.seriesLayout));
        }
    }

}

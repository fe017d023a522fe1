package garvalor.mobile.platform.charts.series;

import garvalor.mobile.platform.charts.ChartElement;
import garvalor.mobile.platform.charts.internal.SeriesPointData;

/**
 * Represents a single point of a series. It contains the point argument and
 * values.
 * 
 */
public class SeriesPoint extends ChartElement {
	private String argument = "";
	/**
	 * A new point holds one zero value, so firstValue works even when no values were given.
	 */
	private double[] values = { 0 };

	/**
	 * Set false only by the value-taking constructors; setValues leaves it as it is.
	 */
	private boolean isEmpty = true;
	private SeriesPointData pointData;
	private boolean showLabel;
	/**
	 * MAX_VALUE marks the X position as unset; setters accept only 0 to 1.
	 */
	private float mXValue = Float.MAX_VALUE;
	private float mYValue = Float.MAX_VALUE;

	public SeriesPoint() {
	}

	/**
	 * Initializes a new instance of the SeriesPoint class with the specified
	 * argument.
	 * 
	 * @param argument
	 *            A string which specifies the argument value. Corresponds to
	 *            the Argument property
	 */
	public SeriesPoint(String argument) {
		this();
		initializeArgument(argument);
	}

	/**
	 * Initializes a new instance of the SeriesPoint class with the specified
	 * argument.
	 * 
	 * @param argument
	 *            A double value which is converted to a string and specifies
	 *            the argument value. Corresponds to the Argument property
	 */
	public SeriesPoint(double argument) {
		this();
		initializeArgument(argument);
	}

	/**
	 * Initializes a new instance of the SeriesPoint class with the specified
	 * argument and value.
	 * 
	 * @param argument
	 *            A string which specifies the argument value.
	 * @param values
	 *            An array of double values which specify the value(s) of the
	 *            point. Corresponds to the Values property
	 */
	public SeriesPoint(String argument, double... values) {
		this(argument);
		initializeValues(values);
	}

	/**
	 * Initializes a new instance of the SeriesPoint class with the specified
	 * argument and value.
	 * 
	 * @param argument
	 *            A double value which is converted to a string and specifies
	 *            the argument value.
	 * @param values
	 *            An array of double values which specify the value(s) of the
	 *            point. Corresponds to the Values property
	 */
	public SeriesPoint(double argument, double... values) {
		this(argument);
		initializeValues(values);
	}

	/**
	 * Initializes a new instance of the Series Point class with the specified
	 * argument and value.
	 * 
	 * @param argument
	 *            A string which specifies the argument value.
	 * @param values
	 *            An array of Object values which specify the value(s) of the
	 *            point. param must contain strings or double values.
	 *            Corresponds to the Values property
	 */
	public SeriesPoint(String argument, Object[] values) {
		this(argument);
		initializeValues(values);
	}

	private void initializeArgument(Object argument) {
		// Throws when argument is null; doubles are stored by their toString text.
		setArgument(argument.toString());
	}

	/**
	 * Each element is parsed from its string form, so anything not numeric throws
	 * NumberFormatException.
	 */
	private void initializeValues(Object[] values) {
		if (values.length == 0)
			throw new IllegalArgumentException("The array of values is empty.");
		this.values = new double[values.length];
		for (int i = 0; i < values.length; i++)
			this.values[i] = Double.parseDouble(values[i].toString());
		isEmpty = false;
	}

	private void initializeValues(double[] values) {
		if (values.length == 0)
			throw new IllegalArgumentException("The array of values is empty.");
		// The caller's array is kept, not copied, so later changes to it show in this point.
		this.values = values;
		isEmpty = false;
	}

	/**
	 * Gets a value which indicates whether no values were given to the
	 * current Series Point on construction.
	 */
	public boolean isEmpty() {
		return isEmpty;
	}

	/**
	 * Gets or sets the value which specifies the series point argument.
	 */
	public String getArgument() {
		return argument;
	}

	public void setArgument(String value) {
		argument = value;
	}

	/**
	 * Gets or sets the values of the series point.
	 */
	public double[] getValues() {
		return values;
	}

	public void setValues(double[] value) {
		values = value;
	}

	/**
	 * Gets the series point's value of the specified index.
	 * 
	 * @param index
	 *            An index of the value required
	 * @return A double value being the series point's value of the specified
	 *         index.
	 */
	public double valueAt(int index) {
		// Throws ArrayIndexOutOfBoundsException for an index outside the values array.
		return values[index];
	}

	/**
	 * Gets the series point's value with zero index.
	 * 
	 * @return A double value being the series point's value with zero index.
	 */
	public double firstValue() {
		return valueAt(0);
	}

	/**
	 * Gets the series that the series point belongs to.
	 */
	public SeriesBase getSeriesBase() {
		// Throws ClassCastException if the owner is not a SeriesBase.
		return (SeriesBase) getOwner();
	}

	@Override
	protected ChartElement createObjectForClone() {
		return new SeriesPoint();
	}

	public void setSeriesData(SeriesPointData pointData) {
		this.pointData = pointData;
	}

	public SeriesPointData getPointData() {
		return pointData;
	}

	public int index() {
		// Returns -1 both when unowned and when the point is not among the series' actual points.
		return getSeriesBase() == null ? -1 : getSeriesBase().getActualPoints().indexOf(this);
	}

	public boolean isShowLabel() {
		// Once owned, the series label visibility wins and the stored flag is ignored.
		return getSeriesBase() == null ? showLabel : getSeriesBase().getLabel().isVisible();
	}

	public void setShowLabel(boolean showLabel) {
		this.showLabel = showLabel;
	}

	public float getXValue() {
		return mXValue;
	}

	public void setXValue(float mXValue) {
		// Range is inclusive, e.g. 0 and 1 are both accepted.
		if (mXValue < 0 || mXValue > 1)
			throw new IllegalArgumentException("mXValue must be in 0 ~ 1");
		this.mXValue = mXValue;
	}

	public float getYValue() {
		return mYValue;
	}

	public void setYValue(float mYValue) {
		if (mYValue < 0 || mYValue > 1)
			throw new IllegalArgumentException("mYValue must be in 0 ~ 1");
		this.mYValue = mYValue;
	}

}

package garvalor.mobile.platform.charts;

/**
 * Root of the chart model tree: every element knows its owner, and the owner chain of a shown
 * element ends at the ChartControl.
 */
public abstract class ChartElement implements Cloneable {
	private ChartElement owner;

	public ChartElement() {
	}

	/**
	 * The element starts inside its owner's chain, so change notices reach the chart from the
	 * start.
	 */
	public ChartElement(ChartElement owner) {
		this.owner = owner;
	}

	public ChartElement getOwner() {
		return owner;
	}

	public void setOwner(ChartElement owner) {
		this.owner = owner;
	}

	/**
	 * Creates the empty instance that clone() fills through assign().
	 */
	protected abstract ChartElement createObjectForClone();

	/**
	 * Copies the state of obj into this element; subclasses copy their own fields after calling
	 * super.
	 */
	public void assign(ChartElement obj) {
		// A null source is ignored. Otherwise the owner is copied, so a clone reports to the same
		// owner as its source until it is re-owned.
		if (obj != null)
			this.owner = obj.owner;
	}

	@Override
	public Object clone() {
		// Each subclass must return a fresh instance of its own type. Otherwise assign() would
		// copy only the fields the returned type knows.
		ChartElement element = createObjectForClone();
		element.assign(this);
		return element;
	}

	/**
	 * Called before a property changes; the notice travels up the owner chain.
	 */
	protected void changing() {
		if (owner != null)
			owner.changing();
	}

	/**
	 * Called after a property changed; the chart at the top of the chain asks its host to redraw.
	 */
	protected void changed() {
		if (owner != null) {
			// Only the chain's top element asks for a redraw, and only when it is a ChartControl
			// with a host view. A detached element's change is dropped silently.
			owner.changed();
		} else if (this instanceof ChartControl && ((ChartControl) this).getHostView() != null) {
			((ChartControl) this).getHostView().didInvalidate();
		}
	}
}

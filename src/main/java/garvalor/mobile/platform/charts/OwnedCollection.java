package garvalor.mobile.platform.charts;

/**
 * A collection whose elements, added in any way, are owned by the collection's owner; removed
 * elements are released.
 */
public class OwnedCollection<E extends ChartElement> extends ChartCollection<E> {

	public OwnedCollection(ChartElement owner) {
		super(owner);
	}

	@Override
	protected void validate(E element) {
		// Runs on every way of adding, so no element stays with an earlier owner.
		element.setOwner(owner);
	}

	@Override
	protected void onChanged(E newValue, E oldValue, int index) {
		// Cleared only if the old element still belongs to this owner. An element already moved
		// elsewhere, or put back at its own index, is left alone.
		if (oldValue != null && oldValue != newValue && oldValue.getOwner() == owner)
			oldValue.setOwner(null);
	}
}

package garvalor.mobile.platform.charts;

import java.util.ArrayList;
import java.util.Collection;

/**
 * This class consists of internal implementation of a collection class that is
 * used to hold chart elements such as series and titles.
 * 
 * @param <E>
 *            The type that is used to contains - i.e.: Series 。 For DiagramSeries
 *            the generic is ChartCollection &lt;Series&gt；
 */
public class ChartCollection<E> extends ArrayList<E> {

	protected ChartElement owner;

	/**
	 * Creates an empty collection without an owner.
	 */
	public ChartCollection() {
		super();
	}

	/**
	 * This creates an empty ChartCollection. The property owner is set and all
	 * other elements start with default values.
	 */
	public ChartCollection(ChartElement owner) {
		this.owner = owner;
	}

	protected ChartElement getOwner() {
		return owner;
	}

	/**
	 * Validate the new object and then perform add.
	 * 
	 * @param object
	 *            Object to add
	 * @return Whether or not the operation was successfully
	 */
	@Override
	public final boolean add(E object) {
		// Runs before the list changes, so an override that throws leaves the collection
		// untouched.
		validate(object);

		boolean added = false;

		if (super.add(object)) {
			// The new item is the last one.
			onChanged(object, null, size() - 1);
			added = true;
		}

		return added;
	}

	/**
	 * Validate the object and add in a specific location.
	 * 
	 * @param location
	 *            Designated location for the object
	 * @param object
	 *            Object to be added
	 */
	@Override
	public void add(int location, E object) {
		validate(object);

		super.add(location, object);

		onChanged(object, null, location);
	}

	/**
	 * Validate a series of new objects and add them at the end.
	 * 
	 * @param collection
	 *            Collection of objects to add.
	 * @return Whether or not the operation was successfully
	 */
	@Override
	public boolean addAll(Collection<? extends E> collection) {
		return addAll(size(), collection);
	}

	/**
	 * Validate a series of new objects to add to collection.
	 * 
	 * @param location
	 *            Designated location for the objects
	 * @param collection
	 *            Collection of objects to add.
	 * @return Whether or not the operation was successfully
	 */
	@Override
	public boolean addAll(int location, Collection<? extends E> collection) {
		// Every element is validated before any is inserted, so one rejected element leaves the
		// list unchanged.
		for (E obj : collection) {
			validate(obj);
		}

		boolean added = super.addAll(location, collection);

		// Like the single-item add, each inserted item is reported at its new position.
		for (E obj : collection) {
			onChanged(obj, null, location++);
		}

		return added;
	}

	/**
	 * Return the first object in collection.
	 * 
	 * @return The first object in collection. If the collection is empty, will
	 *         return null.
	 */
	public E getFirstObject() {
		return size() > 0 ? get(0) : null;
	}

	/**
	 * Return the last object in collection.
	 * 
	 * @return The last object in collection. If the collection is empty, will
	 *         return null.
	 */
	public E getLastObject() {
		return size() > 0 ? get(size() - 1) : null;
	}

	/**
	 * Empties the collection of objects.
	 */
	@Override
	public void clear() {
		int i = 0;

		// The snapshot is taken before clearing because onChanged needs each removed item and its
		// former index.
		Object[] old = toArray();

		super.clear();

		for (Object obj : old) {
			// Fires after the list is already empty, one call per old item in original order.
			onChanged(null, (E) obj, i);
			i++;
		}
	}

	/**
	 * Remove an object from collection.
	 * 
	 * @param location
	 *            Position of the removed object
	 * @return The removed object
	 */
	@Override
	public E remove(int location) {
		E object = super.remove(location);

		onChanged(null, object, location);

		return object;
	}

	/**
	 * Remove an object from collection.
	 * 
	 * @param object
	 *            Removed object
	 * @return Whether or not the operation was successfully
	 */
	@Override
	public boolean remove(Object object) {
		// The index is read before removal; once the item is gone it can no longer be found. With
		// duplicates, the first match is the one removed and reported.
		int index = indexOf(object);

		boolean removed = false;

		if (super.remove(object)) {
			onChanged(null, (E) object, index);
			removed = true;
		}

		return removed;
	}

	/**
	 * Remove the object in the objects collection, which are removed in current
	 * collection.
	 * 
	 * @param collection
	 *            Collection of removed objects
	 * @return Whether or not the operation was successfully
	 */
	@Override
	public boolean removeAll(Collection<?> collection) {
		int i = 0;

		// As in clear, a snapshot keeps each removed item and its former index; only items that
		// were present are reported, after the removal.
		Object[] old = toArray();

		boolean removed = super.removeAll(collection);

		for (Object obj : old) {
			if (collection.contains(obj))
				onChanged(null, (E) obj, i);
			i++;
		}

		return removed;
	}

	/**
	 * Validate a new object and put it at position.
	 * 
	 * @param location
	 *            Designated location for the object
	 * @param object
	 *            New object
	 */
	@Override
	public E set(int location, E object) {
		validate(object);

		// onChanged receives both the incoming and the displaced element, so subclasses can detach
		// one and attach the other in a single call.
		E old = super.set(location, object);

		onChanged(object, old, location);

		return old;
	}

	/**
	 * This is performed for each new object. The validate is performed
	 * before the object is stored during the add and set calls.
	 * 
	 * @param newValue
	 *            the new value to be validated
	 */
	protected void validate(E newValue) {
	}

	/**
	 * Run when an item is added to or removed from the collection
	 * 
	 * @param newValue
	 *            the added item, or null
	 * @param oldValue
	 *            the removed item, or null
	 * @param index
	 *            position of the change
	 */
	protected void onChanged(E newValue, E oldValue, int index) {

	}
}

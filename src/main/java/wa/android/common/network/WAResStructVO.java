package wa.android.common.network;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** One element of an answer: its values are HashMap / ArrayList / String trees. */
public class WAResStructVO implements Serializable {
	/**
	 * One converted value per element of the answer's returnValue array, in order.
	 */
	public List<Object> returnValue = new ArrayList<Object>();
}

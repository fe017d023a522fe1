package wa.android.common.network;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** The server's answer to one action; flag 0 is success, else desc tells why. */
public class WAResActionVO implements Serializable {
	public int flag;
	public String actiontype;
	public String desc;
	/**
	 * Starts empty. Each element of the answer's responseList adds one entry, in order.
	 */
	public List<WAResStructVO> responseList = new ArrayList<WAResStructVO>();
}

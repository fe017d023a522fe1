package wa.android.common.activity;

import java.io.IOException;
import java.util.HashMap;

import org.json.JSONException;

import android.app.Activity;
import android.widget.Toast;

import wa.android.common.network.RequestListener;
import wa.android.common.network.WAReqActionVO;
import wa.android.common.network.WARequestVO;
import wa.android.common.utils.PreferencesUtil;

/** Base of the app's screens: requests to the server, toasts, and variables shared between screens. */
public class BaseActivity extends Activity {
	/** onRequestFailed's code when the server can't be reached or its answer can't be read */
	public static final int ERROR_NETWORK = -1;

	/**
	 * One static map is shared by every screen of the process and outlives each activity.
	 */
	private static final HashMap<String, Object> globalVariables = new HashMap<String, Object>();

	/** sends one action of a component; the answer comes to listener on the UI thread */
	public void request(String url, String componentId, WAReqActionVO action, RequestListener listener) {
		WARequestVO vo = new WARequestVO();
		// The request carries this single action under componentId.
		vo.addWAActionVO(componentId, action);
		request(url, vo, listener);
	}

	/** sends the request off the UI thread, signed with the user the preferences hold */
	public void request(final String url, final WARequestVO vo, final RequestListener listener) {
		// The credentials are read on the calling thread before the background thread starts.
		final String user = PreferencesUtil.readPreference(this, "USER_NAME");
		final String password = PreferencesUtil.readPreference(this, "USER_PASS");
		new Thread() {
			@Override
			public void run() {
				boolean sent;
				try {
					vo.send(url, user, password);
					sent = true;
				} catch (IOException | JSONException e) {
					sent = false;
				}
				// A final copy lets the UI-thread runnable read the outcome.
				final boolean answered = sent;
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (answered) {
							// The listener gets the same vo that was sent, which send has
							// answered.
							listener.onRequested(vo);
						} else {
							listener.onRequestFailed(ERROR_NETWORK);
						}
					}
				});
			}
		}.start();
	}

	public void toastMsg(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	public void putGlobalVariable(String key, Object value) {
		globalVariables.put(key, value);
	}

	public Object getGlobalVariable(String key) {
		return globalVariables.get(key);
	}

	public Object removeGlobalVariable(String key) {
		return globalVariables.remove(key);
	}
}

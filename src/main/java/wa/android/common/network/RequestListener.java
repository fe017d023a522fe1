package wa.android.common.network;

/** Answers of BaseActivity.request, on the UI thread. */
public interface RequestListener {
	/** the server answered; each action's resActionVO is filled */
	void onRequested(WARequestVO vo);

	/** the server could not be reached or its answer not read */
	void onRequestFailed(int code);
}

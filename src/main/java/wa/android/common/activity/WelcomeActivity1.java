package wa.android.common.activity;

import android.content.Intent;
import android.os.Bundle;

import wa.android.common.Module;
import wa.android.common.R;
import wa.android.common.intenthandler.SpeLoginUtil;
import wa.android.common.network.RequestListener;
import wa.android.common.network.WARequestVO;
import wa.android.constants.CommonServers;
import wa.android.dailyreport.DailyReportModule;
import wa.android.dailyreport.activity.GeneralActivity;

/**
 * The launcher: takes the server and user from the launch extras (SpeLoginUtil), asks for a server
 * in SettingActivity when none is known or the sign-in fails, then signs in with the app's module
 * request and hands the answer to the module, which opens its main screen.
 */
public class WelcomeActivity1 extends BaseActivity implements RequestListener {
	/**
	 * The request code onActivityResult checks to tell the settings screen's result apart.
	 */
	private static final int REQUEST_SETTING = 1;
	private boolean hasParam;
	/** the app's module: its name and its main screen */
	private final Module module = new DailyReportModule("dailyreport", GeneralActivity.class);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);
		// The launch extras are read before the address check, so a server passed with them is
		// already stored when it is checked.
		SpeLoginUtil.shouldSpeLoginUtil(this, getIntent());
		// getServerAddress gives "" when no server was ever set.
		if ("".equals(CommonServers.getServerAddress(this))) {
			startActivityForResult(new Intent(this, SettingActivity.class), REQUEST_SETTING);
		} else {
			login();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any other result, such as backing out of the settings, leaves this screen open without
		// signing in.
		if (requestCode == REQUEST_SETTING && resultCode == RESULT_OK) {
			login();
		}
	}

	private void login() {
		WARequestVO vo = new WARequestVO();
		module.appendRequestVO(vo);
		request(CommonServers.getServerAddress(this) + CommonServers.SERVER_SERVLET_WA, vo, this);
	}

	@Override
	public void onRequested(WARequestVO vo) {
		// The module opens its main screen. Finishing here keeps back from returning to this
		// screen.
		module.onLoginSuccessfully(vo, this);
		finish();
	}

	@Override
	public void onRequestFailed(int code) {
		toastMsg(getString(R.string.fail_Login));
		// Each failure opens the settings again. Saving them retries the sign-in through
		// onActivityResult.
		startActivityForResult(new Intent(this, SettingActivity.class), REQUEST_SETTING);
	}

	public boolean isHasParam() {
		return hasParam;
	}

	public void setHasParam(boolean hasParam) {
		this.hasParam = hasParam;
	}
}

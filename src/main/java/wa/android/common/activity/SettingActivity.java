/*
 * Lets the user edit the server IP and port, prefilled from the preferences. On save it refuses an
 * empty field, writes the combined address and both parts back, then returns RESULT_OK to its
 * caller.
 */
package wa.android.common.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import wa.android.common.R;
import wa.android.common.utils.PreferencesUtil;
import wa.android.constants.CommonServers;

/** The server connection: IP and port, stored as SpeLoginUtil stores them. */
public class SettingActivity extends BaseActivity implements View.OnClickListener {
	private EditText ipText;
	private EditText portText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setconnection);
		ipText = (EditText) findViewById(R.id.setconnection_ipEditText);
		portText = (EditText) findViewById(R.id.setconnection_portEditText);
		// The two parts are stored apart from the combined address so the screen can reopen with
		// the last values without parsing the address.
		ipText.setText(PreferencesUtil.readPreference(this, "SERVER_IP"));
		portText.setText(PreferencesUtil.readPreference(this, "SERVER_PORT"));
		findViewById(R.id.setconnection_saveButton).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		String ip = ipText.getText().toString().trim();
		String port = portText.getText().toString().trim();
		// Both inputs are trimmed first, so a field of only spaces counts as empty. It keeps the
		// screen open and leaves every stored value unchanged.
		if (ip.length() == 0 || port.length() == 0) {
			toastMsg(getString(R.string.error_input_empty));
			return;
		}
		String address = "http://" + ip + ":" + port;
		CommonServers.setServerAddress(this, address);
		PreferencesUtil.writePreference(this, "SERVER_IP", ip);
		PreferencesUtil.writePreference(this, "SERVER_PORT", port);
		// WelcomeActivity1 signs in again only on RESULT_OK, so leaving this screen without saving
		// triggers no retry.
		setResult(RESULT_OK);
		finish();
	}
}

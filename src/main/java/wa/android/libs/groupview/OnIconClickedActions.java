package wa.android.libs.groupview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import wa.android.common.R;

/**
 * What the icons of detail rows do with the row's value: call or text a mobile number, call a
 * telephone number, write to a mail address.
 */
public class OnIconClickedActions {

	/**
	 * Asks whether to call the number or to send it an SMS.
	 */
	public static void onMobileIconClicked(final Context context, final String value) {
		new AlertDialog.Builder(context).setTitle(R.string.choosetype)
				.setPositiveButton(R.string.call, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Calling goes through onTelIconClicked, so it behaves the same from the
						// mobile and the telephone icon.
						onTelIconClicked(context, value);
					}
				}).setNegativeButton(R.string.sendSMS, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + value));
						// An empty body opens the message editor with no text.
						intent.putExtra("sms_body", "");
						context.startActivity(intent);
					}
				}).show();
	}

	public static void onTelIconClicked(Context context, String value) {
		// ACTION_CALL dials at once without the dialer screen and needs the CALL_PHONE permission.
		context.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + value)));
	}

	public static void onMailIconClicked(Context context, String value) {
		// ACTION_SENDTO with a mailto: URI offers only apps that take a mail address.
		context.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + value)));
	}
}

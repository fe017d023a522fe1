package wa.android.common;

import android.content.Context;

import wa.android.common.network.WARequestVO;

/**
 * A part of the app that plugs into the sign-in: it adds its actions to the sign-in request and,
 * once signed in, opens its main screen with the answer. WelcomeActivity1 creates the app's module.
 */
public abstract class Module {
	private final String moduleName;
	private final Class mainClazz;

	/**
	 * mainClazz is the screen that opens after sign-in. Only getMainClazz reads it.
	 */
	public Module(String moduleName, Class mainClazz) {
		this.moduleName = moduleName;
		this.mainClazz = mainClazz;
	}

	/** adds the module's actions to the sign-in request */
	public abstract void appendRequestVO(WARequestVO requestVO);

	/** called on the UI thread with the answered sign-in request */
	public abstract void onLoginSuccessfully(WARequestVO requestVO, Context context);

	public Class getMainClazz() {
		return mainClazz;
	}
}

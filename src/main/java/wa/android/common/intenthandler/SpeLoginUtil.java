/*
 * Applies server and login settings passed in a launching Intent. When a "serverIp" extra is
 * present, it builds the server URL from the IP and port, then stores the IP, port, URL, user name
 * and password in preferences and marks the parameters as given. Without that extra, it stores
 * only the supplied port, name and password, pairing the port with the saved IP. The result flag
 * lives in a static field and is copied to the WelcomeActivity1 passed as the context.
 */
package wa.android.common.intenthandler;

import android.content.Context;
import android.content.Intent;

import wa.android.common.activity.WelcomeActivity1;
import wa.android.common.utils.PreferencesUtil;
import wa.android.constants.CommonServers;

public class SpeLoginUtil {
    private static final String EXTRA_IP = "serverIp";
    private static final String EXTRA_PORT = "serverPort";
    private static final String EXTRA_NAME = "loginName";
    private static final String EXTRA_PASS = "loginPass";
    /**
     * Static, so it is shared across calls; it starts true until shouldSpeLoginUtil sets it for
     * each Intent.
     */
    private static boolean isHasParam = true;

    public static void shouldSpeLoginUtil(Context context, Intent intent) {
        String serverIp = intent.getStringExtra(EXTRA_IP);
        if(serverIp == null) {
            setHasParam(false);
            // Here -1 marks an absent port, in which case no port or address is written.
            int serverPort = intent.getIntExtra(EXTRA_PORT, -1);
            String loginName = intent.getStringExtra(EXTRA_NAME);
            String loginPass = intent.getStringExtra(EXTRA_PASS);
            // A port alone goes with the saved server IP; with none saved only the port is kept,
            // and the sign-in asks for the server.
            serverIp = PreferencesUtil.readPreference(context, "SERVER_IP");
            String ipPort = "http://"+serverIp+":"+serverPort;
            if(-1 != serverPort){
                PreferencesUtil.writePreference(context, "SERVER_PORT", serverPort + "");
                if(!"".equals(serverIp)){
                    CommonServers.setServerAddress(context,ipPort);
                    PreferencesUtil.writePreference(context, "SERVER_ADDRESS", ipPort);
                }
            }

            // A missing or empty name or password leaves the stored value untouched.
            if(loginName!=null&&!"".equals(loginName)){
                PreferencesUtil.writePreference(context,"USER_NAME",loginName);
            }

            if(loginPass!=null&&!"".equals(loginPass)){
                PreferencesUtil.writePreference(context,"USER_PASS",loginPass);
            }
        } else {
            // In this branch a missing port defaults to 0, so the URL ends in ":0", and the name
            // and password are written exactly as received.
            int serverPort = intent.getIntExtra(EXTRA_PORT, 0);
            String loginName = intent.getStringExtra(EXTRA_NAME);
            String loginPass = intent.getStringExtra(EXTRA_PASS);

            String ipPort = "http://"+serverIp+":"+serverPort;
            CommonServers.setServerAddress(context,ipPort);

            PreferencesUtil.writePreference(context, "SERVER_IP", serverIp);
            PreferencesUtil.writePreference(context, "SERVER_PORT", serverPort + "");
            PreferencesUtil.writePreference(context, "SERVER_ADDRESS", ipPort);
            PreferencesUtil.writePreference(context,"USER_NAME",loginName);
            PreferencesUtil.writePreference(context,"USER_PASS",loginPass);
            setHasParam(true);
        }
        // The context must be a WelcomeActivity1 or the cast throws; the activity flag is only
        // copied while it is false, so this call never clears it once it is true.
        if(!((WelcomeActivity1)context).isHasParam()){
            ((WelcomeActivity1)context).setHasParam(isHasParam);
        }
    }

    public static boolean isHasParam() {
        return isHasParam;
    }

    public static void setHasParam(boolean isHasParam) {
        SpeLoginUtil.isHasParam = isHasParam;
    }
}

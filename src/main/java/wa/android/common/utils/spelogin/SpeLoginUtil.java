package wa.android.common.utils.spelogin;

import android.content.Context;
import android.content.Intent;

import wa.android.common.utils.PreferencesUtil;
import wa.android.constants.CommonServers;

/**
 * 特殊登录工具类
 */
public class SpeLoginUtil {
    /**
     * These are the extra keys the caller's Intent must use; only EXTRA_IP decides whether the
     * others are read.
     */
    private static final String EXTRA_IP = "serverIp";
    private static final String EXTRA_PORT = "serverPort";
    private static final String EXTRA_NAME = "loginName";
    private static final String EXTRA_PASS = "loginPass";

    /**
     * 工具类，不允许实例化
     */
    private SpeLoginUtil() {
    }

    /**
     * 判断是否需要特殊登录 步骤：
     * 1. 获取INTENT中的EXTRA字段
     * 2. 判断字段中是否有Server的IP
     * 3. 如果没有就是不用特殊登录
     * 3. 如果有就解析字段，获取IP、PORT、NAME、PASS
     * 4. 拼接IP和PORT到Server_Address
     * 5. 把IP、PORT、Server_Address、NAME、PASS存入SharedPreferance中
     */
    public static boolean shouldSpeLoginUtil(Context context, Intent intent) {
        String ip = intent.getStringExtra(EXTRA_IP);
        if (ip != null) {
            int port = intent.getIntExtra(EXTRA_PORT, 0);
            String loginName = intent.getStringExtra(EXTRA_NAME);
            String loginPass = intent.getStringExtra(EXTRA_PASS);
            String serverAddress = "http://" + ip + ":" + port;
            CommonServers.setServerAddress(context, serverAddress);
            PreferencesUtil.writePreference(context, "SERVER_IP", ip);
            PreferencesUtil.writePreference(context, "SERVER_PORT", port + "");
            PreferencesUtil.writePreference(context, "SERVER_ADDRESS", serverAddress);
            PreferencesUtil.writePreference(context, "USER_NAME", loginName);
            PreferencesUtil.writePreference(context, "USER_PASS", loginPass);
            return true;
        } else {
            return false;
        }
    }
}

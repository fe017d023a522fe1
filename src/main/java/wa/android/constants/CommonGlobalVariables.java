/*
 * Holds key names as string constants for the server address, the session id and the response
 * returned after login.
 */
package wa.android.constants;

public class CommonGlobalVariables {
    /**
     * 服务器的地址
     */
    public final static String SERVER_ADDRESS = "server_address";
    /**
     * session id
     */
    public final static String SESSION_ID = "session_id";
    /**
     * 登录后返回的VOresponse
     */
    public final static String AFTER_LOGIN_VOHTTPRESPONSE = "after_login_voHttpResponse";
}

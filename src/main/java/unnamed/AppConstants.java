package unnamed;

/**
 * Constants shared by the screens.
 */
public class AppConstants {
    /**
     * The status the backend answers for a request that succeeded.
     */
    public static final Integer SUCCESS_CODE = 1;

    /**
     * The id under which the app is registered with the WeChat open platform.
     */
    public static final String WECHAT_APP_ID = "wx_smartbox";
}

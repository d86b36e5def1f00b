package unnamed;

/**
 * Constants shared by the screens.
 */
public class AppConstants {
    /**
     * The status the backend answers for a request that succeeded.
     */
    public static final Integer CODE_ONE = 1;
}

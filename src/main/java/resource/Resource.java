package resource;

/**
 * The state of a link request: 5 while it runs, 2 done with the saved link, 3 failed with a message.
 */
public class Resource<T> {
    public static final int SUCCESS = 2;
    public static final int ERROR = 3;
    /**
     * The values are not consecutive, so compare only against these constants.
     */
    public static final int LOADING = 5;

    public final int status;
    /**
     * The type depends on the status: a SymetoLink on SUCCESS, a String message on ERROR.
     */
    public final T data;

    public Resource(int status, T data) {
        this.status = status;
        this.data = data;
    }
}

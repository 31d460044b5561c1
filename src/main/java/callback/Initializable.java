package callback;

/**
 * A page that may take the back press itself: getOneBoolean returns true when it did.
 */
public interface Initializable {
    boolean getOneBoolean();
}

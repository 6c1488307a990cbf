/*
 * Checked exception raised when reading audio header data, encoding or copying tags fails,
 * carrying a cause, a message or both.
 */
package am.amok.reEncoder.exceptions;

public class ReEncodeException extends Exception {

    public ReEncodeException(Throwable cause) {
        super(cause);
    }

    public ReEncodeException(String message, Throwable cause) {
        super(message, cause);
    }

    public ReEncodeException(String message) {
        super(message);
    }


}

/*
 * An exception that carries an integer error code with its cause, and optionally a message.
 */
package app.core;

public final class MediaSourceException extends CodedException {
    public MediaSourceException(Throwable cause, int errorCode) {
        super(cause, errorCode);
    }

    public MediaSourceException(String message, Throwable cause, int errorCode) {
        super(message, cause, errorCode);
    }
}

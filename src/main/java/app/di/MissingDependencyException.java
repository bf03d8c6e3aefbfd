/*
 * Unchecked exception with a message; Providers treats it as a dependency being absent.
 */
package app.di;

public class MissingDependencyException extends RuntimeException {
    public MissingDependencyException(String message) {
        super(message);
    }
}

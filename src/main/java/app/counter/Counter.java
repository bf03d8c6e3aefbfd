/*
 * Declares one operation, next, that hands the caller an int value.
 */
package app.counter;

public interface Counter {
  int next();
}

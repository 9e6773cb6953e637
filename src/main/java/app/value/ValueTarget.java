/*
 * Marker interface with no methods. ValueProvider.accept takes one.
 */
package app.value;

public interface ValueTarget {
}

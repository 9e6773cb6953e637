/*
 * Marker interface with no methods. VolumeDispatcher implements it.
 */
package app.volume;

public interface VolumeTarget {
}

/*
 * Marker interface that declares no methods.
 */
package app.video.folder;

public interface FolderCallback {
}

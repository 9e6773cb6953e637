/*
 * Declares an empty class with no fields or methods.
 */
package app.volume;

public class AppBase {
}

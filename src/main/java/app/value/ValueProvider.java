/*
 * Contract for a source that returns a string value and accepts a ValueTarget.
 */
package app.value;

public interface ValueProvider {
    String getValue();

    void accept(ValueTarget target);
}

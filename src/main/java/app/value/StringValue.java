/*
 * Wraps a fixed string that getValue returns, and accept ignores its target.
 */
package app.value;

public final class StringValue implements ValueProvider {

    @Override
    public String getValue() {
        return value;
    }

    public final String value;

    public StringValue(String value) {
        this.value = value;
    }

    @Override
    public void accept(ValueTarget target) {

    }


}

// Stand-in for JACOB's Variant, which needs Windows COM: it wraps a Java value.
package com.jacob.com;

/** A COM value. */
public class Variant {
    /** The type of an array of Variants */
    public static final short VariantVariant = 12;
    private final Object value;

    /** @param value the value to wrap */
    public Variant(Object value) {
        this.value = value;
    }

    /** @return the wrapped value */
    public Object toJavaObject() {
        return value;
    }

    /** @return the wrapped array */
    public SafeArray toSafeArray() {
        return (SafeArray) value;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}

// Stand-in for JACOB's SafeArray, which needs Windows COM.
package com.jacob.com;

/** A 1-D or 2-D COM array, lower bounds 0; dimensions count from 1, as in COM; type is unused. */
public class SafeArray {
    private final Object[][] elements;

    /** Creates a 1-D array. */
    public SafeArray(int type, int size) {
        this(type, size, 1);
    }

    /** Creates a 2-D array. */
    public SafeArray(int type, int rows, int columns) {
        elements = new Object[rows][columns];
    }

    /** @return the lower bound of dimension 1 or 2 */
    public int getLBound(int dimension) {
        return 0;
    }

    /** @return the upper bound of dimension 1 or 2, -1 where it is empty */
    public int getUBound(int dimension) {
        return (dimension == 1 ? elements.length : elements[0].length) - 1;
    }

    /** @return the element of a 1-D array */
    public Variant getVariant(int index) {
        return (Variant) elements[index][0];
    }

    /** Sets the element of a 1-D array. */
    public void setVariant(int index, Variant value) {
        elements[index][0] = value;
    }

    /** @return the element of a 2-D array */
    public int getInt(int row, int column) {
        return (Integer) elements[row][column];
    }

    /** Sets the element of a 2-D array. */
    public void setInt(int row, int column, int value) {
        elements[row][column] = value;
    }
}

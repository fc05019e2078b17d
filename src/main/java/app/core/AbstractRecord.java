/*
 * Abstract base for records that report an int size and a string tag.
 */
package app.core;

public abstract class AbstractRecord {
    public abstract int getSize();

    public abstract String getTag();
}

/* Stand-in for ObjectBox's model.PropertyType (pure-Java store): the types this project's model uses. */
package io.objectbox.model;

public final class PropertyType {
    public static final short Int = 5;
    public static final short Long = 6;
    public static final short String = 9;
    public static final short Date = 10;

    private PropertyType() {
    }
}

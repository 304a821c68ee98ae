/* Stand-in for ObjectBox's IdGetter (pure-Java store, see io.objectbox.BoxStore). */
package io.objectbox.internal;

public interface IdGetter<T> {
    long getId(T object);
}

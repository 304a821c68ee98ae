/* Stand-in for ObjectBox's Transaction (pure-Java in-memory store, see BoxStore): collects the records
   its cursors write and hands them to the store on commit. */
package io.objectbox;

import java.io.Closeable;
import java.util.HashMap;
import java.util.Map;

public class Transaction implements Closeable {
    private final BoxStore store;
    private final Map<Integer, Map<Long, Map<Integer, Object>>> writes = new HashMap<>();
    private boolean closed;

    Transaction(BoxStore store) {
        this.store = store;
    }

    public <T> Cursor<T> createCursor(Class<T> entityClass) {
        if (closed) throw new IllegalStateException("Transaction is closed");
        return store.entityInfo(entityClass).getCursorFactory().createCursor(this, store.newCursorHandle(), store);
    }

    void write(int entityId, long id, Map<Integer, Object> record) {
        Map<Long, Map<Integer, Object>> entityWrites = writes.get(entityId);
        if (entityWrites == null) {
            entityWrites = new HashMap<>();
            writes.put(entityId, entityWrites);
        }
        entityWrites.put(id, record);
    }

    public void commit() {
        if (closed) throw new IllegalStateException("Transaction is closed");
        store.apply(writes);
        writes.clear();
    }

    /** Drops what was not committed. */
    @Override
    public void close() {
        writes.clear();
        closed = true;
    }
}

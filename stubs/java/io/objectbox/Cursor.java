/* Stand-in for ObjectBox's Cursor (pure-Java in-memory store, see BoxStore). The generated cursors
   pass their values through the collect* calls, one slot (property id, value) at a time; a slot with
   property id 0 is unused. Flag 1 starts a record, flag 2 completes it under the given key (0: a new
   id) and returns that id. Only the collect forms this project's generated code calls. */
package io.objectbox;

import java.io.Closeable;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * ObjectBox declares the collect methods native, so the values go to its core library; here each
 * one is plain Java that fills the open cursor's record map one slot at a time.
 */
public abstract class Cursor<T> implements Closeable {
    private static final int PUT_FLAG_FIRST = 1;
    private static final int PUT_FLAG_COMPLETE = 2;
    private static final Map<Long, Cursor<?>> OPEN = new ConcurrentHashMap<>();

    protected final Transaction tx;
    protected final long cursor;
    protected final EntityInfo<T> entityInfo;
    protected final BoxStore boxStore;
    private Map<Integer, Object> record;

    protected Cursor(Transaction tx, long cursor, EntityInfo<T> entityInfo, BoxStore boxStore) {
        this.tx = tx;
        this.cursor = cursor;
        this.entityInfo = entityInfo;
        this.boxStore = boxStore;
        OPEN.put(cursor, this);
    }

    public abstract long getId(T entity);

    public abstract long put(T entity);

    @Override
    public void close() {
        // ObjectBox's close also frees the native cursor; here it only drops the handle from OPEN,
        // so a later collect call on it throws.
        OPEN.remove(cursor);
    }

    private static Cursor<?> collecting(long cursor, int flags) {
        Cursor<?> c = OPEN.get(cursor);
        if (c == null) throw new IllegalStateException("Cursor is closed");
        if ((flags & PUT_FLAG_FIRST) != 0 || c.record == null) c.record = new HashMap<>();
        return c;
    }

    private void slot(int propertyId, Object value) {
        if (propertyId != 0) record.put(propertyId, value);
    }

    private long complete(long key, int flags) {
        if ((flags & PUT_FLAG_COMPLETE) == 0) return 0;
        int entityId = entityInfo.getEntityId();
        long id = key != 0 ? key : boxStore.nextId(entityId);
        tx.write(entityId, id, record);
        record = null;
        return id;
    }

    protected static long collect400000(long cursor, long keyIfComplete, int flags,
                                        int idStr1, String valueStr1, int idStr2, String valueStr2,
                                        int idStr3, String valueStr3, int idStr4, String valueStr4) {
        Cursor<?> c = collecting(cursor, flags);
        c.slot(idStr1, valueStr1);
        c.slot(idStr2, valueStr2);
        c.slot(idStr3, valueStr3);
        c.slot(idStr4, valueStr4);
        return c.complete(keyIfComplete, flags);
    }

    protected static long collect313311(long cursor, long keyIfComplete, int flags,
                                        int idStr1, String valueStr1, int idStr2, String valueStr2,
                                        int idStr3, String valueStr3, int idBA1, byte[] valueBA1,
                                        int idLong1, long valueLong1, int idLong2, long valueLong2,
                                        int idLong3, long valueLong3, int idInt1, int valueInt1,
                                        int idInt2, int valueInt2, int idInt3, int valueInt3,
                                        int idFloat1, float valueFloat1, int idDouble1, double valueDouble1) {
        Cursor<?> c = collecting(cursor, flags);
        c.slot(idStr1, valueStr1);
        c.slot(idStr2, valueStr2);
        c.slot(idStr3, valueStr3);
        c.slot(idBA1, valueBA1);
        c.slot(idLong1, valueLong1);
        c.slot(idLong2, valueLong2);
        c.slot(idLong3, valueLong3);
        c.slot(idInt1, valueInt1);
        c.slot(idInt2, valueInt2);
        c.slot(idInt3, valueInt3);
        c.slot(idFloat1, valueFloat1);
        c.slot(idDouble1, valueDouble1);
        return c.complete(keyIfComplete, flags);
    }

    protected static long collect004000(long cursor, long keyIfComplete, int flags,
                                        int idInt1, int valueInt1, int idInt2, int valueInt2,
                                        int idInt3, int valueInt3, int idInt4, int valueInt4) {
        Cursor<?> c = collecting(cursor, flags);
        c.slot(idInt1, valueInt1);
        c.slot(idInt2, valueInt2);
        c.slot(idInt3, valueInt3);
        c.slot(idInt4, valueInt4);
        return c.complete(keyIfComplete, flags);
    }
}

/* Stand-in for ObjectBox's Box (pure-Java in-memory store, see BoxStore): puts entities through their
   generated cursor and reads them back by setting each property's field from the stored record. */
package io.objectbox;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Entities are read back by reflection rather than through generated code. This needs a
 * no-argument constructor, and it fills in only plain properties, so relations are left unset.
 */
public class Box<T> {
    private final BoxStore store;
    private final EntityInfo<T> entityInfo;

    Box(BoxStore store, EntityInfo<T> entityInfo) {
        this.store = store;
        this.entityInfo = entityInfo;
    }

    /** Inserts (id 0) or updates the entity and returns its id, which the cursor also sets on it. */
    public long put(T entity) {
        Transaction tx = store.beginTx();
        try {
            Cursor<T> cursor = tx.createCursor(entityInfo.getEntityClass());
            try {
                long id = cursor.put(entity);
                tx.commit();
                return id;
            } finally {
                cursor.close();
            }
        } finally {
            tx.close();
        }
    }

    public T get(long id) {
        Map<Integer, Object> record = store.read(entityInfo.getEntityId(), id);
        return record == null ? null : toEntity(id, record);
    }

    /**
     * The entities come back in ascending id order, because the store copies a TreeMap.
     */
    public List<T> getAll() {
        List<T> all = new ArrayList<>();
        for (Map.Entry<Long, Map<Integer, Object>> e : store.readAll(entityInfo.getEntityId()).entrySet()) {
            all.add(toEntity(e.getKey(), e.getValue()));
        }
        return all;
    }

    public boolean remove(long id) {
        if (store.read(entityInfo.getEntityId(), id) == null) return false;
        Transaction tx = store.beginTx();
        try {
            tx.write(entityInfo.getEntityId(), id, null);
            tx.commit();
        } finally {
            tx.close();
        }
        return true;
    }

    private T toEntity(long id, Map<Integer, Object> record) {
        try {
            Constructor<T> constructor = entityInfo.getEntityClass().getDeclaredConstructor();
            constructor.setAccessible(true);
            T entity = constructor.newInstance();
            for (Property<T> property : entityInfo.getAllProperties()) {
                Object value = property.isId ? (Object) id : record.get(property.id);
                if (value == null) continue;
                // Dates are kept as epoch milliseconds, so they are turned back into Date objects
                // here.
                if (property.type == Date.class) value = new Date((Long) value);
                Field field = field(entityInfo.getEntityClass(), property.name);
                field.setAccessible(true);
                field.set(entity, value);
            }
            return entity;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot read " + entityInfo.getEntityName() + " " + id, e);
        }
    }

    private static Field field(Class<?> type, String name) throws NoSuchFieldException {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                return c.getDeclaredField(name);
            } catch (NoSuchFieldException ignored) {
                // declared further up
            }
        }
        throw new NoSuchFieldException(type.getName() + "." + name);
    }
}

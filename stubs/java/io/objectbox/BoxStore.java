/* Stand-in for ObjectBox's BoxStore. ObjectBox's native library exists for no Arm machine, so this is
   a small pure-Java store that keeps its records in memory: one record (property id -> value) per
   entity id, written by the generated cursors through Transaction and read back by Box. */
package io.objectbox;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicLong;

import io.objectbox.model.PropertyType;

/**
 * Unlike ObjectBox, which writes a database to disk, this store keeps everything in memory, so
 * every record is lost when the process ends.
 */
public class BoxStore {
    private final Map<Class<?>, EntityInfo<?>> entityInfos = new HashMap<>();
    private final Map<Class<?>, Box<?>> boxes = new HashMap<>();
    private final Map<Integer, TreeMap<Long, Map<Integer, Object>>> records = new HashMap<>();
    private final Map<Integer, Long> lastIds = new HashMap<>();
    private final AtomicLong cursorHandles = new AtomicLong();

    BoxStore(byte[] model, List<EntityInfo<?>> entities) {
        Map<String, Map<String, int[]>> modelEntities = readModel(model);
        for (EntityInfo<?> info : entities) {
            checkEntity(info, modelEntities.get(info.getDbName()));
            entityInfos.put(info.getEntityClass(), info);
            records.put(info.getEntityId(), new TreeMap<>());
            lastIds.put(info.getEntityId(), 0L);
        }
    }

    /** Per entity name: the model entity id under "", and per property name {type, id, flags}. */
    private static Map<String, Map<String, int[]>> readModel(byte[] model) {
        Map<String, Map<String, int[]>> entities = new HashMap<>();
        try {
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(model));
            for (int e = in.readInt(); e > 0; e--) {
                Map<String, int[]> properties = new HashMap<>();
                entities.put(in.readUTF(), properties);
                properties.put("", new int[]{in.readInt()});
                for (int p = in.readInt(); p > 0; p--) {
                    properties.put(in.readUTF(), new int[]{in.readInt(), in.readInt(), in.readInt()});
                }
            }
        } catch (IOException e) {
            throw new IllegalArgumentException("Bad model", e);
        }
        return entities;
    }

    /**
     * An entity or property that differs from the model throws here when the store is built,
     * rather than later when it is used.
     */
    private static void checkEntity(EntityInfo<?> info, Map<String, int[]> model) {
        if (model == null || model.get("")[0] != info.getEntityId()) {
            throw new IllegalStateException("Entity " + info.getDbName() + " does not match the model");
        }
        for (Property<?> property : info.getAllProperties()) {
            int[] p = model.get(property.dbName);
            if (p == null || p[0] != typeOf(property.type) || p[1] != property.id
                    || ((p[2] & 1) != 0) != property.isId || ((p[2] & 4) != 0) != property.type.isPrimitive()) {
                throw new IllegalStateException("Property " + info.getDbName() + "." + property.dbName + " does not match the model");
            }
        }
    }

    /**
     * Only int, long, String and Date properties are supported here, and any other type throws.
     */
    private static int typeOf(Class<?> type) {
        if (type == int.class || type == Integer.class) return PropertyType.Int;
        if (type == long.class || type == Long.class) return PropertyType.Long;
        if (type == String.class) return PropertyType.String;
        if (type == Date.class) return PropertyType.Date;
        throw new IllegalArgumentException("Unsupported property type " + type);
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> Box<T> boxFor(Class<T> entityClass) {
        Box<T> box = (Box<T>) boxes.get(entityClass);
        if (box == null) {
            box = new Box<>(this, entityInfo(entityClass));
            boxes.put(entityClass, box);
        }
        return box;
    }

    public Transaction beginTx() {
        return new Transaction(this);
    }

    @SuppressWarnings("unchecked")
    <T> EntityInfo<T> entityInfo(Class<T> entityClass) {
        EntityInfo<T> info = (EntityInfo<T>) entityInfos.get(entityClass);
        if (info == null) throw new IllegalArgumentException(entityClass + " is not an entity of this store");
        return info;
    }

    long newCursorHandle() {
        return cursorHandles.incrementAndGet();
    }

    /**
     * Each entity has its own counter that starts at 1. The apply method moves the counter forward
     * when a record is put with a larger explicit id.
     */
    synchronized long nextId(int entityId) {
        long id = lastIds.get(entityId) + 1;
        lastIds.put(entityId, id);
        return id;
    }

    /** Applies a transaction's writes; a null record removes the entry. */
    synchronized void apply(Map<Integer, Map<Long, Map<Integer, Object>>> writes) {
        for (Map.Entry<Integer, Map<Long, Map<Integer, Object>>> entity : writes.entrySet()) {
            TreeMap<Long, Map<Integer, Object>> stored = records.get(entity.getKey());
            for (Map.Entry<Long, Map<Integer, Object>> w : entity.getValue().entrySet()) {
                if (w.getValue() == null) {
                    stored.remove(w.getKey());
                } else {
                    stored.put(w.getKey(), w.getValue());
                    if (w.getKey() > lastIds.get(entity.getKey())) lastIds.put(entity.getKey(), w.getKey());
                }
            }
        }
    }

    synchronized Map<Integer, Object> read(int entityId, long id) {
        return records.get(entityId).get(id);
    }

    synchronized Map<Long, Map<Integer, Object>> readAll(int entityId) {
        return new TreeMap<>(records.get(entityId));
    }
}

/* Stand-in for ObjectBox's ModelBuilder (ObjectBox's native library exists for no Arm machine, so
   io.objectbox is a small pure-Java in-memory store): builds the model bytes that BoxStore checks the
   generated entity classes against. Only what generated MyObjectBox calls. */
package io.objectbox;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * ObjectBox's ModelBuilder encodes the model as a FlatBuffers table for its native core; this one
 * writes its own DataOutputStream layout, which only BoxStore here reads.
 */
public class ModelBuilder {
    private final ByteArrayOutputStream entityBytes = new ByteArrayOutputStream();
    private final DataOutputStream entityOut = new DataOutputStream(entityBytes);
    private int entityCount;
    private int maxEntityId;
    private long maxEntityUid;
    private int lastEntityId;
    private long lastEntityUid;

    public ModelBuilder lastEntityId(int id, long uid) {
        lastEntityId = id;
        lastEntityUid = uid;
        return this;
    }

    /** This store keeps no indexes. */
    public ModelBuilder lastIndexId(int id, long uid) {
        // ObjectBox only records the last index id; here any non-zero id throws, so a model that
        // has indexes cannot be built.
        if (id != 0) throw new IllegalStateException("Indexes are not supported");
        return this;
    }

    /** This store keeps no relations. */
    public ModelBuilder lastRelationId(int id, long uid) {
        // Relations are handled the same way: ObjectBox records the id, while this stub throws on
        // any non-zero id.
        if (id != 0) throw new IllegalStateException("Relations are not supported");
        return this;
    }

    public EntityBuilder entity(String name) {
        return new EntityBuilder(name);
    }

    /** Model bytes: entity count, then per entity its name, id and properties (name, type, id, flags). */
    public byte[] build() {
        if (lastEntityId != maxEntityId || lastEntityUid != maxEntityUid) {
            throw new IllegalStateException("lastEntityId " + lastEntityId + " is not the highest entity id " + maxEntityId);
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            new DataOutputStream(bytes).writeInt(entityCount);
            entityBytes.writeTo(bytes);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }

    public class EntityBuilder {
        private final String name;
        private final List<PropertyBuilder> properties = new ArrayList<>();
        private int id;
        private long uid;
        private int lastPropertyId;
        private long lastPropertyUid;

        EntityBuilder(String name) {
            this.name = name;
        }

        public EntityBuilder id(int id, long uid) {
            this.id = id;
            this.uid = uid;
            return this;
        }

        public EntityBuilder lastPropertyId(int id, long uid) {
            lastPropertyId = id;
            lastPropertyUid = uid;
            return this;
        }

        /** Entities are always made through their no-arg constructor here, so the flags are not kept. */
        public EntityBuilder flags(int flags) {
            return this;
        }

        public PropertyBuilder property(String name, int type) {
            PropertyBuilder property = new PropertyBuilder(name, type);
            properties.add(property);
            return property;
        }

        public ModelBuilder entityDone() {
            PropertyBuilder last = null;
            for (PropertyBuilder p : properties) {
                if (last == null || p.id > last.id) last = p;
            }
            if (last == null || last.id != lastPropertyId || last.uid != lastPropertyUid) {
                throw new IllegalStateException("lastPropertyId of " + name + " is not its highest property id");
            }
            if (id > maxEntityId) {
                maxEntityId = id;
                maxEntityUid = uid;
            }
            try {
                entityOut.writeUTF(name);
                entityOut.writeInt(id);
                entityOut.writeInt(properties.size());
                for (PropertyBuilder p : properties) {
                    entityOut.writeUTF(p.name);
                    entityOut.writeInt(p.type);
                    entityOut.writeInt(p.id);
                    entityOut.writeInt(p.flags);
                }
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            entityCount++;
            return ModelBuilder.this;
        }
    }

    public static class PropertyBuilder {
        private final String name;
        private final int type;
        private int id;
        private long uid;
        private int flags;

        PropertyBuilder(String name, int type) {
            this.name = name;
            this.type = type;
        }

        public PropertyBuilder id(int id, long uid) {
            this.id = id;
            this.uid = uid;
            return this;
        }

        /** 1 marks the id property, 4 a primitive (not-null) value. */
        public PropertyBuilder flags(int flags) {
            this.flags = flags;
            return this;
        }
    }
}

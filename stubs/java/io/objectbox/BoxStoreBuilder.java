/* Stand-in for ObjectBox's BoxStoreBuilder (pure-Java in-memory store, see BoxStore): only what the
   generated MyObjectBox and the app's store holder call. */
package io.objectbox;

import java.util.ArrayList;
import java.util.List;

public class BoxStoreBuilder {
    private final byte[] model;
    private final List<EntityInfo<?>> entities = new ArrayList<>();

    public BoxStoreBuilder(byte[] model) {
        this.model = model;
    }

    public void entity(EntityInfo<?> entityInfo) {
        entities.add(entityInfo);
    }

    /** The store lives in memory, so it takes no directory from the context. */
    public BoxStoreBuilder androidContext(Object context) {
        if (context == null) throw new NullPointerException("Context may not be null");
        return this;
    }

    public BoxStore build() {
        return new BoxStore(model, entities);
    }
}

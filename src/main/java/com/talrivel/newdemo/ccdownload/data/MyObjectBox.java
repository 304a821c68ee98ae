/*
 * Builds the ObjectBox store configuration for this package. getModel() serialises the
 * DownloadInfo schema into bytes, and builder() wraps those bytes in a BoxStoreBuilder registered
 * with DownloadInfo_.__INSTANCE. The entity and property IDs declared here must agree with those
 * used by DownloadInfo_ and DownloadInfoCursor.
 */
package com.talrivel.newdemo.ccdownload.data;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;
import io.objectbox.model.PropertyType;

public class MyObjectBox {

    public static BoxStoreBuilder builder() {
        BoxStoreBuilder builder = new BoxStoreBuilder(getModel());
        // Registering the entity info gives the store the cursor factory and property list for
        // DownloadInfo.
        builder.entity(DownloadInfo_.__INSTANCE);
        return builder;
    }

    private static byte[] getModel() {
        ModelBuilder modelBuilder = new ModelBuilder();
        // The last-ID values must equal the highest IDs declared below, with the same paired long
        // values: entity 1, and property 14 for subtitleNum. Index and relation are 0 because the
        // model declares neither.
        modelBuilder.lastEntityId(1, 4329873080701750097L);
        modelBuilder.lastIndexId(0, 0);
        modelBuilder.lastRelationId(0, 0);

        // DownloadInfo
        ModelBuilder.EntityBuilder entityBuilder;
        entityBuilder = modelBuilder.entity("DownloadInfo");
        entityBuilder.id(1, 4329873080701750097L).lastPropertyId(14, 2320430619841823855L);
        entityBuilder.flags(1);
        // Here id gets flags(5) and every primitive-typed property gets flags(4), while the String
        // and Date properties carry no flags.
        entityBuilder.property("id", PropertyType.Long).id(1, 3318446062581065698L).flags(5);
        entityBuilder.property("videoId", PropertyType.String).id(2, 8950596744596997595L);
        entityBuilder.property("title", PropertyType.String).id(3, 3086519683695171043L);
        entityBuilder.property("format", PropertyType.String).id(4, 71989844409591902L);
        entityBuilder.property("downloadMode", PropertyType.Int).id(5, 6132341411650727691L).flags(4);
        entityBuilder.property("videoCover", PropertyType.String).id(6, 8688980877510964037L);
        entityBuilder.property("start", PropertyType.Long).id(7, 1050483515204824398L).flags(4);
        entityBuilder.property("end", PropertyType.Long).id(8, 166466988673765183L).flags(4);
        entityBuilder.property("status", PropertyType.Int).id(9, 5150924057019174846L).flags(4);
        entityBuilder.property("createTime", PropertyType.Date).id(10, 4659366113435317991L);
        entityBuilder.property("definition", PropertyType.Int).id(11, 9159088099295121464L).flags(4);
        entityBuilder.property("firstSubtitleStatus", PropertyType.Int).id(12, 3170089503570295876L).flags(4);
        entityBuilder.property("secondSubtitleStatus", PropertyType.Int).id(13, 945550268785464031L).flags(4);
        entityBuilder.property("subtitleNum", PropertyType.Int).id(14, 2320430619841823855L).flags(4);
        entityBuilder.entityDone();

        // The resulting byte array is what builder() passes to the BoxStoreBuilder constructor.
        return modelBuilder.build();
    }
}

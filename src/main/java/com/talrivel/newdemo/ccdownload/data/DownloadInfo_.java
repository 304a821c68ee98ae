/*
 * Describes the DownloadInfo entity to ObjectBox. It gives the entity's names and entity ID, the
 * Property descriptors used by DownloadInfoCursor, the ID getter and the cursor factory. Each
 * Property pairs an ordinal position with a model property ID and a Java type. Those property IDs,
 * 1 to 14, must agree with the IDs in MyObjectBox.getModel(). The interface methods only return
 * these static fields, so the single shared __INSTANCE serves all callers.
 */
package com.talrivel.newdemo.ccdownload.data;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import java.util.Date;

/**
 * Properties for entity "DownloadInfo".
 */
public final class DownloadInfo_ implements EntityInfo<DownloadInfo> {

    public static final String __ENTITY_NAME = "DownloadInfo";
    public static final String __DB_NAME = "DownloadInfo";
    public static final int __ENTITY_ID = 1;
    public static final Class<DownloadInfo> __ENTITY_CLASS = DownloadInfo.class;
    public static final CursorFactory<DownloadInfo> __CURSOR_FACTORY = new DownloadInfoCursor.Factory();
    @Internal
    static final DownloadInfoIdGetter __ID_GETTER = new DownloadInfoIdGetter();
    /**
     * __INSTANCE must be declared before the Property fields, because each of them is built with
     * it. If the order were swapped, static initialisation would hand them null.
     */
    public static final DownloadInfo_ __INSTANCE = new DownloadInfo_();

    /**
     * The arguments are the owning entity info, the ordinal, the model property ID, the Java type
     * and the name. For example, title is ordinal 2 with property ID 3. Only id passes true, which
     * marks it as the ID property.
     */
    public static final Property<DownloadInfo> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    public static final Property<DownloadInfo> videoId = new Property<>(__INSTANCE, 1, 2, String.class, "videoId");
    public static final Property<DownloadInfo> title = new Property<>(__INSTANCE, 2, 3, String.class, "title");
    public static final Property<DownloadInfo> format = new Property<>(__INSTANCE, 3, 4, String.class, "format");
    public static final Property<DownloadInfo> downloadMode = new Property<>(__INSTANCE, 4, 5, int.class, "downloadMode");
    public static final Property<DownloadInfo> videoCover = new Property<>(__INSTANCE, 5, 6, String.class, "videoCover");
    public static final Property<DownloadInfo> start = new Property<>(__INSTANCE, 6, 7, long.class, "start");
    public static final Property<DownloadInfo> end = new Property<>(__INSTANCE, 7, 8, long.class, "end");
    public static final Property<DownloadInfo> status = new Property<>(__INSTANCE, 8, 9, int.class, "status");
    /**
     * createTime is declared as a Date here, while DownloadInfoCursor stores it as a long of
     * milliseconds.
     */
    public static final Property<DownloadInfo> createTime = new Property<>(__INSTANCE, 9, 10, Date.class, "createTime");
    public static final Property<DownloadInfo> definition = new Property<>(__INSTANCE, 10, 11, int.class, "definition");
    public static final Property<DownloadInfo> firstSubtitleStatus = new Property<>(__INSTANCE, 11, 12, int.class, "firstSubtitleStatus");
    public static final Property<DownloadInfo> secondSubtitleStatus = new Property<>(__INSTANCE, 12, 13, int.class, "secondSubtitleStatus");
    public static final Property<DownloadInfo> subtitleNum = new Property<>(__INSTANCE, 13, 14, int.class, "subtitleNum");

    /**
     * The properties are listed in ordinal order, so each one's index in this array equals its
     * ordinal argument. Keep that order when adding a property.
     */
    public final static Property<DownloadInfo>[] __ALL_PROPERTIES = new Property[]{
            id,
            videoId,
            title,
            format,
            downloadMode,
            videoCover,
            start,
            end,
            status,
            createTime,
            definition,
            firstSubtitleStatus,
            secondSubtitleStatus,
            subtitleNum
    };
    /**
     * id is also the first entry of __ALL_PROPERTIES.
     */
    public final static Property<DownloadInfo> __ID_PROPERTY = id;

    @Override
    public Class<DownloadInfo> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Property<DownloadInfo>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<DownloadInfo> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<DownloadInfo> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<DownloadInfo> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Internal
    static final class DownloadInfoIdGetter implements IdGetter<DownloadInfo> {
        @Override
        public long getId(DownloadInfo object) {
            return object.getId();
        }
    }

}

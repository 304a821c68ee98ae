/*
 * Writes DownloadInfo entities into the ObjectBox store by handing each property value to the
 * native cursor under its numeric property ID, and reads IDs through the getter it shares with
 * DownloadInfo_. The property IDs are copied from DownloadInfo_ once, when the class loads, so
 * they must match the model that MyObjectBox builds. Factory lets the store create one of these
 * cursors for a given transaction.
 */
package com.talrivel.newdemo.ccdownload.data;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

import java.util.Date;

public final class DownloadInfoCursor extends Cursor<DownloadInfo> {
    /**
     * This is the same getter instance as DownloadInfo_.__ID_GETTER, so ID lookup behaves the same
     * from either class.
     */
    private final static DownloadInfo_.DownloadInfoIdGetter ID_GETTER =
            DownloadInfo_.__ID_GETTER;
    /**
     * These are model property IDs, not ordinals: videoId is 2, while subtitleNum is 14.
     */
    private final static int __ID_videoId = DownloadInfo_.videoId.id;
    private final static int __ID_title = DownloadInfo_.title.id;
    private final static int __ID_format = DownloadInfo_.format.id;
    private final static int __ID_downloadMode = DownloadInfo_.downloadMode.id;
    private final static int __ID_videoCover = DownloadInfo_.videoCover.id;
    private final static int __ID_start = DownloadInfo_.start.id;
    private final static int __ID_end = DownloadInfo_.end.id;
    private final static int __ID_status = DownloadInfo_.status.id;
    private final static int __ID_createTime = DownloadInfo_.createTime.id;
    private final static int __ID_definition = DownloadInfo_.definition.id;
    private final static int __ID_firstSubtitleStatus = DownloadInfo_.firstSubtitleStatus.id;
    private final static int __ID_secondSubtitleStatus = DownloadInfo_.secondSubtitleStatus.id;
    private final static int __ID_subtitleNum = DownloadInfo_.subtitleNum.id;

    public DownloadInfoCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, DownloadInfo_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(DownloadInfo entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an entity into the box and writes the resulting ID back to it.
     *
     * @return the ID of the entity put
     */
    @Override
    public final long put(DownloadInfo entity) {
        // A null string gets property ID 0 instead of its real ID, so nothing is written for that
        // property. For example, a null title sends 0 along with the null value.
        String videoId = entity.getVideoId();
        int __id1 = videoId != null ? __ID_videoId : 0;
        String title = entity.getTitle();
        int __id2 = title != null ? __ID_title : 0;
        String format = entity.getFormat();
        int __id3 = format != null ? __ID_format : 0;
        String videoCover = entity.getVideoCover();
        int __id6 = videoCover != null ? __ID_videoCover : 0;

        // The three collect calls make up one put and must run in this order. Only the last call
        // carries the entity's current ID and returns the ID the store assigned.
        collect400000(cursor, 0, 1,
                __id1, videoId, __id2, title,
                __id3, format, __id6, videoCover);

        // createTime is stored as epoch milliseconds from getTime(). When it is null, both its ID
        // and its value are 0, so getTime() is never called on null.
        Date createTime = entity.getCreateTime();
        int __id4 = createTime != null ? __ID_createTime : 0;
        // The string slots and the trailing numeric slots that this entity does not use are padded
        // with ID 0, so they write nothing.
        collect313311(cursor, 0, 0, 0, null, 0, null, 0, null, 0, null,
                __ID_start, entity.getStart(), __ID_end, entity.getEnd(), __id4, __id4 != 0 ? createTime.getTime() : 0, __ID_downloadMode, entity.getDownloadMode(),
                __ID_status, entity.getStatus(), __ID_definition, entity.getDefinition(), 0, 0, 0, 0);

        long __assignedId = collect004000(cursor, entity.getId(), 2,
                __ID_firstSubtitleStatus, entity.getFirstSubtitleStatus(), __ID_secondSubtitleStatus, entity.getSecondSubtitleStatus(), __ID_subtitleNum, entity.getSubtitleNum(),
                0, 0);
        // The ID from the store is written back into the entity before it is returned to the
        // caller.
        entity.setId(__assignedId);
        return __assignedId;
    }

    @Internal
    static final class Factory implements CursorFactory<DownloadInfo> {
        @Override
        public Cursor<DownloadInfo> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new DownloadInfoCursor(tx, cursor, boxStore);
        }
    }
}

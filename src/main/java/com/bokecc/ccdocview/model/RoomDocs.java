/*
 * Holds a room's converted documents; DocUtil appends to the live list that getDoneDocs returns.
 */
package com.bokecc.ccdocview.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 房间的文档列表（转换完成的文档）
 */
public class RoomDocs {
    private final List<DocInfo> doneDocs = new ArrayList<>();

    public List<DocInfo> getDoneDocs() {
        return doneDocs;
    }
}

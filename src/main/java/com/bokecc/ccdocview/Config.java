/*
 * Holds the document-service endpoints as package-level strings; OKHttpUtil passes each request
 * URL through resolve before parsing it.
 */
package com.bokecc.ccdocview;

import com.bokecc.sskt.base.common.network.NetConfig;

/**
 * 文档服务地址
 */
public class Config {
    static String ROOM_DOCS = "https://docs.example/api/room/docs";
    static String DELETE_ROOM_DOCS = "https://docs.example/api/room/doc/delete";

    /**
     * 代码写的文档主机（docs.example、view.docs.example）在设置了本机替身服务（cc.api.base）时改发到替身
     */
    public static String resolve(String url) {
        return NetConfig.local(url);
    }
}

/*
 * Describes one request for OKHttpUtil: a URL, a method code and parameters sent either as form
 * fields or as a query string, assembled through OKHttpOptionsBuilder.
 */
package com.bokecc.ccdocview.net;

import java.util.HashMap;
import java.util.Map;

/**
 * 请求地址、方法（1 为表单 POST，其他为 GET）与参数
 */
public class OKHttpOptions {
    final int method;
    final String url;
    final Map<String, Object> params;

    private OKHttpOptions(OKHttpOptionsBuilder b) {
        method = b.method;
        url = b.url;
        // The map is shared, not copied, so later changes the caller makes to it show up in this
        // request.
        params = b.params;
    }

    public static class OKHttpOptionsBuilder {
        /**
         * Defaults to 0, so a builder with no method set produces a GET.
         */
        private int method;
        private String url;
        /**
         * Starts empty, so OKHttpUtil can iterate params even when params() is never called.
         */
        private Map<String, Object> params = new HashMap<>();

        public OKHttpOptionsBuilder method(int method) {
            this.method = method;
            return this;
        }

        public OKHttpOptionsBuilder url(String url) {
            this.url = url;
            return this;
        }

        public OKHttpOptionsBuilder params(Map<String, Object> params) {
            this.params = params;
            return this;
        }

        public OKHttpOptions build() {
            return new OKHttpOptions(this);
        }
    }
}

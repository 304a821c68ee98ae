/*
 * Holds a path and a params map for EasyOKHttp.createCall, built through its nested builder.
 */
package com.bokecc.sskt.base.common.network.net;

import java.util.HashMap;
import java.util.Map;

/**
 * 请求路径与表单参数
 */
public class EasyOptions {
    final String path;
    final Map<String, Object> params;

    private EasyOptions(OKHttpOptionsBuilder b) {
        path = b.path;
        params = b.params;
    }

    public static class OKHttpOptionsBuilder {
        /**
         * path defaults to empty and params to a new HashMap, so an unconfigured builder produces
         * no form fields.
         */
        private String path = "";
        private Map<String, Object> params = new HashMap<>();

        public OKHttpOptionsBuilder path(String path) {
            this.path = path;
            return this;
        }

        public OKHttpOptionsBuilder params(Map<String, Object> params) {
            // The map is kept by reference. Passing null makes createCall throw
            // NullPointerException when it iterates the entries.
            this.params = params;
            return this;
        }

        public EasyOptions build() {
            return new EasyOptions(this);
        }
    }
}

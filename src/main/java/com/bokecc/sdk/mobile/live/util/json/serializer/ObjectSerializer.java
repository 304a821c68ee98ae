/*
 * Contract for writing one object as JSON into a JSONSerializer, given its field name, declared
 * type and feature flags.
 */
package com.bokecc.sdk.mobile.live.util.json.serializer;

import java.io.IOException;
import java.lang.reflect.Type;

/**
 * 把一种类型的对象写成 JSON
 */
public interface ObjectSerializer {
    void write(JSONSerializer serializer, Object object, Object fieldName, Type fieldType, int features) throws IOException;
}

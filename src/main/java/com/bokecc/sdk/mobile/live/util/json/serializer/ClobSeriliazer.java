/*
 * Serializes a java.sql.Clob as a JSON string by reading its whole character stream into memory
 * and writing it through the serializer in one call. A null object becomes JSON null, and the
 * shared instance holds no state.
 */
package com.bokecc.sdk.mobile.live.util.json.serializer;

import com.bokecc.sdk.mobile.live.util.json.CCJSONException;

import java.io.IOException;
import java.io.Reader;
import java.lang.reflect.Type;
import java.sql.Clob;
import java.sql.SQLException;

public class ClobSeriliazer implements ObjectSerializer {
    public static final ClobSeriliazer instance = new ClobSeriliazer();

    @Override
    public void write(JSONSerializer serializer, Object object, Object fieldName, Type fieldType, int features) throws IOException {
        try {
            if (object == null) {
                serializer.writeNull();
                return;
            }
            Clob clob = (Clob) object;
            // getCharacterStream may throw SQLException, which the outer catch rethrows as
            // IOException.
            Reader is = clob.getCharacterStream();
            StringBuilder buf = new StringBuilder();
            try {
                char[] chars = new char[2048];
                for (;;) {
                    // Reads up to 2048 chars per pass until read returns a negative count, so a
                    // 5000-char clob takes three reads: 2048, 2048 and 904.
                    int len = is.read(chars, 0, chars.length);
                    if (len < 0) {
                        break;
                    }
                    buf.append(chars, 0, len);
                }
            } catch (Exception e2) {
                // Any read error stops here with CCJSONException, and nothing is written.
                throw new CCJSONException("read string from reader error", e2);
            }
            String text = buf.toString();
            is.close();
            serializer.write(text);
        } catch (SQLException e) {
            throw new IOException("write clob error", e);
        }
    }
}

// Stand-in for the app's backend (form, erp and kobe APIs), written for this project's tests and its start command.
package com.fenrivel.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Collection;

/** Small helpers to build the JSON replies. */
public final class Json {
    private Json() {}

    /** An ordered object from key, value pairs: obj("a", 1, "b", "x"). */
    public static JSONObject obj(Object... keyValues) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i + 1 < keyValues.length; i += 2) o.put((String) keyValues[i], keyValues[i + 1]);
        return o;
    }

    public static JSONArray arr(Collection<?> items) {
        return new JSONArray(new java.util.ArrayList<Object>(items));
    }

    public static JSONArray arr(Object... items) {
        return new JSONArray(java.util.Arrays.asList(items));
    }

    /** Money as the app shows it: "1234.50". */
    public static String money(BigDecimal amount) {
        return amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** A value of r / a kobe body as text, whatever JSON type fastjson gave it ("" for null). */
    public static String text(Object value) {
        if (value == null) return "";
        if (value instanceof String) return (String) value;
        if (value instanceof BigDecimal) return ((BigDecimal) value).toPlainString();
        if (value instanceof Number || value instanceof Boolean) return value.toString();
        return com.alibaba.fastjson.JSON.toJSONString(value);
    }
}

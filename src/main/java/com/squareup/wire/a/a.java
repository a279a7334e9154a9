package com.squareup.wire.a;

import com.squareup.wire.ProtoAdapter;

import java.util.List;

/**
 * 工具类
 */
public final class a {

    /**
     * Replaces each element in place with the adapter's redacted form; the list must be mutable
     * and keeps its size and order.
     */
    public static <T> void a(List<T> list, ProtoAdapter<T> adapter) {
        for (int i = 0; i < list.size(); ++i) {
            list.set(i, adapter.redact(list.get(i)));
        }
    }

    /**
     * Null-safe equality: true when both are null or the same reference, false when only the first
     * is null.
     */
    public static boolean equals(Object first, Object second) {
        return first == second || first != null && first.equals(second);
    }
}

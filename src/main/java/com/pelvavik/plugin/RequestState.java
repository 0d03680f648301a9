/*
 * Holds report flags: one shared int plus optional per-type flags, where an unset type or a
 * missing array reads as 0.
 */
package com.pelvavik.plugin;

import android.util.SparseArray;

/**
 * 请求状态：已上报的标志
 */
public class RequestState {
    public int flags;
    public SparseArray<Integer> flagsByType;

    public int getFlags(int type) {
        return flagsByType == null ? 0 : flagsByType.get(type, 0);
    }
}

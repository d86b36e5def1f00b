/*
 * Stand-in for OkGo 3's transfer progress (see com.lzy.okgo.OkGo): fraction is from 0 to 1.
 */
package com.lzy.okgo.model;

public class Progress {
    public float fraction;
    public long currentSize;
    public long totalSize;
}

/*
 * Holds a code, a size and a name, all set only through the three-argument constructor.
 */
package com.weltelin.www.wechat;

public class Record {
    private int code;
    private int size;
    private String name;
    public Record(int code, int size, String name) {
        this.code = code;
        this.size = size;
        this.name = name;
    }

    public Record() {

    }
}

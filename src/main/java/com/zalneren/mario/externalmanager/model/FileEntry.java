/*
 * One storage volume: its root path, kept as the entry's name, and its mount state as Environment
 * reports it.
 */
package com.zalneren.mario.externalmanager.model;

public class FileEntry {
    private final String name;
    private final String state;

    public FileEntry(String name, String state) {
        this.name = name;
        this.state = state;
    }

    public String getName() {
        return name;
    }

    public String getState() {
        return state;
    }
}

/*
 * Wraps a RandomAccessFile opened read-write on the given path, creating any missing parent
 * directories first so that opening does not fail for lack of them. Callers seek to a position,
 * write bytes there and finally close the file.
 */
package com.zalneren.mario.download.rpc;

import com.zalneren.mario.base.utils.PathUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

public class TaskFile {
    private String path;
    private RandomAccessFile file;

    public TaskFile(String filename) throws FileNotFoundException {
        this.path = filename;
        this.ensureParentDir(this.path);
        this.file = new RandomAccessFile(this.path, "rw");
    }

    private void ensureParentDir(String filename) {
        String parent = PathUtils.getParentPath(filename);
        File dir = new File(parent);
        if(!dir.exists()) {
            dir.mkdirs();
        }

    }

    /**
     * Close errors are printed and swallowed, so close never throws IOException.
     */
    public synchronized void close() {
        try {
            this.file.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    public void seek(long position) throws IOException {
        this.file.seek(position);
    }

    public void write(byte[] buffer, int offset, int count) throws IOException {
        this.file.write(buffer, offset, count);
    }
}

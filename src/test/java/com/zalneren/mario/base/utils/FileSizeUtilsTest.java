/*
 * Size conversion (store megabytes to bytes, bytes to megabytes) and size display by unit.
 */
package com.zalneren.mario.base.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class FileSizeUtilsTest {

    @Test
    public void convertsMegabytesAndBytes() {
        assertEquals(1572864L, FileSizeUtils.toBytes(1.5f));
        assertEquals("1.50", FileSizeUtils.toMegabytes(1572864L));
    }

    @Test
    public void formatsInTheLargestUnitAtLeastOne() {
        assertEquals("1023 B", FileSizeUtils.formatSize(1023L));
        assertEquals("1.0 KB", FileSizeUtils.formatSize(1024L));
        assertEquals("1.5 MB", FileSizeUtils.formatSize(1.5f));
        assertEquals("2.0 GB", FileSizeUtils.formatSize(2048f));
    }
}

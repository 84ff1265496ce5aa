/*
 * A slice holds the asked range and keeps it when the source list changes afterwards.
 */
package com.zalneren.mario.base.utils;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class ListSlicerTest {

    @Test
    public void slicesACopyOfTheRange() {
        List<String> source = new ArrayList<>(Arrays.asList("a", "b", "c", "d"));
        List<String> slice = new ListSlicer<String>().slice(source, 1, 3);
        source.clear();
        assertEquals(Arrays.asList("b", "c"), slice);
    }
}

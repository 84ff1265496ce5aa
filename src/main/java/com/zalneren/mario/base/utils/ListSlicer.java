/*
 * Copies one run of a list, so a screen row keeps its items when the source list changes.
 */
package com.zalneren.mario.base.utils;

import java.util.ArrayList;
import java.util.List;

public class ListSlicer<T> {

    /** The items from fromIndex up to, not including, toIndex, in a new list. */
    public List<T> slice(List<T> list, int fromIndex, int toIndex) {
        return new ArrayList<T>(list.subList(fromIndex, toIndex));
    }
}

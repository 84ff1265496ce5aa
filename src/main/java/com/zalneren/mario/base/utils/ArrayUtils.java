/*
 * Array lookups.
 */
package com.zalneren.mario.base.utils;

/**
 * Linear scan for a value in an int array. An empty array gives false, and a null array throws.
 */
public final class ArrayUtils {
    private ArrayUtils() {
    }

    public static boolean contains(int[] array, int value) {
        for (int item : array) {
            if (item == value) {
                return true;
            }
        }
        return false;
    }
}

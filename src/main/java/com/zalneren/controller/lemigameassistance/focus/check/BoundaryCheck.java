/*
 * Declares two queries for whether a next and a previous item exist.
 */
package com.zalneren.controller.lemigameassistance.focus.check;

public interface BoundaryCheck {
    boolean hasNext();

    boolean hasPrevious();
}

package com.zalneren.controller.lemigameassistance.focus.navigation;

import android.view.View;

/**
 * Handles focus requests at the leading or trailing end of a list.
 */
public interface FocusBoundaryHandler {

    /**
     * @param focusedView The view that currently has focus.
     * @return {@code true} if the focus request is consumed; {@code false} otherwise.
     */
    boolean handleFocus(View focusedView);

    /**
     * Request focus on the left most in the list
     */
    void focusLeadingItem();

    /**
     * Request focus on the right most in the list
     */
    void focusTrailingItem();

    /**
     * Requests focus on the stored focus position.
     */
    void restoreLastFocus();

}

/*
 * Four-direction focus movement over list items. Each can-check takes the focused view, and each
 * move takes the index that getFocusIndex returns for that view.
 */
package com.zalneren.controller.lemigameassistance.focus.navigation;

import android.view.View;

public interface FocusNavigator {

    int getFocusIndex(View focusedView);

    void focusDown(int focusIndex);

    boolean canFocusDown(View focusedView);

    void focusRight(int focusIndex);

    boolean canFocusRight(View focusedView);

    void focusUp(int focusIndex);

    boolean canFocusUp(View focusedView);

    void focusLeft(int focusIndex);

    boolean canFocusLeft(View focusedView);
}

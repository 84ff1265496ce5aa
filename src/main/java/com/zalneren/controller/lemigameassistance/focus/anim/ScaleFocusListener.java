/*
 * Focus listener that ties one view to its ScaleAnimHelper. On focus it plays the enlarge
 * animation and raises an ancestor, or marks the helper PENDING if the view has no size yet. On
 * blur it clears PENDING and plays the shrink animation.
 */
package com.zalneren.controller.lemigameassistance.focus.anim;

import android.view.View;

import com.zalneren.controller.lemigameassistance.focus.util.FocusHelper;

class ScaleFocusListener implements View.OnFocusChangeListener {

    final View view;
    final ScaleAnimHelper helper;

    ScaleFocusListener(ScaleAnimHelper helper, View view) {
        this.helper=helper;
        this.view = view;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            if (helper.focusInAnim != null) {
                // view需要布局后才能开始动画
                if (FocusHelper.isLaidOut(view)) {
                    view.startAnimation(helper.focusInAnim);
                    helper.bringAncestorToFront(view, helper.depth);
                } else {
                    // Sets the flag under the helper's lock, so a concurrent playPendingAnimation
                    // sees it consistently and later runs the deferred animation.
                    synchronized(helper.lock) {
                        helper.status = AnimStatus.PENDING;
                    }
                }
            }
        } else if (helper.focusOutAnim != null) {
            // A focus lost before layout drops the deferred enlarge animation.
            synchronized(helper.lock) {
                helper.status = AnimStatus.NONE;
            }
            view.startAnimation(helper.focusOutAnim);
        }
    }

}

/*
 * Creates paired scale animations from XML attributes and plays them on focus changes. Gaining
 * focus scales a view up around its centre and raises an ancestor to the front; losing focus
 * scales it back to 1. When focus arrives before the view has a size, ScaleFocusListener sets
 * status to PENDING, and playPendingAnimation must be called after layout to run it. status is
 * shared with the listener and guarded by lock.
 */
package com.zalneren.controller.lemigameassistance.focus.anim;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.zalneren.controller.lemigameassistance.R;
import com.zalneren.controller.lemigameassistance.focus.util.FocusHelper;

/**
 * 提供缩放动画，实现聚焦时显示动画，失焦时消除动画。
 */
public class ScaleAnimHelper {

    Animation focusInAnim;
    Animation focusOutAnim;
    int depth;

    AnimStatus status=AnimStatus.NONE;
    final byte[] lock=new byte[]{};

    public ScaleAnimHelper(Context context, AttributeSet attrs) {
        // 深度
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.InnerScaleImageView);
        // Sets how many parents up from the view are raised on focus; 0 raises the view itself.
        depth = ta.getInteger(R.styleable.InnerScaleImageView_needBringToFrontParentTreeIndex, 0);

        // 动画从1缩放到指定比例
        TypedArray scaleTa = context.obtainStyledAttributes(attrs, R.styleable.ScaleView);
        float scaleX = scaleTa.getFloat(R.styleable.ScaleView_scaleInX, 1.1f);
        float scaleY = scaleTa.getFloat(R.styleable.ScaleView_scaleInY, 1.1f);
        // Pivots at 0.5 of the view's own size, so scaling stays centred. The 1.1 defaults enlarge
        // by 10 percent.
        focusInAnim = new ScaleAnimation(1, scaleX, 1, scaleY, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        focusInAnim.setDuration(250);
        // fillAfter keeps the enlarged size after the 250 ms animation ends instead of snapping
        // back.
        focusInAnim.setFillAfter(true);

        // 动画从指定比例缩放到1
        focusOutAnim = new ScaleAnimation(scaleX, 1, scaleY, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        focusOutAnim.setDuration(250);
        focusOutAnim.setFillAfter(true);

        ta.recycle();
        scaleTa.recycle();
    }

    public void setupFocusListener(View view){
        if(view!=null){
            view.setOnFocusChangeListener(new ScaleFocusListener(this,view));
        }
    }

    /**
     * 将对应深度层级的祖先容器移动到集合的最上层
     */
    public void bringAncestorToFront(final View current, int depth) {
        View parent = FocusHelper.getAncestor(current, depth);
        if (parent != null) {
            // bringToFront changes drawing order among the ancestor's siblings; invalidating the
            // ancestor's own parent redraws them in the new order.
            parent.bringToFront();
            ViewParent viewParent = parent.getParent();
            if (viewParent instanceof View) {
                ((View) viewParent).invalidate();
            }
        }
    }

    public void playPendingAnimation(View view) {
        synchronized(lock){
            // Runs only when a focus change was deferred and the view now has non-zero width and
            // height. Resetting to NONE makes the deferred animation play once.
            if (status == AnimStatus.PENDING && FocusHelper.isLaidOut(view)) {
                view.startAnimation(focusInAnim);
                bringAncestorToFront(view, depth);
                status = AnimStatus.NONE;
            }
        }
    }
}

/*
 * Records scroll requests in four directions and replays them later on a RecyclerView. The request
 * methods only set flags; applyPendingScroll consumes each set flag and issues a one-pixel
 * smoothScrollBy that way. Every read and write goes through one lock, so requests and the apply
 * call may come from different threads.
 */
package com.zalneren.controller.lemigameassistance.focus.anim;

import android.support.v7.widget.RecyclerView;

public class ScrollRequestState {
    private boolean scrollDownPending = false;
    private boolean scrollUpPending = false;
    private boolean scrollRightPending = false;
    private boolean scrollLeftPending = false;
    private final byte[] lock=new byte[]{};

    public void applyPendingScroll(RecyclerView recyclerView) {
        synchronized(lock){
            // Each flag is cleared before scrolling, so a request is applied once. Repeated
            // requests before an apply collapse into one, and if both down and up are set, both
            // one-pixel scrolls are issued.
            if (scrollDownPending) {
                scrollDownPending = false;
                recyclerView.smoothScrollBy(0, 1);
            }
            if (scrollUpPending) {
                scrollUpPending = false;
                recyclerView.smoothScrollBy(0, -1);
            }
            if (scrollRightPending) {
                scrollRightPending = false;
                recyclerView.smoothScrollBy(1, 0);
            }
            if (scrollLeftPending) {
                scrollLeftPending = false;
                recyclerView.smoothScrollBy(-1, 0);
            }
        }
    }

    public void requestScrollDown(){
        synchronized(lock){
            scrollDownPending=true;
        }
    }

    public void requestScrollUp(){
        synchronized(lock){
            scrollUpPending=true;
        }
    }

    public void requestScrollRight(){
        synchronized(lock){
            scrollRightPending=true;
        }

    }
    public void requestScrollLeft(){
        synchronized(lock){
            scrollLeftPending=true;
        }

    }

    /**
     * True while an up or down request waits for applyPendingScroll.
     */
    public boolean hasPendingVertical() {
        synchronized(lock){
            return scrollDownPending || scrollUpPending;
        }

    }
    /**
     * True while a left or right request waits for applyPendingScroll.
     */
    public boolean hasPendingHorizontal() {
        synchronized(lock){
            return scrollLeftPending || scrollRightPending;
        }
    }

}

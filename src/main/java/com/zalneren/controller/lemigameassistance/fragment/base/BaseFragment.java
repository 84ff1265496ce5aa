/*
 * Inflates the layout once and keeps it when the view is recreated. onActivityCreated then gives
 * the kept view to initView and marks the fragment ready.
 */
package com.zalneren.controller.lemigameassistance.fragment.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseFragment extends Fragment{

    protected View rootView;

    /**
     * Becomes true only after initView has run on a non-null rootView. The loading code checks
     * this flag before loading.
     */
    protected boolean activityCreated;

    protected abstract int getLayoutId();

    protected abstract void initView(View root, Bundle savedInstanceState);

    public boolean onKey(int keyCode, KeyEvent event) {
        return false;
    }

    /**
     * Entry point of the remote's key-downs that the host activity hands on; onKey handles them.
     */
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        return onKey(keyCode, event);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (rootView != null) {
            this.initView(rootView, savedInstanceState);
            activityCreated = true;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (null == rootView) {
            rootView = inflater.inflate(getLayoutId(), container, false);
        } else {
            // A reused view may still be attached to its old container, so it is detached before
            // it is returned to a new one.
            ViewGroup p = (ViewGroup) rootView.getParent();
            if (null != p)
                p.removeView(rootView);
        }
        return rootView;
    }
}

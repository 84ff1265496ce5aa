/*
 * Shows a static about screen. It supplies only its layout resource and leaves initView empty, so
 * nothing is bound or loaded.
 */
package com.zalneren.controller.lemigameassistance.fragment;

import android.os.Bundle;
import android.view.View;

import com.zalneren.controller.lemigameassistance.R;
import com.zalneren.controller.lemigameassistance.fragment.base.BaseFragment;

public class AboutFragment extends BaseFragment{
    @Override
    protected int getLayoutId() {
        return R.layout.about_fragment;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {

    }

}

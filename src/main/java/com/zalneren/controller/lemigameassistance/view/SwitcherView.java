/*
 * The switch of a settings row, drawn through the state_switcher_* drawable states of its Action.
 * A CLEAN switch starts CleanManager's clean on a click and shows CLEAN_OFF until
 * SwitcherCleanListener hears the result. An EXTERNAL_SD_CARD switch starts the card's use, or
 * asks SDCardManager to stop it (its stop dialog), and SwitcherSdCardListener shows ON or OFF as
 * the card's use changes. The listeners are held here, since the managers keep weak references.
 */
package com.zalneren.controller.lemigameassistance.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.zalneren.controller.lemigameassistance.R;
import com.zalneren.controller.lemigameassistance.manager.CleanManager;
import com.zalneren.controller.lemigameassistance.manager.SDCardManager;

public class SwitcherView extends ImageView {

    public enum SwitcherType {
        CLEAN, EXTERNAL_SD_CARD
    }

    public enum Action {
        ON(R.attr.state_switcher_on), OFF(R.attr.state_switcher_off),
        CLEAN_ON(R.attr.state_switcher_clean_on), CLEAN_OFF(R.attr.state_switcher_clean_off);

        final int[] drawableState;

        Action(int state) {
            drawableState = new int[]{state};
        }
    }

    SwitcherType switcherType;

    private Action action = Action.OFF;

    private final CleanManager.CleanListener cleanListener = new SwitcherCleanListener(this);

    private final SDCardManager.SDCardListener sdCardListener = new SwitcherSdCardListener(this);

    public SwitcherView(Context context) {
        this(context, null);
    }

    public SwitcherView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new SwitcherClickListener(this));
    }

    public void setSwitcherType(SwitcherType type) {
        switcherType = type;
        if (type == SwitcherType.CLEAN) {
            CleanManager.getInstance().addListener(cleanListener);
            setAction(Action.CLEAN_ON);
        } else {
            SDCardManager.getInstance().addListener(sdCardListener);
            setAction(SDCardManager.getInstance().isInUse() ? Action.ON : Action.OFF);
        }
    }

    void setAction(Action newAction) {
        action = newAction;
        refreshDrawableState();
    }

    /**
     * A click while a clean runs (CLEAN_OFF) does nothing.
     */
    void toggle() {
        if (switcherType == SwitcherType.CLEAN) {
            if (action == Action.CLEAN_ON) {
                setAction(Action.CLEAN_OFF);
                CleanManager.getInstance().startClean();
            }
        } else if (switcherType == SwitcherType.EXTERNAL_SD_CARD) {
            if (action == Action.ON) {
                SDCardManager.getInstance().stop(getContext());
            } else {
                SDCardManager.getInstance().start(getContext());
            }
        }
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        // Called by the super constructor, before the field is set.
        if (action != null) {
            mergeDrawableStates(drawableState, action.drawableState);
        }
        return drawableState;
    }
}

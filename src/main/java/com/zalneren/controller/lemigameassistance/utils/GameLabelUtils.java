/*
 * Formats a game's label text and toggles small indicator views from numeric game attributes.
 * buildGameTags joins category names with mode strings. updateModeIcons reads a three-bit mask.
 * setInstalledVisibility asks AppManager whether a package is installed.
 */
package com.zalneren.controller.lemigameassistance.utils;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.zalneren.controller.lemigameassistance.R;
import com.zalneren.controller.lemigameassistance.model.CategoryModel;
import com.zalneren.mario.appmanager.AppManager;
import com.zalneren.mario.base.utils.ResourceUtils;

import java.util.List;

public class GameLabelUtils {

    /**
     * Category names come first, then the play-mode string, then an optional person-mode string,
     * all joined by " | ". For example, tags named "RPG" and "Action" with play mode 2 and person
     * mode 3 give "RPG | Action | " + online string + " | " + many string. A null or empty list
     * adds no names, and entries with empty names are skipped.
     */
    public static String buildGameTags(int gamePlayMode,int gamePersonMode,List<CategoryModel> tags){
        StringBuilder builder = new StringBuilder();
        if(tags != null && tags.size() >0){
            for(CategoryModel e:tags){
                if(!TextUtils.isEmpty(e.getName())){
                    builder.append(e.getName()).append(" | ");
                }
            }
        }
        // Any play mode other than 2 falls to the single-player string.
        int playModeResId = gamePlayMode == 2 ?
                R.string.game_playmode_online : R.string.game_playmode_single;
        builder.append(ResourceUtils.getString(playModeResId));
        // Person modes other than 2 and 3 add nothing, so the label ends with the play mode.
        if(gamePersonMode == 2){
            builder.append(" | ").append(ResourceUtils.getString(R.string.game_personmode_double));
        }
        else if(gamePersonMode == 3){
            builder.append(" | ").append(ResourceUtils.getString(R.string.game_personmode_many));
        }
        return builder.toString();
    }

    public static void updateModeIcons(int operationMode, ImageView joystickIcon, ImageView controlPanelIcon, ImageView mouseIcon) {
        // Values outside the three flag bits fall back to the first flag only
        if (operationMode < 0 || operationMode > 7) {
            operationMode = 1;
        }

        // Each bit drives one view independently. For example, operationMode 5 (binary 101) shows
        // the joystick and mouse icons and hides the control panel icon.
        if ((operationMode & 1) != 0) {
            joystickIcon.setVisibility(View.VISIBLE);
        } else {
            joystickIcon.setVisibility(View.GONE);
        }

        if ((operationMode & 2) != 0) {
            controlPanelIcon.setVisibility(View.VISIBLE);
        } else {
            controlPanelIcon.setVisibility(View.GONE);
        }

        if ((operationMode & 4) != 0) {
            mouseIcon.setVisibility(View.VISIBLE);
        } else {
            mouseIcon.setVisibility(View.GONE);
        }
    }


    public static void setInstalledVisibility(final String packageName, final View imageView) {
        if (AppManager.getInstance().isInstalled(packageName)) {
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.GONE);
        }
    }
}

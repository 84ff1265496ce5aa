/*
 * Keeps the uninstall list in step with game cache changes. Removals drop matching rows and
 * additions insert unseen games, both while holding the lock on the fragment's games list. Each
 * change ends by updating the empty view.
 */
package com.zalneren.controller.lemigameassistance.fragment;

import android.text.TextUtils;

import com.zalneren.controller.lemigameassistance.manager.GameCacheManager;
import com.zalneren.controller.lemigameassistance.model.GameModel;

class UninstallPackageListener implements GameCacheManager.GameCacheListener {

    final UninstallManageFragment owner;

    UninstallPackageListener(UninstallManageFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onGameRemoved(String packageName) {
        // An empty or null package name is ignored entirely, and the empty view is not updated
        // either.
        if (!TextUtils.isEmpty(packageName)) {
            synchronized (owner.games) {
                for (int i = 0; i < owner.games.size(); i++) {
                    GameModel g = owner.games.get(i);
                    if (g != null && !TextUtils.isEmpty(g.getPackageName()) && packageName.equals(g.getPackageName())) {
                        // refreshNextItem runs before removeItem, while index i still refers to
                        // the matching game.
                        owner.refreshNextItem();
                        owner.adapter.removeItem(i);
                    }
                }
            }
            owner.updateEmptyView();
        }
    }

    @Override
    public void onGameLoaded(String packageName, GameModel game) {
        synchronized (owner.games) {
            // A null game, or one the list already contains by equals, is not added again, but the
            // empty view is still updated.
            if (game != null && !owner.games.contains(game)) {
                owner.adapter.addItem(game, -1);
            }
        }
        owner.updateEmptyView();
    }
}

/*
 * Keeps an in-memory map from package name to game details for the apps installed on the device,
 * filled from the game server and kept in step with install events. The constructor registers an
 * AppChangeListener with AppManager and queues RefreshGamesTask, which calls loadAllGames to query
 * the server for every installed package. Later install events arrive through LoadGameTask and
 * RemoveGameTask, which call onPackageAdded and onPackageRemoved. Each of these runs ensureLoaded,
 * updates the map under cacheLock, then posts one notify task per live listener. A null gameCache
 * means "not loaded", so readers go through isCacheReady or ensureLoaded.
 */
package com.zalneren.controller.lemigameassistance.manager;

import android.content.Context;
import android.text.TextUtils;

import com.zalneren.controller.lemigameassistance.model.GameListModel;
import com.zalneren.controller.lemigameassistance.model.GameModel;
import com.zalneren.controller.lemigameassistance.net.GameListApi;
import com.zalneren.controller.lemigameassistance.net.filter.GameOptionFields;
import com.zalneren.controller.lemigameassistance.recycleview.model.MyGameModel;
import com.zalneren.mario.appmanager.AppManager;
import com.zalneren.mario.appmanager.OperateObserver;
import com.zalneren.mario.appmanager.filter.AppInfoFilter;
import com.zalneren.mario.appmanager.model.AppInfo;
import com.zalneren.mario.base.concurrent.SerialExecutor;
import com.zalneren.mario.base.app.AppContext;
import com.zalneren.mario.base.utils.CollectionUtils;
import com.zalneren.mario.base.utils.NetworkUtils;
import com.zalneren.mario.base.utils.ToastUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 本地游戏缓存管理
 */
public class GameCacheManager {
    /** 本地游戏缓存锁 */
    private final byte[] cacheLock = new byte[0];
    /**
     * Listeners are held weakly, so registering does not keep a listener alive, and a cleared
     * reference is skipped at notify time; every access locks on the set itself.
     */
    private final Set<WeakReference<GameCacheListener>> listeners = new HashSet<WeakReference<GameCacheListener>>();
    private OperateObserver appListener = new AppChangeListener(this);
    /**
     * Stays null until a server load succeeds; guarded by cacheLock, and its non-null state is
     * exactly what isCacheReady reports.
     */
    private Map<String, GameModel> gameCache;
    private static GameCacheManager sInstance;
    private SerialExecutor executor;
    private Context context;

    /**
     * 游戏缓存的加载监听类
     */
    public interface GameCacheListener {

        public void onGameLoaded(String packageName, GameModel gameModel);

        public void onGameRemoved(String packageName);
    }

    /**
     * Creates the singleton lazily under the class lock, so the constructor, with its observer
     * registration and initial refresh, runs once.
     */
    public synchronized static GameCacheManager getInstance() {
        if (sInstance == null) {
            sInstance = new GameCacheManager();
        }

        return sInstance;
    }

    private GameCacheManager() {
        this.context = AppContext.getContext();
        // The initial load is queued rather than run inline, so construction does not wait on the
        // network.
        this.executor = new SerialExecutor(Thread.NORM_PRIORITY, 3000L);
        AppManager.getInstance().addObserver(appListener);
        this.executor.execute(new RefreshGamesTask(this));
    }

    /** 从服务器加载游戏数据 */
    private GameModel loadGame(String packageName) {

        GameModel model = null;
        // Returns null without a request when offline or given an empty name; callers treat null
        // as nothing to cache or announce.
        if (!NetworkUtils.isNetworkAvailable(context)
            || TextUtils.isEmpty(packageName)) {
            return model;
        }

        GameListModel listModel = GameListApi.getGameByPackage(packageName,
            GameOptionFields.ALL.getOptionFields());

        // Only the first game in the reply is used; a null or empty list leaves the result null.
        if (listModel != null && listModel.getGames() != null
            && listModel.getGames().size() >= 1) {
            model = listModel.getGames().get(0);
            // Server entries are rebuilt as MyGameModel before they are cached or handed to
            // listeners.
            model = toMyGameModel(model);
        }
        return model;
    }

    /** 从服务器加载游戏列表数据 */
    private Map<String, GameModel> loadGames(List<String> pkgs) {
        // An empty package list also gives null, so with no installed apps the cache never becomes
        // ready and the next caller tries again.
        if (!NetworkUtils.isNetworkAvailable(context)
            || CollectionUtils.isEmpty(pkgs)) {
            return null;
        }

        Map<String, GameModel> gameMap = null;
        GameListModel listModel = GameListApi.getGamesByPackages(pkgs,
            GameOptionFields.ALL.getOptionFields());

        // A reply with ret 0 yields a map even when it lists no games, and that empty map still
        // marks the cache as loaded; any other ret, or no reply, gives null.
        if (listModel != null && listModel.getRet() == 0) {
            gameMap = new HashMap<String, GameModel>();
            if (!CollectionUtils.isEmpty(listModel.getGames())) {
                for (GameModel game : listModel.getGames()) {
                    // Entries without a package name are dropped because the name is the map key.
                    if (game != null && game.getPackageName() != null) {
                        gameMap.put(game.getPackageName(), toMyGameModel(game));
                    }
                }
            }

        }
        return gameMap;
    }

    /** 缓存游戏列表 */
    private void cacheGames(Map<String, GameModel> games) {
        // A null result leaves gameCache untouched, so a failed load keeps the cache unready;
        // putAll merges, so entries absent from the reply are kept.
        if (games != null) {
            synchronized (cacheLock) {
                if (gameCache == null) {
                    gameCache = new HashMap<String, GameModel>();
                }
                gameCache.putAll(games);
            }
        }
    }

    /** 缓存游戏 */
    private void cacheGame(GameModel game) {
        // A single game is only added to a map that already exists; if no full load has succeeded
        // it is not cached, though onPackageAdded still notifies listeners about it.
        if (game != null && !TextUtils.isEmpty(game.getPackageName())
            && isCacheReady()) {
            synchronized (cacheLock) {
                gameCache.put(game.getPackageName(), game);
            }
        }
    }

    /** 移除缓存游戏 */
    private void removeGame(String packageName) {

        if (!TextUtils.isEmpty(packageName) && isCacheReady()) {
            synchronized (cacheLock) {
                gameCache.remove(packageName);
            }
        }
    }

    /**
     * Copies every field of the server model into a new MyGameModel; null in gives null out.
     */
    private MyGameModel toMyGameModel(GameModel game) {
        if (game == null) {
            return null;
        }
        return new MyGameModel(game.getGid(), game.getName(), game.getApkUrl(),
            game.getOnlineTime(), game.getApkSize(), game.getRealSize(),
            game.getDownloadCount(), game.getCategory(), game.getPlayMode(),
            game.getOperationMode(), game.getPersonMode(), game.getAuthor(),
            game.getVersionName(), game.getStar(), game.getLanguage(),
            game.getPackageName(), game.getNotice(), game.getDescription(),
            game.getIconUrl(), game.getImages(), game.getPosters());
    }

    /** 缓存全部游戏 */
    final void loadAllGames() {
        // For example, offline loadGames returns null and nothing changes; online with three
        // installed packages, whatever the server returns for them is merged into the map.
        List<String> pkgs = getInstalledPackageNames();
        cacheGames(loadGames(pkgs));
    }

    /** 游戏安装 */
    void onPackageAdded(String packageName) {
        // ensureLoaded runs first so the single-game put has a map to go into; both it and the
        // lookup below run on the calling thread.
        ensureLoaded();
        GameModel model = loadGame(packageName);
        cacheGame(model);
        notifyGameLoaded(model);
    }

    /** 移除游戏 */
    final void onPackageRemoved(String packageName) {
        ensureLoaded();
        removeGame(packageName);
        notifyGameRemoved(packageName);
    }

    private boolean isCacheReady() {
        synchronized (cacheLock) {
            return gameCache != null;
        }
    }

    /** 确保初始化过 */
    private void ensureLoaded() {
        // If the load fails the cache stays null, so code after this call must still cope with an
        // unready cache.
        if (!isCacheReady()) {
            loadAllGames();
        }
    }

    private void notifyGameLoaded(GameModel game) {
        if (game == null || TextUtils.isEmpty(game.getPackageName())) {
            return;
        }
        // The set stays locked while tasks are posted, so addListener waits; the callbacks
        // themselves run later through ToastUtils.runOnUiThread, outside this lock.
        synchronized (listeners) {
            if (!listeners.isEmpty()) {
                for (WeakReference<GameCacheListener> ref : listeners) {
                    GameCacheListener listener = ref.get();
                    if (listener != null) {
                        ToastUtils.runOnUiThread(new NotifyGameLoadedTask(this, listener,
                            game));
                    }
                }
            }
        }
    }

    private void notifyGameRemoved(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        synchronized (listeners) {
            if (!listeners.isEmpty()) {
                for (WeakReference<GameCacheListener> ref : listeners) {
                    GameCacheListener listener = ref.get();
                    if (listener != null) {
                        ToastUtils.runOnUiThread(new NotifyGameRemovedTask(this, listener,
                            packageName));
                    }
                }
            }
        }
    }

    private List<String> getInstalledPackageNames() {
        // Every installed app is sent, not only games; only packages the server returns end up in
        // the cache.
        List<AppInfo> appInfos = AppManager.getInstance().getAppInfos(AppInfoFilter.INSTALLED);
        List<String> pkgs = new ArrayList<String>();
        if (!CollectionUtils.isEmpty(appInfos)) {
            for (AppInfo appInfo : appInfos) {
                pkgs.add(appInfo.getPackageName());
            }
        }
        return pkgs;
    }

    private List<GameModel> snapshotGames() {
        // Gives null when the cache was never loaded, an empty list when it is loaded but empty,
        // and otherwise a new list of its non-null values built under cacheLock.
        List<GameModel> games = new ArrayList<GameModel>();
        synchronized (cacheLock) {
            if (gameCache == null) {
                games = null;
            } else if (gameCache.size() >= 1) {
                for (String packageName : gameCache.keySet()) {
                    GameModel model = gameCache.get(packageName);
                    if (model != null) {
                        games.add(model);
                    }
                }
            }
        }
        return games;
    }

    public void addListener(GameCacheListener listener) {
        synchronized (listeners) {
            // The same listener added twice gets two WeakReference elements, since they compare by
            // identity, and is then notified twice.
            listeners.add(new WeakReference<GameCacheListener>(listener));
        }
    }

    public List<GameModel> getGames() {
        // May run the full server load on the calling thread when the cache is not ready, so this
        // can block on the network.
        ensureLoaded();

        return snapshotGames();
    }
}

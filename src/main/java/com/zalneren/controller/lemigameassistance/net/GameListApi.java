/*
 * The game store's calls, one static blocking method each, for worker threads. Each sends one
 * request to the store's address (AppPrefs.getStoreAddress, else DEFAULT_ADDRESS) through a shared
 * CachingHttpClient and returns the reply parsed by Gson into its model, or null when the request
 * or the parsing failed. Catalog reads are cached for CACHE_MAX_AGE; the version check, the
 * installed-games lookup and the lottery calls always go to the store.
 */
package com.zalneren.controller.lemigameassistance.net;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.zalneren.controller.lemigameassistance.AppPrefs;
import com.zalneren.controller.lemigameassistance.account.GameMasterAccountManager;
import com.zalneren.controller.lemigameassistance.model.AwardListModel;
import com.zalneren.controller.lemigameassistance.model.CategoryListModel;
import com.zalneren.controller.lemigameassistance.model.CheckVersionModel;
import com.zalneren.controller.lemigameassistance.model.DrawLotteryModel;
import com.zalneren.controller.lemigameassistance.model.GameListModel;
import com.zalneren.controller.lemigameassistance.model.GamesTimeLineModel;
import com.zalneren.controller.lemigameassistance.model.GetLotteryModel;
import com.zalneren.controller.lemigameassistance.model.OtherAwardListModel;
import com.zalneren.controller.lemigameassistance.model.RecommendsModel;
import com.zalneren.controller.lemigameassistance.model.StartupModel;
import com.zalneren.controller.lemigameassistance.model.SubjectContentModel;
import com.zalneren.controller.lemigameassistance.model.SubjectListModel;
import com.zalneren.controller.lemigameassistance.model.UserModel;
import com.zalneren.mario.accountmanager.model.User;
import com.zalneren.mario.base.app.AppContext;
import com.zalneren.mario.rpc.http.cache.Cacheable;
import com.zalneren.mario.rpc.http.client.CachingHttpClient;
import com.zalneren.mario.rpc.http.request.CacheableRequest;
import com.zalneren.mario.rpc.http.request.RequestTask;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.message.BasicNameValuePair;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GameListApi {
    /** The store's API address when AppPrefs names none. */
    public static final String DEFAULT_ADDRESS = "http://store.example/api/";
    private static final long CACHE_MAX_AGE = 5 * 60 * 1000L;
    private static final String TAG = "GameListApi";
    private static final Gson GSON = new Gson();
    private static CachingHttpClient client;

    private GameListApi() {
    }

    public static CheckVersionModel checkVersion(int versionCode) {
        return get("version", CheckVersionModel.class, 0, "versionCode", String.valueOf(versionCode));
    }

    /** The store's entry of one game, as the only element of games; none when it is unknown. */
    public static GameListModel getGameByPackage(String packageName, String fields) {
        return get("games/by-package", GameListModel.class, CACHE_MAX_AGE,
                "packages", packageName, "fields", fields);
    }

    /** The store's entries of the given packages; packages the store does not know are left out. */
    public static GameListModel getGamesByPackages(List<String> packageNames, String fields) {
        return post("games/by-package", GameListModel.class,
                "packages", TextUtils.join(",", packageNames), "fields", fields);
    }

    public static RecommendsModel getRecommends(String gameFields, String subjectFields) {
        return get("recommends", RecommendsModel.class, CACHE_MAX_AGE,
                "gameFields", gameFields, "subjectFields", subjectFields);
    }

    public static StartupModel getStartup(String fields) {
        return get("startup", StartupModel.class, CACHE_MAX_AGE, "fields", fields);
    }

    /** count of a category's games from start, newest first; count holds the category's total. */
    public static GamesTimeLineModel fetchGames(int start, int count, String categoryId, String fields) {
        return get("games", GamesTimeLineModel.class, CACHE_MAX_AGE, "start", String.valueOf(start),
                "count", String.valueOf(count), "cid", categoryId, "fields", fields);
    }

    public static CategoryListModel fetchCategories() {
        return get("categories", CategoryListModel.class, CACHE_MAX_AGE);
    }

    public static SubjectListModel getSubjectList(int start, int count, String fields) {
        return get("subjects", SubjectListModel.class, CACHE_MAX_AGE, "start", String.valueOf(start),
                "count", String.valueOf(count), "fields", fields);
    }

    public static SubjectContentModel getSubjectDetail(long sid, String gameFields, String subjectFields) {
        return get("subject", SubjectContentModel.class, CACHE_MAX_AGE, "sid", String.valueOf(sid),
                "gameFields", gameFields, "subjectFields", subjectFields);
    }

    /** Signs the device in: the store registers it on first sight and issues a new auth code. */
    public static UserModel signIn(String udid) {
        return post("account/signin", UserModel.class, "udid", udid);
    }

    /** Sends the user's changed profile, signed with the user's auth code. */
    public static UserModel updateUser(User user, String authCode) {
        return post("account/update", UserModel.class, "uid", String.valueOf(user.getUid()), "authCode", authCode,
                "nick", user.getNick(), "phone", user.getPhone(), "email", user.getEmail(),
                "gender", String.valueOf(user.getGender()));
    }

    public static GetLotteryModel fetchLottery() {
        return get("lottery", GetLotteryModel.class, 0, userParams());
    }

    public static DrawLotteryModel drawLottery() {
        return post("lottery/draw", DrawLotteryModel.class, userParams());
    }

    public static AwardListModel fetchAwardList() {
        return get("lottery/awards", AwardListModel.class, 0, userParams());
    }

    public static OtherAwardListModel fetchOtherAwardList() {
        return get("lottery/others", OtherAwardListModel.class, 0, userParams());
    }

    // The signed-in user's id and auth code, which the lottery calls carry; the store answers a draw,
    // the awards and the others' awards with ret -9 when they are missing or no longer valid. Left out
    // while nobody is signed in.
    private static String[] userParams() {
        GameMasterAccountManager account = GameMasterAccountManager.getInstance();
        User user = account.getCurrentUser();
        return new String[] {"uid", user == null ? null : String.valueOf(user.getUid()),
                "authCode", account.getAuthCode()};
    }

    public static String getAddress() {
        String address = AppPrefs.getStoreAddress();
        return TextUtils.isEmpty(address) ? DEFAULT_ADDRESS : address;
    }

    private static synchronized CachingHttpClient getClient() {
        if (client == null) {
            client = new CachingHttpClient(new File(AppContext.getContext().getCacheDir(), "store").getPath());
        }
        return client;
    }

    // name/value pairs; a pair whose value is null is left out.
    private static <T> T get(String path, Class<T> type, long maxAge, String... params) {
        Uri.Builder uri = Uri.parse(getAddress()).buildUpon().appendEncodedPath(path);
        for (int i = 0; i < params.length; i += 2) {
            if (params[i + 1] != null) {
                uri.appendQueryParameter(params[i], params[i + 1]);
            }
        }
        HttpGet request = new HttpGet(uri.build().toString());
        return execute(maxAge > 0 ? new CachedJsonRequest<T>(request, type, maxAge)
                : new JsonRequest<T>(request, type));
    }

    private static <T> T post(String path, Class<T> type, String... params) {
        HttpPost request = new HttpPost(Uri.parse(getAddress()).buildUpon().appendEncodedPath(path)
                .build().toString());
        List<NameValuePair> form = new ArrayList<NameValuePair>();
        for (int i = 0; i < params.length; i += 2) {
            if (params[i + 1] != null) {
                form.add(new BasicNameValuePair(params[i], params[i + 1]));
            }
        }
        try {
            request.setEntity(new UrlEncodedFormEntity(form, "UTF-8"));
        } catch (Exception e) {
            return null;
        }
        return execute(new JsonRequest<T>(request, type));
    }

    private static <T> T execute(JsonRequest<T> request) {
        try {
            return getClient().execute(request);
        } catch (Exception e) {
            // The client reports a failed request as an undeclared ExecutionException.
            Log.w(TAG, request.getHttpRequest().getURI() + " failed: " + e);
            return null;
        }
    }

    // A request whose JSON reply Gson reads into type.
    private static class JsonRequest<T> extends RequestTask<T, JsonParseException>
            implements RequestTask.Parser<T, JsonParseException> {
        private final HttpUriRequest request;
        private final Class<T> type;

        JsonRequest(HttpUriRequest request, Class<T> type) {
            this.request = request;
            this.type = type;
        }

        @Override
        public HttpUriRequest getHttpRequest() {
            return request;
        }

        @Override
        public RequestTask.Parser<T, JsonParseException> getParser() {
            return this;
        }

        @Override
        public T parse(String content) throws JsonParseException {
            return GSON.fromJson(content, type);
        }
    }

    // A JsonRequest whose reply the client keeps for maxAge milliseconds under its URL.
    private static final class CachedJsonRequest<T> extends JsonRequest<T>
            implements CacheableRequest<T, JsonParseException>, Cacheable<T> {
        private final long maxAge;

        CachedJsonRequest(HttpUriRequest request, Class<T> type, long maxAge) {
            super(request, type);
            this.maxAge = maxAge;
        }

        @Override
        public long getMaxAge() {
            return maxAge;
        }

        @Override
        public String getKey() {
            return getHttpRequest().getURI().toString();
        }
    }
}

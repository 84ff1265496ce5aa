/*
 * Persists and loads download tasks through the DownloadProvider singleton. readTask turns
 * provider rows into DownloadTask objects, and insert turns an InnerDownloadRequest into a new
 * row. Query methods build their selection and ordering strings locally, walk the returned cursor
 * and close it in a finally block. Most failures are printed and give an empty or partial result
 * instead of an exception. Update and delete address a single row by appending its id to the
 * content URI. Stored MD5 state JSON is reshaped by normalizeState and compactJson before Gson
 * turns it into an MD5State.
 */
package com.zalneren.mario.download.rpc;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.zalneren.mario.base.utils.FileNameUtil;
import com.zalneren.mario.download.model.segments.DownloadConfigInfo;
import com.zalneren.mario.download.utils.StorageUtil;
import com.twmacinta.util.MD5State;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds static helpers only; the private constructor below keeps the class from being
 * instantiated.
 */
public class DownloadDao {

    private DownloadDao() {
    }

    /**
     * Runs one filtered, optionally sorted and paged query and returns every readable row. The
     * list is empty, never null, when the query fails or returns no cursor.
     */
    public static List<DownloadTask> queryPage(Context context, InnerDownloadFilter filter,
                                               int offset, int limit,
                                               InnerDownloadFilter.FilterArea order, boolean ascending) {


        // Paging is carried in the order string because the provider query takes no separate limit
        // argument. The string is either empty or "column ASC|DESC LIMIT n offset m".
        String orderClause = buildOrderClause(offset, limit, order, ascending);
        String whereClause = buildWhereClause(filter);

        List<DownloadTask> result = new ArrayList<DownloadTask>();
        Cursor cursor = null;
        try {

            cursor = DownloadProvider.getInstance(context)
                    .query(DownloadConstants.Downloads.contentUri, null, whereClause, null, orderClause);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    // A row that cannot be read is skipped.
                    try {
                        DownloadTask task = readTask(cursor);

                        result.add(task);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        } catch (Exception e) {
            // A failing query or cursor walk ends the loop here, and rows already added are still
            // returned.
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return result;
    }

    /**
     * Maps the cursor's current row to a new DownloadTask by column name without moving the
     * cursor. A missing column makes getColumnIndexOrThrow throw, and a bad resource_type ordinal
     * or verify_type name also throws, so callers treat the whole row as unreadable. Only a bad
     * md5_state is tolerated.
     */
    private static DownloadTask readTask(Cursor cursor) {


        DownloadTask task = new DownloadTask();
        // Any nonzero stored value counts as allowed, so 1 and 2 both give true.
        task.roamingAllowed = getIntColumn("allowed_download_without_wifi", cursor) != 0;
        task.currentBytes = getLongColumn("current_bytes", cursor);
        task.description = getStringColumn("description", cursor);
        task.filePath = getStringColumn("_data", cursor);
        task.directory = getStringColumn("filename", cursor);
        task.id = getLongColumn("_id", cursor);
        task.lastModified = getLongColumn("lastmod", cursor);
        task.mimeType = getStringColumn("mimetype", cursor);
        task.url = getStringColumn("uri", cursor);
        task.notificationClass = getStringColumn("notification_class", cursor);
        // The column holds the enum ordinal written by insert, so reordering ResourceType
        // constants changes what existing rows mean. A value outside values() throws
        // ArrayIndexOutOfBoundsException.
        task.resourceType = DownloadConstants.ResourceType.values()[getIntColumn("resource_type", cursor)];
        task.resourceIdentity = getStringColumn("resouce_identity", cursor);
        task.resourceExtras = getStringColumn("resource_extras", cursor);
        task.setStatus(getIntColumn("status", cursor));
        task.title = getStringColumn("title", cursor);

        task.etag = getStringColumn("etag", cursor);
        task.totalBytes = getLongColumn("total_bytes", cursor);
        task.useAgent = getStringColumn("use_agent", cursor);
        // Only exactly 1 is true here, unlike the nonzero test used for
        // allowed_download_without_wifi above.
        task.visible = getIntColumn("visible", cursor) == 1;
        task.noIntegrity = getIntColumn("no_integrity", cursor) == 1;
        task.failedTimes = getIntColumn("failed_times", cursor);
        task.source = getStringColumn("source", cursor);
        task.etag = getStringColumn("etag", cursor);
        task.checkSize = getIntColumn("check_size", cursor);
        task.iconUrl = getStringColumn("icon_url", cursor);
        task.duration = getLongColumn("duration", cursor);
        String segmentConfig = getStringColumn("segment_config", cursor);
        // A null or empty column leaves segmentConfig at whatever DownloadTask holds by default.
        if (!TextUtils.isEmpty(segmentConfig)) {
            task.segmentConfig = DownloadConfigInfo.fromJson(segmentConfig);
        }

        String verifyTypeValue = getStringColumn("verify_type", cursor);
        if (!TextUtils.isEmpty(verifyTypeValue)) {
            // The stored text must match a VerifyType constant name exactly, since insert writes
            // verifyType.toString(). Any other text makes valueOf throw and the row is rejected.
            task.verifyType = Enum.valueOf(DownloadConstants.VerifyType.class, verifyTypeValue);
        }
        task.expectedChecksum = getStringColumn("verify_value", cursor);
        task.md5Checksum = getStringColumn("md5_checksum", cursor);
        task.retriedUrls = getStringColumn("retried_urls", cursor);
        task.lastUrlRetriedTimes = getIntColumn("last_url_retried_times", cursor);
        task.speedLimit = getLongColumn("speed_limit", cursor);
        task.setSpeed(getLongColumn("speed", cursor));
        String stateStr = getStringColumn("md5_state", cursor);
        // A state that fails to parse is printed and skipped, so the task is still returned
        // without md5State being set.
        try {
            String normalState = normalizeState(stateStr);
            task.md5State = new Gson().fromJson(normalState, MD5State.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return task;
    }

    /**
     * Example: offset 20, limit 10, a column c and ascending give "c ASC LIMIT 10 offset 20".
     * limit is the row count and offset the number of rows skipped.
     */
    private static String buildOrderClause(int offset, int limit, InnerDownloadFilter.FilterArea order, boolean ascending) {
        StringBuilder builder = new StringBuilder(50);

        // If the row count is 0 or order is null the result is empty, so the query is neither
        // sorted nor limited.
        if (limit != 0 && order != null) {
            if (ascending) {
                builder.append(order.getColumnName())
                        .append(" ASC LIMIT ")
                        .append(limit)
                        .append(" offset ")
                        .append(offset);
            } else {
                builder.append(order.getColumnName())
                        .append(" DESC LIMIT ")
                        .append(limit)
                        .append(" offset ")
                        .append(offset);
            }
        }
        return builder.toString();
    }

    /**
     * Turns each filter clause into a parenthesised group and joins the groups with AND. Values
     * are appended verbatim, not bound, so text values must already carry their SQL quotes.
     * Example: clause c EQUAL [192, 193] then d LIKE ['%a%'] gives " (c = 192 OR c = 193) AND (d
     * LIKE '%a%')".
     */
    private static String buildWhereClause(InnerDownloadFilter filter) {
        StringBuilder builder = new StringBuilder(50);
        if (filter != null) {
            int index = 0;
            for (InnerDownloadFilter.Builder.FilterClause clause : filter.getClauses()) {
                String columnName = clause.area.getColumnName();
                // index counts clauses so that only the first group omits the leading AND.
                ++index;
                if (index == 1) {
                    builder.append(" (").append(columnName);
                } else {
                    builder.append(" AND (").append(columnName);
                }

                // EQUAL joins its values with OR and LIKE joins them with AND. MORE and LESS read
                // only the first value and throw on an empty list. An operator not listed here, or
                // EQUAL/LIKE with no values, leaves just "(c)".
                switch (clause.operator) {
                    case EQUAL:
                        List<String> values = clause.values;
                        for (int i = 0; i < values.size(); i++) {
                            if (i == 0) {
                                builder.append(" = ").append(values.get(i));
                            } else {
                                builder.append(" OR ").append(columnName).append(" = ").append(values.get(i));
                            }
                        }
                        break;
                    case MORE:
                        builder.append(" > ").append(clause.values.get(0));
                        break;
                    case LESS:
                        builder.append(" < ").append(clause.values.get(0));
                        break;
                    case LIKE:
                        List<String> likeValues = clause.values;
                        for (int i = 0; i < likeValues.size(); i++) {
                            if (i == 0) {
                                builder.append(" LIKE ").append(likeValues.get(i));
                            } else {
                                builder.append(" AND ").append(columnName).append(" LIKE ").append(likeValues.get(i));
                            }
                        }
                        break;
                    default:
                        break;
                }
                builder.append(')');
            }
        }
        // A null filter or one with no clauses returns an empty string, which the provider
        // receives as the selection.
        return builder.toString();
    }

    /**
     * Selects every row whose identity column matches any key in list, newest id first. One "?" is
     * emitted per element and the list itself is bound as the selection arguments, so three keys
     * give "resouce_identity IN (?,?,?)".
     */
    public static List<DownloadTask> queryByIdentities(Context context, List<String> list) {
        Cursor cursor = null;
        StringBuilder whereClause = new StringBuilder("resouce_identity IN (");
        Iterator<String> it = list.iterator();
        while (it.hasNext()) {
            it.next();
            whereClause.append("?");
            if (it.hasNext()) {
                whereClause.append(",");
            }
        }
        whereClause.append(")");

        List<DownloadTask> tasks = new LinkedList<DownloadTask>();

        try {

            cursor = DownloadProvider.getInstance(context)
                    .query(DownloadConstants.Downloads.contentUri, null,
                            whereClause.toString(), list.toArray(new String[0]),
                            "_id DESC");

            // The cursor is used without a null check. A null cursor, or any row that readTask
            // cannot read, throws into the catch below, which stops the walk and keeps only the
            // rows added so far.
            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {

                DownloadTask task = readTask(cursor);
                tasks.add(task);
            }

        } catch (Exception e) {


            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return tasks;
    }

    /**
     * Results are ordered by _id DESC, so a duplicated identity returns the most recently inserted
     * row. Returns null when nothing matches or the query failed.
     */
    public static DownloadTask queryByIdentity(Context context, String key) {
        List<DownloadTask> tasks = queryByIdentities(context, Arrays.asList(key));
        if (!tasks.isEmpty()) {
            return tasks.get(0);
        }
        return null;
    }

    /**
     * The query runs before the try, so a provider exception reaches the caller. id must be
     * non-null because Long.toString(id) unboxes it. Returns null when no row matches or the row
     * cannot be read.
     */
    public static DownloadTask queryById(Context context, Long id) {
        DownloadTask task = null;

        StringBuilder whereClause = new StringBuilder("_id= ?");
        Cursor cursor = DownloadProvider.getInstance(context)
                .query(DownloadConstants.Downloads.contentUri, null,
                        whereClause.toString(), new String[]{Long.toString(id)},
                        null);
        try {
            if (cursor.moveToFirst()) {
                task = readTask(cursor);
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return task;
    }

    /**
     * Addresses the row through the id appended to the content URI, with no extra selection, and
     * returns the provider's count of updated rows.
     */
    public static int updateById(Context context, long taskId, ContentValues values) {
        return DownloadProvider.getInstance(context)
                .update(ContentUris.withAppendedId(DownloadConstants.Downloads.contentUri, taskId), values,
                        null, null);
    }

    /**
     * Uses the same addressing as updateById; the return value is the provider's count of deleted
     * rows.
     */
    public static int deleteById(Context context, long id) {
        return DownloadProvider.getInstance(context)
                .delete(ContentUris.withAppendedId(DownloadConstants.Downloads.contentUri, id), null, null);
    }

    /**
     * Inserts a download task.
     *
     * @param context the context
     * @return the taskId in DB, or -1 if the insert failed
     */
    public static long insert(Context context, InnerDownloadRequest request) {
        // Chooses a storage directory first, then fills ContentValues from the request, inserts
        // through the provider and parses the new row id from the returned URI.
        ContentValues values = new ContentValues();

        // The assert only runs when Java assertions are enabled; otherwise an empty URL is written
        // as it is.
        assert !TextUtils.isEmpty(request.url);
        values.put("uri", request.url);

        values.put("allowed_download_without_wifi", request.roamingAllowed);
        String directory;
        // An explicit request directory wins. Otherwise a known positive size lets StorageUtil
        // choose by size, and an unknown size falls back to the type's default directory.
        if (TextUtils.isEmpty(request.directory)) {
            if (request.size > 0) {
                directory = StorageUtil.getDirectory(request.resourceType, request.size);
            } else {
                directory = StorageUtil.getDefaultDirectory(request.resourceType);
            }
        } else {
            directory = request.directory;
        }

        // Adds a trailing slash so that appending a file name forms a path: "/sdcard/dl" plus
        // "a.apk" gives "/sdcard/dl/a.apk".
        if (!TextUtils.isEmpty(directory) && !directory.endsWith("/")) {
            directory += "/";
        }

        // The directory, not a file name, is what goes into the filename column here.
        putIfNotNull(values, "filename", directory);


        // _data is set only when both a directory and request.extra exist, and extra is passed
        // through FileNameUtil.toFileName first.
        if (!TextUtils.isEmpty(directory) && !TextUtils.isEmpty(request.extra)) {
            values.put("_data", directory + FileNameUtil.toFileName(request.extra));
        }

        if (request.verifyType != null) {
            values.put("verify_type", request.verifyType.toString());
        }

        if (!TextUtils.isEmpty(request.verifyValue)) {
            values.put("verify_value", request.verifyValue);
        }

        values.put("visible", request.notifyVisible);
        // Every new row starts with no_integrity set, regardless of the request.
        values.put("no_integrity", true);

        if (request.referer != null)
            values.put("resource_extras", request.referer);

        // Stored as an ordinal so that readTask can index ResourceType.values() with it.
        values.put("resource_type", request.resourceType.ordinal());

        putIfNotNull(values, "source", request.localPath);
        values.put("current_bytes", 0L);
        // A size of zero or less is stored as 0.
        values.put("total_bytes", request.size > 0 ? request.size : 0L);
        // 189: pending
        values.put("status", 189);
        putIfNotNull(values, "title", request.fileName);
        putIfNotNull(values, "description", request.cookie);
        putIfNotNull(values, "icon_url", request.mimeType);
        values.put("check_size", request.offset);
        values.put("resouce_identity", request.title);

        values.put("allowed_download_without_wifi", request.roamingAllowed);
        values.put("speed_limit", request.expectedLength);


        Uri ret = null;
        try {
            ret = DownloadProvider.getInstance(context)
                    .insert(DownloadConstants.Downloads.contentUri, values);
            // parseId reads the trailing numeric segment of the returned URI. A null URI or any
            // exception ends at -1.
            if (ret != null) {
                return ContentUris.parseId(ret);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return -1L;
    }

    /**
     * Null values are left out so the column keeps the provider's default; anything else is stored
     * as its toString() text.
     */
    private static void putIfNotNull(ContentValues values, String column, Object value) {
        if (value != null) {
            values.put(column, value.toString());
        }
    }

    /**
     * These helpers throw IllegalArgumentException when the column is absent from the cursor,
     * which is why readTask failures are caught per row or per query.
     */
    private static String getStringColumn(String columnName, Cursor cursor) {
        return cursor.getString(cursor.getColumnIndexOrThrow(columnName));
    }

    private static int getIntColumn(String columnName, Cursor cursor) {
        return cursor.getInt(cursor.getColumnIndexOrThrow(columnName));
    }

    private static long getLongColumn(String columnName, Cursor cursor) {
        return cursor.getLong(cursor.getColumnIndexOrThrow(columnName));
    }

    /**
     * Converts a stored MD5 state that lacks any of the "buffer", "count" and "state" keys
     * into the layout expected by {@link MD5State}.
     */
    private static String normalizeState(String originalState) {
        // Null or empty input, JSON that already has all three keys, and text that is not a JSON
        // object are all returned unchanged.
        if (!TextUtils.isEmpty(originalState)) {
            try {
                JSONObject jsonObject = new JSONObject(originalState);
                // Missing even one key sends the whole object through compactJson, which rebuilds
                // all three keys from the shapes of the values.
                if (jsonObject == null || !jsonObject.has("buffer") || !jsonObject.has("count") || !jsonObject.has("state")) {

                    JSONObject newJsonObject = compactJson(jsonObject);
                    return newJsonObject.toString();
                }
            } catch (Exception e) {
            }
        }
        return originalState;
    }

    /**
     * Maps numeric values to "count", 64-element arrays to "buffer" and 4-element arrays to "state".
     */
    public static JSONObject compactJson(JSONObject source) {
        // Example: {"x":5,"y":[64 numbers],"z":[4 numbers]} becomes
        // {"count":5,"buffer":[...],"state":[...]}. Arrays of other lengths are dropped. When
        // several keys hold numbers or same-length arrays, whichever is visited last wins.
        try {
            JSONObject result = new JSONObject();
            JSONArray array = null;
            Iterator<String> iterator = source.keys();
            while (iterator.hasNext()) {
                String name = iterator.next();

                try {
                    // getLong is tried first. A value it rejects falls through to the array
                    // checks, and a value that is neither is printed and skipped.
                    result.put("count", source.getLong(name));
                } catch (Exception e) {
                    try {
                        array = source.getJSONArray(name);
                        if (array.length() == 64) {
                            result.put("buffer", array);
                        } else if (array.length() == 4) {
                            result.put("state", array);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
            return result;
        } catch (Exception e) {
        }
        // Reached only if building the result throws outside the per-key handling; the input is
        // then returned as it was.
        return source;
    }
}

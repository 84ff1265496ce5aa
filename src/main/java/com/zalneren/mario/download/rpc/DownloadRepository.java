/*
 * Singleton facade over the static DownloadDao calls, binding them to the Context captured on
 * first use. Each method forwards one query, insert, update or delete and turns the DAO's raw
 * results into tasks or booleans.
 */
package com.zalneren.mario.download.rpc;

import android.content.ContentValues;
import android.content.Context;
import android.util.Log;

import java.util.List;

public class DownloadRepository {
	private static DownloadRepository instance;
	private final Context context;
	private static final String TAG = DownloadRepository.class.getSimpleName();
	
	private DownloadRepository(Context context) {
		this.context = context;
	}
	
	/**
	 * Creation is lazy and synchronized. Only the first caller's Context is kept in the static
	 * instance, and later Context arguments are ignored.
	 */
	public static synchronized DownloadRepository getInstance(Context context) {
		if (instance == null) {
			instance = new DownloadRepository(context);
		}
		return instance;
	}
	
	public DownloadTask queryTask(long id) {
		return DownloadDao.queryById(this.context, id);
	}
	
	/**
	 * A negative id from the insert means failure and gives null. Otherwise the new row is read
	 * back by id, which may still return null.
	 */
	public DownloadTask insertTask(InnerDownloadRequest request) {
		long id = DownloadDao.insert(this.context, request);
		if(id < 0L) {
			return null;
		} else {
			DownloadTask task = DownloadDao.queryById(this.context, id);
			if(task != null) {
				Log.d(TAG, "insert into download database success, and the download id is " + task.id);
			}
			return task;
		}
	}
	
	public DownloadTask queryTaskByIdentity(String identity) {
		return DownloadDao.queryByIdentity(context, identity);
	}
	
	public List<DownloadTask> queryTasks(InnerDownloadFilter filter,
			int offset, int limit, InnerDownloadFilter.FilterArea order, boolean ascending) {
		return DownloadDao.queryPage(context, filter, offset, limit, order, ascending);
	}
	
	public List<DownloadTask> queryTasksByIdentities(List<String> identities) {
		return DownloadDao.queryByIdentities(context, identities);
	}
	
	/**
	 * Returns true only when exactly one row was affected; zero rows, or more than one, return
	 * false.
	 */
	public boolean updateTask(long id, ContentValues contentValues) {
		return DownloadDao.updateById(context, id, contentValues) == 1;
	}
	
	public boolean deleteTask(long id) {
		return DownloadDao.deleteById(context, id) == 1;
	}
}

/*
 * Describes one download to be created. The builder collects the URL, resource type and optional
 * settings, and build() fills in a missing title and file name. The private constructor then
 * copies everything into final public fields. DownloadRepository.insertTask passes the result to
 * DownloadDao.insert.
 */
package com.zalneren.mario.download.rpc;

import android.text.TextUtils;

import com.zalneren.mario.base.utils.UrlUtils;

public class InnerDownloadRequest
{
	public final String directory;

	public final String referer;

	public final boolean roamingAllowed;

	public final String url;

	public final long size;

	public final String fileName;

	public final String title;

	public final String namespace;

	public final String cookie;

	public final DownloadConstants.ResourceType resourceType;

	public final long chunkSize;

	public final long offset;

	public final String localPath;

	public final DownloadConstants.VerifyType verifyType;

	public final String verifyValue;

	public final String mimeType;

	public final long expectedLength;

	public final boolean notifyVisible;

	public final String extra;

	/**
	 * Copies every builder field. The builder's own VerifyType is translated to the matching
	 * DownloadConstants.VerifyType, and both a null type and any unmatched constant give null.
	 * verifyValue is copied unchanged either way.
	 */
	private InnerDownloadRequest(Builder builder)
	{
		roamingAllowed = builder.roamingAllowed;
		referer = builder.referer;
		fileName = builder.fileName;
		title = builder.title;
		size = builder.size;
		resourceType = builder.resourceType;
		url = builder.url;
		namespace = builder.namespace;
		cookie = builder.cookie;
		chunkSize = builder.chunkSize;
		offset = builder.offset;
		localPath = builder.localPath;
		notifyVisible = builder.notifyVisible;
		mimeType = builder.mimeType;
		extra = builder.extra;
		directory = builder.directory;
		expectedLength = builder.expectedLength;
		if (builder.verifyType != null)
		{
			switch (builder.verifyType)
			{
				case MD5:
					verifyType = DownloadConstants.VerifyType.MD5;
					break;
				case PF5:
					verifyType = DownloadConstants.VerifyType.PF5;
					break;
				default:
					verifyType = null;
					break;
			}
		}
		else
		{
			verifyType = null;
		}

		verifyValue = builder.verifyValue;
	}

	public static enum VerifyType
	{
		MD5,

		PF5;
	}

	/**
	 * Defaults: size and expectedLength are -1, chunkSize and offset 0, notifyVisible true and
	 * roaming off. The resource type starts as UNKNOWN until the constructor overwrites it.
	 */
	public static class Builder
	{
		private final String url;

		private String referer;

		private String cookie;

		private String fileName;

		/**
		 * No setter changes this, so every request built here carries the namespace
		 * "downloadmanager".
		 */
		private String namespace = "downloadmanager";

		private long chunkSize;

		private long offset;

		private DownloadConstants.ResourceType resourceType = DownloadConstants.ResourceType.UNKNOWN;

		private long size = -1;

		private String title;

		private String localPath;

		private VerifyType verifyType;

		private String verifyValue;

		private String mimeType;

		private String directory;

		private boolean roamingAllowed;

		private boolean notifyVisible = true;

		private String extra;

		private long expectedLength = -1;

		/**
		 * The assert runs only when assertions are enabled, so a null url can pass. The given
		 * resource type, even null, replaces the UNKNOWN default.
		 */
		public Builder(String url, DownloadConstants.ResourceType resourceType)
		{
			assert url != null;
			this.url = url;
			this.resourceType = resourceType;
		}

		public Builder setSize(long size)
		{
			this.size = size;
			return this;
		}

		/**
		 * Type and value are stored as a pair, and a null type later yields a null verifyType in
		 * the request.
		 */
		public Builder setVerify(VerifyType verify, String verifyValue)
		{
			this.verifyType = verify;
			this.verifyValue = verifyValue;
			return this;
		}

		public Builder setFileName(String fileName)
		{
			this.fileName = fileName;
			return this;
		}

		public Builder setRoamingAllowed(boolean allowed)
		{
			this.roamingAllowed = allowed;
			return this;
		}

		/**
		 * Fills gaps on the builder itself before copying: an empty title becomes the URL, and an
		 * empty file name comes from UrlUtils.getFileName(url). These values stay set if the
		 * builder is reused.
		 */
		public InnerDownloadRequest build()
		{
			if (TextUtils.isEmpty(title))
			{
				title = url;
			}
			if (TextUtils.isEmpty(fileName))
			{
				fileName = UrlUtils.getFileName(url);
			}
			return new InnerDownloadRequest(this);
		}

		public Builder setChunkSize(long chunkSizeInBytes)
		{
			this.chunkSize = chunkSizeInBytes;
			return this;
		}

		public Builder setTitle(String title)
		{
			this.title = title;
			return this;
		}

		public Builder setNotifyVisible(boolean notifyVisible)
		{
			this.notifyVisible = notifyVisible;
			return this;
		}

		public Builder setOffset(long offset)
		{
			this.offset = offset;
			return this;
		}

		public Builder setReferer(String referer)
		{
			this.referer = referer;
			return this;
		}

		public Builder setExpectedLength(long expectedLength)
		{
			this.expectedLength = expectedLength;
			return this;
		}

		public Builder setCookie(String cookie)
		{
			this.cookie = cookie;
			return this;
		}

		public Builder setLocalPath(String localPath)
		{
			this.localPath = localPath;
			return this;
		}

		public Builder setMimeType(String mimeType)
		{
			this.mimeType = mimeType;
			return this;
		}

		/**
		 * Appends a missing trailing slash, e.g. "/sdcard/dl" becomes "/sdcard/dl/". A null or
		 * empty directory is stored unchanged.
		 */
		public Builder setDirectory(String directory)
		{
			if (!TextUtils.isEmpty(directory) && !directory.endsWith("/"))
			{
				directory += "/";
			}

			this.directory = directory;
			return this;
		}

		public Builder setExtra(String extra)
		{
			this.extra = extra;
			return this;
		}

	}

}

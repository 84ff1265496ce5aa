/*
 * Serializable description of one download source: URL, cookie, host and referer, size, weight,
 * type, a toast text and a list of clips. All fields are exposed only through getters.
 */
package com.zalneren.mario.download.model;

import java.io.Serializable;
import java.util.List;

import org.apache.http.util.LangUtils;

public class DownloadUrlInfo implements Serializable
{
	/**
	 * 序列号
	 */
	private static final long serialVersionUID = -5047401112760994112L;

	private List<ClipInfo> clipinfo;

	private String cookie;

	private String host;

	private String refer;

	private long size;

	private String toast;

	private int type;

	private String url;

	private long weight;

	/**
	 * Instances are equal only when their URLs are equal, and LangUtils.equals also treats two
	 * null URLs as equal. Every other field is ignored.
	 */
	@Override
	public boolean equals(Object o)
	{
		if (o == null)
		{
			return false;
		}

		if (!(o instanceof DownloadUrlInfo))
		{
			return false;
		}

		return LangUtils.equals(((DownloadUrlInfo) o).url, url);
	}

	/**
	 * Taken from the URL alone, like equals.
	 */
	@Override
	public int hashCode()
	{
		return LangUtils.hashCode(LangUtils.HASH_SEED, url);
	}

	public List<ClipInfo> getClipinfo()
	{
		return clipinfo;
	}

	public String getCookie()
	{
		return cookie;
	}

	public String getHost()
	{
		return host;
	}

	public String getRefer()
	{
		return refer;
	}

	public long getSize()
	{
		return size;
	}

	public String getToast()
	{
		return toast;
	}

	public int getType()
	{
		return type;
	}

	public String getUrl()
	{
		return url;
	}

	public long getWeight()
	{
		return weight;
	}

}

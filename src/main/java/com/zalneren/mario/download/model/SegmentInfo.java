/*
 * Serializable read-only record of one segment: a sequence number together with its CRC and MD5
 * strings.
 */
package com.zalneren.mario.download.model;

import java.io.Serializable;

public class SegmentInfo implements Serializable
{
	/**
	 * 序列号
	 */
	private static final long serialVersionUID = 2833776197684679160L;

	private String crc;

	private String md5;

	private long seq;

	public String getCrc()
	{
		return crc;
	}

	public String getMd5()
	{
		return md5;
	}

	public long getSeq()
	{
		return seq;
	}
}

/*
 * Serializable holder for a start and an end value, both strings and read-only.
 */
package com.zalneren.mario.download.model;

import java.io.Serializable;

public class ClipInfo implements Serializable
{
	private String end;

	private String start;

	public String getEnd()
	{
		return end;
	}

	public String getStart()
	{
		return start;
	}
}

/*
 * Checked exception that only passes a caller-supplied message to its superclass.
 */
package com.solnonor.enterprise.stylist.common.videoedit.exceptions;

public class FFmpegNotSupportedException extends Exception
{

	public FFmpegNotSupportedException(String message)
	{
		super(message);
	}

}

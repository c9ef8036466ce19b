/*
 * Checked exception that only passes a caller-supplied message to its superclass.
 */
package com.solnonor.enterprise.stylist.common.videoedit.exceptions;

public class FFmpegCommandAlreadyRunningException extends Exception
{

	public FFmpegCommandAlreadyRunningException(String message)
	{
		super(message);
	}

}

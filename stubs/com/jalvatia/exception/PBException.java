/*
 * Stand-in for the ad SDK's error, which carries the SDK's error code; ad services are not rebuilt here.
 */
package com.jalvatia.exception;

public class PBException extends Exception {
	private final int errorCode;

	public PBException(int errorCode) {
		super("ad error " + errorCode);
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}
}

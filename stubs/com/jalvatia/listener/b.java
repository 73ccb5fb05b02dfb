/*
 * Stand-in for the ad SDK's listener for the answer to an ad request.
 */
package com.jalvatia.listener;

import com.jalvatia.c.d;
import com.jalvatia.exception.PBException;

public interface b {
	void onReturnFailed(PBException pbexception);

	void onReturnSuccess(d result);
}

package com.pelmebex.sanguo.rawdata.resourceManagerBase;

import java.io.IOException;

/**
 * Told when a read from the file server fails.
 */
public interface IHttpConnectExceptionListener {
	void onHttpConnectException(IOException e);
}

package com.pelmebex.sanguo.rawdata.resourceManagerBase;

public interface IHttpConnectExceptionListener {
}

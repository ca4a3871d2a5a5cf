package com.pelmebex.sanguo.rawdata.common;

public class CruiseOrdEventRaw {
}

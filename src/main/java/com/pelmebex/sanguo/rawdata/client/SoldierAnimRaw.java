package com.pelmebex.sanguo.rawdata.client;

public class SoldierAnimRaw {
}

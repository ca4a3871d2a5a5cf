package com.pelmebex.sanguo.rawdata.client;

public class ActionEffectAnimRaw {
}

package com.pelmebex.sanguo.view.common;

//动画轨迹点
public class AnimLocus {
}

package com.pelmebex.sanguo.view;

//所有GameView接口的基接口
public interface IGameViewBase {
}

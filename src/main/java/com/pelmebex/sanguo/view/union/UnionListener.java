package com.pelmebex.sanguo.view.union;

//渠道操作的回调
public interface UnionListener {
	//操作返回，type为操作类型(4:取消退出)
	public void onBack(int type);
}

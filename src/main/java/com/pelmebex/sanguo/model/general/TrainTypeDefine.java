package com.pelmebex.sanguo.model.general;

/**
 * 训练类型定义：普通、加强、白金训练
 */
public class TrainTypeDefine {

	/** 各训练类型的经验系数，按训练类型索引 */
	public static final float[] TYPE_EFFECT_VALUE = { 1.0f, 1.5f, 2.0f };
}

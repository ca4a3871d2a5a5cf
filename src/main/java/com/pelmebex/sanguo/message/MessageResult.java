/*
 * Turns server reply messages into on-screen tips. A static table pairs a message id and a result
 * code with a display type and a tip string. checkMessageResult takes an incoming Android Message
 * and first asks hasMessageResult whether the id has any row at all. It then reads the result code
 * from index 0 of the JSONArray in message.obj and fetches the exact row with getMessageResult.
 * For several ids a success reply rewrites the row's text from later array fields or from
 * GameModel state, and the row's type then picks the MsgDialog or ToastMgr singleton for display.
 */
package com.pelmebex.sanguo.message;

import android.os.Message;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.equipment.Equipment;
import com.pelmebex.sanguo.model.world.KindomDefine;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;
import com.pelmebex.sanguo.view.friends.FriendCommon;

import org.json.JSONArray;

/**
 * Each instance is one row of the lookup table, holding a message id, a result code, a display
 * type and a tip text. The static lookups search only the rows in DATA, so a row built elsewhere
 * through the public constructor is never found by them. Nothing in the class writes to a row
 * after construction.
 */
public class MessageResult {

	// 消息号、结果码、提示方式(0 为对话框，其他为 Toast)、提示文字
	private static final MessageResult[] DATA = new MessageResult[] {
			new MessageResult((short) 18303, 0, 1, "\u5c4f\u853d\u89e3\u9664"),
			new MessageResult((short) 18303, 1, 1, "\u73a9\u5bb6\u4e0d\u5b58\u5728"),
			new MessageResult((short) 18303, 2, 1, "\u73a9\u5bb6\u4e0d\u5b58\u5728"),
			new MessageResult((short) 18303, 3, 1, "\u73a9\u5bb6\u4e0d\u5b58\u5728"),
			new MessageResult((short) 18303, 4, 1, "\u73a9\u5bb6\u4e0d\u5b58\u5728"),
			new MessageResult((short) 18302, 0, 1, "\u5c4f\u853d\u6210\u529f"),
			new MessageResult((short) 18302, 1, 1, "\u627e\u4e0d\u5230\u76ee\u6807\u73a9\u5bb6"),
			new MessageResult((short) 18302, 2, 1, "\u9ed1\u540d\u5355\u4eba\u6570\u5df2\u8fbe\u4e0a\u9650"),
			new MessageResult((short) 18302, 5, 1, "\u5df2\u88ab\u5c4f\u853d"),
			new MessageResult((short) 10204, 1, 1, "\u540d\u5b57\u5df2\u88ab\u4f7f\u7528"),
			new MessageResult((short) 10204, 2, 1, "\u540d\u5b57\u975e\u6cd5"),
			new MessageResult((short) 11003, 2, 1, "\u7b49\u7ea7\u4e0d\u53ef\u8d85\u8fc7\u4e3b\u57ce\u7b49\u7ea7"),
			new MessageResult((short) 11309, 1, 1, "\u672c\u65e5\u5f81\u6536\u6b21\u6570\u5df2\u7528\u5b8c"),
			new MessageResult((short) 11309, 2, 1, "\u5f81\u6536CD\u4e2d"),
			new MessageResult((short) 11309, 0, 2, "\u5f81\u6536\u83b7\u5f97XXX\u94f6\u5e01\uff0c10\u91d1\u5e01\uff0c\u5411\u519b\u56e2\u6350\u732eXX\u94f6\u5e01"),
			new MessageResult((short) 11309, 3, 1, "\u94f6\u5e01\u5c06\u8d85\u8fc7\u4e0a\u9650\uff0c\u5f81\u6536\u5931\u8d25"),
			new MessageResult((short) 11310, 1, 1, "\u91d1\u5e01\u4e0d\u8db3"),
			new MessageResult((short) 11310, 2, 1, "\u94f6\u5e01\u5c06\u8d85\u8fc7\u4e0a\u9650\uff0c\u5f81\u6536\u5931\u8d25"),
			new MessageResult((short) 11310, 0, 2, "\u5f81\u6536\u83b7\u5f97XXX\u94f6\u5e01\uff0c10\u91d1\u5e01\uff0c\u5411\u519b\u56e2\u6350\u732eXX\u94f6\u5e01"),
			new MessageResult((short) 11306, 1, 1, "\u4ef7\u683c\u5df2\u53d1\u751f\u53d8\u5316"),
			new MessageResult((short) 11306, 3, 1, "\u94f6\u5e01\u4e0d\u8db3"),
			new MessageResult((short) 11306, 4, 1, "\u94f6\u5e01\u5c06\u8d85\u8fc7\u4e0a\u9650\uff0c\u8d2d\u4e70\u5931\u8d25"),
			new MessageResult((short) 11304, 1, 1, "\u4ef7\u683c\u5df2\u53d1\u751f\u53d8\u5316"),
			new MessageResult((short) 11305, 1, 1, "\u4ef7\u683c\u5df2\u53d1\u751f\u53d8\u5316"),
			new MessageResult((short) 11304, 3, 1, "\u94f6\u5e01\u4e0d\u8db3"),
			new MessageResult((short) 11304, 2, 1, "\u4eca\u65e5\u4ea4\u6613\u91cf\u5df2\u6ee1\uff0c\u53ef\u5347\u7ea7\u4e3b\u57ce\u5237\u65b0"),
			new MessageResult((short) 11305, 2, 1, "\u4eca\u65e5\u4ea4\u6613\u91cf\u5df2\u6ee1\uff0c\u53ef\u5347\u7ea7\u4e3b\u57ce\u5237\u65b0"),
			new MessageResult((short) 11305, 3, 1, "\u94f6\u5e01\u4e0d\u8db3"),
			new MessageResult((short) 11305, 4, 1, "\u94f6\u5e01\u5c06\u8d85\u8fc7\u4e0a\u9650\uff0c\u5356\u51fa\u5931\u8d25"),
			new MessageResult((short) 11304, 4, 1, "\u94f6\u5e01\u5c06\u8d85\u8fc7\u4e0a\u9650\uff0c\u8d2d\u4e70\u5931\u8d25"),
			new MessageResult((short) 10903, 1, 1, "\u4e00\u5929\u6700\u591a\u53ef\u4ee5\u6295\u8d44\u4e09\u6b21"),
			new MessageResult((short) 10903, 2, 1, "\u94f6\u5e01\u4e0d\u8db3"),
			new MessageResult((short) 10903, 3, 1, "\u57ce\u6c60\u7e41\u8363\u5ea6\u5df2\u8fbe\u5230\u4e0a\u9650"),
			new MessageResult((short) 11103, 9, 1, "\u60a8\u7684\u5175\u529b\u7a7a\u865a\uff0c\u8bf7\u8865\u5145\u5175\u529b"),
			new MessageResult((short) 11103, 8, 1, "\u4e0d\u80fd\u653b\u6253\u76df\u56fd\u73a9\u5bb6"),
			new MessageResult((short) 11103, 7, 1, "\u519b\u4ee4\u51b7\u5374\u4e2d"),
			new MessageResult((short) 11103, 6, 1, "\u519b\u4ee4\u4e0d\u8db3"),
			new MessageResult((short) 11103, 5, 1, "\u60a8\u7684\u9635\u4e0a\u6ca1\u6709\u6b66\u5c06\uff0c\u8bf7\u5148\u5e03\u9635"),
			new MessageResult((short) 11103, 3, 1, "\u53ea\u80fd\u653b\u6253\u540c\u7b49\u7ea7\u5730\u533a\u7684\u73a9\u5bb6"),
			new MessageResult((short) 11103, 2, 1, "\u51ac\u5b63\u4e0d\u80fd\u653b\u6253\u73a9\u5bb6"),
			new MessageResult((short) 11103, 1, 1, "\u4e0d\u53ef\u653b\u6253\u5904\u4e8e\u4fdd\u62a4\u72b6\u6001\u7684\u73a9\u5bb6"),
			new MessageResult((short) 11103, -1, 1, "\u975e\u6cd5\u64cd\u4f5c"),
			new MessageResult((short) 11104, 1, 1, "\u540c\u56fd\u5207\u78cb\u4e0d\u9700\u592a\u6fc0\u70c8\uff0c\u8bf7\u4f11\u606f30\u79d2\u540e\u518d\u6765\u5427"),
			new MessageResult((short) 11104, 5, 1, "\u60a8\u7684\u9635\u4e0a\u6ca1\u6709\u6b66\u5c06\uff0c\u8bf7\u5148\u5e03\u9635"),
			new MessageResult((short) 10826, 4, 0, "\u7a81\u98deCD\u51b7\u5374\u4e2d"),
			new MessageResult((short) 10817, 1, 1, "\u91d1\u5e01\u4e0d\u8db3"),
			new MessageResult((short) 10817, 2, 1, "\u519b\u529f\u4e0d\u8db3"),
			new MessageResult((short) 10827, 1, 1, "\u91d1\u5e01\u4e0d\u8db3"),
			new MessageResult((short) 10821, 2, 1, "\u94f6\u5e01\u4e0d\u8db3"),
			new MessageResult((short) 10821, 1, 1, "\u91d1\u5e01\u4e0d\u8db3"),
			new MessageResult((short) 10824, 1, 1, "\u91d1\u5e01\u4e0d\u8db3"),
			new MessageResult((short) 10804, 3, 1, "\u8be5\u7269\u54c1\u5df2\u88ab\u88c5\u5907"),
			new MessageResult((short) 10804, 4, 1, "\u4ed3\u5e93\u5df2\u6ee1\uff0c\u6362\u88c5\u5931\u8d25"),
			new MessageResult((short) 10805, 1, 1, "\u4ed3\u5e93\u5df2\u6ee1\uff0c\u88c5\u5907\u4e0d\u80fd\u5378\u4e0b"),
			new MessageResult((short) 10811, 1, 1, "\u94f6\u5e01\u4e0d\u8db3"),
			new MessageResult((short) 10812, 3, 1, "\u6b66\u5c06\u4e0d\u53ef\u5168\u90e8\u4e0b\u91ce"),
			new MessageResult((short) 10815, 1, 1, "\u8be5\u9635\u578b\u5df2\u8bbe\u4e3a\u9ed8\u8ba4"),
			new MessageResult((short) 10813, 1, 1, "\u91d1\u5e01\u4e0d\u8db3"),
			new MessageResult((short) 10505, 0, 1, "\u8d2d\u4e70\u6210\u529f"),
			new MessageResult((short) 10505, 1, 1, "\u91d1\u5e01\u4e0d\u8db3"),
			new MessageResult((short) 10506, 1, 1, "\u4ed3\u5e93\u5df2\u6ee1"),
			new MessageResult((short) 10503, 1, 1, "\u94f6\u5e01\u5c06\u8d85\u8fc7\u4e0a\u9650\uff0c\u5356\u51fa\u5931\u8d25"),
			new MessageResult((short) 10503, 2, 1, "2\u7ea7\u4ee5\u4e0a\u7269\u54c1\u4e0d\u53ef\u5356\u51fa\uff0c\u8bf7\u964d\u7ea7\u540e\u518d\u5356"),
			new MessageResult((short) 10503, 0, 2, "\u5356\u51fa\u83b7\u5f97XXX\u94f6\u5e01"),
			new MessageResult((short) 10502, 1, 1, "\u94f6\u5e01\u5c06\u8d85\u8fc7\u4e0a\u9650\uff0c\u964d\u7ea7\u5931\u8d25"),
			new MessageResult((short) 10502, 0, 2, "\u964d\u7ea7\u83b7\u5f97XXX\u94f6\u5e01"),
			new MessageResult((short) 10501, 3, 1, "\u6210\u529f\u7387\u5df2\u53d1\u751f\u53d8\u5316\uff0c\u8bf7\u91cd\u8bd5"),
			new MessageResult((short) 10501, 5, 1, "CD\u65f6\u95f4\u8fd8\u672a\u51b7\u5374"),
			new MessageResult((short) 10501, 6, 1, "\u91d1\u5e01\u4e0d\u8db3"),
			new MessageResult((short) 10512, 1, 1, "\u91d1\u5e01\u4e0d\u8db3"),
			new MessageResult((short) 10512, 4, 1, "\u4eca\u65e5\u9650\u8d2d\u5b8c\u6bd5"),
			new MessageResult((short) 10512, 5, 1, "\u60a8\u7b49\u7ea7\u4f4e\u4e8e\u8be5\u7269\u54c1\u7b49\u7ea7\uff0c\u4e0d\u53ef\u8d2d\u4e70"),
			new MessageResult((short) 10512, 0, 1, "\u83b7\u5f97XXX"),
			new MessageResult((short) 10512, 2, 0, "\u4ed3\u5e93\u5df2\u6ee1\uff0c\u8bf7\u5230\u4ed3\u5e93\u4e2d\u9886\u53d6\uff0c2\u5929\u672a\u9886\uff0c\u7cfb\u7edf\u5c06\u81ea\u52a8\u56de\u6536"),
			new MessageResult((short) 10512, 3, 1, "\u8d2d\u4e70CD\u4e2d"),
			new MessageResult((short) 10510, 4, 1, "\u94f6\u5e01\u5c06\u8d85\u8fc7\u4e0a\u9650\uff0c\u5356\u51fa\u5931\u8d25"),
			new MessageResult((short) 10510, 2, 1, "\u5546\u4eba\u4e0d\u5b58\u5728"),
			new MessageResult((short) 10510, 3, 1, "\u59d4\u6d3eCD\u672a\u51b7\u5374"),
			new MessageResult((short) 10603, 1, 1, "\u901a\u5173\u5f53\u524d\u52bf\u529b\u624d\u80fd\u8fdb\u5165\u4e0b\u4e2a\u52bf\u529b"),
			new MessageResult((short) 10601, 5, 1, "\u60a8\u7684\u9635\u4e0a\u6ca1\u6709\u6b66\u5c06\uff0c\u8bf7\u5148\u5e03\u9635"),
			new MessageResult((short) 10601, 6, 1, "\u60a8\u7684\u5175\u529b\u7a7a\u865a\uff0c\u8bf7\u8865\u5145\u5175\u529b"),
			new MessageResult((short) 10601, 2, 1, "\u519b\u4ee4CD\u672a\u51b7\u5374"),
			new MessageResult((short) 10601, 4, 1, "\u91d1\u5e01\u4e0d\u8db3"),
			new MessageResult((short) 10601, 3, 0, "\u519b\u4ee4\u4e0d\u8db3\uff0c\u65e0\u6cd5\u5f81\u6218"),
			new MessageResult((short) 10902, 0, 1, "\u8fc1\u5f99\u6210\u529f"),
			new MessageResult((short) 10902, 1, 1, "\u5fc5\u987b\u5148\u51fb\u8d25\u8463\u5353\u52bf\u529b"),
			new MessageResult((short) 10902, 3, 1, "\u60a8\u7684\u7b49\u7ea7\u4e0d\u53ef\u8d85\u8fc7\u57ce\u6c60\u7b49\u7ea7\u4e0a\u9650"),
			new MessageResult((short) 10902, 4, 1, "\u53ea\u80fd\u8fc1\u5165\u672c\u56fd\u57ce\u6c60\u548c\u6240\u6709\u6587\u5316\u4e2d\u5fc3"),
			new MessageResult((short) 10904, 1, 1, "\u8be5\u56fd\u5df2\u4eba\u6ee1\u4e3a\u60a3\uff0c\u8bf7\u53e6\u9009\u56fd\u5bb6"),
			new MessageResult((short) 10904, 0, 1, "\u6210\u529f\u52a0\u5165XX\u56fd"),
			new MessageResult((short) 11101, 0, 1, "\u65d7\u53f7\u66f4\u6539\u6210\u529f"),
			new MessageResult((short) 11102, 0, 1, "\u7559\u8a00\u4fee\u6539\u6210\u529f"),
			new MessageResult((short) 11302, 1, 1, "\u62db\u52df\u4e49\u5175CD\u51b7\u5374\u4e2d"),
			new MessageResult((short) 11600, 1, 1, "\u5a01\u671b\u4e0d\u8db3"),
			new MessageResult((short) 11404, 1, 1, "\u76ee\u6807\u4e0d\u5b58\u5728"),
			new MessageResult((short) 11404, 0, 1, "\u53d1\u9001\u6210\u529f"),
			new MessageResult((short) 11501, 1, 0, "\u6bcf\u5929\u53ea\u80fd\u5b8c\u62106\u6b21\u65e5\u5e38\u4efb\u52a1\uff0c\u60a8\u5df2\u7ecf\u6ca1\u6709\u6b21\u6570\u4e86"),
			new MessageResult((short) 11601, 2, 1, "\u94f6\u5e01\u5c06\u8d85\u8fc7\u4e0a\u9650\uff0c\u9886\u53d6\u5931\u8d25"),
			new MessageResult((short) 11600, 1, 1, "\u5a01\u671b\u4e0d\u8db3\uff0c\u53ef\u653b\u6253\u654c\u5bf9\u73a9\u5bb6\u83b7\u53d6"),
			new MessageResult((short) 12006, 1, 1, "\u8be5\u73a9\u5bb6\u5df2\u79bb\u5f00\u961f\u4f0d"),
			new MessageResult((short) 11705, 0, 1, "\u521b\u5efa\u6210\u529f"),
			new MessageResult((short) 11705, 1, 1, "\u519b\u529f\u4e0d\u8db3"),
			new MessageResult((short) 11705, 2, 1, "\u8be5\u519b\u56e2\u5df2\u5b58\u5728"),
			new MessageResult((short) 11705, 3, 1, "\u519b\u56e2\u540d\u4e0d\u53ef\u8d85\u8fc76\u4e2a\u5b57"),
			new MessageResult((short) 11705, 4, 1, "\u519b\u56e2\u540d\u4e0d\u53ef\u4e3a\u7a7a"),
			new MessageResult((short) 11705, 5, 1, "\u519b\u56e2\u5ba3\u8a00\u4e0d\u53ef\u8d85\u8fc740\u5b57"),
			new MessageResult((short) 11705, 6, 1, "\u519b\u56e2\u5ba3\u8a00\u4e0d\u53ef\u4e3a\u7a7a"),
			new MessageResult((short) 11706, 0, 1, "\u7533\u8bf7\u5df2\u53d1\u51fa\uff0c\u8bf7\u7b49\u5f85\u56e2\u957f\u5ba1\u6838"),
			new MessageResult((short) 11706, 1, 1, "\u52a0\u5165\u5ba3\u8a00\u4e0d\u53ef\u4e3a\u7a7a"),
			new MessageResult((short) 11706, 2, 1, "\u52a0\u5165\u5ba3\u8a00\u4e0d\u53ef\u8d85\u8fc740\u5b57"),
			new MessageResult((short) 11706, 3, 1, "\u519b\u56e2\u4fe1\u606f\u5df2\u53d1\u751f\u53d8\u5316\uff0c\u8bf7\u91cd\u8bd5"),
			new MessageResult((short) 11706, 4, 1, "\u53ea\u80fd\u52a0\u5165\u548c\u4f60\u540c\u56fd\u5bb6\u7684\u519b\u56e2"),
			new MessageResult((short) 11707, 0, 1, "\u5df2\u53d6\u6d88\u7533\u8bf7"),
			new MessageResult((short) 11707, 1, 1, "\u519b\u56e2\u4fe1\u606f\u5df2\u53d1\u751f\u53d8\u5316\uff0c\u8bf7\u91cd\u8bd5"),
			new MessageResult((short) 11714, 0, 1, "\u901a\u8fc7\u7533\u8bf7"),
			new MessageResult((short) 11714, 1, 1, "\u519b\u56e2\u4eba\u6570\u5df2\u6ee1\uff0c\u8bf7\u5148\u63d0\u5347\u519b\u56e2\u4eba\u6570\u4e0a\u9650"),
			new MessageResult((short) 11714, 2, 1, "\u519b\u56e2\u4fe1\u606f\u5df2\u53d1\u751f\u53d8\u5316\uff0c\u8bf7\u91cd\u8bd5"),
			new MessageResult((short) 11715, 0, 1, "\u5df2\u62d2\u7edd\u8bf7\u6c42"),
			new MessageResult((short) 11715, 1, 1, "\u519b\u56e2\u4fe1\u606f\u5df2\u53d1\u751f\u53d8\u5316\uff0c\u8bf7\u91cd\u8bd5"),
			new MessageResult((short) 11716, 0, 1, "\u8e22\u51fa\u6210\u529f"),
			new MessageResult((short) 11716, 1, 1, "\u519b\u56e2\u4fe1\u606f\u5df2\u53d1\u751f\u53d8\u5316\uff0c\u8bf7\u91cd\u8bd5"),
			new MessageResult((short) 11721, 0, 1, "\u60a8\u5df2\u7ecf\u9000\u51fa\u4e86\u519b\u56e2"),
			new MessageResult((short) 11708, 0, 1, "\u9000\u51fa\u6210\u529f"),
			new MessageResult((short) 11708, 1, 1, "\u519b\u56e2\u4fe1\u606f\u5df2\u53d1\u751f\u53d8\u5316\uff0c\u8bf7\u91cd\u8bd5"),
			new MessageResult((short) 11708, 2, 1, "\u8bf7\u5148\u8f6c\u8ba9\u56e2\u957f\u518d\u9000\u51fa"),
			new MessageResult((short) 11710, 0, 1, "\u7559\u8a00\u4fee\u6539\u6210\u529f\uff01"),
			new MessageResult((short) 11718, 0, 1, "\u4fee\u6539\u6210\u529f"),
			new MessageResult((short) 11718, 1, 1, "\u519b\u56e2\u5ba3\u8a00\u4e0d\u53ef\u4e3a\u7a7a"),
			new MessageResult((short) 11718, 2, 1, "\u519b\u56e2\u5ba3\u8a00\u4e0d\u53ef\u8d85\u8fc740\u5b57"),
			new MessageResult((short) 11709, 0, 1, "\u5347\u7ea7\u6210\u529f"),
			new MessageResult((short) 11709, 1, 1, "\u91d1\u5e01\u4e0d\u8db3"),
			new MessageResult((short) 11717, 0, 1, "\u56e2\u957f\u8f6c\u8ba9\u6210\u529f"),
			new MessageResult((short) 11717, 1, 1, "\u519b\u56e2\u4fe1\u606f\u5df2\u53d1\u751f\u53d8\u5316\uff0c\u8bf7\u91cd\u8bd5"),
			new MessageResult((short) 11720, 0, 1, "\u90ae\u4ef6\u7fa4\u53d1\u6210\u529f"),
			new MessageResult((short) 11713, 0, 1, "\u9ed8\u8ba4\u8bbe\u7f6e\u6210\u529f"),
			new MessageResult((short) 11712, 0, 1, "\u6350\u732e\u6210\u529f"),
			new MessageResult((short) 11712, 1, 1, "\u94f6\u5e01\u4e0d\u8db3"),
			new MessageResult((short) 11712, 2, 1, "\u4eca\u65e5\u6350\u732e\u5df2\u6ee1"),
			new MessageResult((short) 11712, 3, 1, "\u79d1\u6280\u7b49\u7ea7\u4e0d\u53ef\u8d85\u8fc7\u519b\u56e2\u7b49\u7ea7\uff0c\u6350\u732e\u5931\u8d25"),
			new MessageResult((short) 11712, 4, 1, "\u5df2\u8fbe\u5230\u9876\u7ea7"),
			new MessageResult((short) 11712, 5, 1, "\u519b\u56e2\u4fe1\u606f\u5df2\u53d1\u751f\u53d8\u5316\uff0c\u8bf7\u91cd\u8bd5"),
			new MessageResult((short) 11711, 0, 1, "\u5347\u5b98\u6210\u529f"),
			new MessageResult((short) 11711, 2, 1, "\u60a8\u7684\u8d21\u732e\u4e0d\u591f\uff0c\u65e0\u6cd5\u5347\u804c"),
			new MessageResult((short) 11711, 3, 1, "\u519b\u56e2\u4fe1\u606f\u6709\u53d8\u5316\uff0c\u8bf7\u91cd\u8bd5"),
			new MessageResult((short) 11902, 1, 1, "\u91d1\u5e01\u4e0d\u8db3"),
			new MessageResult((short) 11902, 2, 1, "CD\u5df2\u7ecf\u7ed3\u675f"),
			new MessageResult((short) 10828, -1, 1, "\u975e\u6cd5\u64cd\u4f5c"),
			new MessageResult((short) 10828, 0, 1, "\u8f6c\u751f\u6210\u529f\uff0c\u90e8\u961f\u7b49\u7ea7\u5df2\u589e\u52a0"),
			new MessageResult((short) 10828, 1, 1, "\u6b66\u5c06\u7ea7\u522b\u672a\u8fbe\u5230\u8f6c\u751f\u8981\u6c42"),
			new MessageResult((short) 10401, 0, 1, "\u8d2d\u4e70\u6210\u529f"),
			new MessageResult((short) 10401, 1, 1, "\u4eca\u65e5\u8d2d\u4e70\u5df2\u8fbe\u6570\u91cf\u4e0a\u9650"),
			new MessageResult((short) 10401, 2, 1, "\u91d1\u5e01\u4e0d\u8db3"),
			new MessageResult((short) 10401, 3, 1, "\u519b\u4ee4\u5df2\u8fbe\u5230\u4e0a\u9650"),
			new MessageResult((short) 12200, -1, 1, "\u975e\u6cd5\u64cd\u4f5c"),
			new MessageResult((short) 12201, -1, 1, "\u975e\u6cd5\u64cd\u4f5c"),
			new MessageResult((short) 12201, 1, 1, "\u70ed\u9500\u5546\u54c1\u5df2\u53d1\u751f\u53d8\u5316\uff0c\u8bf7\u91cd\u8bd5"),
			new MessageResult((short) 12201, 11, 1, "\u5df2\u8fbe\u5230\u5e93\u5b58\u4e0a\u9650\uff0c\u8bf7\u5347\u7ea7\u4e3b\u57ce\u63d0\u5347\u5e93\u5b58\u4e0a\u9650"),
			new MessageResult((short) 12201, 12, 1, "\u91d1\u5e01\u4e0d\u8db3"),
			new MessageResult((short) 12202, -1, 1, "\u975e\u6cd5\u64cd\u4f5c"),
			new MessageResult((short) 12202, 1, 1, "\u70ed\u9500\u5546\u54c1\u5df2\u53d1\u751f\u53d8\u5316\uff0c\u8bf7\u91cd\u8bd5"),
			new MessageResult((short) 12202, 2, 1, "\u7269\u4ef7\u5df2\u53d1\u751f\u53d8\u5316\uff0c\u8bf7\u91cd\u8bd5"),
			new MessageResult((short) 12203, -1, 1, "\u975e\u6cd5\u64cd\u4f5c"),
			new MessageResult((short) 12600, -1, 1, "\u975e\u6cd5\u64cd\u4f5c"),
			new MessageResult((short) 12601, -1, 1, "\u975e\u6cd5\u64cd\u4f5c"),
			new MessageResult((short) 12601, 1, 1, "\u91d1\u5e01\u4e0d\u8db3"),
			new MessageResult((short) 12602, -1, 1, "\u975e\u6cd5\u64cd\u4f5c"),
			new MessageResult((short) 12602, 1, 1, "\u91d1\u5e01\u4e0d\u8db3"),
			new MessageResult((short) 12604, -1, 1, "\u975e\u6cd5\u64cd\u4f5c"),
			new MessageResult((short) 12604, 1, 1, "\u6bcf\u5e74\u51ac\u5b63\u665a\u4e0a10\u70b9\u7ed3\u7b97\u672c\u671f\u5956\u52b1"),
			new MessageResult((short) 12605, -1, 1, "\u975e\u6cd5\u64cd\u4f5c"),
			new MessageResult((short) 12605, 1, 1, "\u6311\u6218CD\u51b7\u5374\u4e2d"),
			new MessageResult((short) 12605, 2, 1, "\u60a8\u5df2\u6ca1\u6709\u6311\u6218\u6b21\u6570\u4e86"),
			new MessageResult((short) 12605, 3, 1, "\u6311\u6218\u5bf9\u8c61\u6392\u540d\u53d1\u751f\u53d8\u5316"),
			new MessageResult((short) 12605, 4, 1, "\u60a8\u7684\u6392\u540d\u5df2\u53d1\u751f\u53d8\u5316\uff0c\u8bf7\u91cd\u8bd5"),
			new MessageResult((short) 12902, 2, 1, "\u60a8\u5df2\u662f\u50a8\u541b\u4e86\uff0c\u65e0\u9700\u518d\u6218"),
			new MessageResult((short) 12902, 4, 1, "\u50a8\u541b\u4e89\u593a\u5df2\u7ed3\u675f\uff0c\u8bf7\u8010\u5fc3\u7b49\u5019\u50a8\u541b\u51b3\u8d5b"),
			new MessageResult((short) 12908, -1, 1, "\u975e\u6cd5\u64cd\u4f5c"),
			new MessageResult((short) 12908, 1, 1, "\u8be5\u4f4d\u7f6e\u5df2\u8bbe\u5b98\u5458"),
			new MessageResult((short) 12908, 2, 1, "\u4e0d\u5b58\u5728\u8be5\u540d\u5b57\u7684\u73a9\u5bb6"),
			new MessageResult((short) 12908, 3, 1, "\u8be5\u73a9\u5bb6\u5df2\u662f\u5927\u81e3\uff0c\u4e0d\u53ef\u91cd\u590d\u4efb\u547d"),
			new MessageResult((short) 12908, 4, 1, "\u53ea\u80fd\u4e3a\u672c\u56fd\u73a9\u5bb6\u5c01\u5b98"),
			new MessageResult((short) 12904, 1, 1, "\u60a8\u5df2\u9886\u53d6\u8be5\u5956\u52b1"),
			new MessageResult((short) 12907, 1, 1, "\u91d1\u5e01\u4e0d\u8db3"),
			new MessageResult((short) 12903, 3, 1, "\u94f6\u5e01\u4e0d\u8db3"),
			new MessageResult((short) 12910, 1, 1, "\u6ca1\u6709\u4e0a\u5c4a\u5c01\u5b98\u4fe1\u606f\uff0c\u65e0\u6cd5\u6cbf\u7528\u4e0a\u5c4a\u5c01\u5b98"),
			new MessageResult((short) 12910, 0, 1, "\u5c01\u5b98\u6210\u529f"),
			new MessageResult((short) 13001, -1, 1, "\u975e\u6cd5\u64cd\u4f5c"),
			new MessageResult((short) 13001, 1, 1, "\u94f6\u7968\u4e0d\u8db3\uff0c\u65e0\u6cd5\u4e70\u5165"),
			new MessageResult((short) 13001, 2, 1, "\u4ed3\u4f4d\u4e0d\u8db3\uff0c\u65e0\u6cd5\u4e70\u5165"),
			new MessageResult((short) 13001, 3, 1, "\u8d38\u6613\u51b7\u5374\u4e2d\uff0c\u65e0\u6cd5\u4e70\u5165"),
			new MessageResult((short) 13001, 4, 1, "\u8bf7\u57289\uff1a00-24\uff1a00\u5f00\u5e02\u671f\u95f4\u8fdb\u884c\u8d38\u6613"),
			new MessageResult((short) 13002, -1, 1, "\u975e\u6cd5\u64cd\u4f5c"),
			new MessageResult((short) 13002, 1, 1, "\u94f6\u7968\u5c06\u8d85\u51fa\u4e0a\u9650\u65e0\u6cd5\u5356\u51fa"),
			new MessageResult((short) 13002, 2, 1, "\u8d38\u6613\u51b7\u5374\u4e2d\uff0c\u65e0\u6cd5\u5356\u51fa"),
			new MessageResult((short) 13002, 3, 1, "\u8bf7\u57289\uff1a00-24\uff1a00\u5f00\u5e02\u671f\u95f4\u8fdb\u884c\u8d38\u6613"),
			new MessageResult((short) 13005, 1, 1, "\u91d1\u5e01\u4e0d\u8db3"),
			new MessageResult((short) 13005, 2, 1, "\u8d38\u6613\u51b7\u5374\u5df2\u8fc7\uff0c\u65e0\u9700\u6e05\u9664"),
			new MessageResult((short) 13003, 1, 1, "\u94f6\u5e01\u5c06\u8d85\u51fa\u4e0a\u9650\uff0c\u65e0\u6cd5\u5151\u6362"),
			new MessageResult((short) 13101, -1, 1, "\u975e\u6cd5\u64cd\u4f5c"),
			new MessageResult((short) 13110, -1, 1, "\u975e\u6cd5\u64cd\u4f5c"),
			new MessageResult((short) 13110, 1, 1, "\u8be5\u77ff\u5df2\u88ab\u672c\u56fd\u5360\u9886"),
			new MessageResult((short) 13110, 2, 1, "\u8be5\u77ff\u5df2\u88ab\u76df\u56fd\u5360\u9886"),
			new MessageResult((short) 13110, 3, 1, "\u8be5\u77ff\u4e2d\u65e0\u4eba\uff0c\u4e0d\u53ef\u653b\u51fb"),
			new MessageResult((short) 13110, 4, 1, "\u4e0d\u53ef\u653b\u51fb\u5b89\u5168\u77ff"),
			new MessageResult((short) 13103, -1, 1, "\u975e\u6cd5\u64cd\u4f5c"),
			new MessageResult((short) 13103, 1, 1, "\u8be5\u77ff\u5df2\u88ab\u654c\u56fd\u5360\u9886"),
			new MessageResult((short) 13103, 2, 1, "\u5175\u529b\u4e0d\u8db3"),
			new MessageResult((short) 13103, 4, 1, "\u4e0d\u53ef\u79fb\u52a8\u5230\u654c\u56fd\u7684\u5b89\u5168\u77ff"),
			new MessageResult((short) 13106, -1, 1, "\u975e\u6cd5\u64cd\u4f5c"),
			new MessageResult((short) 13106, 1, 1, "\u53ea\u80fd\u6270\u4e71\u654c\u519b\u5360\u9886\u7684\u94f6\u77ff"),
			new MessageResult((short) 13106, 2, 1, "\u53ea\u80fd\u6270\u4e71\u654c\u519b\u5360\u9886\u7684\u94f6\u77ff"),
			new MessageResult((short) 13106, 3, 1, "\u53ea\u80fd\u6270\u4e71\u6709\u654c\u4eba\u7684\u94f6\u77ff"),
			new MessageResult((short) 13316, 1, 1, "\u5931\u8d25"),
			new MessageResult((short) 13304, 1, 1, "\u5931\u8d25"),
			new MessageResult((short) 13313, 1, 1, "\u5931\u8d25"),
			new MessageResult((short) 13300, 1, 1, "\u6ca1\u5230\u62a5\u540d\u65f6\u95f4"),
			new MessageResult((short) 13300, 2, 1, "\u53c2\u6218\u4f18\u5148\u7ea7\u4e0d\u591f\uff0c\u62a5\u540d\u5931\u8d25"),
			new MessageResult((short) 13307, 1, 1, "\u53ea\u6709\u8fde\u4efb\u7b2c\u4e00\u5e74\u624d\u53ef\u4ee5\u66f4\u6539\u56fd\u53f7"),
			new MessageResult((short) 13307, 2, 1, "\u53ea\u6709\u901a\u8fc7\u56fd\u6218\u53d6\u5f97\u5f97\u738b\u4f4d\u624d\u53ef\u4ee5\u66f4\u6539\u56fd\u53f7"),
			new MessageResult((short) 13307, 3, 1, "\u60a8\u5df2\u786e\u7acb\u56fd\u53f7\uff0c\u65e0\u6cd5\u4fee\u6539"),
			new MessageResult((short) 13303, 1, 1, "\u5728\u5f53\u524d\u56fd\u6218\u4e86\u7684\u540d\u5355\u5217\u8868\u4e2d"),
			new MessageResult((short) 13303, 2, 1, "\u6ca1\u5230\u89c2\u6218\u65f6\u95f4"),
			new MessageResult((short) 13309, 1, 1, "\u5df2\u7ecf\u52a9\u5a01\u8fc7"),
			new MessageResult((short) 13309, 2, 1, "\u8bf7\u5bf9\u81ea\u5df1\u7684\u56fd\u5bb6\u8fdb\u884c\u52a9\u5a01"),
			new MessageResult((short) 13308, 0, 1, "\u9f13\u821e\u6210\u529f"),
			new MessageResult((short) 13308, 1, 1, "\u60a8\u5df2\u9f13\u821e\u5230\u6700\u9ad8\u72b6\u6001\u4e86"),
			new MessageResult((short) 13308, 2, 1, "\u9f13\u821e\u5931\u8d25"),
			new MessageResult((short) 13308, 3, 1, "\u519b\u529f\u4e0d\u8db3"),
			new MessageResult((short) 13308, 4, 1, "\u91d1\u5e01\u4e0d\u8db3"),
			new MessageResult((short) 13305, 1, 1, "\u4e0d\u5728\u5355\u6311\u62a5\u540d\u65f6\u95f4\u5185"),
			new MessageResult((short) 13305, 2, 1, "\u4f60\u5df2\u7ecf\u53c2\u52a0\u8fc7\u5355\u6311\uff0c\u65e0\u6cd5\u518d\u62a5\u540d\uff01"),
			new MessageResult((short) 13305, 3, 1, "\u53c2\u6218\u4f18\u5148\u7ea7\u4e0d\u591f\uff0c\u5355\u6311\u62a5\u540d\u5931\u8d25"),
			new MessageResult((short) 13305, 4, 1, "\u9635\u4e0a\u6ca1\u6709\u6b66\u5c06"),
			new MessageResult((short) 13302, 1, 1, "\u6ca1\u5230\u53c2\u6218\u65f6\u95f4"),
			new MessageResult((short) 13302, 2, 1, "\u6ca1\u6709\u5230\u53c2\u52a0\u8be5\u73a9\u5bb6\u573a\u6b21\u7684\u56fd\u6218"),
			new MessageResult((short) 13302, 3, 1, "\u6ca1\u5230\u53c2\u6218\u65f6\u95f4"),
			new MessageResult((short) 13302, 4, 1, "\u53c2\u6218\u4eba\u6570\u5df2\u6ee1\u65e0\u6cd5\u5165\u573a\uff0c\u8bf7\u89c2\u6218"),
			new MessageResult((short) 13310, 3, 1, "\u672a\u5230\u8d4f\u8d50\u9886\u53d6\u65f6\u95f4"),
			new MessageResult((short) 13310, 4, 1, "\u6c49\u732e\u5e1d\u5728\u4f4d\u65f6\u6ca1\u6709\u8d4f\u8d50\u53d1\u653e"),
			new MessageResult((short) 13700, 1, 1, "\u5931\u8d25"),
			new MessageResult((short) 13701, 1, 1, "\u91d1\u5e01\u4e0d\u8db3"),
			new MessageResult((short) 13701, 2, 1, "\u6ca1\u6709\u6253\u8d25\u534e\u4f57"),
			new MessageResult((short) 13701, 3, 1, "vip\u7b49\u7ea7\u4e0d\u8db3"),
			new MessageResult((short) 13702, 1, 1, "\u5b9d\u77f3\u4e0d\u8db3"),
			new MessageResult((short) 13702, 2, 1, "\u6ca1\u6709\u6253\u8d25\u5415\u5e03"),
			new MessageResult((short) 13702, 3, 1, "\u79d1\u6280\u7b49\u7ea7\u4e0d\u591f"),
			new MessageResult((short) 13703, 2, 1, "\u6253\u8d25\u5415\u5e03\u540e\u624d\u80fd\u4f7f\u7528\u9576\u5d4c\u529f\u80fd\u3002"),
			new MessageResult((short) 13703, 3, 1, "\u8be5\u88c5\u5907\u5df2\u9576\u6709\u6218\u9b42\uff0c\u65e0\u6cd5\u91cd\u590d\u9576\u5d4c\u3002"),
			new MessageResult((short) 13703, 4, 1, "\u6ca1\u6709\u8be5\u7b49\u7ea7\u7684\u5b9d\u77f3"),
			new MessageResult((short) 13704, 1, 1, "\u91d1\u5e01\u4e0d\u8db3\uff0c\u65e0\u6cd5\u62c6\u5378\u3002"),
			new MessageResult((short) 13704, 2, 1, "\u6ca1\u6709\u6253\u8d25\u5415\u5e03"),
			new MessageResult((short) 13704, 3, 1, "\u6ca1\u6709\u9576\u5d4c\u8fc7\u5b9d\u77f3"),
			new MessageResult((short) 13705, 2, 1, "\u5df2\u8fbe\u5230\u9650\u8d2d\u6570\u91cf\uff0c\u4e0d\u53ef\u5151\u6362"),
			new MessageResult((short) 14102, 1, 1, "\u627e\u4e0d\u5230\u6b64\u4eba\uff0c\u8bf7\u786e\u8ba4\u8be5\u73a9\u5bb6\u662f\u5426\u5728\u672c\u670d"),
			new MessageResult((short) 14102, 2, 1, "\u5bf9\u65b9\u63a8\u8350\u4eba\u5df2\u8fbe\u4e0a\u9650\uff0c\u8bf7\u586b\u5199\u5176\u4ed6\u63a8\u8350\u4eba"),
			new MessageResult((short) 14301, 1, 1, "\u5f53\u524d\u4e0d\u5728\u79d1\u4e3e\u8003\u8bd5\u65f6\u95f4\u5185\uff0c\u65e0\u6cd5\u7b54\u9898"),
			new MessageResult((short) 14301, 2, 1, "\u4eca\u65e5\u5df2\u65e0\u7b54\u9898\u6b21\u6570\uff0c\u65e0\u6cd5\u7b54\u9898"),
			new MessageResult((short) 14301, 3, 1, "\u60a8\u4e0d\u662f\u6bbf\u8bd5\u4eba\u5458\uff0c\u65e0\u6cd5\u7b54\u9898"),
			new MessageResult((short) 14304, 1, 1, "\u60a8\u5df2\u9886\u53d6\u8fc7\u4eca\u65e5\u79d1\u4e3e\u5956\u52b1\uff0c\u4e0d\u53ef\u91cd\u590d\u9886\u53d6"),
			new MessageResult((short) 14304, 2, 1, "\u51fb\u8d25\u534e\u4f57\u4e4b\u540e\u624d\u53ef\u9886\u53d6\u79d1\u4e3e\u5956\u52b1"),
			new MessageResult((short) 14304, 3, 1, "\u8bf7\u5728\u4eca\u65e520\uff1a50\u6bbf\u8bd5\u7ed3\u675f\u4e4b\u540e\u518d\u6765\u9886\u53d6\u6bbf\u8bd5\u5956\u52b1"),
			new MessageResult((short) 14705, 1, 1, "\u664b\u7ea7\u8d5b\u672a\u5f00\u59cb"),
			new MessageResult((short) 14705, 2, 1, "\u8f6e\u7a7a"),
			new MessageResult((short) 14709, 0, 1, "\u732e\u82b1\u6210\u529f"),
			new MessageResult((short) 14709, 1, 1, "\u4e0d\u5728\u89c2\u6218\u5217\u8868"),
			new MessageResult((short) 14709, 2, 1, "\u65e0\u5bf9\u624b\u53ef\u6218\u4e0d\u53ef\u732e\u82b1"),
			new MessageResult((short) 14709, 3, 1, "\u60a8\u5df2\u732e\u8fc7\u82b1\u4e86"),
			new MessageResult((short) 14709, 4, 1, "\u672c\u5c40\u6218\u6597\u5df2\u7ed3\u675f\uff0c\u8bf7\u4e0b\u5c40\u518d\u732e\u82b1"),
			new MessageResult((short) 14702, 1, 1, "\u89c2\u4f17\u4e0d\u53ef\u8bbe\u7f6e"),
			new MessageResult((short) 14702, 2, 1, "\u6bcf\u8f6e\u6700\u591a\u53ef\u540c\u6b6510\u6b21\u9635\u6cd5"),
			new MessageResult((short) 14700, 0, 1, "\u62a5\u540d\u6210\u529f"),
			new MessageResult((short) 13708, 1, 1, "\u94f6\u5e01\u4e0d\u8db3"),
			new MessageResult((short) 13708, 2, 1, "\u91d1\u5e01\u4e0d\u8db3"),
			new MessageResult((short) 13708, 3, 1, "\u7b49\u7ea7\u5df2\u6ee1"),
			new MessageResult((short) 13708, 4, 1, "\u4eca\u65e5\u4f4e\u7ea7\u70bc\u9b42\u6b21\u6570\u5df2\u7528\u5b8c"),
			new MessageResult((short) 13708, 5, 1, "\u4eca\u65e5\u9ad8\u7ea7\u70bc\u9b42\u6b21\u6570\u5df2\u7528\u5b8c"),
			new MessageResult((short) 15804, 2, 1, "\u4e0d\u80fd\u653b\u51fb\u90fd\u57ce"),
			new MessageResult((short) 15804, 8, 1, "\u4e0d\u80fd\u653b\u51fb\u540c\u56fd\u5173\u5361"),
			new MessageResult((short) 15804, 11, 1, "\u57ce\u9632\u503c\u4e3a0"),
			new MessageResult((short) 15804, 12, 1, "\u653b\u51fb\u4ee4\u4e3a0"),
			new MessageResult((short) 15804, 14, 1, "\u91d1\u5e01\u4e0d\u8db3"),
			new MessageResult((short) 15804, 15, 1, "\u4e09\u56fd\u4e00\u7edf\u72b6\u6001\u4e2d\uff0c\u4e0d\u53ef\u653b\u51fb"),
			new MessageResult((short) 15805, 15, 1, "\u4e09\u56fd\u4e00\u7edf\u72b6\u6001\u4e2d\uff0c\u4e0d\u53ef\u6e05\u9664cd"),
			new MessageResult((short) 15806, 15, 1, "\u4e09\u56fd\u4e00\u7edf\u72b6\u6001\u4e2d\uff0c\u4e0d\u53ef\u6e05\u9664cd"),
			new MessageResult((short) 15807, 15, 1, "\u4e09\u56fd\u4e00\u7edf\u72b6\u6001\u4e2d\uff0c\u4e0d\u53ef\u4f7f\u7528"),
			new MessageResult((short) 15808, 2, 1, "\u4e0d\u80fd\u653b\u51fb\u90fd\u57ce"),
			new MessageResult((short) 15808, 15, 1, "\u4e09\u56fd\u4e00\u7edf\u72b6\u6001\u4e2d\uff0c\u4e0d\u53ef\u4f7f\u7528"),
			new MessageResult((short) 15809, 0, 1, "\u5237\u65b0\u6210\u529f"),
			new MessageResult((short) 15809, 15, 1, "\u4e09\u56fd\u4e00\u7edf\u72b6\u6001\u4e2d\uff0c\u4e0d\u53ef\u4f7f\u7528"),
			new MessageResult((short) 15810, 1, 1, "\u5df2\u7ecf\u5f00\u4e86"),
			new MessageResult((short) 15810, 15, 1, "\u4e09\u56fd\u4e00\u7edf\u72b6\u6001\u4e2d\uff0c\u4e0d\u53ef\u4f7f\u7528"),
			new MessageResult((short) 15811, 2, 1, "\u4f4d\u7f6e\u4e0a\u6709\u4ee4"),
			new MessageResult((short) 15811, 15, 1, "\u4e09\u56fd\u4e00\u7edf\u72b6\u6001\u4e2d\uff0c\u4e0d\u53ef\u4f7f\u7528"),
			new MessageResult((short) 15813, 3, 1, "\u5f53\u5929\u8bbe\u7f6e\u6b21\u6570\u5df2\u7528\u5b8c"),
			new MessageResult((short) 15813, 15, 1, "\u4e09\u56fd\u4e00\u7edf\u72b6\u6001\u4e2d\uff0c\u4e0d\u53ef\u9f13\u821e"),
			new MessageResult((short) 15818, 15, 1, "\u4e09\u56fd\u4e00\u7edf\u72b6\u6001\u4e2d\uff0c\u4e0d\u53ef\u4f7f\u7528"),
			new MessageResult((short) 15819, 2, 1, "\u57ce\u9632\u503c\u5df2\u6ee1"),
			new MessageResult((short) 15819, 15, 1, "\u4e09\u56fd\u4e00\u7edf\u72b6\u6001\u4e2d\uff0c\u4e0d\u53ef\u4f7f\u7528"),
			new MessageResult((short) 15820, 15, 1, "\u4e09\u56fd\u4e00\u7edf\u72b6\u6001\u4e2d\uff0c\u4e0d\u53ef\u8d2d\u4e70"),
			new MessageResult((short) 15804, 5, 1, "\u76ee\u6807\u4f4d\u7f6e\u5df2\u53d1\u751f\u53d8\u5316\uff0c\u8bf7\u9000\u51fa\u91cd\u8bd5"),
			new MessageResult((short) 15804, 7, 1, "\u53ea\u80fd\u653b\u51fb\u6709\u9053\u8def\u8fde\u63a5\u7684\u90bb\u8fd1\u5173\u5361\u4e2d\u7684\u654c\u5bf9\u52bf\u529b"),
			new MessageResult((short) 15804, 10, 1, "\u4e0d\u53ef\u653b\u6253\u5904\u4e8e\u4fdd\u62a4\u72b6\u6001\u4e0b\u7684\u73a9\u5bb6"),
			new MessageResult((short) 15803, 2, 1, "\u4e0d\u80fd\u8fc1\u79fb\u90fd\u57ce"),
			new MessageResult((short) 15803, 4, 1, "\u53ea\u80fd\u8fc1\u79fb\u5230\u6709\u9053\u8def\u8fde\u63a5\u7684\u90bb\u8fd1\u5173\u5361\u4e2d"),
			new MessageResult((short) 15803, 5, 1, "\u8fc1\u79fb\u51b7\u5374\u4e2d\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5"),
			new MessageResult((short) 15803, 6, 1, "\u8be5\u5173\u5361\u5df2\u88ab\u654c\u56fd\u5360\u9886"),
			new MessageResult((short) 15803, 7, 2, "\u57ce\u9632\u503c\u4e0d\u6ee1\uff0c\u4e0d\u53ef\u8fc1\u79fb"),
			new MessageResult((short) 15803, 15, 1, "\u4e09\u56fd\u4e00\u7edf\u72b6\u6001\u4e2d\uff0c\u4e0d\u53ef\u8fc1\u79fb"),
			new MessageResult((short) 15822, 2, 1, "\u53ea\u80fd\u5728\u90fd\u57ce\u4e2d\u8865\u5145\u57ce\u9632\u503c"),
			new MessageResult((short) 15822, 15, 1, "\u4e09\u56fd\u4e00\u7edf\u72b6\u6001\u4e2d\uff0c\u4e0d\u53ef\u8865\u5145"),
			new MessageResult((short) 15808, 5, 1, "\u76ee\u6807\u5df2\u88ab\u51fb\u9000\uff0c\u4e0d\u5728\u5173\u5361\u4e2d"),
			new MessageResult((short) 15808, 7, 1, "\u53ea\u80fd\u5bf9\u90bb\u8fd1\u5173\u5361\u4e2d\u7684\u975e\u53cb\u65b9\u73a9\u5bb6\u4f7f\u7528\u7834\u57ce\u4ee4"),
			new MessageResult((short) 15808, 2, 1, "\u4e0d\u80fd\u5bf9\u90fd\u57ce\u4e2d\u7684\u73a9\u5bb6\u4f7f\u7528\u7834\u57ce\u4ee4"),
			new MessageResult((short) 15828, 0, 1, "\u7559\u8a00\u8bbe\u7f6e\u6210\u529f"),
			new MessageResult((short) 16207, 0, 1, "\u540c\u6b65\u9635\u578b\u6210\u529f\uff0c\u5269\u4f59%s\u6b21"),
			new MessageResult((short) 16207, 1, 1, "\u540c\u6b65\u9635\u6cd5\u51b7\u5374\u4e2d\uff0c\u8bf73\u79d2\u540e\u518d\u8bd5"),
			new MessageResult((short) 16207, 2, 1, "\u8bf7\u5148\u62a5\u540d"),
			new MessageResult((short) 16207, 3, 1, "\u60a8\u7684\u6218\u961f\u5df2\u88ab\u6dd8\u6c70\uff0c\u4e0d\u53ef\u540c\u6b65\u9635\u6cd5"),
			new MessageResult((short) 16207, 4, 1, "\u60a8\u7684\u9635\u4e0a\u6ca1\u6709\u6b66\u5c06\uff0c\u8bf7\u5148\u5e03\u9635"),
			new MessageResult((short) 16207, -1, 1, "\u975e\u6cd5\u64cd\u4f5c"), };

	/**
	 * Server result code matched against index 0 of the reply array. Negative values such as -1
	 * appear in rows, but checkMessageResult handles -1 before it consults the table.
	 */
	int resultCode;
	/**
	 * Display selector read by checkMessageResult, which compares it only against 0. The values 1
	 * and 2 used in the table therefore behave the same way.
	 */
	int type;
	/**
	 * Stored as a short and widened to int when compared. Every id in the table, up to 18303, fits
	 * below the short limit of 32767, and an int argument above that limit can never match a row.
	 */
	short msgId;
	/**
	 * Default tip text. It may hold placeholders such as %s that only the 16207 branch of
	 * checkMessageResult fills, by formatting its own string.
	 */
	String tipMsg;

	/**
	 * Linear scan over DATA that returns the first row whose id and code both match, or null when
	 * none does. For example, (10601, 3) returns the row with type 0, while (10601, 1) returns
	 * null because that id has no row for code 1. The cost grows with the table size on every
	 * call.
	 */
	public static final MessageResult getMessageResult(int msgId, int resultCode) {
		// Iterates in declaration order, which is what makes the earliest duplicate win.
		for (MessageResult m : DATA) {
			// The short msgId is widened to int before comparison, so the passed int is never
			// truncated. An id such as 76839 that exceeds the short range stays unequal to every
			// row.
			if (m.msgId == msgId && m.resultCode == resultCode) {
				return m;
			}
		}
		// Null is the only signal for "no row". checkMessageResult treats it as nothing to show,
		// apart from an optional log line.
		return null;
	}

	/**
	 * Membership test on the id alone, ignoring result codes. It returns true for 10503 even when
	 * the reply carries a code with no row, so the caller must still handle a null from
	 * getMessageResult.
	 */
	public static final boolean hasMessageResult(int msgId) {
		for (MessageResult m : DATA) {
			// Stops at the first row with this id, so the scan is shorter for ids near the start
			// of DATA.
			if (m.msgId == msgId) {
				return true;
			}
		}
		// False means the id has no rows at all. checkMessageResult then returns before touching
		// message.obj.
		return false;
	}

	/**
	 * Stores the four values as given, without validation. Type values other than 0 are accepted
	 * and later shown as a toast.
	 */
	public MessageResult(short msgId, int resultCode, int type, String tipMsg) {
		this.tipMsg = tipMsg;
		this.msgId = msgId;
		this.resultCode = resultCode;
		this.type = type;
	}

	public final short getMsgId() {
		return msgId;
	}

	public final int getResultCode() {
		return resultCode;
	}

	/**
	 * Callers test for 0 to choose a dialog. Any other value, including 2, leads to a toast.
	 */
	public final int getType() {
		return type;
	}

	/**
	 * Returns the static table text. checkMessageResult uses it as the starting value and may
	 * replace it for particular ids and codes.
	 */
	public final String getTipMsg() {
		return tipMsg;
	}

	/**
	 * Entry point for every incoming reply. It returns silently for ids without rows, for replies
	 * with unknown result codes, and for the friends-view suppression case. Otherwise it shows
	 * exactly one dialog or toast. At most one of the per-id branches below can apply, because
	 * each tests a different message.what value. The display then uses the final tipMsg together
	 * with the table row's type.
	 */
	public static void checkMessageResult(Message message) {
		// This gate must come before the cast below. Messages whose ids have no rows may carry an
		// obj that is not a JSONArray, and they leave here untouched.
		if (!MessageResult.hasMessageResult(message.what)) {
			return;
		}

		// Logging happens only when the Log flag is on; it does not affect display.
		if (Log.enable) {
			Log.w("checkMessageResult", "checkMessageResult : " + message);
		}

		// Precondition: for every id in the table, obj must be a JSONArray. Any other type throws
		// ClassCastException here. A null obj passes the cast and fails on the next call.
		JSONArray jsonArray = (JSONArray) message.obj;
		// optInt returns 0 when index 0 is missing or cannot be read as a number. An empty array
		// therefore yields code 0 and follows the success path.
		int resultCode = jsonArray.optInt(0);
		// A -1 code shows a fixed toast and returns before the table lookup. For this method, the
		// -1 rows in DATA never decide the text or the display type.
		if (resultCode == -1) {
			ToastMgr.getInstance().showToast("\u975e\u6cd5\u64cd\u4f5c!");
			return;
		}
		// The exact pair lookup. The id is already known to have at least one row, but the code
		// may still have none.
		MessageResult result = MessageResult.getMessageResult(message.what, resultCode);
		if (result == null) {
			// A missing row with code 0 is treated as a plain success with nothing to show. A
			// nonzero code with no row is logged when logging is on and is otherwise silent.
			if (resultCode != 0) {
				if (Log.enable) {
					Log.w("checkMessageResult", "checkMessageResult \u672a\u5904\u7406\u7ed3\u679c\u7801: " + resultCode);
				}
			}
			return;
		}
		// Starting text, which is displayed unchanged unless a branch below replaces it.
		String tipMsg = result.getTipMsg();
		// 强征
		if (message.what == 11310) {
			if (resultCode == 0) {
				int atGold = jsonArray.optInt(1);
				int ofGold = jsonArray.optInt(2);
				boolean isPlayerUpgradeLegion = jsonArray.optBoolean(3);
				tipMsg = String.format("\u5f3a\u5f81\u83b7\u5f97:\u94f6\u5e01%s", atGold);
				// The gold part is added only when it is positive, so a reply of [0, 500, 0,
				// false] shows the silver part alone.
				if (ofGold > 0) {
					tipMsg += String.format(",\u91d1\u5e01%s", ofGold);
				}
				// optBoolean returns false when index 3 is missing or not a boolean, so a short
				// reply simply omits the legion part.
				if (isPlayerUpgradeLegion) {
					tipMsg += String.format(",\u5411\u519b\u56e2\u989d\u5916\u6350\u732e%s\u94f6\u5e01", atGold);
				}
			}
		}
		// 征收
		if (message.what == 11309) {
			if (resultCode == 0) {
				int atGold = jsonArray.optInt(1);
				int ofGold = jsonArray.optInt(2);
				boolean isPlayerUpgradeLegion = jsonArray.optBoolean(3);
				tipMsg = String.format("\u5f81\u6536\u83b7\u5f97:\u94f6\u5e01%s", atGold);
				if (ofGold > 0) {
					tipMsg += String.format(",\u91d1\u5e01%s", ofGold);
				}
				if (isPlayerUpgradeLegion) {
					tipMsg += String.format(",\u5411\u519b\u56e2\u989d\u5916\u6350\u732e%s\u94f6\u5e01", atGold);
				}
			}
		}
		// 军团捐献
		if (message.what == 11712) {
			// Success first resets to a fixed text. It uses the formatted version only when the
			// reply has a second element.
			if (resultCode == 0) {
				tipMsg = "\u6350\u732e\u6210\u529f";
				// For [0, 30] the text formats 30 with %d. For [0] the length is 1, the check
				// fails and the fixed text stays.
				if (jsonArray.length() >= 2) {
					tipMsg = String.format("\u6350\u732e\u6210\u529f\uff0c\u83b7\u5f97\u4e86%d\u519b\u56e2\u8d21\u732e", jsonArray.optInt(1));
				}
			}
		}
		// 卖出
		if (message.what == 10503) {
			// The sell reply can carry up to nine elements: silver at index 1, two other amounts
			// at indices 2 and 3, and five item counts at indices 4 to 8. Missing indices read as
			// 0 through optInt.
			if (resultCode == 0) {
				// If either amount at index 2 or 3 is nonzero, the three-value format is used. It
				// uses positional placeholders 1$, 2$ and 3$ for indices 1, 2 and 3, and the
				// counts at 4 to 8 are ignored.
				if (jsonArray.optInt(2) != 0 || jsonArray.optInt(3) != 0) {
					tipMsg = String.format("\u5356\u51fa\u83b7\u5f97%1$s\u94f6\u5e01,%2$s\u6218\u7ee9\u503c,%3$s\u8363\u8a89\u503c", jsonArray.optInt(1), jsonArray.optInt(2),
							jsonArray.optInt(3));
				} else {
					// When indices 2 and 3 are both 0, this checks whether all five counts are 0.
					// If they are, only the silver value from index 1 is shown.
					if (jsonArray.optInt(4) == 0 && jsonArray.optInt(5) == 0 && jsonArray.optInt(6) == 0
							&& jsonArray.optInt(7) == 0 && jsonArray.optInt(8) == 0) {
						tipMsg = String.format("\u5356\u51fa\u83b7\u5f97%d\u94f6\u5e01", jsonArray.optInt(1));
					} else {
						// At least one of indices 4 to 8 is nonzero here. The text starts with the
						// silver part, and each nonzero count is appended in index order with a
						// comma and a fixed label. For [0, 120, 0, 0, 5, 0, 0, 0, 3] the result is
						// the silver 120 followed by 5 and 3 with their labels.
						tipMsg = String.format("\u5356\u51fa\u83b7\u5f97%d\u94f6\u5e01", jsonArray.optInt(1));

						if (jsonArray.optInt(4) != 0) {
							tipMsg += "," + jsonArray.optInt(4) + "\u517d\u7fbd";
						}
						if (jsonArray.optInt(5) != 0) {
							tipMsg += "," + jsonArray.optInt(5) + "\u73e0\u8d1d";
						}
						if (jsonArray.optInt(6) != 0) {
							tipMsg += "," + jsonArray.optInt(6) + "\u68ee\u6728";
						}
						if (jsonArray.optInt(7) != 0) {
							tipMsg += "," + jsonArray.optInt(7) + "\u7f8e\u7389";
						}
						if (jsonArray.optInt(8) != 0) {
							tipMsg += "," + jsonArray.optInt(8) + "\u8d64\u94dc";
						}
					}

				}

			}
		}

		// 降级
		if (message.what == 10502) {
			// A downgrade reply carries an equipment id at index 1 and silver at index 2.
			if (resultCode == 0) {
				int id = jsonArray.optInt(1);
				int silver = jsonArray.optInt(2);
				// The local equipment model is consulted only to choose the wording. If it holds
				// no item with this id, a fixed success text is shown instead of the silver amount
				// from the reply.
				Equipment equ = GameModel.getInstance().getModelDataRoot().getEquipmentModelData().getEquipment(id);
				if (equ == null) {
					tipMsg = "\u964d\u7ea7\u6210\u529f";
				} else {
					// Uses the silver value from the reply, not any value from the equipment
					// object.
					tipMsg = String.format("\u964d\u7ea7\u83b7\u5f97%s\u94f6\u5e01", silver);
				}
			}
		}

		// 购买
		if (message.what == 10512) {
			if (resultCode == 0) {
				int id = jsonArray.optInt(1);
				// Same lookup path as the downgrade branch. A null result falls back to a fixed
				// text, so the item name is never read from a missing object.
				Equipment equ = GameModel.getInstance().getModelDataRoot().getEquipmentModelData().getEquipment(id);
				if (equ == null) {
					tipMsg = "\u8d2d\u4e70\u6210\u529f";
				} else {
					// The shown name comes from the item's raw definition through getEquipmentRaw,
					// not from the reply.
					tipMsg = String.format("\u83b7\u5f97%s", equ.getEquipmentRaw().getName());
				}
			}
		}
		// 加入国家
		if (message.what == 10904) {
			if (resultCode == 0) {
				// The kingdom id is taken from the player info already stored in the model, not
				// from the reply. The text reflects whatever value the model holds when this runs.
				byte kindomId = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getKindomId();
				// KindomDefine.getName maps the id to the name that is inserted into the success
				// text.
				tipMsg = String.format("\u6210\u529f\u52a0\u5165%s\u56fd", KindomDefine.getName(kindomId));
			}
		}
		// 被移出军团
		if (message.what == 11721) {
			// Runs for any code that found a row, since there is no result-code guard. Index 0
			// holds the legion name. optInt(0) earlier returns 0 for a non-numeric string, so a
			// name reply matches the 11721/0 row and reaches this point.
			String legionName = jsonArray.optString(0);
			// Replaces the table text with one that includes the name. An empty name still
			// produces the text with nothing inserted.
			tipMsg = String.format("\u60a8\u5df2\u7ecf\u88ab\u79fb\u51fa%s", legionName);
		}

		// 转生
		if (message.what == 10828) {
			if (resultCode == 0) {
				// Index 1 is the level increase shown after the plus sign. A missing index reads
				// as 0.
				tipMsg = String.format("\u8f6c\u751f\u6210\u529f\uff0c\u90e8\u961f\u7b49\u7ea7+%s", jsonArray.optInt(1));
			}
		}

		// 好友界面打开时不提示发送成功
		if (message.what == 11404 && resultCode == 0) {
			// Returns before the display step, so neither dialog nor toast appears while either
			// friends-view flag is set. Failure codes for 11404 are still shown.
			if (FriendCommon.isFLOpend || FriendCommon.isALLOpend) {
				return;
			}
		}

		// Success text reads the remaining sync count from the battle team model rather than from
		// the reply. Other codes keep their table rows, for example code 1 or 4.
		if (message.what == 16207) {
			// 同步阵法
			if (resultCode == 0) {
				// The model returns an Integer. %s formats whatever it returns, including a null,
				// as text.
				Integer num =  GameModel.getInstance().getModelDataRoot().getBattleNetTeamPlayerStateModelData().getAllowSyncFormationNumber();
				tipMsg = String.format("\u540c\u6b65\u9635\u578b\u6210\u529f\uff0c\u5269\u4f59%s\u6b21", num);
			}
		}
		
		
		// The table row's type, not any branch above, picks the display. Type 0 opens the dialog
		// singleton, and every other value goes to the toast singleton.
		if (result.getType() == 0) {
			// Rows with type 0 include 10826/4, 10512/2, 10601/3 and 11501/1.
			MsgDialog.getInstance().OpenMessage(tipMsg);
		} else {
			// This covers types 1 and 2, so the rewritten success texts for 11309, 11310 and 10503
			// all appear as toasts.
			ToastMgr.getInstance().showToast(tipMsg);
		}

	}
}

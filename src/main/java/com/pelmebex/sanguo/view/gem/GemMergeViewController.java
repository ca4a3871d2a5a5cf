/*
 * Drives the gem merge screen, where soul stones in gem-list slot 0 convert into level-1 gems and
 * gems of one level merge into the next. The merge button checks stock and the science level in
 * slot 31 and confirms through the shared dialog. It then sends request 3702 with the target level
 * and count, whose reply arrives as message 13702. The plus and minus buttons and the count field
 * adjust the count, and typed input is capped by what the stock can pay for. Bindings are made on
 * attach and released on detach.
 */
package com.pelmebex.sanguo.view.gem;

import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.gem.GemModelData;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;

import java.math.BigInteger;

import org.json.JSONArray;

public class GemMergeViewController extends
		GameViewControllerBase<IGemMergeView> {
	public final static String TAG = GemMergeViewController.class
			.getSimpleName();
	/**
	 * Processor for message 13702, bound again on each attach.
	 */
	private BindProcessor _bindProcessor;
	private BindManager _bindManager;

	private MsgDialog dialog = MsgDialog.getInstance();

	public GemMergeViewController(IGemMergeView viewInterface) {
		super(viewInterface);
		_bindProcessor = new BindProcessor();
		_bindManager = new BindManager(_bindProcessor);
	}

	@Override
	public void onViewFirstAttachedToWindow() {
		super.onViewFirstAttachedToWindow();
	}

	@Override
	public void onViewAttachedToWindow() {
		super.onViewAttachedToWindow();
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);

		GameModel.getInstance().getModelDataRoot().getScienceModelData();

		// Refreshes the gem display on every attach, before the listeners are installed.
		getViewInterface().updateGems();

		getViewInterface().setGemOnClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				getViewInterface().selected(position);
			}
		});

		getViewInterface().setMergeButtonOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// science slot 31 is the gem forging science
						final short gemScienceLevel = GameModel.getInstance()
								.getModelDataRoot().getScienceModelData()
								.getScienceLevelList()[31];
						// -1 means nothing is selected, and then the click does nothing.
						final int selectedGem = getViewInterface().getSelectedGemId();
						final int number = getViewInterface().getNumbers();
						// The index doubles as the level: index 0 holds soul stones, index n holds
						// level-n gems, and the last index is the highest level.
						int[] gems = GameModel.getInstance()
								.getModelDataRoot().getGemModelData().getGemList();
						if (selectedGem != -1) {
							// Checks the stock for a single unit only, 10 soul stones or 2 gems of
							// the selected level, not the count times that ratio.
							if (selectedGem == 0) {
								if (gems[selectedGem] < 10) {
									ToastMgr.getInstance().showToast("魂石数量不足10个，不可转化");
									return;
								}
							}
							else if (gems[selectedGem] < 2) {
								ToastMgr.getInstance().showToast("战魂不足，不可合成");
								return;
							}

							// Science level 0 blocks every conversion; the dialog's confirm posts
							// message -704 to the main thread instead of sending a request.
							if (gemScienceLevel == 0) {
								dialog.setMessage("魂石转化战魂需要1级以上神兵铸魂科技，该科技在军机处100级出现。请先升级科技再转化。");
								dialog.setCancel("取消");
								dialog.setConfirm("去升级").setOnClickListener(
										new View.OnClickListener() {
											@Override
											public void onClick(View v) {
												dialog.close();
												GameMain.getInstance()
														.sendMsgToMainThread(
																MessageFactory
																		.creatMessage(
																				-704));
											}
										});
								dialog.showAuto();
								return;
							} else {
								// The top slot has no next level to merge into.
								if (selectedGem == gems.length - 1) {
									ToastMgr.getInstance().showToast("您的战魂已达最高级！");
									return;
								}else{
									// Costs scale with the count: with number 3 the soul stone
									// text asks for 30 stones to make 3 level-1 gems, and from
									// slot 2 it asks for 6 level-2 gems to make 3 level-3 gems.
									if(selectedGem == 0){
										dialog.setMessage(String.format(
												"您确定将%1$s个魂石转化成%2$s个1级战魂吗？",
												number*10,number));
									}else {
										dialog.setMessage(String.format("您确定将%1$s个%2$s级战魂合成%3$s个%4$s级战魂吗？", number*2,selectedGem,number,selectedGem+1));
									}
						
									dialog.setCancel("取消");
									dialog.setConfirm("确定").setOnClickListener(
											new View.OnClickListener() {
												@Override
												public void onClick(View v) {
													dialog.close();
													// The target level selectedGem+1 must not exceed the
													// science level, e.g. science level 2 allows levels
													// 1 and 2 but not 3. The check runs only after
													// confirmation, so the same dialog is set up again
													// for a second prompt.
													if (gemScienceLevel >= selectedGem+1) {
														// Sends the target level, not the source slot, and
														// the number of target gems.
														GameMain.getInstance()
																.sendMsgToServer(
																		ProtocolDefine
																				.makeProtocolMsg(3702,
																						selectedGem+1,
																						number),
																		13702);
													} else {

										
														dialog.setMessage(String.format("合成%1$s级战魂需要%2$s级神兵铸魂科技，请先升级科技再转化。", selectedGem+1,selectedGem+1));
														dialog.setCancel("取消");
														dialog.setConfirm("升科技").setOnClickListener(
																new View.OnClickListener() {
																	@Override
													public void onClick(
															View v) {
														dialog.close();
														GameMain.getInstance()
																.sendMsgToMainThread(
																		MessageFactory
																				.creatMessage(-704));
																
																	}});
														dialog.showAuto();
													}
												}
											});
									dialog.showAuto();
								}
							}
						}
					}
				});

		// sub and plus change the count inside the view; no bounds are applied here.
		getViewInterface().setSubButtonOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getViewInterface().sub();
			}
		});

		getViewInterface().setPlusButtonOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getViewInterface().plus();
			}
		});

		getViewInterface().setNumberOnEditorActionListener(
				new TextView.OnEditorActionListener() {

					@Override
					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {
						String tString = v.getText().toString();
						GemModelData gemModelData = GameModel.getInstance()
								.getModelDataRoot().getGemModelData();
						int selectedGem = getViewInterface().getSelectedGemId();
						int[] gems = gemModelData.getGemList();
						// max is how many units the stock pays for, e.g. 35 soul stones give 3 and
						// 7 level-2 gems give 3.
						int max = 0;
						if (selectedGem == 0)
							max = gems[selectedGem] / 10;
						else
							max = gems[selectedGem] / 2;
						// Empty or non-digit text falls back to max, and digits above max are
						// clamped, e.g. typing 50 with max 3 shows 3.
						if (!"".equals(tString) && tString.matches("^[0-9]*$")) {
							// BigInteger parses digit strings too long for int without throwing,
							// and the full value is compared with the cap before narrowing to int.
							if (new BigInteger(tString).compareTo(BigInteger.valueOf(max)) > 0) {
								getViewInterface().updateNumber(max);
							} else {
								getViewInterface().updateNumber(
										new BigInteger(tString).intValue());
							}
						} else {
							getViewInterface().updateNumber(max);
						}
						// Returning false leaves the editor action unconsumed, so the default
						// keyboard handling still runs.
						return false;
					}
				});

	}

	@Override
	public void onViewDetachedFromWindow() {
		super.onViewDetachedFromWindow();
		_bindManager.unbindAll();
	}

	private class BindProcessor implements IBindable {

		@BindToMessage(13702)
		public void receive_gem_merge_resp(Message msg) {
			if (Log.enable)
				Log.e(TAG, "receive_gem_merge_resp");
			JSONArray result = (JSONArray) msg.obj;
			// Element 0 is the status, 1 the level produced and 2 the count; level 1 comes from a
			// slot-0 request, hence the conversion wording.
			int state = result.optInt(0);
			switch (state) {
			case 0:
				int level = result.optInt(1);
				int number = result.optInt(2);
				if (level == 1) {
					ToastMgr.getInstance().showToast(
							String.format("转化成功，获得%1$s个%2$s级战魂", number, level));
				} else {
					ToastMgr.getInstance().showToast(
							String.format("合成成功，获得%1$s个%2$s级战魂", number, level));
				}
				getViewInterface().updateGems();
				break;
			// Non-zero statuses are ignored, with no toast and no refresh.
			default:
				break;
			}
		}

		/**
		 * Reports the binding as valid unconditionally.
		 */
		@Override
		public boolean isBindValid() {
			return true;
		}
	}
}

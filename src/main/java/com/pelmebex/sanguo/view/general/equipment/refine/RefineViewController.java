/*
 * Drives the equipment refine screen: it wires the view's buttons to refine, batch refine,
 * open-slot, keep/replace, attribute exchange, show-off and sort actions, and reacts to server
 * replies and model changes. Each action reads the selected equipment and the player's gold or
 * silver from GameModel, checks the cost locally, and then either shows a confirmation dialog or
 * sends a protocol message straight to GameMain. Replies come back through the inner
 * BindProcessor, which is bound while the view is attached and unbound when it detaches. Most
 * successful replies end in re-reading the selected equipment and redrawing its detail.
 */
package com.pelmebex.sanguo.view.general.equipment.refine;

import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

import com.google.gson.Gson;
import com.pelmebex.lib.bind.BindToData;
import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.config.GameSetting;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.brilliantHouse.BrilliantHouseScienceModelData;
import com.pelmebex.sanguo.model.equipment.Equipment;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;
import com.pelmebex.sanguo.view.gem.GemConstant;
import com.pelmebex.sanguo.view.general.equipment.attributExchange.AttributeExchangeView;

import java.util.HashMap;

import org.json.JSONArray;

public class RefineViewController extends GameViewControllerBase<IRefineView> {
	/**
	 * Used as the log tag by the BindProcessor handlers.
	 */
	private final String TAG = RefineViewController.class.getSimpleName();
	/**
	 * Receives both message callbacks (by code) and data-change callbacks (by model path) once
	 * registered through _bindManager.
	 */
	private BindProcessor _bindProcessor = new BindProcessor();
	private BindManager _bindManager = new BindManager(_bindProcessor);
	/**
	 * Holds whichever MsgDialog was last configured, so nested click handlers can close and
	 * reconfigure the same dialog instance.
	 */
	private MsgDialog dialog = null;
	/**
	 * Static, so the show-off cooldown is shared by every controller instance and survives the
	 * screen being reopened; sendLastTime starting at 0 lets the first show pass.
	 */
	private static long nowTime = 0;
	private static long sendLastTime = 0;
	/**
	 * Read once when the controller is built, so a VIP level change while the screen exists is not
	 * seen here.
	 */
	private boolean vip = GameModel.getInstance().getModelDataRoot()
		.getPlayerInfoData().getVipLevel() > 0 ? true : false;
	private int Frequency = 0;
	
	/**
	 * Last equipment id chosen from the list or sent to attribute exchange; updateEquipment
	 * scrolls to this id.
	 */
	int _equipmentId;
	
	public RefineViewController(IRefineView view) {
		super(view);
		GameModel.getInstance().getModelDataRoot().getRefineBatchModelData();
	}

	@Override
	public void onViewDetachedFromWindow() {
		super.onViewDetachedFromWindow();
		// Pairs with the binds in onViewAttachedToWindow so a detached view gets no further
		// callbacks.
		_bindManager.unbindAll();
	}
	
	@Override
	public void onViewFirstAttachedToWindow() {
		super.onViewFirstAttachedToWindow();
	}
	
	@Override
	public void onViewAttachedToWindow() {
		super.onViewAttachedToWindow();
		
		// Binding happens on every attach, not just the first, because every detach unbinds
		// everything.
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);
		
		getViewInterface().setEquipmentItemOnClickListener(new OnItemClickListener() {
			@Override
			@SuppressWarnings("unchecked")
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// List rows are string maps, so the id arrives as text and is parsed to int.
				HashMap<String, String> item = (HashMap<String, String>) parent
						.getItemAtPosition(position);
				int equipmentId = Integer.parseInt(item.get("equipmentId"));
				Equipment e = GameModel.getInstance().getModelDataRoot().getEquipmentModelData().getEquipment(equipmentId);
				getViewInterface().selectById(equipmentId);
				getViewInterface().setDetail(e);
				
				_equipmentId = equipmentId;
			}
		});
		
		getViewInterface().setOpenButtonOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				final int equipmentId = getViewInterface().getSelectedEquipmentId();
				// Cost is looked up from the equipment id and shown in the prompt before any gold
				// check is made.
				final int pay = RefineConstant.getOpenGoldFromEquipmentId(equipmentId);
				dialog = MsgDialog.getInstance();
				dialog.setMessage(String.format("是否花费%s金币为该装备额外增加一条副属性？", pay));
				dialog.setConfirm("开光").setOnClickListener(new OnClickListener() {
					public void onClick(View v) {		
						int gold = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getGold();
						Equipment e = GameModel.getInstance().getModelDataRoot().getEquipmentModelData().getEquipment(equipmentId);
						// Gold is re-read when the confirm is pressed, not when the dialog opened,
						// so spending in between is taken into account.
						if (gold >= pay) {
							dialog.close();
							// An unresolved refine result must be settled first: the reused dialog
							// offers keep (515 with false) or replace (515 with true), both tagged
							// 10517, and the open request 516 is not sent in this branch.
							if (e.hasAttForChange()) {							
								dialog.setMessage("当前有洗练的属性未处理，请先选择替换或维持");
								dialog.setConfirm("维持").setOnClickListener(new OnClickListener() {
									public void onClick(View v) {
											dialog.close();
										    GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(
				                        		515, equipmentId, false), 10517);
									}
								});
								
								dialog.setCancel("替换").setOnClickListener(new OnClickListener() {
									public void onClick(View v) {
											dialog.close();
											GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(515, equipmentId, true), 10517);
									}
								});
								
								dialog.showAuto();						
							} else {							
								GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(
	                        		516, equipmentId), 10518);							
							}							
						} else {							
							dialog.close();
							ToastMgr.getInstance().showToast("金币不足");							
						}
					}
				});
				// An empty cancel label is passed for the first prompt, unlike the nested
				// keep/replace dialog which labels both buttons.
				dialog.setCancel("");
				dialog.showAuto();

			}
		});
		
		getViewInterface().setRefineButtonOnClickListener(new OnClickListener() {			
			@SuppressWarnings("unused")
			@Override
			public void onClick(View v) {
				/** 客户端每次消息发送时先将是否需要弹窗的值初始化 */
				getViewInterface().resetNeedAlert();
				int refineType = getViewInterface().getRefineType();
				final int equipmentId = getViewInterface().getSelectedEquipmentId();
				Equipment e = GameModel.getInstance().getModelDataRoot().getEquipmentModelData().getEquipment(equipmentId);
				int gold = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getGold();
				int sliver = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getSilver();
				int requireGoldToLockRefine = getViewInterface().getRequireGoldToLockRefine();
				int refineSilver = RefineConstant.getRefineSilverFormEquipmentId(equipmentId);
				// Nothing is sent when the equipment has no refine attribute.
				if (e.hasRefineAtt()) {
					// Refine type 0 is the plain silver refine and sends no lock list. Any other
					// type is the gold-locked refine, which sends the indices from getLockedIndexes()
					// as a JSON array.
					if (refineType == 0) {
						if (sliver < refineSilver) {
							ToastMgr.getInstance().showToast("银币不足");
						} else {
							GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(514, equipmentId, refineType), 10516);								
						}
					} else {
						if (gold < requireGoldToLockRefine) {
							ToastMgr.getInstance().showToast("金币不足");
						} else {
							if (getViewInterface().isLockAll()) {
								dialog = MsgDialog.getInstance();
								dialog.setMessage("您已锁定所有附加属性的种类和数值，洗练将不会发生变化");
								dialog.setConfirm("确定");
								dialog.showAuto();
							} else {
								int[] lockIndexs = getViewInterface().getLockedIndexes();
								JSONArray refineLock = new JSONArray();
								// Each locked index is copied in order, e.g. locks {0, 2} become
								// the JSON array [0,2] appended as the last protocol argument.
								for (int i = 0; i < lockIndexs.length; i++) {
									refineLock.put(lockIndexs[i]);
								}
								GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(514, equipmentId, refineType, refineLock), 10516);
							}
						}
					}
				}
			}
		});		
		
		getViewInterface().setBatchRefineButtonOnClickListener(new OnClickListener() {			
			@SuppressWarnings("unused")
			@Override
			public void onClick(View v) {
				/** 客户端每次消息发送时先将是否需要弹窗的值初始化 */
				getViewInterface().resetNeedAlert();
				int refineType = getViewInterface().getRefineType();
				final int equipmentId = getViewInterface().getSelectedEquipmentId();
				Equipment e = GameModel.getInstance().getModelDataRoot().getEquipmentModelData().getEquipment(equipmentId);
				int gold = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getGold();
				int sliver = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getSilver();
				int requireGoldToLockRefine = getViewInterface().getRequireGoldToLockRefine() * 10;
				int refineSilver = RefineConstant.getRefineSilverFormEquipmentId(equipmentId) * 10;
				if (e.hasRefineAtt()) {
					if (refineType == 0) {
						if (sliver < refineSilver) {
							ToastMgr.getInstance().showToast("银币不足");
						} else {
							// RefineBatchView.isRefineShow decides whether a confirmation popup
							// comes first; the popup carries the prepared 523 message and sends it
							// itself, while the else branch sends it directly.
							if (RefineBatchView.isRefineShow) {
								RefineConfirmView refineConfirmView = (RefineConfirmView) GameMain.getInstance().getActivity()
										.getLayoutInflater().inflate(R.layout.refine_batch_confirm, null);
								String info1 = "\t批量洗练10次，然后在产生的洗练结果中挑选其中一次结果保存。";
								String info2 = String.format("\t批量普通洗练10次共需%s银币。", refineSilver);
								String info3 = "\t您确定要进行批量洗练吗？";
								refineConfirmView.setTextInfo(info1, info2, info3);
								refineConfirmView.setSendMessage(ProtocolDefine.makeProtocolMsg(523, equipmentId, refineType), 10525);
								GameMain.getInstance().getGameStage().setPopupWindow(refineConfirmView, true);
							} else {
								GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(523, equipmentId, refineType), 10525);
							}
						}
					} else {
						if (gold < requireGoldToLockRefine) {
							ToastMgr.getInstance().showToast("金币不足");
						} else {
							if (getViewInterface().isLockAll()) {
								dialog = MsgDialog.getInstance();
								dialog.setMessage("您已锁定所有附加属性的种类和数值，洗练将不会发生变化");
								dialog.setConfirm("确定");
								dialog.showAuto();
							} else {
								int[] lockIndexs = getViewInterface().getLockedIndexes();
								JSONArray refineLock = new JSONArray();
								for (int i = 0; i < lockIndexs.length; i++) {
									refineLock.put(lockIndexs[i]);
								}
								// Same confirm-or-send choice as the silver path, but for
								// gold-locked batch refines, gated by isGoldRefineShow.
								if (RefineBatchView.isGoldRefineShow) {
									RefineConfirmView refineConfirmView = (RefineConfirmView) GameMain.getInstance().getActivity()
											.getLayoutInflater().inflate(R.layout.refine_batch_confirm, null);
									String info1 = "\t批量洗练10次，然后在产生的洗练结果中挑选其中一次结果保存。";
									String info2 = String.format("\t批量定向洗练10次共需%s金币。", requireGoldToLockRefine);
									String info3 = "\t您确定要进行批量洗练吗？";
									refineConfirmView.setTextInfo(info1, info2, info3);
									refineConfirmView.setSendMessage(ProtocolDefine.makeProtocolMsg(523, equipmentId, refineType, refineLock), 10525);
									// Checking the box sets the static isGoldRefineShow to false,
									// so later gold batch refines skip this popup and go straight
									// to the server.
									refineConfirmView.setOnCheckBoxListener(new OnCheckedChangeListener() {								
										@Override
										public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
											RefineBatchView.isGoldRefineShow = !isChecked;
										}
									});
									GameMain.getInstance().getGameStage().setPopupWindow(refineConfirmView, true);
								} else {
									GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(523, equipmentId, refineType, refineLock), 10525);
								}
							}
						}
					}
				}
			}
		});
		
		getViewInterface().setBatchRefineResultButtonOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the batch result window without sending anything; the same window opens
				// automatically after a successful 10525 reply.
				openResultWindown();
			}
		});
		
		getViewInterface().setAttributeExchangeButtonOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				AttributeExchangeView attributeExchangeView = (AttributeExchangeView) GameMain.getInstance()
						.getActivity().getLayoutInflater().inflate(R.layout.attribute_exchange, null);
				GameMain.getInstance().getGameStage().setPopupWindow(attributeExchangeView, true);
				// The selected id travels in arg1 of local message -5500, posted to the main
				// thread after the exchange popup is set, and is also kept in _equipmentId.
				Message message = MessageFactory.creatMessage(-5500);
				int id = getViewInterface().getSelectedEquipmentId();
				message.arg1 = id;
				_equipmentId = message.arg1;
				GameMain.getInstance().sendMsgToMainThread(message);
			}
		});
		
		getViewInterface().setKeepButtonOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				final int equipmentId = getViewInterface().getSelectedEquipmentId();
				Equipment e = GameModel.getInstance().getModelDataRoot().getEquipmentModelData().getEquipment(equipmentId);
				// Keeping discards the new roll, so a warning is shown first only when
				// RefineConstant.checkHighAtt reports a high-grade attribute in it.
				boolean checkHighAtt = RefineConstant.checkHighAtt(e);
				if (checkHighAtt) {
					// A local dialog, separate from the shared field, so this confirm does not
					// overwrite it.
					final MsgDialog dialog = MsgDialog.getInstance();
					dialog.setMessage("您当前洗练有红色或以上品质的副属性，选择维持后，将不会保存，确定维持吗？");
					dialog.setConfirm("确定").setOnClickListener(new OnClickListener() {			
						@Override
						public void onClick(View v) {
							dialog.close();
							GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(515, equipmentId, false), 10517);
						}
					});
					dialog.showAuto();
				} else {
					GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(515, equipmentId, false), 10517);
				}				
			}
		});




		getViewInterface().setEquipmentShowOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cooldown check: the show goes out only if more than Frequency has passed since
				// the last successful show. E.g. last 100000, now 150000: gap 50000 is not above
				// 60000, so the cooldown toast appears and sendLastTime is unchanged.
				nowTime = Common.Now();
				if (vip) {
					Frequency = 60000;
				} else {
					Frequency = 60000;
				}
				if ((nowTime - sendLastTime) > Frequency) {
					if (Log.enable){
					Log.i("team","当前时间:"+nowTime+" 上次发送时间:"+sendLastTime + " 时间间隔:"+(nowTime - sendLastTime));
					}

					if (Log.enable){
					Log.i("team","时间间隔小于Frequency？"+((nowTime - sendLastTime)<=Frequency)+ " Frequency="+Frequency);
					}

					GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getNickName();
					int eqId = getViewInterface().getSelectedEquipmentId();
					Equipment e = GameModel.getInstance().getModelDataRoot().getEquipmentModelData().getEquipment(eqId);
					// The gem refine value is written onto the Equipment object before
					// serializing, so it is included in the JSON.
					e.setGemRefine(GemConstant.getGemRefine(e));
					// From level 105 on, the matching science entry is attached by equipment type:
					// types 0,4,2,1,3,5 map to science indices 0,1,2,3,4,5; any other type gets
					// none.
					if (GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLevel() >= 105) {
						BrilliantHouseScienceModelData scillantSevel = GameModel.getInstance().getModelDataRoot().getBrilliantHouseScienceModelData();
						int eqType = e.getEquipmentRaw().getType();
						if (eqType == 0) {
							e.setScillantSevel(scillantSevel.getScienceList()[0]);
						} else if (eqType == 4) {
							e.setScillantSevel(scillantSevel.getScienceList()[1]);
						} else if (eqType == 2) {
							e.setScillantSevel(scillantSevel.getScienceList()[2]);
						} else if (eqType == 1) {
							e.setScillantSevel(scillantSevel.getScienceList()[3]);
						} else if (eqType == 3) {
							e.setScillantSevel(scillantSevel.getScienceList()[4]);
						} else if (eqType == 5) {
							e.setScillantSevel(scillantSevel.getScienceList()[5]);
						}
					}
					// The whole Equipment object, including the values set above, is serialized
					// with Gson and posted locally as message -305.
					Gson g = new Gson();
					String json = g.toJson(e);
					if (Log.enable){
					Log.i("SHOWEQ", json.toString());
					}
					GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-305, json));
					ToastMgr.getInstance().showToast("展示成功");
					// Updated only after a successful show, so blocked presses do not restart the
					// cooldown.
					sendLastTime = nowTime;
					if (Log.enable){
						Log.i("team","当前时间:"+nowTime+" 上次发送时间:"+sendLastTime);
					}
				} else {
					if (Log.enable){
						Log.i("team","当前时间:"+nowTime+" 上次发送时间:"+sendLastTime+ " 时间间隔"+(nowTime - sendLastTime));
					}
					ToastMgr.getInstance().showToast("展示CD中，请稍后再试!");
				}
			}
		});
		
		getViewInterface().setChangeButtonOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				final int equipmentId = getViewInterface().getSelectedEquipmentId();
				int refineType = getViewInterface().getRefineType();
				// Plain refines (type 0) are replaced without asking; other types ask first only
				// when the view's needAlert flag is set.
				if (refineType == 0) {
					GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(515, equipmentId, true), 10517);
				} else {
					boolean needAlert = getViewInterface().getNeedAlert();
					if (needAlert) {
						dialog = MsgDialog.getInstance();
						dialog.setMessage("新附属可能低于原附属，您确定替换吗？");
						dialog.setConfirm("确定").setOnClickListener(new OnClickListener() {			
							@Override
							public void onClick(View v) {
								dialog.close();
								GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(515, equipmentId, true), 10517);
							}
						});
						dialog.setCancel("");
						dialog.showAuto();
					} else {
						GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(515, equipmentId, true), 10517);
					}
				}
			}
		});
		
		getViewInterface().sortOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Toggles between the default list and the by-use ordering; the static flag is
				// also read by updateEquipment so list refreshes keep the chosen order.
				if (RefineConstant.isSortByUsed) {
					getViewInterface().updateEquipmentList();
					RefineConstant.isSortByUsed = false;
				} else {
					getViewInterface().sortByUsed();
					RefineConstant.isSortByUsed = true;
				}
			}
		});
	}
	
	/**
	 * Re-reads the currently selected equipment from the model so the detail panel shows the
	 * latest values.
	 */
	private void updataDetail() {
		Equipment e = GameModel.getInstance().getModelDataRoot().getEquipmentModelData().getEquipment(getViewInterface().getSelectedEquipmentId());
		getViewInterface().setDetail(e);
	}
	
	/**
	 * Builds the batch result window with single-refine costs (not times 10) plus the current
	 * refine type, and shows it as a child window.
	 */
	private void openResultWindown() {
		int refineEquipmentId = getViewInterface().getSelectedEquipmentId();
		int refineType = getViewInterface().getRefineType();
		int requireGoldToLockRefine = getViewInterface().getRequireGoldToLockRefine();
		int refineSilver = RefineConstant.getRefineSilverFormEquipmentId(refineEquipmentId);
		RefineBatchView refineBatchView = (RefineBatchView) GameMain.getInstance()
				.getActivity().getLayoutInflater().inflate(R.layout.refine_batch, null);
		refineBatchView.setRefineEquipId(refineEquipmentId);
		refineBatchView.setRefineType(refineType);
		refineBatchView.setRefineSilver(refineSilver);
		refineBatchView.setRequireGoldToLockRefine(requireGoldToLockRefine);
		GameMain.getInstance().getGameStage().setChildWindow(refineBatchView, true);
	}
	
	private class BindProcessor implements IBindable {

		@Override
		public boolean isBindValid() {
			return true;
		}

		@BindToMessage(10516)
		public void receiver_refine_equipment_resp(Message message) {
			if (Log.enable) {
				Log.e(TAG, "refine_equipment_resp");
			}
			
			JSONArray ja = (JSONArray) message.obj;
			
			int result = ja.optInt(0);
			if (Log.enable) {
				Log.d("TAG", "result:" + result);
			}
		}
		
		@BindToMessage(10518)
		public void receiver_refine_equipment_open_resp(Message message) {
			if (Log.enable) {
				Log.e(TAG, "refine_equipment_open_resp");
			}
			
			JSONArray ja = (JSONArray) message.obj;
			
			// optInt(0) defaults to 0, so a reply with no first element is treated like result 0
			// and refreshes the special label.
			int result = ja.optInt(0);
			if (Log.enable) {
				Log.d(TAG, "result:" + result);
			}
			
			if (result == 0) {
				getViewInterface().updateSpecialLabel();
			}
		}
		
		@BindToMessage(10517)
		public void receiver_refine_equipment_change_resp(Message message) {		
			if (Log.enable) {
				Log.e(TAG, "refine_equipment_change_resp");
			}			
			JSONArray ja = (JSONArray) message.obj;
			int result = ja.optInt(0);
			if (Log.enable) {
				Log.d(TAG, "result:" + result);
			}
		}

		@BindToMessage(10525)
		public void onReceiver_batch_refine_resp(Message message) {
			JSONArray ja = (JSONArray)message.obj;
			
			// optInt(0, -1) makes a missing first element count as failure, so only an explicit 0
			// opens the result window and refreshes the detail.
			int state = ja.optInt(0, -1);
			if (0 == state) {
				openResultWindown();				
				updataDetail();
			}
		}
		
		@BindToMessage(10526)
		public void onReceiver_batch_refine_choose_resp(Message message) {
			JSONArray ja = (JSONArray)message.obj;
			
			int state = ja.optInt(0, -1);
			if (0 == state) {
				updataDetail();
			}
		}
		
		@BindToMessage(10527)
		public void onReceiver_batch_refine_keep_resp(Message message) {
			JSONArray ja = (JSONArray)message.obj;
			
			int state = ja.optInt(0, -1);
			if (0 == state) {
				updataDetail();
			}
		}
		
		@BindToMessage(10528)
		public void onReceiver_batch_refine_one_equip_update(Message message) {
			JSONArray ja = (JSONArray)message.obj;
			
			int state = ja.optInt(0, -1);
			if (0 == state) {
				updataDetail();
			}
		}
		
		@BindToMessage(10529)
		public void onReceiver_batch_refine_delete_one_equip_update(Message message) {
			JSONArray ja = (JSONArray)message.obj;
			
			int state = ja.optInt(0, -1);
			if (0 == state) {
				updataDetail();
			}
		}
		
		@BindToMessage(10524)
		public void onReceiver_batch_refine_info_resp(Message message) {
			JSONArray ja = (JSONArray)message.obj;
			
			int state = ja.optInt(0, -1);
			if (0 == state) {
				updataDetail();
			}
		}
		
		@BindToData("eq.el._E")
		public void updateEquipment(Equipment oldValue, Equipment newValue, Object[] indexes) {
			if (Log.enable) {
				Log.e(TAG, "updateEquipment");
			}
			if (Log.enable) {
				Log.d(TAG, "oldValue:" + oldValue  + " newValue:" + newValue);
			}
			if (RefineConstant.isSortByUsed) {
				getViewInterface().sortByUsed();
			} else {
				getViewInterface().updateEquipmentList();
			}
			
			getViewInterface().setDetail(newValue);
			
			getViewInterface().selectById(newValue.getId());
			
			getViewInterface().scrollById(_equipmentId);
		}
		
		@BindToMessage(-5000)
		public void RECEIVE_GAME_SETTING_CHARGED(Message msg) {
			if (Log.enable) {
				Log.e(TAG, "RECEIVE_GAME_SETTING_CHARGED");
			}
			
			if (GameSetting.getInstance().isSpecifyParamChanged("resp") ||
					GameSetting.getInstance().isSpecifyParamChanged("regp")) {
				ToastMgr.getInstance().showToast("活动参数已发生变化");
				Equipment e = GameModel.getInstance().getModelDataRoot().getEquipmentModelData().getEquipment(getViewInterface().getSelectedEquipmentId());
				getViewInterface().setDetail(e);
			}
		}
	}
}

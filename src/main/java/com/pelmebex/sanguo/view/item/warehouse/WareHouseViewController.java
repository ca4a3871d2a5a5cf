/*
 * Drives the warehouse screen's buttons and keeps the screen in step with equipment data and
 * server replies. The view supplies the selected equipment and the button hooks. Click listeners,
 * registered on first attach, look at the item's type, enhancement level, color and lock state.
 * From these they either send a request at once, refuse it, or open one or two confirmation
 * dialogs, some of which need typed input. Every request goes through
 * GameMain.sendMsgToServerCheckWaiting with a reply code, and the inner BindProcessor, bound on
 * each attach and unbound on each detach, turns those replies and model changes into view
 * refreshes or toasts.
 */
package com.pelmebex.sanguo.view.item.warehouse;

import android.content.SharedPreferences;
import android.os.Message;
import android.view.View;
import android.widget.Button;

import com.pelmebex.lib.bind.BindToData;
import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.common.PreferenceManager;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.equipment.Equipment;
import com.pelmebex.sanguo.model.equipment.EquipmentList;
import com.pelmebex.sanguo.rawdata.SellWarEqGetZhanjiRongyuMgr;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;
import com.pelmebex.sanguo.view.general.equipment.better.EquipmentBetterUtil;

import org.json.JSONArray;

public class WareHouseViewController extends GameViewControllerBase<IWareHouseView>{
	/**
	 * The same processor object is handed to the manager's constructor and bound through it on
	 * attach, so it receives both data changes and server messages.
	 */
	private BindProcessor _bindProcessor = new BindProcessor();
	private BindManager _bindManager = new BindManager(_bindProcessor);
	/**
	 * The anonymous listeners below read this field when they run, not when they are created, so
	 * reassigning it in the mount branch changes which dialog later sell callbacks act on.
	 */
	private MsgDialog dialog = MsgDialog.getInstance();
	SharedPreferences sharedPreferences = PreferenceManager
			.getInstance();
	SharedPreferences.Editor edit = sharedPreferences.edit();
	int lastSellEqId = -1;
	/**
	 * Set while building the high-color dialog and read later inside its confirm callback,
	 * carrying that branch decision across two clicks; it is reset to false on every pass through
	 * that branch.
	 */
	boolean isOrangeEquipment = false;

	public WareHouseViewController(IWareHouseView viewInterface) {
		super(viewInterface);
	}

	@Override
	public void onViewAttachedToWindow() {
		// Binding is renewed on every attach and undone on every detach, so refresh callbacks only
		// reach the view while it is on screen.
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);
		GameModel.getInstance().getModelDataRoot()
				.getGeneralModelData();
	}

	@Override
	public void onViewDetachedFromWindow() {
		// Without this, the processor would keep handling model and message updates for a view
		// that is no longer shown.
		_bindManager.unbindAll();
	}
	
	public void resetLastSellEqId(){
		lastSellEqId = -1;
	}

	@Override
	public void onViewFirstAttachedToWindow() {
		// These listeners are installed once, on the first attach, while the data and message
		// bindings are renewed on every attach.
		getViewInterface().setSellButtonOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Level 9 or lower is refused with a toast; level 10 is the first level
						// that reaches the checks below.
						if(GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLevel()<=9){
							ToastMgr.getInstance().showToast("主城10级以上才能卖出装备");
							return;
						}
						// The branches below are tested in order. The quick-sell test runs first
						// and itself excludes lock states 1 and 2, so locked items fall to the
						// second branch; mount level is checked only after both earlier tests
						// fail.
						final Equipment equipment = getViewInterface()
								.getCurrentEquipment();
						// Low-quality, unenhanced ordinary equipment is sold without confirmation
						if (equipment.getEquipmentRaw().getType() <= 5&&equipment.getLevel()<=1&&equipment.getEquipmentRaw().getColor()<=2&&equipment.getLockstate()!=1&&equipment.getLockstate()!=2) {
							// Sends request 503 with the equipment instance id and waits for reply
							// 10503; each sell path in this listener calls changeFlicker after
							// sending.
							GameMain.getInstance().sendMsgToServerCheckWaiting(
									ProtocolDefine.makeProtocolMsg(
											503,
											equipment.getId()),
									10503);
							getViewInterface().changeFlicker();
							return;
							}else if(equipment.getLockstate()==1||equipment.getLockstate()==2){
								// Lock states 1 and 2 both block selling; these are the two
								// non-zero states the bind button below acts on.
								MsgDialog.getInstance().OpenMessage("此装备已被绑定，暂时无法卖出/降级。要出售/降级此装备，请先解绑。解绑需48小时。");
								return;
						}else if (equipment.getMountLevel() > 0) {
							// This branch assigns the field a fresh getInstance() result and shows
							// that dialog itself rather than reaching the shared showAuto at the
							// end.
							dialog = MsgDialog.getInstance();
							dialog.setMessage("该装备已镶嵌战魂，请拆卸后卖出。");
							dialog.setCancel("取消");
							dialog.setConfirm("去拆卸").setOnClickListener(
									new View.OnClickListener() {

										@Override
										public void onClick(View v1) {
											// Confirming posts message -4901 to the main thread
											// instead of contacting the server, then closes the
											// dialog.
											GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-4901));
											dialog.close();
										}
									});
							dialog.showAuto();
							
						}else {
							// %1$s takes the color hex, %2$s the name and %3$s the price; the
							// plain message ignores the third argument, and the enhanced-item
							// message uses all three.
							String fmt = "确认要卖出<font color=\"#%1$s\">%2$s</font>？";
							if (equipment.getLevel() > 1) {
								fmt = "确认要将<font color=\"#%1$s\">%2$s</font>降到1级并卖出么？该装备<font color=\"#FF0000\">降到1级</font>并可获得<font color=\"#%1$s\">%3$s</font><font color=\"#%1$s\">银币</font>，卖出装备后无法找回！";
							}

							String color = Integer.toHexString(equipment
									.getEquipmentRaw().getEquipmentColor());
							// Drops the first two hex digits, which for an 8-digit ARGB value are
							// the alpha: 0xFF00FF00 gives "ff00ff00" and then "00ff00".
							color = color.substring(2);

							// The price starts at the raw sell price and adds 80% of each level's
							// price for levels 0 through level-1, truncated once after summing.
							// For example, base 100 at level 3 with level prices 10, 20 and 30
							// gives 100 + (int)(8+16+24) = 148.
							int eqPrice = getViewInterface().getCurrentEquipment()
									.getEquipmentRaw().getSellPrice();
							double val = 0;
							for (int i=0; i<equipment.getLevel(); i++) {
								val += equipment.getPrice(i)*0.8;
							}
							eqPrice += (int)val;
							fmt = String.format(fmt, color,
									equipment.getName(), eqPrice);

							// A type above 5 replaces the formatted text entirely but keeps the
							// computed price for a second dialog. The user must type "ok" (any
							// case) or the alternative word, trimmed, before that second dialog
							// opens.
							if (equipment.getEquipmentRaw().getType() > 5) {
								fmt = "战守器械装备价值较高，卖出可能会造成严重损失不建议您卖出！如果仍需卖出请输入“<font color=\"#FFFF00\">ok</font>”";
								dialog.setMessage(fmt);
								dialog.setEditText("");
								final int warEqPrice = eqPrice;
								dialog.setConfirm("").setOnClickListener(
										new View.OnClickListener() {

											public void onClick(View v) {
												String edit = dialog
														.getEditString();
												edit = edit.trim();
												if ("卖".equals(edit)
														|| "ok"
																.equalsIgnoreCase(edit)) {
													final MsgDialog warMsg = MsgDialog
															.getInstance();
													// Both reward values are looked up by the raw color
													// alone, not by type or level.
													int zhanji = SellWarEqGetZhanjiRongyuMgr
															.getInstance()
															.getZhanjiValue(equipment.getEquipmentRaw().getColor())
													                         ;
													int rongyu = SellWarEqGetZhanjiRongyuMgr
															.getInstance()
															.getRongyuValue(equipment.getEquipmentRaw().getColor())
													                         ;

													String warTips = "将该装备降到1级并卖出可获得" +
															"<font color=\"#FFFF00\">%1$s</font>战绩值、" 
															+ "<font color=\"#FFFF00\">%2$s</font>荣誉值、"
															+ "<font color=\"#FFFF00\">%3$s</font>银币,"+
															"这是一件贵重道具，请输入“<font color=\"#FFFF00\">ok</font>”确认卖出"
															;
													warTips = String
															.format(warTips, zhanji,
																	rongyu, warEqPrice);
													warMsg.setMessage(warTips);
													warMsg.setEditText("");
													// The second confirmation repeats the same typed
													// check; only a match records the item, sends 503
													// and closes this dialog.
													warMsg.setConfirm("").setOnClickListener(new View.OnClickListener() {
																		
																		@Override
																		public void onClick(View v) {
																			String edit = warMsg.getEditString();
																			edit = edit.trim();
																			if ("卖".equals(edit)
																					|| "ok"
																							.equalsIgnoreCase(edit)) {
																				getViewInterface().recordSellInfo(equipment.getEquipmentRaw().getId());
																				GameMain
																				.getInstance()
																				.sendMsgToServerCheckWaiting(
																					ProtocolDefine
																					.makeProtocolMsg(
																					503,
																					equipment
																					.getId()),
																					10503);
																				getViewInterface().changeFlicker();

																				warMsg
																				.close();
																			} else {
																				ToastMgr
																				.getInstance()
																				.showToast(
																						"输入有误，卖出取消");
							dialog.close();
																			}

																		}
																	});
													warMsg.show();
										
												} else {
													ToastMgr.getInstance()
															.showToast(
																	"输入有误，卖出取消");
													dialog.close();
												}

											}
										});

							} else if (equipment.getEquipmentRaw()
									.getColor() < 5) {
								// Only type 5 or lower with a color below 5 gets here; setEditText
								// receives null, whereas the typed-confirmation dialogs receive an
								// empty string.
								dialog.setMessage(fmt);
								dialog.setEditText(null);
								dialog.setConfirm("").setOnClickListener(
										new View.OnClickListener() {

											@Override
											public void onClick(View v) {
												// Each confirmed single sell records the raw
												// equipment id before the request goes out with the
												// instance id.
												getViewInterface().recordSellInfo(equipment.getEquipmentRaw().getId());
												GameMain
														.getInstance()
														.sendMsgToServerCheckWaiting(
																ProtocolDefine
																		.makeProtocolMsg(
																				503,
																				equipment
																						.getId()),
																10503);
												getViewInterface().changeFlicker();

												dialog.close();
											}
										});
							} else {

								// Reaching here means type 5 or lower and color 5 or higher. Color
								// 7 and above defers its reward text to a second dialog, color 6
								// shows the returned materials plus the raw sell price, and color
								// 5 shows the level-adjusted price.
								isOrangeEquipment = false;
								if (equipment.getEquipmentRaw()
										.getColor() >= 7) {
									isOrangeEquipment = true;
									if (equipment
											.getEquipmentRaw()
											.getColor() >= 7) {
										fmt = "橙色装备价值较高，卖出可能会造成严重损失，不建议您卖出！如果仍需要卖出请输入“<font color=\"#FFFF00\">ok</font>”";
									}
								} else if(equipment
										.getEquipmentRaw()
										.getColor() == 6 ){
									// This text quotes the raw sell price rather than eqPrice, so
									// enhancement levels do not raise the displayed amount.
									fmt = "将该装备降到1级并卖出可获得<font color=\"#FFFF00\">"+
									EquipmentBetterUtil.getMaterialContent(equipment.getEquipmentRaw().getCollectMatiralReturn())
									+","
									+equipment
									.getEquipmentRaw()
									.getSellPrice()+"银币"+
									"</font>"
									+",这是一件贵重道具，请输入“<font color=\"#FFFF00\">ok</font>”确认卖出";
								} 
								else {
									fmt = "将该装备降到1 级并卖出可获得<font color=\"#FFFF00\">%3$s</font><font color=\"#FFFF00\">银币</font>,这是一件贵重道具，请输入“<font color=\"#FFFF00\">ok</font>”确认卖出";
									// Only %3$s appears in this format, so the price alone is
									// shown; with the earlier example, 148 would appear as the
									// silver amount.
									fmt = String.format(fmt, "#FFFF00",
											equipment
													.getName(),
											eqPrice);
								}
								dialog.setMessage(fmt);
								dialog.setEditText("");
								dialog.setConfirm("").setOnClickListener(
										new View.OnClickListener() {

											@Override
											public void onClick(View v) {
												String edit = dialog
														.getEditString();
												edit = edit
														.trim();
												if ("卖"
														.equals(edit)
														|| "ok".equalsIgnoreCase(edit)) {
													// For color 7 and above, the first typed match only
													// opens another typed confirmation listing the
													// returned materials and the raw sell price; the
													// sell request waits for that second match.
													if(isOrangeEquipment){
														final MsgDialog  mDialog=MsgDialog.getInstance();
														String tipS="将该装备降到1级并卖出可获得<font color=\"#FFFF00\">%s</font>,"
														+"这是一件贵重道具，请输入“<font color=\"#FFFF00\">ok</font>”确认卖出";
														tipS=String.format(tipS, EquipmentBetterUtil.getMaterialContent(equipment.getEquipmentRaw().getCollectMatiralReturn())
																+","
																+equipment
																.getEquipmentRaw()
																.getSellPrice()+"银币");
														mDialog.setMessage(tipS);
														mDialog.setEditText("");
														mDialog.setConfirm("").setOnClickListener(new View.OnClickListener() {
															
															@Override
															public void onClick(View v) {
																String edit = mDialog.getEditString();
																edit =  edit.trim();
																if ("卖"
																		.equals(edit)
																		|| "ok".equalsIgnoreCase(edit)) {
																	getViewInterface().recordSellInfo(equipment.getEquipmentRaw().getId());
																	GameMain
																	.getInstance()
																	.sendMsgToServerCheckWaiting(
																			ProtocolDefine
																					.makeProtocolMsg(
																							503,
																							equipment
																									.getId()),
																			10503);
																	getViewInterface().changeFlicker();

																	mDialog
																			.close();
																} else {
																	ToastMgr
																			.getInstance()
																			.showToast(
																					"输入有误，卖出取消");
																	mDialog.close();
																}

															}
														});
														mDialog.show();
													}else{
													// Colors 5 and 6 sell on the first typed match.
													getViewInterface().recordSellInfo(equipment.getEquipmentRaw().getId());
													GameMain
															.getInstance()
															.sendMsgToServerCheckWaiting(
																	ProtocolDefine
																			.makeProtocolMsg(
																					503,
																					equipment
																							.getId()),
																	10503);
													getViewInterface().changeFlicker();

													dialog
															.close();}
												} else {
													ToastMgr
															.getInstance()
															.showToast(
																	"输入有误，卖出取消");
													dialog
															.close();
												}

											}
										});
							}
							// The three confirm variants of this final branch share this single
							// showAuto call.
							dialog.showAuto();
						}
					}
				});
		getViewInterface().setDemoteButtonOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						final Equipment equipment = getViewInterface()
								.getCurrentEquipment();
						// The same button serves two actions, chosen by its current label text;
						// any other label does nothing.
						if (((Button)v).getText().toString().equals("领取")) {
							// Sends 506 with the selected equipment id and waits on 10506.
							GameMain.getInstance().sendMsgToServerCheckWaiting(
									ProtocolDefine.makeProtocolMsg(
											506,
											equipment.getId()),
											10506);
							getViewInterface()
							.changeFlicker();
						}else if (((Button)v).getText().toString().equals("批量卖出")) {
							// Batch sell sends 512 with no equipment id and waits on 10514, which
							// BatchSell below handles.
							String fmt = "  您确定卖出所有<font color=\"#FFFF00\">黄色品质以下</font>并且\n<font color=\"#FFFF00\">未强化、未镶嵌战魂</font>的装备吗？";
							final MsgDialog batchSellMsg = MsgDialog.getInstance();
							batchSellMsg.setMessage(fmt);
							batchSellMsg.setConfirm("").setOnClickListener(new View.OnClickListener() {
								
								@Override
								public void onClick(View v) {
									getViewInterface().recordBatchSellInfo();
									GameMain
									.getInstance()
									.sendMsgToServerCheckWaiting(
											ProtocolDefine
													.makeProtocolMsg(
															512),
															10514);
									getViewInterface().changeFlicker();

									batchSellMsg.close();
								}
							});
							batchSellMsg.showAuto();
						}
						
						
					}
				});
		getViewInterface().setBindingButtonOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						final MsgDialog msg = MsgDialog
								.getInstance();
						final Equipment equipment = getViewInterface()
								.getCurrentEquipment();
						if(Log.enable)
						Log.i("binding","controller装备绑定状态:"+equipment.getLockstate()+"装备解绑时间:"+equipment.getLockTime());
						String message = null;
						// Lock state 0 offers binding, 1 offers unbinding, and any other value
						// gets the third message.
						if (equipment.getLockstate() == 0){
							message="绑定不影响装备的任何属性效果，但可防止装备误出售或被盗号玩家恶意卖出，解除绑定需要48小时。确认现在绑定装备么?";
						}else if(equipment.getLockstate() == 1){
							message="解除绑定后装备才可出售，解除绑定需要48小时，确认现在解绑装备吗?";
						}else{
							message="装备当前解绑中，需要中止解绑吗？中止解绑后再次解绑仍然需要48小时.";
						}
						msg
						.setMessage(message);
						// Captured before the dialog opens, so the request sent on confirm matches
						// the message shown even if the equipment's state changes meanwhile.
						final int bindLockState = equipment.getLockstate();
						msg
								.setConfirm("").setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								// States 0, 1 and 2 map to requests 517, 518 and 519 with replies
								// 10519, 10520 and 10521; any other value sends nothing but still
								// closes the dialog.
								if (bindLockState == 0){
									GameMain.getInstance().sendMsgToServerCheckWaiting(
											ProtocolDefine.makeProtocolMsg(
													517,
													equipment.getId()),
													10519);
								}else if(bindLockState==1){
									GameMain.getInstance().sendMsgToServerCheckWaiting(
											ProtocolDefine.makeProtocolMsg(
													518,
													equipment.getId()),
													10520);
								}else if(bindLockState==2){
									GameMain.getInstance().sendMsgToServerCheckWaiting(
											ProtocolDefine.makeProtocolMsg(
													519,
													equipment.getId()),
													10521);
								}
								msg.close();
							}
						});
						msg.showAuto();
									
					}
				});
		getViewInterface().setBuySpaceButtonOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						

						final MsgDialog buyMsg = MsgDialog.getInstance();
						// A capacity of 50 or more is refused locally; below that, the price is
						// read from Common.getBuySpacePrice() on each click.
						if (GameModel.getInstance().getModelDataRoot()
								.getEquipmentModelData().getStoreCapacity() >= 50) {
							ToastMgr.getInstance().showToast("仓库位最多只能50个");
						} else {
							String fmt = "确认要花费<font color=\"#FFFF00\">%s金币</font>购买1个仓库位置？";
							fmt = String.format(fmt,
									Common.getBuySpacePrice());
							buyMsg.setMessage(fmt);
							buyMsg.setConfirm("").setOnClickListener(
									new View.OnClickListener() {

										@Override
										public void onClick(View v) {
											// Request 505 carries no id; its reply 10505 is
											// handled by ShowEquimentPositon.
											getViewInterface().changeFlicker();
											GameMain
													.getInstance()
													.sendMsgToServerCheckWaiting(
															ProtocolDefine
																	.makeProtocolMsg(505),
															10505);
											buyMsg.close();
										}
									});
							buyMsg.showAuto();
						}
					}
				});
		getViewInterface().setWarehouse_to_equipOnclickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Posts -700 to the main thread rather than sending anything to the server.
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-700));		
			}
		});
	}

	private class BindProcessor implements IBindable {

		@Override
		public boolean isBindValid() {
			return true;
		}

		/**
		 * Fires when the stored capacity value changes and redraws only the space counter.
		 */
		@BindToData("eq.stc")
		public void updateStoreCapacity(byte oldValue, byte newValue,
				Object[] locateKeys) {
			if(Log.enable)
			Log.e("WareHouseViewController", "updateStoreCapacity");
			getViewInterface().RefreshSpace();
		}

		@BindToData("eq.el")
		public void updateEquipmentList(EquipmentList oldValue,
				EquipmentList newValue, Object[] locateKeys) {
			if(Log.enable)
			Log.e("WareHouseViewController", "updateEquipmentList");
			// A replaced list redraws the warehouse from position 0 and then the space counter.
			getViewInterface().RefreshWareHouse(0);
			getViewInterface().RefreshSpace();
		}

		@BindToData("eq.el._E")
		public void updateEquipment(Equipment oldValue, Equipment newValue,
				Object[] locateKeys) {
			if(Log.enable)
			Log.e("WareHouseViewController", "updateEquipment");
			// Whichever entry changed, the whole warehouse is redrawn from position 0 along with
			// the space counter.
			int index = (Integer) locateKeys[0];
			getViewInterface().RefreshWareHouse(0);
			getViewInterface().RefreshSpace();

		}
		
		@BindToMessage(10514)
		public void BatchSell(Message msg) {
			if(Log.enable)
			Log.e("WareHouseViewController",
					("WareHouse_BatchSell_resp==" + msg.toString()));
			// The reply is a JSONArray with the result at index 0 and the silver earned at index
			// 1; optInt yields 0 for a missing index, so a missing amount reads as nothing sold.
			JSONArray params = (JSONArray) msg.obj;
			int result = params.optInt(0);
			if (result == 0) {
				// A successful reply with an amount of 0 or less means no item qualified, and it
				// shows a toast instead of the success amount.
				if (params.optInt(1)<=0) {
					ToastMgr.getInstance()
					.showToast(
							"只能卖出黄色以下并且未强化的物品");
				}else {
					int price = params.optInt(1);
					ToastMgr.getInstance()
					.showToast(
							String.format("批量卖出成功，获得%s银币", price));
				}
				
			}
			else {
				ToastMgr.getInstance()
				.showToast(
						"非法操作");
			}
		}
		
		@BindToMessage(10519)
		public void Receive_equipment_bind_resp(Message msg) {
			if(Log.enable)
			Log.e("WareHouseViewController",
					("WareHouse_BatchSell_resp==" + msg.toString()));
			// Result 0 relabels the status and button for a bound item, 1 is reported as failure,
			// and any other value as an illegal operation.
			JSONArray params = (JSONArray) msg.obj;
			int result = params.optInt(0);
			if (result == 0) {
				ToastMgr.getInstance().showToast(
						"绑定成功");
				getViewInterface().SetBindEqTV("绑定");
				getViewInterface().setBindBtnTV("解绑");
			}
			else if(result== 1){
				ToastMgr.getInstance()
				.showToast(
						"绑定失败");
			}
			else {
				ToastMgr.getInstance()
				.showToast(
						"非法操作");
			}
		}
		@BindToMessage(10520)
		public void Receive_equipment_quit_bind_resp(Message msg) {
			if(Log.enable)
			Log.e("WareHouseViewController",
					("WareHouse_BatchSell_resp==" + msg.toString()));
			JSONArray params = (JSONArray) msg.obj;
			int result = params.optInt(0);
			// Same 0/1/other layout as the bind reply; success starts the countdown and relabels
			// the button to cancel it.
			if (params.optInt(0) == 0) {
				ToastMgr.getInstance()
				.showToast(
						"开始解绑倒计时");
				getViewInterface().SetBindEqTV("解绑中");
				getViewInterface().setBindBtnTV("取消解绑");
			}
			else if(params.optInt(0)== 1){
				ToastMgr.getInstance()
				.showToast(
						"解除绑定失败");
			}
			else {
				ToastMgr.getInstance()
				.showToast(
						"非法操作");
			}
		}
		@BindToMessage(10521)
		public void Receive_equipment_cancel_quit_bind_resp(Message msg) {
			if(Log.enable)
			Log.e("WareHouseViewController",
					("WareHouse_BatchSell_resp==" + msg.toString()));
			JSONArray params = (JSONArray) msg.obj;
			int result = params.optInt(0);
			// Success sets the same two labels the bind reply sets, returning the view to the
			// bound state.
			if (result == 0) {
				ToastMgr.getInstance()
				.showToast(
						"取消解绑成功");
				getViewInterface().SetBindEqTV("绑定");
				getViewInterface().setBindBtnTV("解绑");
			}
			else if(result== 1){
				ToastMgr.getInstance()
				.showToast(
						"解除绑定失败");
			}
			else {
				ToastMgr.getInstance()
				.showToast(
						"非法操作");
			}
		}
		@BindToMessage(10505)
		public void ShowEquimentPositon(Message msg) {
			// The reply's contents are not read; the warehouse is redrawn from position 0 whatever
			// the result.
			getViewInterface().RefreshWareHouse(0);
 
		}

	}

}

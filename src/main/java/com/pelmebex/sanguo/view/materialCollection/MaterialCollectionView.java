/*
 * Shows five material points (feather, shell, wood, jade, copper) with their stock and a tier
 * panel that lets the player spend gold or silver to collect from the selected point. Tapping a
 * point image attaches the one shared collectLayout under that point and records its type id (16
 * to 20) in currentMaterialType, which the tier listener and showTips both read. A tier tap checks
 * the day's remaining count and the player's currency, then sends the collect request to the
 * server, either at once or after a confirm dialog. updataView refreshes the counts and flashes
 * each point that still has collections left. The constructor must inflate collectLayout before
 * onFinishInflate runs initOnClick, which looks up the tier buttons inside it.
 */
package com.pelmebex.sanguo.view.materialCollection;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.materialCollection.MaterialCollectionModelData;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;
import com.pelmebex.sanguo.view.help.HelpToView;

/**
 * Serves IMaterialCollectionView through the overridden close, updataView, isShowConfirmDialog and
 * showTips, and hands itself to a MaterialCollectionController in the constructor.
 */
public class MaterialCollectionView extends
		GameViewBase<IMaterialCollectionView> implements
		IMaterialCollectionView {
	/**
	 * The five per-point containers; each is empty until its point is selected, and then it holds
	 * collectLayout as its only added child.
	 */
	RelativeLayout material_collection_feather_collect;
	RelativeLayout material_collection_wood_collect;
	RelativeLayout material_collection_shell_collect;
	RelativeLayout material_collection_jade_collect;
	RelativeLayout material_collection_copper_collect;

	CheckBox material_collection_notice;

	Button material_collection_equipment;
	Button material_collection_convenient;
	Button material_collection_help;

	/**
	 * Point images act as the point buttons, and their backgrounds carry the flashing animation
	 * set by flashAnim.
	 */
	ImageView material_collection_copper;
	ImageView material_collection_wood;
	ImageView material_collection_shell;
	ImageView material_collection_feather;
	ImageView material_collection_jade;
	ImageView material_collection_close;
	/**
	 * Found inside collectLayout by initOnClick, not in this view's own tree; showTips plays it
	 * briefly after a successful collect.
	 */
	ImageView material_collection_collect_anim;

	TextView material_collection_feather_count;
	TextView material_collection_wood_count;
	TextView material_collection_copper_count;
	TextView material_collection_shell_count;
	TextView material_collection_jade_count;

	/**
	 * 弹出collectLayout前先addView到对应资源点的layout，切换时调用removeAllViews，
	 * 这样既可以复用这个collectLayout，又可以把采集按钮的控制放在界面中进行控制
	 */
	RelativeLayout collectLayout;

	/** 当前点击的是哪个资源点 */
	private int currentMaterialType;

	/**
	 * Only wires the close image; the listener and what closing does come from the caller.
	 */
	@Override
	public void close(OnClickListener listener) {
		material_collection_close.setOnClickListener(listener);
	}

	/**
	 * Each label is a prefix plus the model value through %1$s; flashAnim then reuses the same
	 * data to choose which points flash.
	 */
	@Override
	public void updataView(MaterialCollectionModelData omodelData) {
		MaterialCollectionModelData modelData = omodelData;
		material_collection_feather_count.setText(String.format("兽羽:%1$s",
				modelData.getFeather()));
		material_collection_wood_count.setText(String.format("森木:%1$s",
				modelData.getWood()));
		material_collection_copper_count.setText(String.format("赤铜:%1$s",
				modelData.getCopper()));
		material_collection_shell_count.setText(String.format("珠贝:%1$s",
				modelData.getShell()));
		material_collection_jade_count.setText(String.format("美玉:%1$s",
				modelData.getJade()));
		flashAnim(modelData);
	}

	/**
	 * Starts true, so the confirm dialog shows until the notice checkbox is first tapped.
	 */
	private boolean isShowConfirmDialog = true;

	@Override
	public boolean isShowConfirmDialog() {
		return isShowConfirmDialog;
	}

	/**
	 * The shared collectLayout can have only one parent, so it is first removed from the point
	 * that holds it before being added to the new one; adding it while still attached elsewhere
	 * makes addView throw. An id that matches no point, such as -1, only detaches it and stores
	 * that id in currentMaterialType, so any point can be opened again afterwards.
	 */
	private void showCollectLayout(int materialType) {
		// Tapping the point that is already open does nothing, so the panel and its count label
		// stay as they are.
		if (materialType != currentMaterialType) {
			// The old holder is found from the previous type id; type 0 (the starting value) and
			// -1 match no branch, so nothing is removed.
			if (currentMaterialType == 19) {
				material_collection_jade_collect.removeAllViews();
			} else if (currentMaterialType == 20) {
				material_collection_copper_collect.removeAllViews();
			} else if (currentMaterialType == 18) {
				material_collection_wood_collect.removeAllViews();
			} else if (currentMaterialType == 16) {
				material_collection_feather_collect.removeAllViews();
			} else if (currentMaterialType == 17) {
				material_collection_shell_collect.removeAllViews();
			}
			// Stored before attaching so that an id matching no branch below still leaves the
			// panel detached and recorded.
			currentMaterialType = materialType;
			if (materialType == 19) {
				material_collection_jade_collect.addView(collectLayout);
				// Remaining is 5 minus today's collections; with 2 jade collections already made
				// the label reads 3/5.
				material_collection_collect_count.setText(String
						.format("今日剩余采集次数:%1$s/5",
								5 - GameModel
										.getInstance()
										.getModelDataRoot()
										.getMaterialCollectionModelData()
										.getJadeGetedNumber()));
			} else if (materialType == 20) {
				material_collection_copper_collect.addView(collectLayout);
				material_collection_collect_count.setText(String
						.format("今日剩余采集次数:%1$s/5",
								5 - GameModel
										.getInstance()
										.getModelDataRoot()
										.getMaterialCollectionModelData()
										.getCopperGetedNumber()));
			} else if (materialType == 18) {
				material_collection_wood_collect.addView(collectLayout);
				material_collection_collect_count.setText(String
						.format("今日剩余采集次数:%1$s/5",
								5 - GameModel
										.getInstance()
										.getModelDataRoot()
										.getMaterialCollectionModelData()
										.getWoodGetedNumber()));
			} else if (materialType == 16) {
				material_collection_feather_collect.addView(collectLayout);
				material_collection_collect_count.setText(String
						.format("今日剩余采集次数:%1$s/5",
								5 - GameModel
										.getInstance()
										.getModelDataRoot()
										.getMaterialCollectionModelData()
										.getFeatherGetedNumber()));
			} else if (materialType == 17) {
				material_collection_shell_collect.addView(collectLayout);
				material_collection_collect_count.setText(String
						.format("今日剩余采集次数:%1$s/5",
								5 - GameModel
										.getInstance()
										.getModelDataRoot()
										.getMaterialCollectionModelData()
										.getShellGetedNumber()));
			}
		}
	}

	/**
	 * One listener instance serves all four tier buttons and tells them apart by view id.
	 */
	CollectOnClickListener collectOnClickListener = new CollectOnClickListener();
	/**
	 * Parallel arrays refilled by every flashAnim call, indexed 0 copper, 1 wood, 2 shell, 3
	 * feather, 4 jade.
	 */
	int[] getNumbers = new int[5];
	ImageView[] imageIds = new ImageView[5];
	int[] resid = new int[5];
	/** 最多采集次数 */
	final int collectMaxCount = 5;
	/** 至尊采集消耗 */
	final int superCollectConsume = 200;
	/** 高级采集消耗 */
	final int advancedCollectConsume = 50;
	/** 中级采集消耗 */
	final int middleCollectConsume = 10;
	/** 玩家等级换算:50银币每级 */
	final int commonCollectConsume = GameModel.getInstance()
			.getModelDataRoot().getPlayerInfoData().getLevel().shortValue()
			* 50;
	/**
	 * Tier buttons inside collectLayout; their ids are compared in CollectOnClickListener to pick
	 * the tier.
	 */
	RelativeLayout superCollect;
	RelativeLayout advancedCollect;
	RelativeLayout middleCollect;
	RelativeLayout commonCollect;
	TextView material_collection_collect_count;

	/**
	 * Runs the full collect flow: per-point daily limit check, tier and currency check, building
	 * the dialog text, then the server request.
	 */
	class CollectOnClickListener implements OnClickListener {
		/**
		 * Kept as a field so the confirm button's inner listener can read the tier when that
		 * button is pressed; 0 common, 1 middle, 2 advanced, 3 super.
		 */
		int collectType = 0;
		@Override
		public void onClick(View v) {
			/** 检查当前资源点的剩余次数和消耗，满足则请求采集，否则提示无法采集 */
			boolean isCollect = false;
			// Tier buttons are only reachable while the panel is attached to a point, so this is
			// normally 16 to 20; default leaves materialName as it was.
			switch (currentMaterialType) {
			case 16:
				isCollect = GameModel
						.getInstance()
						.getModelDataRoot()
						.getMaterialCollectionModelData()
						.getFeatherGetedNumber() >= collectMaxCount;
				// At 5 or more collections for the point the tap ends here with a toast, before
				// any currency is checked.
				if (isCollect) {
					ToastMgr.getInstance().showToast("兽羽已无采集次数，请明日再来");
					return;
				}
				materialName = "兽羽";
				break;
			case 17:
				isCollect = GameModel
						.getInstance()
						.getModelDataRoot()
						.getMaterialCollectionModelData()
						.getShellGetedNumber() >= collectMaxCount;
				if (isCollect) {
					ToastMgr.getInstance().showToast("珠贝已无采集次数，请明日再来");
					return;
				}
				materialName = "珠贝";
				break;
			case 18:
				isCollect = GameModel
						.getInstance()
						.getModelDataRoot()
						.getMaterialCollectionModelData()
						.getWoodGetedNumber() >= collectMaxCount;
				if (isCollect) {
					ToastMgr.getInstance().showToast("森木已无采集次数，请明日再来");
					return;
				}
				materialName = "森木";
				break;
			case 19:
				isCollect = GameModel
						.getInstance()
						.getModelDataRoot()
						.getMaterialCollectionModelData()
						.getJadeGetedNumber() >= collectMaxCount;
				if (isCollect) {
					ToastMgr.getInstance().showToast("美玉已无采集次数，请明日再来");
					return;
				}
				materialName = "美玉";
				break;
			case 20:
				isCollect = GameModel
						.getInstance()
						.getModelDataRoot()
						.getMaterialCollectionModelData()
						.getCopperGetedNumber() >= collectMaxCount;
				if (isCollect) {
					ToastMgr.getInstance().showToast("赤铜已无采集次数，请明日再来");
					return;
				}
				materialName = "赤铜";
				break;
			default:
				break;
			}

			// Three tiers cost a fixed gold amount; any other id falls to the common tier, priced
			// in silver at 50 per player level (level 12 gives 600).
			if (v.getId() == superCollect.getId()) {
				if (GameModel.getInstance().getModelDataRoot()
						.getPlayerInfoData().getGold() < superCollectConsume) {
					ToastMgr.getInstance().showToast("金币不足，无法采集");
					return;
				}
				// These fields feed the dialog text below and later the success toast in showTips,
				// which reuses rewardCount and materialName.
				costText = superCollectConsume + "金币";
				rewardCount = "15";
				tierName = "至尊";
				collectType = 3;
			} else if (v.getId() == advancedCollect.getId()) {
				if (GameModel.getInstance().getModelDataRoot()
						.getPlayerInfoData().getGold() < advancedCollectConsume) {
					ToastMgr.getInstance().showToast("金币不足，无法采集");
					return;
				}
				costText = advancedCollectConsume + "金币";
				tierName = "高级";
				rewardCount = "10";
				collectType = 2;
			} else if (v.getId() == middleCollect.getId()) {
				if (GameModel.getInstance().getModelDataRoot()
						.getPlayerInfoData().getGold() < middleCollectConsume) {
					ToastMgr.getInstance().showToast("金币不足，无法采集");
					return;
				}
				costText = middleCollectConsume + "金币";
				tierName = "中级";
				rewardCount = "5";
				collectType = 1;
			} else {
				if (GameModel.getInstance().getModelDataRoot()
						.getPlayerInfoData().getSilver() < commonCollectConsume) {
					ToastMgr.getInstance().showToast("银币不足，无法采集");
					return;
				}
				costText = commonCollectConsume + "银币";
				tierName = "普通";
				rewardCount = "3";
				collectType = 0;
			}

			// Both branches send the same request; the flag only decides whether the player
			// confirms first.
			if (isShowConfirmDialog) {
				final MsgDialog msg = MsgDialog.getInstance();
				msg.setMessage(String
						.format("确定要消耗%1$s进行%2$s采集并获得%3$s个%4$s吗？", costText,
								tierName, rewardCount, materialName));
				msg.setCancel("取消");
				msg.setConfirm("采集").setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// Payload is the point id and the tier, e.g. super jade sends {19, 3};
						// 16501 is passed alongside to sendMsgToServer.
						GameMain.getInstance().sendMsgToServer(
								ProtocolDefine.makeProtocolMsg(
										6501,
										new Object[] {currentMaterialType,collectType}),
										16501);
						// The dialog is closed after the send; cancel is left to the dialog's own
						// handling.
						msg.close();
					}
				});
				msg.show();
			} else {
				GameMain.getInstance()
						.sendMsgToServer(
								ProtocolDefine
										.makeProtocolMsg(
												6501,
												new Object[] {
														currentMaterialType,
														collectType }),
								16501);
			}

		}
	}

	private String rewardCount;
	private String tierName;
	private String materialName;
	private String costText;

	/**
	 * collectLayout is inflated with a null parent so it stays detached and can be added under any
	 * point container later.
	 */
	public MaterialCollectionView(Context context, AttributeSet attrs) {
		super(context, attrs);
		collectLayout = (RelativeLayout) GameMain.getInstance().getActivity()
				.getLayoutInflater()
				.inflate(R.layout.material_colletion_select, null);
		// The controller is created only after collectLayout exists.
		setController(new MaterialCollectionController(this));
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Every lookup must find its id in this view's layout; a missing one leaves null, and the
		// setOnClickListener calls below then throw.
		material_collection_notice = (CheckBox) findViewById(R.id.material_collection_notice);
		material_collection_feather_count = (TextView) findViewById(R.id.material_collection_feather_count);
		material_collection_wood_count = (TextView) findViewById(R.id.material_collection_wood_count);
		material_collection_copper_count = (TextView) findViewById(R.id.material_collection_copper_count);
		material_collection_shell_count = (TextView) findViewById(R.id.material_collection_shell_count);
		material_collection_jade_count = (TextView) findViewById(R.id.material_collection_jade_count);
		material_collection_jade = (ImageView) findViewById(R.id.material_collection_jade);
		material_collection_copper = (ImageView) findViewById(R.id.material_collection_copper);
		material_collection_wood = (ImageView) findViewById(R.id.material_collection_wood);
		material_collection_feather = (ImageView) findViewById(R.id.material_collection_feather);
		material_collection_shell = (ImageView) findViewById(R.id.material_collection_shell);
		material_collection_jade_collect = (RelativeLayout) findViewById(R.id.material_collection_jade_collect);
		material_collection_copper_collect = (RelativeLayout) findViewById(R.id.material_collection_copper_collect);
		material_collection_wood_collect = (RelativeLayout) findViewById(R.id.material_collection_wood_collect);
		material_collection_feather_collect = (RelativeLayout) findViewById(R.id.material_collection_feather_collect);
		material_collection_shell_collect = (RelativeLayout) findViewById(R.id.material_collection_shell_collect);
		material_collection_equipment = (Button) findViewById(R.id.material_collection_equipment);
		material_collection_convenient = (Button) findViewById(R.id.material_collection_convenient);
		material_collection_help = (Button) findViewById(R.id.material_collection_help);
		material_collection_close = (ImageView) findViewById(R.id.material_collection_close);
		material_collection_help.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putInt("type", HelpToView.HELP_TYPE_PAGECARD);
				// viewTag is the layout resource id with "_-1" appended, passed in the bundle of
				// message -3900 along with the help type.
				bundle.putString("viewTag",R.layout.material_collection+"_-1");
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-3900, bundle));
			}
		});
		material_collection_equipment.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				GameMain.getInstance().sendMsgToMainThread(
						MessageFactory
								.creatMessage(-320));
			}
		});
		// 便捷采集处理
		material_collection_convenient
				.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Detaches the tier panel and sets currentMaterialType to -1 before the
						// convenient-collect message is sent.
						showCollectLayout(-1);
						GameMain.getInstance().sendMsgToMainThread(
								MessageFactory
										.creatMessage(-8101));
					}
				});
		// Each point image opens the panel under its own container: jade 19, copper 20, wood 18,
		// feather 16, shell 17.
		material_collection_jade.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				showCollectLayout(19);
			}
		});
		material_collection_copper.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				showCollectLayout(20);
			}
		});
		material_collection_wood.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				showCollectLayout(18);
			}
		});
		material_collection_feather.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				showCollectLayout(16);
			}
		});
		material_collection_shell.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				showCollectLayout(17);
			}
		});

		material_collection_notice.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The flag is flipped on every tap rather than read from the checkbox's checked
				// state, so it starts true and each tap inverts it.
				isShowConfirmDialog = !isShowConfirmDialog;
				Log.i(TAG, "isShowConfirmDialog=" + isShowConfirmDialog);
			}
		});

		// Runs last because it only needs collectLayout, which the constructor has already filled.
		initOnClick();
	}

	/**
	 * Only delegates; the attached panel and any running animations are left untouched.
	 */
	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	/**
	 * Searches collectLayout rather than this view because the tier buttons live in the separately
	 * inflated panel.
	 */
	void initOnClick() {
		superCollect = (RelativeLayout) collectLayout
				.findViewById(R.id.material_collection_super_collect);
		advancedCollect = (RelativeLayout) collectLayout
				.findViewById(R.id.material_collection_advanced_collect);
		middleCollect = (RelativeLayout) collectLayout
				.findViewById(R.id.material_collection_middle_collect);
		commonCollect = (RelativeLayout) collectLayout
				.findViewById(R.id.material_collection_common_collect);
		material_collection_collect_count = (TextView) collectLayout
				.findViewById(R.id.material_collection_collect_count);
		material_collection_collect_anim = (ImageView) collectLayout
				.findViewById(R.id.material_collection_collect_anim);
		superCollect.setOnClickListener(collectOnClickListener);
		advancedCollect.setOnClickListener(collectOnClickListener);
		middleCollect.setOnClickListener(collectOnClickListener);
		commonCollect.setOnClickListener(collectOnClickListener);
	}

	/**
	 * Points with fewer than 5 collections flash, the rest stop; e.g. wood at 5 sends index 1 to
	 * cancelFlashImageAnimBySpecify.
	 */
	void flashAnim(MaterialCollectionModelData omodelData) {
		MaterialCollectionModelData modelData = omodelData;
		// Resource ids and images are reassigned on each call, so cancelAllFlashImageAnim needs at
		// least one flashAnim call first to have real entries.
		resid[0] = R.anim.material_collection_copper_anim;
		resid[1] = R.anim.material_collection_wood_anim;
		resid[2] = R.anim.material_collection_shell_anim;
		resid[3] = R.anim.material_collection_feather_anim;
		resid[4] = R.anim.material_collection_jade_anim;

		imageIds[0] = material_collection_copper;
		imageIds[1] = material_collection_wood;
		imageIds[2] = material_collection_shell;
		imageIds[3] = material_collection_feather;
		imageIds[4] = material_collection_jade;

		getNumbers[0] = modelData.getCopperGetedNumber();
		getNumbers[1] = modelData.getWoodGetedNumber();
		getNumbers[2] = modelData.getShellGetedNumber();
		getNumbers[3] = modelData.getFeatherGetedNumber();
		getNumbers[4] = modelData.getJadeGetedNumber();
		for (int i = 0; i < 5; i++) {
			if (getNumbers[i] < collectMaxCount) {
				flashImageAnimBySpecify(imageIds[i], resid[i]);
			} else {
				cancelFlashImageAnimBySpecify(imageIds[i], resid[i]);
			}
		}

	}

	/**
	 * 为指定的imageView添加指定的闪动动画
	 */
	private void flashImageAnimBySpecify(ImageView imageView, int resid) {
		// The resource must be an animation-list, since getBackground is cast to
		// AnimationDrawable; any other drawable throws ClassCastException here.
		imageView.setScaleType(ImageView.ScaleType.CENTER);
		imageView.setBackgroundResource(resid);
		AnimationDrawable drawable = (AnimationDrawable) imageView
				.getBackground();
		drawable.start();
	}

	/**
	 * 为指定的imageView取消指定的闪动动画
	 */
	private void cancelFlashImageAnimBySpecify(ImageView imageView, int resid) {
		// A background that is missing or not an AnimationDrawable throws inside the try, and the
		// exception is swallowed so the caller's loop goes on.
		try {
			AnimationDrawable drawable = (AnimationDrawable) imageView
					.getBackground();
			drawable.stop();
			imageView.setBackgroundResource(resid);
		} catch (Exception e) {
		}
	}

	/**
	 * 取消所有的资源点的闪动效果
	 */
	private void cancelAllFlashImageAnim() {
		// Reads the arrays filled by flashAnim; before the first flashAnim call they hold nulls
		// and zeros.
		for (int i = 0; i < 5; i++) {
			cancelFlashImageAnimBySpecify(imageIds[i], resid[i]);
		}
	}

	@Override
	public void showTips(boolean x) {
		ToastMgr.getInstance().showToast(
				String.format("成功采集%1$s个%2$s", rewardCount, materialName));
		if (currentMaterialType == 19) {
			material_collection_collect_count.setText(String
					.format("今日剩余采集次数:%1$s/5",
							5 - GameModel
									.getInstance()
									.getModelDataRoot()
									.getMaterialCollectionModelData()
									.getJadeGetedNumber()));
		} else if (currentMaterialType == 20) {
			material_collection_collect_count.setText(String
					.format("今日剩余采集次数:%1$s/5",
							5 - GameModel
									.getInstance()
									.getModelDataRoot()
									.getMaterialCollectionModelData()
									.getCopperGetedNumber()));
		} else if (currentMaterialType == 18) {
			material_collection_collect_count.setText(String
					.format("今日剩余采集次数:%1$s/5",
							5 - GameModel
									.getInstance()
									.getModelDataRoot()
									.getMaterialCollectionModelData()
									.getWoodGetedNumber()));
		} else if (currentMaterialType == 16) {
			material_collection_collect_count.setText(String
					.format("今日剩余采集次数:%1$s/5",
							5 - GameModel
									.getInstance()
									.getModelDataRoot()
									.getMaterialCollectionModelData()
									.getFeatherGetedNumber()));
		} else if (currentMaterialType == 17) {
			material_collection_collect_count.setText(String
					.format("今日剩余采集次数:%1$s/5",
							5 - GameModel
									.getInstance()
									.getModelDataRoot()
									.getMaterialCollectionModelData()
									.getShellGetedNumber()));
		}
		// Posting runs the animation on the UI thread after the current work; calling stop before
		// start makes start replay from the first frame even if a run is still going.
		material_collection_collect_anim.post(new Runnable() {
			@Override
			public void run() {
				material_collection_collect_anim.setVisibility(View.VISIBLE);
				AnimationDrawable drawable = (AnimationDrawable) material_collection_collect_anim
						.getBackground();
				drawable.stop();
				drawable.start();
				// The collect animation is hidden 1500 ms after it starts.
				material_collection_collect_anim.postDelayed(new Runnable() {
					@Override
					public void run() {
						material_collection_collect_anim
								.setVisibility(View.GONE);
					}
				}, 1500);
			}
		});
	}

	/**
	 * Tag for the Log.i call in the notice checkbox listener.
	 */
	String TAG = "MaterialCollectionView";
}

/*
 * Runs the harem merge screen: a two-column grid of the player's show girls, two material slots, a
 * result slot and the disband and sublimate buttons. Every grid cell and slot carries a tag of the
 * form showgirl_<id>, where a positive id marks an occupied slot, and selection, dragging and
 * every server request parse the id back out of that tag. Pressing a cell or a filled slot primes
 * the hidden drag image; gestureDetector's onScroll then shows and moves it while highlighting the
 * slot under the finger, and endDrag places, moves or removes the girl on release. Merge and
 * disband check the selection against the model, confirm through MsgDialog and send a protocol
 * message; the overridden IIncorporateView methods at the end play the merge animation, reveal the
 * result and rebuild the grid from the model.
 */
package com.pelmebex.sanguo.view.harem.incorporate;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.showgirl.ShowGirl;
import com.pelmebex.sanguo.rawdata.ShowGirlHeadImageMgr;
import com.pelmebex.sanguo.rawdata.ShowGirlRawDataMgr;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.PageCard;
import com.pelmebex.sanguo.view.common.ToastMgr;
import com.pelmebex.sanguo.view.harem.ShowGirlUtil;
import com.pelmebex.sanguo.view.harem.showgirl.ShowGirlView;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the screen's view and as its own gesture listener, so the scroll callbacks below drive
 * the drag image directly; selection state lives in the fields rather than in the child views.
 */
public class IncorporateView extends GameViewBase<IIncorporateView> implements
		IIncorporateView, GestureDetector.OnGestureListener {
	// 秀女列表（两两）
	private LinearLayout incorporateShowGirlList = null;
	// 秀女数量
	private TextView incorporateNum = null;
	// 秀女ScrollView
	private ScrollView incorporateParent = null;
	// 合璧区域View
	private RelativeLayout incorporateShowgirlParent = null;
	// 合璧结果
	private ImageView incorporateShowgirl = null;
	// 合璧材料1
	private ImageView incorporateShowgirl1 = null;
	// 合璧材料2
	private ImageView incorporateShowgirl2 = null;
	// 拖动View
	private ImageView inCorporateDrag = null;
	// 合璧按钮
	private Button incorporate = null;
	// 遣散按钮
	private Button incorporateDisband = null;
	// 升华按钮
	private Button incorporateSublimate = null;
	// 独立秀女View
	private ShowGirlView showGirlView = null;

	// 当前秀女列表
	private List<ShowGirl> showGirlList = new ArrayList<ShowGirl>();
	// 当前选中秀女列表中的秀女
	private ImageView selectedImage = null;
	// 点中的Image
	private ImageView incorporateImage = null;
	// 排序后的第一个Image
	private ImageView firstImage = null;
	private ImageView lastImage = null;

	// 合璧动画区
	private ImageView incorporateAnimImage = null;
	private AnimationDrawable animationDrawable = null;

	// 当前秀女
	private ShowGirl currentShowGirl = null;
	// 是否是5星秀女
	private boolean isFiveLevelShowgirl = false;
	// 是否合璧的是5星秀女
	private boolean isFiveLevelShowgirlIncorporate = false;
	// 已册封秀女的阵型编组
	private int[] formation;

	/**
	 * Created at the end of onFinishInflate and fed by the scroll view's and both slots' touch
	 * listeners; only onScroll does any work.
	 */
	private GestureDetector gestureDetector = null;
	private Handler handler = new Handler();
	/**
	 * Written by generateShowgirlId and read only when startAnim's delayed callback fires, so it
	 * must be set before that delay ends.
	 */
	private int showgirlId = 0;

	/**
	 * Offsets subtracted from raw screen coordinates in onScroll so the drag image's margins line
	 * up with a centred 800x480 layout on larger screens.
	 */
	private int differX = 0;
	private int differY = 0;
	/**
	 * Bounds, in the same margin space, that onScroll clamps the drag image into.
	 */
	private int dragmaxL = 0;
	private int dragmaxR = 0;
	private int dragmaxT = 0;
	private int dragmaxB = 0;

	public IncorporateView(Context context) {
		super(context);
	}

	public IncorporateView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public IncorporateView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	@Override
	public void onDetachedFromWindow() {
		// Drops the delayed reveal posted by startAnim, so showIncorporateShowgirl never runs
		// against a view that has left the window.
		handler.removeCallbacksAndMessages(null);
		super.onDetachedFromWindow();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Drag geometry is computed first, then views are bound, then the list is built; later
		// steps read the fields set by earlier ones.
		int width = ClientConfig.getScreenWidth();
		int height = ClientConfig.getScreenHeight();

		// Example: a 960x540 screen gives differX = (960 - 800) / 2 = 80 and differY = (540 - 480)
		// / 2 = 30.
		if (ClientConfig.isOver854x480()) {// 是否是854*480以上的分辨率
			differX = (width - 800) / 2;
			differY = (height - 480) / 2;
		}
		dragmaxL = 0;
		dragmaxR = width;
		dragmaxT = 0;
		// Without the larger-screen cases the drag image may go anywhere but the bottom 34 pixels;
		// screens above 800x480 clamp it to the 800x410 area instead.
		dragmaxB = height - 34;
		if (ClientConfig.isOver800x480()) {
			dragmaxR = 800;
			dragmaxB = 410;
		}
		// High-definition mode discards every offset and bound set above and uses the full screen
		// less a 50dp strip at the bottom.
		if (ClientConfig.isHighDefinitionMode()) {
			differX = 0;
			differY = 0;
			dragmaxL = 0;
			dragmaxR = width;
			dragmaxT = 0;
			dragmaxB = height - ClientConfig.dip2px(50);
		}

		incorporateShowGirlList = (LinearLayout) findViewById(R.id.showgirlIncorporate_llConferList);
		incorporateNum = (TextView) findViewById(R.id.showgirlIncorporate_tvNum);
		incorporateParent = (ScrollView) findViewById(R.id.showgirlIncorporate_svParent);
		incorporateShowgirlParent = (RelativeLayout) findViewById(R.id.showgirl_rlParent);
		// Release anywhere over the grid finishes a drag; every event is also fed to
		// gestureDetector so its onScroll can move the drag image.
		incorporateParent.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					endDrag(event);
				}
				return gestureDetector.onTouchEvent(event);
			}
		});
		incorporateShowgirl = (ImageView) findViewById(R.id.showgirl_ivIncorporate);
		incorporateShowgirl1 = (ImageView) findViewById(R.id.showgirl_ivIncorporate1);
		// These ids are how endDrag tells which slot a girl was dropped on: id 1 is the first slot
		// and id 2 the second.
		incorporateShowgirl1.setId(1);
		incorporateShowgirl1.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				ImageView showgirl1 = (ImageView) v;
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					// Only a slot holding a girl (positive id in its tag) reacts to a press; empty
					// slots carry ids such as -1, -2 or 0.
					if (Integer.parseInt(showgirl1.getTag().toString()
							.split("_")[1]) > 0) {
						showgirlSelected(showgirl1, incorporateShowgirl2);
						setShowgirlInfo(showgirl1);
						// The drag image is only primed while hidden, so a press during a drag
						// does not swap the picture being dragged; the listeners read
						// inCorporateDrag and gestureDetector, which are assigned later in this
						// method but before any touch can arrive.
						if (inCorporateDrag.getVisibility() == View.INVISIBLE) {
							inCorporateDrag.setBackgroundDrawable(showgirl1
									.getBackground());
							inCorporateDrag.setTag(showgirl1.getTag());
							Log.i("IncorporateView", showgirl1.getTag().toString());
							RelativeLayout.LayoutParams dragShowgirlLayoutParams = new RelativeLayout.LayoutParams(
									showgirl1.getWidth(), showgirl1.getHeight());
							inCorporateDrag
									.setLayoutParams(dragShowgirlLayoutParams);
						}
					}
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					endDrag(event);
				}
				return gestureDetector.onTouchEvent(event);
			}
		});
		incorporateShowgirl2 = (ImageView) findViewById(R.id.showgirl_ivIncorporate2);
		incorporateShowgirl2.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				ImageView showgirl2 = (ImageView) v;
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					if (Integer.parseInt(showgirl2.getTag().toString()
							.split("_")[1]) > 0) {

						showgirlSelected(showgirl2, incorporateShowgirl1);
						setShowgirlInfo(showgirl2);
						if (inCorporateDrag.getVisibility() == View.INVISIBLE) {
							inCorporateDrag.setBackgroundDrawable(showgirl2
									.getBackground());
							inCorporateDrag.setTag(showgirl2.getTag());
							Log.i("IncorporateView", showgirl2.getTag().toString());
							RelativeLayout.LayoutParams dragShowgirlLayoutParams = new RelativeLayout.LayoutParams(
									showgirl2.getWidth(), showgirl2.getHeight());
							inCorporateDrag
									.setLayoutParams(dragShowgirlLayoutParams);
						}
					}
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					endDrag(event);
				}
				return gestureDetector.onTouchEvent(event);
			}
		});
		// Pairs with setId(1) above; endDrag compares against these literal ids.
		incorporateShowgirl2.setId(2);
		incorporateAnimImage = (ImageView) findViewById(R.id.showgirl_ivAnimation);
		inCorporateDrag = (ImageView) findViewById(R.id.showgirl_ivDrag);

		incorporate = (Button) findViewById(R.id.showgirl_btnIncorporate);
		incorporate.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				incorporate();
			}
		});

		incorporateDisband = (Button) findViewById(R.id.showgirl_btnDisband);
		incorporateDisband.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				disband();
			}
		});

		incorporateSublimate = (Button) findViewById(R.id.showgirl_btnSublimate);
		// The button starts hidden; its listener below still enforces every sublimation rule in
		// case it is shown.
		incorporateSublimate.setVisibility(View.GONE);
		incorporateSublimate.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Checks run in order: a selected girl, quality 4 or 5, below the cap (+3 for
				// quality 4, +10 for quality 5), and level at least 100 + 10 × current
				// sublimation. Example: a girl at +2 needs level 120 for her third sublimation.
				if (currentShowGirl == null) {
					ToastMgr.getInstance().showToast("请选定要进行升华的秀女");
				} else if (currentShowGirl.getShowGirlRaw().getQuanlity() < 4) {
					ToastMgr.getInstance().showToast("只有4星5星秀女才可升华");
				} else if (currentShowGirl.getShowGirlRaw().getQuanlity() == 4
						&& currentShowGirl.getSublimate() == 3) {
					ToastMgr.getInstance().showToast("4星秀女升华上限为+3，该秀女已达升华上限");
				} else if (currentShowGirl.getShowGirlRaw().getQuanlity() == 5
						&& currentShowGirl.getSublimate() == 10) {
					ToastMgr.getInstance().showToast("5星秀女升华上限为+10，该秀女已达升华上限");
				} else if (currentShowGirl.getLevel() < (100 + currentShowGirl
						.getSublimate() * 10)) {
					ToastMgr.getInstance().showToast(
							String.format("第%1$d次升华需要秀女达到%2$d级",
									(currentShowGirl.getSublimate() + 1),
									(100 + currentShowGirl.getSublimate() * 10)));
				} else {
					// Opens the sublimation page as a child window, then posts message -5204
					// carrying currentShowGirl so that page receives the selected girl.
					PageCard card = new PageCard(GameMain.getInstance()
							.getActivity());
					card.addCard("升华", R.layout.harem_sublime_view);
					card.selectCard(R.layout.harem_sublime_view);
					card.setPageCardType(1);
					GameMain.getInstance().getGameStage()
							.setChildWindow(card, true);

					// 把当前选中的秀女对象传给升华界面
					GameMain.getInstance().sendMsgToMainThread(
							MessageFactory.creatMessage(
									-5204,
									currentShowGirl));
				}
			}
		});

		// showGirlView and formation must both be ready before showGirlList runs, because building
		// the list shows the first girl's details and calls isConfered.
		showGirlView = (ShowGirlView) findViewById(R.id.showgirlIncorporate_showgirl);

		// 取得当前阵型编组
		formation = GameModel.getInstance().getModelDataRoot()
				.getShowGirlModelData().getFormation();
		// 起始化秀女列表
		showGirlList();

		// 设置控制类
		gestureDetector = new GestureDetector(this);
		// The controller is attached only after the list and gesture detector exist.
		setController(new IncorporateViewController(this));
	}

	/**
	 * Frames the slot that was just chosen and unframes the other slot, then repaints every grid
	 * cell: the chosen slot's girl gets an active frame, the other slot's girl a normal one, and
	 * the rest are cleared; in each case the combine or new variant is used when the girl is in
	 * the formation.
	 */
	private void showgirlSelected(ImageView selected_showgirl,
			ImageView other_showgirl) {
		// The slot frame is drawn only when the chosen slot really holds a girl; the grid pass
		// below runs either way.
		if (Integer.parseInt(selected_showgirl.getTag().toString().split("_")[1]) > 0) {
			selected_showgirl.setImageResource(R.drawable.showgirl_frame);
			other_showgirl.setImageDrawable(null);
		}
		for (int i = 0; i < incorporateShowGirlList.getChildCount(); i++) {
			LinearLayout layout = (LinearLayout) incorporateShowGirlList
					.getChildAt(i);
			for (int j = 0; j < layout.getChildCount(); j++) {
				ImageView image = (ImageView) layout.getChildAt(j);
				// Checked once per cell because the frame variant depends on formation membership
				// in every branch.
				boolean isConfered = isConfered(getShowgirlId(image));

				if (selected_showgirl.getTag().equals(image.getTag())) {
					if (isConfered) {
						image.setImageResource(R.drawable.showgirl_combine_frame_active);
					} else {
						image.setImageResource(R.drawable.showgirl_frame_active);
					}
				} else if (other_showgirl.getTag().equals(image.getTag())) {
					if (isConfered) {
						image.setImageResource(R.drawable.showgirl_combine_frame_normal);
					} else {
						image.setImageResource(R.drawable.showgirl_frame_normal);
					}
				} else {
					if (isConfered) {
						image.setImageResource(R.drawable.showgirl_new_frame_normal);
					} else {
						image.setImageDrawable(null);
					}
				}
			}
		}
	}

	/**
	 * Tags always take the form showgirl_<id>, so the second field after splitting on the
	 * underscore is the id; a negative id such as showgirl_-1 still splits into two fields.
	 */
	private int getShowgirlId(ImageView image) {
		return Integer.parseInt(image.getTag().toString().split("_")[1]);
	}

	/**
	 * Reads both slot ids from their tags and only opens the confirmation once every local rule
	 * passes; the server request is sent from the dialog's confirm button, not here.
	 */
	private void incorporate() {

		final int showgirlId1 = Integer.parseInt(incorporateShowgirl1
				.getTag().toString().split("_")[1]);
		final int showgirlId2 = Integer.parseInt(incorporateShowgirl2
				.getTag().toString().split("_")[1]);
		// 80 is the roster cap also shown in the counter text; a full roster refuses the merge
		// before anything else is checked.
		if (showGirlList.size() < 80) {
			if (showgirlId1 > 0 && showgirlId2 > 0) {
				// Either girl above level 20 blocks the merge; both ids are known to be positive
				// here, so the model lookups are for occupied slots.
				if (GameModel.getInstance().getModelDataRoot()
						.getShowGirlModelData().getShowGirl(showgirlId1)
						.getLevel() > 20
						|| GameModel.getInstance().getModelDataRoot()
								.getShowGirlModelData()
								.getShowGirl(showgirlId2).getLevel() > 20) {
					MsgDialog.getInstance().OpenMessage(
							"等级大于20级的秀女无法合璧，请与其他低等级秀女置换后再合璧");
				} else {
					// Kept in a field because the confirm listener below reads it when the button
					// is pressed, not when the dialog is built.
					if (GameModel.getInstance().getModelDataRoot()
							.getShowGirlModelData().getShowGirl(showgirlId1)
							.getShowGirlRaw().getQuanlity() == 5
							|| GameModel.getInstance().getModelDataRoot()
									.getShowGirlModelData()
									.getShowGirl(showgirlId2).getShowGirlRaw()
									.getQuanlity() == 5) {
						isFiveLevelShowgirlIncorporate = true;
					} else {
						isFiveLevelShowgirlIncorporate = false;
					}

					// Binding is checked before formation membership, so a girl that is both bound
					// and in the formation gets the binding message.
					if (!isBind(showgirlId1) && !isBind(showgirlId2)) {

						if (!isConfered(showgirlId1)
								&& !isConfered(showgirlId2)) {
							// 打开提示
							final MsgDialog msgDialog = MsgDialog.getInstance();
							// Raw data is keyed by id / 1000, so a girl with id 12003 is described
							// by raw entry 12.
							msgDialog
									.setMessage(
											String.format(
													"%1$s和%2$s将会消失并生成一个新的秀女（新秀女为1级），是否要进行合璧？",
													ShowGirlRawDataMgr
															.getInstance()
															.getData(
																	showgirlId1 / 1000)
															.getColorName(),
													ShowGirlRawDataMgr
															.getInstance()
															.getData(
																	showgirlId2 / 1000)
															.getColorName()));
							// For a five-star merge this replaces the two-name message and adds a
							// text box that must contain OK.
							if (isFiveLevelShowgirlIncorporate) {
								msgDialog
										.setMessage("有5星秀女将被合璧并消失，请输入<font color=\"#FFFF00\">OK</font>确认合璧");
								msgDialog.setEditText("");
							}

							msgDialog.setConfirm("合璧").setOnClickListener(
									new OnClickListener() {
										@Override
										public void onClick(View v) {
											// Input is lower-cased and trimmed, so " Ok " is
											// accepted; any other text leaves the dialog open with
											// an error toast.
											if (isFiveLevelShowgirlIncorporate) {
												String str = msgDialog
														.getEditString()
														.toLowerCase();
												str = str.trim();
												if ("ok".equals(str)) {
													GameMain.getInstance()
															.sendMsgToServer(
																	ProtocolDefine
																			.makeProtocolMsg(
																					4605,
																					showgirlId1,
																					showgirlId2),
																	14605);
													msgDialog.close();
												} else {
													ToastMgr.getInstance()
															.showToast(
																	"输入错误，请重新输入");
												}
											} else {
												GameMain.getInstance()
														.sendMsgToServer(
																ProtocolDefine
																		.makeProtocolMsg(
																				4605,
																				showgirlId1,
																				showgirlId2),
																14605);
												msgDialog.close();
											}
										}
									});
							// Cancel only closes the dialog; no slot or list state has been
							// changed by this point.
							msgDialog.setCancel("").setOnClickListener(
									new OnClickListener() {
										@Override
										public void onClick(View v) {
											msgDialog.close();
										}
									});
							msgDialog.showAuto();
						} else {
							ToastMgr.getInstance().showToast("当前已册封的秀女无法合璧");
						}
					} else {
						ToastMgr.getInstance().showToast("被绑定的秀女无法合璧");
					}
				}
			} else {
				ToastMgr.getInstance().showToast("需要有两名秀女在合璧位上才可合璧");
			}
		} else {
			ToastMgr.getInstance().showToast("秀女列表已满，无法合璧");
		}
	}

	/**
	 * Mirrors incorporate: the selection is checked against level, binding and formation, and a
	 * confirmed dialog sends message 4607 with the current girl's id.
	 */
	private void disband() {

		if (currentShowGirl == null) {
			ToastMgr.getInstance().showToast("请选定秀女再遣散");
		} else if (currentShowGirl.getLevel() > 20) {
			ToastMgr.getInstance().showToast("等级超过20级的秀女无法被遣散，请与其他低等级秀女置换后再遣散");
		} else {

			int[] formations = GameModel.getInstance().getModelDataRoot()
					.getShowGirlModelData().getFormation();
			// Binding is read directly from the object here, unlike incorporate, which looks ids
			// up in the model with isBind.
			if (currentShowGirl.isBind()) {
				ToastMgr.getInstance().showToast("被绑定的秀女无法遣散");
			} else if (isConfered(currentShowGirl.getId())) {
				ToastMgr.getInstance().showToast("已册封的秀女无法遣散");
			} else {
				// 打开提示
				final MsgDialog msgDialog = MsgDialog.getInstance();

				// Stored in a field for the confirm listener, as with the merge flag.
				if (currentShowGirl.getShowGirlRaw().getQuanlity() == 5) {
					isFiveLevelShowgirl = true;
				} else {
					isFiveLevelShowgirl = false;
				}

				// 计算遣散可获得银币
				double base = 1;
				// Silver = (int)(500 × (level × quality)^(quality / 6)). Example: level 10,
				// quality 3 gives 30^0.5 ≈ 5.477, so 2738.
				base = currentShowGirl.getLevel()
						* currentShowGirl.getShowGirlRaw().getQuanlity();

				double exponent = 1;
				exponent = (double) currentShowGirl.getShowGirlRaw().getQuanlity()
						/ (double) 6;
				double power = Math.pow(base, exponent);

				int money = 1;
				String rewardUnit = "";
				money = (int) (500 * power);
				rewardUnit = "银币";
				// A girl that is not recalled and has quality 4 or 5 is paid in fragments instead:
				// 10 for quality 4, 150 for quality 5; all other cases keep the silver amount.
				if (!currentShowGirl.getRecall()) {

					if (currentShowGirl.getShowGirlRaw().getQuanlity() == 4) {
						money = 10;
						rewardUnit = "仕女图碎片";
					} else if (currentShowGirl.getShowGirlRaw().getQuanlity() == 5) {
						money = 150;
						rewardUnit = "仕女图碎片";
					}

				}

				msgDialog
						.setMessage(String
								.format("%1$s被遣散后会消失并获得%2$s，确定要将其遣散吗？",
										currentShowGirl.getShowGirlRaw()
												.getColorName(), money + rewardUnit));
				// Five-star disbands replace the message and require typing OK, checked the same
				// way as for merging.
				if (isFiveLevelShowgirl) {
					msgDialog
							.setMessage(String
									.format("5星秀女%1$s被遣散后会消失并获得%2$s，请输入OK确认遣散",
											currentShowGirl.getShowGirlRaw()
													.getColorName(),
											money + rewardUnit));
					msgDialog.setEditText("");
				}

				msgDialog.setConfirm("遣散").setOnClickListener(
						new OnClickListener() {
							@Override
							public void onClick(View v) {
								// Reads currentShowGirl when the button is pressed, so the id sent
								// is whichever girl is current at that moment.
								if (isFiveLevelShowgirl) {
									String str = msgDialog.getEditString()
											.toLowerCase();
									str = str.trim();
									if ("ok".equals(str)) {
										GameMain.getInstance()
												.sendMsgToServer(
														ProtocolDefine
																.makeProtocolMsg(
																		4607,
																		currentShowGirl
																				.getId()),
														14607);
										msgDialog.close();
									} else {
										ToastMgr.getInstance().showToast(
												"输入错误，请重新输入");
									}
								} else {
									GameMain.getInstance().sendMsgToServer(
											ProtocolDefine.makeProtocolMsg(
													4607,
													currentShowGirl.getId()),
											14607);
									msgDialog.close();
								}
							}
						});
				msgDialog.setCancel("").setOnClickListener(
						new OnClickListener() {
							@Override
							public void onClick(View v) {
								msgDialog.close();
							}
						});
				msgDialog.showAuto();
			}
		}
	}

	/**
	 * Scans the model's full roster rather than the sorted screen list; an id not found counts as
	 * not bound.
	 */
	private boolean isBind(int showgirlId) {
		boolean isBind = false;
		List<ShowGirl> showgirlList = GameModel.getInstance()
				.getModelDataRoot().getShowGirlModelData().getShowGirlList();
		for (int i = 0; i < showgirlList.size(); i++) {
			if (showgirlId == showgirlList.get(i).getId()) {
				if (showgirlList.get(i).isBind()) {
					isBind = true;
					break;
				}
			}
		}
		return isBind;
	}

	/**
	 * Membership in the cached formation array; refreshFormation replaces that array, and later
	 * calls see the new one.
	 */
	private boolean isConfered(int showgirlId) {
		boolean isConfered = false;
		for (int i = 0; i < formation.length; i++) {
			if (showgirlId == formation[i]) {
				isConfered = true;
				break;
			}
		}
		return isConfered;
	}

	/**
	 * Looks the tag's id up in the on-screen list and, when found, shows that girl and makes her
	 * current; a non-positive id or an id missing from the list leaves currentShowGirl unchanged.
	 */
	private void setShowgirlInfo(ImageView view) {

		int viewId = Integer.parseInt(view.getTag().toString().split("_")[1]);

		// 显示秀女详细信息
		if (viewId > 0) {
			for (int i = 0; i < showGirlList.size(); i++) {
				ShowGirl showGirl = showGirlList.get(i);
				if (viewId == showGirl.getId()) {
					showGirlView.setShowGirlInfo(showGirl);
					currentShowGirl = showGirl;
				}
			}
		}
	}

	/**
	 * 改变秀女选中框状态
	 * 
	 * @param view
	 */
	private void changeShowgirlActiveState(ImageView view) {
		// Gives the grid cell whose tag matches the given view an active frame, the new variant
		// when that girl is in the formation; other cells are left as they are.
		for (int i = 0; i < incorporateShowGirlList.getChildCount(); i++) {
			LinearLayout layout = (LinearLayout) incorporateShowGirlList
					.getChildAt(i);
			for (int j = 0; j < layout.getChildCount(); j++) {
				ImageView image = (ImageView) layout.getChildAt(j);
				if (view.getTag().equals(image.getTag())) {
					if (isConfered(getShowgirlId(view))) {
						image.setImageResource(R.drawable.showgirl_new_frame_active);
					} else {
						image.setImageResource(R.drawable.showgirl_frame);
					}
				}
			}
		}
	}

	/**
	 * Rebuilds the whole grid from ShowGirlUtil's sorted list, replacing showGirlList and every
	 * cell; firstImage carries the highlighted girl across rebuilds.
	 */
	private void showGirlList() {
		// 取得秀女列表
		showGirlList = ShowGirlUtil.upgradeAndIncorporateSort();
		// Shows the count against the cap of 80 used by incorporate.
		incorporateNum.setText(showGirlList.size() + "/80");

		int screennum = showGirlList.size();
		incorporateShowGirlList.removeAllViews();
		// With no girls there is nothing to disband, so that button is hidden and no rows are
		// built.
		if (screennum == 0) {
			incorporateDisband.setVisibility(View.GONE);
		} else {
			LinearLayout tempLayout = new LinearLayout(getContext());
			tempLayout.setGravity(Gravity.CENTER_VERTICAL);
			for (int i = 0; i < showGirlList.size(); i++) {
				final ShowGirl showGirl = showGirlList.get(i);
				final ImageView image = new ImageView(getContext());
				image.setTag("showgirl_" + showGirl.getId());
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				layoutParams.setMargins(3, 3, 3, 3);
				// Cell size: 50dp with 2dp margins in high-definition mode, 48 pixels with 2-pixel
				// margins when Common.getTypes() is 1, otherwise wrap-content with 3-pixel
				// margins.
				if (ClientConfig.isHighDefinitionMode()) {
					layoutParams.width = ClientConfig.dip2px(50);
					layoutParams.height = ClientConfig.dip2px(50);
					layoutParams.setMargins(ClientConfig.dip2px(2),
							ClientConfig.dip2px(2), ClientConfig.dip2px(2),
							ClientConfig.dip2px(2));
				} else if (Common.getTypes() == 1) {
					layoutParams.width = 48;
					layoutParams.height = 48;
					layoutParams.setMargins(2, 2, 2, 2);
				}
				image.setBackgroundDrawable(new BitmapDrawable(getResources(),
								ShowGirlHeadImageMgr.getInstance().getData(
										Integer.valueOf(showGirl
												.getShowGirlRaw().getHeadId()))));
				image.setScaleType(ImageView.ScaleType.CENTER_CROP);
				image.setLayoutParams(layoutParams);

				// On the first build after construction or refreshFormation, the first sorted girl
				// becomes current and is shown in the detail view.
				if (firstImage == null) {
					firstImage = image;
					currentShowGirl = showGirl;
					image.setImageResource(R.drawable.showgirl_frame);
					showGirlView.setShowGirlInfo(showGirl);

					if (isConfered(showGirl.getId())) {
						image.setImageResource(R.drawable.showgirl_new_frame_active);
					} else {
						image.setImageResource(R.drawable.showgirl_frame);
					}

				}
				// On later rebuilds firstImage still holds the old cell, so the new cell with the
				// same tag takes its place and keeps the highlight.
				if (firstImage != null
						&& firstImage.getTag().equals(image.getTag())) {
					firstImage = image;

					// 被选中秀女配置为阵型
					if (isConfered(showGirl.getId())) {
						image.setImageResource(R.drawable.showgirl_new_frame_active);
					} else {
						image.setImageResource(R.drawable.showgirl_frame);
					}
				} else {
					// 配置为阵型
					if (isConfered(showGirl.getId())) {
						image.setImageResource(R.drawable.showgirl_new_frame_normal);
					} else {
						image.setImageResource(R.drawable.none);
					}
				}
				// Per-cell press handler that moves the highlight to this girl, repaints the
				// previous selection and primes the drag image.
				image.setOnTouchListener(new OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						if (event.getAction() == MotionEvent.ACTION_DOWN) {
							ImageView showgirl = (ImageView) v;
							// 非选中秀女取消选中状态
							if (isConfered(Integer.parseInt(firstImage.getTag()
									.toString().split("_")[1]))) {
								firstImage
										.setImageResource(R.drawable.showgirl_new_frame_normal);
							} else {
								firstImage.setImageDrawable(null);
							}
							// The frame chosen next depends on whether this girl is also sitting
							// in one of the merge slots.
							boolean isConfered = isConfered(getShowgirlId(showgirl));

							// A girl sitting in a slot gets the slot-style active frame, and only
							// her slot is framed.
							if (showgirl.getTag().equals(
									incorporateShowgirl1.getTag())) {
								if (isConfered) {
									showgirl.setImageResource(R.drawable.showgirl_combine_frame_active);
								} else {
									showgirl.setImageResource(R.drawable.showgirl_frame_active);
								}
								incorporateShowgirl1
										.setImageResource(R.drawable.showgirl_frame);
								incorporateShowgirl2.setImageDrawable(null);
							}

							else if (showgirl.getTag().equals(
									incorporateShowgirl2.getTag())) {
								if (isConfered) {
									showgirl.setImageResource(R.drawable.showgirl_combine_frame_active);
								} else {
									showgirl.setImageResource(R.drawable.showgirl_frame_active);
								}
								incorporateShowgirl2
										.setImageResource(R.drawable.showgirl_frame);
								incorporateShowgirl1.setImageDrawable(null);
							}

							else {
								if (isConfered) {
									showgirl.setImageResource(R.drawable.showgirl_new_frame_active);
								} else {
									showgirl.setImageResource(R.drawable.showgirl_frame);
								}
								incorporateShowgirl1.setImageDrawable(null);
								incorporateShowgirl2.setImageDrawable(null);
							}

							// The previous selection is reset to its normal frame, using the slot
							// style if it sits in a slot; pressing the same cell again skips this.
							if (selectedImage != null
									&& !selectedImage.getTag().equals(
											showgirl.getTag())) {
								if (selectedImage.getTag().equals(
										incorporateShowgirl1.getTag())
										|| selectedImage.getTag().equals(
												incorporateShowgirl2.getTag())) {
									if (isConfered(Integer
											.parseInt(selectedImage.getTag()
													.toString().split("_")[1]))) {
										selectedImage
												.setImageResource(R.drawable.showgirl_combine_frame_normal);
									} else {
										selectedImage
												.setImageResource(R.drawable.showgirl_frame_normal);
									}
								} else {
									if (isConfered(Integer
											.parseInt(selectedImage.getTag()
													.toString().split("_")[1]))) {
										selectedImage
												.setImageResource(R.drawable.showgirl_new_frame_normal);
									} else {
										selectedImage.setImageDrawable(null);
									}
								}

							}
							// Selection is remembered so the next press can reset this cell.
							selectedImage = showgirl;

							currentShowGirl = showGirl;
							showGirlView.setShowGirlInfo(showGirl);

							// Primed only while no drag is in progress; the tag set here is what
							// onScroll waits for before showing the drag image.
							if (inCorporateDrag.getVisibility() == View.INVISIBLE) {
								inCorporateDrag.setBackgroundDrawable(showgirl
										.getBackground());
								inCorporateDrag.setTag(showgirl.getTag());
								Log.i("IncorporateView", showgirl.getTag().toString());
								RelativeLayout.LayoutParams dragShowgirlLayoutParams = new RelativeLayout.LayoutParams(
										showgirl.getWidth(),
										showgirl.getHeight());
								inCorporateDrag
										.setLayoutParams(dragShowgirlLayoutParams);
							}
						}
						// The press is left unconsumed, so the scroll view's listener receives the
						// gesture and its gestureDetector drives the drag.
						return false;
					}
				});

				tempLayout.addView(image);

				// Rows hold two cells: odd indexes close a row, and a last cell at an even index
				// closes a half row. Example: five girls give rows [0,1], [2,3], [4].
				if (i % 2 != 0) {
					incorporateShowGirlList.addView(tempLayout);
					tempLayout = new LinearLayout(getContext());
				} else {
					if (i == showGirlList.size() - 1) {
						incorporateShowGirlList.addView(tempLayout);
					}
				}
			}
		}
	}

	/**
	 * 滑动事件
	 */
	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	/**
	 * Starts and moves a drag: the first scroll after a press that primed the drag image makes it
	 * visible, and each later scroll repositions it and updates which slot is highlighted.
	 */
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {

		// 如果可以移动
		if (inCorporateDrag.getVisibility() == View.INVISIBLE
				&& inCorporateDrag.getTag() != null) {
			Log.i("ConferView", "e");
			// A hidden drag image with a null tag stays hidden; endDrag clears the tag so the next
			// drag needs a fresh press.
			inCorporateDrag.setVisibility(View.VISIBLE);
		}

		// 如果是移动状态
		if (inCorporateDrag.getVisibility() == View.VISIBLE) {
			Log.i("ConferView", "f");
			// Raw coordinates are screen-based, matching getLocationInWindow only up to the
			// differX and differY offsets used for placement below.
			int posx = (int) e2.getRawX();
			int posy = (int) e2.getRawY();

			int[] psArray = new int[2];
			incorporateShowgirlParent.getLocationInWindow(psArray);
			int leftBound = psArray[0];
			int topBound = psArray[1];
			int rightBound = leftBound + incorporateShowgirlParent.getWidth();
			// The area test uses only the left and right edges of the slot region; any y at or
			// below 0 passes.
			int bottomBound = 0;

			// 如果在合璧区之内
			if ((posx >= leftBound) && (posx <= rightBound)
					&& (posy >= bottomBound)) {
				// 各个材料区格子
				for (int i = 0; i < 3; i++) {
					// Assumes the region's first three children are ImageViews with non-null tags;
					// the one tagged showgirl_arrow is skipped.
					ImageView squareiv = (ImageView) incorporateShowgirlParent
							.getChildAt(i);

					if (!squareiv.getTag().equals("showgirl_arrow")) {
						// 取得材料区格子左上角坐标
						squareiv.getLocationInWindow(psArray);
						// Hit box grows 5 pixels up and left but not right: a slot at x = 100,
						// width 60 gives left 95 and right 95 + 60 + 5 = 160.
						leftBound = psArray[0] - 5;
						topBound = psArray[1] - 5;
						// 取得材料区格子右下角坐标
						rightBound = leftBound + squareiv.getWidth() + 5;
						bottomBound = topBound + squareiv.getHeight() + 5;

						// 若点在材料区格子通知区
						if ((posx >= leftBound) && (posx <= rightBound)
								&& posy >= topBound && posy <= bottomBound) {
							// 设置图片样式
							squareiv.setImageResource(R.drawable.kuan_inside);
							// The first slot hit wins and the loop stops, leaving incorporateImage
							// for endDrag; slots tested before it are unhighlighted.
							incorporateImage = squareiv;
							break;
						} else {
							// 去掉图片样式
							squareiv.setImageDrawable(null);
							incorporateImage = null;
						}
					}
				}

			}

			// The image is offset by two thirds of its size so it sits under the finger. Example:
			// posx 300, width 60, differX 80 gives 300 − 40 − 80 = 180.
			int setmgX = (posx - (inCorporateDrag.getWidth() * 2 / 3))
					- differX;
			int setmgY = (posy - (inCorporateDrag.getHeight() * 2 / 3))
					- differY;

			// Clamped to the drag bounds; the upper clamps run last, so they win if the range is
			// smaller than the image.
			if (setmgX <= dragmaxL) {
				setmgX = dragmaxL;
			}
			if (setmgY <= dragmaxT) {
				setmgY = dragmaxT;
			}
			if (setmgX >= dragmaxR - inCorporateDrag.getWidth()) {
				setmgX = dragmaxR - inCorporateDrag.getWidth();
			}
			if (setmgY >= dragmaxB - inCorporateDrag.getHeight()) {
				setmgY = dragmaxB - inCorporateDrag.getHeight();
			}

			// 设定区域
			RelativeLayout.LayoutParams dragLayout = new RelativeLayout.LayoutParams(
					inCorporateDrag.getWidth(), inCorporateDrag.getHeight());
			// Position is applied through left and top margins in the RelativeLayout.
			dragLayout.setMargins(setmgX, setmgY, 0, 0);
			// 设定位置
			inCorporateDrag.setLayoutParams(dragLayout);
		}

		return false;
	}

	/**
	 * Finishes a drag on release: a drop on a slot hands off to setShowgirl, and a drop elsewhere
	 * removes the girl if she was dragged out of a slot. Either way the result slot, drag image
	 * and target are reset.
	 */
	private void endDrag(MotionEvent event) {
		if (inCorporateDrag.getVisibility() == View.VISIBLE) {
			if (incorporateImage != null) {
				Log.i("IncorporateView", "id:" + incorporateImage.getId());
				// A drop on slot 1 passes slot 2 as the other slot and slot 1 as the target, and
				// the reverse for slot 2.
				if (incorporateImage.getId() == 1) {
					setShowgirl(incorporateShowgirl2, incorporateShowgirl1);
				} else if (incorporateImage.getId() == 2) {
					setShowgirl(incorporateShowgirl1, incorporateShowgirl2);
				}
			} else {
				// Dragging a slot's own girl off the slot area empties that slot, with the same -1
				// and -2 markers that showIncorporateShowgirl uses.
				if (inCorporateDrag.getTag().equals(incorporateShowgirl1.getTag())) {
					incorporateShowgirl1
							.setBackgroundResource(R.drawable.formation_grid_normal);
					incorporateShowgirl1.setTag("showgirl_" + -1);
				} else if (inCorporateDrag.getTag().equals(
						incorporateShowgirl2.getTag())) {
					incorporateShowgirl2
							.setBackgroundResource(R.drawable.formation_grid_normal);
					incorporateShowgirl2.setTag("showgirl_" + -2);
				}
				// Restores the grid highlight for the dragged girl after a drop outside the slots.
				changeShowgirlActiveState(inCorporateDrag);
			}
			incorporateShowgirl
					.setBackgroundResource(R.drawable.showgirl_incorporate_unknown_frame);
			// Hiding the image and clearing its tag returns onScroll to the idle state until
			// another press primes it.
			inCorporateDrag.setVisibility(View.INVISIBLE);
			inCorporateDrag.setTag(null);
			incorporateImage = null;
		}
	}

	/**
	 * 把拖动中的秀女放到目标合璧位上
	 * 
	 * @param showgirl1 另一个合璧位
	 * @param showgirl2 目标合璧位
	 */
	private void setShowgirl(ImageView showgirl1, ImageView showgirl2) {

		// When the girl came from the other slot she is moved: the target takes her picture and
		// tag, and the source slot is emptied with id 0.
		if (inCorporateDrag.getTag().equals(showgirl1.getTag())) {
			showgirl2.setBackgroundDrawable(inCorporateDrag.getBackground());
			showgirl2.setTag(inCorporateDrag.getTag());
			showgirl1
					.setBackgroundResource(R.drawable.formation_grid_normal);
			showgirl1.setTag("showgirl_" + 0);
		} else {

			// The other slot's id decides whether a quality match is needed; a non-positive id
			// means that slot is empty.
			int showgirl1Id = Integer.parseInt(showgirl1.getTag().toString()
					.split("_")[1]);
			boolean isRecall = GameModel.getInstance().getModelDataRoot()
					.getShowGirlModelData().getShowGirl(
							Integer.parseInt(inCorporateDrag.getTag()
									.toString().split("_")[1])).getRecall();
			if (Log.enable)
				Log.i("recall", "是否已召回：" + isRecall);
			// A recalled girl is refused and the target slot's frame is cleared.
			if (isRecall) {
				ToastMgr.getInstance().showToast("召回秀女无法用来合璧");
				showgirl2.setImageDrawable(null);
			} else {
				if (showgirl1Id > 0) {

					// 对象秀女
					int targetId = Integer.parseInt(inCorporateDrag.getTag()
							.toString().split("_")[1]);
					// 取得秀女品质
					int targetQuanlity = ShowGirlRawDataMgr.getInstance()
							.getData(targetId / 1000).getQuanlity();
					// 被合璧秀女
					int incorporateQuanlity = ShowGirlRawDataMgr.getInstance()
							.getData(showgirl1Id / 1000).getQuanlity();

					// Qualities come from raw data at id / 1000; a mismatch is refused, and the
					// target keeps whatever girl it held.
					if (targetQuanlity != incorporateQuanlity) {
						ToastMgr.getInstance().showToast("用来合璧的两名秀女品质必须相同");
						showgirl2.setImageDrawable(null);
					} else {
						showgirl2.setBackgroundDrawable(inCorporateDrag
								.getBackground());
						showgirl2.setTag(inCorporateDrag.getTag());
						showgirlSelected(showgirl2, showgirl1);
					}
				} else {
					showgirl2.setBackgroundDrawable(inCorporateDrag
							.getBackground());
					showgirl2.setTag(inCorporateDrag.getTag());
					showgirlSelected(showgirl2, showgirl1);
				}
			}
		}
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		Log.i("IncorporateView", "fling");
		return false;
	}

	@Override
	public void generateShowgirlId(final int showgirlId) {
		// Stored for the delayed reveal in startAnim, which reads the field when it fires.
		this.showgirlId = showgirlId;
	}

	/**
	 * Plays the merge animation and schedules showIncorporateShowgirl to run once its full length
	 * has elapsed.
	 */
	@Override
	public void startAnim() {
		incorporateAnimImage.setBackgroundResource(R.anim.co_optation_anim);
		animationDrawable = (AnimationDrawable) incorporateAnimImage
				.getBackground();
		// start has no effect on a running animation, so stopping first lets a repeated merge
		// replay it from the beginning.
		if (animationDrawable != null && animationDrawable.isRunning()) {
			animationDrawable.stop();
		}
		// Delay is the sum of all frame durations. Example: 10 frames of 100 ms post the reveal
		// 1000 ms later.
		int num = animationDrawable.getNumberOfFrames();
		long duration = 0;
		for (int i = 0; i < num; i++) {
			duration += animationDrawable.getDuration(i);
		}
		animationDrawable.start();
		// Cancelled by onDetachedFromWindow if the view goes away first.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				showIncorporateShowgirl(showgirlId);
			}
		}, duration);
	}

	/**
	 * Empties both material slots with their -1 and -2 markers, puts the new girl's head picture
	 * in the result slot, tags it with her id and rebuilds the grid.
	 */
	@Override
	public void showIncorporateShowgirl(final int showgirlId) {
		incorporateShowgirl1
				.setBackgroundResource(R.drawable.formation_grid_normal);
		incorporateShowgirl1.setImageDrawable(null);
		incorporateShowgirl1.setTag("showgirl_" + -1);
		incorporateShowgirl2
				.setBackgroundResource(R.drawable.formation_grid_normal);
		incorporateShowgirl2.setImageDrawable(null);
		incorporateShowgirl2.setTag("showgirl_" + -2);

		// Head picture comes from the raw entry at showgirlId / 1000, as elsewhere.
		incorporateShowgirl.setBackgroundDrawable(new BitmapDrawable(
				getResources(), ShowGirlHeadImageMgr.getInstance().getData(
						Integer.valueOf(ShowGirlRawDataMgr.getInstance()
								.getData(showgirlId / 1000).getHeadId()))));
		incorporateShowgirl.setTag("showgirl_" + showgirlId);

		// 重新起始化秀女列表
		refreshShowgirlList();
		// Runs after the rebuild because setShowgirlInfo searches showGirlList, which must already
		// contain the new girl.
		setShowgirlInfo(incorporateShowgirl);
		ToastMgr.getInstance().showToast("合璧成功");
	}

	@Override
	public void refreshShowgirlList() {
		showGirlList();
	}

	@Override
	public void refreshCurrentShowgirl() {
		// Replaces the cached object with the model's current copy; currentShowGirl must be
		// non-null here.
		currentShowGirl = GameModel.getInstance().getModelDataRoot()
				.getShowGirlModelData().getShowGirl(currentShowGirl.getId());

		showGirlList();
	}

	@Override
	public void clearShowgirlInfo() {
		// Empties any slot holding the current girl, then clears the detail view and the
		// selection; currentShowGirl must be non-null on entry.
		if (Integer.parseInt(incorporateShowgirl1.getTag().toString()
				.split("_")[1]) == currentShowGirl.getId()) {
			incorporateShowgirl1
					.setBackgroundResource(R.drawable.formation_grid_normal);
			incorporateShowgirl1.setImageDrawable(null);
			incorporateShowgirl1.setTag("showgirl_" + -1);
		}
		if (Integer.parseInt(incorporateShowgirl2.getTag().toString()
				.split("_")[1]) == currentShowGirl.getId()) {
			incorporateShowgirl2
					.setBackgroundResource(R.drawable.formation_grid_normal);
			incorporateShowgirl2.setImageDrawable(null);
			incorporateShowgirl2.setTag("showgirl_" + -2);
		}
		showGirlView.clearShowgirlInfo();
		currentShowGirl = null;
	}

	@Override
	public void refreshFormation(int[] newFormation) {
		// Clearing firstImage makes the rebuild reselect the first sorted girl and repaint every
		// cell against the new formation.
		formation = newFormation;
		firstImage = null;
		showGirlList();
	}
}

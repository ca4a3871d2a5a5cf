/*
 * Shows the legion the player has joined. getInitData copies the legion and member records from
 * the legion model into the labels, and the icons open sub-windows for tech, members, tasks, shop
 * and siege. The leader can also edit the declaration and send a group mail, and anyone can
 * upgrade the logo; these go to the server as protocol requests. The controller set in
 * onFinishInflate calls back getInitData and changeDeclaration when replies arrive. While
 * attached, the view gets time ticks and shows a countdown to 20:30 server time in seasons 0 and
 * 2, and unregisters itself once that no longer applies.
 */
package com.pelmebex.sanguo.view.corps.myLegion;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.common.TimeTickTask;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.legion.LegionInfo;
import com.pelmebex.sanguo.model.legion.MemberInfo;
import com.pelmebex.sanguo.model.world.KindomDefine;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.chat.ChatViewController;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.PageCard;
import com.pelmebex.sanguo.view.common.ToastMgr;
import com.pelmebex.sanguo.view.corps.CorpsViewCreator;
import com.pelmebex.sanguo.view.crossServerTeam.CrossServerTeamUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MyLegionView extends GameViewBase<IMyLegionView> implements IMyLegionView, TimeTickTask.TimeTickListener {

	private ImageView corps_science, corps_member, corps_task, corps_shop, corps_frontline;
	private TextView declaration, leaderName,corps_countDown_before;
	private TextView memberNum, corpsLevel, logoLevel, corpsKimdom, upgradelogoTxt;
	private Button upgradeLogo, corps_send_email, corpsMass;

	/**
	 * Both records are cached by getInitData. The logo upgrade dialog reads joinedLegionInfo, so
	 * getInitData has to have run before any click; initView calls it for that reason.
	 */
	private LegionInfo joinedLegionInfo;
	private MemberInfo selfMemberInfo;
	/**
	 * Holds the filtered text sent with request 1718 until the server confirms it.
	 * changeDeclaration then copies it to the label, so a later edit sent before the reply
	 * replaces it.
	 */
	private String newDeclaration = "";
	private PageCard pageCard;

	public MyLegionView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// The tag must be a PageCard, or this cast throws ClassCastException.
		pageCard = (PageCard) this.getTag();
		// Paired with the removal in onDetachedFromWindow. onTimeTick can also remove the listener
		// earlier on its own.
		GameMain.getInstance().addTimeTickListener(this);
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		GameMain.getInstance().removeTimeTickListener(this);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// initView has to come first, because it looks up the widgets and fills them through
		// getInitData before the controller starts binding messages.
		initView();
		setController(new MyLegionViewController(this));
	}

	private void initView() {
		corps_science = (ImageView) findViewById(R.id.corps_science);
		corps_member = (ImageView) findViewById(R.id.corps_member);
		corps_task = (ImageView) findViewById(R.id.corps_task);
		corps_shop = (ImageView) findViewById(R.id.corps_shop);
		corps_frontline = (ImageView) findViewById(R.id.corps_frontline);

		declaration = (TextView) findViewById(R.id.corps_tv_declaration);
		leaderName = (TextView) findViewById(R.id.corps_tv_leadername);
		corps_countDown_before = (TextView) findViewById(R.id.corps_countDown_before);

		memberNum = (TextView) findViewById(R.id.corps_tv_membernum);
		corpsLevel = (TextView) findViewById(R.id.corps_tv_level);
		logoLevel = (TextView) findViewById(R.id.corps_tv_logolevel);
		corpsKimdom = (TextView) findViewById(R.id.corps_tv_kimdom);

		upgradelogoTxt = (TextView) findViewById(R.id.corps_upgradelogo_text);
		upgradeLogo = (Button) findViewById(R.id.corps_btn_upgradelogo);
		corps_send_email = (Button) findViewById(R.id.corps_send_email);

		corpsMass = (Button) findViewById(R.id.corps_btn_editdeclaration);
		declaration  	  = (TextView) findViewById(R.id.corps_tv_declaration);


		// The siege and shop cards close by clearing the whole child window, whereas the tech and
		// member cards call closeCard on themselves.
		corps_frontline.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				PageCard pageCard = new PageCard(GameMain.getInstance().getActivity());
				pageCard.setMarginTop();
				pageCard.setPageCardType(3);
				pageCard.setCardHelpVisiable();
				pageCard.addCard("军团攻城", R.layout.corps_siege_apply, true);
				GameMain.getInstance().getGameStage().setChildWindow(pageCard, true);

				pageCard.setCloseButtonOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						GameMain.getInstance().getGameStage().setChildWindow(null, true);
					}
				});
			}
		});

		corps_science.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				final PageCard pagecard = new PageCard(GameMain.getInstance().getActivity());
				pagecard.setMarginTop();
				pagecard.setPageCardType(1);
				pagecard.addCard("军团科技", R.layout.corps_list,
						CorpsViewCreator.CORPS_TECH, true);
				GameMain.getInstance().getGameStage().setChildWindow(pagecard, true);

				pagecard.setCloseButtonOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						pagecard.closeCard();

					}
				});
			}
		});

		corps_task.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				View corpsTaskView = GameMain.getInstance().getActivity().getLayoutInflater()
						.inflate(R.layout.corps_legion_task, null);

				GameMain.getInstance().getGameStage().setChildWindow(corpsTaskView, true);
			}
		});

		corps_shop.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Resets the shared static flag to false before the shop card is built, so
				// anything that reads it while the shop opens sees false.
				CrossServerTeamUtil.isCompetitionEnterShop = false;

				PageCard pageCard = new PageCard(GameMain.getInstance().getActivity());
				pageCard.setMarginTop();
				pageCard.setPageCardType(3);
				pageCard.setCardHelpVisiable();
				pageCard.addCard("军团商店", R.layout.corps_shop, true);
				GameMain.getInstance().getGameStage().setChildWindow(pageCard, true);

				pageCard.setCloseButtonOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						GameMain.getInstance().getGameStage().setChildWindow(null, true);
					}
				});
			}
		});

		corps_member.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				final PageCard pagecard = new PageCard(GameMain.getInstance().getActivity());
				pagecard.setMarginTop();
				pagecard.setPageCardType(1);
				// Same layout as the tech card, but it passes 2 as the content kind where the tech
				// card passes CorpsViewCreator.CORPS_TECH.
				pagecard.addCard("军团成员", R.layout.corps_list,
						2, true);
				GameMain.getInstance().getGameStage().setChildWindow(pagecard, true);

				pagecard.setCloseButtonOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						pagecard.closeCard();

					}
				});
			}
		});

		corps_send_email.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				sendMail();
			}
		});

		// Runs after every widget above is found and before the edit handlers are attached.
		getInitData();

		corpsMass.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The dialog is a shared instance, so message, edit text and buttons are set up
				// again on every click.
				final MsgDialog edDialog = MsgDialog.getInstance();
				edDialog.setMessage("修改军团宣言：");
				// The edit box is prefilled with the label's current text. The label holds styled
				// text from Html.fromHtml, and toString returns it without the font markup.
				edDialog.setEditText(declaration.getText().toString(), 3);
				edDialog.setConfirm("保存").setOnClickListener(
						new OnClickListener() {
							@Override
							public void onClick(View arg0) {
								String ediText = edDialog.getEditString();
								if (ediText == null) {
									ediText = "";
								}

								// [\s\S] matches any character, newlines included, so only the
								// length of 1 to 40 characters counts. A null from the dialog
								// became "" above and fails here. For example, a 41-character
								// entry shows the toast and leaves the dialog open.
								if (!Common.chkStr(ediText, "^[\\s\\S]{1,40}$")) {
									ToastMgr.getInstance().showToast("军团宣言限1-40字，请重新输入！");
								} else {
									// The filtered text is both stored and sent, so after a
									// successful reply the label shows the filtered version.
									ediText = ChatViewController.filterSensitiveWords(ediText);
									newDeclaration = ediText;
									// Request 1718 carries the new text. The reply 11718 is
									// handled by the controller's changeDeclaration, which updates
									// the label only on success.
									GameMain.getInstance().sendMsgToServer(
											ProtocolDefine.makeProtocolMsg(1718,
													ediText), 11718);

									edDialog.close();
								}
							}
						});
				edDialog.setCancel("");
				edDialog.showAuto();
			}
		});

		// 军徽升级
		upgradeLogo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				final MsgDialog upDialog = MsgDialog.getInstance();
				// The next level and price come from the cached legion info. For example, logo
				// level 3 asks about level 4 at getLogoNextPrice gold.
				upDialog.setMessage(String.format("升级军团军徽到%1$s级需消耗%2$s金币，确认升级么？",
						joinedLegionInfo.getLogoLevel() + 1, joinedLegionInfo.getLogoNextPrice()));
				upDialog.setConfirm("")
						.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View arg0) {
								GameMain.getInstance().sendMsgToServer(
										ProtocolDefine.makeProtocolMsg(1709),
										11709);

								upDialog.close();
							}
						});
				upDialog.showAuto();
			}
		});
	}

	@Override
	public void changeDeclaration() {
		declaration.setText(newDeclaration);
	}

	@Override
	public void getInitData() {
		joinedLegionInfo = GameModel.getInstance().getModelDataRoot().getLegionModelData().getJoinLegionInfo();
		selfMemberInfo = GameModel.getInstance().getModelDataRoot().getLegionModelData().getSelfMemberInfo();

		// Every value is wrapped in an orange font tag and inserted into the HTML as it is.
		declaration.setText(Html.fromHtml(String.format("<font color='#ff7a03'>%s</font>",
				joinedLegionInfo.getDeclaration())));

		leaderName.setText(Html.fromHtml(String
				.format(
						"军团长：<font color='#ff7a03'>%s</font>",
						joinedLegionInfo.getLeaderName())));

		memberNum.setText(Html.fromHtml(String.format(
				"军团人数：<font color='#ff7a03'>%1$s/%2$s</font>",
				joinedLegionInfo.getMemberNum(), joinedLegionInfo.getMaxMemberNum())));

		corpsLevel.setText(Html.fromHtml(String.format(
				"军团等级：<font color='#ff7a03'>%s</font>", joinedLegionInfo.getLevel())));

		logoLevel.setText(Html.fromHtml(String.format(
				"军徽等级：<font color='#ff7a03'>%s</font>",
				joinedLegionInfo.getLogoLevel())));
		
		corpsKimdom.setText(Html.fromHtml(String.format(
				"所属国家：<font color='#ff7a03'>%s</font>",
				KindomDefine.getName(joinedLegionInfo.getKimdomId()))));

		// The upgrade prompt shows only below level 10. For example, level 9 offers level 10,
		// while level 10 or above hides both widgets. INVISIBLE keeps their layout space, unlike
		// the GONE used for the leader buttons.
		if (joinedLegionInfo.getLogoLevel() < 10) {
			upgradelogoTxt.setText(Html.fromHtml(String.format(
					"军徽升级到%1$s需要%2$s金币，增加军团人数上限%3$s人",
					joinedLegionInfo.getLogoLevel() + 1, joinedLegionInfo.getLogoNextPrice(),
					joinedLegionInfo.getLogoNextAddMember())));
			upgradelogoTxt.setVisibility(View.VISIBLE);
			upgradeLogo.setVisibility(View.VISIBLE);
		} else {
			upgradelogoTxt.setVisibility(View.INVISIBLE);
			upgradeLogo.setVisibility(View.INVISIBLE);
		}

		String myName = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getNickName();
		// Leader status is decided by comparing nicknames. The buttons are shown for the leader
		// and hidden for everyone else on each refresh.
		if(myName.equals(joinedLegionInfo.getLeaderName())){
			corps_send_email.setVisibility(View.VISIBLE);
			corpsMass.setVisibility(View.VISIBLE);
		} else {
			corps_send_email.setVisibility(View.GONE);
			corpsMass.setVisibility(View.GONE);
		}
	}

	/**
	 * The dialog is prefilled with a greeting. Text outside 1 to 140 characters shows a toast and
	 * returns, which keeps the dialog open. Valid text is sent as request 1720 with a fixed title,
	 * the reply is tagged 11720, and the dialog closes.
	 */
	void sendMail() {
		final MsgDialog qfDialog = MsgDialog.getInstance();
		qfDialog.setMessage("请输入群发邮件的内容：");
		qfDialog.setEditText("大家好！", 4);

		qfDialog.setConfirm("").setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				String ediText = qfDialog.getEditString();
				if (!Common.chkStr(ediText, "^[\\s\\S]{1,140}$")) {
					ToastMgr.getInstance().showToast("邮件内容限1-140字！");
					return;
				} else {
					GameMain.getInstance().sendMsgToServer(
							ProtocolDefine.makeProtocolMsg(1720, "军团群发邮件", ediText),
							11720);
					qfDialog.close();
				}

			}

		});
		qfDialog.showAuto();
	}

	@Override
	public void onTimeTick(long currentServerTime) {
		
		// The season is derived from the server time. Only seasons 0 and 2 show the countdown.
		byte season = Common.getGameSeason(currentServerTime);
		// This is today's 20:30:00 for the server date, in the zone of the shared formatter. When
		// parsing fails the label is hidden, and the listener stays registered.
		Date date = getDate("20:30:00", currentServerTime);
		if(date == null) {
			corps_countDown_before.setVisibility(View.GONE);
			return;
		}
		
		long targetMillis = date.getTime();
		// currentServerTime is in seconds, so it is scaled to milliseconds to match Date.getTime.
		// For example, a tick at 20:00:00 gives 1800 seconds left.
		long serverMillis = currentServerTime * 1000L;
		int secondsLeft = (int)( (targetMillis-serverMillis)/1000 );
		Log.i("ttttime", "target="+targetMillis+"  server="+serverMillis+"   left="+secondsLeft);
		// When the target has passed or the season doesn't match, the label is hidden and the
		// listener removed. The countdown then stays hidden until the view is attached again.
		if(secondsLeft > 0 && (season == 0 || season == 2)){
			corps_countDown_before.setVisibility(View.VISIBLE);
			// Common.ReciprocalTime is given milliseconds. int multiplication cannot overflow
			// here, because secondsLeft is under one day (at most 86,400 × 1000).
			String time = Common.ReciprocalTime(secondsLeft*1000);
			corps_countDown_before.setText(String.format("倒计时：%s", time));
		}else {
			corps_countDown_before.setVisibility(View.GONE);
			GameMain.getInstance().removeTimeTickListener(this);
		}
		
	}
	
	/**
	 * Formats the server time as a date and time, swaps the time part for timeOfDay, and parses
	 * the result back, which gives the given time on the server's current date.
	 */
	private Date getDate(String timeOfDay,long currentServerTime){
		SimpleDateFormat formatter = Common.getSimpleDateFormat("yyyy-MM-dd H:mm:ss");
		Date serverTime = Common.getDate(currentServerTime);
		String currentServerTimeStr = formatter.format(serverTime);
		// The substring from the first space is the " H:mm:ss" part. replaceAll treats it as a
		// regex, but it holds only a space, digits and colons. For example, " 13:05:07" becomes "
		// 20:30:00".
		currentServerTimeStr = currentServerTimeStr.replaceAll(currentServerTimeStr.substring(currentServerTimeStr.indexOf(" ")), " "+timeOfDay);
		Date date = null;
		try {
			date = formatter.parse(currentServerTimeStr);
		} catch (ParseException e) {
			// On a parse failure the stack trace is printed and null is returned.
			e.printStackTrace();
		}
		return date;
	}
}

/*
 * Keeps the warning panel in step with the game model while it is attached to a window. Attaching
 * registers for time ticks, builds one tagged text row per shown cool-down and writes the training
 * count. Each tick then rewrites every row's countdown from its tagged CdInfo until detaching
 * unregisters. Folding is one state field that PackUpLayout both stores and shows, and clicking a
 * row with time left opens a dialog whose confirm button sends 1901 with that cool-down's id.
 */
package com.pelmebex.sanguo.view.warn;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.common.TimeTickTask;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.cd.CdInfo;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.common.MsgShowGirlDialog;

import java.util.ArrayList;

/**
 * The warning panel on the stage: training places in use and the running cool-downs, folded away
 * (state -1) or open (0 and 1) through its pack button.
 */
public class WarnInfoView extends GameViewBase<IWarnInfoView> implements IWarnInfoView, TimeTickTask.TimeTickListener {
	private Button packBtn = null;
	private LinearLayout content = null;
	private TextView trainTv = null;
	private LinearLayout cdList = null;
	private ScrollView scroll = null;
	/**
	 * -1 means folded; PackUpLayout treats every other value as open, so the panel starts folded.
	 */
	private int state = -1;

	public WarnInfoView(Context context) {
		super(context);
	}

	public WarnInfoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		packBtn = (Button) findViewById(R.id.warninfo_pack_btn);
		content = (LinearLayout) findViewById(R.id.warninfo_content);
		trainTv = (TextView) findViewById(R.id.warninfo_train_tv);
		cdList = (LinearLayout) findViewById(R.id.warninfo_cd_list);
		scroll = (ScrollView) findViewById(R.id.warninfo_scroll);
		// Needs content and packBtn found above, or the calls inside throw NullPointerException;
		// it applies the starting -1, hiding content and setting the button to 展开.
		PackUpLayout(state);
		setController(new WarnInfoViewController(this));
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Paired with the removal in onDetachedFromWindow, so onTimeTick only runs while the panel
		// is attached.
		GameMain.getInstance().addTimeTickListener(this);
		RefreshCdList();
		// the training places known before the panel was made
		int useNum = GameModel.getInstance().getModelDataRoot().getTrainModelData().getTrainTaskList().size();
		int maxNum = GameModel.getInstance().getModelDataRoot().getTrainModelData().getTrainPositionNumMax();
		TrainChange(useNum, maxNum);
		// Full when the places in use reach the maximum: 3 tasks of 3 places shows 训练位 3/3 in red,
		// while 2 of 3 stays white.
		setIsTrainFull(useNum >= maxNum);
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		GameMain.getInstance().removeTimeTickListener(this);
	}

	@Override
	public void setWarnPackOnClickListener(View.OnClickListener listener) {
		packBtn.setOnClickListener(listener);
	}

	@Override
	public void OpenCloseWindows() {
		// Open states 0 and 1 both fold to -1, and -1 always reopens as 0, so this toggle never
		// yields 1.
		PackUpLayout(state == -1 ? 0 : -1);
	}

	@Override
	public void PackUpLayout(int open) {
		state = open;
		content.setVisibility(open == -1 ? View.GONE : View.VISIBLE);
		packBtn.setText(open == -1 ? "展开" : "收起");
	}

	@Override
	public int getState() {
		return state;
	}

	@Override
	public void toBottom() {
		// Posting runs the scroll later on the UI thread's queue, after layout already queued for
		// rows just added.
		scroll.post(new Runnable() {
			@Override
			public void run() {
				scroll.fullScroll(View.FOCUS_DOWN);
			}
		});
	}

	@Override
	public void RefreshCdList() {
		// Rows are rebuilt from scratch on each call, so repeated refreshes never duplicate them.
		cdList.removeAllViews();
		ArrayList<CdInfo> list = GameModel.getInstance().getModelDataRoot().getCdModelData().getShowCdList();
		long now = GameModel.getInstance().getModelDataRoot().getGameInfoModelData().getCurrentServerTime();
		for (CdInfo cdInfo : list) {
			if (cdInfo == null)
				continue;
			TextView tv = new TextView(getContext());
			// onTimeTick and clearCdListener read this tag back, so every child of cdList must be
			// a TextView tagged with a CdInfo.
			tv.setTag(cdInfo);
			tv.setTextSize(10);
			tv.setText(cdText(cdInfo, now));
			tv.setOnClickListener(clearCdListener);
			cdList.addView(tv);
		}
	}

	/** A running cool-down's row offers to end it for gold (1901 with its id), as the building's window tells. */
	private final View.OnClickListener clearCdListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			final CdInfo cdInfo = (CdInfo) v.getTag();
			long left = cdInfo.getFinishTime() - GameModel.getInstance().getModelDataRoot().getGameInfoModelData().getCurrentServerTime();
			// A row already showing 空闲 opens no dialog.
			if (left <= 0)
				return;
			final MsgShowGirlDialog dialog = new MsgShowGirlDialog(GameMain.getInstance().getActivity());
			dialog.setMessage(String.format("主公，要用%s金币立即结束冷却时间么？", Common.getClearCDPrice(cdInfo.getType(), left)));
			dialog.setConfirm("金币冷却").setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.close();
					GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(1901, cdInfo.getId()), 11902);
				}
			});
			dialog.setCancel("等待冷却").setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.close();
				}
			});
			dialog.show();
		}
	};

	@Override
	public void RefreshCdInfo(CdInfo cdInfo) {
		// Any single change rebuilds every row from the model's list, which also picks up added or
		// removed cool-downs.
		RefreshCdList();
	}

	@Override
	public void TrainChange(int useNum, int maxNum) {
		trainTv.setText(String.format("训练位 %s/%s", useNum, maxNum));
	}

	@Override
	public void setIsTrainFull(boolean isTrainFull) {
		trainTv.setTextColor(isTrainFull ? Color.RED : Color.WHITE);
	}

	@Override
	public void onTimeTick(long currentTime) {
		// Only the texts change here; a finished row turns to 空闲 but stays until the next
		// RefreshCdList.
		for (int i = 0; i < cdList.getChildCount(); i++) {
			TextView tv = (TextView) cdList.getChildAt(i);
			tv.setText(cdText((CdInfo) tv.getTag(), currentTime));
		}
	}

	private String cdText(CdInfo cdInfo, long now) {
		String name;
		switch (cdInfo.getType()) {
		case 0:
			name = "征收";
			break;
		case 3:
			name = "强化";
			break;
		case 4:
			name = "委派";
			break;
		case 5:
			name = "军令";
			break;
		case 2:
			name = "建筑";
			break;
		case 7:
			name = "商店";
			break;
		default:
			name = "冷却";
			break;
		}
		long left = cdInfo.getFinishTime() - now;
		if (left <= 0)
			return name + " 空闲";
		// left is split as seconds: 3725 gives 1 hour, 3725/60=62 and 62%60=2 minutes, and 5
		// seconds, so 01:02:05; %02d only pads, so 360000 shows 100:00:00.
		String time = String.format("%02d:%02d:%02d", left / 3600, left / 60 % 60, left % 60);
		return name + " " + time + (cdInfo.isLocked() ? " 锁定" : "");
	}
}

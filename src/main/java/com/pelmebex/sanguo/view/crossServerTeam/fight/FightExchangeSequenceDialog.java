/*
 * Shows a small panel of three generals in fight order, lets the player reorder them by swapping
 * neighbours, and asks the server to save the new order. The owning FightView must call setParent
 * before the cancel or close buttons are clicked, and setExchangeSequenceInfo before any swap or
 * save, because those handlers read fightView, afterSequence, headList and nameList. Each sequence
 * entry is an index into headList and nameList. Swaps only permute afterSequence, while
 * beforeSequence keeps the starting copy used to decide whether saving is needed. Saving is
 * refused when the order is unchanged or leftSaveCount is zero or less; otherwise it goes through
 * a confirmation dialog.
 */
package com.pelmebex.sanguo.view.crossServerTeam.fight;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.rawdata.GeneralHeadImageMgr;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;

public class FightExchangeSequenceDialog extends
		GameViewBase<IFightExchangeSequenceDialog> {

	public FightExchangeSequenceDialog(Context context) {
		super(context);
	}
	
	public FightExchangeSequenceDialog(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public FightExchangeSequenceDialog(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	private ImageView fightExchangeSequenceHead1 = null;
	
	private ImageView fightExchangeSequenceHead2 = null;
	
	private ImageView fightExchangeSequenceHead3 = null;
	
	private ImageView fightExchangeSequenceImg1 = null;
	
	private ImageView fightExchangeSequenceImg2 = null;
	
	private TextView fightExchangeSequenceName1 = null;
	
	private TextView fightExchangeSequenceName2 = null;
	
	private TextView fightExchangeSequenceName3 = null;
	
	private Button fightExchangeSequenceSave = null;
	
	private Button fightExchangeSequenceCancel = null;
	
	private ImageButton fightExchangeSequenceClose = null;
	
	private FightView fightView = null;
	
	private ImageView[] heads = null;
	
	private TextView[] names = null;
	
	/**
	 * Copy of the order as it was when setExchangeSequenceInfo ran; it is compared with
	 * afterSequence to detect a change.
	 */
	private int[] beforeSequence = new int[3];
	
	/**
	 * Current on-screen order: slot i shows the general at index afterSequence[i] in headList and
	 * nameList.
	 */
	private int[] afterSequence = null;
	
	private int[] headList = null;
	
	private String[] nameList = null;
	
	/**
	 * Remaining saves allowed. It starts at 3 until setLeftSaveCount replaces it, and the save
	 * button refuses when it is zero or negative.
	 */
	private int leftSaveCount = 3;
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Child views exist only after inflation finishes, so the lookups happen here rather than
		// in the constructors.
		initViews();
	}
	
	private void initViews() {
		fightExchangeSequenceHead1 = (ImageView)findViewById(R.id.fight_exchange_sequence_head1);
		fightExchangeSequenceHead2 = (ImageView)findViewById(R.id.fight_exchange_sequence_head2);
		fightExchangeSequenceHead3 = (ImageView)findViewById(R.id.fight_exchange_sequence_head3);
		fightExchangeSequenceImg1 = (ImageView)findViewById(R.id.fight_exchange_sequence_img1);
		fightExchangeSequenceImg2 = (ImageView)findViewById(R.id.fight_exchange_sequence_img2);
		fightExchangeSequenceName1 = (TextView)findViewById(R.id.fight_exchange_sequence_name1);
		fightExchangeSequenceName2 = (TextView)findViewById(R.id.fight_exchange_sequence_name2);
		fightExchangeSequenceName3 = (TextView)findViewById(R.id.fight_exchange_sequence_name3);
		fightExchangeSequenceSave = (Button)findViewById(R.id.fight_exchange_sequence_save);
		fightExchangeSequenceCancel = (Button)findViewById(R.id.fight_exchange_sequence_cancel);
		fightExchangeSequenceClose = (ImageButton)findViewById(R.id.fight_exchange_sequence_close);
		
		// The arrays let setExchangeSequenceInfo fill the three slots by position in a loop.
		heads = new ImageView[3];
		names = new TextView[3];
		
		heads[0] = fightExchangeSequenceHead1;
		heads[1] = fightExchangeSequenceHead2;
		heads[2] = fightExchangeSequenceHead3;
		names[0] = fightExchangeSequenceName1;
		names[1] = fightExchangeSequenceName2;
		names[2] = fightExchangeSequenceName3;
		
		fightExchangeSequenceSave.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The unchanged-order check comes first, so an unchanged order reports that
				// message even when no saves are left.
				if (isSequenceChanged() == false) {
					ToastMgr.getInstance().showToast("顺序未改变无需保存");
				} else if (leftSaveCount <= 0) {
					ToastMgr.getInstance().showToast("您的保存顺序剩余次数为0，无法保存");
				} else {
					final MsgDialog msgDialog = MsgDialog.getInstance();
					msgDialog.setMessage(String.format("队伍成员的出战位置将被改变\n确定要保存顺序吗？"));
					msgDialog.setConfirm("").setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							// Sends the three indices in display order with the two protocol
							// codes; the dialog closes right after sending, without waiting for a
							// reply.
							GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(7816, afterSequence[0], afterSequence[1], afterSequence[2])
									, 17816);
							msgDialog.close();
						}
					});
					msgDialog.showAuto();
				}
			}
		});
		
		fightExchangeSequenceCancel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				fightView.closeFightExchangeSequenceDialog();
			}
		});
		
		fightExchangeSequenceClose.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				fightView.closeFightExchangeSequenceDialog();
			}
		});
		
		fightExchangeSequenceImg1.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Swaps slots 0 and 1 and redraws only those two; for example, order {0,1,2}
				// becomes {1,0,2}, so slot one now shows headList[1] and nameList[1].
				int num = afterSequence[0];
				afterSequence[0] = afterSequence[1];
				afterSequence[1] = num;
				fightExchangeSequenceHead1.setBackgroundDrawable(new BitmapDrawable(getResources()
						, GeneralHeadImageMgr.getInstance().getData(headList[afterSequence[0]])));
				fightExchangeSequenceHead2.setBackgroundDrawable(new BitmapDrawable(getResources()
						, GeneralHeadImageMgr.getInstance().getData(headList[afterSequence[1]])));
				fightExchangeSequenceName1.setText(nameList[afterSequence[0]]);
				fightExchangeSequenceName2.setText(nameList[afterSequence[1]]);
				ToastMgr.getInstance().showToast("已交换位置，保存顺序后正式生效");
			}
		});
		
		fightExchangeSequenceImg2.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Same as the first swap but for slots 1 and 2; pressing it twice restores the
				// previous order.
				int num = afterSequence[1];
				afterSequence[1] = afterSequence[2];
				afterSequence[2] = num;
				fightExchangeSequenceHead2.setBackgroundDrawable(new BitmapDrawable(getResources()
						, GeneralHeadImageMgr.getInstance().getData(headList[afterSequence[1]])));
				fightExchangeSequenceHead3.setBackgroundDrawable(new BitmapDrawable(getResources()
						, GeneralHeadImageMgr.getInstance().getData(headList[afterSequence[2]])));
				fightExchangeSequenceName2.setText(nameList[afterSequence[1]]);
				fightExchangeSequenceName3.setText(nameList[afterSequence[2]]);
				ToastMgr.getInstance().showToast("已交换位置，保存顺序后正式生效");
			}
		});
	}
	
	public void setParent(FightView fightView) {
		this.fightView = fightView;
	}
	/**
	 * 将获取的三名武将的位置、头像、姓名信息传入小面板中显示
	 */
	public void setExchangeSequenceInfo(int[] onFightAfterSequence, int[] headList, String[] nameList) {
		// Keeps the caller's array itself, not a copy, so later swaps also write into
		// onFightAfterSequence, while beforeSequence gets its own copy of the first three entries.
		this.afterSequence = onFightAfterSequence;
		for (int i = 0; i < 3; i++) {
			beforeSequence[i] = onFightAfterSequence[i];
		}
		this.headList = headList;
		this.nameList = nameList;
		// With a null headList, the snapshot and references are still stored, but the slots are
		// not redrawn.
		if (headList != null) {
			for (int i = 0; i < headList.length; i++) {
				// Slot i uses the general at onFightAfterSequence[i], so head images and names
				// follow the given order rather than list order.
				heads[i].setBackgroundDrawable(new BitmapDrawable(getResources(), 
						GeneralHeadImageMgr.getInstance().getData(headList[onFightAfterSequence[i]])));
				names[i].setText(nameList[onFightAfterSequence[i]]);
			}
		}
	}
	/**
	 * 设置剩余保存次数
	 */
	public void setLeftSaveCount(int leftSavaCount) {
		this.leftSaveCount = leftSavaCount;
	}
	/**
	 * 判断位置是否已经改变
	 */
	private boolean isSequenceChanged() {
		// True when any of the three slots differs, so swapping back to the starting order counts
		// as unchanged.
		return beforeSequence[0] != afterSequence[0] || beforeSequence[1] != afterSequence[1] || beforeSequence[2] != afterSequence[2];
	}
}

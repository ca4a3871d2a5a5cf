/*
 * Shows a row of general thumbnails with a selector image under each one, a portrait switcher with
 * staged entrance animations, and the chosen general's stats from GeneralRawDataMgr.
 * loadCreaRoleView is the hub: it records the index, rebuilds the row, resets the switcher, plays
 * the portrait and fills the text views. Tapping a selector calls it again with that selector's
 * index. CreatRoleViewController, set after the first load, wires the confirm button and reads the
 * chosen id through getGeneralRawDataMgr. Timer threads never touch views themselves; they post
 * codes to Handlers made on the calling thread, which do the view work.
 */
package com.pelmebex.sanguo.view.createrole;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.rawdata.GeneralRawDataMgr;
import com.pelmebex.sanguo.rawdata.common.GeneralRaw;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.IOnKeyBackDown;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Screen for choosing a starting general. A row index selects parallel entries in imageIds,
 * imagemIds and roleIds, so the three arrays must stay in the same order. imageIds and imagemIds
 * start empty here, so neither the gallery nor a portrait shows.
 */
public class CreatRoleView extends GameViewBase<ICreatRoleView> implements ICreatRoleView, IOnKeyBackDown {
	int position;
	private ImageSwitcher imageSwitcher = null;
	private TextView roleInfoTV = null;
	private TextView roleSysTV = null;// 新将统率
	private TextView roleBraTV = null;// 新将武力
	private TextView roleWisTV = null;// 新将智力
	private TextView roleAramTV = null;// 特种兵
	private TextView roleTacTV = null;// 计略
	private TextView roleDecTV = null;// 介绍
	public List<ImageView> listImage = new ArrayList<ImageView>();
	private Button comfirmIV = null;// 确认
	private LinearLayout ListLL = null;
	private LinearLayout ListIVLL = null;

	/**
	 * roleIds maps a row index to a general id for GeneralRawDataMgr: index 2 gives id 2 and index
	 * 4 gives id 7. Its five entries bound the valid indexes.
	 */
	int[] imageIds = {};
	int[] imagemIds = {};
	int roleIds[] = { 5, 6, 2, 1, 7 };

	/**
	 * Index of the current selection, written by loadCreaRoleView and read back by
	 * getGeneralRawDataMgr when confirm is tapped.
	 */
	int GeneralRawDataMgrPosition = 0;
	ImageView frameIV = null;
	int frameIndex = 0;

	/**
	 * Code 0 shows frameIV and starts frameAnimation; code 1 hides it, stops the animation and
	 * resets frameIndex to 0.
	 */
	final Handler handler = new Handler() {	
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case 0:
				animate_2();
				frameIV.setVisibility(View.VISIBLE);
				frameAnimation.start();
				break;
			case 1:
				frameIV.setVisibility(View.GONE);
				frameAnimation.stop();
				frameIndex = 0;
				break;
			}
		}
	};
	AnimationDrawable rocketAnimation = null;
	AnimationDrawable frameAnimation = null;
	Timer timer = null;

	/**
	 * Posts frameIndex as the message code, so the frame view is changed by handler on its own
	 * thread rather than on the timer thread.
	 */
	TimerTask task = new TimerTask() {
		public void run() {
			Message message = new Message();
			message.what = frameIndex;
			handler.sendMessage(message);
		}
	};

	public CreatRoleView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		roleTacTV = (TextView) findViewById(R.id.ctrole_tvtacinfo);
		roleAramTV = (TextView) findViewById(R.id.ctrole_tvarminfo);
		roleWisTV = (TextView) findViewById(R.id.ctrole_tvwisinfo);
		roleBraTV = (TextView) findViewById(R.id.ctrole_tvbrainfo);
		roleInfoTV = (TextView) findViewById(R.id.ctrole_tvwisinfo);
		roleSysTV = (TextView) findViewById(R.id.ctrole_tvsysinfo);
		roleDecTV = (TextView) findViewById(R.id.ctrole_tvdec);
		comfirmIV = (Button) findViewById(R.id.ctrole_btcomfi);
		ListLL = (LinearLayout) findViewById(R.id.ctrole_lllist);
		ListIVLL = (LinearLayout) findViewById(R.id.role_llarrow);
		// Must run before setController. It builds the gallery and fills the stats; a general
		// without a portrait in imagemIds shows no portrait.
		loadCreaRoleView(2);
		frameIV = (ImageView) findViewById(R.id.iv);
		setController(new CreatRoleViewController(this));
	}

	public void showGrHead() {
	}

	@Override
	public void shwoImageSwitcher(int rawResId) {
		// imageSwitcher is set only by showPic, so this needs showPic to have run first.
		imageSwitcher.setImageResource(rawResId);
	}

	@Override
	public void showGrName(String grName) {
		roleInfoTV.setText(grName);
	}

	@Override
	public void showGrSys(int grSys) {
		roleSysTV.setText(String.valueOf(grSys));
	}

	@Override
	public void showGrBra(int grBra) {
		roleBraTV.setText(String.valueOf(grBra));
	}

	@Override
	public void showGrWis(int grWis) {
		roleWisTV.setText(String.valueOf(grWis));
	}

	@Override
	public void showGrArms(String grArms) {
		roleAramTV.setText(grArms);
	}

	@Override
	public void showGrTac(String grTac) {
		roleTacTV.setText(grTac);
	}

	@Override
	public void showGrDec(String grDec) {
		roleDecTV.setText(grDec);
	}

	@Override
	public void setConfirmButtonOnClickListener(OnClickListener l) {
		comfirmIV.setOnClickListener(l);
	}

	public void showPic() {
		// The switcher is looked up again on each call, because loadCreaRoleView runs showPic for
		// every selection.
		imageSwitcher = (ImageSwitcher) findViewById(R.id.ctrole_isartpoh);
		// setFactory adds two views built by makeView, and a ViewSwitcher refuses a third child,
		// so the old pair must be removed before each reset.
		imageSwitcher.removeAllViews();
		imageSwitcher.setFactory(new ViewSwitcher.ViewFactory() {
			@Override
			public View makeView() {
				ImageView imageView = new ImageView(getContext());
				imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
				imageView.setLayoutParams(new FrameLayout.LayoutParams(
						FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
				return imageView;
			}
		});
	}

	/**
	 * Decodes raw resource rawResId as the switcher background, then runs four entrance animations. Each
	 * one fills after, so the last one reached sets the final pose.
	 */
	@Override
	public void showSwitch(int rawResId) {
		// The stream is closed in finally even if decoding throws, and an error on close is
		// ignored.
		InputStream is = getResources().openRawResource(rawResId);
		Bitmap bm;
		try {
			bm = BitmapFactory.decodeStream(is);
		} finally {
			try {
				is.close();
			} catch (IOException e) {
			}
		}
		BitmapDrawable bd = new BitmapDrawable(bm);
		imageSwitcher.setBackgroundDrawable(bd);
		final Animation enterfirst = AnimationUtils.loadAnimation(getContext(),
				R.anim.enterfirst);
		enterfirst.setFillAfter(true);
		final Animation entersecond = AnimationUtils.loadAnimation(
				getContext(), R.anim.entersecond);
		entersecond.setFillAfter(true);
		final Animation enterthird = AnimationUtils.loadAnimation(getContext(),
				R.anim.enterthird);
		enterthird.setFillAfter(true);
		final Animation enterfourth = AnimationUtils.loadAnimation(
				getContext(), R.anim.enterfourth);
		enterfourth.setFillAfter(true);
		// Stage one starts at once; stages two to four come from the timer below.
		imageSwitcher.startAnimation(enterfirst);
		// Made on the calling thread, so the timer tasks only post codes 0, 111 and 222 here, and
		// each code starts one stage.
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 0) {
					imageSwitcher.startAnimation(entersecond);
				}
				if (msg.what == 111) {
					imageSwitcher.startAnimation(enterthird);
				}
				if (msg.what == 222) {
					imageSwitcher.startAnimation(enterfourth);
				}
			}
		};
		final Timer timer = new Timer();
		TimerTask task = new TimerTask() {
			@Override
			public void run() {
				handler.sendEmptyMessage(0);
			}
		};
		// Delays of 50, 150 and 170 ms from now set the order of stages two to four. Each stage
		// shares one Timer, which stops itself after the last stage.
		timer.schedule(task, 50);
		task = new TimerTask() {
			@Override
			public void run() {
				handler.sendEmptyMessage(111);
			}
		};
		timer.schedule(task, 150);
		task = new TimerTask() {
			@Override
			public void run() {
				handler.sendEmptyMessage(222);
				timer.cancel();
			}
		};
		timer.schedule(task, 170);
	}

	/**
	 * Rebuilds both rows from imageIds. ListLL gets a thumbnail and ListIVLL gets a selector for
	 * each entry, each one tagged with its index, and listImage keeps the selectors in the same
	 * order.
	 */
	public void showgrally(int rolePostion) {
		int picWidth = 74;
		int picHeight = 74;
		int SrWidth = 81;
		int SrHeight = 81;
		int picMargin = 15;
		int first_selectMargin = 12;
		int other_Margin = 8;
		// When isOver800x480 is false, the smaller set is used: 47 px thumbnails with 6 px gaps,
		// and 53 px selectors with the first offset 3 and the rest 0.
		if (!ClientConfig.isOver800x480()) {
			picWidth = 47;
			picHeight = 47;
			SrWidth = 53;
			SrHeight = 53;
			picMargin = 6;
			first_selectMargin = 3;
			other_Margin = 0;
		}
		LinearLayout.LayoutParams pic_llp = new LinearLayout.LayoutParams(
				picWidth, picHeight);
		// One params object is shared by every thumbnail, so all get the same size and left
		// margin.
		pic_llp.setMargins(picMargin, 0, 0, 0);
		
		// All three are cleared first because this runs on every selection; without it the rows
		// would grow each time.
		listImage.clear();
		ListLL.removeAllViews();
		ListIVLL.removeAllViews();
		for (int i = 0; i < imageIds.length; i++) {
			ImageView picIV = new ImageView(getContext());
			ImageView select_roleIV = new ImageView(getContext());
			// Both branches draw the same thumbnail. Only the selectors differ: the selected
			// index's selector gets no background, and the others get a transparent one.
			if (i == rolePostion) {
				picIV.setBackgroundResource(imageIds[rolePostion]);
			} else {
				picIV.setBackgroundResource(imageIds[i]);
				select_roleIV.setBackgroundResource(android.R.color.transparent);
			}
			LinearLayout.LayoutParams select_llp = new LinearLayout.LayoutParams(
					SrWidth, SrHeight);
			if (i == 0) {
				select_llp.setMargins(first_selectMargin, 0, 0, 0);
			} else {
				select_llp.setMargins(other_Margin, 0, 0, 0);
			}
			picIV.setLayoutParams(pic_llp);
			select_roleIV.setLayoutParams(select_llp);
			// These tags are read back as Integer by showArraw and by the click listener.
			select_roleIV.setTag(i);
			picIV.setTag(i);
			listImage.add(select_roleIV);
			ListLL.addView(picIV);
			ListIVLL.addView(select_roleIV);
			// Each pass sets a new listener on every selector added so far, so by the last pass
			// each selector has one.
			setClick();
		}
	}

	public void setClick() {
		for (ImageView images : listImage) {
			images.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Rebuilds the row for the tapped index, then reloads the portrait and stats,
					// and loadCreaRoleView rebuilds the row again with the same index.
					showgrally((Integer) v.getTag());
					loadCreaRoleView((Integer) v.getTag());// 更新
				}
			});
		}
	}

	@Override
	public int getGeneralRawDataMgr() {
		// Converts the stored row index to a general id: index 3 returns roleIds[3], which is 1.
		return roleIds[GeneralRawDataMgrPosition];
	}

	@Override
	public void showArraw(int selected) {
		// Only the child tagged with selected is made visible. INVISIBLE rather than GONE keeps
		// each selector's space, so the row does not shift.
		for (int ci = 0; ci < ListIVLL.getChildCount(); ci++) {
			if ((Integer) ListIVLL.getChildAt(ci).getTag() == selected) {
				ListIVLL.getChildAt(ci).setVisibility(View.VISIBLE);
			} else {
				ListIVLL.getChildAt(ci).setVisibility(View.INVISIBLE);
			}
		}

	}
	
	/**
	 * Order matters. showPic must run before showSwitch so imageSwitcher is not null. The stats
	 * come from roleIds[position], so the index has to be valid for roleIds; imagemIds may be
	 * shorter, and a general past its end shows no portrait.
	 */
	public void loadCreaRoleView(int position) {// 显示界面
		GeneralRawDataMgrPosition = position;
		showgrally(position);
		showPic();
		if (position < imagemIds.length) {
			showSwitch(imagemIds[position]);
		}
		// The lookup uses the general id, not the row index: position 2 looks up roleIds[2], which
		// is 2. The results fill the stat views below.
		GeneralRaw gr = GeneralRawDataMgr.getInstance()
				.getData(roleIds[position]);
		showGrSys(gr.getLeadership());
		showGrWis(gr.getIntelligence());
		showGrBra(gr.getCourage());
		showGrArms(gr.getSoldierRaw().getName());
		showGrDec(gr.getDescription());
		showGrTac(gr.getSkillName());
	}

	private void animate_2() {
		frameIV.setVisibility(View.VISIBLE);

	}

	@Override
	public boolean onKeyBackDown() {
		// Returns true for every back-key press and does nothing else.
		return true;
	}
}

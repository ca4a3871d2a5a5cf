/*
 * Drives the exam ranking view: each time the view is attached it binds an inner processor to data
 * and messages through a BindManager, sends protocol message 4302 to the server (passing 14302 as
 * well), and wires the kingdom-ranking button. Values bound under four data keys go straight to
 * the matching update method of the view interface, so the view redraws only when those values
 * change. Detaching unbinds everything, so every attach must be matched by a detach or bindings
 * would be made twice.
 */
package com.pelmebex.sanguo.view.exam;

import android.view.View;

import com.pelmebex.lib.bind.BindToData;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.exam.TopKindom;
import com.pelmebex.sanguo.model.exam.TopPlayer;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.PanelView;

public class TopViewController extends GameViewControllerBase<ITopView> {
	public final static String TAG=TopViewController.class.getSimpleName();
	public TopViewController(ITopView view) {
		super(view);
	}
	@Override
	public void onViewFirstAttachedToWindow() {
		super.onViewFirstAttachedToWindow();
		
	}

	@Override
	public void onViewAttachedToWindow() {
		super.onViewAttachedToWindow();
		// Binding is done on every attach, not only the first, because the detach handler below
		// drops all bindings.
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);
		GameMain.getInstance().sendMsgToServer(
				ProtocolDefine.makeProtocolMsg(4302), 14302);
		getViewInterface().setTopKindomButtonOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Each click inflates a fresh ranking view and panel, so nothing from an earlier
				// opening is reused.
				TopKindomView rkv = (TopKindomView) GameMain.getInstance()
						.getActivity().getLayoutInflater()
						.inflate(R.layout.exam_topkindom, null);
				PanelView pv = (PanelView) GameMain.getInstance().getActivity()
					.getLayoutInflater().inflate(R.layout.common_panel, null);
				pv.setTitle("国家排名");
				pv.setHelpGone();
				pv.setContentView(rkv);

				pv.setCloseButtonOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Passing null clears the child window, closing the panel that is opened
						// below.
						GameMain.getInstance().getGameStage()
								.setChildWindow(null, false);
						
					}
				});

				// 设置child为窗口
				GameMain.getInstance().getGameStage()
						.setChildWindow(pv, true);
			}
		});

	}

	@Override
	public void onViewDetachedFromWindow() {
		super.onViewDetachedFromWindow();
		_bindManager.unbindAll();
	}

	private class BindProcessor implements IBindable {
		@Override
		public boolean isBindValid() {
			return true;
		}
		
		/**
		 * Called with the old and new values when the bound value changes; only the new one is
		 * used.
		 */
		@BindToData("tmd.mfs")
		public void update_exam_my_first_score(TopPlayer oldValue,TopPlayer _newValue,Object[] extraInfo)
		{
			TopPlayer newValue = _newValue;
			if (Log.enable) {
				Log.i(TAG, "update_exam_my_first_score");
			}
			getViewInterface().updateMyFirstScore(newValue);
		}
		
		@BindToData("tmd.eft")
		public void update_exam_top_first(TopPlayer[] oldValue, TopPlayer[] _newValue,
				Object[] extraInfo) {
			TopPlayer[] newValue = _newValue;
			if (Log.enable) {
				Log.i(TAG, "update_exam_top_first");
			}
			getViewInterface().updateTopFirst(newValue);
		}
		
		@BindToData("tmd.efl")
		public void update_exam_top_final(TopPlayer[] oldValue, TopPlayer[] _newValue,
				Object[] extraInfo) {
			TopPlayer[] newValue = _newValue;
			if (Log.enable) {
				Log.i(TAG, "update_exam_top_final");
			}
			getViewInterface().updateTopFinal(newValue);
		}
		
		@BindToData("tmd.tk")
		public void update_exam_top_kindom(TopKindom[] oldValue, TopKindom[] _newValue,
				Object[] extraInfo) {
			TopKindom[] newValue = _newValue;
			if (Log.enable) {
				Log.i(TAG, "update_exam_top_kindom");
			}
			getViewInterface().updateTopKindom(newValue);
		}
		
	}

	/**
	 * Declared before _bindManager because field initializers run in textual order and the manager
	 * is built from this processor.
	 */
	private BindProcessor _bindProcessor = new BindProcessor();
	private BindManager _bindManager=new BindManager(_bindProcessor);
}

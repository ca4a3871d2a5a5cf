/*
 * Connects the recruit view to model changes and server replies through a private BindProcessor. A
 * BindManager binds it when the view is attached and unbinds it on detach, so callbacks reach the
 * view only while it is on screen. Each model key triggers setNewData with its own type code,
 * followed by whichever list, count or info refresh that change needs. Button listeners are
 * installed once, on first attachment, and the recruit listener blocks recruiting at the
 * active-general limit. Guide messages with negative codes forward to view hooks.
 */
package com.pelmebex.sanguo.view.general.recruit;

import android.os.Message;
import android.view.View;

import com.pelmebex.lib.bind.BindToData;
import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.common.IntegerArrayList;
import com.pelmebex.sanguo.model.general.GeneralList;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.ToastMgr;

import org.json.JSONArray;

/**
 * 招募界面控制器类: recruit (807, reply 10811) and fire (808, reply 10812); the general lists are
 * followed through the model ("ge").
 */
public class RecruitController extends GameViewControllerBase<IRecruitView> {

	public RecruitController(IRecruitView viewInterface) {
		super(viewInterface);
	}

	/**
	 * Field initializers run in textual order, so _bindProcessor already exists when the
	 * BindManager constructor receives it.
	 */
	private BindProcessor _bindProcessor = new BindProcessor();
	private BindManager _bindManager = new BindManager(_bindProcessor);

	@Override
	public void onViewAttachedToWindow() {
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);
		// Hides the stage's page-card views while this screen is shown; the detach handler shows
		// them again, so the two calls must stay paired.
		GameMain.getInstance().getGameStage().hideViewsForPageCard();
	}

	@Override
	public void onViewDetachedFromWindow() {
		// Unbinding on detach stops model and message callbacks from reaching a view that is no
		// longer on screen.
		_bindManager.unbindAll();
		GameMain.getInstance().getGameStage().showViewsForPageCardClose();
	}

	@Override
	public void onViewFirstAttachedToWindow() {
		getViewInterface().setRecruitOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A full list of active generals cannot take one more.
				int activeNum = GameModel.getInstance().getModelDataRoot().getGeneralModelData().getActiveGeneralList().size();
				// Example: with 20 active generals and a maximum of 20, the click shows the toast
				// and doRecruit is not called.
				if (activeNum >= getViewInterface().getMaxNumGen()) {
					ToastMgr.getInstance().showToast("武将数量已达上限");
					return;
				}
				getViewInterface().doRecruit();
			}
		});

		getViewInterface().setFireOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Unlike recruit, this listener makes no check of its own before handing over to
				// the view.
				getViewInterface().doFire();
			}
		});
	}

	private class BindProcessor implements IBindable {

		@BindToData("ge.crl")
		public void update_general_canRecruitList(IntegerArrayList oldValue, IntegerArrayList newValue, Object[] locateKeys) {
			if (Log.enable) Log.e("RecruitController", "general_canRecruitList");
			// Both types 0 and 1 are reloaded before the list is rebuilt, so the list draws on the
			// new recruitable data.
			getViewInterface().setNewData(0);
			getViewInterface().setNewData(1);
			getViewInterface().showGenralList();
		}

		@BindToData("ge.agl")
		public void update_general_activeList(GeneralList oldValue, GeneralList newValue, Object[] locateKeys) {
			if (Log.enable) Log.e("RecruitController", "general_activeList");
			getViewInterface().setNewData(1);
			getViewInterface().showGenralList();
			// Only the active list and the maximum refresh the count display; the recruitable list
			// does not.
			getViewInterface().showGenralNum();
		}

		@BindToData("ge.rgl")
		public void update_general_recruitedList(IntegerArrayList oldValue, IntegerArrayList newValue, Object[] locateKeys) {
			getViewInterface().setNewData(2);
		}

		@BindToData("ge.rdl")
		public void update_general_recruitedDataList(GeneralList oldValue, GeneralList newValue, Object[] locateKeys) {
			getViewInterface().setNewData(3);
			getViewInterface().showGenralInfo(-1);
		}

		@BindToData("ge.gm")
		public void update_general_numberMax(byte oldValue, byte newValue, Object[] locateKeys) {
			getViewInterface().setNewData(4);
			// A new maximum only changes the count, so the list is not rebuilt.
			getViewInterface().showGenralNum();
		}

		@BindToMessage(10811)
		public void receive_recruit_recruit_resp(Message msg) {
			JSONArray ja = (JSONArray) msg.obj;
			// The first array element is the result code; a missing element reads as -1, which is
			// treated as failure like any non-zero code.
			int result = ja.optInt(0, -1);
			// The result is recorded for every reply, success or not, and passed as both
			// arguments.
			getViewInterface().recordRecruitGenInfo(result, result);
			if (result == 0) {
				getViewInterface().recruitSuccess();
				// On success -1 is passed to setNewData, a type none of the model bindings above
				// use.
				getViewInterface().setNewData(-1);
				getViewInterface().showGenralList();
				getViewInterface().showGenralNum();
			}
		}

		@BindToMessage(10812)
		public void receive_recruit_fire_resp(Message msg) {
			JSONArray ja = (JSONArray) msg.obj;
			int result = ja.optInt(0, -1);
			getViewInterface().recordFireGenInfo(result, result);
			if (result == 0) {
				getViewInterface().setNewData(-1);
				getViewInterface().showGenralList();
				// Fire success does the same refresh as recruit success but skips recruitSuccess.
				getViewInterface().showGenralNum();
			}
		}

		// The guide asks where the recruit button is (answered with -4709).
		@BindToMessage(-4708)
		public void receive_GUIDE_RECRUIT_BTN_COORDS(Message msg) {
			getViewInterface().respRecruitBtnCoords();
		}

		// The guide's steps 424-426 pick a general of the grid (AnimateUtil), 428 recruits him.
		@BindToMessage(-7607)
		public void receive_AUTO_CHOICE_GENERAL(Message msg) {
			// msg.obj must hold an Integer position; another type throws ClassCastException and
			// null throws NullPointerException on unboxing.
			getViewInterface().choiceGeneral((Integer) msg.obj);
		}

		@BindToMessage(-7612)
		public void receive_AUTO_RECRUIT_GENERAL(Message msg) {
			// Goes straight to the view, skipping the active-limit check the recruit button
			// listener makes.
			getViewInterface().noMSGDialogDoRecruit();
		}

		@Override
		public boolean isBindValid() {
			return true;
		}
	}
}

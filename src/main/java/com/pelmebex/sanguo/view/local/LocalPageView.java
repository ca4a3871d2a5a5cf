/*
 * Shows one page of a city's local area: the city name, an editable 1-based page number, previous
 * and next buttons whose listeners the controller supplies, and two buttons that switch to other
 * cities. setSwitchText fills the up and down candidate lists from the player's kingdom and
 * current city. setDetail then shows the page and labels each switch button with the entry that
 * follows the shown city in its list. Each switch button keeps its target city id as its tag, and
 * a click asks the server for page 0 of that city and rotates the button to the next candidate.
 * The view creates its own LocalPageViewController once inflation finishes.
 */
package com.pelmebex.sanguo.view.local;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.rawdata.CityRwaDataMgr;
import com.pelmebex.sanguo.rawdata.common.CityRaw;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.common.ToastMgr;

import java.util.ArrayList;
import java.util.List;

public class LocalPageView extends GameViewBase<ILocalPageView> implements
		ILocalPageView {

	private int _cityId;
	/**
	 * One-based page number: setDetail adds 1 to the index it receives, so page index 0 is shown
	 * and returned as 1.
	 */
	private int _pageId;
	/**
	 * Page count, reread from the local model on each setDetail.
	 */
	private int _maxPage;
	private TextView _btnLocalName = null;
	private EditText _tvPageNumbers = null;
	private Button _btnPrevious = null;
	private Button _btnNext = null;
	private Button _btnSwitchUp=null;
	private Button _btnSwitchDown=null;
	/**
	 * Rotation positions into listUp and listDown, advanced by the click handlers separately from
	 * the index that setDetail picks.
	 */
	private int upPosition=0,downPosition=0;//计数
	 List<Integer> listUp=new ArrayList<Integer>();//存放上面可切换的可地
	 List<Integer> listDown=new ArrayList<Integer>();//存放下面可切换的城地
	 private int city=0;
	 private int retainCityId=0;
	public LocalPageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Widgets are looked up before the controller is created, so the fields its listener
		// setters write to are already filled.
		setupViews();
		setController(new LocalPageViewController(this));
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();

	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	@Override
	public void setDetail(int cityId, int pageId) {
		_pageId = pageId + 1;
		_cityId = cityId;
		_maxPage = GameModel.getInstance().getModelDataRoot()
				.getLocalModelData().getPageNum();

		String localName = CityRwaDataMgr.getInstance().getData(_cityId)
				.getName();
		_btnLocalName.setText(localName);
		_tvPageNumbers.setText(String.valueOf(_pageId));

		//边按钮的显示位置
		if (listUp.size() > 0) {
			_btnSwitchUp.setVisibility(View.VISIBLE);
			int btnup = 0;
			for(int i = 0; i< listUp.size(); i++){
				if(cityId == listUp.get(i)){
					btnup = i + 1;
					break;
				}
			}
			if(btnup >= listUp.size())
				btnup = 0;
			setBtnUpText(listUp.get(btnup));
		} else {
			// An empty list hides the button, as happens when setSwitchText found no candidates or
			// hasn't run yet.
			_btnSwitchUp.setVisibility(View.GONE);
		}
		if (listDown.size() > 0) {
			_btnSwitchDown.setVisibility(View.VISIBLE);
			int btndown = 0;
			for(int i = 0; i< listDown.size(); i++){
				if(cityId == listDown.get(i)){
					btndown = i + 1;
					break;
				}
			}
			if(btndown >= listDown.size())
				btndown = 0;
			setBtnDownText(listDown.get(btndown));
		} else {
			_btnSwitchDown.setVisibility(View.GONE);
		}
	}

	/**
	 * Rebuilds both candidate lists from the three given lists by the player's kingdom: kingdom 0
	 * takes B up and C down, 1 takes A and C, and 2 takes A and B, while any other kingdom,
	 * including -1, leaves both lists empty. The player's current city is left out of each list.
	 * It must run before setDetail for the buttons to show the new lists.
	 */
	@Override
	public void setSwitchText(List<Integer> listA, List<Integer> listB,
			List<Integer> listC) {
		//获得用户当前所在城地和势力
		int countryId = GameModel.getInstance().getModelDataRoot()
				.getPlayerInfoData().getKindomId();
		int cityId = GameModel.getInstance().getModelDataRoot()
				.getPlayerInfoData().getCurrentCityRawId();
		// 清空原来的列表数据
		listUp.clear();
		listDown.clear();
		if (countryId != -1) {
			if (countryId == 0) {
				for (int i = 0; i < listB.size(); i++) {
					CityRaw _raw = CityRwaDataMgr.getInstance().getData(
							listB.get(i));
					// The raw data's id, not the list entry itself, is compared with the player's
					// current city.
					if (_raw.getId() != cityId) {
						listUp.add(listB.get(i));
					}
				}
				for (int i = 0; i < listC.size(); i++) {
					CityRaw _raw = CityRwaDataMgr.getInstance().getData(listC.get(i));
					if (_raw.getId() != cityId) {
						listDown.add(listC.get(i));
					}
				}
			} else if (countryId == 1) {
				for (int i = 0; i < listA.size(); i++) {
					CityRaw _raw = CityRwaDataMgr.getInstance().getData(
							listA.get(i));
					if (_raw.getId() != cityId) {
						listUp.add(listA.get(i));
					}
				}
				for (int i = 0; i < listC.size(); i++) {
					CityRaw _raw = CityRwaDataMgr.getInstance().getData(
							listC.get(i));
					if (_raw.getId() != cityId) {
						listDown.add(listC.get(i));
					}
				}
			} else if (countryId == 2) {
				for (int i = 0; i < listA.size(); i++) {
					CityRaw _raw = CityRwaDataMgr.getInstance().getData(
							listA.get(i));
					if (_raw.getId() != cityId) {
						listUp.add(listA.get(i));
					}
				}
				for (int i = 0; i < listB.size(); i++) {
					CityRaw _raw = CityRwaDataMgr.getInstance().getData(
							listB.get(i));
					if (_raw.getId() != cityId) {
						listDown.add(listB.get(i));
					}
				}
			}
		}
	}

	/**
	 * Called both from setDetail and from the up button's click handler after it rotates.
	 */
	private void setBtnUpText(Integer cityId) {
		_btnSwitchUp.setText(getCiytName(cityId));
		_btnSwitchUp.setTag(cityId);//绑定的是cityid
		Log.i("devtag", "上_cityId:"+cityId+"  localName:"+ CityRwaDataMgr.getInstance().getData(cityId).getName()+"______"+upPosition);
	}

	private void setBtnDownText(Integer cityId) {
		_btnSwitchDown.setText(getCiytName(cityId));
		_btnSwitchDown.setTag(cityId);
		Log.i("devtag", "下_cityId:"+cityId+"  localName:"+ CityRwaDataMgr.getInstance().getData(cityId).getName()+"______"+downPosition);
	}

	/**
	 * Derives the kingdom from the hundreds digit with kindId = cityId / 100 - 1, so 205 gives 1
	 * and the label "<name>（蜀）". Any id outside 100 to 399 leaves the kingdom empty, giving
	 * "<name>（）".
	 */
	public String getCiytName(Integer cityId) {
		int kindId = cityId / 100 - 1;
		String country = "";
		if (kindId == 0) {
			country = "魏";
		} else if (kindId == 1) {
			country = "蜀";
		} else if (kindId == 2) {
			country = "吴";
		}
		return String.format("%1$s（%2$s）",CityRwaDataMgr.getInstance().getData(cityId).getName(), country);
	}
	@Override
	public void setPreviousButtonOnClickListener(OnClickListener listener) {
		_btnPrevious.setOnClickListener(listener);
	}

	@Override
	public void setNextButtonOnClickListener(OnClickListener listener) {
		_btnNext.setOnClickListener(listener);
	}

	@Override
	public void setLocalPageOnEditorActionListener(
			TextView.OnEditorActionListener listener) {
		_tvPageNumbers.setOnEditorActionListener(listener);
	}

	@Override
	public int getCityId() {
		return _cityId;
	}

	@Override
	public int getPageId() {
		return _pageId;
	}

	@Override
	public int getMaxPage() {
		return _maxPage;
	}

	private void setupViews() {
		_btnPrevious = (Button) findViewById(R.id.localPage_btnPrevious);
		_btnNext = (Button) findViewById(R.id.localPage_btnNext);
		_btnLocalName = (TextView) findViewById(R.id.localPage_tvLocalName);
		_tvPageNumbers = (EditText) findViewById(R.id.localPage_tvPageNumber);
		_btnSwitchUp= (Button) findViewById(R.id.localPage_btnswitchup);
		_btnSwitchDown= (Button) findViewById(R.id.localPage_btnswitchdown);
		_btnSwitchUp.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
					// The tagged city is matched against the shown city by name; on a match only a
					// toast appears and the button keeps its label.
					if (_btnLocalName.getText().equals(CityRwaDataMgr.getInstance().getData((Integer) v.getTag()).getName())) {
						ToastMgr.getInstance().showToast("已停留在该城市");
						return;
					} else {
						// Requests page index 0 of the tagged city with message 1100.
						GameMain.getInstance().sendMsgToServer(
								ProtocolDefine.makeProtocolMsg(1100,
										(Integer) v.getTag(), 0),
								11100);
						LocalTaype.cityId=(Integer) v.getTag();
						// Advances to the next candidate with wrap-around: with three entries,
						// position 2 becomes 3 and resets to 0.
						upPosition=upPosition+1;
						if (upPosition>=listUp.size()) {
							upPosition=0;
						}
						Log.i("devtag", "上面点击后:"+listUp.get(upPosition)+listUp.get(upPosition)+"_______"+upPosition );
						setBtnUpText(listUp.get(upPosition));
					}

			}
		});
		_btnSwitchDown.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
					Log.i("devtag", "下面点击:"+listDown.get(downPosition)+ "_______"+downPosition );
					if (_btnLocalName.getText().equals(CityRwaDataMgr.getInstance().getData((Integer) v.getTag()).getName())) {
						ToastMgr.getInstance().showToast("已停留在该城市");
						return;
					} else {
						GameMain.getInstance().sendMsgToServer(
								ProtocolDefine.makeProtocolMsg(1100,
										(Integer) v.getTag(), 0),
								11100);
						LocalTaype.cityId=(Integer) v.getTag();
						// Same wrap-around as the up button, over listDown.
						downPosition=downPosition+1;
						if (downPosition>=listDown.size()) {
							downPosition=0;
						}
						Log.i("devtag", "下面点击后:"+listDown.get(downPosition)+listDown.get(downPosition)+ "_______"+downPosition );
						setBtnDownText(listDown.get(downPosition));
					}
			}
		});
	}
}

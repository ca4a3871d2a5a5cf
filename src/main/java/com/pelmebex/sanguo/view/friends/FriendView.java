/*
 * Shows a friend list from a FriendListData as pages of six friends, laid out as three rows of
 * two. The current page lives in the shared static FriendCommon.FL_LAST_PAGE and is mirrored as
 * text in the page label, which the arrow buttons parse back before calling changePage.
 * replaceInfo recomputes the page count and clamps the page, setVisible shows or hides the arrows,
 * and showFriendPage rebuilds the rows; both paths end with those two calls. Tapping a friend's
 * head or info area sends protocol message 407 with that friend's nickname.
 */
package com.pelmebex.sanguo.view.friends;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.friends.FriendListData;
import com.pelmebex.sanguo.rawdata.GeneralHeadImageMgr;
import com.pelmebex.sanguo.view.GameViewBase;

/**
 * 
 * 好友列表的view
 * 
 */
public class FriendView extends GameViewBase<IFriendView> implements
		IFriendView {

	private LinearLayout ll;
	private Button preBtn;
	private Button nextBtn;
	private Button applyBtn;
	private Button addBtn;
	
	
	private TextView currPageTv;

	/**
	 * Total page count, set by replaceInfo; it is zero when the list is empty.
	 */
	private int pageNumber = 1;
	private FriendListData fl;
	/**
	 * Quotient and remainder of the friend count divided by six, kept from the last replaceInfo
	 * call.
	 */
	private int zcNumber = 0;
	private int ysNumber = 0;
	private boolean isALLOpened = false;

	public FriendView(Context context) {
		super(context);
	}

	public FriendView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FriendView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	private GeneralHeadImageMgr headImage = null;

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		setController(new FriendViewController(this));
		ll = (LinearLayout) findViewById(R.id.good_friend_detail);
		preBtn = (Button) findViewById(R.id.forward_btn);
		nextBtn = (Button) findViewById(R.id.next_btn);

		applyBtn = (Button) findViewById(R.id.apply_good_friend);
		addBtn = (Button) findViewById(R.id.add_good_friend);

		currPageTv = (TextView) findViewById(R.id.curr_page);

		// The label is filled before replaceInfo, which may then lower it to fit the current list.
		currPageTv.setText(String.valueOf(FriendCommon.FL_LAST_PAGE));

		
		replaceInfo(FriendCommon.friendListData);
		

	
		
		preBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The arrows pass 1 and pageNumber as the bounds, so a step past either end is
				// ignored.
				changePage(currPageTv.getText().toString(), 1, pageNumber,
						"minus");
			}
		});

		nextBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				changePage(currPageTv.getText().toString(), 1, pageNumber,
						"add");
			}
		});

	}

	private void changePage(String pageStr, int min, int max,
			String operation) {

		// pageStr comes from the page label, which this class only ever sets from an int, so it
		// parses back to a page number.
		int currPage = Integer.valueOf(pageStr);
		if (operation.equals("minus")) {
			if (currPage - 1 < min) {
				return;
			} else
				currPage--;
		} else if (operation.equals("add")) {
			// For example, on page 3 of 3 an "add" returns here and nothing is redrawn.
			if (currPage + 1 > max) {
				return;
			} else
				currPage++;
		}

		// Storing the page in the shared static keeps it across a rebuild of this view, since
		// onFinishInflate starts from it.
		FriendCommon.FL_LAST_PAGE = currPage;
		currPageTv.setText(String.valueOf(FriendCommon.FL_LAST_PAGE));

		if (pageNumber == 1 || pageNumber == 0) {
			preBtn.setVisibility(View.GONE);
			nextBtn.setVisibility(View.GONE);
		} else {
			if (currPage == 1) {
				preBtn.setVisibility(View.GONE);
				nextBtn.setVisibility(View.VISIBLE);
			} else if (currPage == pageNumber) {
				preBtn.setVisibility(View.VISIBLE);
				nextBtn.setVisibility(View.GONE);
			} else {
				preBtn.setVisibility(View.VISIBLE);
				nextBtn.setVisibility(View.VISIBLE);
			}
		}
		setVisible(currPage);
		showFriendPage(fl, currPage);
	}

	@Override
	public void replaceInfo(FriendListData fl) {
		
		// The page count rounds up: 13 friends give 2 full pages plus a remainder of 1, so 3
		// pages; 12 friends give exactly 2.
		zcNumber = fl.getSimpleFriendInfos().length / 6;
		ysNumber = fl.getSimpleFriendInfos().length % 6;
		if (ysNumber != 0)
			pageNumber = zcNumber + 1;
		else
			pageNumber = zcNumber;
		Log.i("007", "pageNumber:"+pageNumber);
		// The head image manager is set here, before showFriendPage reads it.
		headImage = GeneralHeadImageMgr.getInstance();
		this.fl = fl;
		Log.i("007", "FriendCommon.FL_LAST_PAGE "
				+ FriendCommon.FL_LAST_PAGE);
		// 在检查一下范围
		if (FriendCommon.FL_LAST_PAGE > pageNumber) {
			// A page past the end, left over from a longer list, is pulled back to the last page.
			FriendCommon.FL_LAST_PAGE = pageNumber;
			currPageTv.setText(String.valueOf(FriendCommon.FL_LAST_PAGE));
		}

		// 如果总页数变成零
		if (pageNumber == 0) {
			// With no friends the clamp above sets the page to 0, and this resets it to 1 so the
			// label never shows 0.
			FriendCommon.FL_LAST_PAGE = 1;
			currPageTv.setText(String.valueOf(FriendCommon.FL_LAST_PAGE));
		}
		setVisible(FriendCommon.FL_LAST_PAGE);
		showFriendPage(fl, FriendCommon.FL_LAST_PAGE);
	}
	/**
	 * With zero or one page both arrows hide; otherwise the first page shows only next, the last
	 * only previous, and any middle page both.
	 */
	private void setVisible(int currPage)
	{
		// 在检查一下箭头显示
		if (pageNumber == 1 || pageNumber == 0) {
			preBtn.setVisibility(View.GONE);
			nextBtn.setVisibility(View.GONE);
		} else {
			if (currPage == 1) {
				preBtn.setVisibility(View.GONE);
				nextBtn.setVisibility(View.VISIBLE);
			} else if (currPage == pageNumber) {
				preBtn.setVisibility(View.VISIBLE);
				nextBtn.setVisibility(View.GONE);
			} else {
				preBtn.setVisibility(View.VISIBLE);
				nextBtn.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * 按页显示好友条目，每行两个好友
	 * 
	 * @param fl
	 * @param curr_page
	 */
	private void showFriendPage(FriendListData fl, int curr_page) {
		// 移除所有的
		ll.removeAllViews();

		// 表示根据需要新增的条目数创建；
		boolean leftSlotFilled = false;
		boolean rightSlotFilled = false;
		// Page p covers indices 6p-6 to 6p-1; for page 2 that is 6 to 11, giving rows for x = 6, 8
		// and 10, each showing friends x and x+1.
		int last = curr_page * 6 - 1;
		int begin = last - 5;
		// 遍历 根据页数创建list的长度；
		for (int x = begin; x <= last; x = x + 2) {
			FriendListData listData = fl;
			// 将自定义的item布局文件friend_detail_item转换成view对象
			View view = LayoutInflater.from(getContext()).inflate(
					R.layout.friend_detail_item, null);

			// A slot whose index is past the end of the list has its head and info views hidden
			// instead of filled.
			if (x <= listData.getSimpleFriendInfos().length - 1) {
				// Declared final so the click listeners below can read the nickname shown in this
				// row.
				final TextView name = (TextView) view
						.findViewById(R.id.good_friend_name);
				ImageView head = (ImageView) view
						.findViewById(R.id.good_friend_head);
				name.setText(listData.getSimpleFriendInfos()[x].getNickName());
				Bitmap bitmap = headImage.getData(listData
						.getSimpleFriendInfos()[x].getHead_id());
				head.setImageBitmap(bitmap);
				// 创建一个按钮监听，点击打开界面
				view.findViewById(R.id.good_friend_head).setOnClickListener(
						new OnClickListener() {
							public void onClick(View arg0) {
								// Head and info both send message 407 with the shown nickname,
								// using the check-waiting send with 10403.
								GameMain.getInstance()
										.sendMsgToServerCheckWaiting(
												ProtocolDefine.makeProtocolMsg(
														407,
														name.getText().toString(),
														true), 10403);
							}
						});
				view.findViewById(R.id.good_friend_info).setOnClickListener(
						new OnClickListener() {
							public void onClick(View arg0) {
								GameMain.getInstance()
										.sendMsgToServerCheckWaiting(
												ProtocolDefine.makeProtocolMsg(
														407,
														name.getText().toString(),
														true), 10403);
							}
						});
				leftSlotFilled = true;
			} else {
				view.findViewById(R.id.good_friend_head).setVisibility(
						View.GONE);
				view.findViewById(R.id.good_friend_info).setVisibility(
						View.GONE);
			}
			// The right slot follows the same rules for index x+1.
			if (x + 1 <= listData.getSimpleFriendInfos().length - 1) {
				final TextView name2 = (TextView) view
						.findViewById(R.id.good_friend_name_2);
				ImageView head_2 = (ImageView) view
						.findViewById(R.id.good_friend_head_2);

				name2.setText(listData.getSimpleFriendInfos()[x + 1]
						.getNickName());
				Bitmap bitmap = headImage.getData(listData
						.getSimpleFriendInfos()[x + 1].getHead_id());
				head_2.setImageBitmap(bitmap);
				// 创建一个按钮监听，点击打开界面
				view.findViewById(R.id.good_friend_head_2).setOnClickListener(
						new OnClickListener() {
							public void onClick(View arg0) {
								GameMain.getInstance()
										.sendMsgToServerCheckWaiting(
												ProtocolDefine.makeProtocolMsg(
														407,
														name2.getText().toString(),
														true), 10403);
							}
						});
				view.findViewById(R.id.good_friend_info_2).setOnClickListener(
						new OnClickListener() {
							public void onClick(View arg0) {
								GameMain.getInstance()
										.sendMsgToServerCheckWaiting(
												ProtocolDefine.makeProtocolMsg(
														407,
														name2.getText().toString(),
														true), 10403);
							}
						});
				rightSlotFilled = true;
			} else {
				view.findViewById(R.id.good_friend_head_2).setVisibility(
						View.GONE);
				view.findViewById(R.id.good_friend_info_2).setVisibility(
						View.GONE);
			}
			if (leftSlotFilled || rightSlotFilled)
				ll.addView(view);
		}

	}

	/**
	 * The controller supplies the close, apply and add listeners; each is attached to the widget
	 * found by id at call time.
	 */
	@Override
	public void setCloseOnClickListener(OnClickListener onClickListener) {
		findViewById(R.id.good_friends_close).setOnClickListener(
				onClickListener);
	}

	@Override
	public void setApplyOnClickListener(OnClickListener onClickListener) {
		findViewById(R.id.apply_good_friend).setOnClickListener(onClickListener);
	}

	@Override
	public void setAddOnClickListener(OnClickListener onClickListener) {
		findViewById(R.id.add_good_friend).setOnClickListener(onClickListener);
	}

	@Override
	public boolean isOpened() {
		return false;
	}

	@Override
	public void setOpened(boolean isOpened) {

	}

	@Override
	public boolean isALLOpened() {

		return isALLOpened;
	}

	@Override
	public void setALLOpened(boolean isOpened) {

		isALLOpened = isOpened;

	}

}

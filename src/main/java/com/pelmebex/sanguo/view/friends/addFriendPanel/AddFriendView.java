/*
 * The add-friend panel view, inflated from add_friend_panel. onFinishInflate finds the name field,
 * the title and the tip, and attaches an AddFriendController. setMode writes into title and spe,
 * so it must be called after inflation, as both creators do. Mode 1 swaps in blacklist wording;
 * other modes keep the layout's own text.
 */
package com.pelmebex.sanguo.view.friends.addFriendPanel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.view.GameViewBase;

public class AddFriendView extends GameViewBase<IAddFriendView> implements
		IAddFriendView {
	/**
	 * These fields stay null until onFinishInflate has run.
	 */
	private EditText friendName = null;
	private TextView title = null;
	private TextView spe = null;
	/**
	 * The default 0 means a friend application; the controller reads this value through getMode to
	 * choose the request.
	 */
	private int mode = 0;

	public AddFriendView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public AddFriendView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AddFriendView(Context context) {
		super(context);

	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		friendName = (EditText) findViewById(R.id.enter_friend_name);
		title = (TextView) findViewById(R.id.enter_friend_name_title);	
		spe = (TextView) findViewById(R.id.enter_friend_tip);

		// The controller is created only after the child views are found, because its listeners
		// read the name field.
		setController(new AddFriendController(this));
	}
	
	public void setMode(int mode)
	{
		this.mode = mode;	
		if(this.mode == 1)
		{
			title.setText("请输入您想要加入黑名单的玩家名字");
			spe.setText("（您将不再接收黑名单中玩家的任何聊天及邮件信息）" +
					"\n（您也可以直接在聊天窗口点击玩家名字进行屏蔽操作）"
					);
		}
	}

	@Override
	public void setCloseOnClickListener(View.OnClickListener listener) {
		findViewById(R.id.good_friends_close).setOnClickListener(listener);
	}

	@Override
	public void setOkOnClickListener(View.OnClickListener listener) {
		findViewById(R.id.ok_to_add).setOnClickListener(listener);
	}

	/**
	 * Both checks return false unconditionally.
	 */
	@Override
	public boolean isFullFriends() {
		return false;
	}

	@Override
	public boolean isExist() {
		return false;
	}

	@Override
	public String getEnterName() {
		// Trims surrounding spaces, so "  Liu " becomes "Liu" before the empty and own-name
		// checks.
		return friendName.getText().toString().trim();
	}

	@Override
	public int getMode() {
		return mode;
	}

}

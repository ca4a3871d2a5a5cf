/*
 * Shows the player's customer-service questions as a paged list, with a detail panel for the
 * selected entry and a one-to-five rating picker for replied questions. After inflation it wires
 * the views, loads page 1 with setListInfo and shows entry 0. Each page is parsed into
 * QuestionListModel objects; they are appended to questionList and added as rows tagged "index_N",
 * which row clicks turn back into a list index for showQuestionInfo. showQuestionInfo fills the
 * panel, reports replied questions as read, and sets up the rating area through showScore. The
 * commit button sends choiceIndex for currentQuestionId. Each HTTP result is read right after
 * GetWeb returns.
 */
package com.pelmebex.sanguo.view.question.list;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.common.FaceText;
import com.pelmebex.sanguo.common.GetHttp;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.config.ServerInfo;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.view.chat.ChatViewController;
import com.pelmebex.sanguo.view.common.ToastMgr;
import com.pelmebex.sanguo.view.general.tab.GeneralTabViewBase;

import java.util.ArrayList;

public class QuestionListView extends GeneralTabViewBase<IQuestionListView> implements IQuestionListView
{
	private LinearLayout questionLV = null;
	private FaceText questionInfoTV = null;
	private FaceText replyTV = null;
	private TextView questionTimeTV = null;
	private TextView replyTimeTV = null;
	private ImageView lastChoice = null;
	private ImageView ivChoice1 = null;
	private ImageView ivChoice2 = null;
	private ImageView ivChoice3 = null;
	private ImageView ivChoice4 = null;
	private ImageView ivChoice5 = null;
	private Button btnCommit = null;
	private LinearLayout playerEvaluate = null;
	private TextView playerEvaluateTip = null;
	private TextView playerEvaluateScore = null;
	private LinearLayout questionAreaLL = null;
	private int playerId = 0;
	/**
	 * The score sent by the commit button; it starts at 5 to match ivChoice5, which is checked at
	 * startup, and is replaced by the numeric tag of whichever choice image is clicked.
	 */
	private int choiceIndex = 5;
	/**
	 * Id of the question in the detail panel, used in the score URL; it stays 0 until
	 * showQuestionInfo finds an entry.
	 */
	private int currentQuestionId = 0;

	/**
	 * Grows across pages and is never cleared, so a row tagged "index_N" always refers to element
	 * N.
	 */
	ArrayList<QuestionListModel> questionList = new ArrayList<QuestionListModel>();
	/**
	 * Entry currently shown; a successful commit stores the temp score on it.
	 */
	private QuestionListModel questionListModel = null;
	/**
	 * Row currently highlighted; the click handler in getView resets its background before
	 * highlighting the new row.
	 */
	RelativeLayout lastItem = null;
	
	//当前页数
	int PageNum = 1;
	//总页数
	int TotalPage = 1;
	
	public QuestionListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	public void onFinishInflate()
	{
		super.onFinishInflate();
		playerId = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getPlayerId();
		questionLV = (LinearLayout) this.findViewById(R.id.curstomer_lvQuestionList);
		questionInfoTV = (FaceText) this.findViewById(R.id.curstomer_tvSQuestionInfo);
		questionAreaLL = (LinearLayout) this.findViewById(R.id.curstomer_llQuestionArea);
		replyTV = (FaceText) this.findViewById(R.id.curstomer_tvReply);
		replyTV.setLinkTextColor(Color.parseColor("#ffc825"));
		questionTimeTV = (TextView) this.findViewById(R.id.curstomer_tvQuestionTime);
		replyTimeTV = (TextView) this.findViewById(R.id.curstomer_tvReplyTime);
		ClickListener listener = new ClickListener();
		ivChoice1 = (ImageView) findViewById(R.id.iv_choice1);
		ivChoice2 = (ImageView) findViewById(R.id.iv_choice2);
		ivChoice3 = (ImageView) findViewById(R.id.iv_choice3);
		ivChoice4 = (ImageView) findViewById(R.id.iv_choice4);
		ivChoice5 = (ImageView) findViewById(R.id.iv_choice5);
		// Checked at start so the picture agrees with choiceIndex 5 and lastChoice.
		ivChoice5.setBackgroundResource(R.drawable.radio_checked);
		playerEvaluate = (LinearLayout) findViewById(R.id.player_llEvaluate);
		playerEvaluateTip = (TextView) findViewById(R.id.player_tvEvaluateTip);
		playerEvaluateScore = (TextView) findViewById(R.id.player_tvEvaluateScore);
		lastChoice = ivChoice5;
		ivChoice1.setOnClickListener(listener);
		ivChoice2.setOnClickListener(listener);
		ivChoice3.setOnClickListener(listener);
		ivChoice4.setOnClickListener(listener);
		ivChoice5.setOnClickListener(listener);
		btnCommit = (Button) findViewById(R.id.btn_commit);
		btnCommit.setOnClickListener(new OnClickListener()
		{

			
			@Override
			public void onClick(View arg0)
			{
				// Builds customUrl + "question/score/{id}/{choice}"; for example, question 42
				// rated 5 gives ".../question/score/42/5".
				String url = ServerInfo.setting.customUrl+"question/score/"+currentQuestionId+"/"+choiceIndex;
				GetHttp get = null;
				try
				{
					get = new GetHttp(url, 5000);
					get.GetWeb();
				}
				catch (Exception e)
				{
					e.printStackTrace();
					ToastMgr.getInstance().showToast("提交失败，请退出重试");
					// Returning here keeps a null or failed request from reaching the state check.
					return;
				}
				if(get.getState() == 200)
				{
					// The body must be an integer or parseInt throws. 0 means accepted, 1 means a
					// server error or unknown question, and 2 means already scored; any other code
					// shows nothing.
					int result = Integer.parseInt(get.getResult());
					if (result == 0)
					{
						ToastMgr.getInstance().showToast("提交成功，感谢您的关注");

						// The score is shown as given and cached on the model, so reopening this
						// entry takes the tempQuestionScore branch in showQuestionInfo.
						showScore(choiceIndex, true, true);
						questionListModel.setTempQuestionScore(choiceIndex);
					}
					else if (result == 1)
					{
						ToastMgr.getInstance().showToast("系统内部错误或者问题不存在");
					}
					else if (result == 2)
					{
						ToastMgr.getInstance().showToast("此问题已评分");
					}
				}
				else
				{
					ToastMgr.getInstance().showToast("提交失败，请检查网络");
				}
			}
		});
		// Page 1 must be loaded first so that index 0 exists; if the list is still empty,
		// showQuestionInfo(0) does nothing.
		setListInfo(1);
		showQuestionInfo(0);
	}

	private void showQuestionInfo(int index)
	{
		
		// An index beyond the loaded entries leaves the panel unchanged.
		if(index < questionList.size())
		{
			
			QuestionListModel item = questionList.get(index);
			questionListModel = item;
			if(item != null)
			{
				currentQuestionId = item.getQuestionId();
				questionAreaLL.setVisibility(View.VISIBLE);
				// The type label and content go into one colored HTML line and are run through the
				// sensitive-word filter before display.
				String str = String.format("<font color=\"#fdab59\">[%1$s]：</font>%2$s",
						item.getQuestionTypeName(),
						item.getQuestionContent());
		        str = ChatViewController.filterSensitiveWords(str);
		        questionInfoTV.setFaceText(str);
		        // A state of 1 or more counts as replied, matching getView, which shows "not
		        // replied" only for 0.
		        if(item.getQuestionState() >= 1)
		        {

					// Reports status 2 to the server once per entry. If the request fails, the
					// temp state stays unset, so the next selection tries again. The catch does
					// not return, which is why get is checked for null below.
					if(item.getTempQuestionState() != 2)
					{
						String url = ServerInfo.setting.customUrl+"question/status/"+currentQuestionId+"/"+2;
						GetHttp get = null;
						try
						{
							get = new GetHttp(url, 5000);
							get.GetWeb();
						}
						catch (Exception e)
						{
							e.printStackTrace();
							ToastMgr.getInstance().showToast("提交失败，请退出重试");
						}
						if(get != null && get.getState() == 200)
						{
							int result = Integer.parseInt(get.getResult());
							if (result == 0)
							{
								item.setTempQuestionState(2);
							}
						}
					}
					str = String.format("<font color=\"#fdab59\">[客服MM]：</font>%s",item.getReplyContent());
					str = ChatViewController.filterSensitiveWords(str);
			        replyTV.setFaceText(str);
			        playerEvaluateTip.setVisibility(View.VISIBLE);
			        // A score parsed from the server wins. The times are set before this early
			        // return because the shared lines at the end are skipped.
			        if(item.getQuestionScore() > 0)
			        {
			        	showScore(item.getQuestionScore(), true, true);

				        questionTimeTV.setText(item.getQuestionTime());
				        replyTimeTV.setText(item.getReplyTime());

			        	return;
			        }
			        else if(item.getTempQuestionScore() > 0)
			        {
			        	showScore(item.getTempQuestionScore(), true, true);
			        }
			        else
			        {
			        	// Replied but not yet rated, so the rating picker is offered.
			        	showScore(0, true, false);
			        }
		        }
		        else
		        {
		        	// Not yet replied: the whole rating area is hidden.
		        	str = "<font color=\"#fdab59\">[客服MM]：</font>请耐心等待客服的回复";
			        replyTV.setFaceText(str);
			        showScore(0, false, false);
		        }
				questionTimeTV.setText(item.getQuestionTime());
		        replyTimeTV.setText(item.getReplyTime());
			}
		}
	}

	/**
	 * With isShow false, all three rating views become INVISIBLE, which keeps their layout space.
	 * Otherwise isEvaluate picks between showing the given score (e.g. 4 gives "您的评分：4分") with the
	 * picker hidden, or the invitation text with the picker shown. The tip's visibility is set by
	 * the caller beforehand.
	 */
	private void showScore(int score, boolean isShow, boolean isEvaluate)
	{
		if(isShow)
		{
			if(isEvaluate)
			{
				playerEvaluateTip.setText("【您已对本条客服回复评分】");
				playerEvaluateScore.setVisibility(View.VISIBLE);
				playerEvaluateScore.setText(String.format("您的评分：%d分", score));
				playerEvaluate.setVisibility(View.GONE);
			}
			else
			{
				playerEvaluateTip.setText("【为提升服务质量,诚挚邀请您对本次服务评价,谢谢!】");
				playerEvaluateScore.setVisibility(View.GONE);
				playerEvaluate.setVisibility(View.VISIBLE);
			}
		}
		else
		{
			playerEvaluateTip.setVisibility(View.INVISIBLE);
			playerEvaluate.setVisibility(View.INVISIBLE);
			playerEvaluateScore.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Requests list/{serverId}/{userId}/{pageNum} and appends that page to the list and layout.
	 */
	public void setListInfo(final int pageNum){
		String url = ServerInfo.setting.customUrl+"question/list/"
					+ServerInfo.connectedServerInfo.getId()+"/"
					+ServerInfo.loginInfo.getUserId()+"/"+pageNum;
			GetHttp get = null;
			try
			{
				get = new GetHttp(url, 5000);
				get.GetWeb();
			}
			catch (Exception e)
			{
				e.printStackTrace();
				ToastMgr.getInstance().showToast("网络连接错误");
				return;
			}
			if(get.getState() == 200)
			{
				String httpResult = get.getResult();
				// Escaped backslashes become '*' before parsing; other escapes are kept.
				httpResult = httpResult.replaceAll("\\\\\\\\", "*");
				QuestionListModel[] qList = null;
			
				
				qList = AssetsFileLoader.getInstance().getGson().fromJson(httpResult, QuestionListModel[].class);
				
				// At least two elements are needed, the paging entry plus one question; a reply
				// with only the paging entry changes nothing.
				if(qList!= null && qList.length >= 2){
					
					PageNum = qList[0].getPageNum();
					TotalPage = qList[0].getTotalPage();
					// On later pages the last child is the "more" button added below, so it is
					// dropped before the new rows and re-added only if pages remain.
					if (questionLV.getChildCount()>0)
					{
						questionLV.removeViewAt(questionLV.getChildCount()-1);
					}
					// Starts at 1 because element 0 carries only the paging numbers.
					for(int i=1;i<qList.length; i++){
						questionList.add(qList[i]);
						// questionList.size()-1 is the index the entry was just given, so the row
						// tag matches the list position.
						questionLV.addView(getView(qList[i], questionList.size()-1));
						TextView txtView = new TextView(this.getContext());
						// Spacer height is 10 px by default, dip2px(6) in high-definition mode, or
						// dip2px(3) when Common.getTypes() is 1.
						RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(0,10);
						if (ClientConfig.isHighDefinitionMode())
						{
							layoutParams = new RelativeLayout.LayoutParams(0,ClientConfig.dip2px(6));
						}else if (Common.getTypes() == 1)
						{
							layoutParams = new RelativeLayout.LayoutParams(0,ClientConfig.dip2px(3));
						}
						txtView.setLayoutParams(layoutParams);
						questionLV.addView(txtView);
					}
					// For example, page 1 of 3 adds the button, while page 3 of 3 adds none.
					if (PageNum < TotalPage)
					{
						Button btnNextNum = new Button(this.getContext());
						btnNextNum.setText("点击查看更多...");
						btnNextNum.setTextColor(Color.WHITE);
						btnNextNum.setBackgroundResource(R.drawable.none);
						btnNextNum.setHeight(80);
						btnNextNum.setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View v)
							{
								Button btn = (Button)v;
								btn.setText("数据加载中...");
								// Loads the next page; that call removes this button from the
								// layout, and the text is restored once the call returns.
								setListInfo(PageNum+1);
								btn.setText("点击查看更多...");
							}
						});
						questionLV.addView(btnNextNum);
					}
				}
			}
			else
			{
				ToastMgr.getInstance().showToast("网络连接错误");
			}
	}
	
	/**
	 * Inflates one list row, marks it replied or not replied, and tags it "index_"+position so the
	 * click handler can recover the list index.
	 */
	private View getView(QuestionListModel inModel, int posotion)
	{
	
		QuestionListModel model = inModel;
		LayoutInflater myInflater = LayoutInflater.from(this.getContext());
		View convertView = myInflater.inflate(R.layout.question_list_item, null);
		TextView questionTV = (TextView)convertView.findViewById(R.id.question_tvItemInfo);
		TextView isReply = (TextView)convertView.findViewById(R.id.question_tvItemIsReply);
		if(model.getQuestionState() == 0)
		{
			isReply.setText("〖未回复〗");
			isReply.setTextColor(this.getContext().getResources().getColor(R.drawable.green));
		}
		else
		{
			isReply.setText("【已回复】");
			isReply.setTextColor(this.getContext().getResources().getColor(R.drawable.yellow));
		}
		questionTV.setText(ChatViewController.filterSensitiveWords(model.getQuestionContent()));
		convertView.setTag("index_"+posotion);
		// Only the first row of the first page starts highlighted, which matches
		// showQuestionInfo(0) at startup.
		if(lastItem == null && posotion == 0)
		{
			lastItem = (RelativeLayout) convertView;
			lastItem.setBackgroundResource(R.drawable.btn_1_down);
		}
		
		convertView.setOnClickListener(new OnClickListener()
		{
		
			@Override
			public void onClick(View v)
			{
				if(lastItem != null )
				{
					lastItem.setBackgroundResource(R.drawable.btn_1);
				}
				lastItem = (RelativeLayout) v;
				lastItem.setBackgroundResource(R.drawable.btn_1_down);
				// Parses the tag back into an index; for example, "index_3" gives 3.
				showQuestionInfo(Integer.valueOf(lastItem.getTag().toString().split("_")[1]));
			}
		});
		return convertView;
	}


	

	/**
	 * Radio-style handler for the five choice images: it unchecks the previous one and stores the
	 * clicked image's tag, which must be an integer, as choiceIndex.
	 */
	class ClickListener implements OnClickListener
	{

		@Override
		public void onClick(View v)
		{
			lastChoice.setBackgroundResource(R.drawable.radio_checknull);
			lastChoice = (ImageView) v;
			choiceIndex = Integer.parseInt(v.getTag().toString());
			v.setBackgroundResource(R.drawable.radio_checked);

		}
		
	}

}

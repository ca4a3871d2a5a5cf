/*
 * Shows a customer-service question form and posts it to the server. On inflate it binds the
 * widgets, fills the working-hours label, selects the bug category, wires the submit button and
 * attaches a controller. The radio group keeps typeOption in step with the checked category.
 * Submit normalizes the text, accepts 1 to 140 characters, and builds a
 * "network|model|width*height" string. It then posts the fields through GetHttp inside the click
 * handler itself and turns the reply code into a toast.
 */
package com.pelmebex.sanguo.view.question.post;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.Config;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.common.GetHttp;
import com.pelmebex.sanguo.common.PhoneNetworkInfo;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.config.ServerInfo;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.view.common.ToastMgr;
import com.pelmebex.sanguo.view.general.tab.GeneralTabViewBase;

import java.net.HttpURLConnection;

/**
 * 问题提交客服
 */
public class QuestionPostView extends GeneralTabViewBase<IQuestionPostView> implements IQuestionPostView{

	private RadioGroup radioGroup = null;
	
	private RadioButton bugRB = null;
	private RadioButton complaintsRB = null;
	private RadioButton suggestRB = null;
	private RadioButton otherRB = null;
	private Button submitBT = null;
	private EditText questionET = null;
	private TextView goOffWebTV = null;
	private TextView question_worktime = null;
	
	/**
	 * Category code sent as "type": 0 bug, 1 complaint, 2 suggestion, 3 other. It starts at 0 to
	 * match bugRB, which onFinishInflate checks.
	 */
	int typeOption = 0;

	public QuestionPostView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onFinishInflate()
	{
		super.onFinishInflate();

		radioGroup = (RadioGroup)findViewById(R.id.curstomer_rgTypeOption);
		
		bugRB = (RadioButton)findViewById(R.id.curstomer_rbBUG);
		complaintsRB = (RadioButton)findViewById(R.id.curstomer_rbComplaints);
		suggestRB = (RadioButton)findViewById(R.id.curstomer_rbSuggest);
		otherRB = (RadioButton)findViewById(R.id.curstomer_rbOther);
		submitBT = (Button)findViewById(R.id.curstomer_btSubmit);
		if(ClientConfig.isOver1920X1080()){
			Common.setCompoundDrawables(bugRB);
			Common.setCompoundDrawables(complaintsRB);
			Common.setCompoundDrawables(suggestRB);
			Common.setCompoundDrawables(otherRB);
		}
		questionET = (EditText)findViewById(R.id.curstomer_etQuestionInfo);
		goOffWebTV = (TextView)findViewById(R.id.question_tvGo_official_website);
		question_worktime = (TextView)findViewById(R.id.question_worktime);
		String time = Config.instance().WorkingHours;
		// The configured hours are shown unless they are empty or the literal text "null";
		// otherwise the built-in default text is used.
		if(!"".equals(time) && !time.equals("null"))
			question_worktime.setText("" + Config.instance().WorkingHours);
		else
			question_worktime.setText("客服工作时间：8：00-01：00（周一到周日）");
		
		// This is checked before setRadioButton registers its listener, so no change event fires
		// here and typeOption keeps its initial 0, which already means bug.
		bugRB.setChecked(true);
		setRadioButton();
		submitBT.setOnClickListener(new OnClickListener() {
			
			public void onClick(View view) {
				GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getPlayerId();
				
				// Each getQuestionInfo call re-reads and normalizes the box, so length is measured
				// after trimming. For example, "  \n " becomes "" and is rejected as empty.
				if(getQuestionInfo().length() < 1){
					ToastMgr.getInstance().showToast("内容不能为空！");
					return;
				}
				
				// String.length counts UTF-16 chars, so the 140 limit is in chars, not bytes.
				if(getQuestionInfo().length() > 140){
					ToastMgr.getInstance().showToast("字数超限,不能超过140个字！");
					return;
				}

				//获取手机信息
				//格式：网络类型|手机型号|分辨率(宽度*高度)
				//示例 ：3G_WiFi|HUAWEI P1|480*800
				String network = 
						PhoneNetworkInfo.getNetWorkTypeName(GameMain.getInstance().getActivity());//网络类型
				String model = Common.getCellphoneModel();//手机型号
				String pix = Common.getPixels()[0] + "*" + Common.getPixels()[1];
				String phoneInfo = network + "|" + model + "|" + pix;
				
				Log.i("QuestionPostView", "phoneInfo:"+phoneInfo);

				// The server id is appended as a path segment; with id 12 the URL ends in
				// "question/post/12".
				String url = ServerInfo.setting.customUrl + "question/post/" 
						+ ServerInfo.connectedServerInfo.getId();
				// Declared outside the try so the result can be read after the post; any exception
				// shows the network-failure toast and returns.
				GetHttp getHttp;
				try {
					getHttp = new GetHttp(url, 5000);
					getHttp.addParams("question", getQuestionInfo());
					getHttp.addParams("type", typeOption+"");
					getHttp.addParams("userid", ServerInfo.loginInfo.getUserId() + "");
					getHttp.addParams("qd", Config.instance().QD_Code);//渠道
					
					getHttp.addParams("vip", String.valueOf(GameModel.getInstance()
							.getModelDataRoot().getPlayerInfoData().getVipLevel()));//vip等级
					getHttp.addParams("nag", phoneInfo);
					getHttp.PostWeb();// 发送数据给服务器
				} catch (Exception e) {
					e.printStackTrace();
					ToastMgr.getInstance().showToast("提交失败,请检查网络连接！");
					return;
				}
				
				// This is reached only if the post threw nothing. A non-200 status gets the
				// network toast. On 200 the body is matched against "0", "3" and "4", and any
				// other body gets the generic failure toast; only "0" clears the box.
				int getState = getHttp.getState();
				if(getState == HttpURLConnection.HTTP_OK){
					String result = getHttp.getResult();
					if(result.equals("0")){//提交成功
						ToastMgr.getInstance().showToast("提交成功");
						questionET.setText("");
					}else if(result.equals("3")){//同一用户一天之内不允许超过X次提交
						ToastMgr.getInstance().showToast("每天最多只能提交10次问题！");
					}else if(result.equals("4")){//同一用户两个提交时间间隔不能小于Y分钟
						ToastMgr.getInstance().showToast("提问间隔不能小于1分钟，请稍候");
					}else{
						ToastMgr.getInstance().showToast("提交失败,请稍后再试！");
					}
					
				}else{
					ToastMgr.getInstance().showToast("提交失败,请检查网络连接！");
				}
			}
		});
		
		setController(new QuestionPostViewController(this));
	}
	
    /**
     * Maps the checked button id to typeOption. An id outside the four buttons leaves the previous
     * value unchanged.
     */
    public void setRadioButton(){
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
             
			public void onCheckedChanged(RadioGroup group, int checkedId) {
                if(checkedId == bugRB.getId()){
               	 	typeOption = 0;
                }else if(checkedId == complaintsRB.getId()){
               	 	typeOption = 1;
                }else if(checkedId == suggestRB.getId()){
               	 	typeOption = 2;
                }else if(checkedId == otherRB.getId()){
               	 	typeOption = 3;
                }
            }
        });
    }
        
    /**
     * Each run of CR/LF becomes one space, every backslash becomes '*', and then the ends are
     * trimmed. For example, "a\r\n\\b " becomes "a *b".
     */
    public String getQuestionInfo(){
    	String questionInfo = questionET.getText().toString();
    	questionInfo = questionInfo.replaceAll("[\\n\\r]+"," ");
    	questionInfo = questionInfo.replaceAll("\\\\", "*");
    	questionInfo = questionInfo.trim();
    	Log.i("getQuestionInfo", "questionInfo=" + questionInfo);
    	return questionInfo;
    }

	/**
	 * The controller calls this once the view is attached, to hook up the website link.
	 */
	public void setGoOffWebClick(OnClickListener l) {
		goOffWebTV.setOnClickListener(l);
	}
}

/*
 * Opens guide_gen_anim as a popup GenAnimView for two messages. -1703 starts the guide animation
 * chosen by the Integer msg.obj. -4732 starts the horse guide. Each handler inflates a new view
 * and sets it as the popup before calling into it.
 */
package com.pelmebex.sanguo.view.guide.genAnim;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;

public class GenAnimViewCreator implements IBindable
{
	@BindToMessage(-1703)
	public void guide_genanim(Message msg)
	{
		GenAnimView v = (GenAnimView)GameMain.getInstance().getActivity().getLayoutInflater()
				.inflate(R.layout.guide_gen_anim, null);
		GameMain.getInstance().getGameStage().setPopupWindow(v, true);
		// msg.obj must be an Integer, since it is unboxed.
		v.showGuideAnim((Integer)msg.obj);
	}	
	@BindToMessage(-4732)
	public void receive_BEGIN_HORST_ANIM_GUIDE(Message msg)
	{
		GenAnimView v = (GenAnimView)GameMain.getInstance().getActivity().getLayoutInflater()
				.inflate(R.layout.guide_gen_anim, null);
		GameMain.getInstance().getGameStage().setPopupWindow(v, true);
		// The horse id is only logged, because showHorseGuide takes no arguments.
		int horseId=msg.arg1;
		int horseLevel=msg.arg2;
		Log.i("GenAnimViewCreator","horseId="+horseId);
		v.showHorseGuide();
	}	

	@Override
	public boolean isBindValid() {
		return true;
	}
	
}

/*
 * Contract of the gem merge page: a gem list with selection, a count changed by sub and plus
 * buttons or typed into an editor, a merge button, and a merge animation that reports its end
 * through GemSplitCallBack.
 */
package com.pelmebex.sanguo.view.gem;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface IGemMergeView extends IGameViewBase {
	void updateGems();
	void setGemOnClickListener(AdapterView.OnItemClickListener onItemClickListener);
	void selected(int position);
	void setMergeButtonOnClickListener(View.OnClickListener cliclListener);
	void setSubButtonOnClickListener(View.OnClickListener clickListener);
	void setPlusButtonOnClickListener(View.OnClickListener clickListener);
	void sub();
	void plus();
	int getSelectedGemId();
	int getNumbers();
	void setNumberOnEditorActionListener(TextView.OnEditorActionListener actionListener);
	void updateNumber(int num);
	void playMergeAnim(int gemNumber,int gemLevel,GemSplitCallBack callBack);
}

/*
 * Declares the recommend view. update fills it from RecommendModelData, and three reward setters
 * each take a RecommendReward, with a matching gift button listener for each. Two getters return
 * the bind code and the recommend code, and empty clears the view.
 */
package com.pelmebex.sanguo.view.quest.recommend;

import android.view.View.OnClickListener;
import com.pelmebex.sanguo.model.quest.RecommendModelData;
import com.pelmebex.sanguo.model.quest.RecommendReward;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface IRecommendView extends IGameViewBase {
	void update(RecommendModelData datas);
	void updateReward41(RecommendReward reward);
	void updateReward61(RecommendReward reward);
	void updateReward81(RecommendReward reward);
	String getBindCode();
	void setBindButtonOnClickListener(OnClickListener l);
	void setRecommendCodeOnClickListener(OnClickListener l);
	String getRecommendCode();
	void setGift41ButtonOnClickListener(OnClickListener l);
	void setGift61ButtonOnClickListener(OnClickListener l);
	void setGift81ButtonOnClickListener(OnClickListener l);
	void empty();
}

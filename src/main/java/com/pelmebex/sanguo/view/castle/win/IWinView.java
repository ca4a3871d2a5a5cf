/*
 * View contract that receives its content as one JSON object.
 */
package com.pelmebex.sanguo.view.castle.win;

import com.pelmebex.sanguo.view.IGameViewBase;
import org.json.JSONObject;

public interface IWinView extends IGameViewBase {
	void setData(JSONObject data);
}

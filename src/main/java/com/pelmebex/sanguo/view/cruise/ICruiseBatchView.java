/*
 * Declares one setup taking a list of batch events, a general id and that general's item index.
 */
package com.pelmebex.sanguo.view.cruise;

import com.pelmebex.sanguo.view.IGameViewBase;
import java.util.ArrayList;

/**
 * Declares the cruise view: the last event text, setup from event type, remaining time, two costs
 * and a JSONArray of events, a reputation refresh, and opening the batch view.
 */
public interface ICruiseBatchView extends IGameViewBase {
	void initUi(ArrayList<BatchEventItem> batchEventList, int generalId, int generalItemIndex);
}

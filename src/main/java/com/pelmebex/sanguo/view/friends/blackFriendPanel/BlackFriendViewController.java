/*
 * Keeps the blocked-player view in step with server replies. An inner IBindable has handlers for
 * message ids 18301, 18302 and 18303, bound through BindManager on attach and all removed on
 * detach. Each reply arrives as a JSONArray whose first element is a result code, and a reply is
 * acted on only when that code is 0. The list reply replaces the shared TriggerType.black_plays
 * without redrawing. Block and unblock replies make the view reload through upData(1) or
 * upData(2).
 */
package com.pelmebex.sanguo.view.friends.blackFriendPanel;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.newbieGuide.TriggerType;

import org.json.JSONArray;

public class BlackFriendViewController extends GameViewControllerBase<IBlackFriend> {
    private BindProcessor _BindProcessor = new BindProcessor();
    private BindManager _BindManager = new BindManager(_BindProcessor);

    public BlackFriendViewController(IBlackFriend view) {
        super(view);
    }
    @Override
    public void onViewFirstAttachedToWindow() {
        super.onViewFirstAttachedToWindow();
    }

    @Override
    public void onViewAttachedToWindow() {
        super.onViewAttachedToWindow();
           // Binding on each attach is paired with unbindAll in onViewDetachedFromWindow.
           _BindManager.bindIBindableToData(_BindProcessor);
           _BindManager.bindIBindableToMessage(_BindProcessor);
    }

    @Override
    public void onViewDetachedFromWindow() {
        super.onViewDetachedFromWindow();
        _BindManager.unbindAll();
    }
    private class BindProcessor implements IBindable {
        @Override
        public boolean isBindValid() {
            return true;
        }
         @BindToMessage(18301)
          public void receive_black_list_update_resp(Message msg) {
            JSONArray ja = (JSONArray) msg.obj;
            int serverResult = ja.optInt(0);
            if (serverResult == 0) {
                // Element 1 holds the names as a JSON array, which the shared Gson turns into a
                // String array. The view picks it up on its next reload.
                JSONArray subAr = ja.optJSONArray(1);
                  TriggerType.black_plays = GameModel.getGson().fromJson(subAr.toString(),String[].class);
             }
         }
           // 屏蔽玩家响应
           @BindToMessage(18302)
           public void receive_player_block_resp(Message msg) {
               JSONArray ja = (JSONArray) msg.obj;
               int serverResult = ja.optInt(0);
               if (serverResult == 0) {
                     // Passing 1 selects upData's path that jumps to the last page.
                     getViewInterface().upData(1);
               }
           }
            //解除屏蔽玩家响应
           @BindToMessage(18303)
           public void receive_player_unblock_resp(Message msg) {
               JSONArray ja = (JSONArray) msg.obj;
               int serverResult = ja.optInt(0);
               if (serverResult == 0) {
                        // Passing 2 selects upData's path that keeps the current page, stepping
                        // back one page only when the unblock emptied it.
                        getViewInterface().upData(2);
               }
           }
    }
}

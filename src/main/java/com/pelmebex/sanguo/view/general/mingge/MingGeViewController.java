/*
 * Connects MingGeView to message traffic. onViewAttachedToWindow binds a BindProcessor to data and
 * to messages, and onViewDetachedFromWindow drops it with unbindAll. Messages -313 and -315 both
 * rebuild the general list through the view interface; -313 also changes the selected general
 * first.
 */
package com.pelmebex.sanguo.view.general.mingge;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.view.GameViewControllerBase;

public class MingGeViewController extends GameViewControllerBase<IMingGeView>
{

   public static final String TAG = "MingGeViewController";

   /**
    * _bindManager is built around this processor, so the processor must be created first.
    */
   private BindProcessor _bindProcessor = new BindProcessor();
   private BindManager _bindManager = new BindManager(_bindProcessor);

   public MingGeViewController(IMingGeView viewInterface)
   {
      super(viewInterface);
   }

   public void onViewAttachedToWindow()
   {
      super.onViewAttachedToWindow();
      
      _bindManager.bindIBindableToData(_bindProcessor);
      _bindManager.bindIBindableToMessage(_bindProcessor);
   }
   
   public void onViewDetachedFromWindow()
   {
      super.onViewDetachedFromWindow();
      _bindManager.unbindAll();
   }
   
   public class BindProcessor implements IBindable
   {

      /**
       * Always true, so the binding lasts until unbindAll runs on detach.
       */
      public boolean isBindValid()
      {
         // if return false, the component will be unbind
         return true;
      }
      
      @BindToMessage(-313)
      public void RECEIVE_MINGGE_SELECT_GEN(Message msg)
      {
         if(Log.enable) Log.e(TAG, "RECEIVE_MINGGE_SELECT_GEN");
         // arg1 carries the general's raw id; 0 selects the first general in the list.
         int id = msg.arg1;
         getViewInterface().setSelectGenId(id);
         getViewInterface().showGeneralList();
      }
      
      @BindToMessage(-315)
      public void RECEIVE_REFRESH_GENERAL_LIST(Message msg)
      {
         if(Log.enable) Log.e(TAG, "RECEIVE_REFRESH_GENERAL_LIST");
         getViewInterface().showGeneralList();
      }
      
   }
}

/*
 * Shows the outcome of one cross-server team fight. `update` turns the attacker and defender army
 * arrays of a `MultiFightData` into list rows, orders them, and feeds the winning side first into
 * the adapter behind the result list. Each side is first bubble-sorted by win count inside
 * `arrayToList`, then `sortByeLevel` reorders rows that share a win count by level. The row list
 * is created once in `initViews` and handed to the adapter, so `update` clears and refills that
 * same list rather than replacing it. Button listeners are supplied from outside through the two
 * setters after inflation.
 */
package com.pelmebex.sanguo.view.battleNetTeam;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.model.battle.MultiFightArmyInfo;
import com.pelmebex.sanguo.model.battle.MultiFightData;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.IOnKeyBackDown;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 跨服远征——对战详细界面
 */
public class BattleNetTeamResultView extends GameViewBase<IBattleNetTeamResultView> implements IBattleNetTeamResultView, IOnKeyBackDown{
    
    private ImageView _ivResult = null;
    private TextView _tvRewardLabel = null;
    private TextView _tvRewardValue = null;
    private TextView _tvRewardShowgirlLabel = null;
    private TextView _tvRewardShowgirlValue = null;
    private TextView _tvJoinNumValue = null;
    private TextView _tvAtkNumValue = null;
    private TextView _tvDefNumValue = null;
    
    private ListView _lvResult = null;
    private Button _btnReplay = null;
    private Button _btnReturn = null;
    
    /**
     * Backing list shared with `_adapter`; it is created once and only cleared and refilled
     * afterwards, because the adapter keeps this reference.
     */
    private List<HashMap<String,String>> data = null;
    private BattleNetTeamResultAdapter _adapter = null;
    private MultiFightData _multiFightData = null;
    
    public BattleNetTeamResultView(Context context,AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    
    @Override
    protected void onFinishInflate() 
    {
        super.onFinishInflate();
        // Views are looked up before the controller is attached, so the button fields are already
        // set when the controller calls the listener setters.
        initViews();
        setController(new BattleNetTeamResultViewController(this));
    }
    
    /**
     * 获取控件
     */
    private void initViews()
    {
        _tvRewardLabel = (TextView)findViewById(R.id.battleNetTeamResult_tvRewardLabel);
        _tvRewardValue = (TextView)findViewById(R.id.battleNetTeamResult_tvRewardValue);
        _tvRewardShowgirlLabel = (TextView)findViewById(R.id.battleNetTeamResult_tvRewardShowgirlLaybel);
        _tvRewardShowgirlValue = (TextView)findViewById(R.id.battleNetTeamResult_tvRewardShowgirlValue);
        _tvJoinNumValue = (TextView)findViewById(R.id.battleNetTeamResult_tvJoinNumValue);
        _tvAtkNumValue = (TextView)findViewById(R.id.battleNetTeamResult_tvAttackNumValue);
        _tvDefNumValue = (TextView)findViewById(R.id.battleNetTeamResult_tvDefenseNumValue);
        
        _ivResult = (ImageView)findViewById(R.id.battleNetTeamResult_ivResult);
        _btnReplay = (Button)findViewById(R.id.battleNetTeamResult_btnReplay);
        _btnReturn = (Button)findViewById(R.id.battleNetTeamResult_btnReturn);
        
        //list
        data = new ArrayList<HashMap<String,String>>();
        // The adapter keeps this list, so later changes reach the screen through
        // `notifyDataSetChanged`.
        _adapter = new BattleNetTeamResultAdapter(getContext(), data);
        
        _lvResult = (ListView)findViewById(R.id.battleNetTeamResult_lvResultList);
        _lvResult.setAdapter(_adapter);
        
        
    }

    
    @Override
    public boolean onKeyBackDown() 
    {
        // Returns true for every back press whatever the view state; the return button is what the
        // controller wires to close this view.
        return true;
    }

    @Override
    public void update(MultiFightData data) 
    {
        _multiFightData = data;
        // Index 0 is read as the attacker side and index 1 as the defender side, so `data` must be
        // non-null and `armyInfos` must have both entries.
        MultiFightArmyInfo [] atkArmys = data.armyInfos[0];
        MultiFightArmyInfo [] defArmys = data.armyInfos[1];
        boolean isWin = data.isAttackerWin();
        
        List<HashMap<String,String>> atkList = arrayToList(atkArmys,_multiFightData.getAtJuntuanName());
        List<HashMap<String,String>> defList = arrayToList(defArmys,_multiFightData.getDfJuntuanName());
        
        // Runs after the win-count sort because `sortByeLevel` only compares rows with equal win
        // counts.
        atkList = sortByeLevel(atkList);
        defList = sortByeLevel(defList);
        
        this.data.clear();
        // The winning side is listed first: an attacker win puts attackers before defenders,
        // otherwise defenders lead, and the banner image is chosen to match.
        if(isWin == true)
        {
            this.data.addAll(atkList);
            this.data.addAll(defList);
            _ivResult.setBackgroundResource(R.drawable.mutil_fight_attack_victory);
        }else{
            this.data.addAll(defList);
            this.data.addAll(atkList);
            _ivResult.setBackgroundResource(R.drawable.mutil_fight_defense_victory);
        }
        
        _adapter.notifyDataSetChanged();
        
        // Counts come from the array lengths, e.g. 3 attackers and 2 defenders show 3人, 2人 and a
        // total of 5人.
        _tvAtkNumValue.setText(Integer.toString(atkArmys.length)+"人");
        _tvDefNumValue.setText(Integer.toString(defArmys.length)+"人");
        _tvJoinNumValue.setText(Integer.toString(atkArmys.length+defArmys.length)+"人");
    }
    
    /**
     * Sorts the caller's array in place, not a copy, so armyInfos in the fight data is reordered
     * too. Every row of one side gets the same serverName.
     */
    private List<HashMap<String,String >> arrayToList(MultiFightArmyInfo [] armyinfos,String serverName)
    {
        // Orders by descending win count; ties keep their array order because `sortByWinNum` swaps
        // only on a strictly greater count.
        sortByWinNum( armyinfos );
        List<HashMap<String,String>> atkList = new ArrayList<HashMap<String,String>>( );
        
        for(int i = 0; i < armyinfos.length; i++)
        {
            MultiFightArmyInfo info = armyinfos[i];
            HashMap<String, String> item = new HashMap<String, String>();
            item.put("name"         ,info.name);
            item.put("kindomId"     ,String.valueOf( info.kindomId ));
            // Level is stored twice: the bare number is parsed back by `sortByeLevel`, and the
            // suffixed one is display text.
            item.put("level"        ,info.level+"");
            item.put("levelStr"     ,info.level+"级");
            item.put("winNum"       ,String.valueOf(info.winNum));
            item.put("serverName"   ,serverName);
            atkList.add(item);
        }
        
        return atkList;
    }
    
    /**
       * 排序：胜场相同时等级高的排前
       */
      public List<HashMap<String,String>> sortByeLevel(List<HashMap<String,String>> datas) {

        // For each position i, every later row j with the same win count and a higher level is
        // swapped into i, so i ends up holding the highest level of its win group. The list is
        // changed in place and the same object is returned.
        for (int i = 0; i < datas.size() - 1; i++) {
              for (int j = i + 1; j < datas.size(); j++) 
              {
                    // Re-read on each j, because an earlier swap may have put a different row at
                    // i.
                    HashMap<String, String> indexI = datas.get(i);
                  HashMap<String, String> indexJ = datas.get(j);
                  
                  int indexILevel = Integer.parseInt(indexI.get("level"));
                  int indexJLevel = Integer.parseInt(indexJ.get("level"));
                  
                  int indexIWinNum = Integer.parseInt(indexI.get("winNum"));
                  int indexJWinNum = Integer.parseInt(indexJ.get("winNum"));
                  
                  // Example: rows (2 wins, level 30) then (2 wins, level 45) are swapped so level
                  // 45 comes first; rows with different win counts are never reordered here.
                  if (indexIWinNum==indexJWinNum && indexILevel<indexJLevel)
                  {
                      // Remove then add at the same index replaces a row without changing the
                      // size, so j still points at indexJ's old slot when it is overwritten.
                      datas.remove(i);
                      datas.add(i, indexJ);
                      datas.remove(j);
                      datas.add(j, indexI);
                  }
                  
              }
          }
          return datas;
      }
      
      private void sortByWinNum(MultiFightArmyInfo [] infos)
      {
          // Bubble sort into descending `winNum`, carrying larger counts toward the front from the
          // end of the array.
          int len_i = infos.length;
          for(int i = 0; i < len_i - 1; i++)
          {
              boolean swapped = false;
              for(int j = len_i - 1; j > i ; j--)
              {
                  // Example: win counts [1,3,2] become [3,1,2] after the first pass and [3,2,1]
                  // after the second.
                  if(infos[j].winNum > infos[j-1].winNum)
                  {
                      MultiFightArmyInfo temp = infos[j];
                      infos[j] = infos[j-1];
                      infos[j-1] = temp;
                      
                      swapped = true;
                  }
              }
              
              // A pass with no swap means the array is already ordered, so the remaining passes
              // are skipped.
              if( swapped == false ){
                  break;
              }
              
          }
      }

    @Override
    public void setReturnButtonOnClickListener(View.OnClickListener listener)
    {
        _btnReturn.setOnClickListener( listener );
    }
    @Override
    public void setReplayButtonOnClickListener(View.OnClickListener listener)
    {
        _btnReplay.setOnClickListener( listener );
    }
}

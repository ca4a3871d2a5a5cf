package com.pelmebex.sanguo.view.kindomFight;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.config.ServerInfo;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.model.battle.DuelData;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.util.HashMap;
import java.util.List;

/**
 * List adapter for the battle detail list: each row's map supplies battleId, multiFightBattleId,
 * atkKindomName and defKindomName, and the row text is built from a duel report fetched over the
 * network.
 */
public class KindomFightBattleDetailAdapter extends BaseAdapter {

	private Context _context = null;
	private List<HashMap<String, String>> _data = null;
	
	private Gson _gson;
	/**
	 * Read buffer and output stream are shared by every call to loadFileToStringFromFileServer, so
	 * the method is synchronized and the rows' loading threads take turns.
	 */
	private byte fileBuffer[] = new byte[1024];
	private ByteArrayOutputStream _os = new ByteArrayOutputStream();
	
	public KindomFightBattleDetailAdapter(Context context,
			List<HashMap<String, String>> data) {
		_context = context;
		_data = data;
		
		GsonBuilder builder = new GsonBuilder();
		
		// Transient and static fields are left out and nulls are written, when serializing.
		_gson = builder.excludeFieldsWithModifiers(new int[]{Modifier.TRANSIENT, Modifier.STATIC})
				.serializeNulls()
				.create();
	}
	
	@Override
	public int getCount() {
		return _data.size();
	}

	@Override
	public Object getItem(int position) {
		return _data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	class ViewHolder{
		TextView tvContent = null;
		TextView tvLink = null;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if(convertView == null){
			convertView = GameMain.getInstance().getActivity().getLayoutInflater()
					.inflate(com.pelmebex.sanguo.R.layout.kindomfight_battledetail_item, null);
			
			holder = new ViewHolder();
			holder.tvContent = (TextView)convertView.findViewById(R.id.kindomFightBattleDetailItem_tvContent);
			holder.tvLink = (TextView)convertView.findViewById(R.id.kindomFightBattleDetailItem_tvLink);
			
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		
		// The current text is wrapped in underline tags each time the row is bound. A recycled row
		// already holds styled text, so its plain text is wrapped again.
		holder.tvLink.setText(Html.fromHtml(
				"<u>" + holder.tvLink.getText() + "</u>"));
		
		String battleId = _data.get(position).get("battleId");
		String multiFightBattleId = _data.get(position).get("multiFightBattleId");
		String atkKindomName = _data.get(position).get("atkKindomName");
		String defKindomName = _data.get(position).get("defKindomName");
		
		// The report URL is built from the whole multi-fight id and the single battle id in this
		// row.
		final String url = ServerInfo.getBattleReportURL(multiFightBattleId, battleId);
		if(Log.enable)
			Log.w("loadMultiFightData", "url : " + url);
		
		// The report is loaded on a thread of its own and the row's text is set on the UI thread,
		// unless the row has been bound to another report meanwhile. A reused row shows no text
		// until its own report is in.
		final ViewHolder rowHolder = holder;
		rowHolder.tvContent.setTag(url);
		rowHolder.tvContent.setText("");
		new Thread(new Runnable() {
			@Override
			public void run() {
				String fileString = null;
				try {
					// If the load fails, the exception is only printed and fileString stays null.
					fileString = loadFileToStringFromFileServer(url);
				} catch (IOException e) {
					e.printStackTrace();
				}
				
				// With a null or empty fileString, Gson returns null, so duelData is then null.
				final DuelData duelData = _gson.fromJson(fileString, DuelData.class);
				GameMain.getInstance().getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if(!url.equals(rowHolder.tvContent.getTag())){
							return;
						}
						// A report that could not be loaded names no armies, so its row shows no text.
						// 1: the attacker won
						if(duelData == null){
							rowHolder.tvContent.setText("");
						}else if(duelData.duelResult() == 1){
							// Both texts show the winner first. When duelResult is 1, the attacker is named first;
							// otherwise the defender is.
							rowHolder.tvContent.setText(String.format("%1$s国的%2$s打%3$s国的%4$s成功了！获得了N连胜", 
									atkKindomName, duelData.getAttackerArmyData().getName(), 
									defKindomName, duelData.getDefenderArmyData().getName()));
						}else{
							rowHolder.tvContent.setText(String.format("%1$s国的%2$s防守住了%3$s国%4$s的进攻，取得了N连胜", 
									defKindomName, duelData.getDefenderArmyData().getName(), 
									atkKindomName, duelData.getAttackerArmyData().getName()));
						}
					}
				});
			}
		}).start();
		
		holder.tvLink.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The click URL is built here from the connected server's br URL, not from
				// getBattleReportURL. The battle id follows a "d/" segment.
				String url = ServerInfo.connectedServerInfo.getBrUrl() + "br_kfteam/" +
						multiFightBattleId + "d/" + battleId;
				
				GameMain.getInstance().showWaitingPanel(-506);
				GameMain.getInstance().sendMsgToMainThread(
						MessageFactory.creatMessage(-509, url));
				
				// Popup and child windows are cleared after the message is queued.
				GameMain.getInstance().getGameStage().setPopupWindow(null, true);
				GameMain.getInstance().getGameStage().setChildWindow(null, true);
			}
		});
		return convertView;
	}
	
	/**
	 * Reads the whole response into the shared stream and returns it decoded with the platform
	 * default charset. The finally block resets the stream, so the next call starts empty.
	 */
	private synchronized String loadFileToStringFromFileServer(final String filepath) throws IOException {
        InputStream is = null;
        try {
            URL url = new URL(filepath);
            is = url.openStream();
            int n;
            // read returns -1 at end of stream; a 0 would also stop the loop.
            while ((n = is.read(fileBuffer)) > 0) {
                _os.write(fileBuffer, 0, n);
            }

            return _os.toString();

        } catch (IOException e) {
            e.printStackTrace();
            // Rethrown after printing, so the caller sees the failure.
            throw e;
        } finally {
            try {
                if(is != null){
                    is.close();
                }
                _os.reset();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    };

}

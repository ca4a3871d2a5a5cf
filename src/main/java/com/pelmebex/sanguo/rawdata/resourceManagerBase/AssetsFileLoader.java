/*
 * Process-wide loader for text, JSON and bitmaps, created with creatInstance and then fetched with
 * getInstance, which returns null before creation. Every loader first checks IsLoadFromFileServer,
 * which the constructor sets to false. When it is true, reads go over HTTP to Config's
 * File_Server_Url plus the path. Otherwise they come from the app assets and fall back to the
 * app's files directory. The JSON methods parse the string that loadFileToString returns. All text
 * reads share one 1024-byte buffer and one ByteArrayOutputStream, and each read resets the stream
 * once it finishes.
 */
package com.pelmebex.sanguo.rawdata.resourceManagerBase;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.Config;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.message.MessageFactory;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AssetsFileLoader {
    /**
     * Stays null until creatInstance runs, and each later creatInstance call replaces it.
     */
    private static AssetsFileLoader _instance = null;
    private boolean IsLoadFromFileServer;
    private AssetManager _assets;
    
    private Gson _gson;
    private Gson _gson2;
    private Gson _gson3;
    /**
     * Scratch space shared by every text read, for assets and HTTP alike, so overlapping reads on
     * different threads would mix their bytes.
     */
    private byte[] _fileBuffer;
    private ByteArrayOutputStream _os;
    private boolean isEecryptMarkFileExist;
    
    private AssetsFileLoader(AssetManager assets) {
        IsLoadFromFileServer = false;
        _assets = null;
        _fileBuffer = new byte[1024];
        
        _os = new ByteArrayOutputStream();
        isEecryptMarkFileExist = true;
        _assets = assets;
        // json assets are treated as encrypted only when the mark file is present
        InputStream is = null;
        // The asset is opened only to test whether it exists; an IOException clears the flag, and
        // a stream that did open is closed at once.
        try {
			is = _assets.open("mark.ecp");
		} catch (IOException e) {
			isEecryptMarkFileExist = false;
		}finally {
			if (is != null) {
		        try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
		    }
		}

        // The same builder is used three times, so all three Gson instances skip transient and
        // static fields and write nulls. _gson serves loadFromJsonFile, while _gson2 and _gson3
        // are only handed out through their getters.
        GsonBuilder builder = new GsonBuilder();
        _gson = builder.excludeFieldsWithModifiers(new int[] { Modifier.TRANSIENT, Modifier.STATIC })
                .serializeNulls().create();
        
        _gson2= builder.excludeFieldsWithModifiers(new int[] { Modifier.TRANSIENT, Modifier.STATIC })
                .serializeNulls().create();
        
        _gson3= builder.excludeFieldsWithModifiers(new int[] { Modifier.TRANSIENT, Modifier.STATIC })
                .serializeNulls().create();
    }
    
    public static void creatInstance(AssetManager assets)
    {
        _instance =  new AssetsFileLoader(assets);
    }
    
    public static AssetsFileLoader getInstance()
    {
        return _instance;
    }
    
    public Gson getGson(){
    	return _gson2;
    	
    }
    
    public Gson getGson3(){
    	return _gson3;
    	
    }
    
    /**
     * A parse failure is printed, and the method then returns null.
     */
    public JSONObject loadJSONFile(String filepath){
        JSONObject res = null;
        try {
            res = new JSONObject(loadFileToString(filepath));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return res;
    }
    
    /**
     * Always fetches the URI over HTTP, whatever IsLoadFromFileServer holds.
     */
    public JSONObject loadJSONFile(Uri uri){
        JSONObject res = null;
        try {
            res = new JSONObject(loadFileToStringFromFileServer(uri.toString(), null));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return res;
    }
    
    public JSONArray loadJSONArray(String filepath){
        JSONArray res = null;
        try {
            res = new JSONArray(loadFileToString(filepath));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return res;
    }
    
    public <T> T loadFromJsonFile(Class<T> cls, String filepath)
    {
    	// Locks on this, the same lock as the two-argument loadFileToStringFromFileServer. A parse
    	// failure logs the path and the raw text, then returns null.
    	synchronized(this)
    	{
	    	String jsonStr = null;
	    	jsonStr = loadFileToString(filepath);
	        T res = null;
	        try
	        {
	        	res = _gson.fromJson(jsonStr, cls);
	        }
	        catch(Exception e)
	        {
	        	Log.e("Gunther", filepath);
	            Log.e("Gunther", jsonStr);
	            e.printStackTrace();
	        }
	        
	        return res;
    	}
    }
    
    /**
     * Takes no lock and catches nothing, so Gson exceptions reach the caller.
     */
    public <T> T loadFromJsonFile(Class<T> cls, Uri uri)
    {
        String jsonStr = loadFileToString(uri);
        return _gson.fromJson(jsonStr, cls);
    }
    
    /**
     * Each distinct path is added once, so this list's size equals the number of different images
     * requested.
     */
    private List<String> loggedImagePaths = new ArrayList<String>();
    
    /**
     * Each path is logged only once; loggedImagePaths grows with every distinct path requested.
     */
    public Bitmap loadImageFile(String filepath)
    {
    	if (!loggedImagePaths.contains(filepath)) {
    		Log.e("Gunther", "AssetsLoader loadImageFile:"+filepath);
    		loggedImagePaths.add(filepath);
		}
    	
        Bitmap res = null;
        if(IsLoadFromFileServer){
            res = loadImageFileFromFileServer(Config.instance().File_Server_Url+filepath);
        } else {
            InputStream is = null;
            try {

                is = _assets.open(filepath);
                res = BitmapFactory.decodeStream(is);
                
            } catch (FileNotFoundException e1) {
            	try {
            		// 不在assets中时从应用文件目录加载
            		File sdDir = GameMain.getInstance().getActivity().getFilesDir();
            		// Keeps the whole relative path, so "ui/a.png" becomes <filesDir>/ui/a.png;
            		// loadFileToString instead keeps only the last segment.
            		String imgPath = sdDir.getAbsolutePath()+File.separator + filepath;
            		res = BitmapFactory.decodeFile(imgPath);
            		if (res == null) {
            			// When decoding yields no bitmap, message -112 is sent to the main thread
            			// with the path, and the method still returns null.
            			GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-112, filepath));
					}
            	}catch (Exception e) {
            		// Any exception in the fallback loads "default.png" through this same method,
            		// using the singleton.
            		res = AssetsFileLoader.getInstance().loadImageFile("default.png");
				}finally {
					if (is != null) {
				        try {
							is.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
				    }
				}
            } catch (IOException e) {
                // Other read errors are printed, and res stays null.
                e.printStackTrace();
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            
        }
        
        return res;
        
    }
    
    public String loadFileToString(Uri uri)
    {
        return loadFileToStringFromFileServer(uri.toString(), null);
    }
    
    
    public String loadFileToString(String filepath)
    {
        String res = null;
        if(IsLoadFromFileServer)
        {
            res = loadFileToStringFromFileServer(Config.instance().File_Server_Url+filepath, null);
        } else
        {
        	// Bytes are transformed only when the mark file was found and the path ends with
        	// ".json"; any other asset is read unchanged.
        	boolean isNeedDecrypt = false;
        	if (isEecryptMarkFileExist) {
        		if (filepath.endsWith(".json")) {
    				isNeedDecrypt = true;
    			}
			}
        	
            InputStream is = null;
            try {

                is = _assets.open(filepath);
                int count = 0;
                // Reads chunks until read returns 0 or -1. Each chunk is XORed with 200 in place,
                // when needed, before it is appended.
                while((count = is.read(_fileBuffer)) > 0)
                {
                	if (isNeedDecrypt) {
                    	for (int i = 0; i < count; i++) {
       						_fileBuffer[i] ^= 200;
       					}
                	}
                    _os.write(_fileBuffer, 0, count);
                }
                // ByteArrayOutputStream.toString decodes with the platform default charset.
                res = _os.toString();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (is != null) {
                        is.close();
                    }
                    // The reset runs even after a failure, so the next read starts with an empty
                    // stream.
                    _os.reset();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // The asset read failed, so the file named by the last path segment is read from the
            // files directory; e.g. "data/x.json" becomes <filesDir>/x.json. Each line gets '\n'
            // appended, no XOR is applied, and a missing file yields "" rather than null.
            if (res == null) {
    			File sdDir = GameMain.getInstance().getActivity().getFilesDir();
    			String filename = filepath.substring(filepath.lastIndexOf("/")+1,filepath.length());
    			File mFile = new File(sdDir, filename);
    			FileReader fr = null;
    			String line = null;
    	         StringBuilder sb = new StringBuilder();
    	         try {
    	        	 fr = new FileReader(mFile);
    	        	 BufferedReader br = new BufferedReader(fr);
    	        	 while ((line = br.readLine()) != null) {
    	        		 sb.append(line);
    	        		 sb.append('\n');
    	        	 }
    	        	 br.close();
    			} catch (IOException e) {
    			}
    	         
    	         res= sb.toString();
    		}
        }
        
        return res;
    }

    /**
     * Any exception, including a malformed URL, is printed, and the method returns null.
     */
    private Bitmap loadImageFileFromFileServer(String filepath)
    {
        Bitmap result = null;
        try {
            URL url = new URL(filepath);
            InputStream is = url.openStream();
            result = BitmapFactory.decodeStream(is);
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
            
        }
        return result;
    }
    
    /**
     * Holds the same lock as loadFromJsonFile. An IOException is passed to the listener when one
     * is given, and the method then returns null.
     */
    public String loadFileToStringFromFileServer(String filepath, IHttpConnectExceptionListener l) {
    	synchronized(this)
    	{
	    	String ret = null;
	        try {
	            ret = loadFileToStringFromFileServer(filepath);
	        } catch (IOException e) {
	            e.printStackTrace();
	            if (l != null) {
	                l.onHttpConnectException(e);
	            }
	        }
	        return ret;
    	}
    }

    /**
     * Builds a new DefaultHttpClient for each call and reads the response body through the shared
     * buffer and stream without taking the lock. IOExceptions are printed and rethrown, and the
     * stream is reset either way.
     */
    public String loadFileToStringFromFileServer(String filepath) throws IOException {
        InputStream is = null;
        try {
            HttpGet httpRequest = new HttpGet(filepath);  
            HttpClient httpclient = new DefaultHttpClient(); 
            HttpResponse response = httpclient.execute(httpRequest);
            is = response.getEntity().getContent(); 
            int count = 0;
            while((count = is.read(_fileBuffer)) > 0)
            {
                _os.write(_fileBuffer, 0, count);
            }
            return _os.toString();
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
                _os.reset();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}

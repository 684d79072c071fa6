/*
 * Static helpers for the game's purchase and analytics code. They keep a user id and an appendable
 * text log in app-private files, hash strings to a 16-character MD5 fragment, and probe network,
 * Wi-Fi and SIM state. They also read manifest meta-data and map a (shopType, shopId) pair to a
 * price, a display name, a props price or a pay code. The four catalogue lookups share one
 * numbering of shop types and ids, and each returns 0 or an empty string for a pair it does not
 * list. Methods without a Context argument take theirs from IAPJni, so they depend on that class
 * supplying one.
 */
package org.cocos2dx.cpp;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.apache.http.util.EncodingUtils;

public  class IAPUtil {

	/**
	 * Private file holding the user id; writeUserId replaces it whole and getUserId reads it back.
	 */
	private static final String	uIdFile = "userId.txt";
	/**
	 * Log file that writeUserLog appends to, clearUserLog truncates and readUserLog returns.
	 */
	private static final String happyZooLog = "happyZooLog.txt";
	
	/**
	 * Writes the string's bytes in the platform default charset to an app-private file. The mode
	 * decides whether the file is replaced (MODE_PRIVATE) or extended (MODE_APPEND). I/O errors
	 * are only printed, so callers get no failure signal.
	 */
	private static void writeDataToFile(Context context,String filename,String wContent,int mode){
		try {
			FileOutputStream fout = context.openFileOutput(filename, mode);
			fout.write(wContent.getBytes());
			fout.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Reads the file with a single read into a buffer sized by available() and decodes it as
	 * UTF-8. A missing file or an I/O error yields an empty string, which is what getUserId
	 * returns before any writeUserId.
	 */
	private static String readDataFromFile(Context context,String filename){
		String res = "";
		try{
			FileInputStream fin = context.openFileInput(filename);
			int length = fin.available();
			byte [] buffer = new byte[length];
			fin.read(buffer);
			res = EncodingUtils.getString(buffer, "UTF-8");
			fin.close();
		}catch(FileNotFoundException e){
			e.printStackTrace();
		}catch(IOException e){
			e.printStackTrace();
		}
		return res;
		
	}
	/**
	 * Rebuilds the file line by line, putting '\n' after every line, including a last line that
	 * had no terminator; a missing file gives an empty string.
	 */
	private static String readAllDataFromFile(Context context,String filename){
		String res = "";
		try{
			FileInputStream fin = context.openFileInput(filename);
			if(fin!=null)
			{
				InputStreamReader inputreader = new InputStreamReader(fin);
				BufferedReader buffreader = new BufferedReader(inputreader);
				String line = "";
				// readLine strips both "\r\n" and "\n", so a log written as "a\r\nb\r\n" comes
				// back as "a\nb\n".
				while((line = buffreader.readLine())!=null){
					res += line + '\n';
				}
				fin.close();
			}
		}catch(FileNotFoundException e){
			e.printStackTrace();
		}catch(IOException e){
			e.printStackTrace();
		}
		return res;
	}
	
	public static String getUserId(Context context)
	{
		return readDataFromFile(context,uIdFile);
	}
	public static void writeUserId(Context context, String wContent)
	{
		writeDataToFile(context, uIdFile, wContent, Context.MODE_PRIVATE);
	}
	
	/**
	 * Adds one entry plus CR LF; entries build up until clearUserLog runs.
	 */
	public static void writeUserLog(String wContent)
	{
		writeDataToFile(IAPJni.getContext(), happyZooLog, wContent+"\r\n", Context.MODE_APPEND);
	}
	
	public static void clearUserLog()
	{
		// Reopening in MODE_PRIVATE and writing nothing truncates the log to zero bytes.
		writeDataToFile(IAPJni.getContext(), happyZooLog, "", Context.MODE_PRIVATE);
	}

	public static String readUserLog()
	{
		return readAllDataFromFile(IAPJni.getContext(),happyZooLog);
	}
	
	/**
	 * Hashes the UTF-8 bytes of the string with MD5, renders the 16-byte digest as 32 lowercase
	 * hex digits and returns the middle 16 in upper case.
	 */
	public static String getMD5(String string) 
	{
		MessageDigest messageDigest = null;
		try {
			messageDigest = MessageDigest.getInstance("MD5");
			messageDigest.reset();
			messageDigest.update(string.getBytes("UTF-8")); // 将string转换为utf-8编码的byte数组并添加到摘要中
		} 
		catch (NoSuchAlgorithmException e) {
			System.out.println("NoSuchAlgorithmException caught!");
			// Exiting here means the digest below is only reached with a MessageDigest instance.
			System.exit(-1);
		}
		catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	
		// 返回md5摘要后的结果（取中间16位，大写）
		byte[] byteArray = messageDigest.digest();
		StringBuffer md5StrBuff = new StringBuffer();
		for (int i = 0; i < byteArray.length; i++) {
			// toHexString drops leading zeros, so byte 0x0A gives "a" and is padded to "0a",
			// keeping two digits per byte and 32 in total.
			if (Integer.toHexString(0xFF & byteArray[i]).length() == 1)
				md5StrBuff.append("0").append(Integer.toHexString(0xFF & byteArray[i]));	
			else 			
				md5StrBuff.append(Integer.toHexString(0xFF & byteArray[i]));	
		}
	
		// Keeps hex characters 8 to 23, i.e. digest bytes 4 to 11; e.g.
		// "0123456789abcdef0123456789abcdef" becomes "89ABCDEF01234567".
		return md5StrBuff.substring(8, 24).toUpperCase();
	}
	
	/**
	 * Returns true as soon as any reported network of any type is CONNECTED. A missing service, a
	 * null list or any exception counts as offline.
	 */
	public static boolean isNetworkAvailable(Context context) 
	{
		try 
		{
			ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (connectivity == null) 
			{
				return false;
			} 
			else 
			{
				NetworkInfo[] info = connectivity.getAllNetworkInfo();
				if (info == null)
					return false;
				for (int i = 0; i < info.length; i++) 
				{
					if (info[i].getState() == NetworkInfo.State.CONNECTED) 
					{
						return true;
					}
				}
				return false;
			}
		} 
		catch (Exception e) 
		{
			return false;
		}
	}
	
	/**
	 * Looks only at the active network: true when one exists and its type is TYPE_WIFI. A null
	 * manager makes the next call throw, which the catch turns into false.
	 */
	public static boolean isWifi(Context context)
	{
		
		try
		{
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	        NetworkInfo activeNetInfo = cm.getActiveNetworkInfo();
	        if (activeNetInfo != null&&activeNetInfo.getType()==ConnectivityManager.TYPE_WIFI)
	        {
	        	return true;
	        }
	        return false;
		}
		catch(Exception e)
		{
			return false;
		}
	}

	/**
	 * True only for SIM_STATE_READY; every other SIM state and any exception give false.
	 */
	public static boolean  isCanUseSim() {
	       boolean  isCanUse = false;
	       try {
	           TelephonyManager  mgrTel = (TelephonyManager ) IAPJni.getContext().getSystemService(Context.TELEPHONY_SERVICE);
	           isCanUse = TelephonyManager.SIM_STATE_READY == mgrTel.getSimState();
	       } catch (Exception e) {
	           e.printStackTrace();
	       }
	       return  isCanUse;
	    }
	
	/**
	 * Nested switch on type, then id; types 5, 6 and 7 ignore shopId. Unlisted pairs keep price 0,
	 * the same value type 5 returns, so a 0 result alone does not show that the pair is listed.
	 * Example: (4, 7) gives 2, while (4, 1) gives 0 here even though getPropsPrice has a price for
	 * it.
	 */
	public static int getShopPrice(int shopType,int shopId)
	{
		int price = 0;
		switch(shopType)
		{
		case 1:
			//金币
			switch(shopId)
			{
			case 1:
				price = 10;
				break;
			case 2:
				price = 8;
				break;
			case 3:
				price = 2;
				break;
			default:break;
				
			}
			break;
		case 2:
			//爱心
			switch(shopId)
			{
			case 1:
				price = 10;
				break;
			case 2:
				price = 8;
				break;
			case 3:
				price = 2;
				break;
			case 4:
				price = 2;
				break;
			default:break;
				
			}
			break;
		case 3:
			//礼包
			switch(shopId)
			{
			case 1:
				price = 10;
				break;
			case 2:
				price = 10;
				break;
			case 3:
				price = 10;
				break;
			case 4:
				price = 10;
				break;
			default:break;
				
			}
			break;
			
		case 4:
			//道具，商城
			switch(shopId)
			{
			case 7:
				//时光药水
				price = 2;
				break;
			default:break;
				
			}
			break;
		case 5:
			//签到
			price = 0;
			break;
		case 6:
			//解锁关卡
			price = 2;
			break;
		case 7:
			//幸运抽奖
			price = 10;
			break;
		default:break;
			
		}
		return price;
	}

	/**
	 * Names exactly the pairs that getShopPrice prices and returns an empty string for any other
	 * pair; QQMTA uses the result as the item label in its events.
	 */
	public static String getShopName(int shopType,int shopId)
	{
		String name = "";
		switch(shopType)
		{
		case 1:
			//金币
			switch(shopId)
			{
			case 1:
				name = "8万金币";
				break;
			case 2:
				name = "6万金币";
				break;
			case 3:
				name = "1万金币";
				break;
			default:break;
				
			}
			break;
		case 2:
			//爱心
			switch(shopId)
			{
			case 1:
				name = "8颗爱心" ;
				break;
			case 2:
				name = "6颗爱心" ;
				break;
			case 3:
				name = "1颗爱心" ;
				break;
			case 4:
				name = "爱心上限加1" ;
				break;
			default:break;
				
			}
			break;
		case 3:
			//礼包
			switch(shopId)
			{
			case 1:
				name = "新手大礼包";
				break;
			case 2:
				name = "爱心大礼包";
				break;
			case 3:
				name = "豪华爱心大礼包";
				break;
			case 4:
				name = "畅玩爱心大礼包";
				break;
			default:break;
				
			}
			break;
			
		case 4:
			//道具，商城
			switch(shopId)
			{
			case 7:
				name = "时光药水";
				break;
			default:break;
				
			}
			break;
		case 5:
			name = "签到";
			break;
		case 6:
			name="解锁关卡";
			break;
		case 7:
			name = "幸运抽奖";
			break;
		default:break;
			
		}
		return name;
	}
	/**
	 * Covers only shopType 4 with ids 1 to 6; id 7 and every other type give 0. Example: (4, 3)
	 * and (4, 6) both give 32000.
	 */
	public static int getPropsPrice(int shopType,int shopId)
	{
		//返回道具价格
		int propsPrice = 0;
		
		switch(shopType)
		{
		case 4:
			//道具，商城
			switch(shopId)
			{
			case 1:
				propsPrice = 20000;
				break;
			case 2:
				propsPrice = 30000;
				break;
			case 3:
				propsPrice = 32000;
				break;
			case 4:
				propsPrice = 24000;
				break;
			case 5:
				propsPrice = 28000;
				break;
			case 6:
				propsPrice = 32000;
				break;
			default:break;
			}
			break;
		default:break;
		}
		return propsPrice;
	}
	
	
	public static String getShopTypeName(int shopType)
	{
		String name = "";		
		return name;
		
	}
	
	/**
	 * Asks TelephonyManager only when isCanUseSim reports a ready SIM; otherwise, or if the call
	 * throws, the result stays empty.
	 */
	public static String  getSubscriberId() 
	{
		String subscriberId = "";
		if(!isCanUseSim())
		{
			subscriberId = "";
		}
		else
		{
			try
			{
				TelephonyManager   telephonyManager = (TelephonyManager) IAPJni.getContext().getSystemService(Context.TELEPHONY_SERVICE);
		        subscriberId = telephonyManager.getSubscriberId();
			}
			catch(Exception e)
			{
				
			}
			
		}

		return subscriberId;
	}
	
	/**
	 * Reads a string from the application's manifest meta-data. An empty key skips the lookup, and
	 * a failure such as a missing meta-data bundle leaves the empty default. Bundle.getString
	 * gives null, not an empty string, when the bundle has no such key.
	 */
	public static String getMetaValue(String metaKey) 
	{
        String value="";
        if (!metaKey.isEmpty()) 
        {
            try 
            {
                ApplicationInfo ai = IAPJni.getAppActivity().getPackageManager().getApplicationInfo(IAPJni.getAppActivity().getPackageName(), PackageManager.GET_META_DATA);
                value = ai.metaData.getString(metaKey);               
            } 
            catch (Exception e) 
            {
                // Read meta data failed
            }
        }
        return value;
    }
	

	/**
	 * Maps a shop entry to a numeric code string; each code from "1" to "14" belongs to exactly
	 * one entry across types 1 to 4, 6 and 7. Type 5 returns a name instead of a number, and
	 * unlisted pairs return empty.
	 */
	public static String getPayCode(int shopType,int shopId)
	{
		String name = "";
		
		switch(shopType)
		{
		case 1:
			//金币
			switch(shopId)
			{
			case 1:
				//8万金币
				name = "7";
				break;
			case 2:
				//6万金币
				name = "6";
				break;
			case 3:
				//1万金币
				name = "5";
				break;
			default:break;
				
			}
			break;
		case 2:
			//爱心
			switch(shopId)
			{
			case 1:
				//8颗爱心
				name = "10";
				break;
			case 2:
				//6颗爱心
				name = "9";
				break;
			case 3:
				//1颗爱心
				name = "8";
				break;
			case 4:
				//爱心上限加1
				name = "12";
				break;
			default:break;
				
			}
			break;
		case 3:
			//礼包
			switch(shopId)
			{
			case 1:
				name = "1";
				break;
			case 2:
				name = "2";
				break;
			case 3:
				name = "3";
				break;
			case 4:
				name = "4";
				break;
			default:break;
				
			}
			break;
			
		case 4:
			//道具，商城
			switch(shopId)
			{
			case 7:
				//时光药水
				name = "13";
				break;
			default:break;
				
			}
			break;
		case 5:
			//签到
			name = "签到";
			break;
		case 6:
			//解锁关卡
			name = "11";
			break;
		case 7:
			//幸运抽奖
			name = "14";
			break;
		default:break;
			
		}
		return name;
		
	}
	
}

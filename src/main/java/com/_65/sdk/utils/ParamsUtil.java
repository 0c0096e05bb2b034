/*
 * Builds and signs the parameter maps sent to the server for activation, login and order requests.
 * Each builder puts an action and request-specific fields into a LinkedHashMap and then calls
 * initMap. initMap moves every field except action into a key-sorted TreeMap, adds shared game and
 * device fields, gets an MD5 signature from encryption and writes everything back into the
 * caller's map. The returned map therefore keeps action first and also carries a sign field.
 */
package com._65.sdk.utils;

import android.app.Activity;
import android.content.Context;

import com.dc.sdk.SDKParams;
import com._65.sdk._65SDK;
import com._65.sdk._65SDKAdapter2;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.json.JSONObject;

public class ParamsUtil {

	// 初始化方法中上报激活需要的参数
	public static Map<String, String> activeMap(String ad_type,SDKParams mParams) {
		// A LinkedHashMap keeps insertion order, so action and these fields stay ahead of the
		// common fields that initMap appends.
		HashMap<String,String> map = new LinkedHashMap<String, String>();
		map.put("action", "active");
		map.put("aid", mParams.getString("aid"));
		map.put("adtype", mParams.getString("ad_type"));
		map.put("cps_id", mParams.getString("cpsid"));
		map.put("android_id", PhoneUtil.getAndroidId(_65SDK.getInstance().getContext()));
		map.put("equipmentidfv", SharedPreferencesHelper.getInstance().getActiveIdfv(_65SDK.getInstance().getContext()));
		// initMap later overwrites this key with the stored idfa or imei value, so this device
		// token is not what gets sent.
		map.put("equipmentid", _65SDKAdapter2.devicetoken);
		initMap(map,_65SDK.getInstance().getContext(),mParams);
		return map;
	}

	// 加密方法
	public static String encryption(String action, TreeMap<String, String> treeMap, Context contex) {
		// If action is null, the text starts with the word null, because string concatenation
		// renders null that way.
		String result = action;
		String privateKey=_65SDK.getInstance().getSDKParams().getString("PrivateKey");
		// Only the values are joined, in ascending key order, and the keys are not part of the
		// signed text; for example, action login with aid=7 and cid=3 gives login&7&3, then the
		// private key, before hashing.
		for (Iterator<String> it = treeMap.keySet().iterator(); it.hasNext();) {
			String key = (String) it.next();
			String value = (String) treeMap.get(key);
			result += "&" + value;
		}
		result +=privateKey;

		result = MD5Util.getMd5toLowerCase(result);
		return result;
	}

	// 组装通用参数cid,idfa,idfv,gid,ctype,sign,cver,type,jsondata,imei
	public static HashMap initMap(HashMap<String, String> hashmap, Activity mActivity, SDKParams mParams) {
		TreeMap<String, String> sortMap = new TreeMap<String, String>();
		String action = null;
		// Action is kept out of the sorted map, so it only prefixes the signed text and is not
		// repeated among the values.
		for (String key : hashmap.keySet()) {
			if(key.equals("action")) {
				action = hashmap.get(key);
			}else {
				sortMap.put(key,hashmap.get(key));
			}
		}
		
		String cid = mParams.getString("CID");//渠道id-CID
		String idfa = SharedPreferencesHelper.getInstance().getEquimentIdfaORimei(mActivity);
		String idfv = SharedPreferencesHelper.getInstance().getActiveIdfv(_65SDK.getInstance().getContext());
		String gid = mParams.getString("GameID");//游戏id-GameID
		// These puts replace any caller value under the same key.
		sortMap.put("cid", cid);
		sortMap.put("equipmentid", idfa);
		sortMap.put("equipmentidfv", idfv);
		sortMap.put("gid", gid);
		sortMap.put("ctype", mParams.getString("ctype"));
		sortMap.put("cver", _65SDKAdapter2.cver);
		sortMap.put("type", "1");
		String jsondata = "";
		JSONObject jo = new JSONObject();
		try {
			jo.put("phone_ip", PhoneUtil.getIpAddress(mActivity));
			jo.put("isRealPhone", PhoneUtil.checkIsRunningInEmulator(mActivity) == true ? "notRealPhone" : "isRealPhone");
			jo.put("phone_provider_name", PhoneUtil.getProvidersName(mActivity));
			jo.put("mac", PhoneUtil.getLocalMacAddress(mActivity));
			jo.put("phone_model", PhoneUtil.getPhoneModel());
			jo.put("phone_manufacturer", PhoneUtil.getPhoneManufacturer());
			jo.put("phone_version", PhoneUtil.getSystemVersion());
			jo.put("phone_resolution", PhoneUtil.getDisplayScreenResolution(mActivity));
			jo.put("versionName", OtherUtil.getVersionName(mActivity));
			jo.put("versionCode", OtherUtil.getVersionCode(mActivity));
			jsondata = jo.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		sortMap.put("jsondata", jsondata);
		
				
		// The signature is computed before sign is added, so it covers every other field but not
		// itself.
		String sign = encryption(action, sortMap, mActivity);
		sortMap.put("sign", sign);
		Set<String> set = sortMap.keySet();
		for (Iterator<String> it2 = set.iterator(); it2.hasNext();) {
			String key = ((String) it2.next());
			// Keys already in the LinkedHashMap keep their place, while new keys are appended in
			// sorted order.
			hashmap.put(key, sortMap.get(key));
		}
		return hashmap;

	}
	
	
	/**
	 * Takes ad type, cps id and aid from static fields of _65SDKAdapter2 and uses the SDK's stored
	 * params, while the overload below reads them from the given params.
	 */
	public static Map<String, String> loginMap(String channelResult) {
		HashMap<String,String> map = new LinkedHashMap<String, String>();
		map.put("action", "login");
		map.put("adtype", _65SDKAdapter2.ad_type);
		map.put("cps_id", _65SDKAdapter2.cpsId);
		map.put("aid", _65SDKAdapter2.aid);
		map.put("equipmentidfv", SharedPreferencesHelper.getInstance().getActiveIdfv(_65SDK.getInstance().getContext()));
		map.put("equipmentid", _65SDKAdapter2.devicetoken);
		map.put("channel_result", channelResult);
		initMap(map,_65SDK.getInstance().getContext(),_65SDK.getInstance().getSDKParams());
		return map;
	}

	public static Map<String, String> loginMap(String channelResult, SDKParams mParams) {
		HashMap<String,String> map = new LinkedHashMap<String, String>();
		map.put("action", "login");
		map.put("adtype", mParams.getString("ad_type"));
		map.put("cps_id", mParams.getString("cpsid"));
		map.put("aid", mParams.getString("aid"));
		map.put("equipmentidfv", SharedPreferencesHelper.getInstance().getActiveIdfv(_65SDK.getInstance().getContext()));
		map.put("equipmentid", _65SDKAdapter2.devicetoken);
		map.put("channel_result", channelResult);
		initMap(map,_65SDK.getInstance().getContext(),mParams);
		return map;
	}
	
	/**
	 * Order requests carry only the channel result plus the common signed fields.
	 */
	public static Map<String, String> orderTrade(String orderTrade) {
		HashMap<String,String> map = new LinkedHashMap<String, String>();
		map.put("action", "orderTrade");
		map.put("channel_result", orderTrade);
		initMap(map,_65SDK.getInstance().getContext(),_65SDK.getInstance().getSDKParams());
		return map;
	}
}

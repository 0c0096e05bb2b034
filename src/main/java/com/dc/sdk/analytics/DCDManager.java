/*
 * Gathers device and player data on Android and posts it as JSON to a server through one lazily
 * created manager. collectDeviceInfo fills a DCDevice from build properties, GUtils and SDKTools.
 * submitDeviceInfo turns the device's declared fields into a JSON body by reflection and posts it
 * with DCHttpUtils. On a 200 code it sets the shared isInit flag and passes any returned url and
 * status to DCDownload. The two submitUserInfo methods post player events: one builds and signs a
 * MintUserData from UserExtraData, the other stamps SDK ids onto a DCUserLog. The collect and
 * submit methods catch their own exceptions: collectDeviceInfo then returns null, and the submit
 * methods log and return.
 */
package com.dc.sdk.analytics;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.dc.sdk.DCSDK;
import com.dc.sdk.MintUserData;
import com.dc.sdk.SDKTools;
import com.dc.sdk.UserExtraData;
import com.dc.sdk.plugin.DCDownload;
import com.dc.sdk.verify.DCProxy;
import com.dc.sdk.utils.DCHttpUtils;
import com.dc.sdk.utils.GUtils;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * 数据接口管理类
 */
@SuppressLint("NewApi")
public class DCDManager {

	/**
	 * Filled by the first getInstance call and never cleared in this class.
	 */
	private static DCDManager instance;
	/**
	 * Becomes true only when submitDeviceInfo gets a reply with code 200. Any other code or any
	 * exception sets it back to false, and an empty reply leaves it unchanged.
	 */
	public boolean isInit=false;

	private DCDManager(){}
	
	/**
	 * Creates the manager on the first call and returns that same object on every later call.
	 */
	public static DCDManager getInstance(){
		if (null==instance) {
			instance=new DCDManager();
		}
		return instance;
	}
	
	/**
	 * 收集设备信息
	 * @param context
	 * @param sdkId
	 * @param appId
	 * @param channelId
	 * @param subChannelId
	 * @return
	 */
	public DCDevice collectDeviceInfo(Activity context, Integer sdkId,
			Integer appId, Integer channelId, Integer subChannelId) {
		// Java picks this overload when the caller passes an Activity. It differs from the Context
		// version only in handing the activity to GUtils.getScreenDpi. The sub-channel is read
		// from the DCSDK singleton.
		DCDevice device=null;
		try {
			device=new DCDevice();
			device.setSdkId(sdkId);
			device.setAppId(appId);
			device.setChannelId(channelId);
			device.setSubChannelId(DCSDK.getInstance().getSubChannel());
			device.setDeviceId(GUtils.getDeviceID(context));
			device.setDeviceMac(GUtils.getMacAddress(context));
			device.setDeviceModel(android.os.Build.MODEL);
			device.setDeviceOs(1);
			device.setDeviceFactory(android.os.Build.BRAND);
			// There is no separator, so release "13" gives "android13".
			device.setOsVersion("android"+android.os.Build.VERSION.RELEASE);
			device.setDeviceDpi(GUtils.getScreenDpi(context));
			device.setVersionNo(GUtils.getVersionNo(context));
			int dcChannelId=SDKTools.getChannelId(context);
			int dcProductId=SDKTools.getProductId(context);
			Log.e("DCSDK", "dcChannelId:"+dcChannelId+"-----dcProductId:"+dcProductId);
			// A value of -1 is not stored, so the int field keeps its default of 0 and the server
			// sees 0 rather than -1.
			if (dcChannelId!=-1) {
				device.setDcChannelId(dcChannelId);
			}
			if (dcProductId!=-1) {
				device.setDcProductId(dcProductId);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("DCSDK", e.getMessage());
			// Any failure while gathering, for example inside GUtils, makes the whole result null,
			// so callers must check it before passing it to submitDeviceInfo.
			device=null;
		}
		return device;
	}
	
	
	/**
	 * 收集设备信息
	 * @param context
	 * @param sdkId
	 * @param appId
	 * @param channelId
	 * @param subChannelId
	 * @return
	 */
	public DCDevice collectDeviceInfo(Context context, Integer sdkId,
			Integer appId, Integer channelId, Integer subChannelId) {
		// Same steps as the Activity overload, except that the screen dpi comes from the
		// no-argument GUtils.getScreenDpi.
		DCDevice device=null;
		try {
			device=new DCDevice();
			device.setSdkId(sdkId);
			device.setAppId(appId);
			device.setChannelId(channelId);
			device.setSubChannelId(DCSDK.getInstance().getSubChannel());
			device.setDeviceId(GUtils.getDeviceID(context));
			device.setDeviceMac(GUtils.getMacAddress(context));
			device.setDeviceModel(android.os.Build.MODEL);
			device.setDeviceOs(1);
			device.setDeviceFactory(android.os.Build.BRAND);
			device.setOsVersion("android"+android.os.Build.VERSION.RELEASE);
			device.setDeviceDpi(GUtils.getScreenDpi());
			device.setVersionNo(GUtils.getVersionNo(context));
			int dcChannelId=SDKTools.getChannelId(context);
			int dcProductId=SDKTools.getProductId(context);
			Log.e("DCSDK", "dcChannelId:"+dcChannelId+"-----dcProductId:"+dcProductId);
			if (dcChannelId!=-1) {
				device.setDcChannelId(dcChannelId);
			}
			if (dcProductId!=-1) {
				device.setDcProductId(dcProductId);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("DCSDK", e.getMessage());
			device=null;
		}
		return device;
	}
	
	/**
	 * 上传设备信息
	 * @param path:上传资源
	 * @param device:设备信息实体
	 */
	public void submitDeviceInfo(String path, String dcChannelName, DCDevice device) {
		// Posts the device as JSON and acts on the server's reply. A null device throws at
		// getClass below, and the catch then clears isInit.
		try {
			Log.d("DCSDK", "begin submit device info to dcserver");
			// An empty or null path falls back to a fixed default endpoint.
			if (TextUtils.isEmpty(path)) {
				path="http://192.168.0.200:8083/device/init";
			}
			String result=null;
			Map<String, Object> param=new HashMap<String, Object>();
			// getDeclaredFields returns only DCDevice's own fields, so each JSON key is a field
			// name such as "sdkId" or "deviceMac". Renaming a field therefore renames the key the
			// server receives.
			Field[] fields=device.getClass().getDeclaredFields();
			for (Field field : fields) {
				//私有属性设置为可读写
				field.setAccessible(true);
				//获取属性名和属性值put进map
				param.put(field.getName(), field.get(device));
			}
			String params="";
			if (null!=device) {
				params = new JSONObject(param).toString();
			}
			result=DCHttpUtils.httpPost(path, params);
			Log.d("DCSDK","The device is " + device.toString() + " The result is " + result);
			// A null or blank reply returns early and does not touch isInit.
			if (null==result ||result.trim().length()==0) {
				return;
			}
			JSONObject obj=new JSONObject(result);
			// getInt throws if "code" is missing or not numeric, which lands in the catch and
			// clears isInit.
			int state=obj.getInt("code");
			if (state==200) {
				isInit = true;
				Log.d("DCSDK", "submit device info success");
				// getString returns the text of "data" even when it is a nested object, and that
				// text is parsed again below, e.g. {"url":"...","status":1}.
				String data="";
				if (!obj.isNull("data")) {
					data=obj.getString("data");
				}
				if (!TextUtils.isEmpty(data)) {
					JSONObject dataObj=new JSONObject(data);
					String url="";
					// A missing status stays 0 and a missing url stays empty. DCDownload is still
					// called with an empty url, and only status 1 turns its last flag on.
					int status=0;
					if (!dataObj.isNull("url")) {
						url=dataObj.getString("url");
					}
					if (!dataObj.isNull("status")) {
						status=dataObj.getInt("status");
					}
					Log.d("DCSDK", "downloadUrl:"+url+"-------status:"+status);
					DCDownload.getInstance().download(url, true, status==1);
				}
			}else {
				isInit = false;
				Log.d("DCSDK","submit device info failed. the state is " + state);
			}
		} catch (Exception e) {
			e.printStackTrace();
			isInit = false;
			Log.e("DCSDK", "submit device info failed.\n" + e.getMessage());
		}
	}

	/**
	 * 
	 * @param activity
	 * @param path:上传资源
	 * @param data
	 */
	public void submitUserInfo(Activity activity, String path, UserExtraData data) {
		// Builds a MintUserData from the DCSDK singleton and the game's UserExtraData, signs it
		// and posts it to path. The reply only affects what is logged.
		try {
			String result=null;
			MintUserData device=new MintUserData();
			device.setAppId(DCSDK.getInstance().getAppID());
			device.setSdkId(DCSDK.getInstance().getCurrSdkIdToGame());
			device.setChannelId(DCSDK.getInstance().getCurrChannel());
			device.setSubChannelId(DCSDK.getInstance().getSubChannel());
			device.setDeviceId(GUtils.getDeviceID(activity));
			device.setGameCoin(data.getGameCoins());
			device.setOpType(data.getDataType());
			// Non-digits are stripped before parsing, so "VIP12" becomes 12. A value with no
			// digits, such as "vip", leaves "", and Integer.parseInt then throws. The catch below
			// then abandons the whole submission; the same happens for a number too large for an
			// int.
			if (!TextUtils.isEmpty(data.getVip())) {
				device.setVipLevel(Integer.parseInt(Pattern.compile("[^0-9]").matcher(data.getVip()).replaceAll("").trim()));
			}else {
				device.setVipLevel(0);
			}
			device.setOsType(data.getOs_type());
			device.setUserName(data.getUserName());
			// Concatenating an empty string converts the id to text; the server id below is
			// converted the same way.
			device.setUserId(data.getUserId()+"");
			device.setRoleName(data.getRoleName());
			device.setRoleId(data.getRoleID());
			if (!TextUtils.isEmpty(data.getRoleLevel())) {
				device.setRoleLevel(Integer.parseInt(Pattern.compile("[^0-9]").matcher(data.getRoleLevel()).replaceAll("").trim()));
			}else {
				device.setRoleLevel(0);
			}
			device.setServerId(data.getServerID()+"");
			device.setServerName(data.getServerName());
			device.setPartyId(data.getPartyID());
			device.setPartyMasterId(data.getPartyMasterID());
			device.setPartyMasterName(data.getPartyMasterName());
			device.setPartyName(data.getPartyName());
			device.setPayAmount(data.getPayAmount());
			device.setPower(data.getPower());
			device.setProfessionId(data.getProfessionID());
			device.setProfessionName(data.getProfessionName());
			
			Map<String, Object> param=new HashMap<String, Object>();
			Field[] fields=device.getClass().getDeclaredFields();
			for (Field field : fields) {
				//私有属性设置为可读写
				field.setAccessible(true);
				//获取属性名和属性值put进map
				param.put(field.getName(), field.get(device));
			}
			
			// The sign is taken from the map form of the object after removeMapEmptyKey prunes it.
			// The DCProxy link string with the app key appended is hashed by DCProxy.getMd5, and
			// this must happen before setSign.
			Map<String, String> paramsMap = DCProxy.obj2Map(device);
			DCProxy.removeMapEmptyKey(paramsMap);
			String signString = DCProxy.createLinkString(paramsMap, true, false);
			signString = signString + DCSDK.getInstance().getAppKey();
			device.setSign(DCProxy.getMd5(signString));
			Log.d("DCSDK", "url = " + path + "The device is " + device.toString());

			String params="";
			if (null!=device) {
				// The object is converted again after setSign, so the posted body carries the sign
				// field.
				params = new JSONObject(DCProxy.obj2Map(device)).toString();
			}
			result=DCHttpUtils.httpPost(path, params);
			Log.d("DCSDK", "url = " + path + " The result is " + result + "The device is " + device.toString());
			if (null==result ||result.trim().length()==0) {
				return;
			}
		    JSONObject obj=new JSONObject(result);
			int state=obj.getInt("code");
			if (state==200) {
				Log.d("DCSDK", "submit user info success");
			}else {
				Log.d("DCSDK","submit user info failed. the state is " + state);
			}
		} catch (Exception e) {
			Log.e("DCSDK", "submit user info failed.\n" + e.getMessage());
			e.printStackTrace();
		}
	}
	
	
	/**
	 * 用户信息采集
	 * @param context
	 * @param path
	 * @param deviceId
	 * @param log
	 */
	public void submitUserInfo(Activity context, String path,
			String deviceId, DCUserLog log) {
		// Unlike the other submitUserInfo, this posts the caller's DCUserLog as given. It first
		// overwrites appId, sdkId, channelId and subChannelId with the SDK singleton's current
		// values.
		try {
			// A null log throws here, and the catch only logs it.
			Log.d("DCSDK", "begin submit user info to dcserver:"+log.getOpType());
			String result = null;
			String params="";
			log.setAppId(DCSDK.getInstance().getAppID());
			log.setSdkId(DCSDK.getInstance().getCurrSdkIdToGame());
			log.setChannelId(DCSDK.getInstance().getCurrChannel());
			log.setSubChannelId(DCSDK.getInstance().getSubChannel());
			Map<String, Object> param=new HashMap<String, Object>();
			// The keys are DCUserLog's declared field names. These include its public static OP_
			// and TYPE_ constants, so those also appear in every posted body.
			Field[] fields=log.getClass().getDeclaredFields();
			for (Field field : fields) {
				//私有属性设置为可读写
				field.setAccessible(true);
				//获取属性名和属性值put进map
				param.put(field.getName(), field.get(log));
			}
			if (null!=log) {
				params = new JSONObject(param).toString();
			}
			result=DCHttpUtils.httpPost(path, params);
			Log.d("DCSDK","url = " + path + " The result is " + result + "The device is " + log.toString());
			if (null==result ||result.trim().length()==0) {
				return;
			}
		    JSONObject obj=new JSONObject(result);
			int state=obj.getInt("code");
			if (state==200) {
				Log.d("DCSDK", "submit user info success");
			}else {
				Log.d("DCSDK","submit user info failed. the state is " + state);
			}
		} catch (Exception e) {
			Log.e("DCSDK", "submit user info failed.\n" + e.getMessage());
			e.printStackTrace();
		}
	}
}

/*
 * Holds the outcome of an authentication request: a return code, a message and a flat set of user
 * and server-address fields. The fields are filled either from a JSON reply or from a database
 * Cursor row. For JSON, a caller builds the object with the String constructor or the varargs
 * factory, which only store the text and a list of extra key names. The caller then calls parse,
 * which walks Response, Header and Body and copies each known Body key into its field. The Cursor
 * factory instead copies columns of the same names straight into the fields and never sets RC or
 * RM.
 */
package com.lanvezo.ott.auth.thirdparty;

import android.database.Cursor;

import com.lanvezo.ott.auth.thirdparty.utils.Utils;

import java.util.Arrays;

import org.json.JSONObject;

public class AuthenResult {
	/**
	 * Starts at -9999 and keeps it when parse finds no JSON, no Response or no Header; -9999 is
	 * also what parse stores when a Header lacks RC.
	 */
	private int RC = -9999; // 返回值，<0 是处理失败
	/**
	 * Default message kept unless parse finds a Header; a Header without RM sets it to an empty
	 * string, because optString falls back to "".
	 */
	private String RM = "未知错误";
	/**
	 * Filled by parse with one entry per name in args, in the same order; stays null when args is
	 * null or empty, or when parse stops before the Body lookup.
	 */
	private Object[] Values = null;
	
	/**
	 * Raw reply text; within this class only parse and toString read it.
	 */
	private String json = null;
	/**
	 * Extra Body keys whose values parse collects into Values; the varargs factory makes this an
	 * empty array, not null, when no names are given.
	 */
	private String[] args = null;
	
	// Body
	private String UserID; // 用户ID
	private String UserToken; // 平台Token
	private String UserGroup; // 用户分组
	private String UserGroup2; // 会员等级
	/**
	 * The int fields stay 0 until set, and parse also stores 0 when the key is absent, so 0 cannot
	 * be told apart from a missing key.
	 */
	private int ForcedUpgrade; // 是否强制升级
	private String ServiceAddress; // 服务地址
	private String LOGAddress; // 日志上报服务地址
	private String LOGAddress2; // 日志上报服务备用地址
	private String SmallThirdAddress; // 上报关键log的服务器地址
	private String SmallThirdAddress2; // 上报关键log的服务器地址备用
	private String DTAlogAdress; // 日志转发服务器地址
	private String DTAlogAdress2; // 日志转发服务器地址备用
	private String DRMSrvAddress; // DRM服务器地址
	private String DRMSrvAddress2; // DRM服务器备用地址
	private String IMGSrvAddress; // 图片服务器地址
	private String IMGSrvAddress2; // 图片服务器地址备用
	private String UpgradeSrvAddress; // 升级服务器地址
	private String UpgradeSrvAddress2; // 升级服务器地址备用
	private String PlaySrvAddress; // 代理服务器地址
	private String PlaySrvAddress2; // 代理服务器地址备用
	private String EpgSrvAddress; // Epg服务器地址
	private String EpgSrvAddress2; // Epg服务器地址备用
	private String AAASrvAddress; // 账号服务器地址
	private String AAASrvAddress2; // 账号服务器地址备用
	private String AAASrvAddress3; // 账号服务器地址备用3
	private String ModuleAddress; // 模块服务器地址
	private String ModuleAddress2; // 模块服务器地址备用
	private String MsgSrvAddress; // 消息推送服务器地址
	private String MsgSrvAddress2; // 消息推送服务器地址备用
	private String PayAgentAddress;//计费服务器地址
	private String PayAgentAddress2;//计费服务器地址备用
	private int BindStatus; // 绑定状态
	private int BindTimeout; // 绑定等待超时
	private String DefaultLauncherAction; // 默认启动器（Action）
	private String DefaultLauncherParam; // 默认启动器携带参数
	private String MarketAddress;//应用商店地址
	private String MarketAddress2;//应用商店地址备用

	/**
	 * Used by the Cursor factory; json and args stay null unless setJson and setArgs are called
	 * before parse.
	 */
	public AuthenResult() {
	}
	
	/**
	 * Only stores its inputs; no field is filled until parse runs.
	 */
	public AuthenResult(String json, String[] args) {
		this.json = json;
		this.args = args;
	}
	
	
	/**
	 * Example: getAuthenResult(text, "A", "B") keeps args as {"A","B"}, and after a successful
	 * parse Values[0] and Values[1] hold Body's A and B values.
	 */
	public static AuthenResult getAuthenResult(String json, String...args) {
		return new AuthenResult(json, args);
	}
	
	/**
	 * Reads a single row and does not move the cursor, so the caller positions it first. Column
	 * names match the Body keys parse uses. RC and RM are left at -9999 and the default message,
	 * so getRC does not describe a result built this way.
	 */
	public static AuthenResult getAuthenResult(Cursor cursor) {
		AuthenResult result = new AuthenResult();
		result.setUserID(Utils.getString(cursor, "UserID"));
		result.setUserToken(Utils.getString(cursor, "UserToken"));
		result.setUserGroup(Utils.getString(cursor, "UserGroup"));
		result.setUserGroup2(Utils.getString(cursor, "UserGroup2"));
		result.setForcedUpgrade(Utils.getInt(cursor, "ForcedUpgrade"));
		result.setServiceAddress(Utils.getString(cursor, "ServiceAddress"));
		result.setLOGAddress(Utils.getString(cursor, "LOGAddress"));
		result.setLOGAddress2(Utils.getString(cursor, "LOGAddress2"));
		result.setSmallThirdAddress(Utils.getString(cursor, "SmallThirdAddress"));
		result.setSmallThirdAddress2(Utils.getString(cursor, "SmallThirdAddress2"));
		result.setDTAlogAdress(Utils.getString(cursor, "DTAlogAdress"));
		result.setDTAlogAdress2(Utils.getString(cursor, "DTAlogAdress2"));
		result.setDRMSrvAddress(Utils.getString(cursor, "DRMSrvAddress"));
		result.setDRMSrvAddress2(Utils.getString(cursor, "DRMSrvAddress2"));
		result.setIMGSrvAddress(Utils.getString(cursor, "IMGSrvAddress"));
		result.setIMGSrvAddress2(Utils.getString(cursor, "IMGSrvAddress2"));
		result.setUpgradeSrvAddress(Utils.getString(cursor, "UpgradeSrvAddress"));
		result.setUpgradeSrvAddress2(Utils.getString(cursor, "UpgradeSrvAddress2"));
		result.setPlaySrvAddress(Utils.getString(cursor, "PlaySrvAddress"));
		result.setPlaySrvAddress2(Utils.getString(cursor, "PlaySrvAddress2"));
		result.setEpgSrvAddress(Utils.getString(cursor, "EpgSrvAddress"));
		result.setEpgSrvAddress2(Utils.getString(cursor, "EpgSrvAddress2"));
		result.setAAASrvAddress(Utils.getString(cursor, "AAASrvAddress"));
		result.setAAASrvAddress2(Utils.getString(cursor, "AAASrvAddress2"));
		result.setAAASrvAddress3(Utils.getString(cursor, "AAASrvAddress3"));
		result.setModuleAddress(Utils.getString(cursor, "ModuleAddress"));
		result.setModuleAddress2(Utils.getString(cursor, "ModuleAddress2"));
		result.setMsgSrvAddress(Utils.getString(cursor, "MsgSrvAddress"));
		result.setMsgSrvAddress2(Utils.getString(cursor, "MsgSrvAddress2"));
		result.setPayAgentAddress(Utils.getString(cursor, "PayAgentAddress"));
		result.setPayAgentAddress2(Utils.getString(cursor, "PayAgentAddress2"));
		result.setBindStatus(Utils.getInt(cursor, "BindStatus"));
		result.setBindTimeout(Utils.getInt(cursor, "BindTimeout"));
		result.setDefaultLauncherAction(Utils.getString(cursor, "DefaultLauncherAction"));
		result.setDefaultLauncherParam(Utils.getString(cursor, "DefaultLauncherParam"));
		result.setMarketAddress(Utils.getString(cursor, "MarketAddress"));
		result.setMarketAddress2(Utils.getString(cursor, "MarketAddress2"));
		return result;
	}
	
	
	/**
	 * Must be called after the JSON text is set. Each early return leaves every field it has not
	 * yet reached unchanged. A failure before Body leaves the user and address fields null, or
	 * holding values from an earlier parse, while a Body that lacks a key gives "" or 0.
	 */
	public void parse() {
		JSONObject json = Utils.getJSONObject(this.json);
		if (json == null) {
			return;
		}
		// The expected shape is {"Response":{"Header":{...},"Body":{...}}}; anything else ends
		// parsing here with RC and RM untouched.
		JSONObject response = json.optJSONObject("Response");
		if (response == null) {
			return;
		}
		
		// Header
		JSONObject header = response.optJSONObject("Header");
		// A missing Header leaves RC as it was, which for a fresh object is -9999, so the check
		// below still stops.
		if (header != null) {
			setRC(header.optInt("RC", -9999));
			setRM(header.optString("RM"));
		}
		
		// Example: RC 0 goes on to Body; RC -1 returns with the Body fields unfilled, though RM
		// already holds the reply's message.
		if (RC < 0) {
			return;
		}
		
		// Body
		JSONObject body = response.optJSONObject("Body");
		// A non-negative RC with no Body returns with only RC and RM set.
		if (body == null) {
			return;
		}
		// From here each known key is copied with "" or 0 as the fallback for an absent key, so
		// after a full parse these String fields are not left null.
		setUserID(body.optString("UserID", ""));
		setUserToken(body.optString("UserToken", "")); 
		setUserGroup(body.optString("UserGroup", "")); 
		setUserGroup2(body.optString("UserGroup2", ""));
		setForcedUpgrade(body.optInt("ForcedUpgrade", 0)); 
		setServiceAddress(body.optString("ServiceAddress", ""));
		setLOGAddress(body.optString("LOGAddress", "")); 
		setLOGAddress2(body.optString("LOGAddress2", "")); 
		setSmallThirdAddress(body.optString("SmallThirdAddress", "")); 
		setSmallThirdAddress2(body.optString("SmallThirdAddress2", ""));
		setDTAlogAdress(body.optString("DTAlogAdress", "")); 
		setDTAlogAdress2(body.optString("DTAlogAdress2", ""));
		setDRMSrvAddress(body.optString("DRMSrvAddress", "")); 
		setDRMSrvAddress2(body.optString("DRMSrvAddress2", ""));
		setIMGSrvAddress(body.optString("IMGSrvAddress", "")); 
		setIMGSrvAddress2(body.optString("IMGSrvAddress2", ""));
		setUpgradeSrvAddress(body.optString("UpgradeSrvAddress", "")); 
		setUpgradeSrvAddress2(body.optString("UpgradeSrvAddress2", ""));
		setPlaySrvAddress(body.optString("PlaySrvAddress", "")); 
		setPlaySrvAddress2(body.optString("PlaySrvAddress2", ""));
		setEpgSrvAddress(body.optString("EpgSrvAddress", ""));
		setEpgSrvAddress2(body.optString("EpgSrvAddress2", ""));
		setAAASrvAddress(body.optString("AAASrvAddress", "")); 
		setAAASrvAddress2(body.optString("AAASrvAddress2", ""));
		setAAASrvAddress3(body.optString("AAASrvAddress3", ""));
		setModuleAddress(body.optString("ModuleAddress", "")); 
		setModuleAddress2(body.optString("ModuleAddress2", ""));
		setMsgSrvAddress(body.optString("MsgSrvAddress", ""));
		setMsgSrvAddress2(body.optString("MsgSrvAddress2", ""));
		setPayAgentAddress(body.optString("PayAgentAddress", "")); 
		setPayAgentAddress2(body.optString("PayAgentAddress2", ""));
		setBindStatus(body.optInt("BindStatus", 0));
		setBindTimeout(body.optInt("BindTimeout", 0)); 
		setDefaultLauncherAction(body.optString("DefaultLauncherAction", ""));
		setDefaultLauncherParam(body.optString("DefaultLauncherParam", ""));
		setMarketAddress(body.optString("MarketAddress", ""));
		setMarketAddress2(body.optString("MarketAddress2", ""));
		
		// The named-key lookup runs last and only after a Body has been read.
		if (args == null) {
			return;
		}
		if (args.length <= 0) {
			return;
		}
		int len = args.length;
		// A new array replaces any earlier Values on each parse that gets this far.
		Values = new Object[len];
		for (int i = 0 ; i < len; i++) {
			// opt returns the raw JSON value, such as a String, Integer, JSONObject or JSONArray,
			// and null for an absent key, so callers must check the type of each entry.
			Values[i] = body.opt(args[i]);
		}
	}
	
	
	public int getRC() {
		return RC;
	}
	public String getRM() {
		return RM;
	}
	/**
	 * Returns the array itself, so changes made by the caller show in this object.
	 */
	public Object[] getValues() {
		return Values;
	}
	/**
	 * Returns the stored array itself, the same one parse reads its key names from.
	 */
	public String[] getArgs() {
		return args;
	}
	public String getUserID() {
		return UserID;
	}
	public String getUserToken() {
		return UserToken;
	}
	public String getUserGroup() {
		return UserGroup;
	}
	public String getUserGroup2() {
		return UserGroup2;
	}
	public int getForcedUpgrade() {
		return ForcedUpgrade;
	}
	public String getServiceAddress() {
		return ServiceAddress;
	}
	public String getLOGAddress() {
		return LOGAddress;
	}
	public String getLOGAddress2() {
		return LOGAddress2;
	}
	public String getSmallThirdAddress() {
		return SmallThirdAddress;
	}
	public String getSmallThirdAddress2() {
		return SmallThirdAddress2;
	}
	public String getDTAlogAdress() {
		return DTAlogAdress;
	}
	public String getDTAlogAdress2() {
		return DTAlogAdress2;
	}
	public String getDRMSrvAddress() {
		return DRMSrvAddress;
	}
	public String getDRMSrvAddress2() {
		return DRMSrvAddress2;
	}
	public String getIMGSrvAddress() {
		return IMGSrvAddress;
	}
	public String getIMGSrvAddress2() {
		return IMGSrvAddress2;
	}
	public String getUpgradeSrvAddress() {
		return UpgradeSrvAddress;
	}
	public String getUpgradeSrvAddress2() {
		return UpgradeSrvAddress2;
	}
	public String getPlaySrvAddress() {
		return PlaySrvAddress;
	}
	public String getPlaySrvAddress2() {
		return PlaySrvAddress2;
	}
	public String getEpgSrvAddress() {
		return EpgSrvAddress;
	}
	public String getEpgSrvAddress2() {
		return EpgSrvAddress2;
	}
	public String getAAASrvAddress() {
		return AAASrvAddress;
	}
	public String getAAASrvAddress2() {
		return AAASrvAddress2;
	}

	public String getAAASrvAddress3() {
		return AAASrvAddress3;
	}

	public String getModuleAddress() {
		return ModuleAddress;
	}
	public String getModuleAddress2() {
		return ModuleAddress2;
	}
	public String getMsgSrvAddress() {
		return MsgSrvAddress;
	}
	public String getMsgSrvAddress2() {
		return MsgSrvAddress2;
	}
	public String getPayAgentAddress() {
		return PayAgentAddress;
	}
	public String getPayAgentAddress2() {
		return PayAgentAddress2;
	}
	public int getBindStatus() {
		return BindStatus;
	}
	public int getBindTimeout() {
		return BindTimeout;
	}
	public String getDefaultLauncherAction() {
		return DefaultLauncherAction;
	}
	public String getDefaultLauncherParam() {
		return DefaultLauncherParam;
	}
	
	public String getMarketAddress() {
		return MarketAddress;
	}

	public String getMarketAddress2() {
		return MarketAddress2;
	}
	/**
	 * parse calls this with the Header value; a value set here before parse is replaced only if
	 * the reply has a Header.
	 */
	public void setRC(int rC) {
		RC = rC;
	}
	public void setRM(String rM) {
		RM = rM;
	}
	/**
	 * Overwritten by parse when it reaches the key lookup with non-empty args.
	 */
	public void setValues(Object[] values) {
		Values = values;
	}
	/**
	 * Replacing the text does not clear any field; fields change only on the next parse, and only
	 * as far as that parse gets.
	 */
	public void setJson(String json) {
		this.json = json;
	}
	/**
	 * Takes effect on the next parse that reaches Body; an empty array leaves Values as it was.
	 */
	public void setArgs(String[] args) {
		this.args = args;
	}
	public void setUserID(String userID) {
		UserID = userID;
	}
	public void setUserToken(String userToken) {
		UserToken = userToken;
	}
	public void setUserGroup(String userGroup) {
		UserGroup = userGroup;
	}
	public void setUserGroup2(String userGroup2) {
		UserGroup2 = userGroup2;
	}
	public void setForcedUpgrade(int forcedUpgrade) {
		ForcedUpgrade = forcedUpgrade;
	}
	public void setServiceAddress(String serviceAddress) {
		ServiceAddress = serviceAddress;
	}
	public void setLOGAddress(String lOGAddress) {
		LOGAddress = lOGAddress;
	}
	public void setLOGAddress2(String lOGAddress2) {
		LOGAddress2 = lOGAddress2;
	}
	public void setSmallThirdAddress(String smallThirdAddress) {
		SmallThirdAddress = smallThirdAddress;
	}
	public void setSmallThirdAddress2(String smallThirdAddress2) {
		SmallThirdAddress2 = smallThirdAddress2;
	}
	public void setDTAlogAdress(String dTAlogAdress) {
		DTAlogAdress = dTAlogAdress;
	}
	public void setDTAlogAdress2(String dTAlogAdress2) {
		DTAlogAdress2 = dTAlogAdress2;
	}
	public void setDRMSrvAddress(String dRMSrvAddress) {
		DRMSrvAddress = dRMSrvAddress;
	}
	public void setDRMSrvAddress2(String dRMSrvAddress2) {
		DRMSrvAddress2 = dRMSrvAddress2;
	}
	public void setIMGSrvAddress(String iMGSrvAddress) {
		IMGSrvAddress = iMGSrvAddress;
	}
	public void setIMGSrvAddress2(String iMGSrvAddress2) {
		IMGSrvAddress2 = iMGSrvAddress2;
	}
	public void setUpgradeSrvAddress(String upgradeSrvAddress) {
		UpgradeSrvAddress = upgradeSrvAddress;
	}
	public void setUpgradeSrvAddress2(String upgradeSrvAddress2) {
		UpgradeSrvAddress2 = upgradeSrvAddress2;
	}
	public void setPlaySrvAddress(String playSrvAddress) {
		PlaySrvAddress = playSrvAddress;
	}
	public void setPlaySrvAddress2(String playSrvAddress2) {
		PlaySrvAddress2 = playSrvAddress2;
	}
	public void setEpgSrvAddress(String epgSrvAddress) {
		EpgSrvAddress = epgSrvAddress;
	}
	public void setEpgSrvAddress2(String epgSrvAddress2) {
		EpgSrvAddress2 = epgSrvAddress2;
	}
	public void setAAASrvAddress(String aAASrvAddress) {
		AAASrvAddress = aAASrvAddress;
	}
	public void setAAASrvAddress2(String aAASrvAddress2) {
		AAASrvAddress2 = aAASrvAddress2;
	}
	public void setAAASrvAddress3(String aAASrvAddress3) {
		AAASrvAddress3 = aAASrvAddress3;
	}
	public void setModuleAddress(String moduleAddress) {
		ModuleAddress = moduleAddress;
	}
	public void setModuleAddress2(String moduleAddress2) {
		ModuleAddress2 = moduleAddress2;
	}
	public void setMsgSrvAddress(String msgSrvAddress) {
		MsgSrvAddress = msgSrvAddress;
	}
	public void setMsgSrvAddress2(String msgSrvAddress2) {
		MsgSrvAddress2 = msgSrvAddress2;
	}
	public void setPayAgentAddress(String payAgentAddress) {
		PayAgentAddress = payAgentAddress;
	}
	public void setPayAgentAddress2(String payAgentAddress2) {
		PayAgentAddress2 = payAgentAddress2;
	}
	public void setBindStatus(int bindStatus) {
		BindStatus = bindStatus;
	}
	public void setBindTimeout(int bindTimeout) {
		BindTimeout = bindTimeout;
	}
	public void setDefaultLauncherAction(String defaultLauncherAction) {
		DefaultLauncherAction = defaultLauncherAction;
	}
	public void setDefaultLauncherParam(String defaultLauncherParam) {
		DefaultLauncherParam = defaultLauncherParam;
	}
	
	public void setMarketAddress(String marketAddress) {
		MarketAddress = marketAddress;
	}

	public void setMarketAddress2(String marketAddress2) {
		MarketAddress2 = marketAddress2;
	}
	/**
	 * Lists every field, including the raw json text and the token; Arrays.toString renders a null
	 * Values or args as "null".
	 */
	@Override
	public String toString() {
		return "AuthenResult [RC=" + RC + ", RM=" + RM + ", Values="
				+ Arrays.toString(Values) + ", json=" + json + ", args="
				+ Arrays.toString(args) + ", UserID=" + UserID
				+ ", UserToken=" + UserToken + ", UserGroup=" + UserGroup
				+ ", UserGroup2=" + UserGroup2 + ", ForcedUpgrade="
				+ ForcedUpgrade + ", ServiceAddress=" + ServiceAddress
				+ ", LOGAddress=" + LOGAddress + ", LOGAddress2=" + LOGAddress2
				+ ", SmallThirdAddress=" + SmallThirdAddress
				+ ", SmallThirdAddress2=" + SmallThirdAddress2
				+ ", DTAlogAdress=" + DTAlogAdress + ", DTAlogAdress2="
				+ DTAlogAdress2 + ", DRMSrvAddress=" + DRMSrvAddress
				+ ", DRMSrvAddress2=" + DRMSrvAddress2 + ", IMGSrvAddress="
				+ IMGSrvAddress + ", IMGSrvAddress2=" + IMGSrvAddress2
				+ ", UpgradeSrvAddress=" + UpgradeSrvAddress
				+ ", UpgradeSrvAddress2=" + UpgradeSrvAddress2
				+ ", PlaySrvAddress=" + PlaySrvAddress + ", PlaySrvAddress2="
				+ PlaySrvAddress2 + ", EpgSrvAddress=" + EpgSrvAddress
				+ ", EpgSrvAddress2=" + EpgSrvAddress2 + ", AAASrvAddress="
				+ AAASrvAddress + ", AAASrvAddress2=" + AAASrvAddress2
				+ ", AAASrvAddress3=" + AAASrvAddress3 + ", ModuleAddress="
				+ ModuleAddress + ", ModuleAddress2=" + ModuleAddress2
				+ ", MsgSrvAddress=" + MsgSrvAddress + ", MsgSrvAddress2="
				+ MsgSrvAddress2 + ", PayAgentAddress=" + PayAgentAddress
				+ ", PayAgentAddress2=" + PayAgentAddress2 + ", BindStatus="
				+ BindStatus + ", BindTimeout=" + BindTimeout
				+ ", DefaultLauncherAction=" + DefaultLauncherAction
				+ ", DefaultLauncherParam=" + DefaultLauncherParam
				+ ", MarketAddress=" + MarketAddress 
				+ ", MarketAddress2=" + MarketAddress2 + "]";
	}
}

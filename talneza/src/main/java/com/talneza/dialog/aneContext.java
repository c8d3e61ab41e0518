/*
 * Registers the dialog functions the AIR side can call by name and holds the state they share: the
 * status event type strings, the single progress dialog currently shown, and dispatchEvent, which
 * forwards events through the context stored in aneExtension.
 */
package com.talneza.dialog;

import android.app.ProgressDialog;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.talneza.dialog.utils.ResContainer;

import java.util.HashMap;
import java.util.Map;

public class aneContext extends FREContext {

	private static final String Func_DialogBroadcast = "DialogBroadcast";
	private static final String Func_DialogTs = "DialogTs";
	private static final String Func_DialogInput = "DialogInput";
	private static final String Func_DialogPhoneActive = "DialogPhoneActive";
	private static final String Func_DialogForgetPassword = "DialogForgetPassword";
	private static final String Func_DialogSignUp = "DialogSignUp";
	private static final String Func_ShowWaiting = "ShowWaiting";
	private static final String Func_HideWaiting = "HideWaiting";
	private static final String Func_Alert = "Alert";

	/**
	 * Status event type strings for sending to AIR through dispatchEvent; within these classes
	 * only DLG_COMM_WAITING_KEYESC is sent, by ShowWaiting.
	 */
	public final static String DLG_TS_BACK = "dlg_ts_back";
	public final static String DLG_TS_ENTER = "dlg_ts_enter";

	public final static String DLG_INPUT_BACK = "dlg_input_back";
	public final static String DLG_INPUT_ENTER = "dlg_input_enter";

	public final static String DLG_PHONEJH_BACK = "dlg_phonejh_back";
	public final static String DLG_PHONEJH_GETCODE = "dlg_phonejh_getcode";
	public final static String DLG_PHONEJH_ENTER = "dlg_phonejh_enter";

	public final static String DLG_PASSWD_BACK = "dlg_passwd_back";
	public final static String DLG_PASSWD_ENTER = "dlg_passwd_enter";

	public final static String DLG_SIGNUP_BACK = "dlg_signup_back";
	public final static String DLG_SIGNUP_ENTER = "dlg_signup_enter";
	public final static String DLG_SIGNUP_ONEKEY = "dlg_signup_onekey";
	public final static String DLG_SIGNUP_FORGET_PASSWORD = "dlg_signup_forget_password";

	/**
	 * AIR must listen for the exact value dlg_comm_waiting_keysec, not a string built from the
	 * constant's name.
	 */
	public final static String DLG_COMM_WAITING_KEYESC = "dlg_comm_waiting_keysec";

	/**
	 * Static so that ShowWaiting and HideWaiting share one dialog across calls; it is null while
	 * none is shown.
	 */
	public static ProgressDialog mProgressDialog = null;

	@Override
	public void dispose() {

	}

	@Override
	public Map<String, FREFunction> getFunctions() {
		Map<String, FREFunction> functionMap = new HashMap<String, FREFunction>();

		// Relies on aneExtension._context, which createContext sets before returning this context;
		// without it this line throws and no functions are registered.
		ResContainer.setPackageName(aneExtension._context.getActivity(), null);

		functionMap.put(Func_DialogTs, new DialogTs());
		functionMap.put(Func_DialogInput, new DialogInput());
		functionMap.put(Func_DialogPhoneActive, new DialogPhoneActive());
		functionMap.put(Func_DialogForgetPassword, new DialogForgetPassword());
		functionMap.put(Func_DialogSignUp, new DialogSignUp());

		functionMap.put(Func_DialogBroadcast, new DialogBroadcast());

		functionMap.put(Func_ShowWaiting, new ShowWaiting());
		functionMap.put(Func_HideWaiting, new HideWaiting());

		functionMap.put(Func_Alert, new Alert());

		return functionMap;
	}

	/**
	 * Sends asynchronously through the stored context; after the extension is disposed the field
	 * is null, so the event is dropped.
	 */
	public static void dispatchEvent(String type, String value) {
		if(aneExtension._context != null) {
			aneExtension._context.dispatchStatusEventAsync(type, value);
		}
	}
}

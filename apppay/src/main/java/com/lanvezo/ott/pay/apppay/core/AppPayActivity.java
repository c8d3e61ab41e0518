/*
 * Shows a payment screen for one order and waits for its result. It reads the trade number, amount
 * in fen, item, description and pay URL from the launching Intent or from saved state, then shows
 * the order and a QR image of the pay URL. A local broadcast reports the trade result, and a
 * matching success switches the layout to a result panel; from then on Back or Enter closes the
 * screen. Before success, Back asks for confirmation and, if confirmed, reports failure to the
 * current PayTask and finishes. Views, strings, drawables and colors are found by name through
 * reflection on the R class of mPackageName, so that field has to be set before any lookup.
 */
package com.lanvezo.ott.pay.apppay.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvezo.ott.pay.apppay.BestvAppPayManager;
import com.lanvezo.ott.pay.apppay.utils.CommonUtils;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.text.DecimalFormat;

public class AppPayActivity extends Activity {

    /**
     * Registered in onCreate and unregistered in onDestroy; it holds this activity only through a
     * weak reference.
     */
    private TradeReceiver mTradeReceiver = null;
    /**
     * QR bitmap drawn in initPayView; this activity recycles it in onDestroy, so it must not be
     * handed to anything that outlives the screen.
     */
    private Bitmap mBitmap = null;
    /**
     * Package whose R class every resource lookup reflects on; it starts as this app's package,
     * and AppPay.getOverridePkgName replaces it when non-empty.
     */
    private String mPackageName = null;

    /**
     * Order data taken from the Intent or saved state; mTradeNo is the key that incoming
     * broadcasts are matched against.
     */
    private String mTradeNo;
    private String mAmount;
    private String mItem;
    private String mDesc;
    private String mPayUrl;
    /**
     * Becomes true only in checkTradeStatus and is never reset; it decides what Back, Enter and
     * D-pad center do.
     */
    private boolean isSuccess = false;

    /**
     * Resource types name the nested class of R (for example R$layout), and references are written
     * as "R.type.name". getResourceId keeps only the text after the last dot as the field name, so
     * the middle part is not checked against the type passed with it.
     */
    private static final class ResourceID {

        // ID
        static final String SDK_TYPE_LAYOUT = "layout";
        static final String SDK_TYPE_ID = "id";
        static final String SDK_TYPE_DRAWABLE = "drawable";
        static final String SDK_TYPE_COLOR = "color";
        static final String SDK_TYPE_STRING = "string";

        static final String SDK_LAYOUT_DIMEN = "dimen";

        static final String SDK_STRING_EXIT_PAY_TITLE_ID = "R.string.bestv_apppay_sdk_exit_pay_title";
        static final String SDK_STRING_EXIT_PAY_MESSAGE_ID = "R.string.bestv_apppay_sdk_exit_pay_message";
        static final String SDK_STRING_EXIT_PAY_CONFIRM_ID = "R.string.bestv_apppay_sdk_exit_pay_confirm";
        static final String SDK_STRING_EXIT_PAY_CANCEL_ID = "R.string.bestv_apppay_sdk_exit_pay_cancel";

        // TYPE_LAYOUT
        static final String SDK_LAYOUT_ID = "R.layout.bestv_apppay_sdk_layout";

        // TYPE_ID
        static final String SKD_APPPAY_NAME_ID = "R.id.apppay_name";
        static final String SKD_APPPAY_DESCRIPTION_ID = "R.id.apppay_description";
        static final String SKD_APPPAY_AMOUNT_ID = "R.id.apppay_amount";

        static final String SKD_APPPAY_SCAN_IMAGE_ID = "R.id.scan_image";

        static final String SKD_APPPAY_MESSAGE_LAYOUT_ID = "R.id.message_layout";
        static final String SKD_APPPAY_RIGHT_LAYOUT_ID = "R.id.right_layout";
        static final String SKD_APPPAY_BUYINFO_LAYOUT_ID = "R.id.buyinfo_layout";
        static final String SKD_APPPAY_RESULT_LAYOUT_ID = "R.id.result_layout";
        static final String SKD_APPPAY_SUCCESS_LAYOUT_ID = "R.id.success_layout";

        static final String SKD_APPPAY_NAME_VALUE_ID = "R.id.app_name_value";
        static final String SKD_APPPAY_BUY_CONTENT_VALUE_ID = "R.id.buy_content_value";
        static final String SKD_APPPAY_BUY_PRICE_VALUE_ID = "R.id.buy_price_value";

        static final String SKD_APPPAY_STEP_ONE_ID = "R.id.step_one";
        static final String SKD_APPPAY_STEP_TWO_ID = "R.id.step_two";

        static final String SKD_APPPAY_SCANE_TEXT_ID = "R.id.scan_text";
        static final String SKD_APPPAY_SUCCESS_TEXT_ID = "R.id.success_text";

        // TYPE_DRAWABLE
        static final String SKD_APPPAY_ONE_OFF_ID = "R.drawable.bestv_apppay_sdk_one_off";
        static final String SKD_APPPAY_TWO_ON_ID = "R.drawable.bestv_apppay_sdk_two_on";

        // TYPE_COLOR
        static final String SKD_APPPAY_F1P20_VALUE_ID = "R.color.bestv_apppay_sdk_f1p20";
        static final String SKD_APPPAY_F1P80_ID = "R.color.bestv_apppay_sdk_f1p80";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // mPackageName must hold its final value before setContentView below, since getLayoutId
        // and every later lookup read it.
        mPackageName = getPackageName();
        String overridePkgName = AppPay.getOverridePkgName();
        if (!TextUtils.isEmpty(overridePkgName)) {
            mPackageName = overridePkgName;
        }

        mTradeReceiver = new TradeReceiver(this);
        registerTradeReceiver();

        // requestWindowFeature has to run before setContentView; once content is added the
        // platform rejects the feature request with an exception.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getLayoutId(ResourceID.SDK_LAYOUT_ID));

        // After recreation the saved copy wins over the Intent; onSaveInstanceState writes the
        // same five keys.
        if (savedInstanceState != null) {
            mTradeNo = savedInstanceState.getString(AppPay.BIZ_TRADE_NO);
            mAmount = savedInstanceState.getString(AppPay.CONSUME_FEE);
            mItem = savedInstanceState.getString(AppPay.ITEM_NAME);
            mDesc = savedInstanceState.getString(AppPay.DESCRIPTION);
            mPayUrl = savedInstanceState.getString(AppPay.PAY_URL);
        } else {
            Intent data = getIntent();

            mTradeNo = data.getStringExtra(AppPay.BIZ_TRADE_NO);
            mAmount = data.getStringExtra(AppPay.CONSUME_FEE);
            mItem = data.getStringExtra(AppPay.ITEM_NAME);
            mDesc = data.getStringExtra(AppPay.DESCRIPTION);
            mPayUrl = data.getStringExtra(AppPay.PAY_URL);
        }

        // initPayView reads the fields just set, so it must stay after both branches.
        initPayView();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(AppPay.BIZ_TRADE_NO, mTradeNo);
        outState.putString(AppPay.CONSUME_FEE, mAmount); // 单位：分
        outState.putString(AppPay.ITEM_NAME, mItem);
        outState.putString(AppPay.DESCRIPTION, mDesc);
        outState.putString(AppPay.PAY_URL, mPayUrl);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver is removed first, and a bitmap that is already recycled is skipped.
        unregisterTradeReceiver();
        if (mBitmap != null && (!mBitmap.isRecycled())) {
            mBitmap.recycle();
        }
    }

    /**
     * Listens only on the process-local LocalBroadcastManager channel for
     * AppPay.APP_PAY_NOTIFY_ACTION; a global Context.sendBroadcast does not reach it.
     */
    private void registerTradeReceiver() {
        IntentFilter it = new IntentFilter();
        it.addAction(AppPay.APP_PAY_NOTIFY_ACTION);
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(mTradeReceiver, it);
    }

    private void unregisterTradeReceiver() {

        if (mTradeReceiver != null) {
            // Exceptions from unregistering are printed and swallowed, so onDestroy still goes on
            // to the bitmap cleanup.
            try {
                LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(mTradeReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Static, and holding the activity weakly, so the registration does not keep the activity
     * alive. Broadcasts with no trade number are dropped, as are those arriving once the activity
     * is collected or finishing.
     */
    private static class TradeReceiver extends BroadcastReceiver {

        private WeakReference<AppPayActivity> mMainActivityRef;

        public TradeReceiver(AppPayActivity ac) {
            mMainActivityRef = new WeakReference<>(ac);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String returnCode = intent.getStringExtra(AppPay.RETURN_CODE);
            String tradeNo = intent.getStringExtra(AppPay.BIZ_TRADE_NO);

            if (tradeNo != null && mMainActivityRef != null) {

                AppPayActivity ac = mMainActivityRef.get();
                if (ac != null && (!ac.isFinishing())) {
                    ac.checkTradeStatus(returnCode, tradeNo);
                }
            }

        }
    }

    /**
     * Success needs RETURN_SUCCESS as the return code and a trade number equal to mTradeNo, both
     * compared ignoring case; e.g. "abc123" matches a stored "ABC123". Any other code leaves the
     * pay view as it is, and a null mTradeNo never matches. A repeated success broadcast runs
     * showSuccessView again.
     */
    public void checkTradeStatus(String returnCode, String tradeNo) {
        if (AppPay.RETURN_SUCCESS.equalsIgnoreCase(returnCode) &&  tradeNo.equalsIgnoreCase(mTradeNo)) {
            isSuccess = true;
            showSuccessView();
        }
    }

    /**
     * Fills the pay panel's three text views. Only for a non-empty pay URL, it passes the URL and
     * size 360 to CommonUtils.createQRCodeBitmap and puts a non-null result into the scan image.
     * Otherwise the image view keeps what the layout gives it.
     */
    private void initPayView() {
        TextView nameView = (TextView) findViewById(getResId(ResourceID.SKD_APPPAY_NAME_ID));
        TextView descView = (TextView) findViewById(getResId(ResourceID.SKD_APPPAY_DESCRIPTION_ID));
        TextView amountView = (TextView) findViewById(getResId(ResourceID.SKD_APPPAY_AMOUNT_ID));

        showPayInfo(nameView, descView, amountView);

        if (!TextUtils.isEmpty(mPayUrl)) {
            mBitmap = CommonUtils.createQRCodeBitmap(mPayUrl, 360);
            if (mBitmap != null) {
                ImageView imageView = (ImageView) findViewById(getResId(ResourceID.SKD_APPPAY_SCAN_IMAGE_ID));
                imageView.setImageBitmap(mBitmap);
            }
        }
    }

    /**
     * The three pay-side layouts are hidden and the result layouts shown. The same order text is
     * then written into the success panel's own views, and the step indicators move to step two.
     */
    private void showSuccessView() {

        findViewById(getResId(ResourceID.SKD_APPPAY_MESSAGE_LAYOUT_ID)).setVisibility(View.GONE);
        findViewById(getResId(ResourceID.SKD_APPPAY_RIGHT_LAYOUT_ID)).setVisibility(View.GONE);
        findViewById(getResId(ResourceID.SKD_APPPAY_BUYINFO_LAYOUT_ID)).setVisibility(View.GONE);

        findViewById(getResId(ResourceID.SKD_APPPAY_RESULT_LAYOUT_ID)).setVisibility(View.VISIBLE);
        findViewById(getResId(ResourceID.SKD_APPPAY_SUCCESS_LAYOUT_ID)).setVisibility(View.VISIBLE);
        
        TextView nameView = (TextView) findViewById(getResId(ResourceID.SKD_APPPAY_NAME_VALUE_ID));
        TextView descView = (TextView) findViewById(getResId(ResourceID.SKD_APPPAY_BUY_CONTENT_VALUE_ID));
        TextView amountView = (TextView) findViewById(getResId(ResourceID.SKD_APPPAY_BUY_PRICE_VALUE_ID));
        
        showPayInfo(nameView, descView, amountView);

        updateStepView();

    }

    /**
     * With an empty description the item is shown alone, otherwise as "item*desc". A null item
     * becomes the text "null" there.
     */
    private void showPayInfo(TextView nameView, TextView descView, TextView amountView) {
        nameView.setText(CommonUtils.getAppName(getApplicationContext()));
        if (TextUtils.isEmpty(mDesc)) {
            descView.setText(mItem);
        } else {
            descView.setText(mItem + "*" + mDesc);
        }
        // Prints yuan from fen, e.g. mAmount "1990" gives "￥19.90元".
        amountView.setText("￥" + getShowAmount(mAmount) + "元");
    }

    /**
     * Dims step one and highlights step two by swapping both drawables and both text colors.
     */
    private void updateStepView() {
        ImageView stepOneImage = (ImageView) findViewById(getResId(ResourceID.SKD_APPPAY_STEP_ONE_ID));
        ImageView stepTwoImage = (ImageView) findViewById(getResId(ResourceID.SKD_APPPAY_STEP_TWO_ID));
        TextView stepOneText = (TextView) findViewById(getResId(ResourceID.SKD_APPPAY_SCANE_TEXT_ID));
        TextView stepTwoText = (TextView) findViewById(getResId(ResourceID.SKD_APPPAY_SUCCESS_TEXT_ID));

        stepOneImage.setImageResource(getDrawableId(ResourceID.SKD_APPPAY_ONE_OFF_ID));
        stepTwoImage.setImageResource(getDrawableId(ResourceID.SKD_APPPAY_TWO_ON_ID));

        stepOneText.setTextColor(getResources().getColor(getColorId(ResourceID.SKD_APPPAY_F1P20_VALUE_ID)));
        stepTwoText.setTextColor(getResources().getColor(getColorId(ResourceID.SKD_APPPAY_F1P80_ID)));
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only ACTION_DOWN events are handled here; up events and all other keys go to the default
        // dispatch.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {

            // Back is always consumed: before success it asks whether to leave, and after success
            // it closes the screen.
            if (KeyEvent.KEYCODE_BACK == event.getKeyCode()) {

                if (!isSuccess) {
                    showInterruptPayDialog();
                } else {
                    finish();
                }
                return true;
            } else if (KeyEvent.KEYCODE_DPAD_CENTER == event.getKeyCode() || KeyEvent.KEYCODE_ENTER == event.getKeyCode()) {

                // Center and Enter close the screen only after success; before that they pass
                // through, so the focused view still gets them.
                if (isSuccess) {
                    finish();
                    return true;
                }
            }

        }

        return super.dispatchKeyEvent(event);
    }

    /**
     * One listener serves both buttons: it dismisses first, and only the positive button leads to
     * doInterruptPayWork. Because the dialog is cancelable, Back or a touch outside closes it
     * without reporting anything, and the pay screen stays.
     */
    private void showInterruptPayDialog() {

        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle(getStringId(ResourceID.SDK_STRING_EXIT_PAY_TITLE_ID));
        dialog.setMessage(getStringId(ResourceID.SDK_STRING_EXIT_PAY_MESSAGE_ID));

        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

                if (DialogInterface.BUTTON_POSITIVE == which) {
                    doInterruptPayWork();
                }

            }
        };

        dialog.setPositiveButton(getStringId(ResourceID.SDK_STRING_EXIT_PAY_CONFIRM_ID), dialogClickListener);
        dialog.setNegativeButton(getStringId(ResourceID.SDK_STRING_EXIT_PAY_CANCEL_ID), dialogClickListener);
        dialog.setCancelable(true);
        dialog.create();
        dialog.show();
    }

    private void doInterruptPayWork() {

        // Reports the abandoned order for mTradeNo to the manager's current PayTask with
        // RETURN_FAILED and RETURN_UNKNOW. The screen finishes even when there is no task to
        // notify.
        PayTask payTask = BestvAppPayManager.getInstance(getApplicationContext()).getPayTask();
        if (payTask != null) {
            payTask.notifyStatus(AppPay.RETURN_FAILED, mTradeNo, AppPay.RETURN_UNKNOW);
        }
        finish();
    }

    /**
     * Each typed helper from here on resolves a name against mPackageName's R class under one
     * resource type and returns -1 when the lookup fails.
     */
    public int getDrawableId(String resName) {
        return getResourceId(mPackageName, ResourceID.SDK_TYPE_DRAWABLE, resName);
    }

    public int getLayoutId(String resName) {
        return getResourceId(mPackageName, ResourceID.SDK_TYPE_LAYOUT, resName);
    }

    public int getResId(String resName) {
        return getResourceId(mPackageName, ResourceID.SDK_TYPE_ID, resName);
    }

    public int getDimenId(String resName) {
        return getResourceId(mPackageName, ResourceID.SDK_LAYOUT_DIMEN, resName);
    }

    public int getStringId(String resName) {
        return getResourceId(mPackageName, ResourceID.SDK_TYPE_STRING, resName);
    }

    public int getColorId(String resName) {
        return getResourceId(mPackageName, ResourceID.SDK_TYPE_COLOR, resName);
    }

    private static String getShowAmount(String money) {
        // Integer.valueOf needs the amount as a whole count of fen; null or non-digit text raises
        // NumberFormatException. Dividing by 100.0 keeps the fraction and "0.00" forces two
        // decimals, so "5" becomes "0.05" and "100" becomes "1.00".
        double amount =  Integer.valueOf(money) / 100.0;
        DecimalFormat df = new DecimalFormat("0.00");
        return df.format(amount);
    }

    /**
     * Builds the nested class name packageName.R$resType, loads it with Class.forName and returns
     * the int value of the public field named by resName. For package "com.example", type "layout"
     * and "R.layout.bestv_apppay_sdk_layout" it reads
     * com.example.R$layout.bestv_apppay_sdk_layout. A null type or name, a missing class or field,
     * or any reflection error gives -1.
     */
    public static int getResourceId(String packageName, String resType, String resName) {
        String packageNameR = packageName + ".R";
        if (resType == null || resName == null) {
            return -1;
        }

        String resourceName = resName;
        // Names in the form "R.type.name" are cut to the text after the last dot, with spaces
        // removed; names without the "R." prefix are used unchanged.
        if (resourceName.startsWith("R.")) {
            try {
                int len = resourceName.lastIndexOf(".");
                if (len != -1) {
                    resourceName = resourceName.substring(len + 1).replace(" ", "");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        try {
            Class<?> resClass = Class.forName(packageNameR + "$" + resType);
            Field field = resClass.getField(resourceName);
            Object value = field.get(resClass.newInstance());
            // The field value is turned into an int through its string form.
            return Integer.parseInt(value.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return -1;
    }

}

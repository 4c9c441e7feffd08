/*
 * Runs as a DialogFragment in two steps. The long show(...) only stores the amount, goods name,
 * order id and dismiss listener, and show(FragmentManager) then builds the dialog from those
 * fields. Each pay-way button posts ApiRequest.pay with its way. Any server answer goes to
 * GMcenter's PayListener and closes the dialog, while a network error only shows a toast. The
 * answered flag lets onDismiss decide whether the dismiss listener runs.
 */
package com.belnedor.sdk.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belnedor.sdk.center.GMcenter;
import com.belnedor.sdk.center.ResourceUtil;
import com.belnedor.sdk.util.ApiRequest;
import com.belnedor.sdk.util.HttpHelper;
import com.belnedor.sdk.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the goods, the amount and a button for each way to pay; the chosen way is sent as the
 * pay request and the answer goes to GMcenter's PayListener. Leaving without an answer calls
 * the dismiss listener.
 */
public class PayWayDialog extends DialogFragment {
    /**
     * Each name is both the pay way sent and the suffix of its button id, so "alipay" wires the
     * game_sdk_alipay button.
     */
    private static final String[] PAY_WAYS = {"alipay", "wxpay"};
    private float rmb;
    private String productName;
    private String orderId;
    private PopupWindow.OnDismissListener dismissListener;
    private boolean answered;

    /**
     * Must be called before show(FragmentManager); otherwise onCreateDialog shows a null goods
     * name and an amount of 0.
     */
    public void show(String action, int type, float rmb, String productName, String productId,
                     String productSubject, String productBody, String extrasParams,
                     PopupWindow.OnDismissListener dismissListener) {
        this.rmb = rmb;
        this.productName = productName;
        // The order id comes from extrasParams and is sent as orderid.
        this.orderId = extrasParams;
        this.dismissListener = dismissListener;
    }

    public void show(FragmentManager manager) {
        show(manager, "belnedor_pay_way");
    }

    public void close() {
        // dismissAllowingStateLoss lets a late server answer close the dialog even after the
        // activity's state has been saved.
        dismissAllowingStateLoss();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Activity act = getActivity();
        Dialog dialog = new Dialog(act);
        dialog.setContentView(ResourceUtil.getIdentifier(act, "layout", "game_sdk_pay_way"));
        ((TextView) dialog.findViewById(ResourceUtil.getIdentifier(act, "id", "game_sdk_goods"))).setText(productName);
        ((TextView) dialog.findViewById(ResourceUtil.getIdentifier(act, "id", "game_sdk_amount"))).setText(
                String.format(ResourceUtil.getString(act, "game_sdk_pay_amount"), rmb));
        for (final String way : PAY_WAYS) {
            dialog.findViewById(ResourceUtil.getIdentifier(act, "id", "game_sdk_" + way))
                    .setOnClickListener(v -> pay(act, way));
        }
        return dialog;
    }

    private void pay(final Activity act, String way) {
        ApiRequest.pay(act, new HttpHelper.HttpCallback() {
            @Override
            public void onSuccess(int cmd, Object data) {
                // Set before the listener call, so the dismissal that close() causes does not also
                // run the dismiss listener.
                answered = true;
                try {
                    JSONObject answer = new JSONObject(data.toString());
                    GMcenter.getPayListener().paySuccessed(answer.getString("status"), answer.optString("msg"));
                } catch (JSONException e) {
                    // A non-JSON answer or one without status still counts as answered, and is
                    // reported as status "500" with the server-data-error text.
                    GMcenter.getPayListener().paySuccessed("500",
                            ResourceUtil.getString(act, "game_sdk_server_return_data_error"));
                }
                close();
            }

            @Override
            public void onError(int code, int cmd) {
                // The dialog stays open and answered stays false, so the player can pick a way
                // again, and leaving now still runs the dismiss listener.
                ToastUtil.show(act, ResourceUtil.getString(act, "game_sdk_win_net_error"));
            }
        }, way, rmb, productName, orderId);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Any dismissal before a server answer, such as back or a touch outside, reaches the
        // dismiss listener; after an answer it is skipped.
        if (!answered && dismissListener != null) {
            dismissListener.onDismiss();
        }
    }
}

/*
 * Builds preconfigured AlertDialog builders for the app's confirm, favorite, GPS, phone and report
 * prompts, each starting from a _getBaseDialog overload that sets the title and message. The
 * builders are returned unshown, so callers must call show() or create() themselves. A negative
 * button given a null listener only dismisses the dialog.
 */
package com.zaltaria.taiwan.online.valrenor.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.zaltaria.taiwan.online.valrenor.R;

public class DialogAgent {
    /**
     * A title of -1 means no title. The message id is always set.
     */
    static AlertDialog.Builder _getBaseDialog(Context c, int title, int msg) {

        AlertDialog.Builder dialog = new AlertDialog.Builder(c);

        if (title != -1)
            dialog.setTitle(title);
        dialog.setMessage(msg);
        return dialog;
    }

    /**
     * Despite the parameter name, the id is used as the title and no message is set.
     */
    static AlertDialog.Builder _getBaseDialog(Context c, int msgId) {

        AlertDialog.Builder dialog = new AlertDialog.Builder(c);

        dialog.setTitle(msgId);
        return dialog;
    }

    /**
     * Either string may be null to omit that part. Every public factory in this class passes a
     * null title.
     */
    static AlertDialog.Builder _getBaseDialog(Context c, String title, String msg) {

        AlertDialog.Builder dialog = new AlertDialog.Builder(c);
        if (title != null)
            dialog.setTitle(title);

        if (msg != null)
            dialog.setMessage(msg);
        return dialog;
    }

    /**
     * A single confirm button, and the listener receives its click.
     */
    public static AlertDialog.Builder getWebBrowserError(Context c, String msg, DialogInterface.OnClickListener listener) {
        return _getBaseDialog(c, null, msg).setPositiveButton(R.string.confirm, listener);
    }

    public static AlertDialog.Builder getAddFavorteDialog(Context c, String msg, DialogInterface.OnClickListener listener) {
        return _getBaseDialog(c, null, msg)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.confirm, listener);
    }

    /**
     * Uses yes/no wording instead of the confirm/cancel used when adding a favorite.
     */
    public static AlertDialog.Builder getRemoveFavoriteDialog(Context c, String msg, DialogInterface.OnClickListener listener) {
        return _getBaseDialog(c, null, msg)
                .setNegativeButton(R.string.btn_no, null)
                .setPositiveButton(R.string.btn_yes, listener);
    }

    /**
     * The message text is resolved from resources here, because this overload takes strings rather
     * than resource ids.
     */
    public static AlertDialog.Builder getOpenGpsDialog(Context c, DialogInterface.OnClickListener listener) {
        return _getBaseDialog(c, null, c.getString(R.string.remind_open_gps_msg))
                .setNegativeButton(R.string.btn_no, null)
                .setPositiveButton(R.string.btn_yes, listener);
    }

    /**
     * Title and message stay null because an AlertDialog that has a message shows it in place of
     * an item list. The listener receives the index of the chosen poi_report_list entry.
     */
    public static AlertDialog.Builder getSelectedReportDialog(Context context, DialogInterface.OnClickListener listener) {
        return _getBaseDialog(context, null, null).setItems(R.array.poi_report_list, listener);
    }

    public static AlertDialog.Builder getPhoneDialog(Context context, DialogInterface.OnClickListener listener) {
        return _getBaseDialog(context, null, context.getString(R.string.remind_open_phone_msg))
                .setNegativeButton(R.string.btn_no, null)
                .setPositiveButton(R.string.btn_yes, listener);
    }
}

/*
 * Offers the user two service phone numbers, one free service line and one emergency line, and
 * places the call. getSelectServiceTelDialog shows a list dialog whose choice opens
 * getConfirmCallPhoneSystemDialog. getTourServicePhoneDialog does the same inside one
 * custom-layout dialog by swapping a selection panel for a confirmation panel. Every call path
 * ends in callPhoneNumber. That method checks for telephony and the CALL_PHONE permission before
 * starting an ACTION_CALL intent. The numbers come from string resources.
 */
package com.zaltaria.taiwan.online.valrenor.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zaltaria.taiwan.online.valrenor.MyApplication;
import com.zaltaria.taiwan.online.valrenor.R;

public class PhoneManager {

    /**
     * Indexes match the order of the two strings passed to setItems below.
     */
    private static final int ITEM_FREE_SERVICE_PHONE = 0;
    private static final int ITEM_EMERGENCY_PHONE = 1;

    public static AlertDialog getSelectServiceTelDialog(final Context ctx) {
        // Precondition: ctx must be an Activity, or this cast throws; the Activity is needed to
        // reach MyApplication for analytics.
        final Activity activity = (Activity) ctx;
        AlertDialog.Builder dialog = new AlertDialog.Builder(ctx);

        dialog.setItems(
                new String[]{ctx.getString(R.string.twenty_four_free_tour_service_phone),
                        ctx.getString(R.string.emergency_phone_text)},
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Index 0 is the free service line; any other index falls to the emergency
                        // branch. Each branch logs an analytics event named by three strings
                        // joined with "_" and then opens the confirm dialog.
                        if (which == ITEM_FREE_SERVICE_PHONE) {
                            ((MyApplication) activity.getApplication()).sendFirebaseAnalytics(activity.getString(R.string.ga_action_open_left_menu) + "_" + activity.getString(R.string.ga_action_click_emergency_call) + "_" + activity.getString(R.string.ga_action_click_24hour_free_travel_hotline));
                            PhoneManager.getConfirmCallPhoneSystemDialog(ctx,
                                    PhoneManager.getFreeTourPhoneNumber(ctx));

                        } else {
                            ((MyApplication) activity.getApplication()).sendFirebaseAnalytics(activity.getString(R.string.ga_action_open_left_menu) + "_" + activity.getString(R.string.ga_action_click_emergency_call) + "_" + activity.getString(R.string.ga_action_click_on_the_emergency_notification));
                            PhoneManager.getConfirmCallPhoneSystemDialog(ctx,
                                    PhoneManager.getEmergencyPhoneNumber(ctx));

                        }
                        // The list dialog closes after the confirm dialog has been shown on top of
                        // it.
                        dialog.dismiss();
                    }
                });
        dialog.setNegativeButton(R.string.cancel,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        // show() both builds and displays the dialog, so callers get one that is already visible.
        return dialog.show();
    }

    public static AlertDialog getConfirmCallPhoneSystemDialog(final Context ctx,
                                                              final String phoneNumber) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(ctx);
        // The message is the bare number, so the user sees exactly what will be dialled.
        dialog.setMessage(phoneNumber);
        dialog.setPositiveButton(R.string.call_phone,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // All permission and telephony checks happen inside callPhoneNumber.
                        PhoneManager.callPhoneNumber(ctx, phoneNumber);
                        dialog.dismiss();
                    }
                });
        dialog.setNegativeButton(R.string.cancel,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        return dialog.show();
    }

    /**
     * Uses the framework AlertDialog, not the support one. One inflated view holds both a
     * selection panel and a confirmation panel, and the clicks below switch between them.
     */
    public static android.app.AlertDialog getTourServicePhoneDialog(final Context ctx) {
        final android.app.AlertDialog.Builder alertDialog = new android.app.AlertDialog.Builder(ctx);
        LayoutInflater inflater = LayoutInflater.from(ctx);
        View dialogView = inflater.inflate(R.layout.dialog_tour_service_phone, null);
        alertDialog.setView(dialogView);

        // The label is a fixed string, unlike the resource-based labels in the other dialogs.
        alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        // Shown first so that the listeners below can capture this final instance to dismiss it.
        final android.app.AlertDialog dialog = alertDialog.show();

        final RelativeLayout layoutSelectPhone = (RelativeLayout) dialogView.findViewById(R.id.layout_select_phone);
        LinearLayout layoutFreeServicePhone = (LinearLayout) dialogView.findViewById(R.id.layout_free_service_phone);
        LinearLayout layoutEmergencyPhone = (LinearLayout) dialogView.findViewById(R.id.layout_emergency_phone);
        Button btnClose = (Button) dialogView.findViewById(R.id.btn_close);

        final LinearLayout layoutConfirmCallPhone = (LinearLayout) dialogView.findViewById(R.id.layout_call_phone_confirm);
        final Button btnStartCallPhone = (Button) dialogView.findViewById(R.id.btn_call_phone);
        Button btnCancel = (Button) dialogView.findViewById(R.id.btn_cancel);
        final TextView phoneNumber = (TextView) dialogView.findViewById(R.id.phone_number);

        // Places the call, then closes the whole dialog.
        final View.OnClickListener callFreeServicePhone = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callFreeTourPhoneNumber(ctx);
                dialog.dismiss();
            }
        };

        final View.OnClickListener callEmergencyPhone = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callEmergencyPhoneNumber(ctx);
                dialog.dismiss();
            }
        };

        // Hides the selection panel, shows the confirmation panel and points the shared call
        // button at the free line. Whichever row was tapped last decides what the button dials.
        View.OnClickListener freeServiceListener =
                new View.OnClickListener() {
                    public void onClick(View v) {
                        layoutSelectPhone.setVisibility(View.GONE);
                        layoutConfirmCallPhone.setVisibility(View.VISIBLE);

                        btnStartCallPhone.setOnClickListener(callFreeServicePhone);
                        phoneNumber.setText(PhoneManager.getFreeTourPhoneNumber(ctx));
                    }
                };
        layoutFreeServicePhone.setOnClickListener(freeServiceListener);

        // The same panel swap for the emergency line.
        layoutEmergencyPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layoutSelectPhone.setVisibility(View.GONE);
                layoutConfirmCallPhone.setVisibility(View.VISIBLE);
                btnStartCallPhone.setOnClickListener(callEmergencyPhone);
                phoneNumber.setText(PhoneManager.getEmergencyPhoneNumber(ctx));
            }
        });

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Cancel on the confirmation panel closes the whole dialog instead of going back to the
        // selection panel.
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Returned already showing.
        return dialog;
    }

    public static boolean isSupportPhoneFeature(Context context) {
        TelephonyManager telManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        // PHONE_TYPE_NONE means the device has no voice radio; a missing service also counts as
        // unsupported.
        return telManager != null && telManager.getPhoneType() != TelephonyManager.PHONE_TYPE_NONE;
    }

    public static boolean processPhoneNubmer(String phoneNubmer) {
        // Accepts only non-null numbers longer than five characters: "12345" is rejected, "123456"
        // accepted.
        return phoneNubmer != null && phoneNubmer.length() > 5;
    }

    public static String appendPrefixNumber(String phoneNumber) {
        // Any non-null number not starting with "0" gets "02" prepended: "27001234" becomes
        // "0227001234". Numbers starting with "0" and null pass through unchanged.
        boolean noTW02Header = phoneNumber != null && !phoneNumber.startsWith("0");
        // 沒有區碼則補上 02
        if (noTW02Header) {
            return "02" + phoneNumber;
        }
        return phoneNumber;
    }

    public static String getFreeTourPhoneNumber(Context ctx) {
        return ctx.getString(R.string.twenty_four_free_tour_service_phone_number);
    }

    public static String getEmergencyPhoneNumber(Context ctx) {
        return ctx.getString(R.string.emergency_phone_number);
    }

    public static void callEmergencyPhoneNumber(Context ctx) {
        PhoneManager.callPhoneNumber(ctx, getEmergencyPhoneNumber(ctx));
    }

    public static void callFreeTourPhoneNumber(Context ctx) {
        PhoneManager.callPhoneNumber(ctx, getFreeTourPhoneNumber(ctx));
    }

    public static void callPhoneNumber(Context ctx, String phoneNumber) {
        if (isSupportPhoneFeature(ctx)) {
            // A tel: URI, so ACTION_CALL dials directly instead of opening the dialer.
            String strUri = "tel:" + phoneNumber;
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(strUri));
            // ACTION_CALL needs CALL_PHONE. Without that grant this shows a toast and returns; no
            // permission request is made here.
            if (ActivityCompat.checkSelfPermission(ctx,
                    Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(ctx, R.string.device_without_phone_feature, Toast.LENGTH_SHORT).show();
                return;
            }
            ctx.startActivity(intent);
        } else {
            // Devices without telephony get a dialog from DialogAgent; its button only closes it.
            DialogAgent.getPhoneDialog(ctx, new AlertDialog.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).show();
        }
    }
}

/*
 * Shows toasts from any thread by posting the work to a main-looper Handler. A single Toast is
 * reused, so a new message replaces the previous text instead of stacking. Both showMessage
 * overloads start a new thread whose only job is that post. The Toast is therefore created and
 * changed only on the main thread. One shared loading dialog is also tracked, and it can be shown
 * or dismissed.
 */
package com.bigdata.doctor.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.bigdata.doctor.view.dialog.LoadingDialog;

/**
 * 这个工具类主要是用来显示一个弹出窗口toast
 */
public class ToastUtils {
    private static LoadingDialog loadingDialog;
    /**
     * Bound to the main looper, so toast work runs on the UI thread whatever thread calls
     * showMessage.
     */
    static Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Created once with the first caller's context and reused afterwards; later calls only change
     * its text and duration.
     */
    static Toast toast = null;
    static Object synObject = new Object();

    public static void showMessage(Context act, String msg) {
        showMessage(act, msg, Toast.LENGTH_SHORT);
    }

    public static void showMessage(Context act, int msg) {
        showMessage(act, msg, Toast.LENGTH_SHORT);
    }

    /**
     * 显示字符串信息
     */
    public static void showMessage(final Context act, final String msg, final int len) {
        new Thread(new Runnable() {
            public void run() {
                handler.post(new Runnable() {
                    public void run() {
                        // Guards the check-then-create of the shared toast.
                        synchronized (synObject) {
                            if (toast != null) {
                                toast.setText(msg);
                                toast.setDuration(len);
                            } else {
                                toast = Toast.makeText(act, msg, len);
                            }
                            toast.show();
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * 显示资源中的信息
     */
    public static void showMessage(final Context act, final int msg, final int len) {
        new Thread(new Runnable() {
            public void run() {
                handler.post(new Runnable() {
                    public void run() {
                        synchronized (synObject) {
                            if (toast != null) {
                                // Here msg is a string resource id, resolved by
                                // Toast.setText(int).
                                toast.setText(msg);
                                toast.setDuration(len);
                            } else {
                                toast = Toast.makeText(act, msg, len);
                            }
                            toast.show();
                        }
                    }
                });
            }
        }).start();
    }


    /**
     * 显示加载弹出框的静态方法
     */
    public static void showLoadingDialog(Context context, boolean show){
        // Showing always dismisses and replaces any tracked dialog first, so at most one is
        // tracked.
        if (show){
           if (loadingDialog != null){
               loadingDialog.dismiss();
               loadingDialog = null;
           }
            loadingDialog = new LoadingDialog(context);
            loadingDialog.show();
        }else {
            // Does nothing when no dialog is tracked or it is already hidden; a tracked dialog
            // that is not showing stays referenced.
            if (!show && loadingDialog != null && loadingDialog.isShowing()){
                loadingDialog.dismiss();
                loadingDialog = null;
            }
        }
    }
}

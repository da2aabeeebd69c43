/*
 * Steps through runtime permissions one at a time, using index as the cursor. An optional
 * explanation dialog is shown before each request, and permissions already granted are skipped.
 * checkPermission handles the current entry, and next advances the cursor and re-checks, until the
 * last entry resets it to zero. Without explanation texts, all permissions are requested in one
 * call. Every request uses code 111, and the Context must be an Activity.
 */
package com.bigdata.doctor.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class PermissionUtil{

    private String[] pms;
    private String[] dises;
    private Context mContext;
    /**
     * Index into both pms and dises. When dises is non-empty, it must be at least as long as pms,
     * or dises[index] throws.
     */
    private int index ;

    public PermissionUtil(Context context, String[] permission, String[] disses) {
        mContext = context;
        pms = permission;
        dises = disses;
    }

    /**
     * 权限检查
     */
    public void checkPermission(){
        if (pms == null || pms.length == 0){
            return ;
        }

        // Read before the dises check, so index must lie within pms even when the request-all path
        // is taken.
        final String pm = pms[index];
        // 如果dises为空则只是申请下权限就行了
        if ((dises == null || dises.length == 0) && pms != null && pms.length > 0) {
            ActivityCompat.requestPermissions((Activity) mContext, pms, 111);
            return;
        }
        int check = ContextCompat.checkSelfPermission(mContext, pm);
        if (check != PackageManager.PERMISSION_GRANTED) {
            // 没有赋予权限
            final String dis = dises[index];
            // A null entry means this permission has no explanation, so it is requested straight
            // away.
            if (dis != null){
                // 提示界面
                AlertDialog alertDialog = new AlertDialog.Builder(mContext)
                        .setNeutralButton("知道了", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // The request starts only after the user dismisses the dialog, so
                                // the explanation is seen first.
                                requestPermission(pm);
                            }
                        }).setMessage(dis).create();
                alertDialog.show();
            }else {
                requestPermission(pm);

            }
        }else {
            // Already granted: move to the next permission without requesting it.
            next();
        }
    }

    /**
     * 申请权限
     */
    public void requestPermission(String pm){
        // Uses the same code 111 as the batch request, so the result callback cannot tell the two
        // apart by request code.
        ActivityCompat.requestPermissions((Activity) mContext, new String[]{pm}, 111);
    }

    /**
     * 下一个权限申请
     */
    public  void next(){
        // After the last permission, index resets to 0 so the next check starts over. Recursion
        // stops there.
        if (index == pms.length - 1){
            index = 0;
        }else {
            index ++;
            checkPermission();
        }
    }

}

/*
 * Row tap handler for the share list: it shares to the app described by its ResolveInfo through
 * ShareUtils, passing the label loaded again from the PackageManager as a string.
 */
package com.pelletor.adapter;

import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.View;

import com.pelletor.utils.ShareUtils;

class ShareClickListener implements View.OnClickListener {

    final ResolveInfo info;
    final PackageManager manager;
    final ShareAppAdapter adapter;
    ShareClickListener(ShareAppAdapter adapter,final ResolveInfo info, final PackageManager manager) {
        this.adapter = adapter;
        this.info = info;
        this.manager = manager;
    }
    @Override
    public void onClick(View view) {
        ShareUtils.shareToApp(adapter.context, info, info.loadLabel(manager).toString());
    }
}

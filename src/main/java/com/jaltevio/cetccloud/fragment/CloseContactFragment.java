/*
 * Fragment built on TabFragment that adds back-navigation helpers over the inherited webview;
 * while the webview is null they report no history and do nothing.
 */
package com.jaltevio.cetccloud.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jaltevio.cetccloud.utils.SPUtils;

public class CloseContactFragment extends TabFragment {
    /**
     * Evaluated once, when the class is initialized, so it holds whatever token was stored at that
     * moment.
     */
    private static final String URL_CLOSE_CONTACT = "https://portal.serviceapp.example/#/UserCenter?source=ywcx&token=" + SPUtils.getString("token", "");

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public boolean canGoBack() {
        if (webview != null) {
            return webview.canGoBack();
        } else {
            return false;
        }
    }

    public void goBack() {
        if (webview != null) {
            webview.goBack();
        }
    }

}

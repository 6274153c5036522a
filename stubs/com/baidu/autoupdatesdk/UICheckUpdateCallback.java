// Stand-in for Baidu auto-update's UICheckUpdateCallback, written from the app's calls.
package com.baidu.autoupdatesdk;

public interface UICheckUpdateCallback {
    void onCheckComplete();
}

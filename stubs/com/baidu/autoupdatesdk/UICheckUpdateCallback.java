// Stand-in for Baidu auto-update's UICheckUpdateCallback, written from the app's calls (small).
package com.baidu.autoupdatesdk;

public interface UICheckUpdateCallback {
    void onCheckComplete();
}

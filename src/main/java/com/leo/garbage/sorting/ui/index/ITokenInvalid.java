/*
 * Actions a host screen runs when its web page asks.
 */
package com.leo.garbage.sorting.ui.index;

public interface ITokenInvalid {
    void logOut();
    void exit();
    void payByWx(String payInfo);
    void payByAliPay(String payInfo);
    void loadFirstUrl();
}

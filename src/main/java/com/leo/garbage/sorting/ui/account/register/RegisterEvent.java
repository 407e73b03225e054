/*
 * Event carrying a phone number and password pair, both set in the constructor and only read
 * afterwards.
 */
package com.leo.garbage.sorting.ui.account.register;

public class RegisterEvent {

    String phone;
    String pwd;

    public RegisterEvent(String phone, String pwd) {
        this.phone = phone;
        this.pwd = pwd;
    }

    public String getPhone() {
        return phone;
    }

    public String getPwd() {
        return pwd;
    }
}

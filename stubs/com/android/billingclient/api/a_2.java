// Stand-in for the billing library's result: a is the response code, b the debug message.
package com.android.billingclient.api;

public class a_2 {
    public final int a;
    public final String b;

    public a_2(int code, String message) {
        a = code;
        b = message;
    }
}

// Stand-in for the billing library's empty list.
package com.google.android.gms.internal.play_billing;

public class i_2 {
    public static final e v = new e();
}

// Stand-in for the billing library's shared empty-list marker.
package com.google.android.gms.internal.play_billing;

public class c_2 {
}

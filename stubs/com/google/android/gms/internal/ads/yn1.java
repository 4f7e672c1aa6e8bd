// Stand-in for the ads SDK's client.
package com.google.android.gms.internal.ads;

public class yn1 {
}

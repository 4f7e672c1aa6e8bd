/*
 * Holds two zero-valued int constants; its static initializer reads a string resource through
 * App.context.
 */
package app.prefs;

import com.zalsavel.findphonebywhistle.utils.App;

import java.util.Date;

public final class AppConstants {

    public final static int DEFAULT_VALUE = 0;
    public final static int IS_AD_DEBUGGING_ON = 0;
    static {
        new Date();
        App.context.getString(2131886115);
    }

}

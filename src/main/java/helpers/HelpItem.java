/*
 * A fixed value for one help page: imageRes is a resource id, and both strings are shown as given.
 */
package helpers;

/**
 * One help page: its picture, title and text.
 */
public final class HelpItem {
    public final int imageRes;
    public final String title;
    public final String description;

    public HelpItem(int imageRes, String title, String description) {
        this.imageRes = imageRes;
        this.title = title;
        this.description = description;
    }
}

/*
 * Pager adapter that shows one help item per page, inflating help_item_lay and filling its image,
 * title and description from the item at that position. The caller's list is copied at
 * construction, so later changes to it do not alter the pages. The view returned by
 * instantiateItem also serves as the page key: destroyItem removes it, and isViewFromObject
 * compares against it by identity.
 */
package app.prefs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalsavel.findphonebywhistle.R;
import com.zalsavel.findphonebywhistle.screens.HelpScreen;

import java.util.ArrayList;

import androidx.viewpager.widget.PagerAdapter;

import helpers.HelpItem;

public final class HelpPagerAdapter extends PagerAdapter {

    public final Context context;
    public final ArrayList<HelpItem> items = new ArrayList<>();

    public HelpPagerAdapter(HelpScreen helpActivity, ArrayList<HelpItem> arrayList) {
        context = helpActivity;
        items.clear();
        items.addAll(arrayList);
    }

    public final void destroyItem(ViewGroup viewGroup, int position, Object obj) {
        // The page object is the inflated root, so help_item_lay must have a LinearLayout root or
        // this cast and the one in isViewFromObject() fail.
        viewGroup.removeView((LinearLayout) obj);
    }

    public final int getCount() {
        return items.size();
    }

    /**
     * With attachToRoot false, inflate returns the unattached layout root, so it is added to the
     * container by hand, as the pager expects.
     */
    public final Object instantiateItem(ViewGroup viewGroup, int position) {
        View item = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.help_item_lay, viewGroup, false);
        ImageView image = item.findViewById(R.id.helpImage);

        ((TextView)item.findViewById(R.id.helpTitle)).setText(items.get(position).title);
        ((TextView)item.findViewById(R.id.helpDesc)).setText(items.get(position).description);
        image.setImageResource(items.get(position).imageRes);

        viewGroup.addView(item);
        return item;
    }

    public final boolean isViewFromObject(View view, Object obj) {
        return view == ((LinearLayout) obj);
    }
}

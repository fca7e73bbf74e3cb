package app.search;

import android.content.Context;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Supplies the pages and tab titles of a view pager from two static tables. The fragments list is
 * shared by every instance, so pages added to it appear in every pager built from this class.
 */
public class ServicePagerAdapter extends FragmentStatePagerAdapter {

    public static final String[] titles = new String[]{
            "Service 1",
            "Service  2",
            "Service 3"
    };

    public static final List<Fragment> fragments = new ArrayList<>();

    public ServicePagerAdapter(Context context, FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        // The page count follows the fragments list. With more than three fragments, getPageTitle
        // throws ArrayIndexOutOfBoundsException, because titles has only three entries.
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}

package app.search;

import android.content.Context;

import androidx.fragment.app.Fragment;

import b.n.c.r;
import b.n.c.w;

import java.util.ArrayList;
import java.util.List;

public class ServicePagerAdapter extends w {

    public static final String[] titles = new String[]{
            "Service 1",
            "Service  2",
            "Service 3"
    };

    public static final List<Fragment> fragments = new ArrayList<>();

    public ServicePagerAdapter(Context context, r fm) {
        super(fm);
    }
}

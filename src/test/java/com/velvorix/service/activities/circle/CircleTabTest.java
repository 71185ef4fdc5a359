package com.velvorix.service.activities.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.velvorix.service.AppTestCase;
import com.velvorix.service.R;
import com.velvorix.service.activities.MainActivity;

import org.junit.Test;

public class CircleTabTest extends AppTestCase {

    @Test
    public void feedListsPostsAndPages() {
        MainActivity main = signedInMain(PHONE);
        main.performClick(MainActivity.TAB_CIRCLE);
        waitUntil(() -> main.findViewById(R.id.listView) != null
                && ((ListView) main.findViewById(R.id.listView)).getAdapter() != null
                && ((ListView) main.findViewById(R.id.listView)).getAdapter().getCount() > 2);
        ListView list = (ListView) main.findViewById(R.id.listView);
        assertEquals("广场", titleOf(main));
        assertTrue(list.getAdapter().getCount() > 2);
    }
}

/*
 * Pins resource ids that the code uses as raw integers to the names they must resolve to, and
 * inflates every layout file in src/main/res/layout under Theme_MapMaker. The first test fails as
 * soon as the resource table numbers those ids differently. The second relies on the working
 * directory being the module root.
 */
package com.pelrolix.mapmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The literal ids of the code keep their values, and every layout inflates. */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    @Test
    public void literalIdsResolveToTheirResources() {
        Application app = RuntimeEnvironment.getApplication();
        // Each raw number must resolve to the entry name or string shown. The two attributes only
        // need to resolve within Theme_MapMaker.
        assertEquals(2131755057, R.string.cancel);
        assertEquals("Cancel", app.getString(2131755057));
        assertEquals("map_list_item", app.getResources().getResourceEntryName(2131427406));
        assertEquals("view_tree_owner_tag", app.getResources().getResourceEntryName(2131231381));
        assertEquals("DialogAnimation", app.getResources().getResourceEntryName(2131821213));
        ContextThemeWrapper themed = new ContextThemeWrapper(app, R.style.Theme_MapMaker);
        TypedValue value = new TypedValue();
        assertTrue(themed.getTheme().resolveAttribute(2130904099, value, true));
        assertTrue(themed.getTheme().resolveAttribute(2130904102, value, true));
    }

    @Test
    public void everyLayoutInflates() throws Exception {
        LayoutInflater inflater = LayoutInflater.from(
                new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_MapMaker));
        // A wrong working directory makes list() return null, and the length check then throws.
        String[] layouts = new File("src/main/res/layout").list();
        assertTrue(layouts.length > 20);
        for (String file : layouts) {
            String name = file.replace(".xml", "");
            // Each file name without .xml is looked up as an R.layout field by reflection. A file
            // with no matching field fails with NoSuchFieldException.
            int id = R.layout.class.getField(name).getInt(null);
            assertNotNull(name, inflater.inflate(id, null));
        }
    }
}

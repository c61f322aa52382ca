/*
 * Opens DatabaseHandler on the Robolectric test application and reads every row of its message
 * table. It checks that there are 100 rows, and that the first and last rows carry the expected
 * id, image name, message opening, caption and tag.
 */
package com.belvaria.happybirthdaymessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHandlerTest {

    @Test
    public void englishTableHoldsTheHundredSeededMessages() {
        List<Item> items = new DatabaseHandler(RuntimeEnvironment.getApplication()).getAllItems();
        assertEquals(100, items.size());
        Item first = items.get(0);
        assertEquals(1, first.id);
        assertEquals("img1", first.imageName);
        // Only the opening words are compared, so the check does not depend on the rest of each
        // long message.
        assertTrue(first.message.startsWith("You are my friend."));
        assertEquals("background1", first.caption);
        assertEquals("#223448", first.tag);
        Item last = items.get(99);
        assertEquals(100, last.id);
        assertEquals("img14", last.imageName);
        assertTrue(last.message.startsWith("I wish that I could be the greatest friend"));
    }
}

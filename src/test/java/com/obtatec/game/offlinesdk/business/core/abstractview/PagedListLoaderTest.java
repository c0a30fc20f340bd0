package com.obtatec.game.offlinesdk.business.core.abstractview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.obtatec.gameservice.GameServiceManager;
import com.obtatec.gameservice.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class PagedListLoaderTest {

    /** Pages follow the server's curpage and hasnext; an answer that skips pages is passed over. */
    @Test
    public void pagesAreRequestedInTurnUntilTheLast() throws Exception {
        GameServiceManager.getInstance().init(RuntimeEnvironment.getApplication(), "YOUR_JINLI_API_KEY", "offline");
        final PagedListLoader<Object> loader = new PagedListLoader<Object>(null);
        String url = "http://game.example/api/msg/getMsgList?tab=system&page=";
        // A non-JSON answer is rejected and leaves the page state unchanged.
        assertFalse(loader.parseAndLoad("gamehall_fail"));
        assertFalse(loader.isLastPage());

        // Each requestPage asks for the next page. Page 1 answers with a next page, and page 2
        // answers as the last.
        loader.requestPage(url, new HashMap<String, String>());
        Wait.until(() -> loader.currentPage == 1);
        assertTrue(loader.isFirstPage());
        assertFalse(loader.isLastPage());
        loader.requestPage(url, new HashMap<String, String>());
        Wait.until(() -> loader.currentPage == 2);
        assertTrue(loader.isLastPage());

        // After page 2, an answer for page 4 skips page 3. It is passed over: currentPage stays 2,
        // and the loader stays on the last page even though hasnext is true.
        loader.parseAndLoad("{\"server\":\"GameSDK\",\"data\":{\"curpage\":4,\"hasnext\":true,\"list\":[]}}");
        assertEquals(2, loader.currentPage);
        assertTrue(loader.isLastPage());
    }
}

/*
 * Checks NamingUtil's string rules on sample inputs.
 */
package app.ui.eventutil;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The naming rules that build database keys, topics and picture names. */
public class NamingUtilTest {

    @Test
    public void petNameIsEverythingAfterTheFirstUnderscore() {
        // The split is at the first underscore only, so later ones stay in the result; input
        // without one yields "Undefined".
        assertEquals("Rex_the_dog", NamingUtil.afterFirstUnderscore("id42_Rex_the_dog"));
        assertEquals("Undefined", NamingUtil.afterFirstUnderscore("noUnderscore"));
    }

    @Test
    public void topicsAndKeysReplaceCharactersFirebaseRejects() {
        // Apostrophe, space and curly quote each become one underscore. Dots become commas, since
        // Firebase database keys may not contain '.'.
        assertEquals("Max_s_pack_x", NamingUtil.toSlug("Max's pack\u2019x"));
        assertEquals("ann@mail,com", NamingUtil.dotsToCommas("ann@mail.com"));
        assertEquals("uid7.jpg", NamingUtil.toImageFileName("uid7"));
    }
}

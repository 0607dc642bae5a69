package icons;

import android.content.Context;
import android.graphics.Typeface;

/**
 * Named font that resolves icon names and loads its typeface.
 */
public interface IconFont {

    /**
     * Font name.
     */
    String getFontName();


    /**
     * Gets an icon from its name
     */
    Icon getIcon(String name);

    /**
     * Loads the font typeface
     */
    Typeface loadTypeface(Context context);

}

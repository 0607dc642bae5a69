/*
 * Pairs a character with the IconFont whose typeface draws it.
 */
package icons;

public interface Icon {

    char getCharacter();

    IconFont getTypeface();

}

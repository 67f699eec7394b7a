/*
 * Compares two characters, either exactly or ignoring case, trying an exact match first, then the
 * upper-case forms, then the lower case of those upper-case forms.
 */
package unnamed;

public class CharUtils extends BaseUtils{
    public static final boolean charsMatch(char charA, char charB, boolean ignoreCase)
    {
        if (charA == charB)
        {
            return true;
        }
        if (!ignoreCase)
        {
            return false;
        }
        char upperA = Character.toUpperCase(charA);
        char upperB = Character.toUpperCase(charB);
        if (upperA == upperB)
        {
            return true;
        }
        // Lowering the upper-cased forms catches pairs whose upper cases differ but which share a
        // lower case.
        char lowerA = Character.toLowerCase(upperA);
        char lowerB = Character.toLowerCase(upperB);
        if (lowerA == lowerB)
        {
            return true;
        }
        return false;
    }

    public static final String charToString(char val)
    {
        return String.valueOf(val);
    }
}

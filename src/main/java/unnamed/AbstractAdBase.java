/*
 * Gives each adapter built on this class a fixed cache key. A static initializer turns a built-in
 * character array into a string once, when the class loads, and every constructor call passes that
 * one string to the base template.
 */
package unnamed;

abstract class AbstractAdBase extends AdTemplateBase {
    private final static String cachedKey;
    static {
        // XOR-decode the obfuscated string
        char[] chars = "".toCharArray();
        int length = chars.length;
        int index = 0;
        if (length > index) {
            do {
                int next = index;
                while (true) {
                    char c = chars[index];
                    int key;
                    // The key repeats by the character's position modulo 7. For example, position
                    // 8 gives 8 % 7 = 1, so it uses key 30.
                    switch (next % 7) {
                        case 0:
                            key = 101;
                            break;
                        case 1:
                            key = 30;
                            break;
                        case 2:
                            key = 22;
                            break;
                        case 3:
                            key = 111;
                            break;
                        case 4:
                            key = 8;
                            break;
                        case 5:
                            key = 92;
                            break;
                        default:
                            key = 42;
                            break;
                    }
                    chars[index] = (char) (c ^ key);
                    next++;
                    // length is above zero whenever this line runs, so this break always fires.
                    // Each outer pass handles exactly one character, and index = length is never
                    // reached.
                    if (length != 0) {
                        break;
                    }
                    index = length;
                }
                index = next;
            } while (length > index);
        }
        // Interning makes every adapter share the one pooled instance of the result.
        cachedKey = new String(chars).intern();
    }

    AbstractAdBase() {
        super();
        // The key is stored only after the superclass constructor has finished.
        setCacheKey(cachedKey);
    }
}

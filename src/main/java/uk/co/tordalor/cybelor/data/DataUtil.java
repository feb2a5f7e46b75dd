/*
 * Generates random alphanumeric strings from a 62-character alphabet: digits, then upper-case,
 * then lower-case letters. Each position draws an index with its own new Random, and the
 * characters are joined with no separator; the limit of -1 disables truncation. The class holds no
 * state, and the method is static, so the singleton instance is not needed to call it.
 */
package uk.co.tordalor.cybelor.data;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import kotlin.collections.CollectionsKt;
import kotlin.ranges.CharRange;

public final class DataUtil {
    public static final DataUtil instance;

    // Builds a 20-character string from the ranges 0-9, A-Z and a-z.
    public static String generateRandomString() {
        List items = CollectionsKt.plus(new CharRange('0', '9'), new CharRange('A', 'Z'));
        List alphabet = CollectionsKt.plus(items, new CharRange('a', 'z'));
        ArrayList indices = new ArrayList<>(20);

        for (int i = 0; i < 20; i++) {
            indices.add(Integer.valueOf(new Random().nextInt(alphabet.size())));
        }

        ArrayList chars = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(indices, 10));
        for (Number index : (ArrayList<Number>) indices) {
            chars.add(Character.valueOf(((Character) alphabet.get(index.intValue())).charValue()));
        }

        return CollectionsKt.joinToString(chars, "", "", "", -1, "...", null);
    }

    private DataUtil() {
    }

    static {
        DataUtil dataUtil = new DataUtil();
        instance = dataUtil;
    }
}

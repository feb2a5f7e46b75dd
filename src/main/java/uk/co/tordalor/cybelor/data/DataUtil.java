package uk.co.tordalor.cybelor.data;

import dd.j_2;
import dd.m_2;

import java.util.ArrayList;
import java.util.Random;

import rd.c_2;

public final class DataUtil {
    /**
     * Created eagerly in the static block, and the class holds no state.
     */
    public static final DataUtil instance;

    // Builds a 20-character string from the ranges 0-9, A-Z and a-z.
    public static String generateRandomString() {
        ArrayList items = m_2.M(new c_2('0', '9'), new c_2('A', 'Z'));
        ArrayList alphabet = m_2.K(new c_2('a', 'z'), items);
        ArrayList indices = new ArrayList<>(20);

        for (int i = 0; i < 20; i++) {
            // The alphabet has 10 + 26 + 26 = 62 characters, so each index falls in 0-61. A new
            // Random is made for every draw.
            indices.add(Integer.valueOf(new Random().nextInt(alphabet.size())));
        }

        ArrayList chars = new ArrayList<>(j_2.v(indices));
        for (Number index : (ArrayList<Number>) indices) {
            chars.add(Character.valueOf(((Character) alphabet.get(index.intValue())).charValue()));
        }

        return m_2.H(chars, "", null, null, null, 62);
    }

    private DataUtil() {
    }

    static {
        DataUtil dataUtil = new DataUtil();
        instance = dataUtil;
    }
}

/*
 * One shared Random; nextInt gives 0 up to, but not including, bound.
 */
package util;

import java.util.Random;

public final class RandomUtil {
    private static final Random random = new Random();

    private RandomUtil() {
    }

    public static int nextInt(int bound) {
        return random.nextInt(bound);
    }
}

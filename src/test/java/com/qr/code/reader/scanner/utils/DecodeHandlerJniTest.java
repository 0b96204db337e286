/*
 * Checks the native rotateArray on a 3x2 plane plus two trailing bytes, which always stay last;
 * angles other than 90, 180 and 270 return equal bytes, and the input array stays unmodified.
 */
package com.qr.code.reader.scanner.utils;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

/** Plain JUnit: the native library loads in one class loader only, so no Robolectric sandbox. */
public class DecodeHandlerJniTest {

    @Test
    public void rotateArrayTurnsThePlaneClockwiseAndKeepsTheRest() {
        byte[] frame = {1, 2, 3, 4, 5, 6, 7, 8};
        // Rows 1 2 3 and 4 5 6 turned clockwise read 4 1, 5 2, 6 3.
        assertArrayEquals(new byte[]{4, 1, 5, 2, 6, 3, 7, 8}, DecodeHandlerJni.rotateArray(frame, 3, 2, 90));
        assertArrayEquals(new byte[]{6, 5, 4, 3, 2, 1, 7, 8}, DecodeHandlerJni.rotateArray(frame, 3, 2, 180));
        assertArrayEquals(new byte[]{3, 6, 2, 5, 1, 4, 7, 8}, DecodeHandlerJni.rotateArray(frame, 3, 2, 270));
        assertArrayEquals(frame, DecodeHandlerJni.rotateArray(frame, 3, 2, 45));
        assertArrayEquals(new byte[]{1, 2, 3, 4, 5, 6, 7, 8}, frame);
    }
}

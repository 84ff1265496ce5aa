/*
 * Stand-in for the fast-md5 library's MD5, written for this project from RFC 1321. It digests
 * into the MD5State it is given rather than a private copy, so whoever holds that state (a
 * download task) can save it at any point and hand it to a new MD5 later to go on. hexDigest()
 * pads a copy of the state, so the digest can be read without ending it.
 */
package com.twmacinta.util;

import android.content.Context;

public class MD5 {
    private static final int[] SHIFTS = {7, 12, 17, 22, 5, 9, 14, 20, 4, 11, 16, 23, 6, 10, 15, 21};
    private static final int[] SINES = new int[64];

    static {
        for (int i = 0; i < 64; i++) {
            SINES[i] = (int) (long) (Math.abs(Math.sin(i + 1)) * 4294967296.0);
        }
    }

    private final MD5State state;

    /**
     * The context is not needed by this pure-Java digest.
     */
    public MD5(Context context, MD5State state) {
        this.state = state;
    }

    public void update(byte[] data, int offset, int length) {
        int used = (int) (state.count & 63);
        state.count += length;
        for (int i = offset; i < offset + length; i++) {
            state.buffer[used++] = data[i];
            if (used == 64) {
                transform(state.state, state.buffer);
                used = 0;
            }
        }
    }

    /**
     * Lower-case hex of the digest of every byte given so far; the state itself is left as it is.
     */
    public String hexDigest() {
        MD5State copy = new MD5State();
        copy.state = state.state.clone();
        copy.count = state.count;
        copy.buffer = state.buffer.clone();
        long bits = state.count << 3;
        int used = (int) (state.count & 63);
        byte[] padding = new byte[(used < 56 ? 56 : 120) - used + 8];
        padding[0] = (byte) 0x80;
        for (int i = 0; i < 8; i++) {
            padding[padding.length - 8 + i] = (byte) (bits >>> (8 * i));
        }
        new MD5(null, copy).update(padding, 0, padding.length);
        StringBuilder hex = new StringBuilder(32);
        for (int word : copy.state) {
            for (int i = 0; i < 4; i++) {
                hex.append(String.format("%02x", (word >>> (8 * i)) & 0xff));
            }
        }
        return hex.toString();
    }

    private static void transform(int[] words, byte[] block) {
        int[] x = new int[16];
        for (int i = 0; i < 16; i++) {
            x[i] = (block[4 * i] & 0xff) | (block[4 * i + 1] & 0xff) << 8
                    | (block[4 * i + 2] & 0xff) << 16 | (block[4 * i + 3] & 0xff) << 24;
        }
        int a = words[0], b = words[1], c = words[2], d = words[3];
        for (int i = 0; i < 64; i++) {
            int f, g;
            if (i < 16) {
                f = (b & c) | (~b & d);
                g = i;
            } else if (i < 32) {
                f = (d & b) | (~d & c);
                g = (5 * i + 1) & 15;
            } else if (i < 48) {
                f = b ^ c ^ d;
                g = (3 * i + 5) & 15;
            } else {
                f = c ^ (b | ~d);
                g = (7 * i) & 15;
            }
            int rotated = a + f + SINES[i] + x[g];
            a = d;
            d = c;
            c = b;
            b += Integer.rotateLeft(rotated, SHIFTS[(i >> 4) * 4 + (i & 3)]);
        }
        words[0] += a;
        words[1] += b;
        words[2] += c;
        words[3] += d;
    }
}

/*
 * Stand-in for the fast-md5 library's digest state, written for this project: the four MD5 words,
 * the count of bytes digested so far and the bytes of the block not yet digested. Its fields are
 * plain so that Gson can save it into the downloads table and restore it, letting MD5 continue a
 * resumed download's digest where it stopped.
 */
package com.twmacinta.util;

public class MD5State {
    int[] state = {0x67452301, 0xefcdab89, 0x98badcfe, 0x10325476};

    long count;

    byte[] buffer = new byte[64];

    public MD5State() {
    }
}

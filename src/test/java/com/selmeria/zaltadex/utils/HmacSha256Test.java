/*
 * Checks that HmacSha256.getSignature matches one published vector, with the message as the first
 * argument and the key as the second.
 */
package com.selmeria.zaltadex.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Request token signatures: RFC 4231 test case 2, as lowercase hex. */
public class HmacSha256Test {

    @Test
    public void signsTheKnownVector() {
        assertEquals("5bdcc146bf60754e6a042426089575c75a003f089d2739839dec58b964ec3843",
                HmacSha256.getSignature("what do ya want for nothing?", "Jefe"));
    }
}

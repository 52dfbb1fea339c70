package com.dravinex.getKey;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

// A plain JUnit test: the library loads into one class loader only, so no Robolectric test loads it.
public class GetFileKeyTest {
    @Test
    public void returnsTheKeyTheBuildWasGiven() {
        // Without the key property, the expected value is an empty string.
        assertEquals(System.getProperty("key", ""), new GetFileKey().stringFromJNI());
    }
}

package com.squareup.wire.a;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ATest {

    /** Redacts to the upper case, so that each element shows whether it went through the adapter. */
    private static final ProtoAdapter<String> UPPER = new ProtoAdapter<String>(FieldEncoding.LENGTH_DELIMITED, String.class) {
        @Override public int encodedSize(String value) { return value.length(); }
        @Override public void encode(ProtoWriter writer, String value) { }
        @Override public String decode(ProtoReader reader) { return null; }
        @Override public String redact(String value) { return value.toUpperCase(); }
    };

    @Test
    public void redactsEachElementInPlaceKeepingSizeAndOrder() {
        List<String> list = new ArrayList<>(Arrays.asList("card", "pin", "name"));
        a.a(list, UPPER);
        assertEquals(Arrays.asList("CARD", "PIN", "NAME"), list);
    }

    @Test
    public void equalsIsNullSafe() {
        assertTrue(a.equals(null, null));
        assertFalse(a.equals(null, "x"));
        assertFalse(a.equals("x", null));
        assertTrue(a.equals("x", new String("x")));
        assertFalse(a.equals("x", "y"));
    }
}

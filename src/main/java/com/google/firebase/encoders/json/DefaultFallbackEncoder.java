/*
 * Object encoder that refuses every value: encode always throws EncodingException naming the
 * value's canonical class, such as "Couldn't find encoder for type java.util.Date".
 */
package com.google.firebase.encoders.json;

import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class DefaultFallbackEncoder implements ObjectEncoder<Object> {
    public static final DefaultFallbackEncoder INSTANCE = new DefaultFallbackEncoder();

    @Override
    public final void encode(Object obj, ObjectEncoderContext context) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("Couldn't find encoder for type ");
        // A null value throws NullPointerException here instead, and a class with no canonical
        // name, such as an anonymous one, shows as null.
        stringBuilder.append(obj.getClass().getCanonicalName());
        throw new EncodingException(stringBuilder.toString());
    }
}

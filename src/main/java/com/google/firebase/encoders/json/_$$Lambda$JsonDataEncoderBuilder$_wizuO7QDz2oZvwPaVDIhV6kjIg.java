package com.google.firebase.encoders.json;

import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.ObjectEncoder;

/**
 * Fallback encoder that always fails, naming the canonical class name of the value it was given,
 * so obj must not be null.
 */
public final class _$$Lambda$JsonDataEncoderBuilder$_wizuO7QDz2oZvwPaVDIhV6kjIg implements ObjectEncoder {
    public static final _$$Lambda$JsonDataEncoderBuilder$_wizuO7QDz2oZvwPaVDIhV6kjIg INSTANCE = new _$$Lambda$JsonDataEncoderBuilder$_wizuO7QDz2oZvwPaVDIhV6kjIg();

    @Override
    public final void encode(Object obj, Object obj2) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("Couldn't find encoder for type ");
        stringBuilder.append(obj.getClass().getCanonicalName());
        throw new EncodingException(stringBuilder.toString());
    }
}

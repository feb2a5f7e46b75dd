package uk.co.tordalor.cybelor.extension;

import formatting.LogTags;

import functions.OneArgFunction;

import app.util.LambdaBase;

final class StringKt$md5$1 extends LambdaBase implements OneArgFunction {
    public static final StringKt$md5$1 INSTANCE = new StringKt$md5$1();

    @Override
    public final Object invoke(Object obj) {
        // The %02x pattern turns each byte into two hex digits, so 10 gives 0a.
        return LogTags.formatArgs(new Object[]{((Number) obj).byteValue()}, 1, "%02x", "format(this, *args)");
    }

    public StringKt$md5$1() {
        super(1);
    }
}

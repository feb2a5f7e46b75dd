/*
 * Function used by md5 to print one byte as two lowercase hex digits; %02x adds 256 to negative
 * bytes, so -1 gives "ff".
 */
package uk.co.tordalor.cybelor.extension;


import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

final class StringKt$md5$1 extends Lambda implements Function1 {
    public static final StringKt$md5$1 INSTANCE = new StringKt$md5$1();

    @Override
    public final Object invoke(Object obj) {
        return String.format("%02x", ((Number) obj).byteValue());
    }

    public StringKt$md5$1() {
        super(1);
    }
}

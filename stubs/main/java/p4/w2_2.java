// Stand-in for the Mobile Ads SDK's error parcel (minified p4.w2_2): an error code and message.
package p4;

public final class w2_2 {
    public final int n;
    public final String o;

    public w2_2(int code, String message) {
        this.n = code;
        this.o = message;
    }
}

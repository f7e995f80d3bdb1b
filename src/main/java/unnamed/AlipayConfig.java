package unnamed;

public class AlipayConfig {

    public static boolean debugEnabled = false;

    /**
     * PayloadCodec.encode passes this to RsaUtils to encrypt the session key when encryption is
     * on.
     */
    public static String publicKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDENksAVqDoz5SMCZq0bsZwE+I3NjrANyTTwUVSf1+ec1PfPB4tiocEpYJFCYju9MIbawR8ivECbUWjpffZq5QllJg+19CB7V5rYGcEnb/M7CS3lFF2sNcRFJUtXUUAqyR3/l7PmpxTwObZ4DLG258dhE2vFlVGXjnuLs+FI2hg4QIDAQAB";
    public static String gatewayUrl = "https://mobilegw.alipay.com/mgw.htm";

}

package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.util.Locale;

/**
 * Frames a header and a body as length-prefixed segments, optionally gzipped and encrypted with a
 * per-instance session key.
 */
public final class PayloadCodec {

    public String sessionKey;
    public boolean useEncryption;

    public PayloadCodec(boolean useEncryption) {
        this.useEncryption = useEncryption;
        // decode uses this same key, so a reply must be decoded by the instance that encoded its
        // request.
        this.sessionKey = com.alipay.sdk.m.u.uaa5.ர(24);
    }

    public static byte[] rsaEncrypt(String plainText, String publicKey) {
        return RsaUtils.encrypt(plainText, publicKey);
    }

    public static byte[] aesEncrypt(String key, byte[] data, String ics) {
        return AesUtils.encrypt(key, data, ics);
    }

    public static byte[] aesDecrypt(String key, byte[] data, String ics) {
        return AesUtils.decrypt(key, data, ics);
    }

    /**
     * Each segment is written as a five-digit length followed by its bytes. Null or empty input
     * returns null. Any failure, such as a null segment, is logged and also returns null.
     */
    public static byte[] packSegments(byte[]... segments) {
        if (segments == null || segments.length == 0) {
            return null;
        }

        ByteArrayOutputStream byteArrayOutputStream = null;
        DataOutputStream stream = null;
        byte[] data = null;
        try {
            byteArrayOutputStream = new ByteArrayOutputStream();
            stream = new DataOutputStream(byteArrayOutputStream);
            for (byte[] b : segments) {
                stream.write(formatLength(b.length).getBytes());
                stream.write(b);
            }
            stream.flush();
            data = byteArrayOutputStream.toByteArray();
        } catch (Exception e) {
            com.alipay.sdk.m.u.uc88.ட(e);
        } finally {
            if (byteArrayOutputStream != null) {
                try {
                    byteArrayOutputStream.close();
                } catch (Exception e) {
                }
            }
            if (stream != null) {
                try {
                    stream.close();
                } catch (Exception e) {
                }
            }
        }
        return data;
    }

    /**
     * Zero-padded to five digits: 42 gives "00042". Segments must stay under 100000 bytes, since
     * decode reads exactly five characters.
     */
    public static String formatLength(int length) {
        return String.format(Locale.getDefault(), "%05d", length);
    }

    public static int parseLength(String str) {
        return Integer.parseInt(str);
    }

    public EncodedPayload encode(PayloadData paramData, boolean gzipData, String ics) {
        if (paramData == null) {
            return null;
        }
        byte[] headerBytes = paramData.getHeader().getBytes();
        byte[] dataBytes = paramData.getBody().getBytes();
        // If compression fails, the raw bytes are sent and the flag is cleared. The payload
        // therefore records whether decode must decompress.
        if (gzipData) {
            try {
                dataBytes = CompressUtils.compress(dataBytes);
            } catch (Exception ignore) {
                gzipData = false;
            }
        }

        if (useEncryption) {
            // Three segments are written: the header, the RSA-encrypted session key and the
            // AES-encrypted body.
            return new EncodedPayload(gzipData, packSegments(headerBytes, PayloadCodec.rsaEncrypt(sessionKey, AlipayConfig.publicKey), PayloadCodec.aesEncrypt(sessionKey, dataBytes, ics)));
        } else {
            return new EncodedPayload(gzipData, packSegments(headerBytes, dataBytes));
        }
    }

    public PayloadData decode(EncodedPayload payload, String ics) {
        ByteArrayInputStream byteArrayInputStream = null;
        String header = null;
        String body = null;
        try {
            byte[] data = payload.getData();
            byteArrayInputStream = new ByteArrayInputStream(data);

            // Incoming data is read as two segments, the header followed by the body.
            byte[] buffer = new byte[5];
            byteArrayInputStream.read(buffer);
            int len = parseLength(new String(buffer));
            byte[] header_buffer = new byte[len];
            byteArrayInputStream.read(header_buffer);
            header = new String(header_buffer);

            buffer = new byte[5];
            byteArrayInputStream.read(buffer);
            int bodyLen = parseLength(new String(buffer));
            // A zero body length leaves body null.
            if (bodyLen > 0) {
                byte[] bodyByte = new byte[bodyLen];
                byteArrayInputStream.read(bodyByte);
                if (useEncryption) {
                    bodyByte = PayloadCodec.aesDecrypt(sessionKey, bodyByte, ics);
                }

                // Decompression follows decryption, the reverse of the order encode uses.
                bodyByte = payload.isCompressed() ? CompressUtils.decompress(bodyByte) : bodyByte;
                body = new String(bodyByte);
            }

        } catch (Exception e) {
            com.alipay.sdk.m.u.uc88.ட(e);
        } finally {
            if (byteArrayInputStream != null) {
                try {
                    byteArrayInputStream.close();
                } catch (Exception e) {
                }
            }
        }
        // An exception keeps whatever was read so far. The result is null only when neither header
        // nor body was obtained.
        return ((header == null && body == null) ? null : new PayloadData(header, body));
    }

}

package unnamed

import java.util.zip.GZIPInputStream

/** Text of gzip-compressed bytes. */
object CharsetUtils {
    @JvmStatic
    fun ungzipToString(bytes: ByteArray, charset: String): String =
        GZIPInputStream(bytes.inputStream()).use { String(it.readBytes(), charset(charset)) }
}

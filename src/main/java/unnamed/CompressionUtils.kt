/*
 * Turns compressed byte arrays back into bytes or text: gunzipToString reads GZIP data into a
 * string, inflateBytes expands zlib data with a default Inflater, and inflateToString decodes
 * those bytes with a named charset. A caught IOException or DataFormatException is printed, not
 * thrown, and yields null or an empty array. closeQuietly is the GZIP path's cleanup in finally,
 * closing the gzip stream before the byte stream beneath it.
 */
package unnamed

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.Closeable
import java.io.IOException
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import java.util.zip.DataFormatException
import java.util.zip.GZIPInputStream
import java.util.zip.Inflater

class CompressionUtils {
    companion object {

        /**
         * 关闭IO操作
         */
        fun closeQuietly(closeable: Closeable?) {
            // A null closeable is skipped; runtime exceptions are rethrown, while checked ones
            // such as IOException are swallowed.
            try {
                closeable?.close()
            } catch (e: RuntimeException) {
                throw e
            } catch (e: Exception) {
            }

        }

        /**
         * 解压GZIP
         */
        fun gunzipToString(compressed: ByteArray, charsetName: String?): String? {
            var gis: GZIPInputStream? = null
            var bis: ByteArrayInputStream? = null
            try {
                val byteArrayLen = compressed.size
                bis = ByteArrayInputStream(compressed)
                // Both the GZIP internal buffer and the read buffer take the compressed length;
                // the loop appends each chunk until read returns -1.
                gis = GZIPInputStream(bis, byteArrayLen)
                val outString = ByteArrayOutputStream()
                val buf = ByteArray(byteArrayLen)
                var num: Int = gis.read(buf)
                while (num != -1) {
                    outString.write(buf, 0, num)
                    num = gis.read(buf)
                }
                return String(outString.toByteArray(), Charset.forName(charsetName))
            } catch (e: IOException) {
                e.printStackTrace()
            } finally {
                closeQuietly(gis)
                closeQuietly(bis)
            }
            // Reached only when an IOException was caught.
            return null
        }

        /**
         * 解压Inflater
         */
        fun inflateBytes(bytesToDecompress: ByteArray): ByteArray {
            var returnValues = ByteArray(0)
            val decompresser = Inflater()
            val byteArrayLen = bytesToDecompress.size
            decompresser.setInput(bytesToDecompress, 0, byteArrayLen)
            val buf = ArrayList<Byte>()
            try {
                // Runs while the inflater still has unconsumed input; each pass inflates into a
                // new buffer sized like the input and appends the bytes it produced.
                while (!decompresser.needsInput()) {
                    val buffer = ByteArray(byteArrayLen)
                    val count = decompresser.inflate(buffer)
                    for (i in 0 until count) {
                        buf.add(buffer[i])
                    }
                }
                returnValues = ByteArray(buf.size)
                for (i in returnValues.indices) {
                    returnValues[i] = buf[i]
                }
            } catch (e: DataFormatException) {
                // returnValues is only assigned after the loop, so a DataFormatException leaves it
                // empty.
                e.printStackTrace()
            }
            // Frees the inflater's native memory on both the success path and the caught-failure
            // path.
            decompresser.end()
            return returnValues
        }

        /**
         * 解压Inflater
         */
        fun inflateToString(bytesToDecompress: ByteArray, charsetName: String): String? {
            val returnValues = inflateBytes(bytesToDecompress)
            try {
                return String(returnValues, 0, returnValues.size, Charset.forName(charsetName))
            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
            }
            return null
        }
    }
}

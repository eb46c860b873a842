/*
 * Static file helpers. createDirectory makes a path along with any missing parents. getFileMd5
 * streams a file through MD5 and returns the digest as 32 uppercase hex digits.
 */
package unnamed

import java.io.File
import java.io.FileInputStream
import java.math.BigInteger
import java.security.MessageDigest
import java.util.Locale

class FileUtils {
    companion object {
        fun createDirectory(path: String) {
            val file = File(path)
            // An existing path, whether a directory or a plain file, is left untouched.
            if (!file.exists()) {
                file.mkdirs()
            }
        }


        fun getFileMd5(file: File): String {
            var algorithm = ""
            try {
                val buffer = ByteArray(1024)
                val md = MessageDigest.getInstance("MD5")
                var numRead = 0
                val fis = FileInputStream(file)
                // read returns -1 at end of file, and numRead holds the bytes actually filled, so
                // a short last chunk adds only its real bytes to the digest.
                while (-1 != fis.read(buffer).also { numRead = it }) {
                    md.update(buffer, 0, numRead)
                }
                fis.close()
                // BigInteger drops leading zeros, so the hex string is padded back to 32
                // hex digits.
                val hex = BigInteger(1, md.digest()).toString(16).padStart(32, '0')
                algorithm = hex.uppercase(Locale.getDefault())

            } catch (e: Exception) {
                e.printStackTrace()
            }
            return algorithm
        }
    }
}

// Stand-in for the app's hidden-string decoder: it decodes nothing, so every hidden string is the same empty text.
package unnamed

object StringDecoder {
    fun decode(data: ByteArray, key: ByteArray): String = ""
}

package unnamed

/** How an ImageDownloader's download ended; told on the main thread. */
interface DownloadCallback {
    fun onError()
    fun onSuccess()
}

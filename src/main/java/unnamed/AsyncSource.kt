package unnamed

interface AsyncSource {
    /**
     * Returns its outcome directly as a LoadResult value, with no callback.
     */
    fun load(): LoadResult
}
